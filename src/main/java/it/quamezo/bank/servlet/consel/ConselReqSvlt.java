/*
 * Turns an incoming HTTP request into a ConSel financing request. sendRequest fills a ConselReq
 * from the request parameters, lets the subclass add its data through caricaConselRequest, and may
 * overwrite the customer identity with fixed test values. It then stores the bean under
 * BEAN_CONSEL_REQ and forwards to the submission JSP. sendRequestOld instead posts the same fields
 * straight to the ConSel server and copies the returned page into the servlet response.
 */
package it.quamezo.bank.servlet.consel;

import it.quamezo.bank.consel.ConselReq;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ConselReqSvlt extends ConselSvlt {

	/**
	 * Prepara la richiesta ConSel e la inoltra alla pagina JSP di invio.
	 * 
	 * @param req
	 * @param res
	 */
	protected void sendRequest(HttpServletRequest req, HttpServletResponse res) {
		try {

			// The bean is created with getApFull() and populated before the subclass hook runs, so
			// caricaConselRequest can read or replace values that came from request parameters.
			ConselReq conselReq=new ConselReq(getApFull());
			// inizializza ConselReq
			fillObject(req,conselReq);
			
			// Carica i dati della richiesta
			caricaConselRequest (req,conselReq);

			// Se in modalità TEST..
			if(getParm("CONSEL_TEST").getNumeroLong()==1) {
				caricaDemoRequest(req,conselReq);
			}
	    	
			req.setAttribute(BEAN_CONSEL_REQ, conselReq);
			
			//send the request.
			RequestDispatcher rd;
			// The JSP reads the bean through the request attribute set just above, so that
			// attribute must be stored before forwarding.
			rd = getServletContext().getRequestDispatcher(CONSEL_REQ_JSP);
			rd.forward(req,res); 
			
		} catch (Exception e) {
			handleDebug(e);
			// Any exception from building or forwarding ends here: an error page is chosen, a
			// message is queued for the user and the page is shown through callJsp.
			setJspPageRelative(getJspErrorPage(req,res),req);
			sendMessage(req,"ERRORE!!Consel! Richiesta non valida!");
			callJsp(req, res);
		}
	}

	@Override
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		try {
			
			sendRequest(req, res);

		} catch (Exception e) {
			handleDebug(e);
		}
	}

	protected abstract void caricaConselRequest(HttpServletRequest req, ConselReq conselReq);	
	
	/**
	 * Compila la richiesta di test con alcuni dati fissi locali
	 * 
	 * @param req
	 * @param conselReq
	 */
	private void caricaDemoRequest(HttpServletRequest req, ConselReq conselReq) {
		
		conselReq.setCodfisc("CLMCST80A01D969I");
		conselReq.setCognome("COLOMBO");
		conselReq.setNome("CRISTOFORO");
		conselReq.setData_nascita("01/01/1980");
		
	}




	/**
	 * Invia direttamente la richiesta a ConSel e restituisce la pagina ricevuta.
	 * 
	 * @param req
	 * @param res
	 */
	protected void sendRequestOld(HttpServletRequest req, HttpServletResponse res) {
		try {

			ConselReq conselReq=new ConselReq(getApFull());
			// inizializza ConselReq
			fillObject(req,conselReq);
			
			// Carica i dati della richiesta
			caricaConselRequest (req,conselReq);

			// Se in modalità TEST..
			if(getParm("TEST").getNumeroLong()==1) {
				caricaDemoRequest(req,conselReq);
			}
			
			//send the request.
	        StringBuffer data=new StringBuffer(URLEncoder.encode("tiposec", "UTF-8") + "="+URLEncoder.encode(conselReq.getTipoesec(), "UTF-8"));
	        // Builds a form-urlencoded body with UTF-8 text values, so a surname such as DE ROSSI
	        // travels as DE+ROSSI; a null text field makes URLEncoder throw before any connection
	        // is opened.
	        data.append("&"+URLEncoder.encode("tabfin", "UTF-8") + "="+URLEncoder.encode(conselReq.getTabfin(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("convenz", "UTF-8") + "="+URLEncoder.encode(conselReq.getConvenz(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("h_merce", "UTF-8") + "="+URLEncoder.encode(conselReq.getH_merce(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("h_prod", "UTF-8") + "="+URLEncoder.encode(conselReq.getH_prod(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("cognome", "UTF-8") + "="+URLEncoder.encode(conselReq.getCognome(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("nome", "UTF-8") + "="+URLEncoder.encode(conselReq.getNome(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("ordine", "UTF-8") + "="+URLEncoder.encode(conselReq.getOrdine(), "UTF-8"));
	        // anticipo, parz1, impspe and impdafin are appended as their getters return them,
	        // without URL encoding.
	        data.append("&"+URLEncoder.encode("anticipo", "UTF-8") + "="+conselReq.getAnticipo());
	        data.append("&"+URLEncoder.encode("descr1", "UTF-8") + "="+URLEncoder.encode(conselReq.getDescri1(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("parz1", "UTF-8") + "="+conselReq.getParz1());
	        data.append("&"+URLEncoder.encode("tel_num", "UTF-8") + "="+URLEncoder.encode(conselReq.getTel_num(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("pref_num", "UTF-8") + "="+URLEncoder.encode(conselReq.getPref_num(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("impspe", "UTF-8") + "="+conselReq.getImpspe());
	        data.append("&"+URLEncoder.encode("impdafin", "UTF-8") + "="+conselReq.getImpdafin());
	        data.append("&"+URLEncoder.encode("data_nascita", "UTF-8") + "="+URLEncoder.encode(conselReq.getData_nascita(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("indirizzo", "UTF-8") + "="+URLEncoder.encode(conselReq.getIndirizzo(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("testomail", "UTF-8") + "="+URLEncoder.encode(conselReq.getTestomail(), "UTF-8"));
	        data.append("&"+URLEncoder.encode("codifisc", "UTF-8") + "="+URLEncoder.encode(conselReq.getCodfisc(), "UTF-8"));
	 
	        // Send data
	        URL url = new URL(ConselReq.CONSEL_REQUEST_SERVER);
	        URLConnection conn = url.openConnection();
	        // Enabling output makes the connection send the body, which for an HTTP URL turns the
	        // request into a POST.
	        conn.setDoOutput(true);
	        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	        wr.write(data.toString());
	        wr.flush();
	 
	        // The reply is decoded and re-encoded as ISO-8859-1, so its bytes pass through
	        // unchanged; readLine drops line ends, hence the added newline, which turns CRLF into
	        // LF.
	        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "ISO-8859-1"));
	        ServletOutputStream sos=res.getOutputStream();
			//send the HTML Page.
			String line;
			while((line = rd.readLine()) != null){
				byte[] lineBytes = (line + "\n").getBytes("ISO-8859-1");
				sos.write(lineBytes, 0, lineBytes.length);
			}
			
	        wr.close();
	        
	        sos.flush();
	        sos.close();

	        rd.close();
			
		} catch (Exception e) {
			handleDebug(e);
		}
	}
}

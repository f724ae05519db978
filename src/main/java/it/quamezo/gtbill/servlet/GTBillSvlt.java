/*
 * Forwards a payment request to the remote gateway, then sends the browser on to the gateway's
 * payment page. processRequest calls sendRequest, which fills a request bean from the HTTP
 * parameters and builds a GET query from it and from stored application parameters. It reads the
 * gateway's reply and redirects with that reply appended. On any failure it sets an error message
 * and forwards to a JSP through callJsp. Page names come from parameters and fall back to
 * payRes.jsp.
 */
package it.quamezo.gtbill.servlet;

import it.quamezo.gtbill.GTBillReq;
import it.quamezo.servlet.AcServlet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GTBillSvlt extends AcServlet {

	private static final long serialVersionUID = 6201212373211424420L;

	
	protected static final String CMD_SEND_REQ = "send";
	protected static final String CMD_GET_RES = "res";


	/*
	 * questi sono i nomi dei beans utilizzati dalla servlet
	 */
	protected static final String BEAN_SELLA_RES = "sellaResp";

	// funzione richiamata dalla servlet al termine della scrittura
	protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {

		// The target is set from getJspOkPage just before forwarding; a forward failure is only
		// passed to handleDebug.
		setJspPageRelative(getJspOkPage(req, res), req); // determino la pagina jsp

		try { // lancio l'evento al dispatcher
			RequestDispatcher rd = this.getServletContext().getRequestDispatcher(getJspPage(req));
			rd.forward(req, res);
		} catch (Exception e) {
			handleDebug(e);
		}
	}

	
	
	protected void sendRequest(HttpServletRequest req, HttpServletResponse res){
		try{

			GTBillReq gtbillreq = new GTBillReq();

			fillObject(req, gtbillreq);

			
			// The endpoint constant is used unless the GTBILL_URL parameter holds non-empty text.
			String theUrl= GTBillReq.PROG_LANG_URL_POST;
			String temp = getParm("GTBILL_URL").getTesto();
			if (!temp.isEmpty())
				theUrl = temp;
			
			
			StringBuilder sb = new StringBuilder();
		
			sb.append("?MerchantID=");
			sb.append(getApFull().getParm(GTBillReq.P_GTBILL_MERCHANT_ID));
			sb.append("&SiteID=");
			sb.append(getApFull().getParm(GTBillReq.P_GTBILL_SITE_ID));
			sb.append("&AmountTotal=");
			sb.append(URLEncoder.encode(gtbillreq.getMyamounttotal(), "UTF-8"));
			// L"EURO e' la default
			sb.append("&CurrencyID=");
			// Currency is always sent as EUR; the bean's currency field is not read here.
			sb.append(GTBillReq.DIV_CODE_EURO);
			sb.append("&AmountShipping=");
			sb.append(URLEncoder.encode(gtbillreq.getMyamountshipping(), "UTF-8"));
			
			sb.append("&ReturnURL=");
			sb.append(URLEncoder.encode(getApFull().getParm(GTBillReq.P_GTBILL_RETURN_URL).getTesto(), "UTF-8"));
			
			// Only one item is sent, at index 0, and each value taken from the bean is URL-encoded
			// as UTF-8.
			sb.append("&ItemAmount[0]=");
			sb.append(URLEncoder.encode(gtbillreq.getMyitemamount(), "UTF-8"));
			sb.append("&ItemDesc[0]=");
			sb.append(URLEncoder.encode(gtbillreq.getMyitemdesc(), "UTF-8"));
			sb.append("&ItemName[0]=");
			sb.append(URLEncoder.encode(gtbillreq.getMyitemname(), "UTF-8"));
			sb.append("&ItemQuantity[0]=");
			sb.append(URLEncoder.encode(gtbillreq.getMyitemquantity(), "UTF-8"));

						
			URL url = new URL(theUrl+sb.toString());
			
			System.out.println("startremotecmd: chiamata a "+theUrl+sb.toString());
			
			// No request method is set, so the connection performs a GET with the whole query in
			// the URL.
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			BufferedReader read = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String line = read.readLine();

			// l'html che torna e' su piu righe e lo compongo
			String html = "";
			
			// Lines are joined without separators, so a reply split over several lines becomes one
			// string; trim then strips surrounding whitespace before the string is used as the
			// refid value.
			while (line != null) {
				html = html + line;
				line = read.readLine();
			}
			read.close();
			res.sendRedirect(GTBillReq.PROG_LANG_URL_POST_REDIRECT + html.trim());

			}catch(Exception e){
				// Any exception here, from building the URL to the redirect, leads to the error
				// message and a JSP forward instead of a redirect.
				handleDebug(e);
				setJspPageRelative(getJspErrorPage(req, res), req);
				sendMessage(req, "ERRORE!!GTBill! Richiesta non inviata!");
				callJsp(req, res);
			}
		
	}
	protected String getCodiceEsercente(HttpServletRequest req){
		return getParm("COD_ESER_SELLA").getTesto();
	}
	

	protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_KO").getTesto();
		if (temp.isEmpty()) {
			// This method and getJspKoPage read the same parameter, so when it is empty the result
			// is payRes.jsp.
			return getJspKoPage(req, res);
		} else
			return temp;
	}

	protected String getJspOkPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_OK").getTesto();
		if (temp.isEmpty()) {
			return "payRes.jsp";
		} else
			return temp;
	}

	protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_KO").getTesto();
		if (temp.isEmpty()) {
			return "payRes.jsp";
		} else
			return temp;
	}

	// funzione richiamata dalla servlet al termine della scrittura
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {

		try {
				// sendRequest catches its own exceptions, so this catch only sees what escapes its
				// error branch.
				sendRequest(req, res); // richiedo la conferma dell'azione
			

		} catch (Exception e) {
			handleDebug(e);
		}
	}


	/*
	 * funzione presente per evitare di dover controllare la connessione
	 * criptata
	 * 
	 * @see
	 * it.quamezo.servlet.AcServlet#isSecureServlet(javax.servlet.http.HttpServletRequest
	 * )
	 */
	@Override
	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}
}

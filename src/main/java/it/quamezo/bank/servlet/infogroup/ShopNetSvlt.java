package it.quamezo.bank.servlet.infogroup;

import it.quamezo.bank.infogroup.ShopnetResp;
import it.quamezo.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ShopNetSvlt extends AcServlet {

	protected static final String BEAN_SHOPNETRES = "shopnetResp";
	/**
	 * Caricamento in modo common per i vari tipi di chiamata 
	 * 
	 * @param req
	 * @param res
	 */
	protected final void callJsp(HttpServletRequest req, HttpServletResponse res){

		// Set the JSP Final Page
		setJspPageRelative(getJspOkPage(req,res),req);
			
		// visualizza la pagina calcolata
		try {
	        RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req)); 
	        rd.forward(req,res);
		} catch (Exception e) {
			this.handleDebug(e);
		}
	}

	protected abstract void fillIdOrdineByShopnetRes(HttpServletRequest req,
			HttpServletResponse res, ShopnetResp snRes);

	/**
	 * Ottiene la risposta da parte del sito di InfoGroup e,
	 * 		in base all'esito, registra l'ordine o lo aggiorna come non pagato.
	 * 
	 * @param req
	 * @param res
	 */
	protected void getResponse(HttpServletRequest req,
			HttpServletResponse res) {
		try {
			
			// Istanziamento Risposta
			ShopnetResp snRes= new ShopnetResp();
			// Caricamento specifiche risposta
			fillObject(req,snRes);
			
			// ===================  Associa l'ordine alla risposta ========================
			fillIdOrdineByShopnetRes(req,res,snRes);
			
			// =================== Verifica esito ========================
			if(snRes.getStato()==ShopnetResp.STATO_TRANS_GESTITA)
			{	// Avvenuto con successo
				setJspPageRelative(getJspOkPage(req,res),req);
				recordOrder(req, res, snRes);
			}
			else
			{	// Errore nella transazione!
				String temp="Errore! Transazione annullata.";
				sendMessage(req,temp);
				
				payKoUpdateOrder(req,res,snRes);
				
				setJspPageRelative(getJspKoPage(req,res),req);
			}
			
			// ===================  Passi aggiunti ========================
			req.setAttribute(BEAN_SHOPNETRES,snRes);
			
			preparePaymenResPage(req, res, snRes);
			
			// =================== Vai alla pagina di destinazione ========================
			callJsp(req,res);
			
		} catch (Exception e) {
			handleDebug(e);
			// set the JSP Error Page, in place of a page already chosen
			setJspPage(getJspErrorPage(req,res),req);
			String temp="ERRORE!!Shopnet! Risposta non valida: ";
			sendMessage(req,temp);
			handleDebug(temp,2);
			
			preparePaymenResPage(req, res, null);
			
			// set the Error page e carica dati errore  utente 
			callJsp(req,res);
		}
	}

	protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
		String temp=getParm("PAY_KO").getTesto();
		if(temp.isEmpty())
			temp=getJspKoPage(req,res);
		
		return temp;
	}


	protected String getJspOkPage(HttpServletRequest req, HttpServletResponse res) {
		String temp=getParm("PAY_OK").getTesto();
		if(temp.isEmpty())
			temp="payRes.jsp";
		
		return temp;
	}

	protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
		String temp=getParm("PAY_KO").getTesto();
		if(temp.isEmpty())
			temp="payRes.jsp";
		
		return temp;
	}

	protected void processRequest(HttpServletRequest req,
			HttpServletResponse res) {
		try {
			
			getResponse(req, res);

		} catch (Exception e) {
			handleDebug(e);
		}
	}
	
	
	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}

	protected abstract void recordOrder(HttpServletRequest req,
			HttpServletResponse res, ShopnetResp snRes);

	protected void preparePaymenResPage(HttpServletRequest req,
			HttpServletResponse res, ShopnetResp snRes) {
		// Default non se ne fa nulla. bisogna ridefinire..
		
	}

	protected abstract void payKoUpdateOrder(HttpServletRequest req,
			HttpServletResponse res, ShopnetResp snRes);

}

package it.quamezo.bank.servlet.consel;

import it.quamezo.bank.consel.ConselResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ConselRespSvlt extends ConselSvlt {

	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		try {
			
			manageResponse(req, res);

		} catch (Exception e) {
			handleDebug(e);
		}
	}

	
	/**
	 * PArse the response data from ConSel.
	 * 
	 * <li>develop the jsp page message
	 * 
	 * @param req
	 * @param res
	 */
	protected void manageResponse(HttpServletRequest req, HttpServletResponse res) {
		try {
			
			ConselResp conselResp=new ConselResp(getApFull());
			// inizializza ConselResp
			fillObject(req,conselResp);
			
			// Set up JSP page
			if( (!conselResp.getStato().toLowerCase().equals("OK".toLowerCase()))  &&
				(!conselResp.getStato().toLowerCase().equals("WW".toLowerCase()))  ) {
				// Errato - caricamento pagina JSP di errore..
				setJspPageRelative(getJspKoPage(req,res),req);
			} else {
				// tutto ok.. caricamento pagina JSP di ok..
				setJspPageRelative(getJspOkPage(req,res),req);
			}
			
			// Esegui personalizzazioni..
			manageConselResponse(req, conselResp);

			// Carica dati su oggetto ConselResp
			req.setAttribute(BEAN_CONSEL_RESP,  conselResp);
			
			// Visualizza..
			callJsp(req, res);
			
		} catch (Exception e) {
			handleDebug(e);
		}
		
	}
	
	/**
	 * Metodo da implementare per la manipolazione esterna 
	 * 		della risposta di Consel
	 * 
	 * 
	 */
	protected abstract void manageConselResponse(HttpServletRequest req,
			ConselResp conselResp);


	

}

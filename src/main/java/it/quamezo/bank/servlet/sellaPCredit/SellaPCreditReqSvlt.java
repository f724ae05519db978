package it.quamezo.bank.servlet.sellaPCredit;

import it.quamezo.bank.sellaPCredit.SellaPCreditReq;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SellaPCreditReqSvlt extends SellaPCreditlSvlt {

	@Override
	protected void processRequest(HttpServletRequest req,
			HttpServletResponse res) {
		try {
  		sendRequest(req, res);
		} catch (Exception e) {
			handleDebug(e);
    }
	}

	protected void sendRequest(HttpServletRequest req,
			HttpServletResponse res) {
		try {
      SellaPCreditReq conselReq = new SellaPCreditReq(getApFull());
      conselReq.getRequestServer();
     	fillObject(req, conselReq);
     	// Valore tabella finanziari
    	if (!getRequestParameter(req, "tabfin").isEmpty()) {
	    	conselReq.setTabellaFinanziaria(getRequestParameter(req, "tabfin"));
    	}

      // Caricamento dati specifici della request, impementata nell'oggetto derivato
      caricaSellaPCreditRequest(req, conselReq);

	    if (getParm("SELLA_P_CREDIT_TEST").isTrue()) {
	    	caricaDemoRequest(req, conselReq);
	    }

      // Oggetto Request come attributo della richiesta
      req.setAttribute("sellaPCreditReq", conselReq);
      // Dispatch al form
      RequestDispatcher rd = 
      	getServletContext().getRequestDispatcher(SELLA_P_CREDIT_REQ_JSP);
      rd.forward(req, res);

    } catch (Exception e) {
	    handleDebug(e);
    }
	}

	
	protected abstract void caricaSellaPCreditRequest(HttpServletRequest req, SellaPCreditReq conselReq);

	private void caricaDemoRequest(HttpServletRequest req, SellaPCreditReq conselReq) {
		conselReq.setCodiceFiscale("CLMCST80A01D969I");
		conselReq.setCognome("COLOMBO");
		conselReq.setNome("CRISTOFORO");
		conselReq.setData_nascita("01/01/1980");
}


}

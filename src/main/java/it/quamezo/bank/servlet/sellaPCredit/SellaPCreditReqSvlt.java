/*
 * Builds a credit request bean from the incoming HTTP request and forwards it to the request form
 * JSP. sendRequest creates the bean, fills it from request data and copies an optional tabfin
 * value. It then lets the subclass add its fields and may apply demo values. Exceptions are passed
 * only to handleDebug, so a failure produces no forward.
 */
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
      SellaPCreditReq sellaPCreditReq = new SellaPCreditReq(getApFull());
      sellaPCreditReq.getRequestServer();
     	// getRequestServer is called before fillObject, so any values the request supplies are
     	// applied after it.
     	fillObject(req, sellaPCreditReq);
     	// Valore tabella finanziari
    	if (!getRequestParameter(req, "tabfin").isEmpty()) {
	    	sellaPCreditReq.setTabellaFinanziaria(getRequestParameter(req, "tabfin"));
    	}

      // Caricamento dati specifici della request, impementata nell'oggetto derivato
      caricaSellaPCreditRequest(req, sellaPCreditReq);

	    // This runs after the subclass hook, so when SELLA_P_CREDIT_TEST is true the fixed demo
	    // identity replaces those four fields whatever the subclass set.
	    if (getParm("SELLA_P_CREDIT_TEST").isTrue()) {
	    	caricaDemoRequest(req, sellaPCreditReq);
	    }

      // Oggetto Request come attributo della richiesta
      req.setAttribute(BEAN_SELLA_P_CREDIT_REQ, sellaPCreditReq);
      // Dispatch al form
      RequestDispatcher rd = 
      	getServletContext().getRequestDispatcher(SELLA_P_CREDIT_REQ_JSP);
      // Forwards to the fixed form path directly rather than through callJsp, so the configured OK
      // page plays no part here.
      rd.forward(req, res);

    } catch (Exception e) {
	    handleDebug(e);
    }
	}

	
	protected abstract void caricaSellaPCreditRequest(HttpServletRequest req, SellaPCreditReq sellaPCreditReq);

	private void caricaDemoRequest(HttpServletRequest req, SellaPCreditReq sellaPCreditReq) {
		sellaPCreditReq.setCodiceFiscale("CLMCST80A01D969I");
		sellaPCreditReq.setCognome("COLOMBO");
		sellaPCreditReq.setNome("CRISTOFORO");
		sellaPCreditReq.setData_nascita("01/01/1980");
}


}

/*
 * Shared base for the credit servlets. It holds the form path and the bean attribute names,
 * resolves result pages from configuration and, on its own, lists finance table rows. Each page
 * getter reads a parameter through getParm and falls back to conselRes.jsp when its text is empty.
 * getJspErrorPage and getJspKoPage read the same SELLA_P_CREDIT_ERROR_PAGE parameter.
 */
package it.quamezo.bank.servlet.sellaPCredit;

import it.quamezo.bank.sellaPCredit.ConselTabfin;
import it.quamezo.bank.sellaPCredit.ConselTabfinCR;
import it.quamezo.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SellaPCreditlSvlt extends AcServlet {

	protected static final String SELLA_P_CREDIT_REQ_JSP = "/sellaPCreditReq.jsp";
	protected static final String BEAN_SELLA_P_CREDIT_REQ = "sellaPCreditReq";
	protected static final String BEAN_SELLA_P_CREDIT_RESP = "sellaPCreditResp";
	
	/**
	 * This method is final, so every subclass forwards the same way. It first overwrites any page
	 * set earlier with getJspOkPage, then forwards to the page getJspPage reads back.
	 */
	protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
  	// Jsp di default per ogni operazione di pagamento
  	this.setJspPageRelative(getJspOkPage(req, res), req);
    try {
      RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));
      rd.forward(req, res);
    } catch (Exception e) {
      handleDebug(e);
    }
 	}
	
	protected String getCodiceConvenzione(HttpServletRequest req) {
   	return this.getParm("COD_CONVENZIONE_SELLA_P_CREDIT").getTesto();
  }

	protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_ERROR_PAGE").getTesto();
		if (temp.isEmpty()) {
			return getJspKoPage(req, res);
		}
		else {
			return temp;
		}
	}

	protected String getJspOkPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_OK_PAGE").getTesto();
		if (temp.isEmpty()) {
			return "conselRes.jsp";
		}
		else {
			return temp;
		}
	}

	protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
		String temp = getParm("SELLA_P_CREDIT_ERROR_PAGE").getTesto();
		if (temp.isEmpty()) {
			return "conselRes.jsp";
		}
		else {
			return temp;
		}
	}

	
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		ConselTabfin ct = new ConselTabfin(getApFull());
		ConselTabfinCR CR = new ConselTabfinCR();
		fillObject(req, CR);
		// The rows matching the criteria filled from the request are exposed as "list", with the
		// criteria themselves as "CR" for the page.
		req.setAttribute("list", ct.findByCR(CR, 0, 0));
		req.setAttribute("CR", CR);
		req.setAttribute("nf3", getNf3());
		// The page name is built from the type flag and the action, e.g. flgTipo "A" with act
		// "view" gives tabfinAview.jsp.
		this.setJspPageRelative("tabfin" + CR.getFlgTipo() + this.getAct(req) + ".jsp", req);
		callJsp(req, res);
	}

	/**
	 * This returns false for every request.
	 */
	protected boolean isSecureServlet(HttpServletRequest req) {
  	return false;
  }

}

/*
 * Base servlet for ConSel pages: it picks the JSP to show from configuration parameters, with
 * conselRes.jsp as fallback, and forwards to it through callJsp. Its own processRequest lists
 * financing tables: search criteria are filled from the request, results and helpers are stored as
 * request attributes, and the JSP name is built from the criteria type and the action.
 */
package it.quamezo.bank.servlet.consel;

import it.quamezo.bank.consel.ConselTabfin;
import it.quamezo.bank.consel.ConselTabfinCR;
import it.quamezo.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet base per ConSel: visualizza le tabelle di finanziamento.
 */
public class ConselSvlt extends AcServlet {

	/**
	 * Absolute context path, as ServletContext.getRequestDispatcher requires a leading slash.
	 */
	protected static final String CONSEL_REQ_JSP = "/conselReq.jsp";
	
	/**
	 * Request attribute names under which the request and response beans are exposed to the JSPs.
	 */
	protected static final String BEAN_CONSEL_REQ = "conselReq";
	protected static final String BEAN_CONSEL_RESP = "conselResp";
	

	/*
	 * =================================================================
	 * =======================   Utils ESTESE E REDEFINIBILI  ==========
	 * =================================================================
	 */
	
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
	        // A forward failure is only logged through handleDebug; nothing else is written to the
	        // response.
	        RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req)); 
	        rd.forward(req,res);
		} catch (Exception e) {
			this.handleDebug(e);
		}
	}
	
	
	protected String getCodiceConvenzione(HttpServletRequest req) {

		return getParm("COD_CONVENZIONE_CONSEL").getTesto();
	}


	protected String getJspErrorPage(HttpServletRequest req, HttpServletResponse res) {
		// An empty CONSEL_ERROR_PAGE falls back to getJspKoPage, which reads the same parameter
		// and then defaults to conselRes.jsp.
		String temp=getParm("CONSEL_ERROR_PAGE").getTesto();
		if(temp.isEmpty())
			temp=getJspKoPage(req,res);
		
		return temp;
	}


	protected String getJspOkPage(HttpServletRequest req, HttpServletResponse res) {
		String temp=getParm("CONSEL_OK_PAGE").getTesto();
		if(temp.isEmpty())
			temp="conselRes.jsp";
		
		return temp;
	}


	protected String getJspKoPage(HttpServletRequest req, HttpServletResponse res) {
		String temp=getParm("CONSEL_ERROR_PAGE").getTesto();
		if(temp.isEmpty())
			temp="conselRes.jsp";
		
		return temp;
	}

	protected void processRequest(HttpServletRequest req,
			javax.servlet.http.HttpServletResponse res) {
		
		ConselTabfin ct=new ConselTabfin(getApFull());
		ConselTabfinCR CR=new ConselTabfinCR();
		fillObject(req,CR);
		req.setAttribute("list",ct.findByCR(CR,0,0));
		req.setAttribute("CR",CR);
		req.setAttribute("nf3",getNf3());
		// For example, a type of 1 and an action of List give tabfin1List.jsp.
		setJspPageRelative("tabfin"+CR.getFlgTipo()+getAct(req)+".jsp",req);

		callJsp(req, res);
	}


	protected boolean isSecureServlet(HttpServletRequest req) {
		return false;
	}
	
}

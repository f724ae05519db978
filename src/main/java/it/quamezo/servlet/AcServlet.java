/*
 * Base of the shop's servlets. The application's ApplParmFull is made once per ServletContext from
 * its parameters jdbcUrl, jdbcUser and jdbcPassword. GET and POST go to processRequest; a servlet
 * that declares itself secure answers 403 to a request that is not. The page to show is kept as a
 * request attribute until callJsp forwards to it.
 */
package it.quamezo.servlet;

import it.quamezo.common.Parm;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AcServlet extends HttpServlet {

	private static final String AP_FULL = ApplParmFull.class.getName();
	private static final String JSP_PAGE = "jspPage";

	private ApplParmFull apFull;

	public void init() {
		ServletContext ctx = getServletContext();
		synchronized (ctx) {
			apFull = (ApplParmFull) ctx.getAttribute(AP_FULL);
			if (apFull == null) {
				apFull = new ApplParmFull(ctx.getInitParameter("jdbcUrl"), ctx.getInitParameter("jdbcUser"),
						ctx.getInitParameter("jdbcPassword"));
				ctx.setAttribute(AP_FULL, apFull);
			}
		}
	}

	public ApplParmFull getApFull() {
		return apFull;
	}

	public Parm getParm(String code) {
		return getApFull().getParm(code);
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {
		if (isSecureServlet(req) && !req.isSecure())
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
		else
			processRequest(req, res);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		doGet(req, res);
	}

	protected abstract void processRequest(HttpServletRequest req, HttpServletResponse res);

	protected abstract boolean isSecureServlet(HttpServletRequest req);

	/**
	 * Sets each of the bean's properties that a request parameter names (see DBAdapter.setProperty).
	 */
	protected void fillObject(HttpServletRequest req, Object bean) {
		for (String name : req.getParameterMap().keySet())
			DBAdapter.setProperty(bean, name, req.getParameter(name));
	}

	protected void setJspPage(String page, HttpServletRequest req) {
		req.setAttribute(JSP_PAGE, page.startsWith("/") ? page : "/" + page);
	}

	/**
	 * Sets the page only when none is set yet in this request.
	 */
	protected void setJspPageRelative(String page, HttpServletRequest req) {
		if (getJspPage(req).isEmpty())
			setJspPage(page, req);
	}

	protected String getJspPage(HttpServletRequest req) {
		Object page = req.getAttribute(JSP_PAGE);
		return page == null ? "" : page.toString();
	}

	protected String getRequestParameter(HttpServletRequest req, String name) {
		String value = req.getParameter(name);
		return value == null ? "" : value.trim();
	}

	protected String getCmd(HttpServletRequest req) {
		return getRequestParameter(req, "cmd");
	}

	protected String getAct(HttpServletRequest req) {
		return getRequestParameter(req, "act");
	}

	protected void sendMessage(HttpServletRequest req, String msg) {
		req.setAttribute("msg", msg);
	}

	protected void sendHtmlMsgResponse(HttpServletRequest req, HttpServletResponse res, String text) throws IOException {
		res.setContentType("text/html;charset=UTF-8");
		res.getWriter().write(text);
	}

	public NumberFormat getNf3() {
		NumberFormat nf3 = NumberFormat.getInstance(Locale.ITALIAN);
		nf3.setMinimumFractionDigits(3);
		nf3.setMaximumFractionDigits(3);
		return nf3;
	}

	public void handleDebug(Exception e) {
		e.printStackTrace();
	}

	public void handleDebug(String msg, int level) {
		System.out.println(msg);
	}
}

/*
 * Sets up the example shop when the web application starts. It opens the database named by the
 * context parameters jdbcUrl, jdbcUser and jdbcPassword, and lets each bank's request class write
 * its settings there. Then it registers every payment servlet under its own path. Servlets that
 * need shop hooks are registered as anonymous subclasses whose hooks only write the order and its
 * outcome to the servlet log. The Servlet API accepts addServlet only while the context is
 * initialising, so all registration has to happen inside contextInitialized.
 */
package it.quamezo.example;

import it.quamezo.bank.consel.ConselReq;
import it.quamezo.bank.consel.ConselResp;
import it.quamezo.bank.infogroup.ShopnetReq;
import it.quamezo.bank.infogroup.ShopnetResp;
import it.quamezo.bank.keyclient.KeyClientReq;
import it.quamezo.bank.paypal.PayPalReq;
import it.quamezo.bank.sella.SellaReq;
import it.quamezo.bank.sella.SellaResp;
import it.quamezo.bank.sellaPCredit.SellaPCreditReq;
import it.quamezo.bank.sellaPCredit.SellaPCreditResp;
import it.quamezo.bank.servlet.consel.ConselReqSvlt;
import it.quamezo.bank.servlet.consel.ConselRespSvlt;
import it.quamezo.bank.servlet.consel.ConselSvlt;
import it.quamezo.bank.servlet.infogroup.GetShopnetResponseSvlt;
import it.quamezo.bank.servlet.paypalcheckout.PaypalCheckoutSvlt;
import it.quamezo.bank.servlet.sella.GetSellaResponseSvlt;
import it.quamezo.bank.servlet.sella.SellaSvlt;
import it.quamezo.bank.servlet.sellaPCredit.SellaPCreditReqSvlt;
import it.quamezo.bank.servlet.sellaPCredit.SellaPCreditRespSvlt;
import it.quamezo.bank.servlet.sellaPCredit.SellaPCreditlSvlt;
import it.quamezo.bank.servlet.setefi.MonetaOnlineSvlt;
import it.quamezo.bank.setefi.SetefiResp;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.ResParm;
import it.quamezo.gtbill.GTBillReq;
import it.quamezo.gtbill.servlet.GTBillSvlt;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * The example shop's part: the banks' settings, and every servlet of the library under a path of
 * its own, the abstract ones with the least a shop's hooks do (log the order and its outcome).
 */
public class ShopListener implements ServletContextListener {

	/**
	 * Runs once, at start-up. Every initApplicationParms call gets the same ApplParmFull, so all
	 * the banks' settings go to one database through one shared connection.
	 */
	public void contextInitialized(ServletContextEvent event) {
		ServletContext ctx = event.getServletContext();
		ApplParmFull ap = new ApplParmFull(ctx.getInitParameter("jdbcUrl"), ctx.getInitParameter("jdbcUser"),
				ctx.getInitParameter("jdbcPassword"));
		ConselReq.initApplicationParms(ap);
		SellaPCreditReq.initApplicationParms(ap);
		SellaReq.initApplicationParms(ap);
		ShopnetReq.initApplicationParms(ap);
		KeyClientReq.initApplicationParms(ap);
		PayPalReq.initApplicationParms(ap);
		GTBillReq.initApplicationParms(ap);
		// The ApplParmFull is not kept once this method ends, so its connection is closed here; if
		// getConnection were called on it again, a new connection would be opened.
		ap.removeConnection();

		// Each servlet name must be unique in the application: addServlet returns null for a name
		// already registered, and the chained addMapping would then throw.
		ctx.addServlet("consel", new ConselSvlt()).addMapping("/consel");
		// The hook only logs, through GenericServlet.log, which writes to the container's log
		// under this servlet's name.
		ctx.addServlet("conselReq", new ConselReqSvlt() {
			protected void caricaConselRequest(HttpServletRequest req, ConselReq conselReq) {
				log("Consel request for order " + conselReq.getOrdine());
			}
		}).addMapping("/conselReq");
		ctx.addServlet("conselResp", new ConselRespSvlt() {
			protected void manageConselResponse(HttpServletRequest req, ConselResp conselResp) {
				log("Consel order " + conselResp.getOrdine() + ": " + conselResp.getStato());
			}
		}).addMapping("/conselResp");
		ctx.addServlet("sellaPCredit", new SellaPCreditlSvlt()).addMapping("/sellaPCredit");
		ctx.addServlet("sellaPCreditReq", new SellaPCreditReqSvlt() {
			protected void caricaSellaPCreditRequest(HttpServletRequest req, SellaPCreditReq conselReq) {
				log("Sella Personal Credit request for order " + conselReq.getOrdine());
			}
		}).addMapping("/sellaPCreditReq");
		ctx.addServlet("sellaPCreditResp", new SellaPCreditRespSvlt() {
			protected void manageSellaPCreditResponse(HttpServletRequest req, SellaPCreditResp conselResp) {
				log("Sella Personal Credit order " + conselResp.getOrdine() + ": " + conselResp.getStato());
			}
		}).addMapping("/sellaPCreditResp");
		ctx.addServlet("sella", new SellaSvlt()).addMapping("/sella");
		ctx.addServlet("sellaResponse", new GetSellaResponseSvlt() {
			// Left empty, so the shop adds nothing of its own to the Sella result page.
			protected void preparePaymenResPage(HttpServletRequest req, HttpServletResponse res, SellaResp resp) {
			}

			// Logs the order id and the amount exactly as the response bean reports them.
			protected void recordOrder(HttpServletRequest req, HttpServletResponse res, SellaResp resp) {
				log("GestPay order " + resp.getId_ordine() + " paid " + resp.getMyamount());
			}
		}).addMapping("/sellaResponse");
		// ShopNetSvlt and GetShopnetResponseSvlt take the same hooks and answer alike: one subclass serves both
		ctx.addServlet("shopnet", new ShopnetResponse()).addMapping("/shopnet");
		// A second instance of the same class, so the two paths share no fields of a servlet
		// object.
		ctx.addServlet("shopnetResponse", new ShopnetResponse()).addMapping("/shopnetResponse");
		ctx.addServlet("paypalCheckout", new PaypalCheckoutSvlt() {
			protected void recordOrder(HttpServletRequest req, HttpServletResponse res, JSONObject jso) {
				// optString returns "" when the JSON has no "id", so a missing id still gives a
				// log line.
				log("PayPal order " + jso.optString("id") + " completed, capture " + extractTransactionId(jso));
			}
		}).addMapping("/paypalCheckout");
		ctx.addServlet("monetaOnline", new MonetaOnlineSvlt() {
			// Logs the payment and always answers success; nothing is stored.
			protected ResParm recordPaymentId(HttpServletRequest req, HttpServletResponse res, String paymentId) {
				log("MonetaOnline payment " + paymentId + " for order " + req.getParameter("trackid"));
				return new ResParm(true);
			}

			protected void preparePaymentResultPage(HttpServletRequest req, HttpServletResponse res) {
				// Hands trackid and paymentid from the request to the result page as request
				// attributes of the same names.
				req.setAttribute("trackid", getRequestParameter(req, "trackid"));
				req.setAttribute("paymentid", getRequestParameter(req, "paymentid"));
			}

			// SetefiResp's text getters trim and turn null into "", so this line prints "" for a
			// missing field, never "null".
			protected void checkPaymentId(HttpServletRequest req, HttpServletResponse res, SetefiResp setefiResp) {
				log("MonetaOnline payment " + setefiResp.getPaymentid() + " for order " + setefiResp.getTrackid()
						+ ": " + setefiResp.getResult());
			}
		}).addMapping("/monetaOnline");
		ctx.addServlet("gtbill", new GTBillSvlt()).addMapping("/gtbill");
	}

	/**
	 * Nothing to release: the only connection opened at start-up was closed in contextInitialized.
	 */
	public void contextDestroyed(ServletContextEvent event) {
	}

	static class ShopnetResponse extends GetShopnetResponseSvlt {
		protected void fillIdOrdineByShopnetRes(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
			// Copies the response's M field into its order id, so that recordOrder and
			// payKoUpdateOrder read the order through getId_ordine.
			snRes.setId_ordine(snRes.getM());
		}

		protected void recordOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
			// The paid outcome: logs the order and the A field of the response.
			log("Shopnet order " + snRes.getId_ordine() + " paid, authorisation " + snRes.getA());
		}

		/**
		 * The unpaid outcome: logs only the order id.
		 */
		protected void payKoUpdateOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
			log("Shopnet order " + snRes.getId_ordine() + " not paid");
		}
	}
}

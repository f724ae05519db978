/*
 * Runs each payment servlet's service() on a Spring mock POST against its own in-memory H2
 * database, then checks the page it forwards or redirects to, the request attributes it leaves and
 * what reached the shop's hooks. Tests save shop settings with setParm, and several change a
 * setting between two calls to see the next call follow it. Hooks are overridden in anonymous
 * subclasses that append what they receive to hooked, which the assertions then read. One
 * GatewayStandIn server, started once on a free port, answers the servlets' outgoing HTTP calls,
 * with PayPal reached through the paypal.base.url system property.
 */
package it.quamezo;

import static it.quamezo.TestDb.setParm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.quamezo.bank.consel.ConselReq;
import it.quamezo.bank.consel.ConselResp;
import it.quamezo.bank.infogroup.ShopnetResp;
import it.quamezo.bank.sella.GestPayCrypt;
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
import it.quamezo.bank.standin.GatewayStandIn;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.ResParm;
import it.quamezo.gtbill.GTBillReq;
import it.quamezo.gtbill.servlet.GTBillSvlt;
import it.quamezo.servlet.AcServlet;
import it.quamezo.util.Vectumerator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** The servlet jobs S1-S11, each a request to the servlet's service(), the gateways' servers stood in for. */
class ServletJobsTest {

	private static String gateway;
	/**
	 * nanoTime gives each test instance its own database name, and JUnit builds a new instance per
	 * test method by default, so no rows or settings carry over between tests.
	 */
	private final String db = "svlt" + System.nanoTime();
	/**
	 * Built on the same name that call passes as jdbcUrl, so the settings saved through it are the
	 * ones the servlets read.
	 */
	private final ApplParmFull ap = TestDb.newAp(db);
	private final MockServletContext ctx = new MockServletContext();
	/** What reached the shop's hooks. */
	private final List<Object> hooked = new ArrayList<>();
	/**
	 * Set only after service returns, so attr reads the latest request that completed; if service
	 * throws, it still points at the one before.
	 */
	private MockHttpServletRequest lastRequest;

	@BeforeAll
	static void startGateway() throws IOException {
		gateway = "http://localhost:" + GatewayStandIn.start(0);
		System.setProperty("paypal.base.url", gateway + "/paypal");
	}

	/**
	 * Takes params as name, value pairs: ("flgTipo", "MPF") adds one parameter, and an odd count
	 * throws ArrayIndexOutOfBoundsException on the last name.
	 */
	private MockHttpServletResponse call(AcServlet svlt, String... params) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(ctx, "POST", "/svlt");
		for (int i = 0; i < params.length; i += 2)
			req.addParameter(params[i], params[i + 1]);
		return call(svlt, req);
	}

	private MockHttpServletResponse call(AcServlet svlt, MockHttpServletRequest req) throws Exception {
		ctx.addInitParameter("jdbcUrl", TestDb.url(db));
		ctx.addInitParameter("jdbcUser", "sa");
		ctx.addInitParameter("jdbcPassword", "");
		// init runs on every call with the same JDBC settings, so a servlet object reused across
		// calls, as in s2 and s5, is initialised again each time.
		svlt.init(new MockServletConfig(ctx));
		MockHttpServletResponse res = new MockHttpServletResponse();
		svlt.service(req, res);
		lastRequest = req;
		return res;
	}

	private Object attr(String name) {
		return lastRequest.getAttribute(name);
	}

	@Test
	void s1FinancingTablePage() throws Exception {
		// Of the four rows three are MPF, so ConselSvlt is expected to list 3; SellaPCreditlSvlt
		// with valoreBene 1000 is expected to keep only the MPF rows worth 1000 (ids 1 and 2),
		// hence 2.
		TestDb.insertTabfin(ap);
		assertEquals("/tabfinMPF.jsp", call(new ConselSvlt(), "flgTipo", "MPF").getForwardedUrl());
		assertEquals(3, ((Vectumerator) attr("list")).size());
		// nf3 is expected to print three decimals with a comma separator: 1.5 gives "1,500".
		assertEquals("1,500", ((java.text.NumberFormat) attr("nf3")).format(1.5));
		assertEquals("/tabfinMPF.jsp", call(new SellaPCreditlSvlt(), "flgTipo", "MPF", "valoreBene", "1000").getForwardedUrl());
		assertEquals(2, ((Vectumerator) attr("list")).size());
	}

	@Test
	void s2ConselRequestForm() throws Exception {
		ConselReq.initApplicationParms(ap);
		setParm(ap, "COD_CONVENZIONE_CONSEL", "C123");
		ConselReqSvlt svlt = new ConselReqSvlt() {
			protected void caricaConselRequest(HttpServletRequest req, ConselReq conselReq) {
				// The order number from the ordine parameter is already on the bean when this hook
				// runs, which gives "Ordine 1001".
				conselReq.setDescri1("Ordine " + conselReq.getOrdine());
			}
		};
		assertEquals("/conselReq.jsp", call(svlt, "cognome", "Rossi", "ordine", "1001", "impdafin", "800", "tabfin", "MPF").getForwardedUrl());
		ConselReq req = (ConselReq) attr("conselReq");
		assertEquals("C123", req.getConvenz());
		assertEquals("Rossi", req.getCognome());
		assertEquals("Ordine 1001", req.getDescri1());
		// With CONSEL_TEST on, the next call is expected to ignore the cognome sent and put
		// COLOMBO on the form instead.
		setParm(ap, "CONSEL_TEST", "1");
		call(svlt, "cognome", "Rossi");
		assertEquals("COLOMBO", ((ConselReq) attr("conselReq")).getCognome());
	}

	@Test
	void s3ConselResponse() throws Exception {
		setParm(ap, "CONSEL_OK_PAGE", "conselOk.jsp");
		ConselRespSvlt svlt = new ConselRespSvlt() {
			protected void manageConselResponse(HttpServletRequest req, ConselResp conselResp) {
				hooked.add(conselResp);
			}
		};
		// CONSEL_OK_PAGE is stored without a slash, yet the forward is expected at /conselOk.jsp.
		assertEquals("/conselOk.jsp", call(svlt, "ordine", "1001", "pratica", "P9", "stato", "OK").getForwardedUrl());
		assertEquals("P9", ((ConselResp) hooked.get(0)).getPratica());
		assertEquals(hooked.get(0), attr("conselResp"));
	}

	@Test
	void s4SellaPCreditRequestForm() throws Exception {
		SellaPCreditReq.initApplicationParms(ap);
		SellaPCreditReqSvlt svlt = new SellaPCreditReqSvlt() {
			protected void caricaSellaPCreditRequest(HttpServletRequest req, SellaPCreditReq conselReq) {
				conselReq.setImportoDaFinanziare("800");
			}
		};
		assertEquals("/sellaPCreditReq.jsp", call(svlt, "tabfin", "MPF", "cognome", "Rossi").getForwardedUrl());
		SellaPCreditReq req = (SellaPCreditReq) attr("sellaPCreditReq");
		assertEquals("MPF", req.getTabellaFinanziaria());
		// No convention code is saved in this test, so "0026321" is expected to come from
		// initApplicationParms.
		assertEquals("0026321", req.getCodiceConvenzionato());
		assertEquals(SellaPCreditReq.REQUEST_SERVER, req.getRequestServer());
		// The amount set in the hook shows in the attribute, so the hook edits the same bean the
		// page receives.
		assertEquals("800", req.getImportoDaFinanziare());
	}

	@Test
	void s5SellaPCreditResponse() throws Exception {
		SellaPCreditReq.initApplicationParms(ap);
		SellaPCreditRespSvlt svlt = new SellaPCreditRespSvlt() {
			protected void manageSellaPCreditResponse(HttpServletRequest req, SellaPCreditResp conselResp) {
				hooked.add(conselResp);
			}
		};
		// An unknown stato such as WW still forwards to the normal response page and still calls
		// the hook.
		assertEquals("/sellaPCreditRes.jsp", call(svlt, "ordine", "1001", "pratica", "P9", "stato", "WW").getForwardedUrl());
		assertEquals("WW", ((SellaPCreditResp) attr("sellaPCreditResp")).getStato());
		assertEquals(attr("sellaPCreditResp"), hooked.get(0));
		setParm(ap, "SELLA_P_CREDIT_ERROR_PAGE", "sellaPCreditKo.jsp");
		assertEquals("/sellaPCreditKo.jsp", call(svlt, "ordine", "1001", "pratica", "P9", "stato", "KO").getForwardedUrl());
	}

	@Test
	void s6SellaPaymentRequestRedirectsToGestPay() throws Exception {
		setParm(ap, "COD_ESER_SELLA", "GESPAY77");
		// The currency, amount and order number are expected inside the encrypted b parameter, and
		// the shop login from COD_ESER_SELLA in a.
		String url = call(new SellaSvlt(), "mycurrency", "242", "myamount", "12.50", "myshoptransactionID", "1001").getRedirectedUrl();
		String prefix = "https://ecomm.sella.it/gestpay/pagam.asp?a=GESPAY77&b=";
		assertTrue(url.startsWith(prefix), url);
		GestPayCrypt answer = new GestPayCrypt();
		answer.setEncryptedString(url.substring(prefix.length()));
		answer.Decrypt();
		assertEquals("12.50", answer.getAmount());
		assertEquals("1001", answer.getShopTransactionID());
	}

	@Test
	void s6WithoutShopLoginShowsTheErrorPage() throws Exception {
		// With no COD_ESER_SELLA saved the shop login is empty, which GestPayCrypt.Encrypt reports
		// through ErrorCode; the servlet is expected to forward to payRes.jsp with the error in
		// msg instead of redirecting.
		assertEquals("/payRes.jsp", call(new SellaSvlt(), "mycurrency", "242", "myamount", "12.50", "myshoptransactionID", "1001").getForwardedUrl());
		assertTrue(attr("msg").toString().startsWith("ERRORE!!GestPay Error! Code: "));
	}

	private GetSellaResponseSvlt sellaResponse() {
		return new GetSellaResponseSvlt() {
			// Left empty so no result page is prepared; only recordOrder reports to hooked.
			protected void preparePaymenResPage(HttpServletRequest req, HttpServletResponse res, SellaResp resp) {
			}

			protected void recordOrder(HttpServletRequest req, HttpServletResponse res, SellaResp resp) {
				hooked.add(resp);
			}
		};
	}

	/** The bank's answer, as the GestPayCrypt stand-in writes it. */
	private static String bankAnswer(String errorCode) {
		// Written so GestPayCrypt.Decrypt reads it back: pairs split on & and then on the first =,
		// and no value needs URL encoding. Only errorCode varies, "0" for a paid order and "1150"
		// for a refused one.
		String plain = "ShopLogin=GESPAY77&Currency=242&Amount=12.50&ShopTransactionID=1001&TransactionResult=OK"
				+ "&AuthorizationCode=A1&ErrorCode=" + errorCode + "&BankTransactionID=B9";
		return Base64.getUrlEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void s7SellaResponseRecordsThePaidOrder() throws Exception {
		assertEquals("/payRes.jsp", call(sellaResponse(), "a", "GESPAY77", "b", bankAnswer("0")).getForwardedUrl());
		SellaResp resp = (SellaResp) hooked.get(0);
		// ShopTransactionID "1001" and Amount "12.50" are expected back as the int 1001 and the
		// float 12.5.
		assertEquals(1001, resp.getId_ordine());
		assertEquals(12.5f, resp.getMyamount());
		assertEquals("A1", resp.getMyauthcode());
		assertEquals(resp, attr("sellaResp"));
	}

	@Test
	void s7RefusedPaymentOrMissingAnswerRecordsNothing() throws Exception {
		setParm(ap, "SELLA_KO", "sellaKo.jsp");
		// A non-zero ErrorCode is expected to forward to the SELLA_KO page without calling
		// recordOrder.
		assertEquals("/sellaKo.jsp", call(sellaResponse(), "a", "GESPAY77", "b", bankAnswer("1150")).getForwardedUrl());
		assertEquals("1150", ((SellaResp) attr("sellaResp")).getMyerrorcode());
		// Without the a parameter the answer is rejected and msg ends right after the colon, with
		// nothing appended; neither this nor the refused answer reaches recordOrder.
		call(sellaResponse(), "b", bankAnswer("0"));
		assertEquals("ERRORE!!GestPay Error! Risposta non valida: ", attr("msg"));
		assertTrue(hooked.isEmpty());
	}

	private GetShopnetResponseSvlt shopnetResponse() {
		return new GetShopnetResponseSvlt() {
			// Uses the m parameter as the order id, so the hooks below see 1001, 1002 and 1003.
			protected void fillIdOrdineByShopnetRes(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
				snRes.setId_ordine(snRes.getM());
			}

			protected void recordOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
				// Authorization code DOWN makes this hook throw, to see how the servlet handles a
				// hook failing after it chose the OK page.
				if (snRes.getA().equals("DOWN"))
					throw new IllegalStateException("the order was not recorded");
				hooked.add("paid " + snRes.getId_ordine() + " " + snRes.getA());
			}

			protected void payKoUpdateOrder(HttpServletRequest req, HttpServletResponse res, ShopnetResp snRes) {
				hooked.add("ko " + snRes.getId_ordine());
			}
		};
	}

	@Test
	void s8ShopnetResponse() throws Exception {
		// s=2 with an authorization code counts as paid: recordOrder runs and msg stays unset.
		assertEquals("/payRes.jsp", call(shopnetResponse(), "m", "1001", "o", "1250", "l", "55", "s", "2", "a", "AUT123").getForwardedUrl());
		assertEquals(List.of("paid 1001 AUT123"), hooked);
		assertNull(attr("msg"));
		// s=1 is expected to call payKoUpdateOrder and set the cancelled message.
		call(shopnetResponse(), "m", "1002", "s", "1");
		assertEquals(List.of("paid 1001 AUT123", "ko 1002"), hooked);
		assertEquals("Errore! Transazione annullata.", attr("msg"));
		// a hook failing after the OK page was chosen shows the error page
		setParm(ap, "PAY_OK", "payOk.jsp");
		setParm(ap, "PAY_KO", "payKo.jsp");
		assertEquals("/payKo.jsp", call(shopnetResponse(), "m", "1003", "s", "2", "a", "DOWN").getForwardedUrl());
		assertEquals("ERRORE!!Shopnet! Risposta non valida: ", attr("msg"));
	}

	/**
	 * POSTs with no body and parses the reply as JSON; a 4xx or 5xx reply makes getInputStream
	 * throw IOException. Used to capture straight at the gateway, which asks no token for that
	 * call.
	 */
	private static JSONObject post(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@Test
	void s9PayPalCheckout() throws Exception {
		// The gateway's token call refuses an empty client id or secret, so both are saved first.
		setParm(ap, "PAYPAL_CHECKOUT_APPLICATION_CLIENT_ID", "shop-client");
		setParm(ap, "PAYPAL_CHECKOUT_APPLICATION_CLIENT_SECRET", "shop-secret");
		PaypalCheckoutSvlt svlt = new PaypalCheckoutSvlt() {
			protected void recordOrder(HttpServletRequest req, HttpServletResponse res, JSONObject jso) {
				hooked.add(extractTransactionId(jso));
			}
		};
		// cmd=createOrder is expected to answer JSON carrying the new order's id as orderID.
		String orderId = new JSONObject(call(svlt, "cmd", "createOrder", "amt", "25.5", "id_ordine", "1001")
				.getContentAsString()).getString("orderID");
		// A request whose only content is a JSON body holding orderID, with no cmd, asks for that
		// order's details.
		MockHttpServletRequest details = new MockHttpServletRequest(ctx, "POST", "/svlt");
		details.setContentType("application/json");
		details.setContent(("{\"orderID\":\"" + orderId + "\"}").getBytes(StandardCharsets.UTF_8));
		JSONObject created = new JSONObject(call(svlt, details).getContentAsString());
		assertEquals("CREATED", created.getString("status"));
		JSONObject amount = created.getJSONArray("purchase_units").getJSONObject(0).getJSONObject("amount");
		// The 25.5 sent is expected back as "25.50" in EUR; with status still CREATED no order is
		// recorded yet.
		assertEquals("25.50", amount.getString("value"));
		assertEquals("EUR", amount.getString("currency_code"));
		assertTrue(hooked.isEmpty());

		JSONObject captured = post(gateway + "/paypal/v2/checkout/orders/" + orderId + "/capture");
		// Content is set again so the reused request gives the servlet a body to read on this
		// second call.
		details.setContent(("{\"orderID\":\"" + orderId + "\"}").getBytes(StandardCharsets.UTF_8));
		assertEquals("COMPLETED", new JSONObject(call(svlt, details).getContentAsString()).getString("status"));
		String captureId = captured.getJSONArray("purchase_units").getJSONObject(0).getJSONObject("payments")
				.getJSONArray("captures").getJSONObject(0).getString("id");
		// The hook is expected to get the capture id from the captured order, not the order id.
		assertEquals(List.of(captureId), hooked);
	}

	private MonetaOnlineSvlt monetaOnline() {
		setParm(ap, "MONETAONLINE_URL", gateway + "/monetaonline/init");
		setParm(ap, "MONETAONLINE_ID", "shop77");
		setParm(ap, "MONETAONLINE_PASSWORD", "secret");
		// # and @ are expected to be replaced by the trackid and the payment id, as the second
		// call in s10 shows.
		setParm(ap, "MONETAONLINE_RESPONSE_PAGE", "http://shop/esito.jsp?trackid=#&paymentid=@");
		return new MonetaOnlineSvlt() {
			protected ResParm recordPaymentId(HttpServletRequest req, HttpServletResponse res, String paymentId) {
				hooked.add(paymentId);
				return new ResParm(true);
			}

			protected void preparePaymentResultPage(HttpServletRequest req, HttpServletResponse res) {
				req.setAttribute("esito", "pagato");
			}

			protected void checkPaymentId(HttpServletRequest req, HttpServletResponse res, SetefiResp setefiResp) {
				hooked.add(setefiResp.getResult());
			}
		};
	}

	@Test
	void s10MonetaOnlinePayment() throws Exception {
		// The gateway answers id:url; the servlet is expected to record the id through
		// recordPaymentId and redirect to url?paymentid=id.
		String url = call(monetaOnline(), "cmd", "send", "amt", "12.50", "trackid", "T1").getRedirectedUrl();
		String paymentId = (String) hooked.get(0);
		assertEquals(gateway + "/monetaonline/pay?paymentid=" + paymentId, url);
		// This call carries the gateway's result fields: checkPaymentId receives CAPTURED and the
		// answer is redirect= plus the response page with T1 and the payment id filled in.
		assertEquals("redirect=http://shop/esito.jsp?trackid=T1&paymentid=" + paymentId, call(monetaOnline(),
				"paymentid", paymentId, "result", "CAPTURED", "trackid", "T1", "responsecode", "000").getContentAsString());
		assertEquals("CAPTURED", hooked.get(1));
		assertEquals("/payResMO.jsp", call(monetaOnline(), "cmd", "result").getForwardedUrl());
		assertEquals("pagato", attr("esito"));

		// outside test mode the shop's own credentials go to the gateway
		List<String> sent = new ArrayList<>();
		HttpServer probe = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		probe.createContext("/", ex -> {
			sent.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("P1:http://pay".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		probe.start();
		MonetaOnlineSvlt svlt = monetaOnline();
		// Set after monetaOnline(), which would otherwise write the gateway's URL back over it.
		setParm(ap, "MONETAONLINE_URL", "http://localhost:" + probe.getAddress().getPort() + "/init");
		assertEquals("http://pay?paymentid=P1", call(svlt, "cmd", "send", "amt", "12.50", "trackid", "T2").getRedirectedUrl());
		probe.stop(0);
		// The form is expected to open with the saved id and password.
		assertTrue(sent.get(0).startsWith("id=shop77&password=secret&"), sent.get(0));
	}

	@Test
	void s10WithoutAmountNoPaymentIsInitialised() throws Exception {
		call(monetaOnline(), "cmd", "send", "trackid", "T1");
		assertTrue(attr("msg").toString().contains("Impossibile creare url di richiesta!"));
		// Without amt, msg is expected to report that no request URL could be made, yet
		// recordPaymentId is still called once, with an empty id.
		assertEquals(List.of(""), hooked);
	}

	@Test
	void s11GTBillPayment() throws Exception {
		GTBillReq.initApplicationParms(ap);
		setParm(ap, "GTBILL_URL", gateway + "/gtbill/quickpay2.aspx");
		setParm(ap, "GTBILL_MERCHANT_ID", "M77");
		setParm(ap, "GTBILL_SITE_ID", "S5");
		setParm(ap, "GTBILL_RETURN_URL", "http://shop/ret");
		// The amount is sent as 12,50 and is expected to reach the gateway as 12.50.
		String url = call(new GTBillSvlt(), "myamounttotal", "12,50", "myitemname", "Libro").getRedirectedUrl();
		assertTrue(url.startsWith(GTBillReq.PROG_LANG_URL_POST_REDIRECT), url);
		// The redirect ends with the reference quickpay2.aspx returned; quickpay.aspx gives back
		// the query kept under it, which is exactly what the servlet sent.
		HttpURLConnection kept = (HttpURLConnection) new URL(gateway + "/gtbill/quickpay.aspx?refid="
				+ url.substring(GTBillReq.PROG_LANG_URL_POST_REDIRECT.length())).openConnection();
		String query = new String(kept.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(query.startsWith("MerchantID=M77&SiteID=S5&AmountTotal=12.50&CurrencyID=EUR&"), query);
		assertTrue(query.contains("&ReturnURL=http%3A%2F%2Fshop%2Fret&"), query);
	}
}

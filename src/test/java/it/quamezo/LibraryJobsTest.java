/*
 * Exercises the library jobs the way a shop calls them, each against a database of its own. The
 * set-up jobs write default PARM rows and keep texts already entered. The request beans read those
 * settings back, trimmed, and switch to their test codes once a test flag is set. The protocol
 * beans format amounts, languages and signed URLs. Several checks trace a number, such as an
 * instalment or a MAC amount in hundredths, from what was entered to what the bean produces.
 */
package it.quamezo;

import static it.quamezo.TestDb.query;
import static it.quamezo.TestDb.setParm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.quamezo.bank.consel.ConselReq;
import it.quamezo.bank.consel.ConselTabfin;
import it.quamezo.bank.consel.ConselTabfinCR;
import it.quamezo.bank.infogroup.ShopnetReq;
import it.quamezo.bank.keyclient.KeyClientReq;
import it.quamezo.bank.paypal.PayPalReq;
import it.quamezo.bank.paypal.PayPalResp;
import it.quamezo.bank.sella.SellaReq;
import it.quamezo.bank.sellaPCredit.SellaPCreditReq;
import it.quamezo.db.ApplParmFull;
import it.quamezo.gtbill.GTBillReq;
import it.quamezo.util.Vectumerator;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The library jobs L1-L8, each from its start as a shop calls it. */
class LibraryJobsTest {

	/**
	 * JUnit makes a new instance for each test, so each test opens a database under a fresh name
	 * and sees none of the other tests' rows.
	 */
	private final ApplParmFull ap = TestDb.newAp("lib" + System.nanoTime());

	@Test
	void l1ConselSetUpKeepsEnteredTextsAndRequestReadsThem() {
		// The spaces are deliberate: the request must read this setting back trimmed, as "C123".
		setParm(ap, "COD_CONVENZIONE_CONSEL", " C123 ");
		setParm(ap, "CONSEL_OK_PAGE", "mioOk.jsp");
		// The set-up fills in only the codes still missing: CONSEL_OK_PAGE keeps "mioOk.jsp",
		// while CONSEL_ERROR_PAGE gets its default.
		ConselReq.initApplicationParms(ap);

		assertEquals("conselRes.jsp", ap.getParm("CONSEL_ERROR_PAGE").getTesto());
		assertEquals("mioOk.jsp", ap.getParm("CONSEL_OK_PAGE").getTesto());
		// the bean reused for every code must not carry C123 into the next code
		assertEquals("", ap.getParm("COD_TIPO_MERCE_CONSEL").getTesto());
		setParm(ap, "COD_TIPO_MERCE_CONSEL", "M1");
		setParm(ap, "COD_TIPO_PRODOTTO_CONSEL", "P1");
		ConselReq req = new ConselReq(ap);
		assertEquals("C123", req.getConvenz());
		assertEquals("M1", req.getH_merce());
		assertEquals("P1", req.getH_prod());
	}

	@Test
	void l2SellaPCreditDefaultsAndTestCodes() {
		SellaPCreditReq.initApplicationParms(ap);
		SellaPCreditReq req = new SellaPCreditReq(ap);
		// Set explicitly, but once the test flag is on, the test table "WIN" is returned instead.
		req.setTabellaFinanziaria("MPF");
		assertEquals("0026321", req.getCodiceConvenzionato());
		assertEquals("HT", req.getCodiceMerce());
		assertEquals("50", req.getCodiceProdotto());
		assertEquals("MPF", req.getTabellaFinanziaria());
		assertEquals(SellaPCreditReq.REQUEST_SERVER, req.getRequestServer());
		assertEquals("sellaPCreditRes.jsp", ap.getParm("SELLA_P_CREDIT_OK_PAGE").getTesto());

		// The same request object now returns the test codes and server, so its getters read the
		// settings at each call rather than once.
		setParm(ap, "SELLA_P_CREDIT_TEST", "1");
		assertEquals("WIN", req.getTabellaFinanziaria());
		assertEquals("0049613", req.getCodiceConvenzionato());
		assertEquals(SellaPCreditReq.REQUEST_SERVER_TEST, req.getRequestServer());
	}

	@Test
	void l3FinancingTablesInBothPackages() throws Exception {
		TestDb.insertTabfin(ap);
		ConselTabfinCR cr = new ConselTabfinCR();
		cr.setFlgTipo("MPF");
		// Only the flag type is given, so all three MPF rows match; the 0, 0 arguments ask for
		// every row, unpaged.
		assertEquals(3, new ConselTabfin(ap).findByCR(cr, 0, 0).size());
		cr.setValoreBene(1000);
		cr.setDurata(24);
		Vectumerator rows = new ConselTabfin(ap).findByCR(cr, 0, 0);
		// Adding value 1000 and duration 24 narrows the result to one row, whose instalment is
		// 1000 / 24 = 41.666…, rounded to 41.67.
		assertEquals(1, rows.size());
		// nextElement starts at the first row, because this Vectumerator is new.
		assertEquals(41.67, ((ConselTabfin) rows.nextElement()).getImportoRata());

		ConselTabfin one = new ConselTabfin(ap);
		// The value 999.6 still matches the WIN row with id 3 and a TAEG of 10.2.
		one.findByTipoValoreDurata("WIN", 999.6, 12);
		assertEquals(3, one.getId_conselTabfin());
		assertEquals(10.2, one.getTaeg());

		it.quamezo.bank.sellaPCredit.ConselTabfinCR spcCr = new it.quamezo.bank.sellaPCredit.ConselTabfinCR();
		spcCr.setDurata(12);
		assertEquals(3, new it.quamezo.bank.sellaPCredit.ConselTabfin(ap).findByCR(spcCr, 0, 0).size());
		it.quamezo.bank.sellaPCredit.ConselTabfin spcOne = new it.quamezo.bank.sellaPCredit.ConselTabfin(ap);
		spcOne.findByTipoValoreDurata("MPF", 2000, 12);
		// The sellaPCredit package has its own classes for the same table: 2000 over 12 months
		// gives 166.666…, rounded to 166.67.
		assertEquals(166.67, spcOne.getImportoRata());
	}

	@Test
	void l4SellaSetUpAndLanguage() throws Exception {
		SellaReq.initApplicationParms(ap);
		assertEquals("payRes.jsp", ap.getParm(SellaReq.P_PAYMENT_OK_PAGE).getTesto());
		assertEquals("SELLA", query(ap, "select TIPOPARM from PARM where CODICE='COD_ESER_SELLA'"));
		SellaReq req = new SellaReq();
		req.setLang("de");
		// A known language maps to its code, here "de" to "5"; an unknown one, such as "xx", falls
		// back to English.
		assertEquals("5", req.getMylanguage());
		SellaReq unknown = new SellaReq();
		unknown.setLang("xx");
		assertEquals(SellaReq.LANG_CODE_EN, unknown.getMylanguage());
	}

	@Test
	void l5ShopnetRequestData() throws Exception {
		ShopnetReq req = new ShopnetReq("en");
		assertEquals(ShopnetReq.DEFAULT_SHOPNET_ACTION, req.getAction());
		req.setImporto(1234.5);
		// The amount is given with a comma and no grouping, 1234.5 → "1234,50"; getNf2 adds the
		// Italian thousands point.
		assertEquals("1234,50", req.getI());
		assertEquals("1.234,50", req.getNf2().format(1234.5));
		assertEquals("American Express", ShopnetReq.getCC(ShopnetReq.CC_AMEX));
		assertEquals(ShopnetReq.LANG_CODE_EN, req.getL());
		ShopnetReq.initApplicationParms(ap);
		assertEquals("payRes.jsp", ap.getParm("PAY_KO").getTesto());
		assertEquals("SHOPNET", query(ap, "select TIPOPARM from PARM where CODICE='SHOPNET_PID'"));
	}

	/** The protocol's rule: md5 of "codTrans=..divisa=..importo=<hundredths>" + key, in base64. */
	private static String mac(String text) throws Exception {
		// The digest is Base64-encoded and then URL-encoded, because it travels as a query
		// parameter.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return URLEncoder.encode(Base64.getEncoder().encodeToString(md5), "UTF-8");
	}

	@Test
	void l6KeyClientSignedUrl() throws Exception {
		KeyClientReq req = new KeyClientReq();
		req.setAlias("shop1");
		req.setImporto("12.5");
		req.setDivisa(KeyClientReq.DIV_CODE_EURO);
		req.setCodTrans("A1");
		req.setMail("a@b.it");
		req.setKey("chiave");
		req.setUrl("http://shop/ok");
		// The amount "12.5" enters the MAC in hundredths, as 1250; the currency code is 242 and
		// the key is appended at the end.
		String mac = mac("codTrans=A1divisa=242importo=1250chiave");
		assertEquals(KeyClientReq.REQ_URL + "?alias=shop1&importo=1250&divisa=242&codTrans=A1&mail=a@b.it&mac=" + mac
				+ "&languageId=&url=http://shop/ok", req.getRequestUrl());
		// The full URL shows the amount as entered, 12.5, while the MAC is still computed on 1250.
		assertTrue(req.getFullRequestUrl().contains("&importo=12.5&divisa=242&codTrans=A1&mail=a@b.it&mac=" + mac + "&"));
		// The test URL uses the test alias and an amount of 1, signed with the same key that
		// initApplicationParms stores as P_KC_KEY's default.
		assertTrue(req.getTestRequestUrl().startsWith(KeyClientReq.REQ_URL + "?alias=" + KeyClientReq.TEST_ALIAS
				+ "&importo=1&divisa=242&codTrans=A1&mail=a@b.it&mac=" + mac("codTrans=A1divisa=242importo=1esempiodicalcolomac") + "&"));
		KeyClientReq.initApplicationParms(ap);
		assertEquals("esempiodicalcolomac", ap.getParm(KeyClientReq.P_KC_KEY).getTesto());
	}

	@Test
	void l7PayPalNvpData() throws Exception {
		PayPalReq req = new PayPalReq();
		req.setSHIPTONAME("Mario Rossi");
		req.setDESC("a&b");
		req.setSHIPTOZIP("20100");
		// Form encoding turns the space into "+" and "&" into "%26"; fields that are not set
		// appear empty, and ADDROVERRIDE is always 1.
		assertEquals("SHIPTONAME=Mario+Rossi&DESC=a%26b&SHIPTOSTREET=&SHIPTOCITY=&SHIPTOSTATE=&SHIPTOCOUNTRYCODE=&SHIPTOZIP=20100&ADDROVERRIDE=1",
				req.getShippingAddressString());
		PayPalReq.initApplicationParms(ap);
		assertEquals("EUR", ap.getParm(PayPalReq.P_CURRENCY).getTesto());

		PayPalResp resp = new PayPalResp();
		resp.fillResponse(new BufferedReader(new StringReader("TOKEN=EC%2d8&ACK=Success&PAYERID=P9&L_AMT0=5.00&AMT=10.00&SHIPTOCOUNTRYCODE=IT&COUNTRYCODE=US&SHIPTOCITY=Milano")));
		assertTrue(resp.isResponseOk());
		// Values are URL-decoded: "EC%2d8" becomes "EC-8".
		assertEquals("EC-8", resp.getTOKEN());
		assertEquals("Milano", resp.getSHIPTOCITY());
		// a longer name holding the searched one, earlier in the line, is another field
		assertEquals("10.00", resp.getAMT());
		// COUNTRYCODE is read from its own field, not from SHIPTOCOUNTRYCODE, which comes earlier
		// in the line.
		assertEquals("US", resp.getCOUNTRYCODE());
		PayPalResp failure = new PayPalResp();
		failure.fillResponse(new BufferedReader(new StringReader("ACK=Failure&L_ERRORCODE0=10002")));
		assertFalse(failure.isResponseOk());
		// A failed ACK still fills the error fields, so the cause can be read.
		assertEquals("10002", failure.getL_ERRORCODE0());
	}

	@Test
	void l8GTBillSetUpAndAmounts() throws Exception {
		GTBillReq.initApplicationParms(ap);
		// The GTBill set-up writes exactly three settings of its type.
		assertEquals("3", query(ap, "select count(*) from PARM where TIPOPARM='GTBILL'"));
		GTBillReq req = new GTBillReq();
		req.setMyamounttotal("12,50");
		req.setMyitemamount("3,20");
		// Amounts entered with a decimal comma are returned with a decimal point.
		assertEquals("12.50", req.getMyamounttotal());
		assertEquals("3.20", req.getMyitemamount());
	}
}

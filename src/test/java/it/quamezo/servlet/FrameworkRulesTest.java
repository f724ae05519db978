/*
 * Checks two behaviours the servlets depend on without running a servlet: AcServlet.fillObject
 * copying request parameters into a bean's setters, and ConselTabfin.findByCR returning one page
 * of rows. Svlt only gives fillObject an instance to run on, and the paging test seeds its own
 * database through TestDb.
 */
package it.quamezo.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.quamezo.TestDb;
import it.quamezo.bank.consel.ConselTabfin;
import it.quamezo.bank.consel.ConselTabfinCR;
import it.quamezo.bank.paypalcheckout.PayPalReq;
import it.quamezo.bank.sella.SellaResp;
import it.quamezo.db.ApplParmFull;
import it.quamezo.util.Vectumerator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** The rules the jobs rest on: how request parameters fill a bean, and the pages of rows. */
class FrameworkRulesTest {

	/**
	 * Both overrides do nothing; fillObject is called without init, so it needs neither.
	 */
	static class Svlt extends AcServlet {
		protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		}

		protected boolean isSecureServlet(HttpServletRequest req) {
			return false;
		}
	}

	@Test
	void fillObjectConvertsEachParameterToItsSetterAndSkipsTheRest() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("MYCURRENCY", "242");
		req.addParameter("myamount", " 12.50 ");
		req.addParameter("myshoplogin", " GESPAY1 ");
		req.addParameter("id_ordine", "not a number");
		req.addParameter("nosuchfield", "x");
		req.setAttribute("mybuyername", "only an attribute");
		SellaResp resp = new SellaResp();
		new Svlt().fillObject(req, resp);
		assertEquals(242, resp.getMycurrency());
		assertEquals(12.5f, resp.getMyamount());
		assertEquals(" GESPAY1 ", resp.getMyshoplogin());
		assertEquals(0, resp.getId_ordine());
		assertEquals("", resp.getMybuyername());

		MockHttpServletRequest req2 = new MockHttpServletRequest();
		// Boolean, double and int setters are filled the same way.
		req2.addParameter("useSandbox", "true");
		req2.addParameter("amt", "3.5");
		req2.addParameter("id_ordine", "77");
		PayPalReq pReq = new PayPalReq();
		new Svlt().fillObject(req2, pReq);
		assertTrue(pReq.isUseSandbox());
		assertEquals(3.5, pReq.getAmt());
		assertEquals(77, pReq.getId_ordine());
	}

	@Test
	void findRowsReturnsTheRequestedPage() throws Exception {
		ApplParmFull ap = TestDb.newAp("rows" + System.nanoTime());
		TestDb.insertTabfin(ap);
		ConselTabfin ct = new ConselTabfin(ap);
		// Pages are numbered from 1: page 2 of size 3 over the four rows holds only id 4, and page
		// 1 of size 2 holds ids 1 and 2, so an empty CR matches every row in id order.
		Vectumerator page2 = ct.findByCR(new ConselTabfinCR(), 2, 3);
		assertEquals(1, page2.size());
		assertEquals(4, ((ConselTabfin) page2.get(0)).getId_conselTabfin());
		Vectumerator page1 = ct.findByCR(new ConselTabfinCR(), 1, 2);
		assertEquals(2, page1.size());
		assertEquals(2, ((ConselTabfin) page1.get(1)).getId_conselTabfin());
		assertEquals("MPF", ((ConselTabfin) page1.get(1)).getFlgTipo());
	}
}

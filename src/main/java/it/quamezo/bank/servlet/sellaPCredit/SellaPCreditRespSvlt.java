/*
 * Turns a returned credit response into a bean and renders a result page. manageResponse fills the
 * bean from the request, chooses the KO or OK page from its stato, lets the subclass handle the
 * data, stores the bean under BEAN_SELLA_P_CREDIT_RESP and forwards through callJsp.
 */
package it.quamezo.bank.servlet.sellaPCredit;

import it.quamezo.bank.sellaPCredit.SellaPCreditResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SellaPCreditRespSvlt extends SellaPCreditlSvlt {

  protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
    try {
    	manageResponse(req, res);
    } catch (Exception e) {
      handleDebug(e);
    }
  }

  protected void manageResponse(HttpServletRequest req, HttpServletResponse res) {
    try {
    	SellaPCreditResp sellaPCreditResp = new SellaPCreditResp(getApFull());
    	fillObject(req, sellaPCreditResp);
    	// Both sides are lowercased, so "ok", "Ok" or "ww" count as success and every other stato
    	// picks the KO page; a null stato throws here and ends in handleDebug.
    	if (!sellaPCreditResp.getStato().toLowerCase().
          equals("OK".toLowerCase()) &&
          !sellaPCreditResp.getStato().toLowerCase().
          equals("WW".toLowerCase())
           ) {
        setJspPageRelative(getJspKoPage(req, res), req);
      }
      else {
        setJspPageRelative( getJspOkPage(req, res), req);
      }
    	
    	// Gestione dati specifici della response, implementata nell'oggetto derivato
    	manageSellaPCreditResponse(req, sellaPCreditResp);
      
      req.setAttribute(BEAN_SELLA_P_CREDIT_RESP, sellaPCreditResp);
    	callJsp(req, res);
    } catch (Exception e) {
      handleDebug(e);
    }
  }


	protected abstract void manageSellaPCreditResponse(HttpServletRequest req, SellaPCreditResp sellaPCreditResp);

}

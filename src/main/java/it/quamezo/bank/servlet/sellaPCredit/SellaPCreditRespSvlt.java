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
    	SellaPCreditResp conselResp = new SellaPCreditResp(getApFull());
    	fillObject(req, conselResp);
    	if (!conselResp.getStato().toLowerCase().
          equals("OK".toLowerCase()) &&
          !conselResp.getStato().toLowerCase().
          equals("WW".toLowerCase())
           ) {
        setJspPageRelative(getJspKoPage(req, res), req);
      }
      else {
        setJspPageRelative( getJspOkPage(req, res), req);
      }
    	
    	// Gestione dati specifici della response, implementata nell'oggetto derivato
    	manageSellaPCreditResponse(req, conselResp);
      
      req.setAttribute("sellaPCreditResp", conselResp);
    	callJsp(req, res);
    } catch (Exception e) {
      handleDebug(e);
    }
  }


	protected abstract void manageSellaPCreditResponse(HttpServletRequest req, SellaPCreditResp conselResp);

}

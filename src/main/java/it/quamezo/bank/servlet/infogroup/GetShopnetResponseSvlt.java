package it.quamezo.bank.servlet.infogroup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Riceve la risposta della richiesta di pagamento tramite ShopNet.
 */
public abstract class GetShopnetResponseSvlt extends ShopNetSvlt {

	/**
	 * Listen per ricevere la risposta dal sito InfoGroup.
	 */
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		getResponse(req, res);
	}
}

/*
 * The payment initialisation sent to Setefi MonetaOnline: the buyer's order, filled from the
 * request, and the merchant's terminal id, password and notification URL, set by the servlet.
 */
package it.quamezo.bank.setefi;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SetefiReq {
	private String id;
	private String password;
	private String action;
	private String amt;
	private String currencycode;
	private String langid;
	private String responseurl;
	private String trackid;

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setCurrencycode(String currencycode) {
		this.currencycode = currencycode;
	}

	public void setLangid(String langid) {
		this.langid = langid;
	}

	public void setResponseurl(String responseurl) {
		this.responseurl = responseurl;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	/**
	 * The form-encoded body of the initialisation (action 4, currency 978 and language ITA when
	 * not given), or "" when id, password, amt, trackid or responseurl is missing.
	 */
	public String getRawdata() {
		for (String required : new String[] { id, password, amt, trackid, responseurl })
			if (isEmpty(required))
				return "";
		return "id=" + encode(id) + "&password=" + encode(password)
				+ "&action=" + encode(isEmpty(action) ? "4" : action) + "&amt=" + encode(amt)
				+ "&currencycode=" + encode(isEmpty(currencycode) ? "978" : currencycode)
				+ "&langid=" + encode(isEmpty(langid) ? "ITA" : langid)
				+ "&responseurl=" + encode(responseurl) + "&trackid=" + encode(trackid);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String encode(String value) {
		return URLEncoder.encode(value.trim(), StandardCharsets.UTF_8);
	}
}

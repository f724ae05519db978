/*
 * The payment notification that Setefi MonetaOnline posts back to the shop's response URL.
 */
package it.quamezo.bank.setefi;

/**
 * Text getters trim and turn null into "", so callers compare results without null checks;
 * paymentid is a long and stays 0 until set.
 */
public class SetefiResp {
	private long paymentid;
	private String tranid;
	private String result;
	private String responsecode;
	private String trackid;
	private String auth;

	public long getPaymentid() {
		return paymentid;
	}

	/**
	 * Filled by setter name, so a notification field named paymentid must hold digits to reach
	 * this long setter.
	 */
	public void setPaymentid(long paymentid) {
		this.paymentid = paymentid;
	}

	public String getTranid() {
		return tranid == null ? "" : tranid.trim();
	}

	public void setTranid(String tranid) {
		this.tranid = tranid;
	}

	public String getResult() {
		return result == null ? "" : result.trim();
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResponsecode() {
		return responsecode == null ? "" : responsecode.trim();
	}

	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	public String getTrackid() {
		return trackid == null ? "" : trackid.trim();
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getAuth() {
		return auth == null ? "" : auth.trim();
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}

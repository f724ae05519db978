/*
 * A PayPal Checkout order request: the order's data of the classic PayPal request (amount, order
 * id, description, return and cancel URLs) and the REST application's credentials.
 */
package it.quamezo.bank.paypalcheckout;

public class PayPalReq extends it.quamezo.bank.paypal.PayPalReq {
	private String paypalClientId;
	private String paypalClientSecret;
	private boolean useSandbox;
	private String paypalOrderId;
	private String currency;

	public String getPaypalClientId() {
		return paypalClientId == null ? "" : paypalClientId;
	}

	public void setPaypalClientId(String paypalClientId) {
		this.paypalClientId = paypalClientId;
	}

	public String getPaypalClientSecret() {
		return paypalClientSecret == null ? "" : paypalClientSecret;
	}

	public void setPaypalClientSecret(String paypalClientSecret) {
		this.paypalClientSecret = paypalClientSecret;
	}

	public boolean isUseSandbox() {
		return useSandbox;
	}

	public void setUseSandbox(boolean useSandbox) {
		this.useSandbox = useSandbox;
	}

	public String getPaypalOrderId() {
		return paypalOrderId == null ? "" : paypalOrderId;
	}

	public void setPaypalOrderId(String paypalOrderId) {
		this.paypalOrderId = paypalOrderId;
	}

	public String getCurrency() {
		return currency == null ? "" : currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}

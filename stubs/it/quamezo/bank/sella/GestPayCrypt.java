/*
 * STAND-IN for Sella's GestPayCrypt class, which no package registry serves. It is not Sella's
 * encryption: Encrypt writes the fields that are set as Name=value pairs (values URL-encoded,
 * joined by &) in URL-safe Base64, and Decrypt reads such a string back, the bank's fields too.
 * It decides nothing: the outcome of a payment is only what the string it decrypts carries.
 */
package it.quamezo.bank.sella;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class GestPayCrypt {
	private static final String[] REQUIRED = { "ShopLogin", "Currency", "Amount", "ShopTransactionID" };

	private final Map<String, String> fields = new LinkedHashMap<>();
	private String encryptedString;

	private String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/**
	 * Builds the string locally with no network call, where Sella's class obtains the encrypted
	 * string from Sella's server.
	 */
	public void Encrypt() {
		StringBuilder missing = new StringBuilder();
		for (String name : REQUIRED)
			if (get(name).trim().isEmpty())
				missing.append(' ').append(name);
		if (missing.length() > 0) {
			fields.put("ErrorCode", "1");
			fields.put("ErrorDescription", "Missing:" + missing);
			return;
		}
		StringBuilder plain = new StringBuilder();
		for (String name : fields.keySet())
			if (!get(name).isEmpty())
				plain.append(plain.length() == 0 ? "" : "&").append(name).append('=')
						.append(URLEncoder.encode(get(name), StandardCharsets.UTF_8));
		encryptedString = Base64.getUrlEncoder().encodeToString(plain.toString().getBytes(StandardCharsets.UTF_8));
		fields.put("ErrorCode", "0");
	}

	public void Decrypt() {
		try {
			String plain = new String(Base64.getUrlDecoder().decode(getEncryptedString()), StandardCharsets.UTF_8);
			for (String pair : plain.split("&")) {
				int eq = pair.indexOf('=');
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			fields.put("ErrorCode", "2");
			fields.put("ErrorDescription", "Not a valid encrypted string");
		}
	}

	public String getShopLogin() {
		return get("ShopLogin");
	}

	public void setShopLogin(String value) {
		fields.put("ShopLogin", value);
	}

	public String getCurrency() {
		return get("Currency");
	}

	public void setCurrency(String value) {
		fields.put("Currency", value);
	}

	public String getAmount() {
		return get("Amount");
	}

	public void setAmount(String value) {
		fields.put("Amount", value);
	}

	public String getShopTransactionID() {
		return get("ShopTransactionID");
	}

	public void setShopTransactionID(String value) {
		fields.put("ShopTransactionID", value);
	}

	public String getBuyerName() {
		return get("BuyerName");
	}

	public void setBuyerName(String value) {
		fields.put("BuyerName", value);
	}

	public String getBuyerEmail() {
		return get("BuyerEmail");
	}

	public void setBuyerEmail(String value) {
		fields.put("BuyerEmail", value);
	}

	public String getCustomInfo() {
		return get("CustomInfo");
	}

	public void setCustomInfo(String value) {
		fields.put("CustomInfo", value);
	}

	public void setLanguage(String value) {
		fields.put("Language", value);
	}

	public String getEncryptedString() {
		return encryptedString == null ? "" : encryptedString;
	}

	public void setEncryptedString(String value) {
		encryptedString = value;
	}

	public String getErrorCode() {
		return get("ErrorCode");
	}

	public String getErrorDescription() {
		return get("ErrorDescription");
	}

	public String getTransactionResult() {
		return get("TransactionResult");
	}

	public String getAuthorizationCode() {
		return get("AuthorizationCode");
	}

	public String getBankTransactionID() {
		return get("BankTransactionID");
	}

	public String getAlertCode() {
		return get("AlertCode");
	}

	public String getAlertDescription() {
		return get("AlertDescription");
	}
}

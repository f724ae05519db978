/*
 * Holds the outcome of a financing request: the order it belongs to, two practice identifiers and
 * a status code. Each value is read back trimmed, or as "" when null, and the ApplParmFull
 * reference is only stored and returned.
 */
package it.quamezo.bank.sellaPCredit;

import it.quamezo.db.ApplParmFull;

public class SellaPCreditResp {
	private String pratica;
	private ApplParmFull ap;
	private String ordine;
	private String praticabis;
	private String stato;

	public static final String SELLA_P_CREDIT_VALUTAZIONE = "WW";
	public static final String SELLA_P_CREDIT_KO = "KO";
	public static final String SELLA_P_CREDIT_OK = "OK";
	
	public SellaPCreditResp(ApplParmFull l_ap) {
		super();
		setAp(l_ap);
	}
	public SellaPCreditResp() {
		super();
	}
	public String getOrdine() {
		return (this.ordine==null?"":this.ordine.trim());
	}
	public void setOrdine(String ordine) {
		this.ordine = ordine;
	}
	public ApplParmFull getApFull() {
		return ap;
	}
	public void setAp(ApplParmFull ap) {
		this.ap = ap;
	}
	
	public String getPratica() {
		return (this.pratica==null?"":this.pratica.trim());
	}
	public void setPratica(String pratica) {
		this.pratica = pratica;
	}
	


	public String getPraticabis() {
		return (this.praticabis==null?"":this.praticabis.trim());
	}
	public void setPraticabis(String praticabis) {
		this.praticabis = praticabis;
	}
	/**
	 * Because the value is trimmed, a status padded with spaces still equals one of the two-letter
	 * status constants.
	 */
	public String getStato() {
		return (this.stato==null?"":this.stato.trim());
	}
	public void setStato(String stato) {
		this.stato = stato;
	}

	
}

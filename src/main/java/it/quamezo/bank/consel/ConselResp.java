/*
 * Holds the fields of a Consel response (pratica, praticabis, ordine and stato) with getters that
 * trim them and turn null into an empty string.
 */
package it.quamezo.bank.consel;

import it.quamezo.db.ApplParmFull;

public class ConselResp  {
	private String pratica;
	private ApplParmFull ap;
	private String ordine;
	private String praticabis;
	private String stato;
	/**
	 * Possible stato values; getStato already trims, so its result can be compared with equals
	 * against these.
	 */
	public static final String CONSEL_VALUTAZIONE="WW";
	public static final String CONSEL_KO="KO";
	public static final String CONSEL_OK="OK";
	public ConselResp(ApplParmFull l_ap) {
		super();
		setAp(l_ap);
	}
	public ConselResp() {
		super();
	}

	public String getOrdine() {
		return ordine==null? "":ordine.trim();
	}
	public void setOrdine(String ordine){
		this.ordine= ordine;
	}
public ApplParmFull getApFull() {
	return ap;
}
public void setAp(ApplParmFull ap) {
	this.ap = ap;
}

public String getPratica() {
	return pratica==null? "":pratica.trim();
}
public void setPratica(String pratica) {
	this.pratica = pratica;
}
public String getPraticabis() {
	return praticabis==null? "":praticabis.trim();
}
public void setPraticabis(String praticabis) {
	this.praticabis = praticabis;
}
public String getStato() {
	return stato==null? "":stato.trim();
}
public void setStato(String stato) {
	this.stato = stato;
}
}

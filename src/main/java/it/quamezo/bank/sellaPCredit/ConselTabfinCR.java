/*
 * Search criteria for CONSEL_TABFIN rows, with the same fields as ConselTabfin. Of these,
 * ConselTabfin.findByCR reads only flgTipo, valoreBene and durata; the remaining fields are
 * carried but not used in that query.
 */
package it.quamezo.bank.sellaPCredit;

import it.quamezo.db.ApplParmFull;
import it.quamezo.db.CRAdapter;

public class ConselTabfinCR extends CRAdapter {

	private long id_conselTabfin;
	/**
	 * An empty or blank value means no filter on flgTipo in findByCR.
	 */
	private String flgTipo;
	/**
	 * Only values above 0 filter in findByCR; the value is written into the SQL as a double, e.g.
	 * 1500 gives A.valoreBene=1500.0.
	 */
	private double valoreBene;
	/**
	 * Only values above 0 filter in findByCR, so the default 0 matches any durata.
	 */
	private long durata;
	private double  importoRata;
	private double  tan;
	private double  taeg;
	private double  interessi;
	private double  speseGestSingolaRata;
	private double  speseGestTotaleRata;
	private double  impostaBollo;
	private double  importoTotaleDovuto;
	
	


	public ConselTabfinCR(ApplParmFull newApplParmFull) {
		super(newApplParmFull);
	}

	/**
	 * Leaves all criteria at their defaults, which findByCR treats as no filter on any of the
	 * three fields it reads.
	 */
	public ConselTabfinCR() {
		super();
	}
	public void setId_conselTabfin( long newId_conselTabfin) {
		this.id_conselTabfin = newId_conselTabfin;
	}
	public void setFlgTipo( String newFlgTipo) {
		this.flgTipo = newFlgTipo;
	}

	public void setValoreBene(double newValoreBene) {
		this.valoreBene = newValoreBene;
	}
	public void setDurata(long newDurata) {
		this.durata = newDurata;
	}
	public void setImportoRata(double newImportoRata) {
		this.importoRata = newImportoRata;
	}
	public void setTan(double newTan) {
		this.tan = newTan;
	}
	public void setTaeg(double newTaeg) {
		this.taeg = newTaeg;
	}

	public void setInteressi(double newInteressi) {
		this.interessi = newInteressi;
	}
	public void setSpeseGestSingolaRata(double newSpeseGestSingolaRata) {
		this.speseGestSingolaRata = newSpeseGestSingolaRata;
	}
	public void setSpeseGestTotaleRata(double newSpeseGestTotaleRata) {
		this.speseGestTotaleRata = newSpeseGestTotaleRata;
	}
	public void setImpostaBollo(double newImpostaBollo) {
		this.impostaBollo = newImpostaBollo;
	}
	public void setImportoTotaleDovuto(double newImportoTotaleDovuto) {
		this.importoTotaleDovuto = newImportoTotaleDovuto;
	}


	public long getId_conselTabfin() {
		return this.id_conselTabfin;
	}
	/**
	 * Trimmed here, so a value of only spaces counts as empty and findByCR skips the flgTipo
	 * condition.
	 */
	public String getFlgTipo() {
		return this.flgTipo==null?"":flgTipo.trim();
	}
	public double getValoreBene() {
		return this.valoreBene;
	}
	public long getDurata() {
		return this.durata;
	}
	public double getImportoRata() {
		return this.importoRata;
	}
	public double getTan() {
		return this.tan;
	}
	
	public double getTaeg() {
		return this.taeg;
	}

	public double getInteressi() {
		return this.interessi;
	}
	public double getSpeseGestSingolaRata() {
		return this.speseGestSingolaRata;
	}
	public double getSpeseGestTotaleRata() {
		return this.speseGestTotaleRata;
	}
	public double getImpostaBollo() {
		return this.impostaBollo;
	}
	public double getImportoTotaleDovuto() {
		return this.importoTotaleDovuto;
	}


}

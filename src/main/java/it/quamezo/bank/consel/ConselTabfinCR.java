/*
 * Search criteria for ConselTabfin.findByCR, with the same fields as a table row. Only flgTipo,
 * valoreBene and durata are read by that query; 0 for a number and an empty type mean no filter on
 * that column.
 */
package it.quamezo.bank.consel;

import it.quamezo.db.ApplParmFull;
import it.quamezo.db.CRAdapter;

public class ConselTabfinCR extends CRAdapter  {
private long  id_conselTabfin;
/**
 * Stored untrimmed; getFlgTipo trims and maps null to an empty string, so findByCR can call
 * isEmpty without a null check and binds the trimmed value.
 */
private String flgTipo;
/**
 * Appended as its double text in findByCR with no rounding, so 1000 becomes A.valoreBene=1000.0.
 */
private double  valoreBene;
/**
 * Any value of 0 or below leaves the duration unfiltered.
 */
private long durata;
/**
 * The remaining fields are carried along but are not used as conditions by findByCR.
 */
private double importoRata; 
private double tan; 
private double taeg; 
private double interessi;
private double speseGestSingolaRata;
private double speseGestTotaleRata;
private double impostaBollo; 
private double importoTotaleDovuto;

public ConselTabfinCR(ApplParmFull newApplParmFull) {
	super(newApplParmFull);
}

public ConselTabfinCR() {
	super();
}
public void setId_conselTabfin(long newId_conselTabfin) {
	id_conselTabfin = newId_conselTabfin;
}
public void setFlgTipo(String newFlgTipo) {
	flgTipo = newFlgTipo;
}
public void setValoreBene(double newValoreBene) {
	valoreBene = newValoreBene;
}
public void setDurata(long newDurata) {
	durata = newDurata;
}
public void setImportoRata(double newImportoRata) {
	importoRata = newImportoRata;
}
public void setTan(double newTan) {
	tan = newTan;
}
public void setTaeg(double newTaeg) {
	taeg = newTaeg;
}
public void setInteressi(double newInteressi) {
	interessi = newInteressi;
}
public void setSpeseGestSingolaRata(double newSpeseGestSingolaRata) {
	speseGestSingolaRata = newSpeseGestSingolaRata;
}
public void setSpeseGestTotaleRata(double newSpeseGestTotaleRata) {
	speseGestTotaleRata = newSpeseGestTotaleRata;
}
public void setImpostaBollo(double newImpostaBollo) {
	impostaBollo = newImpostaBollo;
}
public void setImportoTotaleDovuto(double newImportoTotaleDovuto) {
	importoTotaleDovuto = newImportoTotaleDovuto;
}
public long getId_conselTabfin() {
	return id_conselTabfin;
}

public String getFlgTipo() {
	return flgTipo==null? "":flgTipo.trim();
}
public double getValoreBene() {
	return valoreBene;
}
public long getDurata() {
	return durata;
}
public double getImportoRata() {
	return importoRata;
}
public double getTan() {
	return tan;
}
public double getTaeg() {
	return taeg;
}
public double getInteressi() {
	return interessi;
}
public double  getSpeseGestSingolaRata() {
	return speseGestSingolaRata;
}
public double  getSpeseGestTotaleRata() {
	return speseGestTotaleRata;
}
public double  getImpostaBollo() {
	return impostaBollo;
}
public double getImportoTotaleDovuto() {
	return importoTotaleDovuto;
}
}

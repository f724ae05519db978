/*
 * Maps rows of the CONSEL_TABFIN table, one financing option per row: type, good value and
 * duration, with the resulting instalment, rates, charges and total due. findByCR pages through
 * the rows that match whatever criteria are set in a ConselTabfinCR. findByTipoValoreDurata loads
 * the single row for an exact type, value and duration into this object. Both use the connection
 * from the DBAdapter parent and drop it on SQL errors.
 */
package it.quamezo.bank.consel;

import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;
import it.quamezo.db.ResParm;
import it.quamezo.db.WcString;
import it.quamezo.util.Vectumerator;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConselTabfin extends DBAdapter	implements Serializable {
public static final double MIN_FIN = 168.00;
public static final double MAX_FIN = 7500.00;

private long  id_conselTabfin;
private String flgTipo;
private double  valoreBene;
private long durata;
private double importoRata; 
private double tan; 
private double taeg; 
private double interessi;
private double speseGestSingolaRata;
private double speseGestTotaleRata;
private double impostaBollo; 
private double importoTotaleDovuto;

public ConselTabfin(ApplParmFull newApplParmFull) {
	super(newApplParmFull);
}

public ConselTabfin() {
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

/**
 * Deletion is always allowed, and deleteCascade removes nothing else.
 */
protected ResParm checkDeleteCascade() {
	return new ResParm(true);
}
protected void deleteCascade() {

}
/**
 * Each criterion is added only when set: a value or duration above 0, a non-empty type. For
 * valoreBene 1000 and durata 12 the numbers are appended as text, giving A.valoreBene=1000.0 and
 * A.durata=12. The type goes through the single placeholder, which is why it is always bound at
 * index 1.
 */
public Vectumerator findByCR(ConselTabfinCR CR, int pageNumber,int pageRows){
	String s_Sql_Find,s_Sql_Order;
	s_Sql_Find = "select A.* from CONSEL_TABFIN AS A";
	s_Sql_Order="";
	WcString wc = new WcString();
	if (CR.getValoreBene()>0)
		wc.addWc("A.valoreBene="+CR.getValoreBene());
	if (!CR.getFlgTipo().isEmpty())
		wc.addWc("A.flgTipo=?");
	if (CR.getDurata()>0)
		wc.addWc("A.durata="+CR.getDurata());
		try {
			PreparedStatement stmt = getConn().prepareStatement(s_Sql_Find + wc.toString()+s_Sql_Order);	
			// Must mirror the check that added the placeholder, or the statement would be left
			// with an unbound or missing parameter.
			if (!CR.getFlgTipo().isEmpty())
				stmt.setString(1, CR.getFlgTipo());
			return findRows(stmt, pageNumber, pageRows);
	} catch (SQLException e) {
		removeCPConnection();
		handleDebug(e);
		return AB_EMPTY_VECTUMERATOR;
	}
}

public void findByTipoValoreDurata(String l_flgTipo,double l_valore,long l_durata){
	String s_Sql_Find,s_Sql_Order;
	s_Sql_Find = "select A.* from CONSEL_TABFIN AS A";
	s_Sql_Order="";
	WcString wc = new WcString();
		// Unlike findByCR, the value is rounded to a whole unit first: 1234.5 becomes 1235 and
		// 1234.4 becomes 1234.
		wc.addWc("A.valoreBene="+Math.round(l_valore)); // valore arrotondato all'unità
		wc.addWc("A.flgTipo=?");
		wc.addWc("A.durata="+l_durata);
		try {
			PreparedStatement stmt = getConn().prepareStatement(s_Sql_Find + wc.toString()+s_Sql_Order);	
			stmt.setString(1, l_flgTipo);
			// Loads the first matching row into this object and returns nothing; on SQLException
			// the connection is dropped and the error only logged.
			findFirstRecord(stmt);
	} catch (SQLException e) {
		removeCPConnection();
		handleDebug(e);
	}
}
}

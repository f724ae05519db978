/*
 * Maps rows of the CONSEL_TABFIN table, which are searched by flgTipo, valoreBene and durata and
 * carry the figures stored for that combination. findByCR returns a page of matching rows built
 * from a ConselTabfinCR, skipping criteria left empty or zero, and findByTipoValoreDurata runs a
 * lookup on all three values and passes the statement to findFirstRecord. On SQLException both
 * drop the pooled connection and hand the error to handleDebug instead of throwing.
 */
package it.quamezo.bank.sellaPCredit;

import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;
import it.quamezo.db.ResParm;
import it.quamezo.db.WcString;
import it.quamezo.util.Vectumerator;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ConselTabfin extends DBAdapter implements Serializable {
	
	public static final double MIN_FIN=168D;
	public static final double MAX_FIN=7500D;

	private long id_conselTabfin;
	private String flgTipo;
	private double valoreBene;
	private long durata;
	private double  importoRata;
	private double  tan;
	private double  taeg;
	private double  interessi;
	private double  speseGestSingolaRata;
	private double  speseGestTotaleRata;
	private double  impostaBollo;
	private double  importoTotaleDovuto;
	
	


	public ConselTabfin(ApplParmFull newApplParmFull) {
		super(newApplParmFull);
	}

	public ConselTabfin() {}
	public void setId_conselTabfin( long newId_conselTabfin) {
		id_conselTabfin = newId_conselTabfin;
	}
	public void setFlgTipo( String newFlgTipo) {
		flgTipo = newFlgTipo;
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
		return id_conselTabfin;
	}
	public String getFlgTipo() {
		return flgTipo==null?"":flgTipo.trim();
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
	public double getSpeseGestSingolaRata() {
		return speseGestSingolaRata;
	}
	public double getSpeseGestTotaleRata() {
		return speseGestTotaleRata;
	}
	public double getImpostaBollo() {
		return impostaBollo;
	}
	public double getImportoTotaleDovuto() {
		return importoTotaleDovuto;
	}



	/**
	 * Deletion is always allowed: no dependent rows are checked here.
	 */
	@Override
	protected ResParm checkDeleteCascade() {
		return new ResParm(true);
	}

	/**
	 * Nothing further is removed when a row is deleted.
	 */
	@Override
	protected void deleteCascade() {
	}
	
	/**
	 * A valoreBene or durata of 0 or less, or an empty flgTipo, adds no condition, so criteria
	 * left at their defaults add no filter. Numbers are written directly into the SQL text, while
	 * flgTipo is the only ? placeholder, which is why it is always bound at index 1; a new
	 * placeholder added before it would shift that index.
	 */
	public Vectumerator findByCR(ConselTabfinCR CR, int pageNumber, int pageRows) {
		String s_Sql_Find="select A.* from CONSEL_TABFIN AS A";
		String s_Sql_Order="";
		WcString wc=new WcString();
		boolean hasFlgTipo=!CR.getFlgTipo().isEmpty();
		if (CR.getValoreBene()>0) wc.addWc("A.valoreBene=" + CR.getValoreBene());
		if (hasFlgTipo) wc.addWc("A.flgTipo=?");
		if (CR.getDurata()>0) wc.addWc("A.durata="+ CR.getDurata());
		try {
			PreparedStatement stmt = getConn().prepareStatement(s_Sql_Find+wc.toString()+s_Sql_Order);
			if (hasFlgTipo) stmt.setString(1, CR.getFlgTipo());
			return findRows(stmt, pageNumber, pageRows);
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
			// Callers get the shared empty result instead of an exception, so a database error
			// looks the same as no matching rows.
			return AB_EMPTY_VECTUMERATOR;
		}
	}
	
	public void findByTipoValoreDurata(String l_flgTipo, double l_valore, long l_durata) {
		String s_Sql_Find="select A.* from CONSEL_TABFIN AS A";
		String s_Sql_Order="";
		WcString wc=new WcString();
		// The value is rounded to a whole number before use, e.g. 1499.6 becomes 1500, so
		// fractional inputs match the row for the nearest whole amount.
		wc.addWc("A.valoreBene=" + Math.round(l_valore));
		wc.addWc("A.flgTipo=?");
		wc.addWc("A.durata="+ l_durata);
		try {
			PreparedStatement stmt = getConn().prepareStatement(s_Sql_Find+wc.toString()+s_Sql_Order);
			stmt.setString(1, l_flgTipo);
			findFirstRecord(stmt);
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
			
		}
	}

}

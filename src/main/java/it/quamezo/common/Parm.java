/*
 * One application setting: a row of the PARM table, found by its code. A text that is not set
 * reads as "".
 */
package it.quamezo.common;

import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;
import it.quamezo.db.ResParm;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Parm extends DBAdapter {
	private String tipoParm;
	private String codice;
	private String descrizione;
	private long flgAdmin;
	private long flgTipo;
	private String nota;
	private String testo;

	public Parm() {
	}

	public Parm(ApplParmFull ap) {
		super(ap);
	}

	/**
	 * Clears every field, then loads the row of this code, if any: a bean reused for several codes
	 * never keeps the previous code's text.
	 */
	public void findByCodice(String l_codice) {
		tipoParm = codice = descrizione = nota = testo = null;
		flgAdmin = flgTipo = 0;
		try {
			PreparedStatement stmt = getConn().prepareStatement("select * from PARM where CODICE=?");
			stmt.setString(1, l_codice);
			findFirstRecord(stmt);
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
		}
	}

	/**
	 * Updates the row of this code, or inserts it when there is none.
	 */
	public void save() {
		try {
			PreparedStatement stmt = getConn().prepareStatement(
					"update PARM set TIPOPARM=?, DESCRIZIONE=?, FLGADMIN=?, FLGTIPO=?, NOTA=?, TESTO=? where CODICE=?");
			if (execute(stmt) == 0)
				execute(getConn().prepareStatement(
						"insert into PARM (TIPOPARM, DESCRIZIONE, FLGADMIN, FLGTIPO, NOTA, TESTO, CODICE) values (?,?,?,?,?,?,?)"));
		} catch (SQLException e) {
			removeCPConnection();
			handleDebug(e);
		}
	}

	private int execute(PreparedStatement stmt) throws SQLException {
		try (stmt) {
			stmt.setString(1, tipoParm);
			stmt.setString(2, descrizione);
			stmt.setLong(3, flgAdmin);
			stmt.setLong(4, flgTipo);
			stmt.setString(5, nota);
			stmt.setString(6, getTesto());
			stmt.setString(7, codice);
			return stmt.executeUpdate();
		}
	}

	public void setTipoParm(String tipoParm) {
		this.tipoParm = tipoParm;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setFlgAdmin(long flgAdmin) {
		this.flgAdmin = flgAdmin;
	}

	public void setFlgTipo(long flgTipo) {
		this.flgTipo = flgTipo;
	}

	public void setNota(String nota) {
		this.nota = nota;
	}

	public String getTesto() {
		return testo == null ? "" : testo;
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	/**
	 * The text as a number, 0 when it is blank or not a number.
	 */
	public long getNumeroLong() {
		try {
			return Long.parseLong(getTesto().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getNumeroInt() {
		return (int) getNumeroLong();
	}

	/**
	 * For the yes/no settings, whose notes read "0-->NO 1-->SI".
	 */
	public boolean isTrue() {
		return getNumeroLong() == 1;
	}

	public String toString() {
		return getTesto();
	}

	protected ResParm checkDeleteCascade() {
		return new ResParm(true);
	}

	protected void deleteCascade() {
	}
}

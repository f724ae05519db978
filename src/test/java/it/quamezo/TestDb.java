/*
 * Gives each test a named in-memory H2 database created from the schema script on the classpath,
 * plus helpers that save shop settings, run SQL through ApplParmFull's connection and seed the
 * financing table.
 */
package it.quamezo;

import it.quamezo.common.Parm;
import it.quamezo.db.ApplParmFull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** A fresh H2 database built from the library's schema.sql, and the settings a shop enters. */
public class TestDb {

	public static String url(String name) {
		// DB_CLOSE_DELAY=-1 keeps the database alive after its last connection closes, so the test
		// and the servlets, each opening connections on this URL, see the same data.
		return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:it/quamezo/db/schema.sql'";
	}

	public static ApplParmFull newAp(String name) {
		return new ApplParmFull(url(name), "sa", "");
	}

	public static void setParm(ApplParmFull ap, String code, String text) {
		Parm parm = new Parm(ap);
		// Looks the code up before setting and saving it; s10 saves MONETAONLINE_URL several times
		// and relies on the last text being the one read.
		parm.findByCodice(code);
		parm.setCodice(code);
		parm.setTesto(text);
		parm.save();
	}

	public static String query(ApplParmFull ap, String sql) throws SQLException {
		try (Statement st = ap.getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Only the first column of the first row is returned; null when the query finds no
			// rows.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void execute(ApplParmFull ap, String sql) throws SQLException {
		try (Statement st = ap.getConnection().createStatement()) {
			st.execute(sql);
		}
	}

	/** Four financing rows: MPF 1000/12, MPF 1000/24, WIN 1000/12, MPF 2000/12. */
	public static void insertTabfin(ApplParmFull ap) throws SQLException {
		execute(ap, "insert into CONSEL_TABFIN (id_conselTabfin, flgTipo, valoreBene, durata, importoRata, tan, taeg, importoTotaleDovuto) values "
				+ "(1,'MPF',1000,12,83.33,0,0,1000), (2,'MPF',1000,24,41.67,0,0,1000), (3,'WIN',1000,12,87.92,9.5,10.2,1055.04), (4,'MPF',2000,12,166.67,0,0,2000)");
	}
}

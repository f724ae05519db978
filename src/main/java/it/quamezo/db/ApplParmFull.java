/*
 * The application's database and its settings: the PARM table, read by code. The connection is
 * opened on first use and opened again after removeConnection has dropped it.
 */
package it.quamezo.db;

import it.quamezo.common.Parm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ApplParmFull {
	private final String jdbcUrl;
	private final String jdbcUser;
	private final String jdbcPassword;
	private Connection conn;

	public ApplParmFull(String jdbcUrl, String jdbcUser, String jdbcPassword) {
		this.jdbcUrl = jdbcUrl;
		this.jdbcUser = jdbcUser;
		this.jdbcPassword = jdbcPassword;
	}

	public synchronized Connection getConnection() throws SQLException {
		if (conn == null)
			conn = DriverManager.getConnection(jdbcUrl, jdbcUser, jdbcPassword);
		return conn;
	}

	public synchronized void removeConnection() {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		conn = null;
	}

	public Parm getParm(String code) {
		Parm parm = new Parm(this);
		parm.findByCodice(code);
		return parm;
	}
}

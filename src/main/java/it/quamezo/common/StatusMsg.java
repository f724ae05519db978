/*
 * Status messages kept by tag in the STATUS_MSG table (the set-up writes "INIT" while it runs).
 */
package it.quamezo.common;

import it.quamezo.db.ApplParmFull;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Messages are keyed by tag. Each call opens its statement on the ApplParmFull's shared connection
 * and closes it when done.
 */
public class StatusMsg {

	public static void updateMsgByTag(ApplParmFull ap, String tag, String msg) {
		// execute returns -1 on an SQL error, so only a real count of 0 rows leads to the insert;
		// a failed update never inserts.
		if (execute(ap, "update STATUS_MSG set MSG=? where TAG=?", msg, tag) == 0)
			execute(ap, "insert into STATUS_MSG (MSG, TAG) values (?,?)", msg, tag);
	}

	public static void deleteMsgByTag(ApplParmFull ap, String tag) {
		execute(ap, "delete from STATUS_MSG where TAG=?", tag);
	}

	/**
	 * Binds values in order as text; on an SQL error the connection is dropped, so the next call
	 * opens a new one.
	 */
	private static int execute(ApplParmFull ap, String sql, String... values) {
		try (PreparedStatement stmt = ap.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				stmt.setString(i + 1, values[i]);
			return stmt.executeUpdate();
		} catch (SQLException e) {
			ap.removeConnection();
			e.printStackTrace();
			return -1;
		}
	}
}

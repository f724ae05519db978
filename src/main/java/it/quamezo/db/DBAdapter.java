/*
 * Base of the beans mapped on a table. The find methods fill beans from the rows of a query: each
 * column goes to the setter named "set" + the column label, case ignored, converted to its type.
 */
package it.quamezo.db;

import it.quamezo.util.Debug;
import it.quamezo.util.Vectumerator;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDateTime;

public abstract class DBAdapter extends Debug {
	protected static final Vectumerator AB_EMPTY_VECTUMERATOR = new Vectumerator();

	private ApplParmFull ap;

	public DBAdapter() {
	}

	public DBAdapter(ApplParmFull ap) {
		this.ap = ap;
	}

	protected Connection getConn() throws SQLException {
		return ap.getConnection();
	}

	/**
	 * Drops the connection after an SQL error; the next getConn opens a new one.
	 */
	protected void removeCPConnection() {
		ap.removeConnection();
	}

	/**
	 * Page pageNumber (the first is 1) of pageRows rows, or every row when pageRows is 0, each as a
	 * new instance of this class.
	 */
	protected Vectumerator findRows(PreparedStatement stmt, int pageNumber, int pageRows) throws SQLException {
		Vectumerator rows = new Vectumerator();
		int first = pageRows == 0 ? 0 : (pageNumber - 1) * pageRows;
		try (stmt; ResultSet rs = stmt.executeQuery()) {
			for (int row = 0; (pageRows == 0 || row < first + pageRows) && rs.next(); row++) {
				if (row >= first) {
					DBAdapter bean = getClass().getDeclaredConstructor().newInstance();
					bean.fill(rs);
					rows.add(bean);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/**
	 * Fills this bean from the first row, if there is one.
	 */
	protected void findFirstRecord(PreparedStatement stmt) throws SQLException {
		try (stmt; ResultSet rs = stmt.executeQuery()) {
			if (rs.next())
				fill(rs);
		}
	}

	private void fill(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++)
			setProperty(this, md.getColumnLabel(i), rs.getString(i));
	}

	/**
	 * Calls the setter "set" + name, case ignored, with the text converted to its type (String,
	 * long, int, double, float, boolean); false when there is no such setter or the text does not
	 * convert (null does not convert to a number).
	 */
	public static boolean setProperty(Object bean, String name, String text) {
		for (Method m : bean.getClass().getMethods()) {
			if (m.getParameterCount() != 1 || !m.getName().equalsIgnoreCase("set" + name))
				continue;
			try {
				m.invoke(bean, convert(m.getParameterTypes()[0], text));
				return true;
			} catch (RuntimeException | ReflectiveOperationException e) {
				// not this setter's type: try the next one
			}
		}
		return false;
	}

	private static Object convert(Class<?> type, String text) {
		if (type == String.class)
			return text;
		String s = text.trim();
		if (type == long.class || type == Long.class)
			return Long.valueOf(s);
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(s);
		if (type == double.class || type == Double.class)
			return Double.valueOf(s);
		if (type == float.class || type == Float.class)
			return Float.valueOf(s);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(s);
		throw new IllegalArgumentException(type.getName());
	}

	protected abstract ResParm checkDeleteCascade();

	protected abstract void deleteCascade();

	public static void logDebug(boolean debug, String msg) {
		if (debug)
			System.out.println(getNow() + " " + msg);
	}

	public static LocalDateTime getNow() {
		return LocalDateTime.now();
	}
}

/*
 * Builds the where clause of a query from the conditions added, joined by "and".
 */
package it.quamezo.db;

public class WcString {
	private final StringBuilder wc = new StringBuilder();

	public void addWc(String condition) {
		wc.append(wc.length() == 0 ? " where " : " and ").append(condition);
	}

	public String toString() {
		return wc.toString();
	}
}

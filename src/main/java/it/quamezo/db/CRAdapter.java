/*
 * Base of the search criteria beans that the find methods of the DBAdapter classes read.
 */
package it.quamezo.db;

public class CRAdapter {
	private ApplParmFull ap;

	public CRAdapter() {
	}

	public CRAdapter(ApplParmFull ap) {
		this.ap = ap;
	}
}

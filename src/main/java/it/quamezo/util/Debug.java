/*
 * Base of the adapters: where their errors and trace messages go (standard output).
 */
package it.quamezo.util;

public class Debug {

	public void handleDebug(Exception e) {
		e.printStackTrace();
	}

	public void handleDebug(String msg, int level) {
		System.out.println(msg);
	}
}

/*
 * The rows a query returns: a list that can also be walked once as an Enumeration.
 */
package it.quamezo.util;

import java.util.Enumeration;
import java.util.Vector;

public class Vectumerator extends Vector<Object> implements Enumeration<Object> {

	private int next;

	public boolean hasMoreElements() {
		return next < size();
	}

	public Object nextElement() {
		return get(next++);
	}
}

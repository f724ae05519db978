/*
 * The outcome of an operation: its status and, when it failed, why.
 */
package it.quamezo.db;

public class ResParm {
	private boolean status;
	private String errMsg;

	public ResParm(boolean status) {
		this(status, "");
	}

	public ResParm(boolean status, String errMsg) {
		this.status = status;
		this.errMsg = errMsg;
	}

	public boolean getStatus() {
		return status;
	}

	public String getErrMsg() {
		return errMsg == null ? "" : errMsg;
	}
}

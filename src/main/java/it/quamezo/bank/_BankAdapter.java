/*
 * Base class for bank payment adapters: it keeps one ApplParmFull and looks parameters up by key
 * in it, returning an empty Parm when none was set.
 */
package it.quamezo.bank;

import it.quamezo.common.Parm;
import it.quamezo.db.ApplParmFull;
import it.quamezo.util.Debug;

public abstract  class _BankAdapter extends Debug {
	private ApplParmFull ap;
	public static final String DEFAULT_OK_KO_PAGE = "payRes.jsp";
	
	public ApplParmFull getApFull() {
		return ap;
	}
	public void setAp(ApplParmFull ap) {
		this.ap = ap;
	}
	
	public Parm getParm(String theKey) {
		if (getApFull()!=null){
			return getApFull().getParm(theKey);
		}else
		   return new Parm();
	}
	
}

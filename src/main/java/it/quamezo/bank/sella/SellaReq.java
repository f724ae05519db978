/*
 * Carries the outgoing payment request fields for Sella (shop login, currency, amount, transaction
 * ID, buyer data, language, custom info) and registers the application parameters the Sella
 * checkout reads. Every String getter turns null into an empty string, so callers can test with
 * isEmpty or compare without null checks. The language code sent to the bank is derived lazily
 * from lang the first time getMylanguage finds mylanguage unset. initApplicationParms is static
 * and works only on the ApplParmFull passed to it, independent of any instance.
 */
package it.quamezo.bank.sella;

import it.quamezo.bank._BankAdapter;
import it.quamezo.common.Parm;
import it.quamezo.common.StatusMsg;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

public class SellaReq extends _BankAdapter {
	
	/**
	 * Numeric language codes returned by getMylanguage; the mapping from the two-letter lang value
	 * is done in getMylanguageCode.
	 */
	public static final String LANG_CODE_IT="1";
	public static final String LANG_CODE_EN="2";
	public static final String LANG_CODE_ES="3";
	public static final String LANG_CODE_FR="4";
	public static final String LANG_CODE_DE="5";

	public static final String DIV_CODE_LIRA="18";
	public static final String DIV_CODE_EURO="242";

	public static final String P_COD_ESER_SELLA="COD_ESER_SELLA";
	public static final String P_SELLA_FULL="SELLA_FULL";
	
	public static final String DIV_CODE_STERLINE="2";
	public static final String DIV_CODE_YEN="71";
	public static final String DIV_CODE_DOLLARL_HK="103";
	public static final String DIV_CODE_REAL="234";

	private String myshoplogin;
	private String mycurrency ;
	private String myamount ;
	private String myshoptransactionID ;
	private String mybuyername ;
	private String mybuyeremail ;
	private String mylanguage ;
	private String lang;
	private String mycustominfo ;

	public static final String P_PAYMENT_OK_PAGE="SELLA_OK";
	public static final String P_PAYMENT_ERROR_PAGE="SELLA_KO";
	public static final String DIV_CODE_DOLLARI="1";
	

	

	
	public String getMyamount() {
		return myamount==null?"":myamount;
	}
	public void setMyamount(String myamount) {
		this.myamount = myamount;
	}
	public String getMybuyeremail() {
		return mybuyeremail==null?"":mybuyeremail;
	}
	public void setMybuyeremail(String mybuyeremail) {
		this.mybuyeremail = mybuyeremail;
	}
	public String getMybuyername() {
		return mybuyername==null?"":mybuyername;
	}
	public void setMybuyername(String mybuyername) {
		this.mybuyername = mybuyername;
	}
	public String getMycurrency() {
		return mycurrency==null?"":mycurrency;
	}
	public void setMycurrency(String mycurrency) {
		this.mycurrency = mycurrency;
	}
	public String getMycustominfo() {
		return mycustominfo==null?"":mycustominfo;
	}
	public void setMycustominfo(String mycustominfo) {
		this.mycustominfo = mycustominfo;
	}
	/**
	 * 
	 * @return restitusce il codice lingua  privato per la banca Sella:
	 * <br/>1.	Italian Italiano
	 * <br/>2.	English (default) Inglese
	 * <br/>3.	Spanish Spagnolo
	 * <br/>4.	French Francese
	 * <br/>5.	German Tedesco
	 */
	public String getMylanguage() {
		// The derived code is stored back into mylanguage, so later setLang calls have no effect
		// on the result until setMylanguage is given null or an empty string.
		if (this.mylanguage==null || this.mylanguage.isEmpty()) {
			this.mylanguage=getMylanguageCode();
		}
		return mylanguage;
	}
	/**
	 * Compares lang case-insensitively, so "IT" and "it" both give "1"; any other value, including
	 * an empty or null lang (getLang returns ""), falls back to the English code "2".
	 */
	private String getMylanguageCode() {
		if (this.getLang().toLowerCase().equals("it")) return LANG_CODE_IT;
		if (this.getLang().toLowerCase().equals("en")) return LANG_CODE_EN;
		if (this.getLang().toLowerCase().equals("es")) return LANG_CODE_ES;
		if (this.getLang().toLowerCase().equals("fr")) return LANG_CODE_FR;
		if (this.getLang().toLowerCase().equals("de")) return LANG_CODE_DE;
		return LANG_CODE_EN;
	}

	public String getMyshoplogin() {
		return myshoplogin==null?"":myshoplogin;
	}
	public void setMyshoplogin(String myshoplogin) {
		this.myshoplogin = myshoplogin;
	}
	public String getMyshoptransactionID() {
		return myshoptransactionID ==null?"":myshoptransactionID ;
	}
	public void setMyshoptransactionID(String myshoptransactionID) {
		this.myshoptransactionID = myshoptransactionID;
	}

	public void setMylanguage(String mylanguage) {
		this.mylanguage = mylanguage;
	}
	public String getLang() {
		return lang==null?"":lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}


	
	/**
	 * Creates or updates four SELLA parameters through one reused Parm bean; with a null ap it
	 * does nothing. An INIT status message tagged with the SELLA type is set before the work and
	 * deleted after the last save, so it brackets the whole registration.
	 */
	public static void initApplicationParms(ApplParmFull ap) {
		boolean debug=false;
		if (ap!=null) {
			
			DBAdapter.logDebug(debug, "SELLA chechout initParms: start");
			String l_tipoParm="SELLA";
			StatusMsg.updateMsgByTag(ap, "INIT", l_tipoParm);
			
			// The one bean is reused: each block starts with findByCodice for its own code and
			// then overwrites flgAdmin, tipoParm, codice, descrizione, flgTipo and nota before
			// save, so those values always come from this method rather than from the previous
			// block.
			Parm bean=new Parm(ap);
			
			// codice esercente banca SELLA
			bean.findByCodice(P_COD_ESER_SELLA);
			bean.setFlgAdmin(0L);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_COD_ESER_SELLA);
			bean.setDescrizione(P_COD_ESER_SELLA);
			bean.setFlgTipo(0L);
			bean.setNota("CODICE ESERCENTE BANCA SELLA");
			bean.save();
			
			// full del contrato sella
			bean.findByCodice(P_SELLA_FULL);
			bean.setFlgAdmin(0L);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_SELLA_FULL);
			bean.setDescrizione(P_SELLA_FULL);
			// SELLA_FULL is the only one of the four parameters registered with flgTipo 5; the
			// other three use 0.
			bean.setFlgTipo(5L);
			bean.setNota("SPECIFICA SE IL CONTRATTO CON SELLA E' DI TIPO FULL");
			bean.save();
			
			// payment Error
			bean.findByCodice(P_PAYMENT_ERROR_PAGE);
			bean.setFlgAdmin(0L);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_PAYMENT_ERROR_PAGE);
			bean.setDescrizione(P_PAYMENT_ERROR_PAGE);
			bean.setFlgTipo(0L);
			// Testo is defaulted to payRes.jsp only when it is empty after findByCodice, so a
			// non-empty page already present for this code is kept every time the method runs.
			if (bean.getTesto().equals(""))   bean.setTesto("payRes.jsp");
			bean.setNota(P_PAYMENT_ERROR_PAGE);
			bean.save();

			// payment OK
			bean.findByCodice(P_PAYMENT_OK_PAGE);
			bean.setFlgAdmin(0L);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_PAYMENT_OK_PAGE);
			bean.setDescrizione(P_PAYMENT_OK_PAGE);
			bean.setFlgTipo(0L);
			if (bean.getTesto().equals("")) bean.setTesto("payRes.jsp");
			bean.setNota(P_PAYMENT_OK_PAGE);
			bean.save();

			DBAdapter.logDebug(debug, "SELLA chechout initParms: stop");
			StatusMsg.deleteMsgByTag(ap, "INIT");
				
		}
	}

	
	

}

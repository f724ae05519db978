/*
 * Carries the data of a Consel financing request: customer and order fields set by the caller,
 * plus merchant codes read lazily from application parameters. Getters turn a null field into an
 * empty string and mostly trim it, so callers can build the request without null checks. The
 * static initApplicationParms registers the CONSEL parameters that the lazy getters and the result
 * pages depend on. It must have run, and the values been filled in, before a request reads them.
 */
package it.quamezo.bank.consel;

import it.quamezo.common.Parm;
import it.quamezo.common.StatusMsg;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

public class ConselReq {
	public static final String P_COD_TIPO_PRODOTTO_CONSEL="COD_TIPO_PRODOTTO_CONSEL";
private String tipoesec,tabfin,cognome,nome,indirizzo;
private String tel_num,pref_num,data_nascita,testomail;
private ApplParmFull ap;
private String ordine,descri1,parz1,h_merce,h_prod,convenz,impdafin;
public static final String CONSEL_TAB_FIN_90="WIP";
/**
 * Primitive, so an unset advance reads as 0.0 rather than as an empty string like the String
 * fields.
 */
private double anticipo;
private String impspe,codfisc;
public static final String P_CONSEL_IMPORTO_MINIMO="CONSEL_IMPORTO_MINIMO";
public static final String P_CONSEL_TEST="CONSEL_TEST";
public static final String P_CONSEL_OK_PAGE="CONSEL_OK_PAGE";

public static final String CONSEL_TAB_FIN_TASSO_0="MPF";
public static final String CONSEL_TAB_FIN_30="WIN";
public static final String CONSEL_REQUEST_SERVER="https://reserved.e-consel.it/DOL/faces/frmECProntoTuo.jsp";
public static final String P_COD_TIPO_MERCE_CONSEL="COD_TIPO_MERCE_CONSEL";
public static final String P_COD_CONVENZIONE_CONSEL="COD_CONVENZIONE_CONSEL";
public static final String P_CONSEL_ERROR_PAGE="CONSEL_ERROR_PAGE";
public static final String P_CONSEL_RATA0="CONSEL_RATA0";


/**
 * Takes the parameter source that getH_merce, getH_prod and getConvenz read from; the no-argument
 * constructor leaves it null until setAp is called.
 */
public ConselReq(ApplParmFull l_ap) {
	super();
	setAp(l_ap);
}

public ConselReq() {
	super();
}
/**
 * Always returns "T" whatever setTipoesec stored; the field is written but never read here.
 */
public String getTipoesec() {
	return "T";
}
public void setTipoesec(String tipoesec) {
	this.tipoesec = tipoesec;
}
public String getTabfin() {
	return tabfin==null? "":tabfin.trim();
}
public void setTabfin(String tabfin) {
	this.tabfin = tabfin;
}
public String getCognome() {
	return cognome==null? "":cognome.trim();
}
public void setCognome(String cognome) {
	this.cognome = cognome;
}
public String getNome() {
	return nome==null? "":nome.trim();
}
public void setNome(String nome) {
	this.nome = nome;
}
public String getIndirizzo() {
	return indirizzo==null? "":indirizzo.trim();
}
public void setIndirizzo(String indirizzo) {
	this.indirizzo = indirizzo;
}
public String getTel_num() {
	return tel_num==null? "":tel_num.trim();
}
public void setTel_num(String tel_num) {
	this.tel_num = tel_num;
}
public String getPref_num() {
	return pref_num==null? "":pref_num.trim();
}
public void setPref_num(String pref_num) {
	this.pref_num = pref_num;
}
public String getData_nascita() {
	return data_nascita==null? "":data_nascita.trim();
}
public void setData_nascita(String data_nascita) {
	this.data_nascita = data_nascita;
}
public String getTestomail() {
	return testomail==null? "":testomail.trim();
}
public void setTestomail(String testomail) {
	this.testomail = testomail;
}
public String getCodfisc() {
	return codfisc==null? "":codfisc.trim();
}
public void setCodfisc(String codfisc) {
	this.codfisc = codfisc;
}
public String getOrdine() {
	return ordine==null? "":ordine.trim();
}
public void setOrdine(String ordine) {
	this.ordine = ordine;
}
public String getDescri1() {
	return descri1==null? "":descri1.trim();
}
public void setDescri1(String descri1) {
	this.descri1 = descri1;
}
/**
 * Unlike most getters here, parz1, impdafin and impspe come back untrimmed, only mapped from null
 * to an empty string.
 */
public String getParz1() {
	return parz1==null? "":parz1;
}
public void setParz1(String parz1) {
	this.parz1 = parz1;
}
/**
 * Read lazily from the COD_TIPO_MERCE_CONSEL parameter on first call and cached, so a later change
 * to the parameter is not seen by this object; a value given through setH_merce wins. Needs an
 * ApplParmFull set first, otherwise getApFull() is null and the call throws NullPointerException.
 */
public String getH_merce() {
	if (h_merce==null)
		h_merce=getApFull().getParm(P_COD_TIPO_MERCE_CONSEL).getTesto();
	return h_merce;
}
public void setH_merce(String h_merce) {
	this.h_merce = h_merce;
}
/**
 * Same lazy, cached lookup as getH_merce, from COD_TIPO_PRODOTTO_CONSEL, also without trimming.
 */
public String getH_prod() {
	if (h_prod==null)
		h_prod=getApFull().getParm(P_COD_TIPO_PRODOTTO_CONSEL).getTesto();
	return h_prod;
}
public void setH_prod(String h_prod) {
	this.h_prod = h_prod;
}
/**
 * Same lazy lookup from COD_CONVENZIONE_CONSEL, but this one trims the parameter text before
 * caching it.
 */
public String getConvenz() {
	if (convenz==null)
		convenz=getApFull().getParm(P_COD_CONVENZIONE_CONSEL).getTesto().trim();
	return convenz;
}
public void setConvenz(String convenz) {
	this.convenz = convenz;
}
public String getImpdafin() {
	return impdafin==null? "":impdafin;
}
public void setImpdafin(String impdafin) {
	this.impdafin = impdafin;
}
public double getAnticipo() {
	return anticipo;
}
public void setAnticipo(double anticipo) {
	this.anticipo = anticipo;
}
/**
 * Creates or updates the CONSEL application parameters.
 */
public static void initApplicationParms(ApplParmFull ap) {
	if (ap != null)  {				
		DBAdapter.logDebug(true,"CONSEL chechout initParms: start");
		String l_tipoParm="";
		// One Parm bean is reused for every code: each findByCodice loads that code's row, the
		// fixed fields below are rewritten, and save stores it. Text already entered for a code is
		// therefore kept each time this runs.
		Parm bean = new Parm(ap);
		l_tipoParm="CONSEL";
		StatusMsg.updateMsgByTag (ap,"INIT",l_tipoParm);
		bean.findByCodice(P_COD_CONVENZIONE_CONSEL);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_CONVENZIONE_CONSEL);
		bean.setDescrizione(P_COD_CONVENZIONE_CONSEL);
		bean.setFlgTipo(0);
		bean.setNota("CODICE CONVENZIONE CONSEL");
		bean.save();	

		bean.findByCodice(P_COD_TIPO_MERCE_CONSEL);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_TIPO_MERCE_CONSEL);
		bean.setDescrizione(P_COD_TIPO_MERCE_CONSEL);
		bean.setFlgTipo(0);
		bean.setNota("CODICE INDICATIVO MERCE FINANZIATA ");
		bean.save();	

		bean.findByCodice(P_COD_TIPO_PRODOTTO_CONSEL);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_TIPO_PRODOTTO_CONSEL);
		bean.setDescrizione(P_COD_TIPO_PRODOTTO_CONSEL);
		bean.setFlgTipo(0);
		bean.setNota("CODICE INDICATIVO PRODOTTO FINANZIATO");
		bean.save();	
		

		bean.findByCodice(P_CONSEL_ERROR_PAGE);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_CONSEL_ERROR_PAGE);
		bean.setDescrizione(P_CONSEL_ERROR_PAGE);
		bean.setFlgTipo(0);
		// The default result page is only filled in when the text is empty, so a page that is
		// already configured survives reinitialisation.
		if (bean.getTesto().equals(""))
		bean.setTesto("conselRes.jsp");
		bean.setNota(P_CONSEL_ERROR_PAGE);
		bean.save();	
		
		bean.findByCodice(P_CONSEL_OK_PAGE);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_CONSEL_OK_PAGE);
		bean.setDescrizione(P_CONSEL_OK_PAGE);
		bean.setFlgTipo(0);
		if (bean.getTesto().equals(""))
		bean.setTesto("conselRes.jsp");
		bean.setNota(P_CONSEL_OK_PAGE);
		bean.save();	
		
		
		

		bean.findByCodice(P_CONSEL_TEST);
		// CONSEL_TEST is the only parameter here marked with flgAdmin 1; its note says 0 means no
		// and 1 means yes.
		bean.setFlgAdmin(1);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_CONSEL_TEST);
		bean.setDescrizione(P_CONSEL_TEST);
		bean.setFlgTipo(1);
		bean.setNota("0-->NO 1-->SI");
		bean.save();	
		
		bean.findByCodice(P_CONSEL_IMPORTO_MINIMO);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_CONSEL_IMPORTO_MINIMO);
		bean.setDescrizione(P_CONSEL_IMPORTO_MINIMO);
		bean.setFlgTipo(1);
		bean.setNota("CONSEL_IMPORTO_MINIMO");
		bean.save();	
		
		bean.findByCodice(P_CONSEL_RATA0);
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_CONSEL_RATA0);
		bean.setDescrizione(P_CONSEL_RATA0);
		bean.setFlgTipo(1);
		bean.setNota(" ATTIVA ANCHE RATA 0 SOPRA L'IMPORTO DEFINITO DA "+P_CONSEL_IMPORTO_MINIMO+"<BR>0: RATA 0 NON ATTIVA<br>1: RATA 0 ATTIVA");
		bean.save();	
		
		DBAdapter.logDebug(true,"CONSEL chechout initParms: stop");
	}		
}
public String getImpspe() {
	return impspe==null? "":impspe;
}
public void setImpspe(String impspe) {
	this.impspe = impspe;
}
public ApplParmFull getApFull() {
	return ap;
}

public void setAp(ApplParmFull ap) {
	this.ap = ap;
}
}

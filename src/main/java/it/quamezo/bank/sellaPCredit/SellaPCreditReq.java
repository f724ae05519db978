/*
 * Holds the data for a consumer-credit financing request and resolves the settings that depend on
 * the application's parameter store. Customer and order fields are plain strings whose getters
 * turn null into an empty string, and most of them also trim the value. The merchant codes, the
 * request endpoint and the financial table all go through isTest, which reads the
 * SELLA_P_CREDIT_TEST parameter from the ApplParmFull held by the instance. That ApplParmFull must
 * therefore be supplied before those getters run. initApplicationParms is a separate static step
 * that creates or updates the parameters those lookups read.
 */
package it.quamezo.bank.sellaPCredit;

import it.quamezo.common.Parm;
import it.quamezo.common.StatusMsg;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

public class SellaPCreditReq {
	private String tipoesec ;
	private String tabellaFinanziaria ;
	private String cognome;
	private String nome;
	private String indirizzo;
	private String cellulare;
	private String pref_num;
	private String data_nascita;
	private String indirizzo_mail;
	/**
	 * Source of every parameter lookup. It stays null after the no-argument constructor until
	 * setAp is called, and isTest and the code getters read through it.
	 */
	private ApplParmFull ap;
	private String ordine;
	private String descrizioneBene;
	private String anticipoS ;
	private String codiceMerce;
	private String codiceProdotto;
	private String codiceConvenzionato;
	private String importoDaFinanziare;
	public static final String SELLA_P_CREDIT_TAB_FIN_90 = "WIP";
	private double anticipo;
	private String impspe;
	private String codiceFiscale;
	private String numeroTelefono;
	private String commissioni;
	
	/**
	 * Codes of rows in the parameter store, all created or updated by initApplicationParms.
	 */
	public static final String P_SELLA_P_CREDIT_IMPORTO_MINIMO = "SELLA_P_CREDIT_IMPORTO_MINIMO";
	public static final String P_SELLA_P_CREDIT_TEST = "SELLA_P_CREDIT_TEST";
	public static final String P_SELLA_P_CREDIT_OK_PAGE = "SELLA_P_CREDIT_OK_PAGE";
	public static final String SELLA_P_CREDIT_TAB_FIN_TASSO_0 = "MPF";
	public static final String SELLA_P_CREDIT_TAB_FIN_30 = "WIN";
	/**
	 * Production and sandbox endpoints; getRequestServer chooses between them with isTest.
	 */
	public static final String REQUEST_SERVER = "https://secure.sellapersonalcredit.it/econsel/public/entry/pf";
	public static final String REQUEST_SERVER_TEST = "https://sandbox.sellapersonalcredit.it/econsel/public/entry/pf";
	
	
	
	public static final String P_COD_TIPO_MERCE_SELLA_P_CREDIT = "COD_TIPO_MERCE_SELLA_P_CREDIT";
	public static final String P_COD_TIPO_PRODOTTO_SELLA_P_CREDIT = "COD_TIPO_PRODOTTO_SELLA_P_CREDIT";
	public static final String P_COD_CONVENZIONE_SELLA_P_CREDIT = "COD_CONVENZIONE_SELLA_P_CREDIT";
	public static final String P_SELLA_P_CREDIT_ERROR_PAGE = "SELLA_P_CREDIT_ERROR_PAGE";
	
	public static final String P_SELLA_P_CREDIT_RATA0 = "SELLA_P_CREDIT_RATA0";
	


	/**
	 * Constructor to use when lookups are needed, because it stores the parameter source that
	 * isTest and the code getters depend on.
	 */
	public SellaPCreditReq(ApplParmFull l_ap) {
		super();
		setAp(l_ap);
	}

	public SellaPCreditReq() {
		super();
	}

	/**
	 * Always returns the constant "T"; the value given to setTipoesec is not read here.
	 */
	public String getTipoesec() {
		return "T";
	}

	public void setTipoesec(String tipoesec) {
		this.tipoesec = tipoesec;
	}

	public String getTabellaFinanziaria() {
		// In test mode the stored table is ignored and the WIN constant is returned, so a value
		// set through setTabellaFinanziaria only takes effect outside test mode.
		if (isTest()) {
			return SELLA_P_CREDIT_TAB_FIN_30;
		}
		return (this.tabellaFinanziaria==null?"":this.tabellaFinanziaria.trim());
	}

	public void setTabellaFinanziaria(String tabfin) {
		this.tabellaFinanziaria = tabfin;
	}

	public String getCognome() {
		// Like most text getters here, a null field yields "" and any other value is trimmed, so
		// callers never receive null.
		return (this.cognome==null?"":this.cognome.trim());
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getNome() {
		return (this.nome==null?"":this.nome.trim());
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIndirizzo() {
		return (this.indirizzo==null?"":this.indirizzo.trim());
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getNumeroTelefono() {
		return (this.numeroTelefono==null?"":this.numeroTelefono.trim());
	}

	public void setNumeroTelefono(String tel_num) {
		this.numeroTelefono = tel_num;
	}

	public String getPref_num() {
		return (this.pref_num==null?"":this.pref_num.trim());
	}

	public void setPref_num(String pref_num) {
		this.pref_num = pref_num;
	}

	public String getData_nascita() {
		return (this.data_nascita==null?"":this.data_nascita.trim());
	}

	public void setData_nascita(String data_nascita) {
		this.data_nascita = data_nascita;
	}

	public String getIndirizzo_mail() {
		return (this.indirizzo_mail==null?"":this.indirizzo_mail.trim());
	}

	public void setIndirizzo_mail(String testomail) {
		this.indirizzo_mail = testomail;
	}


	public String getCodiceFiscale() {
		return (this.codiceFiscale==null?"":this.codiceFiscale.trim());
	}

	public void setCodiceFiscale(String codfisc) {
		this.codiceFiscale = codfisc;
	}

	public String getOrdine() {
		return (this.ordine==null?"":this.ordine.trim());
	}

	public void setOrdine(String ordine) {
		this.ordine = ordine;
	}

	public String getDescrizioneBene() {
		return (this.descrizioneBene==null?"":this.descrizioneBene.trim());
	}

	public void setDescrizioneBene(String descri1) {
		this.descrizioneBene = descri1;
	}

	public String getAnticipoS() {
		// Only null is guarded here and the value comes back untrimmed; the same holds for
		// getImportoDaFinanziare and getImpspe.
		return (this.anticipoS==null?"":this.anticipoS);
	}

	public void setAnticipoS(String parz1) {
		this.anticipoS = parz1;
	}

	public String getCodiceMerce() {
		// Test mode returns a fixed code before the cached field is consulted, so neither the
		// setter nor the stored parameter is used.
		if (isTest()) {
			return "HT";
		}
		
		// Lazy cache: the first call with a null field reads the merchandise-code parameter text
		// and keeps it for later calls. A value passed to setCodiceMerce beforehand takes
		// precedence and is never replaced.
		if(this.codiceMerce==null){
			this.codiceMerce = this.getApFull().getParm(P_COD_TIPO_MERCE_SELLA_P_CREDIT).getTesto();
		}
		
		return  this.codiceMerce;
		
	}

	/**
	 * Reads the test parameter from the store on every call rather than caching it, so each code
	 * getter and getRequestServer performs its own lookup.
	 */
	public boolean isTest() {
		return this.getApFull().getParm(P_SELLA_P_CREDIT_TEST).isTrue();
	}

	
	public void setCodiceMerce(String h_merce) {
		this.codiceMerce = h_merce;
	}

	public String getCodiceProdotto() {
		if (isTest()) {
			return "50";
		}
		
		// Same lazy caching as getCodiceMerce, applied to the product-code parameter.
		if(this.codiceProdotto==null){
			this.codiceProdotto = this.getApFull().getParm(P_COD_TIPO_PRODOTTO_SELLA_P_CREDIT).getTesto();
		}
		
		return  this.codiceProdotto;
		
		
	}

	
	
	public void setCodiceProdotto(String h_prod) {
		this.codiceProdotto = h_prod;
	}

	public String getCodiceConvenzionato() {
		
		if (isTest()) {
			return "0049613";
		}

		if(this.codiceConvenzionato==null){
			// Unlike the merchandise and product codes, the convention code is trimmed before it
			// is cached.
			this.codiceConvenzionato = this.getApFull().getParm(P_COD_CONVENZIONE_SELLA_P_CREDIT).getTesto().trim();
		}
		
		return  this.codiceConvenzionato;
		
		
	}

	public void setCodiceConvenzionato(String convenz) {
		this.codiceConvenzionato = convenz;
	}

	public String getImportoDaFinanziare() {
		return (this.importoDaFinanziare==null?"":this.importoDaFinanziare);
	}

	public void setImportoDaFinanziare(String impdafin) {
		this.importoDaFinanziare = impdafin;
	}

	public double getAnticipo() {
		// Numeric down payment, kept separately from the anticipoS text; neither setter updates
		// the other.
		return anticipo;
	}

	
	public String getRequestServer() {
		if (isTest()) {
			return REQUEST_SERVER_TEST;
		}

		return REQUEST_SERVER;

	}
	public void setAnticipo(double anticipo) {
		this.anticipo = anticipo;
	}

	/**
	 * Creates or updates, under the SELLA_P_CREDIT parameter type, the parameters this class
	 * reads, and does nothing when ap is null. One Parm instance is reused: each block first calls
	 * findByCodice for its code, then overwrites the descriptive fields and saves.
	 */
	public static void initApplicationParms(ApplParmFull ap) {
		if (ap != null){
		DBAdapter.logDebug(true,"SELLA_P_CREDIT chechout initParms: start");
		
  String l_tipoParm = "";
		
  Parm bean = new Parm(ap);
 
 l_tipoParm = "SELLA_P_CREDIT";
 
 StatusMsg.updateMsgByTag(ap, "INIT", l_tipoParm);

 

	
	
           					
		bean.findByCodice(P_COD_CONVENZIONE_SELLA_P_CREDIT);
		
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_CONVENZIONE_SELLA_P_CREDIT);
		bean.setDescrizione(P_COD_CONVENZIONE_SELLA_P_CREDIT);
		bean.setFlgTipo(0);
		// A non-empty text already present is kept, so running this again only fills in defaults
		// where no value exists yet. The merchandise, product and page parameters use the same
		// guard.
		if (bean.getTesto().equals("")){
			bean.setTesto("0026321");
		}
		bean.setNota("CODICE CONVENZIONE SELLA_P_CREDIT") ;
		bean.save();

		
		bean.findByCodice(P_COD_TIPO_MERCE_SELLA_P_CREDIT);

		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_TIPO_MERCE_SELLA_P_CREDIT);
		bean.setDescrizione(P_COD_TIPO_MERCE_SELLA_P_CREDIT);
		bean.setFlgTipo(0);
		if (bean.getTesto().equals("")){

			bean.setTesto("HT");

		}
		bean.setNota("CODICE INDICATIVO MERCE FINANZIATA ");
		bean.save();
		
		
		bean.findByCodice(P_COD_TIPO_PRODOTTO_SELLA_P_CREDIT);
		
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_COD_TIPO_PRODOTTO_SELLA_P_CREDIT);
		bean.setDescrizione(P_COD_TIPO_PRODOTTO_SELLA_P_CREDIT);
		bean.setFlgTipo(0);
		if (bean.getTesto().equals("")){
			bean.setTesto("50");
		}
		bean.setNota("CODICE INDICATIVO PRODOTTO FINANZIATO") ;
		bean.save();

		
		bean.findByCodice(P_SELLA_P_CREDIT_ERROR_PAGE);
		
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_SELLA_P_CREDIT_ERROR_PAGE);
		bean.setDescrizione(P_SELLA_P_CREDIT_ERROR_PAGE);
		bean.setFlgTipo(0);
		// The error page and the success page both default to the same result page.
		if (bean.getTesto().equals("")){
			bean.setTesto("sellaPCreditRes.jsp");
		}
		bean.setNota(P_SELLA_P_CREDIT_ERROR_PAGE) ;
		bean.save();
		

		bean.findByCodice(P_SELLA_P_CREDIT_OK_PAGE);

		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_SELLA_P_CREDIT_OK_PAGE);
		bean.setDescrizione(P_SELLA_P_CREDIT_OK_PAGE);
		bean.setFlgTipo(0);
		if (bean.getTesto().equals("")){
			bean.setTesto("sellaPCreditRes.jsp");
		}
		bean.setNota(P_SELLA_P_CREDIT_OK_PAGE);
		bean.save();

		// The test flag is the only parameter saved with flgAdmin 1. No default text is assigned
		// to it, and its note gives 0 and 1 as the expected values for the flag that isTest reads
		// through isTrue.
		bean.findByCodice(P_SELLA_P_CREDIT_TEST);
		
		bean.setFlgAdmin(1);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_SELLA_P_CREDIT_TEST);
		bean.setDescrizione(P_SELLA_P_CREDIT_TEST);
		bean.setFlgTipo(5);
		bean.setNota("0-->NO 1-->SI")  ;
		bean.save();

		// Neither the minimum amount nor the instalment-zero switch that follows gets a default
		// text.
		bean.findByCodice(P_SELLA_P_CREDIT_IMPORTO_MINIMO);
		
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_SELLA_P_CREDIT_IMPORTO_MINIMO);
		bean.setDescrizione(P_SELLA_P_CREDIT_IMPORTO_MINIMO);
		bean.setFlgTipo(1);
		bean.setNota(P_SELLA_P_CREDIT_IMPORTO_MINIMO) ;
		bean.save();
		
		bean.findByCodice(P_SELLA_P_CREDIT_RATA0);
		
		bean.setFlgAdmin(0);
		bean.setTipoParm(l_tipoParm);
		bean.setCodice(P_SELLA_P_CREDIT_RATA0);
		bean.setDescrizione(P_SELLA_P_CREDIT_RATA0);
		bean.setFlgTipo(5);
		bean.setNota(" ATTIVA ANCHE RATA 0 SOPRA L'IMPORTO DEFINITO DA SELLA_P_CREDIT_IMPORTO_MINIMO<BR>0: RATA 0 NON ATTIVA<br>1: RATA 0 ATTIVA") ;
		bean.save();
		
		
		
		
		
		DBAdapter.logDebug(true,"SELLA_P_CREDIT chechout initParms: stop");
		}
	}

	public String getImpspe() {
		return (this.impspe==null?"":this.impspe);
	}

	public void setImpspe(String impspe) {
		this.impspe = impspe;
	}

	/**
	 * Returns the stored parameter source, which is null if neither the one-argument constructor
	 * nor setAp supplied one.
	 */
	public ApplParmFull getApFull() {
		return ap;
	}

	public void setAp(ApplParmFull ap) {
		this.ap = ap;
	}

	public String getCellulare() {
		return (this.cellulare==null?"":this.cellulare.trim());
	}

	public void setCellulare(String cellulare) {
		this.cellulare = cellulare;
	}

	public String getCommissioni() {
		return (this.commissioni==null?"":this.commissioni.trim());
	}

	public void setCommissioni(String commissioni) {
		this.commissioni = commissioni;
	}
	
	
}

package it.quamezo.gtbill;

import it.quamezo.bank._BankAdapter;

public class GTBillRes extends _BankAdapter{
	
	/*
	 * txtShopLogin stringa (50) app_merchantid		Identificativo dell’esercente (*)
		------------------------------------------------------------------------------------------------------------------------------------------------------
		txtcurrency intero app_currencyid			Tipo di valuta. Utilizzare i codici ISO-4217 (*)
		------------------------------------------------------------------------------------------------------------------------------------------------------
		txtAmount *** valore																	
		numerico
		con 
		“.“ per le
		migliaia
		e “,”
		per i
		centesimi
		app_amounttotal 
		-----------------------------------------------------------------------------------------------------------------------------------------------------
		Importo totale della transazione (*)
		----------------------------------------------------------------------------------------------------------------------------------------------------
		shopTransactionId
		stringa(50) app_orderid_trx		Identificativo tra l’esercente e la transazione a fronte dell’inserimento di un ordine da parte dell’utente (**)
		----------------------------------------------------------------------------------------------------------------------------------------------------------
		bankTransactionId stringa(50) 		Identificativo banca (**)
		-----------------------------------------------------------------------------------------------------------------------------------------------------
		buyerName*
		* stringa(50) 		Nome dell’acquirente della transazione all’interno dell’e-commerce
		-----------------------------------------------------------------------------------------------------------------------------------------------------------
		buyerEmail*
		* stringa(50) 	app_email 
					Indirizzo mail dell’acquirente
		------------------------------------------------------------------------------------------------------------------------------------------------------------
		TransactionResult stringa(25)		Stato della transazione (**)
		ANNULLO la transazione è stata annullata dall’utente			
		OK la transazione è stata approvata
		KO La transazione è fallita
		
		----------------------------------------------------------------------------------------------------------------------------------------------------------
		authorizationCode stringa(6) 		In caso di transazione approvata è il codice di autorizzazione assegnato all’operazione (**)
		-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		errorCode stringa(3) 		Codici di errore della transazione (**)
		----------------------------------------------------------------------------------------------------------------------------------------------------------
		errorDescription stringa(255)		Descrizione dell’errore (**)
		----------------------------------------------------------------------------------------------------------------------------------------------------------
		bankTransactionID 	stringa(50)	codice assegnato al pagamento dalla banca (**)
		----------------------------------------------------------------------------------------------------------------------------------------------------------
		alertCode stringa(3)		Exxx=Controllo sintattico delle variabili (**)
		Wxxx=Eventuale anomalia, ma il pagamento è andato a buon fine (**)		
		-----------------------------------------------------------------------------------------------------------------------------------------------------------
		alertDescription stringa(255)		Descrizione dell’eventuale problema (**)
		---------------------------------------------------------------------------------------------------------------------------------------------------------
		
		shopTransactionId
		
		authorizationCode
		
		TransactionResult

		
	 */
	
	private String  myshoplogin;
	private int mycurrency;
	private float myamount;
	private String  myshoptrxID;
	private String  mybuyername;
	private String  mybuyeremail;
	private String  mytrxresult;
	private String  myauthcode;
	private String  myerrorcode;
	private String  myerrordescription;
	private String  myerrorbanktrxid;
	private long id_ordine;
	private String  myalertcode;
	private String  myalertdescription;
	private String  mycustominfo;
	
	public GTBillRes(){
		
	}

	// GET/SET
	
	public String getMyalertcode() {
		return myalertcode == null ? "" : myalertcode;
	}


	public void setMyalertcode(String myalertcode) {
		this.myalertcode = myalertcode;
	}


	public String getMyalertdescription() {
		return myalertdescription == null ? "" : myalertdescription;
	}


	public void setMyalertdescription(String myalertdescription) {
		this.myalertdescription = myalertdescription;
	}


	public float getMyamount() {
		return myamount;
	}


	public void setMyamount(float myamount) {
		this.myamount = myamount;
	}


	public String getMyauthcode() {
		return myauthcode == null ? "" : myauthcode;
	}


	public void setMyauthcode(String myauthcode) {
		this.myauthcode = myauthcode;
	}


	public String getMybuyeremail() {
		return mybuyeremail == null ? "" : mybuyeremail;
	}


	public void setMybuyeremail(String mybuyeremail) {
		this.mybuyeremail = mybuyeremail;
	}


	public String getMybuyername() {
		return mybuyername == null ? "" : mybuyername;
	}


	public void setMybuyername(String mybuyername) {
		this.mybuyername = mybuyername;
	}


	public int getMycurrency() {
		return mycurrency;
	}


	public void setMycurrency(int mycurrency) {
		this.mycurrency = mycurrency;
	}


	public String getMycustominfo() {
		return mycustominfo == null ? "" : mycustominfo;
	}


	public void setMycustominfo(String mycustominfo) {
		this.mycustominfo = mycustominfo;
	}


	public String getMyerrorbanktrxid() {
		return myerrorbanktrxid == null ? "" : myerrorbanktrxid;
	}


	public void setMyerrorbanktrxid(String myerrorbanktrxid) {
		this.myerrorbanktrxid = myerrorbanktrxid;
	}


	public String getMyerrorcode() {
		return myerrorcode== null ? "" : myerrorcode;
	}


	public void setMyerrorcode(String myerrorcode) {
		this.myerrorcode = myerrorcode;
	}


	public String getMyerrordescription() {
		return myerrordescription == null ? "" : myerrordescription;
	}


	public void setMyerrordescription(String myerrordescription) {
		this.myerrordescription = myerrordescription;
	}


	public String getMyshoplogin() {
		return myshoplogin == null ? "" : myshoplogin;
	}


	public void setMyshoplogin(String myshoplogin) {
		this.myshoplogin = myshoplogin;
	}


	public String getMyshoptrxID() {
		return myshoptrxID == null ? "" : myshoptrxID;
	}


	public void setMyshoptrxID(String myshoptrxID) {
		this.myshoptrxID = myshoptrxID;
	}


	public String getMytrxresult() {
		return mytrxresult == null ? "" : mytrxresult;
	}


	public void setMytrxresult(String mytrxresult) {
		this.mytrxresult = mytrxresult;
	}

	public long getId_ordine() {
		return id_ordine;
	}



	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}


	
}

/*
 * Holds the payment outcome read from a GestPayCrypt object: fillResponse copies each field,
 * trimming most strings and parsing currency, amount and the shop transaction ID into numbers. The
 * constructor taking a GestPayCrypt fills the object at once, while the no-argument one leaves
 * every field at its default until fillResponse is called. String getters return an empty string
 * for null; mycurrency, myamount and id_ordine keep their previous value, 0 on a new object, when
 * their source text is empty.
 */
package it.quamezo.bank.sella;

import it.quamezo.bank._BankAdapter;

public class SellaResp extends _BankAdapter {
	
	private String myshoplogin ;
	private int mycurrency ;
	private float myamount ;
	private String myshoptrxID ;
	private String mybuyername ;
	private String mybuyeremail ;
	private String mytrxresult ;
	private String myauthcode ;
	private String myerrorcode ;
	private String myerrordescription ;
	private String myerrorbanktrxid ;
	/**
	 * Numeric form of myshoptrxID, set in fillResponse only when that ID is not empty.
	 */
	private long id_ordine;

	private String myalertcode ;
	private String myalertdescription ;

	private String mycustominfo ;
	

	
	
	/**
	 * Leaves every field at its default; call fillResponse before reading the bank's data.
	 */
	public SellaResp() {
		super();
	}

	public SellaResp(GestPayCrypt bean) {
		super();
		this.fillResponse(bean);
	}

	public String getMyalertcode() {
		return myalertcode==null?"":myalertcode;
	}

	/**
	 * Fields are set in the order shown, so a NumberFormatException from a non-numeric currency,
	 * amount or shop transaction ID leaves every field after it untouched; for example an amount
	 * of "12,50" fails Float.parseFloat and nothing from shoptrxid onward is copied. Each
	 * GestPayCrypt getter whose result is trimmed or tested with isEmpty must return a non-null
	 * string.
	 */
	public void fillResponse(GestPayCrypt bean) {
		
		// shop login
		setMyshoplogin(bean.getShopLogin().trim());
		
		// currency
		if (!bean.getCurrency().isEmpty()) setMycurrency(Integer.parseInt(bean.getCurrency()));
		
		// amount
		if (!bean.getAmount().isEmpty()) setMyamount(Float.parseFloat(bean.getAmount()));
		
		// shoptrxid (ID ordine)
		setMyshoptrxID(bean.getShopTransactionID().trim());
		
		// buyer name 
		setMybuyername(bean.getBuyerName().trim());
		
		// buyer email
		setMybuyeremail(bean.getBuyerEmail().trim());
		
		// trx result
		setMytrxresult(bean.getTransactionResult().trim());
		
		// auth code
		setMyauthcode(bean.getAuthorizationCode());
		
		//error code
		setMyerrorcode(bean.getErrorCode());
		
		//error description
		setMyerrordescription(bean.getErrorDescription().trim());
		
		//error bank transaction id
		setMyerrorbanktrxid(bean.getBankTransactionID().trim());
		
		// alert code
		setMyalertcode(bean.getAlertCode().trim());
		
		//alert description
		setMyalertdescription(bean.getAlertDescription().trim());
		
		// custom info
		setMycustominfo(bean.getCustomInfo().trim());
		
		// id ordine shop
		if (!bean.getShopTransactionID().trim().isEmpty()) setId_ordine(Long.parseLong(bean.getShopTransactionID().trim()));
		
	}

	public void setMyalertcode(String myalertcode) {
		this.myalertcode = myalertcode;
	}

	public String getMyalertdescription() {
		return myalertdescription==null?"":myalertdescription;
	}

	public void setMyalertdescription(String myalertdescription) {
		this.myalertdescription = myalertdescription;
	}

	/**
	 * Amount parsed by Float.parseFloat in fillResponse, e.g. "10.50" gives 10.5; it stays 0 on a
	 * new object if the source amount was empty.
	 */
	public float getMyamount() {
		return myamount;
	}

	public void setMyamount(float myamount) {
		this.myamount = myamount;
	}

	/**
	 * The authorization code is stored exactly as received, because fillResponse does not trim it,
	 * unlike most other strings.
	 */
	public String getMyauthcode() {
		return myauthcode==null?"":myauthcode;
	}

	public void setMyauthcode(String myauthcode) {
		this.myauthcode = myauthcode;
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

	public int getMycurrency() {
		return mycurrency;
	}

	public void setMycurrency(int mycurrency) {
		this.mycurrency = mycurrency;
	}

	public String getMycustominfo() {
		return mycustominfo==null?"":mycustominfo;
	}

	public void setMycustominfo(String mycustominfo) {
		this.mycustominfo = mycustominfo;
	}

	public String getMyerrorbanktrxid() {
		return myerrorbanktrxid==null?"":myerrorbanktrxid;
	}

	public void setMyerrorbanktrxid(String myerrorbanktrxid) {
		this.myerrorbanktrxid = myerrorbanktrxid;
	}

	public String getMyerrorcode() {
		return myerrorcode==null?"":myerrorcode;
	}

	public void setMyerrorcode(String myerrorcode) {
		this.myerrorcode = myerrorcode;
	}

	public String getMyerrordescription() {
		return myerrordescription==null?"":myerrordescription;
	}

	public void setMyerrordescription(String myerrordescription) {
		this.myerrordescription = myerrordescription;
	}

	public String getMyshoplogin() {
		return myshoplogin==null?"":myshoplogin;
	}

	public void setMyshoplogin(String myshoplogin) {
		this.myshoplogin = myshoplogin;
	}

	public String getMyshoptrxID() {
		return myshoptrxID==null?"":myshoptrxID;
	}

	public void setMyshoptrxID(String myshoptrxID) {
		this.myshoptrxID = myshoptrxID;
	}

	public String getMytrxresult() {
		return mytrxresult==null?"":mytrxresult;
	}

	public void setMytrxresult(String mytrxresult) {
		this.mytrxresult = mytrxresult;
	}

	/**
	 * Zero on a new object unless fillResponse saw a non-empty shop transaction ID.
	 */
	public long getId_ordine() {
		return id_ordine;
	}

	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}

}

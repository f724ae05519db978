/*
 * Parses one line of a PayPal name=value response into string fields and exposes them to callers.
 * fillResponse reads a single line and calls getAttribute once for each known key. After a read
 * that does not throw, every field it fills holds either the decoded value or "", never null. If
 * the read throws, ACK becomes "Error" and L_LONGMESSAGE0 holds the exception message.
 * isResponseOk then checks ACK. Parsing never touches id_ordine, paymentDone or detailBuyer; they
 * change only through their setters.
 */
package it.quamezo.bank.paypal;

import it.quamezo.bank._BankAdapter;

import java.io.BufferedReader;
import java.net.URLDecoder;

public class PayPalResp extends _BankAdapter {

	public static final String SESS_TOKEN = "_SESS_TOKEN";

    private String ACK;
    private String TIMESTAMP;
    private String VERSION;

    /**
     * Only keys ending in 0 are parsed, so any further numbered entries in the response are
     * ignored.
     */
    private String L_ERRORCODE0;
    private String L_SHORTMESSAGE0;
    private String L_SEVERITYCODE0;
    private String L_LONGMESSAGE0;
    private String CORRELATIONID;
    private String BUILD;

    private String AMT;

    private String EMAIL;
    private String PAYERID;
    private String PAYERSTATUS;
    private String FIRSTNAME;
    private String LASTNAME;
    private String SHIPTOSTREET;
    private String COUNTRYCODE;
    private String SHIPTOCITY;
    private String SHIPTOSTATE;
    private String SHIPTOCOUNTRYCODE;
    private String SHIPTOZIP;
    private String ADDRESSID;
    private String ADDRESSSTATUS;
    private String SHIPTONAME;
    
    private String TRANSACTIONID;
    
    private String TOKEN;
    
    private long id_ordine;
    
    /**
     * Both flags start false, and fillResponse never sets them.
     */
    private boolean paymentDone = false;
    private boolean detailBuyer = false;
    
    
	public final static String SESS_ID_ORDER = "_SESS_ID_ORDER";
	
    public String getACK() {
		return this.ACK == null ? "" : this.ACK;
	}

	public void setACK(String ack) {
		this.ACK = ack;
	}

	public String getBUILD() {
		return this.BUILD == null ? "" : this.BUILD;
	}

	public void setBUILD(String build) {
		this.BUILD = build;
	}

	public String getCORRELATIONID() {
		return this.CORRELATIONID == null ? "" : this.CORRELATIONID;
	}

	public void setCORRELATIONID(String correlationid) {
		this.CORRELATIONID = correlationid;
	}

	public String getTIMESTAMP() {
		return this.TIMESTAMP == null ? "" : this.TIMESTAMP;
	}

	public void setTIMESTAMP(String timestamp) {
		this.TIMESTAMP = timestamp;
	}

	public String getVERSION() {
		return this.VERSION == null ? "" : this.VERSION;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	public String getL_ERRORCODE0() {
		return this.L_ERRORCODE0 == null ? "" : this.L_ERRORCODE0;
	}

	public void setL_ERRORCODE0(String l_errorcode0) {
		L_ERRORCODE0 = l_errorcode0;
	}

	public String getL_LONGMESSAGE0() {
		return this.L_LONGMESSAGE0 == null ? "" : this.L_LONGMESSAGE0;
	}

	public void setL_LONGMESSAGE0(String l_longmessage0) {
		L_LONGMESSAGE0 = l_longmessage0;
	}

	public String getL_SEVERITYCODE0() {
		return this.L_SEVERITYCODE0 == null ? "" : this.L_SEVERITYCODE0;
	}

	public void setL_SEVERITYCODE0(String l_severitycode0) {
		L_SEVERITYCODE0 = l_severitycode0;
	}

	public String getL_SHORTMESSAGE0() {
		return this.L_SHORTMESSAGE0 == null ? "" : this.L_SHORTMESSAGE0;
	}

	public void setL_SHORTMESSAGE0(String l_shortmessage0) {
		L_SHORTMESSAGE0 = l_shortmessage0;
	}

    public String getTOKEN() {
		return this.TOKEN == null ? "" : this.TOKEN;
    }

    public void setTOKEN(String token) {
       this.TOKEN = token;
    }
    
    public String getADDRESSID() {
        // Returns null before fillResponse runs. After it runs, an absent key gives "".
        return ADDRESSID;
    }
    public void setADDRESSID(String addressid) {
        ADDRESSID = addressid;
    }
    public String getADDRESSSTATUS() {
        return ADDRESSSTATUS;
    }
    public void setADDRESSSTATUS(String addressstatus) {
        ADDRESSSTATUS = addressstatus;
    }
	public String getCOUNTRYCODE() {
		return COUNTRYCODE;
	}
	
	/**
	 * True only for an exact "Success". Any other ACK, including "" when the key is missing and
	 * "Error" from a failed read, gives false.
	 */
	public boolean isResponseOk(){
		return getACK().equals("Success");
	}
	
	public void setCOUNTRYCODE(String countrycode) {
		COUNTRYCODE = countrycode;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String email) {
		EMAIL = email;
	}
	public String getFIRSTNAME() {
		return FIRSTNAME;
	}
	/**
	 * Reads one line from the reader and does not close it.
	 */
	public void fillResponse(BufferedReader reader) {
		String resp;
		
		try {
			// Only the first line is parsed. If readLine returns null, the searches in
			// getAttribute run on the text "&null", so every field ends as "" and ACK ends as "".
			resp = reader.readLine();
			
			// These values are provisional: the calls below overwrite both, and ACK or
			// L_LONGMESSAGE0 become "" when their key is missing from the line. They remain only
			// if a later step throws, which the setters and getAttribute, catching its own
			// exceptions, do not do.
			this.setACK("Success");
			
			this.setL_LONGMESSAGE0(resp);

			this.setAMT(this.getAttribute(resp,"AMT"));
			this.setACK(this.getAttribute(resp,"ACK"));
			this.setTOKEN(this.getAttribute(resp,"TOKEN"));
			this.setADDRESSID(this.getAttribute(resp,"ADDRESSID"));
			this.setADDRESSSTATUS(this.getAttribute(resp,"ADDRESSSTATUS"));
			this.setBUILD(this.getAttribute(resp,"BUILD"));
			this.setCORRELATIONID(this.getAttribute(resp,"CORRELATIONID"));
			this.setCOUNTRYCODE(this.getAttribute(resp,"COUNTRYCODE"));
			this.setEMAIL(this.getAttribute(resp,"EMAIL"));
			this.setFIRSTNAME(this.getAttribute(resp,"FIRSTNAME"));
			this.setL_ERRORCODE0(this.getAttribute(resp,"L_ERRORCODE0"));
			this.setL_LONGMESSAGE0(this.getAttribute(resp,"L_LONGMESSAGE0"));
			this.setL_SEVERITYCODE0(this.getAttribute(resp,"L_SEVERITYCODE0"));
			this.setLASTNAME(this.getAttribute(resp,"LASTNAME"));

			this.setPAYERID(this.getAttribute(resp,"PAYERID"));
			this.setPAYERSTATUS(this.getAttribute(resp,"PAYERSTATUS"));

			this.setSHIPTOCITY(this.getAttribute(resp,"SHIPTOCITY"));
			this.setSHIPTOCOUNTRYCODE(this.getAttribute(resp,"SHIPTOCOUNTRYCODE"));
			this.setSHIPTONAME(this.getAttribute(resp,"SHIPTONAME"));
			this.setSHIPTOSTREET(this.getAttribute(resp,"SHIPTOSTREET"));
			this.setSHIPTOSTATE(this.getAttribute(resp,"SHIPTOSTATE"));
			this.setSHIPTOZIP(this.getAttribute(resp,"SHIPTOZIP"));
			this.setTIMESTAMP(this.getAttribute(resp,"TIMESTAMP"));
			this.setVERSION(this.getAttribute(resp,"VERSION"));
			
			this.setTRANSACTIONID(this.getAttribute(resp,"TRANSACTIONID"));
			
			
		} catch (Exception e){
			// Reached when readLine throws. Fields set before the failure keep their earlier
			// values.
			this.setACK("Error");
			this.setL_LONGMESSAGE0(e.getMessage());
			e.printStackTrace();
		}
		
	}
		
	// Returns the decoded value following "attr=", at the start or after a '&', up to the next '&', or "" if not found
	private String getAttribute(String resp, String attr) {
		int idxStart;
		int idxStop;
		String result = "";
		
		try {
			// The '&' prefix lets the first pair match like the others and ties a match to the
			// start of a pair. Searching for AMT therefore does not hit "XAMT=". Only the first
			// occurrence of the key is used.
			if (("&" + resp).indexOf("&" + attr + "=") < 0) {
				return "";
			} else {
				// The match index in the prefixed string plus the key length plus 1 gives the
				// value start in the unprefixed resp. For "ACK=Success&TOKEN=EC-1", TOKEN matches
				// at 12, giving 12+5+1=18, where "EC-1" starts.
				idxStart = ("&" + resp).indexOf("&" + attr + "=") + attr.length() + 1;
				idxStop = resp.substring(idxStart).indexOf("&") + idxStart;
				// No '&' after the value means indexOf gave -1, so idxStop fell below idxStart.
				// The value then runs to the end of the line: 17 becomes 22 in the example above.
				if (idxStop < idxStart) {
					idxStop = resp.length();
				}
				// Single-argument decode uses the platform default charset. A malformed % escape
				// throws IllegalArgumentException, which is caught below.
				result = URLDecoder.decode(resp.substring(idxStart,idxStop));
			}
		} catch (Exception e) {
			// Failures print only the key name and give "", so a bad value looks the same as a
			// missing key.
			System.out.println(attr);
			return "";
		}
		
		return result;
	}

	public void setFIRSTNAME(String firstname) {
		FIRSTNAME = firstname;
	}
	public String getLASTNAME() {
		return LASTNAME;
	}
	public void setLASTNAME(String lastname) {
		LASTNAME = lastname;
	}
	public String getPAYERID() {
		return PAYERID;
	}
	public void setPAYERID(String payerid) {
		PAYERID = payerid;
	}
	public String getPAYERSTATUS() {
		return PAYERSTATUS;
	}
	public void setPAYERSTATUS(String payerstatus) {
		PAYERSTATUS = payerstatus;
	}

	public String getSHIPTOCITY() {
		return this.SHIPTOCITY == null ? "" : this.SHIPTOCITY;
	}

	public void setSHIPTOCITY(String shiptocity) {
		this.SHIPTOCITY = shiptocity;
	}

	public String getSHIPTOCOUNTRYCODE() {
		return this.SHIPTOCOUNTRYCODE == null ? "" : this.SHIPTOCOUNTRYCODE;
	}

	public void setSHIPTOCOUNTRYCODE(String shiptocountrycode ) {
		this.SHIPTOCOUNTRYCODE = shiptocountrycode;
	}

	public String getSHIPTONAME() {
		return this.SHIPTONAME == null ? "" : this.SHIPTONAME;
	}

	public void setSHIPTONAME(String shiptoname) {
		this.SHIPTONAME = shiptoname;
	}

	public String getSHIPTOSTATE() {
		return this.SHIPTOSTATE == null ? "" : this.SHIPTOSTATE;
	}

	public void setSHIPTOSTATE(String shiptostate) {
		this.SHIPTOSTATE = shiptostate;
	}

	public String getSHIPTOSTREET() {
		return this.SHIPTOSTREET == null ? "" : this.SHIPTOSTREET;
	}

	public void setSHIPTOSTREET(String shiptostreet) {
		this.SHIPTOSTREET = shiptostreet;
	}

	public String getSHIPTOZIP() {
		return this.SHIPTOZIP == null ? "" : this.SHIPTOZIP;
	}

	public void setSHIPTOZIP(String shiptozip) {
		this.SHIPTOZIP = shiptozip;
	}

	public String getAMT() {
		return this.AMT;
	}

	public void setAMT(String amt) {
		this.AMT = amt;
	}

	public long getId_ordine() {
		return id_ordine;
	}

	public void setId_ordine(long id_ordine) {
		this.id_ordine = id_ordine;
	}

	public boolean isDetailBuyer() {
		return detailBuyer;
	}

	public void setDetailBuyer(boolean detailBuyer) {
		this.detailBuyer = detailBuyer;
	}

	public boolean isPaymentDone() {
		return paymentDone;
	}

	public void setPaymentDone(boolean paymentDone) {
		this.paymentDone = paymentDone;
	}

	public String getTRANSACTIONID() {
		return TRANSACTIONID;
	}

	public void setTRANSACTIONID(String transactionid) {
		TRANSACTIONID = transactionid;
	}

	
}

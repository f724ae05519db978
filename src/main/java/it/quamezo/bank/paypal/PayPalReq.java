/*
 * Holds the outgoing data for a PayPal Express Checkout exchange (amount, order id, cancel and
 * return URLs, token, payer id, description and ship-to fields) and sets up the application
 * parameters that configure it. Callers fill an instance through its setters. Most getters turn
 * null into "", so getShippingAddressString can URL-encode every ship-to value and join them into
 * one name=value string. initApplicationParms is static and needs no instance: it looks up and
 * saves one PAYPAL-typed parameter record per P_ code, and gives default text only to the currency
 * and the three result pages.
 */
package it.quamezo.bank.paypal;

import it.quamezo.bank._BankAdapter;
import it.quamezo.common.Parm;
import it.quamezo.common.StatusMsg;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

import java.net.URLEncoder;

public class PayPalReq extends _BankAdapter {

    private static final long serialVersionUID = -3355707562295063479L;

    /**
     * Names of the three Express Checkout API operations: set, get details and do payment.
     */
    public final static String MTH_SET_EXPRESS_CHECKOUT = "SetExpressCheckout";

	private double amt;
        
	private long id_ordine;
    private String cancelURL;
    private String returnUrl;

    /**
     * Upper-case fields use the same names as the keys that getShippingAddressString writes for
     * them.
     */
    private String TOKEN;
    private String PAYERID;
    private String SHIPTOCITY;
    private String SHIPTOCOUNTRYCODE;
    private String SHIPTONAME;
    private String SHIPTOSTATE;
    private String SHIPTOSTREET;
    private String SHIPTOZIP;

    private String DESC;
    
    /**
     * Codes of the parameter records written by initApplicationParms; each code is also stored as
     * that record's description and note.
     */
    public final static String P_API_PASSWORD = "PAYPAL_API_PWD";
    public final static String P_API_SIGNATURE = "PAYPAL_API_SIGNATURE";
    public final static String P_API_USE_CERTIFICATE = "PAYPAL_USE_CERTIFICATE";
    public final static String P_API_USERNAME = "PAYPAL_API_USERNAME";
    public final static String P_CANCEL_URL = "PAYPAL_CANCELURL";
    public final static String P_CURRENCY = "PAYPAL_CURRENCY";
    public final static String P_PAGE_STYLE = "PAYPAL_PAGE_STYLE";
    public final static String P_PAYMENT_DETAIL_PAGE = "PAYPAL_DETAIL";
    public final static String P_PAYMENT_ERROR_PAGE = "PAY_PAL_KO";
    public final static String P_PAYMENT_OK_PAGE = "PAYPAL_OK";
    public final static String P_RETURN_URL = "PAYPAL_RETURNURL";
    
    public final static String MTH_GET_EXPRESS_CHECKOUT_DETAIL = "GetExpressCheckoutDetails";
    public final static String MTH_DO_EXPRESS_CHECKOUT_PAYMENT = "DoExpressCheckoutPayment";

    public final static String CMD_ADDROVERRIDE = "ADDROVVERRIDE=1";
    public final static String CMD_PAGESTILE = "PAGESTYLE";
    public final static String CMD_PAYACT_AUTH = "PAYMENTACTION=Authorization";

	public double getAmt() {
		return amt;
	}

	public void setAmt(double amt) {
		this.amt = amt;
	}

	public String getCancelURL() {
		// Like most getters here, this returns "" instead of null, so callers can compare or
		// encode the value without a null check.
		return this.cancelURL == null ? "" : this.cancelURL;
	}

	public void setCancelURL(String cancelURL) {
		this.cancelURL = cancelURL;
	}

	public String getReturnUrl() {
		return this.returnUrl == null ? "" : this.returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

    public String getTOKEN() {
		return this.TOKEN == null ? "" : this.TOKEN;
    }

    public void setTOKEN(String token) {
       this.TOKEN = token;
    }
    
    public String getPAYERID() {
        // Unlike the neighbouring getters, this returns the raw field, which is null until
        // setPAYERID is called.
        return PAYERID;
    }

    public void setPAYERID(String payerid) {
        PAYERID = payerid;
    }
    
    public String getSHIPTOCITY() {
        return this.SHIPTOCITY == null ? "" : this.SHIPTOCITY;
    }
    
    
    public String getSHIPTOCOUNTRYCODE() {
        return this.SHIPTOCOUNTRYCODE == null ? "" : this.SHIPTOCOUNTRYCODE;
    }
    

    public String getSHIPTONAME() {
        return this.SHIPTONAME == null ? "" : this.SHIPTONAME;
    }
    

    public String getSHIPTOSTATE() {
        return this.SHIPTOSTATE == null ? "" : this.SHIPTOSTATE;
    }


    public String getSHIPTOSTREET() {
        return this.SHIPTOSTREET == null ? "" : this.SHIPTOSTREET;
    }
    

    public String getSHIPTOZIP() {
        return this.SHIPTOZIP == null ? "" : this.SHIPTOZIP;
    }

    public long getId_ordine() {
        return id_ordine;
    }

    public void setId_ordine(long id_ordine) {
        this.id_ordine = id_ordine;
    }
    
    /**
     * Builds the ship-to request string with keys in a fixed order: SHIPTONAME, DESC,
     * SHIPTOSTREET, SHIPTOCITY, SHIPTOSTATE, SHIPTOCOUNTRYCODE, SHIPTOZIP, then a literal
     * ADDROVERRIDE=1 with nothing encoded.
     */
    public String getShippingAddressString() {
    	// An unset field comes out as "KEY=" because its getter returns "", which also keeps
    	// URLEncoder.encode away from null. The one-argument encode uses the platform default
    	// charset and turns spaces into '+'. For example, a street of "Via Roma 1" becomes
    	// "SHIPTOSTREET=Via+Roma+1".
    	return new StringBuilder()
    			.append("SHIPTONAME")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTONAME()))
    			.append("&")
    			.append("DESC")
    			.append("=")
    			.append(URLEncoder.encode(this.getDESC()))
    			.append("&")
    			.append("SHIPTOSTREET")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTOSTREET()))
    			.append("&")
    			.append("SHIPTOCITY")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTOCITY()))
    			.append("&")
    			.append("SHIPTOSTATE")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTOSTATE()))
    			.append("&")
    			.append("SHIPTOCOUNTRYCODE")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTOCOUNTRYCODE()))
    			.append("&")
    			.append("SHIPTOZIP")
    			.append("=")
    			.append(URLEncoder.encode(this.getSHIPTOZIP()))
    			.append("&")
    			.append("ADDROVERRIDE=1")
    			.toString();
    			
    }

    public void setSHIPTOCITY(String shiptocity) {
        this.SHIPTOCITY = shiptocity;
    }
    

    public void setSHIPTOCOUNTRYCODE(String shiptocountrycode) {
        this.SHIPTOCOUNTRYCODE = shiptocountrycode;
    }
    

    public void setSHIPTONAME(String shiptoname) {
        this.SHIPTONAME = shiptoname;
    }
    
    public void setSHIPTOSTATE(String shiptostate) {
        this.SHIPTOSTATE = shiptostate;
    }
    
    public void setSHIPTOSTREET(String shiptostreet) {
        this.SHIPTOSTREET = shiptostreet;
    }
    
    public void setSHIPTOZIP(String shiptozip) {
        this.SHIPTOZIP = shiptozip;
    }

    /**
     * Takes ap, the application parameter context that every Parm read and write goes through.
     */
    public static void initApplicationParms(ApplParmFull ap) {
    	// The flag is fixed at true, so both logDebug calls below always pass debugging on.
    	boolean debug = true;
    	
    	// A null ap makes the method do nothing at all, not even set the INIT status message.
    	if (ap != null) {    		
    		
    		DBAdapter.logDebug(debug, "Paypal initParms: start");
    		
    		String l_tipoParm = "PAYPAL";
    		
    		// One Parm bean is reused for every code, so each block below starts with findByCodice
    		// to point the bean at the record for its own code before it changes and saves it.
    		Parm bean = new Parm(ap) ;    		
    		
            // The INIT message is set before any write and removed only after the last save, with
            // no try/finally. If a save throws, the message stays.
            StatusMsg.updateMsgByTag(ap, "INIT",l_tipoParm);
            
            /*
            PAYPAL_CURRENCY
				Valuta di pagamento es EUR
			PAYPAL_PAGE_STYLE
				Stile della pagina se specificata
			PAYPAL_DETAIL
				Pagina di dettaglio del pagamento
			PAYPAL_OK
				Pagina di riferimento in caso di completamento ok del pagamento
			PAY_PAL_KO
				Pagina di riferimento in caso di errore
            */

            bean.findByCodice(PayPalReq.P_API_PASSWORD);         
            // Each run overwrites only the admin flag, type, code, description, type flag and
            // note. The block never sets the text, so a value already entered for the code is
            // kept.
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_API_PASSWORD);
            bean.setDescrizione(PayPalReq.P_API_PASSWORD);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_API_PASSWORD);
            
            bean.save();
            
            
            bean.findByCodice(PayPalReq.P_API_SIGNATURE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_API_SIGNATURE);
            bean.setDescrizione(PayPalReq.P_API_SIGNATURE);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_API_SIGNATURE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_API_USE_CERTIFICATE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_API_USE_CERTIFICATE);
            bean.setDescrizione(PayPalReq.P_API_USE_CERTIFICATE);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_API_USE_CERTIFICATE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_API_USERNAME);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_API_USERNAME);
            bean.setDescrizione(PayPalReq.P_API_USERNAME);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_API_USERNAME);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_CANCEL_URL);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_CANCEL_URL);
            bean.setDescrizione(PayPalReq.P_CANCEL_URL);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_CANCEL_URL);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_CURRENCY);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_CURRENCY);
            bean.setDescrizione(PayPalReq.P_CURRENCY);
            bean.setFlgTipo(0L);
            
            // The EUR default goes in only when the stored text is empty, so a currency that is
            // already set survives later runs.
            if (bean.getTesto().equals("")) {
            	bean.setTesto("EUR");
            }
            
            bean.setNota(PayPalReq.P_CURRENCY);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_PAGE_STYLE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_PAGE_STYLE);
            bean.setDescrizione(PayPalReq.P_PAGE_STYLE);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_PAGE_STYLE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_PAYMENT_DETAIL_PAGE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_PAYMENT_DETAIL_PAGE);
            bean.setDescrizione(PayPalReq.P_PAYMENT_DETAIL_PAGE);
            bean.setFlgTipo(0L);
            
            // The detail, error and OK pages each default to the same page, payPalRes.jsp, and
            // only when their text is empty.
            if (bean.getTesto().equals("")) {
            	bean.setTesto("payPalRes.jsp" );
            }
            
            bean.setNota(PayPalReq.P_PAYMENT_DETAIL_PAGE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_PAYMENT_ERROR_PAGE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_PAYMENT_ERROR_PAGE);
            bean.setDescrizione(PayPalReq.P_PAYMENT_ERROR_PAGE);
            bean.setFlgTipo(0L);
            
            if (bean.getTesto().equals("")) {
            	bean.setTesto("payPalRes.jsp" );
            }
            
            bean.setNota(PayPalReq.P_PAYMENT_ERROR_PAGE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_PAYMENT_OK_PAGE);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_PAYMENT_OK_PAGE);
            bean.setDescrizione(PayPalReq.P_PAYMENT_OK_PAGE);
            bean.setFlgTipo(0L);
            
            if (bean.getTesto().equals("")) {
            	bean.setTesto("payPalRes.jsp" );
            }
            
            bean.setNota(PayPalReq.P_PAYMENT_OK_PAGE);
            
            bean.save();
            
            bean.findByCodice(PayPalReq.P_RETURN_URL);         
            bean.setFlgAdmin(0L);
            bean.setTipoParm(l_tipoParm);
            bean.setCodice(PayPalReq.P_RETURN_URL);
            bean.setDescrizione(PayPalReq.P_RETURN_URL);
            bean.setFlgTipo(0L);
            bean.setNota(PayPalReq.P_RETURN_URL);
            
            bean.save();
            
            DBAdapter.logDebug(debug, "Paypal initParms: stop");
            StatusMsg.deleteMsgByTag(ap, "INIT");
    	}
	}

	public String getDESC() {
		// The text is trimmed, so the DESC pair in getShippingAddressString never carries leading
		// or trailing whitespace.
		return DESC == null ? "" : DESC.trim();
	}

	public void setDESC(String dESC) {
		DESC = dESC;
	}


}

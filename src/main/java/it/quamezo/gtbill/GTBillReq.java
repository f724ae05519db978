/*
 * Holds the amounts, currency and single-item details of one payment request. It also registers
 * the three administrative parameters that the gateway integration reads. initApplicationParms
 * stores merchant ID, site ID and return URL as application parameters. The servlet fills an
 * instance from the HTTP request and reads it back through the getters, which turn null into an
 * empty string and normalise amount separators.
 */
package it.quamezo.gtbill;

import it.quamezo.bank._BankAdapter;
import it.quamezo.common.Parm;
import it.quamezo.db.ApplParmFull;

public class GTBillReq extends _BankAdapter {
	/**
	 * Parameter codes under which initApplicationParms stores these values and under which the
	 * servlet later reads them.
	 */
	public static final String P_GTBILL_MERCHANT_ID = "GTBILL_MERCHANT_ID";
	public static final String P_GTBILL_SITE_ID = "GTBILL_SITE_ID";
	public static final String P_GTBILL_RETURN_URL = "GTBILL_RETURN_URL";

	public static final String DIV_CODE_EURO = "EUR";
	public static final String DIV_CODE_DOLLARI = "USD";
	public static final String DIV_CODE_STERLINE = "GBP";
	public static final String DIV_CODE_CAN = "CAD";
	public static final String DIV_CODE_REAL = "234";

	/**
	 * Raw values exactly as set; the getters turn null into an empty string, so the servlet's URL
	 * encoding always receives a string.
	 */
	private String mycurrencyid;
	private String myamounttotal;
	private String myamountshipping;

	private String myitemname;
	private String myitemquantity;
	private String myitemamount;
	private String myitemdesc;

	public static final String FORM_URL_POST = "https://sale.GTBill.com/quickpay.aspx";
	/**
	 * Default endpoint that the servlet queries with a GET query string.
	 */
	public static final String PROG_LANG_URL_POST = "https://sale.GTBill.com/quickpay2.aspx";
	/**
	 * Prefix for the browser redirect; the servlet appends the trimmed body returned by the query.
	 */
	public static final String PROG_LANG_URL_POST_REDIRECT = "https://sale.GTBill.com/quickpay.aspx?refid=";

	// funzione per inizializzare i parametri di default
	public static void initApplicationParms(ApplParmFull ap) {
		// A null parameter holder makes the call do nothing.
		if (ap != null) {
			// One bean is reused for all three records. Each block first looks the record up by
			// its code, then sets its fields and saves, and that order must be kept in every
			// block.
			Parm bean = new Parm(ap);
			String l_tipoParm = "GTBILL";

			/*
			 * 1) il merchant id
			 */
			bean.findByCodice(P_GTBILL_MERCHANT_ID);
			// The admin flag, type group and type flag are the same for all three parameters; only
			// code, description and note differ.
			bean.setFlgAdmin(1);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_GTBILL_MERCHANT_ID);
			bean.setDescrizione(P_GTBILL_MERCHANT_ID);
			bean.setFlgTipo(0);
			bean.setNota("MERCHANT ID ASSEGNATO DALLA BANCA");
			bean.save();

			/*
			 * 2) il site id
			 */
			bean.findByCodice(P_GTBILL_SITE_ID);
			bean.setFlgAdmin(1);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_GTBILL_SITE_ID);
			bean.setDescrizione(P_GTBILL_SITE_ID);
			bean.setFlgTipo(0);
			bean.setNota("SITE ID ASSEGNATO DALLA BANCA");
			bean.save();
			
			
			/*
			 * 3) l URL di RITORNO
			 */
			bean.findByCodice(P_GTBILL_RETURN_URL);
			bean.setFlgAdmin(1);
			bean.setTipoParm(l_tipoParm);
			bean.setCodice(P_GTBILL_RETURN_URL);
			bean.setDescrizione(P_GTBILL_RETURN_URL);
			bean.setFlgTipo(0);
			bean.setNota("URL AL QUALE SI DEVE RITORNARE DOPO IL PAGAMENTO");
			bean.save();

			
		}
	}

	public String getMyamounttotal() {
		// Dots first become commas, then all commas become dots, so every separator ends up a dot:
		// "12,50" gives "12.50" and "1.234,56" gives "1.234.56".
		return myamounttotal == null ? "" : myamounttotal.replace(".", ",").replace(",", ".");
	}

	public void setMyamounttotal(String myamount) {
		this.myamounttotal = myamount;
	}

	public String getMycurrencyid() {
		return mycurrencyid == null ? "" : mycurrencyid;
	}

	public void setMycurrencyid(String mycurrency) {
		this.mycurrencyid = mycurrency;
	}

	public String getMyamountshipping() {
		return myamountshipping == null ? "" : myamountshipping;
	}

	public void setMyamountshipping(String myamountshipping) {
		this.myamountshipping = myamountshipping;
	}

	public String getMyitemname() {
		return myitemname == null ? "" : myitemname;
	}

	public void setMyitemname(String myitemname) {
		this.myitemname = myitemname;
	}

	public String getMyitemquantity() {
		return myitemquantity == null ? "" : myitemquantity;
	}

	public void setMyitemquantity(String myitemquantity) {
		this.myitemquantity = myitemquantity;
	}

	public String getMyitemamount() {
		// Same separator normalisation as the total amount.
		return myitemamount == null ? "" : myitemamount.replace(".", ",").replace(",", ".");
	}

	public void setMyitemamount(String myitemamount) {
		this.myitemamount = myitemamount;
	}

	public String getMyitemdesc() {
		return myitemdesc == null ? "" : myitemdesc;
	}

	public void setMyitemdesc(String myitemdesc) {
		this.myitemdesc = myitemdesc;
	}

}

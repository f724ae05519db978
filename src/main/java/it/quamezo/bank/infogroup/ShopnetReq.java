/*
 * Holds the outgoing fields of a Shopnet payment request and seeds the stored parameters used by
 * that flow. Each single-letter field is stored raw by its setter, and its getter returns it
 * trimmed, or "" when it was never set. getAction supplies the form target and falls back to
 * DEFAULT_SHOPNET_ACTION when no action is set. initApplicationParms is static and works on the
 * database through Parm rather than on an instance. getNf2 and getCC are helpers for formatting
 * amounts and card names.
 */
package it.quamezo.bank.infogroup;

import it.quamezo.bank._BankAdapter;
import it.quamezo.common.Parm;
import it.quamezo.common.StatusMsg;
import it.quamezo.db.ApplParmFull;
import it.quamezo.db.DBAdapter;

import java.text.NumberFormat;
import java.util.Locale;

public class ShopnetReq extends _BankAdapter {

   /*
    *L = 0 --> italiano
    *L = 1 --> inglese
    *D = 1 --> euro
    */
  public static final String LANG_CODE_IT="0";
  public static final String LANG_CODE_EN="1";
  public static final String LANG_CODE_ES="2";
  public static final String LANG_CODE_DE="3";

  public static final String DIV_CODE_EURO="1";

  /**
   * Each instance's own formatter, since a NumberFormat is not safe to share between threads; it is
   * built lazily on the first getNf2 call and reused after that.
   */
  private NumberFormat nf2;

  /**
   * The fields f to e hold the values as the caller set them; trimming and the null-to-empty
   * mapping happen only in the getters, so a blank value and an unset one both read back as "".
   */
  private String f;
  private String l;
  private String m;
  private String o;
  private String i;
  private String d;
  private String p;
  private String c;
  private String u;
  private String n;
  private String e;

  /**
   * When this is null, getAction returns the default endpoint; a value that was set but is blank
   * is trimmed to "" and not replaced by the default.
   */
  private String action;

  static public final String P_PAYMENT_ERROR_PAGE = "PAY_KO";
  static public final String  P_PAYMENT_OK_PAGE = "PAY_OK";

  /**
   * These codes are the inputs that getCC turns into display names, for example CC_AMEX (3)
   * becomes "American Express".
   */
  static public final long CC_DINERS = 2;
  static public final long CC_MASTERCARD = 1;
  static public final long CC_AMEX = 3;
  static public final long CC_VISA = 0;

  /**
   * Parameter codes written by initApplicationParms under the SHOPNET type, together with PAY_OK
   * and PAY_KO.
   */
  static public final String P_SHOPNET_PID = "SHOPNET_PID";
  static public final String P_SHOPNET_ID = "SHOPNET_ID";

   static public final String DEFAULT_SHOPNET_ACTION = "https://ecommerce.infogroup.it/shopnetplus/do";


   public ShopnetReq() {
   }
   public ShopnetReq(String l_lang)  {
      this.setlang(l_lang);
  }
   /**
    * The match ignores case, so "EN" and "en" both give LANG_CODE_EN, and any other code falls
    * back to Italian; l_lang must not be null, because toLowerCase is called on it directly.
    */
   private void setlang(String l_lang) {
     if (l_lang.toLowerCase().equals("it"))
        this.setL(ShopnetReq.LANG_CODE_IT);
     else if  (l_lang.toLowerCase().equals("en"))
        this.setL(ShopnetReq.LANG_CODE_EN);
    else if  (l_lang.toLowerCase().equals("es"))
       this.setL(ShopnetReq.LANG_CODE_ES);
    else
       this.setL(ShopnetReq.LANG_CODE_IT);

  }
  // f
  /**
   * in uscita
   * Identificazione dell'esercente (parametro della compagnia “arqTrustId).
   * Valore numerico utilizzato per individuare uno specifico arquier
   */

  public String getF() {
    return f==null ? "": f.trim();
  }

  public void setF(String l_f) {
    this.f = l_f;
  }

  // l
  /**
   * Id lingua nella quale verranno mostrate alcune pagine di
   * SHOP NET
   */
  public String getL() {
    return l==null ? "": l.trim();
  }

  public void setL(String l_l) {
    this.l = l_l;
  }

   /**
   * in uscita
   * m contiene il numero d'ordine associato all'acquisto,
   * può essere usato per altri scopi in quanto viene ritornato come
   * eco nei risultati di accettazione o rifiuto.
   */
  public String getM() {
    return m==null ? "": m.trim();
  }

  public void setM(String l_m) {
    this.m = l_m;
  }

   /**
   * in uscita
   * uno solo tra i e o può essere valorizzato.
   */
  public String getO() {
    return o==null ? "": o.trim();
  }

  public void setO(String l_o) {
    this.o = l_o;
  }

  // i
  /**
   * in uscita
   * Ammontare dell'ordine. La valuta del campo è Euro.
   * Il parametro può essere espresso nei seguenti formati:
   *      XXXX,YY oppure XXXX.YY (centesimi di euro inclusi, senza punti di separazione)
   */
  public String getI() {
    return i==null ? "": i.trim();
  }

  public void setI(String l_i) {
    this.i = l_i;
  }

  /*
   * D
   * Valuta del parametro i.
   * Il valore di D = 1 indica l’operazione in Euro.
   */
  public String getD() {
    return d==null ? "": d.trim();
  }

  public void setD(String l_d) {
    this.d = l_d;
  }

  /*
   * P
   * Identificazione dello shopID relativo al terminale di
   * una divisa specifica (parametro della compagnia “payToken).
   * Se il campo non viene inizializzato il sistema utilizza
   * il terminale di default (EUR)
   */
  public String getP() {
    return p==null ? "": p.trim();
  }

  public void setP(String l_p) {
    this.p = l_p;
  }

   public String getC() {
     return c==null ? "": c.trim();
   }

  public void setC(String l_c) {
    this.c = l_c;
  }

  /*
   * U
   * URL a cui l’utilizzatore della carta di credito è automaticamente
   * girato al termine della procedura di pagamento.
   *
   * Verrà richiamata in get, quindi i parametri saranno
   * concatenati al path fissato in questo campo.
   */
  public String getU() {
    return u==null ? "": u.trim();
  }

  public void setU(String l_u) {
    this.u = l_u;
  }

  /*
   * n
   * (non obbligatorio indispensabile) Nome del negozio (usato per la mail generata).
   */
  public String getN() {
    return n==null ? "": n.trim();
  }

  public void setN(String l_n) {
    this.n = l_n;
  }

  /*
   * e
   * (non obbligatorio indispensabile) Mail del negozio (usato per la mail generata)
   */
  public String getE() {
    return e==null ? "": e.trim();
  }

  public void setE(String l_e) {
    this.e = l_e;
  }

  /**
   * Unlike the other getters, this one never returns "" for an unset value: null maps to
   * DEFAULT_SHOPNET_ACTION.
   */
  public String getAction() {
    return this.action==null ? ShopnetReq.DEFAULT_SHOPNET_ACTION : this.action.trim();
  }

  public void setAction(String l_action) {
    this.action = l_action;
  }

  public void setImporto(double l_importo) {
    this.setI(String.format(Locale.ITALIAN, "%.2f", l_importo));
  }
  /**
   * The formatter uses the Italian locale with exactly two decimals, so 1234.5 formats as
   * "1.234,50" (comma for decimals, dot for grouping).
   */
  public NumberFormat getNf2() {
    if (this.nf2==null) {
      this.nf2 = NumberFormat.getInstance(Locale.ITALIAN);
      this.nf2.setMaximumFractionDigits(2);
      this.nf2.setMinimumFractionDigits(2);
    }
    return this.nf2;
  }

  /**
   * Creates or updates four SHOPNET parameters (PAY_KO, PAY_OK, SHOPNET_ID, SHOPNET_PID) through a
   * single Parm bean; a null ap does nothing. Each block looks up the code, overwrites its type,
   * code, description, flags and note, and then saves it.
   */
  public static void initApplicationParms(ApplParmFull ap) {

    if (ap != null) {
      DBAdapter.logDebug(true, "shopnet  chechout initParms: start");
      String l_tipoParm = "SHOPNET";
      StatusMsg.updateMsgByTag(ap,  "INIT", l_tipoParm);
      Parm bean = new Parm(ap);
      bean.findByCodice("PAY_KO");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("PAY_KO");
      bean.setDescrizione("PAY_KO");
      bean.setFlgTipo(0L);
      // An existing testo value is kept, so running this again does not overwrite a result page
      // someone has configured; only an empty value gets the default page.
      if (bean.getTesto().equals(""))
        bean.setTesto("payRes.jsp");
      bean.setNota("PAY_KO");
      bean.save();

      bean.findByCodice( "PAY_OK");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("PAY_OK");
      bean.setDescrizione("PAY_OK");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("payRes.jsp");
      bean.setNota("PAY_OK");
      bean.save();

      // SHOPNET_ID and SHOPNET_PID get no default testo, so their values must be entered by hand.
      bean.findByCodice( "SHOPNET_ID");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("SHOPNET_ID");
      bean.setDescrizione("SHOPNET_ID");
      bean.setFlgTipo(0L);
      bean.setNota("SHOPNET_ID");
      bean.save();

      bean.findByCodice( "SHOPNET_PID");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("SHOPNET_PID");
      bean.setDescrizione("SHOPNET_PID");
      bean.setFlgTipo(0L);
      bean.setNota("SHOPNET_PID");
      bean.save();

      DBAdapter.logDebug(true, "shopnet  chechout initParms: stop");
    }
  }

  /**
   * Maps CC_VISA (0), CC_MASTERCARD (1), CC_DINERS (2) and CC_AMEX (3) to card names; any other
   * code returns "??".
   */
  public static final String getCC(long l_cc) {
    // The long is cast to int before the switch, because Java cannot switch on a long.
    switch((int)l_cc) {
      case 1:
          return "Mastercard";
      case 2:
        return "Diners";
      case 3:
        return "American Express";
      case 0:
         return "Visa";
    }
      return "??";
  }

}

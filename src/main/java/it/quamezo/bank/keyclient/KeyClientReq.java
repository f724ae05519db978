/*
 * Builds the redirect URL for a KeyClient payment and signs it with a mac. The URL carries the
 * alias, amount, currency, transaction code, mail, language and return URLs. The mac hashes
 * codTrans, divisa, the normalised amount and the merchant key, so all four must be set before
 * getMac or any URL builder is called. getTestRequestUrl swaps in the test alias, a fixed amount
 * and the sample key. initApplicationParms seeds the KEY CLIENT parameters that hold the key,
 * alias, result pages and response URLs.
 */
package it.quamezo.bank.keyclient;

import it.quamezo.bank._BankAdapter;
import it.quamezo.common.Parm;
import it.quamezo.db.ApplParmFull;
import it.quamezo.reg.EcDc;

import java.net.URLEncoder;

public class KeyClientReq extends _BankAdapter {
  
  /*
   * alias: indicato sul contratto di acquisizione
   * importo: senza punto o virgola (100) oppure con punto e due decimali (1.00)
   * codTrans: deve essere un numero univoco tra diverse transazioni
   * divisa: codice KeyClient della valuta
   * mail: mail dell'acquirente
   * url_back: opzionale, in caso di cancellazione del pagamento l'acquirente viene re-indirizzato a questo url
   * url: al termine del pagamento vengono rilanciati in post i dati del form a questo url
   * mac: md5 (in base64) di codTrans, divisa, importo e di una chiave definita da KeyClient, in quest'ordine.
   *      Esempio: "codTrans=ordine1129divisa=242importo=1chiave"
   */

  static public final String LANG_CODE_IT="ITA";
  static public final String LANG_CODE_EN="ENG";
  static public final String LANG_CODE_ES="SPA";
  static public final String LANG_CODE_FR="FRA";
  static public final String LANG_CODE_DE="GER";
  static public final String LANG_CODE_ITA_ENG = "ITA-ENG";
  static public final String LANG_CODE_JPN = "JPN";

  static public final String DIV_CODE_LIRA="18";
  /**
   * Currency codes meant for divisa; DIV_CODE_EURO is the value that the mac example in the class
   * comment uses.
   */
  static public final String DIV_CODE_EURO="242";
  static public final String DIV_CODE_STERLINE="2";
  static public final String DIV_CODE_YEN="71";
  static public final String DIV_CODE_DOLLARL_HK="103";
  static public final String DIV_CODE_REAL="234";
  static public final String DIV_CODE_DOLLARI="1";

  static public final String REQ_URL="https://ecommerce.cim-italia.it/ecomm/DispatcherServlet";

  private String divisa;
  private String codTrans;
  private String mail;
  private String importo; // deve essere xxxx.yy (oppure senza il "." gli ultimi di due cifre sono i decimali)
  private String languageId;
  private String alias;
  private String key;
  private String url; // url da contattare in caso di successo della transazione
  private String url_back; // url da contattare in caso di insuccesso della transazione

  /**
   * Codes of the stored parameters created by initApplicationParms; the P_ names must stay in step
   * with the literals used there.
   */
  static public final String P_KC_KEY = "KC_KEY";
  public static final String P_URL_RESPONSE = "KC_URL_RESPONSE";
  static public final String P_KC_ALIAS = "KC_ALIAS";
  static public final String  P_PAYMENT_OK_PAGE = "KC_PAY_OK";
  static public final String P_PAYMENT_ERROR_PAGE = "KC_PAY_KO";
  public static final String P_URL_RESPONSE_NULL = "KC_URL_RESPONSE_NULL";

  /**
   * Also written as the default KC_ALIAS value, and used by getTestRequestUrl.
   */
  static public final String TEST_ALIAS="payment_testm_urlmac";

  public String getCodTrans() {
    return this.codTrans==null ? "" : codTrans;
  }

  public void setCodTrans(String l_codTrans) {
    codTrans = l_codTrans;
  }

  public String getImporto() {
    return importo==null ? "" : importo;
  }

  public void setImporto(String l_importo) {
    importo = l_importo;
  }

  public String getMail() {
    return mail==null ?  "" : mail;
  }

  public void setMail(String l_mail) {
    this.mail = l_mail;
  }

  public String getDivisa() {
    return divisa==null ? "" : divisa;
  }

  public void setDivisa(String l_divisa) {
    this.divisa = l_divisa;
  }

  public String getAlias() {
    return this.alias==null ? "" : alias;
  }

  public void setAlias(String l_alias) {
    this.alias = l_alias;
  }

  private String getMylanguageCode() {
    // Converts a two-letter code, in any case, to KeyClient's three-letter form, for example "De"
    // gives "GER"; an unknown or empty code gives "".
    if (getLanguageId().toLowerCase().equals("it")) return LANG_CODE_IT;
    if (getLanguageId().toLowerCase().equals("en")) return LANG_CODE_EN;
    if (getLanguageId().toLowerCase().equals("es")) return LANG_CODE_ES;
    if (getLanguageId().toLowerCase().equals("fr")) return LANG_CODE_FR;
    if (getLanguageId().toLowerCase().equals("de")) return LANG_CODE_DE;
    
    return "";
  }

  /*
   * mac calcolato con la chiave di esempio
   */
  public String getMacEsempio() {
    // The amount is fixed at 1 and a sample key is used, which matches the importo=1 that
    // getTestRequestUrl sends.
    String temp = "codTrans="+getCodTrans()+"divisa="+getDivisa()+"importo=1"+"esempiodicalcolomac";
    String res = "";
    try {
      res = URLEncoder.encode(EcDc.encode64String(EcDc.cryptMD5Plain(temp)), "UTF-8");

    }
    catch(Exception e) { e.printStackTrace();  }
    return res;
  }

  public String getMac() {
    // The field order codTrans, divisa, importo, key must not change, since the hash covers the
    // concatenated text. With codTrans "A1", divisa "242" and importo "2.5", the text is
    // "codTrans=A1divisa=242importo=250" followed by the key. A null key is concatenated as the
    // word null.
    String temp = "codTrans="+getCodTrans()+"divisa="+getDivisa()+"importo="+getImportoUrl()+this.getKey();
    String res = "";
    try {
      // The result is hashed by EcDc.cryptMD5Plain, Base64-encoded by EcDc.encode64String and
      // URL-encoded as UTF-8; if any step throws, the trace is printed and "" is returned.
      res = URLEncoder.encode(EcDc.encode64String(EcDc.cryptMD5Plain(temp)), "UTF-8");

    }
    catch(Exception e) { e.printStackTrace();  }
    return res;
  }

  public String getLanguageId() {
    return languageId==null ? "" : languageId;
  }

  public void setLanguageId(String languageId) {
    this.languageId = languageId;
  }

  /**
   * The layout is the same as getRequestUrl, except that importo is appended as stored rather than
   * through getImportoUrl. The mac still hashes the normalised amount, so both match only when
   * importo is already in that form.
   */
  public String getFullRequestUrl() {
    StringBuffer theUrl = new StringBuffer(KeyClientReq.REQ_URL);
    theUrl.append("?alias=");
    // Parameters other than mac are appended without encoding, so their values must already be
    // valid in a query string.
    theUrl.append(this.getAlias());
    theUrl.append("&importo=");
    theUrl.append(getImporto());
    theUrl.append("&divisa=");
    theUrl.append(this.getDivisa());
    theUrl.append("&codTrans=");
    theUrl.append(this.getCodTrans());
    theUrl.append("&mail=");
    theUrl.append(this.getMail());
    theUrl.append("&mac=");
    try {
      theUrl.append(this.getMac());
    }
    catch(Exception ex) {ex.printStackTrace();}
    theUrl.append("&languageId=");
    theUrl.append(this.getLanguageId());
    theUrl.append("&url=");
    theUrl.append(this.getUrl());
    // url_back is optional: the parameter is left out when its trimmed value is empty.
    if (!getUrl_back().isEmpty()) {
      theUrl.append("&url_back=");
      theUrl.append(this.getUrl_back());
    }
    return theUrl.toString();
  }

  public String getRequestUrl() {
    // In this URL the amount sent is the same normalised getImportoUrl value that getMac hashes.
    StringBuffer theUrl = new StringBuffer(KeyClientReq.REQ_URL);
          theUrl.append("?alias=");
          theUrl.append(this.getAlias());
          theUrl.append("&importo=");
          theUrl.append(getImportoUrl());
          theUrl.append("&divisa=");
          theUrl.append(this.getDivisa());
          theUrl.append("&codTrans=");
          theUrl.append(this.getCodTrans());
          theUrl.append("&mail=");
          theUrl.append(this.getMail());
          theUrl.append("&mac=");
          try {
            theUrl.append(this.getMac());
          }
          catch(Exception ex) {ex.printStackTrace();}
          theUrl.append("&languageId=");
          theUrl.append(this.getLanguageId());
          theUrl.append("&url=");
          theUrl.append(this.getUrl());
          if (!getUrl_back().isEmpty()) {
            theUrl.append("&url_back=");
            theUrl.append(this.getUrl_back());
          }
          return theUrl.toString();
    }

  public String getKey() {
    return key;
  }


  public void setKey(String l_key){
    this.key = l_key;
  }

  /*
   * Il formato dell'importo, può essere:
   * senza punto o virgola: 100
   * o con punto e due decimali: 1.00
   */
  public String getImportoUrl() {
    // With no amount set, this returns "0000".
    if (this.importo==null)
      return "0000";

    String temp = importo;

    // A value with no dot gets "00" appended, so "12" becomes "1200".
    if (temp.indexOf('.')<0) {
      temp+="00";
    }
    else if (temp.length()-temp.indexOf('.')<3) {
      temp+="0";
    }

    // Removing the dot leaves the amount in hundredths, so "12.50" becomes "1250".
    return temp.replace(".","");
  }

  public String getUrl() {
    return this.url==null ?"" : this.url.trim();
  }

  public void setUrl(String l_url) {
    this.url = l_url;
  }

  public String getUrl_back() {
    return this.url_back==null ?"" : this.url_back.trim();
  }

  public void setUrl_back(String l_url_back) {
    this.url_back = l_url_back;
  }

  /**
   * The test alias and importo=1 are fixed, and the mac comes from getMacEsempio, so only codTrans
   * and divisa affect the signature.
   */
  public String getTestRequestUrl() {
    StringBuffer theUrl = new StringBuffer(KeyClientReq.REQ_URL);
    theUrl.append("?alias=");
    theUrl.append(KeyClientReq.TEST_ALIAS);
    theUrl.append("&importo=1");
    theUrl.append("&divisa=");
    theUrl.append(this.getDivisa());
    theUrl.append("&codTrans=");
    theUrl.append(this.getCodTrans());
    theUrl.append("&mail=");
    theUrl.append(this.getMail());
    theUrl.append("&mac=");
    try {
      theUrl.append(this.getMacEsempio());
    }
    catch(Exception ex) {ex.printStackTrace();}
    theUrl.append("&languageId=");
    theUrl.append(this.getLanguageId());
    theUrl.append("&url=");
    theUrl.append(this.getUrl());
    if (!getUrl_back().isEmpty()) {
      theUrl.append("&url_back=");
      theUrl.append(this.getUrl_back());
    }
    return theUrl.toString();
  }

  /**
   *
   * @param ap ApplParmFull
   */
  public static void initApplicationParms(ApplParmFull ap) {
    // Seeds six KEY CLIENT parameters with one reused Parm bean. Each block looks the code up,
    // overwrites its type, code, description, flags and note, and saves; a null ap does nothing.
    if (ap != null) {
      String l_tipoParm = "KEY CLIENT";
      Parm bean = new Parm(ap);
      bean.findByCodice("KC_PAY_KO");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_PAY_KO");
      bean.setDescrizione("KC_PAY_KO");
      bean.setFlgTipo(0L);
      // Only an empty testo receives the default, so values already configured survive a second
      // run.
      if (bean.getTesto().equals(""))
        bean.setTesto("payRes.jsp");
      bean.setNota("KC_PAY_KO");
      bean.save();

      bean.findByCodice(  "KC_PAY_OK");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_PAY_OK");
      bean.setDescrizione("KC_PAY_OK");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("payRes.jsp");
      bean.setNota("KC_PAY_OK");
      bean.save();

      // The default key is the sample key that getMacEsempio uses, and the default alias equals
      // TEST_ALIAS, so a fresh install signs in the same way as the test URL.
      bean.findByCodice(  "KC_KEY");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_KEY");
      bean.setDescrizione("KC_KEY");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("esempiodicalcolomac");
      bean.setNota("KC_KEY. mac di esempio: esempiodicalcolomac");
      bean.save();

      bean.findByCodice(  "KC_ALIAS");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_ALIAS");
      bean.setDescrizione("KC_ALIAS");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("payment_testm_urlmac");
      bean.setNota("KC_KEY. ALIAS DI TEST: payment_testm_urlmac");
      bean.save();

      // Both response URL parameters get the same default receipt address when their testo is
      // empty.
      bean.findByCodice(  "KC_URL_RESPONSE_NULL");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_URL_RESPONSE_NULL");
      bean.setDescrizione("KC_URL_RESPONSE_NULL");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("http://localhost/td/RicevutaKC.abl");
      bean.setNota("KC_URL_RESPONSE_NULL");
      bean.save();

      bean.findByCodice( "KC_URL_RESPONSE");
      bean.setFlgAdmin(0);
      bean.setTipoParm(l_tipoParm);
      bean.setCodice("KC_URL_RESPONSE");
      bean.setDescrizione("KC_URL_RESPONSE");
      bean.setFlgTipo(0L);
      if (bean.getTesto().equals(""))
        bean.setTesto("http://localhost/td/RicevutaKC.abl");
      bean.setNota("KC_URL_RESPONSE");
      bean.save();
    }
  }
}

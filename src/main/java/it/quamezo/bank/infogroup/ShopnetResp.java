/*
 * Holds the values returned by a Shopnet payment. It combines numeric fields with the
 * authorization code, and getStato and getCodiceAutorizzazione offer descriptive names for getS
 * and getA.
 */
package it.quamezo.bank.infogroup;

import it.quamezo.bank._BankAdapter;

public class ShopnetResp extends _BankAdapter {

  private long m; // numero ordine
  private long o; // importo criptato
  private long l; // numero della transazione nel sistema
  private String codiceAutorizzazione; // codice di 6 caratteri fornito dal sistema di autorizzazione
  /**
   * Status value read through getStato; STATO_TRANS_NON_RICH (1) and STATO_TRANS_GESTITA (2) are
   * the named states.
   */
  private long s;

  private long id_ordine;

  static public final long STATO_TRANS_NON_RICH = 1;
  static public final long STATO_TRANS_GESTITA = 2;

public void fillResponse(String bean) {
}

  public long getId_ordine() {
     return this.id_ordine;
  }

  public String getA() {
  // An unset code returns "" and a set one is returned trimmed, so callers can compare the result
  // without a null check.
  return this.codiceAutorizzazione==null ?  "" :  this.codiceAutorizzazione.trim();
  }

  public void setA(String l_codiceAutorizzazione) {
    this.codiceAutorizzazione = l_codiceAutorizzazione;
  }

  public long getM() {
    return m;
  }

  public void setM(long l_m) {
    this.m = l_m;
  }

  public long getO() {
    return o;
  }

  public void setO(long l_o) {
    this.o = l_o;
  }

  public long getL() {
    return l;
  }

  public void setL(long l_l) {
    this.l = l_l;
  }

  public long getS() {
    return s;
  }

  public void setS(long l_s) {
    this.s = l_s;
  }

  /**
   * Returns the same value as getS.
   */
  public long getStato() {
    return getS();
  }

  /**
   * Goes through getA, so it shares its trimming and its "" for null.
   */
  public String getCodiceAutorizzazione() {
    return getA();
  }

  public void setId_ordine(long l_id_ordine) {
    this.id_ordine = l_id_ordine;
  }
}

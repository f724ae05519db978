/*
 * Starts a GestPay payment. sendRequest copies request parameters into a SellaReq and feeds the
 * shop code, currency, amount and transaction id into GestPayCrypt, adding optional buyer fields
 * when SELLA_FULL is set. It encrypts them and redirects the browser to the Sella payment page
 * with the shop login and encrypted string. An encryption error code or an exception instead
 * stores an error message and forwards to a JSP. The page getters and callJsp are shared with
 * GetSellaResponseSvlt, which handles the return from the payment page.
 */
package it.quamezo.bank.servlet.sella;

import it.quamezo.bank.sella.GestPayCrypt;
import it.quamezo.bank.sella.SellaReq;
import it.quamezo.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SellaSvlt extends AcServlet {
    
    protected static final String CMD_SEND_REQ = "send";
    protected static final String CMD_GET_RES = "res";
   
    protected static final String BEAN_SELLA_RES = "sellaResp"; 
    

    /**
     * The OK page is stored as the target before the lookup, and the forward uses whatever
     * getJspPage then returns. Forward failures only reach handleDebug.
     */
    protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {

        // metto in sessione la pagina che verrebbe mostrata se tutto va bene
        setJspPageRelative(getJspOkPage(req, res), req);


        try {

            RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));

            rd.forward(req, res);
        } catch (Exception e) {

            handleDebug(e);
        }
    }

    protected void sendRequest(HttpServletRequest req,
                               HttpServletResponse res) {

        try {
            GestPayCrypt objCrypt = new GestPayCrypt();
            SellaReq sellareq = new SellaReq();
            fillObject(req, sellareq);

            //STEP 1
            objCrypt.setShopLogin(this.getCodiceEsercente(req));
            objCrypt.setCurrency(sellareq.getMycurrency());
            
            //in test si invia un importo fisso
            
            if (getParm("TEST").getNumeroLong() == 1)
            		objCrypt.setAmount("0.12");
            else   
            	objCrypt.setAmount(sellareq.getMyamount());

            objCrypt.setShopTransactionID(sellareq.getMyshoptransactionID());

            // Each optional field is set only when non-empty, so empty values leave objCrypt's
            // field unset. A getter returning null would make isEmpty throw into the catch below.
            if (getParm("SELLA_FULL").isTrue()) {

                if (!sellareq.getMybuyername().isEmpty()) {
                    objCrypt.setBuyerName(sellareq.getMybuyername()); //punto fac.
                }

                if (!sellareq.getMybuyeremail().isEmpty()) {
                    objCrypt.setBuyerEmail(sellareq.getMybuyeremail());    //punto fac.
                }

                if (!sellareq.getMylanguage().isEmpty()) {
                    objCrypt.setLanguage(sellareq.getMylanguage());      //punto fac.
                }

                if (!sellareq.getMycustominfo().isEmpty()) {
                    objCrypt.setCustomInfo(sellareq.getMycustominfo());     //punto fac.
                }
            }
            
            // Language is taken from sellareq rather than objCrypt, so it appears in the log even
            // when SELLA_FULL left it unset.
            final String tempX = "cod eserc.: " 
            						+ objCrypt.getShopLogin() + " curr:" 
            						+ objCrypt.getCurrency() + " amount:" 
            						+ objCrypt.getAmount() + " shoptranid:" 
            						+ objCrypt.getShopTransactionID() + " buyername:" 
            						+ objCrypt.getBuyerName() + " buyeremail:" 
            						+ objCrypt.getBuyerEmail() + " lang:" 
            						+ sellareq.getMylanguage() + " custinfo:" 
            						+ objCrypt.getCustomInfo();
            
            System.out.println ("SELLA:SENDREQUEST ENCRYPT: " + tempX);            
           

            objCrypt.Encrypt();


            String encryptedString = "";
            String shopLogin = "";
            // Only error code "0" from Encrypt counts as success. Any other code is shown to the
            // user together with its description.
            if (objCrypt.getErrorCode().equals("0")) {
                encryptedString = objCrypt.getEncryptedString();
                shopLogin = objCrypt.getShopLogin();
                
                String sellaSite;
                // This is the same TEST == 1 check used for the amount, so test mode always pairs
                // the fixed 0.12 amount with the test host.
                if (this.getParm("TEST").getNumeroLong() == 1)
                	sellaSite = "testecomm.sella.it";
                else
                	sellaSite = "ecomm.sella.it";

                String requestPage = "https://"
                        + sellaSite
                        + "/gestpay/pagam.asp?a="
                        + shopLogin
                        + "&b="
                        + encryptedString;

                // On this path nothing else writes to the response after the redirect.
                res.sendRedirect(requestPage);

            } else {

                // ---------------------------
                // GESTIONE ERRORE DI SISTEMA
                // ---------------------------

                this.setJspPageRelative(getJspErrorPage(req, res), req);
                String temp = "ERRORE!!GestPay Error! Code: "
                        + objCrypt.getErrorCode() + ": "
                        + objCrypt.getErrorDescription();
                this.sendMessage(req, temp);
                // invio l'errore al debug
                this.handleDebug(temp, 2);


                this.callJsp(req, res);


            }

        } catch (Exception e) {

            // Any exception, including one from sendRedirect, is logged and turned into the error
            // page with a fixed message.
            handleDebug(e);
            this.setJspPageRelative(getJspErrorPage(req, res), req);
            this.sendMessage(req, "ERRORE!!GestPay Error! Richiesta non inviata!");
            this.callJsp(req, res);
        } // fine try

    }

    protected String getCodiceEsercente(HttpServletRequest req){
    	return this.getParm("COD_ESER_SELLA").getTesto();
    }
    
    /**
     * Reads SELLA_KO and, when it is empty, calls getJspKoPage, which reads the same parameter. As
     * a result an unset SELLA_KO ends at payRes.jsp.
     */
    protected String getJspErrorPage(HttpServletRequest req,
                                  HttpServletResponse res) {
        String temp = this.getParm("SELLA_KO").getTesto();

        if (temp.isEmpty() ){
            return this.getJspKoPage(req, res);
        } else {
            return temp;
        }
    }

    /**
     * The OK and KO getters share the default payRes.jsp, so an unconfigured setup shows one page
     * for every outcome.
     */
    protected String getJspOkPage(HttpServletRequest req,
                                  HttpServletResponse res) {
        String temp = this.getParm("SELLA_OK").getTesto();

        if (temp.isEmpty() ){
            return "payRes.jsp";
        } else {
            return temp;
        }
    }

    protected String getJspKoPage(HttpServletRequest req,
                                  HttpServletResponse res) {
        String temp = this.getParm("SELLA_KO").getTesto();

        if (temp.isEmpty() ){
            return "payRes.jsp";
        } else {
            return temp;
        }
    }

    /**
     * Every request starts a payment through sendRequest, whatever its command.
     */
    protected void processRequest(HttpServletRequest req,
                                  HttpServletResponse res) {

        try {

            sendRequest(req, res);


        } catch (Exception e) {

            handleDebug(e);
        }
    }
    
    protected boolean isSecureServlet(HttpServletRequest req){    	 
    	return false;
    }
  

}

/*
 * Handles the shopper's return from the GestPay page. It decrypts the a and b parameters into a
 * SellaResp, picks the OK or KO page from its error code, records the order on success and
 * forwards to the JSP. Subclasses supply preparePaymenResPage and recordOrder.
 */
package it.quamezo.bank.servlet.sella;

import it.quamezo.bank.sella.GestPayCrypt;
import it.quamezo.bank.sella.SellaResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class GetSellaResponseSvlt extends SellaSvlt {

    protected void processRequest(HttpServletRequest req,
                                  HttpServletResponse res) {

        getResponse(req, res);
    }

    protected void getResponse(HttpServletRequest req, HttpServletResponse res) {

        try {

            String a;
            String b;
            // If a or b is missing, trim throws and control goes to the error branch below.
            a = req.getParameter("a"); //Codice esercente
            b = req.getParameter("b"); //stringa criptata

            a = a.trim(); //si eliminano i possibili spazi iniziali e finali
            b = b.trim(); //si eliminano i possibili spazi iniziali e finali

            //STEP 2
            GestPayCrypt objdeCrypt = new GestPayCrypt();

            objdeCrypt.setShopLogin(a);
            objdeCrypt.setEncryptedString(b);

            objdeCrypt.Decrypt();

            // Only error code "0" counts as success and triggers recordOrder. Any other code just
            // selects the KO page.
            SellaResp sellaRes = new SellaResp(objdeCrypt);


            //controllo se la transazione e andata ok o ko tramite il errorcode

            if ( sellaRes.getMyerrorcode().equals("0") ) {
                //ok
                this.setJspPageRelative(getJspOkPage(req, res), req);

                this.recordOrder(req, res, sellaRes);

            } else {

                //ko
                this.setJspPageRelative(getJspKoPage(req, res), req);
            }

            // Set in both outcomes so the JSP can read the response under the name sellaResp.
            req.setAttribute(BEAN_SELLA_RES, sellaRes);
            
            this.preparePaymenResPage(req, res, sellaRes);

            this.callJsp(req, res);


        } catch (Exception e) {

            // ---------------------------
            // GESTIONE ERRORE DI SISTEMA
            // ---------------------------

            this.setJspPage(getJspErrorPage(req, res), req);

            String temp = "ERRORE!!GestPay Error! Risposta non valida: ";

            this.sendMessage(req, temp);

            // invio l'errore al debug
            this.handleDebug(temp, 2);
            // On this error path the hook receives null, so implementations must cope with a
            // missing response.
            this.preparePaymenResPage(req, res, null);
            this.callJsp(req, res);


        } //end decryption
    }
    
    protected abstract void preparePaymenResPage(final HttpServletRequest req, final HttpServletResponse res, final SellaResp resp);
    
    protected abstract void recordOrder(final HttpServletRequest req,final HttpServletResponse res, SellaResp resp);
    
    
}

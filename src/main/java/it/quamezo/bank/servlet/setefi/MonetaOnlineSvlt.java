/*
 * Starts hosted card payments with the MonetaOnline gateway and turns its callbacks into redirects
 * or result pages. processRequest dispatches on the command: send posts a new payment, risultato
 * or result lets the subclass prepare a result page, and anything else is handled as the gateway's
 * notification. sendRequest posts form data, splits the reply into a payment id and a page
 * address, has the subclass record the id, then redirects the browser there. getResponse fills a
 * response bean, lets the subclass check the id, and answers with a redirect= line built from the
 * response page template.
 */
package it.quamezo.bank.servlet.setefi;

import it.quamezo.bank.setefi.SetefiReq;
import it.quamezo.bank.setefi.SetefiResp;
import it.quamezo.db.ResParm;
import it.quamezo.servlet.AcServlet;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class MonetaOnlineSvlt extends AcServlet {

	protected static final String CMD_GET_RES = "res";
	protected static final String CMD_SEND_REQ = "send";

  protected final void callJsp(HttpServletRequest req, HttpServletResponse res) {
  	// Jsp di default per ogni operazione di pagamento
  	setJspPageRelative(getResponsePage(req, res), req);
    try {
      RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));
      rd.forward(req, res);
    } catch (Exception e) {
      handleDebug(e);
    }
 	}

  protected String getResponsePage(HttpServletRequest req,
			HttpServletResponse res) {
		String temp = getParm("MONETAONLINE_RESPONSE_PAGE").getTesto();
		if (temp.isEmpty()) {
			// The default template carries the # and @ markers that getResponse replaces with the
			// track and payment ids.
			return "http://www.miodominio.it/xxx_response-#-@.html";
		}
		else {
			return temp;
		}
	}

	@Override
	protected void processRequest(HttpServletRequest req, HttpServletResponse res) {
		// Only the send check uses the lowercased command. The result checks compare the raw
		// value, so "Result" falls through to getResponse.
		String cmd = getCmd(req).toLowerCase();
		if (cmd.equals(CMD_SEND_REQ)) {
				sendRequest(req, res);
		}
		else if ( getCmd(req).equals("risultato") || getCmd(req).equals("result")) {
			preparePaymentResultPage(req, res);
			setJspPage(getResponseJsp(req, res), req);
			callJsp(req, res);
		} else {
			// Gestione della risposta in maniera generica
			getResponse(req, res);
		}
	}

	protected boolean isSecureServlet(HttpServletRequest req) {
  	return false;
  }
  
	protected void sendRequest(HttpServletRequest req, HttpServletResponse res) {
    try {
    	// Test mode is on only when the TEST parameter's number is exactly 1.
    	boolean testMode = getParm("TEST").getNumeroInt() == 1;
      
      SetefiReq setefiReq = new SetefiReq();
     	fillObject(req, setefiReq);
     	
     	String theUrl = "https://test.monetaonline.it/monetaweb/hosted/init/http";
     	
     	if (testMode) {
     		theUrl = "https://test.monetaonline.it/monetaweb/hosted/init/http";
   			setefiReq.setId(getParm("MONETAONLINE_ID").getTesto());
    		setefiReq.setPassword(getParm("MONETAONLINE_PASSWORD").getTesto());
     	} else {
        setefiReq.setId(getParm("MONETAONLINE_ID").getTesto());
        setefiReq.setPassword(getParm("MONETAONLINE_PASSWORD").getTesto());
     	}
     	String urlParm = getParm("MONETAONLINE_URL").getTesto();
     	// A non-empty MONETAONLINE_URL replaces the default endpoint in either mode.
     	if (!urlParm.isEmpty()) theUrl = urlParm;
     	setefiReq.setResponseurl(getResponseUrl(req, res));
      String rawData = setefiReq.getRawdata();
      
      // An empty raw data string means no request could be built, so the else branch reports the
      // error and runs getResponse directly.
      if (!rawData.equals( "")) {
        String type = "application/x-www-form-urlencoded";
        URL u = new URL(theUrl);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", type);
        // The length is a character count. writeBytes writes one byte per char, so the header and
        // the body agree.
        conn.setRequestProperty("Content-Length"
                              , String.valueOf(rawData.length()));
        conn.connect();
        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
        os.writeBytes(rawData);
        os.flush();
        os.close();

        BufferedReader read = new BufferedReader(
           new InputStreamReader(
           conn.getInputStream()));

        // Lines are joined without separators, so the reply is handled as one string.
        String line = read.readLine();
        String html = "";
        while (line != null){
          html += line;
          line = read.readLine();
        }
        read.close();
        // The reply is split at its first colon, e.g. "42:host/pay" gives paymentId "42" and
        // paymentUrl "host/pay?paymentid=42". Later colons stay in the address. With no colon,
        // substring(0, -1) throws and the catch below handles it.
        int idx2dot = html.indexOf(":");
        String paymentId = html.substring(0, idx2dot);
        String url = html.substring(idx2dot + 1, html.length());
        String paymentUrl = url + "?paymentid=" + paymentId;
        System.out.println(paymentUrl);

       	// The browser is redirected only after the subclass reports the id was stored. Otherwise
       	// its error message is shown on the response page.
       	ResParm rp = recordPaymentId(req, res, paymentId);
       	if (rp.getStatus()) {
       		res.sendRedirect(paymentUrl);
       	}
       	else {
				  setJspPageRelative(getResponsePage(req, res), req);
				  sendMessage(req, rp.getErrMsg());
					getResponse(req, res);
					callJsp(req, res);
       	}

      } else {
		  	setJspPageRelative(getResponsePage(req, res), req);
        String temp = "ERRORE!!MonetaOnline Svlt! Impossibile creare url di richiesta!";
		  	sendMessage(req, temp);
      	getResponse(req, res); // richiesta fallita, chiamo io la pagina di risposta
        handleDebug(temp, 2);
      	callJsp(req, res);
      }
    } catch (Exception e) {
      handleDebug(e);
      setJspPageRelative(getResponseJsp(req, res), req);
      sendMessage(req, "ERRORE!!MonetaOnline Svlt! Richiesta non inviata!");
      callJsp(req, res);
    }
	}

	protected String getResponseJsp(HttpServletRequest req,
			HttpServletResponse res) {
		String temp = getParm("MONETAONLINE_RESPONSE_JSP").getTesto();
		if (temp.isEmpty()) {
			return "/payResMO.jsp";
		}
		else {
			return temp;
		}
	}

  
  /**
   * The returned status decides between redirecting to the gateway and showing getErrMsg.
   */
  protected abstract ResParm recordPaymentId(HttpServletRequest req,
			HttpServletResponse res, String paymentId);

	/**
	 * This address is sent to the gateway as responseurl in the payment request.
	 */
	protected String getResponseUrl(HttpServletRequest req,
			HttpServletResponse res) {
		String temp = getParm("MONETAONLINE_RESPONSE_URL").getTesto();
		if (temp.isEmpty()) {
			return "http://www.miodoninio.it/RicevutaMO.abl";
		}
		else {
			return temp;
		}
	}

  protected abstract void preparePaymentResultPage(HttpServletRequest req,
			HttpServletResponse res);

  /**
   * Called from getResponse before the redirect is built. An exception thrown here goes to the
   * error branch.
   */
  protected abstract void checkPaymentId(HttpServletRequest req,
			HttpServletResponse res, SetefiResp setefiResp);

	protected void getResponse(HttpServletRequest req, HttpServletResponse res) {
		try {			
  		req.setAttribute("responsecode", "000");
  		req.setAttribute("result", "Accepted");
  		req.setAttribute("trackid", "6");
  		req.setAttribute("paymentid", "316061656072333389");
  		req.setAttribute("tranid", "316061656072333389");

  		SetefiResp setefiResp = new SetefiResp();
    	fillObject(req, setefiResp);
    	
    	// Integrazione per verifica del corretto paymentid
    	checkPaymentId(req, res, setefiResp);
    	
  		String theUrl = getResponsePage(req, res);
  		// Every # becomes the track id and every @ the payment id, e.g. template "r-#-@.html" with
  		// trackid 6 and paymentid 42 gives "r-6-42.html".
  		theUrl = theUrl.replace("#", setefiResp.getTrackid()); 
  		theUrl = theUrl.replace("@", String.valueOf(setefiResp.getPaymentid()));
    	
  		System.out.println("redirect url :" + theUrl);
  		// The reply is a body line of the form redirect=url, not an HTTP redirect status.
  		sendHtmlMsgResponse(req, res, "redirect=" + theUrl);
    	
		} catch (Exception e) {
		  setJspPageRelative(getResponsePage(req, res), req);
			String temp = "ERRORE!!MONETAONLINE ! Risposta non valida: ";
			sendMessage(req, temp);
			handleDebug(temp, 2);
			setJspPage(getResponsePage(req, res), req);
			callJsp(req, res);
			callJsp(req, res);
		}
	}


}

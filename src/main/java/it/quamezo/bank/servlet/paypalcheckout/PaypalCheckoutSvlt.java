/*
 * Runs the server side of a PayPal Checkout flow. A request whose command is createOrder builds a
 * PayPalReq from request parameters and configuration, asks PayPal to create an order and returns
 * the new id as a small JSON body. Any other command reads an order id from the JSON request body,
 * fetches that order and returns it as indented JSON. Each setting comes from a named parameter
 * read through getParm, with a built-in default when its text is empty. recordOrder and
 * updatePaypalOrderId are empty hooks a subclass fills in to persist the order, and
 * extractTransactionId helps such a subclass read the fetched order JSON.
 */
package it.quamezo.bank.servlet.paypalcheckout;

import com.paypal.http.HttpResponse;
import com.paypal.http.serializer.Json;
import com.paypal.orders.Order;

import it.quamezo.bank.paypalcheckout.PayPalOrder;
import it.quamezo.bank.paypalcheckout.PayPalReq;
import it.quamezo.db.DBAdapter;
import it.quamezo.servlet.AcServlet;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaypalCheckoutSvlt extends AcServlet 
{

	private static final long serialVersionUID = 5690568301539954108L;
    public static final String CMD_CREATE_ORDER = "createOrder";
    public static final String CMD_GET_ORDER_DETAILS = "getOrderDetails";    
    
    protected static final String CMD_GET_RES = "res";
    protected static final String BEAN_PAYPALRES = "payPalResp"; 

    
    private static final boolean debug = false;

    /**
     * The OK page is stored as the JSP target first, and the forward goes to whatever getJspPage
     * then returns for this request. A forward failure is only passed to handleDebug, leaving the
     * response as it is.
     */
    protected final void callJsp (HttpServletRequest req, HttpServletResponse res) {

        // metto in sessione la pagina che verrebbe mostrata se tutto va bene
        setJspPageRelative(getJspOkPage(req, res), req);


        try {

            RequestDispatcher rd = getServletContext().getRequestDispatcher(getJspPage(req));

            rd.forward(req, res);
        } catch (Exception e) {

            handleDebug(e);
        }
    }

    private void _createOrder(HttpServletRequest req, HttpServletResponse res) {


                    
        // getPayPalReq can be overridden, so a subclass can supply the amount and other order
        // data. The credentials, sandbox flag, currency and redirect URLs set below replace
        // anything fillObject put in those fields.
        PayPalReq pReq = getPayPalReq(req, res);
        
    	pReq.setPaypalClientId(getApplicationClientId());
    	pReq.setPaypalClientSecret(getApplicationClienteSecret());    	
    	pReq.setUseSandbox(isUseSandbox(req));
    	pReq.setCurrency(getCurrency());
    	pReq.setReturnUrl(getReturnURL(req, res));
    	pReq.setCancelURL(getCancelURL(req, res));
                
    	try {

    			
    		// The whole PayPal call sits inside the try, so a network or API failure ends in
    		// status 500 with no body written here.
    		HttpResponse<Order> respOrd = new PayPalOrder(pReq).createOrder(false);
                                        
            final String orderId = respOrd.result().id();
            // The id is spliced in by concatenation, e.g. id ABC123 gives {"orderID":"ABC123"}.
            // The key orderID is the same one _getPayerDatails later reads from the request body.
            String result = "{\"orderID\":\"" + orderId + "\"}";
            
            System.out.println (DBAdapter.getNow() + " _createOrder paypalcheckoutsvlt: " +  result);  
            
            
            // The id is put on pReq before the hook so the subclass can link it to its local
            // order. This runs before the response is written, so a hook that throws turns the
            // reply into a 500.
            pReq.setPaypalOrderId(orderId);  
            updatePaypalOrderId(req, pReq);
                        
            sendHtmlMsgResponse(req, res, result);
            
            return;           
            
    
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println (DBAdapter.getNow() + " _createOrder paypalcheckoutsvlt: exception; " + e.getMessage());
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }


    /**
     * This getter and the ones below all treat an empty parameter text as unset and fall back to a
     * fixed default.
     */
    private String getJspOkPage(HttpServletRequest req,
                                HttpServletResponse res) {
        String temp = this.getParm("PAYPAL_OK").getTesto();         
        if (temp.isEmpty())
            return "payPalRes.jsp";
        else
            return temp;
    }
    
    private String getCancelURL(HttpServletRequest req, HttpServletResponse res) {
        String temp = this.getParm("PAYPAL_CANCELURL").getTesto();     
        if (temp.isEmpty())
            return "http://localhost/cc/PayPalCOResp.abl";
        else
            return temp;
    }

  

    /**
     * Only the exact string createOrder creates an order, and every other command reads order
     * details. A null command throws on equals inside the try and only reaches handleDebug.
     */
    protected void processRequest(HttpServletRequest req,HttpServletResponse res) {

        try {

            String cmd = getCmd(req);

            if (cmd.equals(PaypalCheckoutSvlt.CMD_CREATE_ORDER)) {
                _createOrder(req, res);
            }             
            else {
    			this._getPayerDatails(req, res);              
            }
              

        } catch (Exception e) {

            handleDebug(e);
        }
    }
 
    protected boolean isSecureServlet(HttpServletRequest req){    	 
    	return false;
    }
    
    private boolean isUseSandbox(HttpServletRequest req) {
    	 
    	return this.getParm("P_PAYPAL_CHECKOUT_USE_SANDBOX").isTrue();    
    }
    
    /**
     * Receives the full order JSON only when the status is COMPLETED. It runs before the response
     * is written, so an override that throws makes the client get a 500 instead of the order.
     */
    protected void recordOrder(HttpServletRequest req, HttpServletResponse res, JSONObject jso) {
    	//vuota nel livello base; viene "sovrascritta" nel livello prodotto.
    	
    }

    private String getApplicationClientId() {
    	  
        String temp = this.getParm("PAYPAL_CHECKOUT_APPLICATION_CLIENT_ID").getTesto();
        
        if (temp.isEmpty())
        	return "YOUR_PAYPAL_CLIENT_ID";
        else
            return temp;        
    }
    
    private String getApplicationClienteSecret() {
  	  
        String temp = this.getParm("PAYPAL_CHECKOUT_APPLICATION_CLIENT_SECRET").getTesto();
        
        if (temp.isEmpty())
            return "YOUR_PAYPAL_CLIENT_SECRET";
        else
            return temp;
    }
    
    private String getCurrency() {
    	  
        String temp = this.getParm("PAYPAL_CURRENCY").getTesto();
        
        if (temp.isEmpty())
            return "EUR";
        else
            return temp;
    }
    
    
    /**
     * The default is the same address getCancelURL uses, so without configuration both approval
     * and cancellation return to one page.
     */
    private String getReturnURL(HttpServletRequest req, HttpServletResponse res) {
        String temp = this.getParm("PAYPAL_RETURNURL").getTesto();        
        if (temp.isEmpty())
            return "http://localhost/cc/PayPalCOResp.abl";
        else
            return temp;
    }

    
    /**
     * legge l'ordine PayPal indicato nel corpo della richiesta e ne restituisce il JSON;
     * se l'ordine risulta COMPLETED viene registrato
     */
    private void _getPayerDatails(HttpServletRequest req, HttpServletResponse res) {

        // Unlike _createOrder, this does not go through getPayPalReq, so a subclass override of
        // that method has no effect here. Only credentials and the sandbox flag are set, since
        // reading an order needs no currency or URLs.
        PayPalReq preq = new PayPalReq();
        
        fillObject(req,preq);  
    	
        preq.setPaypalClientId(getApplicationClientId());
        preq.setPaypalClientSecret(getApplicationClienteSecret());    	
        preq.setUseSandbox(this.isUseSandbox(req));
       
    	System.out.println ("PAYPALCHECKOUT _getPayerDatails .... ");    	
    	
    	try {
       	    // The whole body must be JSON carrying a string orderID, e.g. {"orderID":"ABC123"} as
       	    // sent back by _createOrder. A malformed body or a missing key throws and ends in a
       	    // 500.
       	    String orderIdJson = IOUtils.toString(req.getReader());
            JSONObject jso = new JSONObject(orderIdJson);
            final String orderId = jso.getString("orderID");	                		
    		
    		HttpResponse<Order> respOrd = new PayPalOrder(preq).getOrder(orderId);        	

            // The SDK Order is serialized with PayPal's Json serializer and parsed again, so its
            // fields can be read by key and handed on as a JSONObject.
            JSONObject jsonRespObj = new JSONObject(new Json().serialize(respOrd.result()));

            // This 4-space indented text, not the compact form, is what the client receives.
            String json = jsonRespObj.toString(4);
            
            // getString throws when status is absent, so such an order yields a 500 rather than
            // its JSON.
            final String status = jsonRespObj.getString("status");
            System.out.println ("PAYPALCHECKOUT _getPayerDatails status: " + status);
            
            // Other statuses, such as APPROVED, are still returned to the client but not recorded.
            if (status.equals("COMPLETED")) {
            	this.recordOrder(req, res, jsonRespObj);
            }                       
    	    
    		sendHtmlMsgResponse(req, res, json);
                   	

    	} catch (Exception e) {
    		e.printStackTrace();
    		res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    	}    	

    }
    
    /**
     * Hook for building the order-creation request. The base version only copies request
     * parameters through fillObject.
     */
    protected PayPalReq getPayPalReq(HttpServletRequest req, HttpServletResponse res) {
    	
    	PayPalReq pReq = new PayPalReq();
    	fillObject(req, pReq);
    	return pReq;
    }
    
    /**
     * Called right after PayPal returns the new order id, with pReq already holding it.
     */
    protected void updatePaypalOrderId(HttpServletRequest req, PayPalReq pReq) {
    	//gestita dalla classe derivata
    }

    /**
     * Walks purchase_units[0].payments.captures[0].id and returns "" at the first missing or empty
     * level. For example, {"purchase_units":[{"payments":{"captures":[{"id":"X1"}]}}]} yields X1,
     * while an order without captures yields "". Null input and any parsing exception also give
     * "".
     */
    protected String extractTransactionId(JSONObject jo) {

        String transactionId = "";

        if (jo == null) {
            return transactionId;
        }

        try {

            if (!jo.has("purchase_units")) {
                return transactionId;
            }

            JSONArray purchaseUnits = jo.optJSONArray("purchase_units");
            if (purchaseUnits == null || purchaseUnits.isEmpty()) {
                return transactionId;
            }

            JSONObject firstPurchaseUnit = purchaseUnits.optJSONObject(0);
            if (firstPurchaseUnit == null) {
                return transactionId;
            }

            JSONObject payments = firstPurchaseUnit.optJSONObject("payments");
            if (payments == null) {
                return transactionId;
            }

            JSONArray captures = payments.optJSONArray("captures");
            if (captures == null || captures.isEmpty()) {
                return transactionId;
            }

            JSONObject firstCapture = captures.optJSONObject(0);
            if (firstCapture == null) {
                return transactionId;
            }

            transactionId = firstCapture.optString("id", "");

        } catch (Exception ignored) {
            return transactionId;
        }

        return transactionId;
    }
}

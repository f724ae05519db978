/*
 * Creates and reads PayPal Checkout orders through the PayPal SDK. The system property
 * paypal.base.url, when set, points the SDK at another server than PayPal's sandbox or live one.
 */
package it.quamezo.bank.paypalcheckout;

import com.paypal.core.PayPalEnvironment;
import com.paypal.core.PayPalHttpClient;
import com.paypal.http.HttpResponse;
import com.paypal.orders.AmountWithBreakdown;
import com.paypal.orders.ApplicationContext;
import com.paypal.orders.LinkDescription;
import com.paypal.orders.Order;
import com.paypal.orders.OrderRequest;
import com.paypal.orders.OrdersCreateRequest;
import com.paypal.orders.OrdersGetRequest;
import com.paypal.orders.PurchaseUnitRequest;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Each call goes through a client built afresh from the request's credentials, so a change to the
 * request's credentials or to the sandbox flag takes effect on the next call.
 */
public class PayPalOrder {
	/**
	 * Supplies both the REST credentials and the order's amount, currency, id, description and
	 * URLs.
	 */
	private final PayPalReq req;

	public PayPalOrder(PayPalReq req) {
		this.req = req;
	}

	private PayPalHttpClient getClient() {
		// The default "" makes an unset property fall through to the sandbox-or-live choice below.
		String baseUrl = System.getProperty("paypal.base.url", "");
		PayPalEnvironment env;
		// A set base URL is used both as the API address and as the web address, and it wins over
		// useSandbox.
		if (!baseUrl.isEmpty())
			env = new PayPalEnvironment(req.getPaypalClientId(), req.getPaypalClientSecret(), baseUrl, baseUrl);
		else if (req.isUseSandbox())
			env = new PayPalEnvironment.Sandbox(req.getPaypalClientId(), req.getPaypalClientSecret());
		else
			env = new PayPalEnvironment.Live(req.getPaypalClientId(), req.getPaypalClientSecret());
		return new PayPalHttpClient(env);
	}

	/**
	 * Creates an order to capture the request's amount, in its currency, as one purchase unit.
	 */
	public HttpResponse<Order> createOrder(boolean debug) throws IOException {
		// Locale.ROOT keeps a point as the decimal separator whatever the server's locale: an
		// amount of 12.5 becomes "12.50".
		AmountWithBreakdown amount = new AmountWithBreakdown().currencyCode(req.getCurrency())
				.value(String.format(Locale.ROOT, "%.2f", req.getAmt()));
		// The shop's order id goes to PayPal as the purchase unit's reference id, in text form.
		PurchaseUnitRequest unit = new PurchaseUnitRequest().referenceId(String.valueOf(req.getId_ordine()))
				.description(req.getDESC()).amountWithBreakdown(amount);
		// Intent CAPTURE: the buyer is sent back to returnUrl after approving the order, or to
		// cancelURL on cancel.
		OrderRequest order = new OrderRequest().checkoutPaymentIntent("CAPTURE").purchaseUnits(List.of(unit))
				.applicationContext(new ApplicationContext().returnUrl(req.getReturnUrl()).cancelUrl(req.getCancelURL()));
		// The SDK's errors surface as IOException, which is thrown on to the caller; nothing is
		// caught here.
		HttpResponse<Order> response = getClient().execute(new OrdersCreateRequest().requestBody(order));
		if (debug) {
			// Debug output to standard output: the new order's id and status, then each link with
			// its rel, method and href.
			System.out.println("Order id: " + response.result().id() + " status: " + response.result().status());
			for (LinkDescription link : response.result().links())
				System.out.println(link.rel() + ": " + link.method() + " " + link.href());
		}
		return response;
	}

	/**
	 * Reads an existing order by its PayPal id; each call builds a new client in the same way as
	 * createOrder.
	 */
	public HttpResponse<Order> getOrder(String id) throws IOException {
		return getClient().execute(new OrdersGetRequest(id));
	}
}

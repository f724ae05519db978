<%@ page import="it.quamezo.bank.sella.SellaResp, it.quamezo.bank.infogroup.ShopnetResp" %><%@ include file="/page.jspf" %>
<% SellaResp s = (SellaResp) request.getAttribute("sellaResp");
ShopnetResp n = (ShopnetResp) request.getAttribute("shopnetResp");
Object[] r = s != null ? new Object[] { s.getMyshoptrxID(), s.getMyamount(), s.getMytrxresult(), s.getMyauthcode(),
		s.getMyerrorcode() + " " + s.getMyerrordescription() }
	: n != null ? new Object[] { n.getM(), n.getO(), n.getStato(), n.getA(), "" } : null; %>
<html><body>
<p><%= h(request.getAttribute("msg")) %></p>
<% if (r != null) { %><p>ordine <%= h(r[0]) %>, importo <%= h(r[1]) %>, esito <%= h(r[2]) %>,
autorizzazione <%= h(r[3]) %>, errore <%= h(r[4]) %></p><% } %>
</body></html>

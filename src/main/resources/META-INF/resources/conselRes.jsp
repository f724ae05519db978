<%@ include file="/page.jspf" %>
<% Object r = request.getAttribute("conselResp") != null ? request.getAttribute("conselResp") : request.getAttribute("sellaPCreditResp"); %>
<html><body>
<p><%= h(request.getAttribute("msg")) %></p>
<% if (r != null) { %><p>ordine <%= h(prop(r, "ordine")) %>, pratica <%= h(prop(r, "pratica")) %>,
praticabis <%= h(prop(r, "praticabis")) %>, stato <%= h(prop(r, "stato")) %></p><% } %>
</body></html>

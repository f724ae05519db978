<%@ page import="it.quamezo.bank.sellaPCredit.SellaPCreditReq" %><%@ include file="/page.jspf" %>
<% SellaPCreditReq r = (SellaPCreditReq) request.getAttribute("sellaPCreditReq"); %>
<html><body onload="document.forms[0].submit()">
<form method="post" action="<%= h(r.getRequestServer()) %>">
<% for (String name : new String[] { "tipoesec", "tabellaFinanziaria", "codiceConvenzionato", "codiceMerce",
		"codiceProdotto", "cognome", "nome", "indirizzo", "cellulare", "numeroTelefono", "pref_num", "data_nascita",
		"indirizzo_mail", "codiceFiscale", "ordine", "descrizioneBene", "anticipoS", "anticipo", "importoDaFinanziare",
		"impspe", "commissioni" }) { %><%= field(name, prop(r, name)) %><% } %>
<input type="submit" value="Sella Personal Credit">
</form></body></html>

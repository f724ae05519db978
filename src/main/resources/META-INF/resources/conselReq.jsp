<%@ page import="it.quamezo.bank.consel.ConselReq" %><%@ include file="/page.jspf" %>
<% ConselReq r = (ConselReq) request.getAttribute("conselReq"); %>
<html><body onload="document.forms[0].submit()">
<form method="post" action="<%= ConselReq.CONSEL_REQUEST_SERVER %>">
<%= field("tiposec", r.getTipoesec()) %><%= field("tabfin", r.getTabfin()) %><%= field("convenz", r.getConvenz()) %>
<%= field("h_merce", r.getH_merce()) %><%= field("h_prod", r.getH_prod()) %><%= field("cognome", r.getCognome()) %>
<%= field("nome", r.getNome()) %><%= field("ordine", r.getOrdine()) %><%= field("anticipo", r.getAnticipo()) %>
<%= field("descr1", r.getDescri1()) %><%= field("parz1", r.getParz1()) %><%= field("tel_num", r.getTel_num()) %>
<%= field("pref_num", r.getPref_num()) %><%= field("impspe", r.getImpspe()) %><%= field("impdafin", r.getImpdafin()) %>
<%= field("data_nascita", r.getData_nascita()) %><%= field("indirizzo", r.getIndirizzo()) %>
<%= field("testomail", r.getTestomail()) %><%= field("codifisc", r.getCodfisc()) %>
<input type="submit" value="Consel">
</form></body></html>

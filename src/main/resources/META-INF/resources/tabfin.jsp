<%@ page import="java.text.NumberFormat" %><%@ include file="/page.jspf" %>
<% NumberFormat nf3 = (NumberFormat) request.getAttribute("nf3"); %>
<html><body>
<table><caption><%= h(prop(request.getAttribute("CR"), "flgTipo")) %></caption>
<tr><th>valoreBene</th><th>durata</th><th>importoRata</th><th>tan</th><th>taeg</th><th>importoTotaleDovuto</th></tr>
<% for (Object row : (java.util.List<?>) request.getAttribute("list")) { %>
<tr><td><%= nf3.format(prop(row, "valoreBene")) %></td><td><%= prop(row, "durata") %></td>
<td><%= nf3.format(prop(row, "importoRata")) %></td><td><%= nf3.format(prop(row, "tan")) %></td>
<td><%= nf3.format(prop(row, "taeg")) %></td><td><%= nf3.format(prop(row, "importoTotaleDovuto")) %></td></tr>
<% } %>
</table></body></html>

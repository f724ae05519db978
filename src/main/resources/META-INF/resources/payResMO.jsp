<%@ include file="/page.jspf" %>
<html><body>
<p><%= h(request.getAttribute("msg")) %></p>
<% for (String name : java.util.Collections.list(request.getAttributeNames()))
	if (!name.contains(".") && !name.equals("msg") && !name.equals("jspPage")) { %>
<p><%= h(name) %>: <%= h(request.getAttribute(name)) %></p><% } %>
</body></html>

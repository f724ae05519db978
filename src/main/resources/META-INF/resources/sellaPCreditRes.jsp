<%@ include file="/conselRes.jsp" %>

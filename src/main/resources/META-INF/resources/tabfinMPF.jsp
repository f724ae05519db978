<%@ include file="/tabfin.jsp" %>

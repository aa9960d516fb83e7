<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Add new customer</title></head>
<body>
	<h2>Add new customer</h2>
	<s:actionmessage />
	<s:actionerror />
	<s:form action="addNewCustomer">
		<s:textfield name="customerMobileNumber" label="Mobile number" />
		<s:select name="agentId" label="Agent" list="agentList" headerKey="" headerValue="-- Select agent --" />
		<s:submit value="Add" />
	</s:form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Back office</title></head>
<body>
	<h2>Welcome <s:property value="#session.login" /></h2>
	<ul>
		<li><s:a action="addNewArea">Add new area</s:a></li>
		<li><s:a action="addNewAgent">Add new agent</s:a></li>
		<li><s:a action="addNewCustomer">Add new customer</s:a></li>
	</ul>
</body>
</html>

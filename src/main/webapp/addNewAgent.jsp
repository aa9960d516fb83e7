<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Add new agent</title></head>
<body>
	<h2>Add new agent</h2>
	<s:actionmessage />
	<s:actionerror />
	<s:form action="addNewAgent" method="post" enctype="multipart/form-data">
		<s:textfield name="agentNameEng" label="Agent name (English)" />
		<s:textfield name="agentNameMr" label="Agent name (Marathi)" />
		<s:textfield name="agentMobileNumber" label="Mobile number" />
		<s:textfield name="agentAddress" label="Address" />
		<s:select name="agentAreaCode" label="Area" list="areaCodeList" headerKey="" headerValue="-- Select area --" />
		<s:file name="agentImage" label="Photo" />
		<s:submit value="Add" />
	</s:form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Add new area</title></head>
<body>
	<h2>Add new area</h2>
	<s:actionmessage />
	<s:actionerror />
	<s:form action="addNewArea">
		<s:textfield name="areaNameEng" label="Area name (English)" />
		<s:textfield name="areaNameMr" label="Area name (Marathi)" />
		<s:textfield name="areaDescription" label="Description" />
		<s:submit value="Add" />
	</s:form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Login</title></head>
<body>
	<h2>Login</h2>
	<s:actionerror />
	<s:form action="login">
		<s:textfield name="userName" label="User name" />
		<s:password name="password" label="Password" />
		<s:select name="language" label="Language" list="{'English', 'Marathi'}" />
		<s:submit value="Login" />
	</s:form>
</body>
</html>

<%@ taglib prefix="hc" uri="http://ralsatra.net/honeycomb/tags" %><hc:insertModel/><!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${title}</title>
</head>
<body>
<h1>${title}</h1>
<hc:renderMarkContents mark="content"/>
<p><a href="${pageContext.request.contextPath}/">Start page</a></p>
</body>
</html>

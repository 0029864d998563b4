<%@ taglib prefix="hc" uri="http://ralsatra.net/honeycomb/tags" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><hc:insertModel/>
<p>Hello <c:out value="${empty username ? 'stranger' : username}"/>!</p>
<form method="post" action="ex2.html">
    <input type="hidden" name="_event" value="changeName">
    <label>Your name <input type="text" name="username"></label>
    <hc:displayErrorMessages property="username"/>
    <input type="submit" value="Say hello">
</form>

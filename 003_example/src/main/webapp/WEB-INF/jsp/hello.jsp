<%@ taglib prefix="hc" uri="http://ralsatra.net/honeycomb/tags" %><hc:insertModel/>
<p>Hello ${empty username ? 'stranger' : username}!</p>
<form method="post" action="ex2.html">
    <input type="hidden" name="_event" value="changeName">
    <label>Your name <input type="text" name="username"></label>
    <hc:displayErrorMessages property="username"/>
    <input type="submit" value="Say hello">
</form>

<%@ taglib prefix="hc" uri="http://ralsatra.net/honeycomb/tags" %><hc:insertModel/>
<hc:displayMessages level="info"/>
<hc:displayMessages level="success"/>
<form method="post" action="ex3.html">
    <input type="hidden" name="_event" value="changeCredentials">
    <div>
        <label>Username <input type="text" name="username" value="<hc:errorOrValue propertyName="username" currentValue="${pojo.username}"/>"></label>
        <hc:displayErrorMessages property="username"/>
    </div>
    <div>
        <label>Password <input type="password" name="password" value="<hc:errorOrValue propertyName="password" currentValue="${pojo.password}"/>"></label>
        <hc:displayErrorMessages property="password"/>
    </div>
    <input type="submit" value="Save">
</form>

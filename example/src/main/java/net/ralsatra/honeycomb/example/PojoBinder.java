/*
 * Binds the username and password request parameters onto a Pojo. Each field is set only when it
 * passes its check; otherwise an error message is added, keyed by the field name and carrying the
 * rejected value.
 */
package net.ralsatra.honeycomb.example;

import javax.servlet.http.HttpServletRequest;

import net.ralsatra.honeycomb.core.bind.Binder;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Messages;

public class PojoBinder {

    @Binder
    public void bindPojo(HttpServletRequest request, Pojo pojo, Messages messages) {
        String username = request.getParameter("username");
        if (username == null || username.isEmpty()) {
            messages.addMessage(new ErrorMessage("username", "Username is empty", username));
        } else {
            pojo.setUsername(username);
        }

        String password = request.getParameter("password");
        if (password == null || password.isEmpty()) {
            messages.addMessage(new ErrorMessage("password", "Password is empty", password));
        } else if (password.length() < 6) {
            messages.addMessage(new ErrorMessage("password", "Your Password is too short", password));
        } else {
            pojo.setPassword(password);
        }
    }
}

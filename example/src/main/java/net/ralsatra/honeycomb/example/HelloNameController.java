/*
 * Handles a one-field name form whose value is kept in the HTTP session. populate copies the
 * stored username into the model and renders the JSP named by the "_view" attribute. handleEvent
 * checks the submitted name, then either stores it and redirects, or clears it and shows the form
 * again with an error.
 */
package net.ralsatra.honeycomb.example;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.ralsatra.honeycomb.core.controller.HandleEvent;
import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.shared.annotations.CombAttribute;
import net.ralsatra.honeycomb.core.shared.annotations.Param;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.defaultimpl.view.JSPView;

public class HelloNameController {
    public static final String USERNAME_SESSION_KEY = "username";

    @Populate
    public View populate(@CombAttribute("_view") String view, Model model, HttpServletRequest request) {
        HttpSession session = request.getSession();
        Object storedUsername = session.getAttribute(USERNAME_SESSION_KEY);
        // storedUsername is null until a name has been stored, and again after a failed submit
        // removes it.
        model.put("username", storedUsername);
        return new JSPView(view);
    }

    @HandleEvent
    public View handleEvent(HttpServletRequest request, HttpServletResponse response,
                            @Param(name = "username", fallBack = "") String username,
                            @CombAttribute("_view") String view,
                            Messages messages) throws IOException {
        if (username.isEmpty()) {
            messages.addMessage(new ErrorMessage("username", "username is empty"));
            request.getSession().removeAttribute(USERNAME_SESSION_KEY);
            return new JSPView(view);
        }
        request.getSession().setAttribute(USERNAME_SESSION_KEY, username);
        // The redirect commits the response, so null is returned instead of a view.
        response.sendRedirect(request.getContextPath() + "/ex2.html");
        return null;
    }
}

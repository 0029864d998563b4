/*
 * Drives a credentials form backed by one Pojo per HTTP session. getPojo supplies that object,
 * which is bound through "pojoBinder". populate shows either success messages or a prompt, and
 * handleEvent uses the error messages to decide whether to redirect or redisplay the form. A clean
 * submit redirects to ex3.html with success=true, which populate reads on the next request.
 */
package net.ralsatra.honeycomb.example;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.ralsatra.honeycomb.core.controller.FormObjectProvider;
import net.ralsatra.honeycomb.core.controller.HandleEvent;
import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.messages.InfoMessage;
import net.ralsatra.honeycomb.core.messages.Message;
import net.ralsatra.honeycomb.core.messages.MessageLevel;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.messages.SuccessMessage;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.shared.annotations.Param;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.defaultimpl.view.JSPView;
import net.ralsatra.honeycomb.defaultimpl.web.tag.ErrorOrValueTag;

public class PojoController {
    private static final String SESSION_KEY_POJO = "pojo";

    @FormObjectProvider(name = "pojo", binder = "pojoBinder")
    public Pojo getPojo(HttpServletRequest request) {
        HttpSession session = request.getSession();
        Pojo aPojo = (Pojo) session.getAttribute(SESSION_KEY_POJO);
        // The first request of a session creates and stores the object, so later requests in that
        // session get the same instance back.
        if (aPojo == null) {
            aPojo = new Pojo();
            session.setAttribute(SESSION_KEY_POJO, aPojo);
        }
        return aPojo;
    }

    @Populate
    public View populate(Messages messages,
                         @Param(name = "success", fallBack = "false") boolean success,
                         Model model) {
        // The cast expects the model to hold the form object under "pojo".
        Pojo pojo = (Pojo) model.get("pojo");
        // The flag alone is no success: without a bound password nothing has been saved yet.
        if (success && pojo.getPassword() != null) {
            messages.addMessage(new SuccessMessage("Your credentials have been successfully updated!!"));
            // Messages are written out as they are, so the user's own text in them is escaped.
            messages.addMessage(new SuccessMessage("Your new username: "
                    + ErrorOrValueTag.escapeHtml(String.valueOf(pojo.getUsername()))));
            // Only the first three characters are masked, so "secret1" shows as "***ret1". The
            // binder's six-character minimum leaves at least three characters visible.
            messages.addMessage(new SuccessMessage("Your new password: ***"
                    + ErrorOrValueTag.escapeHtml(pojo.getPassword().substring(3))));
        } else {
            messages.addMessage(new InfoMessage("Please enter your credentials below"));
        }
        return new JSPView("/WEB-INF/jsp/pojo.jsp");
    }

    @HandleEvent
    public View handleEvent(HttpServletRequest request, HttpServletResponse response, Messages messages) throws IOException {
        List<Message> messagesByLevel = messages.getMessagesByLevel(MessageLevel.ERROR);
        // Only ERROR-level messages keep the user on the form. With none, the redirect passes
        // success=true to populate.
        if (messagesByLevel.isEmpty()) {
            response.sendRedirect(request.getContextPath() + "/ex3.html?success=true");
            return null;
        } else {
            return new JSPView("/WEB-INF/jsp/pojo.jsp");
        }
    }
}

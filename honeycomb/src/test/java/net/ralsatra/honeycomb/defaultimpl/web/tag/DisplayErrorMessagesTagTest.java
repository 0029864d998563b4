/*
 * Checks which error messages the display tag writes for a given property. Each call to render
 * gives the tag a mocked page context: its request carries a controller result holding the
 * messages, and its writer collects the output. Every render builds fresh mocks and a fresh tag,
 * so the calls share only the Messages object.
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.view.NoOpView;

import org.junit.Test;

/**
 * Runs the tag as a JSP does, against the current result on the request.
 */
public class DisplayErrorMessagesTagTest {

    @Test
    public void showsTheErrorsOfItsOwnPropertyAndOfAWildcardAboveIt() throws Exception {
        Messages messages = new Messages();
        messages.addMessage(new ErrorMessage("password", "too short"));
        messages.addMessage(new ErrorMessage("", "no property"));
        messages.addMessage(new ErrorMessage("address.*", "incomplete"));

        // Matching is exact or by a trailing wildcard. "password" does not reach
        // "passwordConfirm", and "address.*" reaches "address.street" but not "addressLine". When
        // nothing matches, the tag writes nothing, not even the wrapping div.
        assertEquals("<div class=\"errors\"><p class=\"error\">too short</p></div>", render(messages, "password"));
        assertEquals("", render(messages, "passwordConfirm"));
        assertEquals("<div class=\"errors\"><p class=\"error\">incomplete</p></div>", render(messages, "address.street"));
        assertEquals("", render(messages, "addressLine"));
    }

    private String render(Messages messages, String property) throws Exception {
        ControllerResult result = new ControllerResult(NoOpView.INSTANCE, new Model());
        result.setMessages(messages);
        HttpServletRequest request = mock(HttpServletRequest.class);
        // The mocked request returns the result only for this key.
        when(request.getAttribute(ControllerResult.REQUEST_ATTRIBUTE_KEY)).thenReturn(result);
        StringBuilder out = new StringBuilder();
        JspWriter writer = mock(JspWriter.class);
        // Only calls to write with a single String are recorded. Output sent through any other
        // writer method would not reach the builder, and the assertions would see less than was
        // written.
        doAnswer(invocation -> out.append((String) invocation.getArgument(0))).when(writer).write(anyString());
        PageContext pageContext = mock(PageContext.class);
        when(pageContext.getRequest()).thenReturn(request);
        when(pageContext.getOut()).thenReturn(writer);

        DisplayErrorMessagesTag tag = new DisplayErrorMessagesTag();
        // The context is set before doTag, because it is the only place that carries the mocked
        // request and writer.
        tag.setJspContext(pageContext);
        tag.setProperty(property);
        tag.doTag();
        return out.toString();
    }
}

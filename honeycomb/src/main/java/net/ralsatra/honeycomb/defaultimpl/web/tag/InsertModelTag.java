/*
 * Copies each entry of the current controller result's model into the JSP context as an attribute
 * under its key, so the page can reach model objects by name.
 */
package net.ralsatra.honeycomb.defaultimpl.web.tag;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;

/**
 * Will insert all model objects in the page context..
 */
public class InsertModelTag extends BaseCombTag {
    @Override
    public void internalDoTag() throws JspException, IOException {
        Set<Map.Entry<String, Object>> entrySet = getCurrentControllerResult()
                .getModel()
                .entrySet();

        for (Map.Entry<String, Object> entry : entrySet) {
            // Uses page scope and replaces any attribute already stored under the same key.
            getJspContext().setAttribute(entry.getKey(), entry.getValue());
        }
    }
}

/*
 * Tests HoneycombFilter through TestFilter, which supplies combs.xml and registers controllers, a
 * binder and a constraint under names. request() builds a mocked request from name/value pairs and
 * keeps its attributes in a real map, so results the filter stores can be read back through
 * ControllerResultUtil. serve() renders into a StringWriter. Expected strings such as
 * "[Index[Hello World x1][Layout]]" are nested outputs: PageController writes its title and then
 * renders the results of its "content" mark inside the brackets.
 */
package net.ralsatra.honeycomb.defaultimpl.web.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.bind.Binder;
import net.ralsatra.honeycomb.core.bind.DontBind;
import net.ralsatra.honeycomb.core.bind.exceptions.UnknownBinderException;
import net.ralsatra.honeycomb.core.constraint.Constraint;
import net.ralsatra.honeycomb.core.constraint.ConstraintAttribute;
import net.ralsatra.honeycomb.core.constraint.ConstraintAttributes;
import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.controller.FormObjectProvider;
import net.ralsatra.honeycomb.core.controller.HandleEvent;
import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.messages.ErrorMessage;
import net.ralsatra.honeycomb.core.messages.Messages;
import net.ralsatra.honeycomb.core.shared.Model;
import net.ralsatra.honeycomb.core.shared.annotations.CombAttribute;
import net.ralsatra.honeycomb.core.shared.annotations.Param;
import net.ralsatra.honeycomb.core.util.ControllerResultUtil;
import net.ralsatra.honeycomb.core.view.RequestDispatcherViewContext;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.core.view.ViewContext;
import net.ralsatra.honeycomb.defaultimpl.controller.GenericJSPViewController;
import net.ralsatra.honeycomb.defaultimpl.view.StringView;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the filter as a web application does: a subclass registers the controllers, binder and
 * constraint that combs.xml names, and requests are served through doFilter.
 */
public class HoneycombFilterTest {

    /**
     * A new filter is built and initialised before each test, so state from one test does not
     * carry over to the next.
     */
    private TestFilter filter;

    /**
     * Holds the request built most recently by request(); tests read it after serve to inspect
     * what the filter stored.
     */
    private HttpServletRequest request;

    @Before
    public void setUp() throws ServletException {
        filter = new TestFilter();
        // init must run before doFilter; TestFilter lets it run without a FilterConfig.
        filter.init(null);
    }

    @Test
    public void initScansTheDefinitionsIntoTheRegistry() {
        // The registry holds one entry per comb found in combs.xml, five in all.
        assertEquals(5, filter.getCombRegistry().size());
        assertEquals("index", filter.getCombRegistry().getById("index").getId());
    }

    @Test
    public void getRendersTheCombTreeAndSkipsTheBlockedComb() throws Exception {
        // With no parameters, the fallBack values give "World" and 1.
        assertEquals("[Index[Hello World x1][Layout]]", serve("GET", "/index.html"));
        // The "3" parameter is converted to the int 3.
        assertEquals("[Index[Hello Ann x3][Layout]]", serve("GET", "/index.html", "name", "Ann", "times", "3"));
    }

    @Test
    public void theRootPathServesTheIndexComb() throws Exception {
        // The root path is served by the index comb, giving the same output as /index.html.
        assertEquals("[Index[Hello World x1][Layout]]", serve("GET", "/"));
    }

    @Test
    public void unknownCombGets404OrGoesDownTheChain() throws Exception {
        HttpServletResponse response = mock(HttpServletResponse.class);
        FilterChain chain = mock(FilterChain.class);
        filter.doFilter(request("GET", "/nothing.html"), response, chain);
        // By default an unknown path gets 404 and the chain is not called.
        verify(response).setStatus(404);
        verify(chain, never()).doFilter(any(), any());

        // After the flag is switched on, the same request is handed to the chain instead.
        filter.setChainOnNoComb(true);
        filter.doFilter(request, response, chain);
        verify(chain).doFilter(request, response);
    }

    @Test
    public void failedParameterConversionFallsBack() throws Exception {
        // "many" fails conversion and "" converts to null for an int; both fall back to "1".
        assertEquals("[Index[Hello World x1][Layout]]", serve("GET", "/index.html", "times", "many"));
        assertEquals("[Index[Hello World x1][Layout]]", serve("GET", "/index.html", "times", ""));
    }

    @Test
    public void postRunsTheEventHandlerAndRendersTheRestAroundIt() throws Exception {
        // The handler's view takes the place of the hello comb's populate output, while the
        // enclosing combs still render around it.
        assertEquals("[Index[Greeted Bob][Layout]]", serve("POST", "/index.html", "_event", "greet", "name", "Bob"));
    }

    @Test
    public void postWithoutMatchingEventIsAGet() throws Exception {
        // An event name with no matching handler is served as a GET, so populate runs with the
        // posted name.
        assertEquals("[Index[Hello Bob x1][Layout]]", serve("POST", "/index.html", "_event", "other", "name", "Bob"));
    }

    @Test
    public void nullAnswerRendersNothing() throws Exception {
        // With no name, greet gets null (the empty fallBack gives no value), redirects and returns
        // null; then nothing at all is written, not even the enclosing page.
        assertEquals("", serve("POST", "/index.html", "_event", "greet"));
    }

    @Test
    public void formObjectIsBoundBeforeTheEventHandler() throws Exception {
        // On GET, populate reads the form object from the model, where it holds the provider's
        // initial "old" name.
        assertEquals("[Layout[account old]]", serve("GET", "/form.html"));
        // The model of the first result under the "content" mark holds the very Account instance
        // the provider returned.
        assertEquals(filter.account.account, ControllerResultUtil.getCurrentResult(request).getMarks()
                .get("content").get(0).getModel().get("account"));

        // The binder sets the name before save runs, and it receives the provider's dontBind list.
        assertEquals("[Layout[saved Eve]]", serve("POST", "/form.html", "_event", "save", "name", "Eve"));
        assertArrayEquals(new String[] { "id" }, filter.binder.dontBind);
        // An empty name makes the binder add an ErrorMessage, so save sees messages and answers
        // "[invalid]".
        assertEquals("[Layout[invalid]]", serve("POST", "/form.html", "_event", "save", "name", ""));
    }

    @Test(expected = UnknownBinderException.class)
    public void unknownBinderFails() throws Exception {
        // BrokenAccountController names the binder "unknown", which is never registered.
        serve("POST", "/broken.html", "_event", "save", "name", "Eve");
    }

    @Test
    public void genericJspViewControllerIncludesTheNamedJspWithTheAttributesInTheModel() throws Exception {
        HttpServletRequest request = request("GET", "/generic.html");
        RequestDispatcher dispatcher = mock(RequestDispatcher.class);
        // The JSP path is the prefix, then the view name, then the suffix given to
        // GenericJSPViewController: "/WEB-INF/" + "page" + ".jsp".
        when(request.getRequestDispatcher("/WEB-INF/page.jsp")).thenReturn(dispatcher);
        HttpServletResponse response = mock(HttpServletResponse.class);
        filter.doFilter(request, response, null);
        verify(dispatcher).include(request, response);
        // The view name the controller used is left in the current result's model under "view".
        assertEquals("page", ControllerResultUtil.getCurrentResult(request).getModel().get("view"));
    }

    private String serve(String method, String path, String... parameters) throws IOException, ServletException {
        StringWriter output = new StringWriter();
        HttpServletResponse response = mock(HttpServletResponse.class);
        when(response.getWriter()).thenReturn(new PrintWriter(output));
        // The chain is null because these paths are expected to match a comb.
        filter.doFilter(request(method, path, parameters), response, null);
        return output.toString();
    }

    private HttpServletRequest request(String method, String path, String... parameters) {
        request = mock(HttpServletRequest.class);
        when(request.getMethod()).thenReturn(method);
        when(request.getServletPath()).thenReturn(path);
        when(request.getLocale()).thenReturn(Locale.ENGLISH);
        for (int i = 0; i < parameters.length; i += 2) {
            // Both single and multi-value lookups are stubbed, the latter as a one-element array;
            // on this mock, unstubbed names answer null.
            when(request.getParameter(parameters[i])).thenReturn(parameters[i + 1]);
            when(request.getParameterValues(parameters[i])).thenReturn(new String[] { parameters[i + 1] });
        }
        Map<String, Object> attributes = new HashMap<>();
        // setAttribute and getAttribute share a real map, so anything the filter stores during the
        // request can be read back afterwards.
        doAnswer(invocation -> attributes.put(invocation.getArgument(0), invocation.getArgument(1)))
                .when(request).setAttribute(anyString(), any());
        when(request.getAttribute(anyString())).thenAnswer(invocation -> attributes.get(invocation.getArgument(0)));
        return request;
    }

    static class TestFilter extends HoneycombFilter {
        /**
         * Kept as fields so tests can inspect the same instances the filter uses.
         */
        final AccountController account = new AccountController();
        final AccountBinder binder = new AccountBinder();

        @Override
        public void customSetup() {
        }

        @Override
        public File getDefinitionFile() {
            try {
                // Going through toURI decodes URL-escaped characters such as spaces in the path.
                return new File(getClass().getResource("combs.xml").toURI());
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void addControllers() {
            // These names must match the controller names that combs.xml refers to.
            addController("page", new PageController());
            addController("hello", new HelloController());
            addController("account", account);
            addController("brokenAccount", new BrokenAccountController());
            // The "view", "/WEB-INF/" and ".jsp" arguments are what produce the
            // "/WEB-INF/page.jsp" path expected in the JSP test.
            addController("jsp", new GenericJSPViewController(true, "view", "/WEB-INF/", ".jsp"));
        }

        @Override
        public void addBinders() {
            addBinder("accountBinder", binder);
        }

        @Override
        public void addConstraints() {
            addConstraint("allowed", new AllowedConstraint());
        }
    }

    /**
     * Writes its title, then renders the results of its content mark, as a layout JSP does.
     */
    public static class PageController {
        /**
         * The title comes from the comb's "title" attribute.
         */
        @Populate
        public View populate(@CombAttribute("title") final String title) {
            return new View() {
                @Override
                public void render(ViewContext context) {
                    context.write("[" + title);
                    List<ControllerResult> content = context.getControllerResult().getMarks().get("content");
                    // A comb with no content mark renders only its title, giving for example
                    // "[Layout]".
                    for (ControllerResult child : content == null ? List.<ControllerResult>of() : content) {
                        // Each child is rendered with a context built from its own result, so its
                        // own marks and model are used.
                        child.getView().render(new RequestDispatcherViewContext(context.getRequest(),
                                context.getResponse(), child));
                    }
                    context.write("]");
                }
            };
        }
    }

    public static class HelloController {
        @Populate
        public View populate(@Param(name = "name", fallBack = "World") String name,
                @Param(name = "times", fallBack = "1") int times) {
            // For name "Ann" and times 3 this gives "[Hello Ann x3]".
            return new StringView("[Hello " + name + " x" + times + "]");
        }

        @HandleEvent
        public View greet(@Param(name = "name", fallBack = {}) String name, HttpServletResponse response)
                throws IOException {
            // Because the fallBack is empty, a missing name arrives as null here.
            if (name == null) {
                response.sendRedirect("index.html");
                return null;
            }
            return new StringView("[Greeted " + name + "]");
        }
    }

    public static class AllowedConstraint {
        @Constraint
        public boolean allowed(@ConstraintAttribute("allow") boolean allow,
                @ConstraintAttributes Map<String, String> attributes) {
            // Checks that the converted boolean agrees with the raw string in the full attribute
            // map.
            assertEquals(String.valueOf(allow), attributes.get("allow"));
            // A false "allow" attribute makes the constraint fail.
            return allow;
        }
    }

    public static class Account {
        /**
         * "old" is what a GET shows before any successful save.
         */
        String name = "old";
    }

    public static class AccountController {
        /**
         * The provider hands out this one instance on every call, so changes made by the binder
         * last across the requests of a test.
         */
        final Account account = new Account();

        @FormObjectProvider(name = "account", binder = "accountBinder", dontBind = "id")
        public Account account() {
            return account;
        }

        @Populate
        public View populate(Model model) {
            return new StringView("[account " + ((Account) model.get("account")).name + "]");
        }

        @HandleEvent
        public View save(Account account, Messages messages) {
            return new StringView(messages.getAllMessages().isEmpty() ? "[saved " + account.name + "]" : "[invalid]");
        }
    }

    /**
     * Only the provider's annotation differs: it keeps the same Account but names a binder that is
     * not registered.
     */
    public static class BrokenAccountController extends AccountController {
        @Override
        @FormObjectProvider(name = "account", binder = "unknown")
        public Account account() {
            return account;
        }
    }

    public static class AccountBinder {
        /**
         * Keeps the last dontBind array received, so tests can check it.
         */
        String[] dontBind;

        @Binder
        public void bind(HttpServletRequest request, Account account, @DontBind String[] dontBind, Messages messages) {
            this.dontBind = dontBind;
            String name = request.getParameter("name");
            if (name.isEmpty()) {
                // The ErrorMessage keeps the rejected value, here the empty string, and the
                // account's name is left unchanged.
                messages.addMessage(new ErrorMessage("name", "name is empty", name));
            } else {
                account.name = name;
            }
        }
    }
}

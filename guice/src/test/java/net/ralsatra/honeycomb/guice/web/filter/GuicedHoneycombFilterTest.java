/*
 * Checks the Guice wiring end to end. ApplicationListener builds the injector from
 * ApplicationModule and a ServletModule, and the test takes GuicedHoneycombFilter from
 * GuicedHoneycombContextListener.guice(), initialises it with a mocked config and sends mocked
 * requests through it. ApplicationModule maps names to the controller, binder and constraint
 * classes and binds three values: the definition file, the chain-on-no-comb flag, and a
 * "salutation" constant that GreetingBinder and OpenConstraint both receive by injection. The
 * expected "Hello Ann" shows that the binder got the injected salutation and that the event
 * handler received the bound form object.
 */
package net.ralsatra.honeycomb.guice.web.filter;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.google.inject.servlet.ServletModule;

import net.ralsatra.honeycomb.core.bind.Binder;
import net.ralsatra.honeycomb.core.constraint.Constraint;
import net.ralsatra.honeycomb.core.controller.FormObjectProvider;
import net.ralsatra.honeycomb.core.controller.HandleEvent;
import net.ralsatra.honeycomb.core.controller.Populate;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.defaultimpl.view.StringView;
import net.ralsatra.honeycomb.guice.binder.GuicedBinderProvider;
import net.ralsatra.honeycomb.guice.constraint.GuicedContraintProvider;
import net.ralsatra.honeycomb.guice.controller.GuicedControllerProvider;
import net.ralsatra.honeycomb.guice.module.GuicedHoneycombModule;
import net.ralsatra.honeycomb.guice.web.listener.GuicedHoneycombContextListener;

import org.junit.Test;

/**
 * Builds the injector the way a web application's listener does, takes the filter from it and
 * serves requests through it.
 */
public class GuicedHoneycombFilterTest {

    @Test
    public void injectorCreatesTheMappedCombPartsAndConfiguresTheFilter() throws Exception {
        ServletContext servletContext = mock(ServletContext.class);
        // Runs the listener as the container would at startup, before the filter is taken from
        // guice().
        new ApplicationListener().contextInitialized(new ServletContextEvent(servletContext));
        GuicedHoneycombFilter filter = GuicedHoneycombContextListener.guice().getInstance(GuicedHoneycombFilter.class);
        FilterConfig filterConfig = mock(FilterConfig.class);
        when(filterConfig.getServletContext()).thenReturn(servletContext);
        filter.init(filterConfig);

        HttpServletRequest request = mock(HttpServletRequest.class);
        // A POST whose _event names the greet handler; on this mock, parameters other than the two
        // stubbed here answer null.
        when(request.getMethod()).thenReturn("POST");
        when(request.getServletPath()).thenReturn("/greet.html");
        when(request.getLocale()).thenReturn(Locale.ENGLISH);
        when(request.getParameter("_event")).thenReturn("greet");
        when(request.getParameter("name")).thenReturn("Ann");
        HttpServletResponse response = mock(HttpServletResponse.class);
        StringWriter output = new StringWriter();
        when(response.getWriter()).thenReturn(new PrintWriter(output));
        // The chain is null because this path is expected to match a comb and be served by the
        // filter itself.
        filter.doFilter(request, response, null);
        // Built as the injected "Hello", a space, and the posted "Ann".
        assertEquals("Hello Ann", output.toString());

        // A path with no comb; because the chain-on-no-comb constant is bound to true, the request
        // must be handed on to the chain.
        HttpServletRequest unknown = mock(HttpServletRequest.class);
        when(unknown.getServletPath()).thenReturn("/unknown.html");
        FilterChain chain = mock(FilterChain.class);
        filter.doFilter(unknown, response, chain);
        verify(chain).doFilter(unknown, response);
    }

    public static class ApplicationListener extends GuicedHoneycombContextListener {
        @Override
        protected Injector createInjector() {
            return Guice.createInjector(new ApplicationModule(), new ServletModule() {
                @Override
                protected void configureServlets() {
                    filter("/*").through(GuicedHoneycombFilter.class);
                }
            });
        }
    }

    public static class ApplicationModule extends GuicedHoneycombModule {
        public ApplicationModule() {
            super(new GuicedControllerProvider(), new GuicedBinderProvider(), new GuicedContraintProvider());
        }

        @Override
        public void configureHoneycomb() {
            map("greeter").toController(GreeterController.class);
            map("greetingBinder").toBinder(GreetingBinder.class);
            map("open").toConstraint(OpenConstraint.class);
            bind(File.class).annotatedWith(Names.named(GuicedHoneycombFilter.NAMED_DEFINITION_FILE))
                    .toInstance(new File(getClass().getResource("combs.xml").getFile()));
            // The second half of the test depends on this flag being true.
            bindConstant().annotatedWith(Names.named(GuicedHoneycombFilter.NAMED_CHAIN_ON_NO_COMB)).to(true);
            // The same constant feeds GreetingBinder's greeting text and OpenConstraint's check.
            bindConstant().annotatedWith(Names.named("salutation")).to("Hello");
        }
    }

    public static class Greeting {
        /**
         * Starts empty and is filled only by GreetingBinder.
         */
        String text = "";
    }

    public static class GreeterController {
        /**
         * The binder name must match the name mapped with toBinder in configureHoneycomb.
         */
        @FormObjectProvider(name = "greeting", binder = "greetingBinder")
        public Greeting greeting() {
            return new Greeting();
        }

        @Populate
        public View populate() {
            return new StringView("no greeting");
        }

        @HandleEvent
        public View greet(Greeting greeting) {
            // Returns the text the binder built, so the output shows that binding ran before this
            // handler.
            return new StringView(greeting.text);
        }
    }

    public static class GreetingBinder {
        /**
         * Filled by Guice, since the binder is mapped by class rather than given as an instance.
         */
        @Inject
        @Named("salutation")
        String salutation;

        @Binder
        public void bind(HttpServletRequest request, Greeting greeting) {
            greeting.text = salutation + " " + request.getParameter("name");
        }
    }

    public static class OpenConstraint {
        @Inject
        @Named("salutation")
        String salutation;

        @Constraint
        public boolean open() {
            // The constraint holds only when the injected salutation is exactly "Hello".
            return "Hello".equals(salutation);
        }
    }
}

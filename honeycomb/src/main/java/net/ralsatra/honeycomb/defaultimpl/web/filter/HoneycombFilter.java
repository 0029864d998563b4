/*
 * Abstract servlet filter that assembles the honeycomb engine and its collaborators at startup,
 * then routes each HTTP request to a registered comb. init calls subclass hooks and the default
 * setup in a fixed order. First customSetup may inject replacements through the setters. Then
 * doDefaultSetup fills each still-null collaborator with a default and builds the engine, the add
 * hooks register controllers, binders and constraints, and the XML definition file is parsed into
 * the comb registry. At request time doFilter maps the request to a comb id, looks it up in that
 * registry and either starts the engine, passes the request down the chain or answers 404.
 */
package net.ralsatra.honeycomb.defaultimpl.web.filter;

import java.io.File;
import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.bind.BinderProvider;
import net.ralsatra.honeycomb.core.engine.BindablesFactory;
import net.ralsatra.honeycomb.core.engine.HoneycombEngine;
import net.ralsatra.honeycomb.core.engine.SubmittingCombResolver;
import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;
import net.ralsatra.honeycomb.defaultimpl.bind.DefaultBinderProvider;
import net.ralsatra.honeycomb.defaultimpl.conversion.HoneycombConverter;
import net.ralsatra.honeycomb.defaultimpl.engine.DefaultBindablesFactory;
import net.ralsatra.honeycomb.defaultimpl.engine.DefaultBindingMapper;
import net.ralsatra.honeycomb.defaultimpl.engine.DefaultObjectInvoker;
import net.ralsatra.honeycomb.defaultimpl.engine.DefaultSubmittingCombResolver;
import net.ralsatra.honeycomb.defaultimpl.engine.ObjectInvoker;
import net.ralsatra.honeycomb.defaultimpl.reflect.DefaultArgumentResolver;
import net.ralsatra.honeycomb.defaultimpl.reflect.DefaultMethodInvoker;
import net.ralsatra.honeycomb.defaultimpl.reflect.DefaultMethodResolver;
import net.ralsatra.honeycomb.web.defaultimpl.translator.RequestToCombIdTranslator;
import net.ralsatra.honeycomb.web.defaultimpl.translator.UriToCombIdTranslator;
import net.ralsatra.honeycomb.xml.HoneycombXMLParser;
import net.ralsatra.honeycomb.xml.constraint.ConstraintProvider;
import net.ralsatra.honeycomb.xml.constraint.DefaultConstraintProvider;
import net.ralsatra.honeycomb.xml.controller.ControllerProvider;
import net.ralsatra.honeycomb.xml.controller.DefaultControllerProvider;
import net.ralsatra.honeycomb.xml.registry.CombRegistry;
import net.ralsatra.honeycomb.xml.registry.DefaultCombRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HoneycombFilter implements Filter {

    private static Logger log = LoggerFactory.getLogger(HoneycombFilter.class);

    /**
     * Left at its default false unless setChainOnNoComb is called, so unknown comb ids get a 404
     * instead of reaching later filters.
     */
    private boolean chainOnNoComb;

    /**
     * Built anew by each doDefaultSetup call and has no setter, so it can only be shaped through
     * the collaborators handed to it there.
     */
    private HoneycombEngine honeycombEngine;
    /**
     * A subclass may set any of these before doDefaultSetup; whichever is still null at that point
     * is replaced by a default implementation.
     */
    private SubmittingCombResolver submittingCombResolver;
    private ObjectInvoker objectInvoker;
    private BinderProvider binderProvider;
    private BindablesFactory bindablesFactory;
    private HoneycombConverter honeycombConverter;
    private CombRegistry combRegistry;
    private ControllerProvider controllerProvider;
    private ConstraintProvider constraintProvider;
    private RequestToCombIdTranslator requestToCombIdTranslator;

    /**
     * Kept from init so subclasses can read the filter's configuration through getFilterConfig,
     * including inside customSetup, which runs after it is stored.
     */
    private FilterConfig config;

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        // The casts assume an HTTP servlet container; a non-HTTP request fails here with a
        // ClassCastException.
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        // The translator is whatever doDefaultSetup left in place, so init must have completed
        // before any request arrives.
        String combId = requestToCombIdTranslator.translate(request);
        log.trace("Translated request to combid >{}<", combId);
        boolean hasComb = combRegistry.contains(combId);
        // With no matching comb and chaining enabled, the request continues down the filter chain
        // untouched.
        if (!hasComb && chainOnNoComb) {
            log.trace("Found no comb, going to chain on.");
            chain.doFilter(request, response);
            return;
        }
        if (!hasComb) {
            log.trace("Found no comb. Will send a 404");
            // Only the status is set: no body is written and the chain is not continued, so later
            // filters and servlets never see the request.
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            // getById is reached only after contains returned true for this same id.
            honeycombEngine.start(request, response, combRegistry.getById(combId));
        } catch (CombInvocationException e) {
            // Only the cause is wrapped, so the CombInvocationException's own message is dropped;
            // when it came from DefaultMethodInvoker's InvocationTargetException branch, that
            // cause is the exception the invoked method threw.
            throw new ServletException(e.getCause());
        }
    }

    @Override
    public void init(FilterConfig config) throws ServletException {
        // Stored first so every hook below can already use getFilterConfig.
        this.config = config;
        // Runs before doDefaultSetup so collaborators set here through the setters replace the
        // defaults, which are created only for fields still null.
        customSetup();
        doDefaultSetup();
        // The add hooks run after the default setup, so addController, addBinder and addConstraint
        // reach providers that exist by now; calling them from customSetup without first setting
        // the provider would hit a null field.
        addControllers();
        addBinders();
        addConstraints();
        // Parsing comes last, after controllers and constraints have been registered with the
        // providers the parser is given.
        scanXMLandFillRegistry(getDefinitionFile());
    }

    public abstract void customSetup();

    public abstract File getDefinitionFile();

    public abstract void addControllers();

    public abstract void addBinders();

    public abstract void addConstraints();

    /**
     * Each call builds a fresh engine from the current fields; it only fills gaps and never
     * replaces a collaborator that is already set.
     */
    public void doDefaultSetup() {

        // The converter is created first because the default binding mapper below needs it.
        if (honeycombConverter == null) {
            honeycombConverter = new HoneycombConverter();
        }
        if (bindablesFactory == null) {
            bindablesFactory = new DefaultBindablesFactory();
        }

        if (combRegistry == null) {
            combRegistry = new DefaultCombRegistry();
        }

        if (requestToCombIdTranslator == null) {
            // The suffix argument is the only configuration of the default translator; a different
            // mapping needs setRequestToCombIdTranslator in customSetup.
            requestToCombIdTranslator = new UriToCombIdTranslator(".html");
        }

        if (controllerProvider == null) {
            controllerProvider = new DefaultControllerProvider();
        }

        if (constraintProvider == null) {
            constraintProvider = new DefaultConstraintProvider();
        }

        if (binderProvider == null) {
            binderProvider = new DefaultBinderProvider();
        }
        // When a custom ObjectInvoker was set, this block is skipped, so the converter above then
        // reaches no binding mapper from here.
        if (objectInvoker == null) {
            DefaultObjectInvoker defaultObjectInvoker = new DefaultObjectInvoker();
            defaultObjectInvoker.setArgumentResolver(new DefaultArgumentResolver());
            DefaultBindingMapper defaultBindingMapper = new DefaultBindingMapper();
            defaultBindingMapper.setHoneycombConverter(honeycombConverter);
            defaultObjectInvoker.setBindingMapper(defaultBindingMapper);
            defaultObjectInvoker.setMethodInvoker(new DefaultMethodInvoker());
            defaultObjectInvoker.setMethodResolver(new DefaultMethodResolver());
            objectInvoker = defaultObjectInvoker;

        }
        if (submittingCombResolver == null) {
            submittingCombResolver = new DefaultSubmittingCombResolver();
        }
        honeycombEngine = new HoneycombEngine();
        // One invoker instance serves as binder, constraint and controller invoker, so a custom
        // ObjectInvoker has to handle all three roles.
        honeycombEngine.setBinderMethodInvoker(objectInvoker);
        honeycombEngine.setConstraintInvoker(objectInvoker);
        honeycombEngine.setControllerInvoker(objectInvoker);
        honeycombEngine.setBindablesFactory(bindablesFactory);
        honeycombEngine.setBinderProvider(binderProvider);
        honeycombEngine.setSubmittingCombResolver(submittingCombResolver);
    }

    /**
     * Needs constraintProvider, controllerProvider and combRegistry to be set, which init ensures
     * by running doDefaultSetup first; parsed combs are written into that registry.
     */
    public void scanXMLandFillRegistry(File toScan) {
        HoneycombXMLParser honeycombXMLParser = new HoneycombXMLParser(toScan);
        honeycombXMLParser.setConstraintProvider(constraintProvider);
        honeycombXMLParser.setControllerProvider(controllerProvider);
        honeycombXMLParser.setRegistry(combRegistry);
        honeycombXMLParser.scan();
    }

    /**
     * Gets the filterconfig that was given to the {@link #init(FilterConfig)} method.
     * 
     * @return the filterconfig
     */
    public FilterConfig getFilterConfig() {
        return config;
    }

    /**
     * Setters for the converter and the engine's collaborators only matter before doDefaultSetup,
     * since the engine and the default binding mapper keep the instances they were given; the
     * registry, translator and providers are read from their fields at request or scan time.
     */
    public void setHoneycombConverter(HoneycombConverter honeycombConverter) {
        this.honeycombConverter = honeycombConverter;
    }

    public void setRequestToCombIdTranslator(RequestToCombIdTranslator requestToCombIdTranslator) {
        this.requestToCombIdTranslator = requestToCombIdTranslator;
    }

    public void setCombRegistry(CombRegistry combRegistry) {
        this.combRegistry = combRegistry;
    }

    public void setBinderProvider(BinderProvider binderProvider) {
        this.binderProvider = binderProvider;
    }

    public void setBindablesFactory(BindablesFactory bindablesFactory) {
        this.bindablesFactory = bindablesFactory;
    }

    public void setConstraintProvider(ConstraintProvider constraintProvider) {
        this.constraintProvider = constraintProvider;
    }

    public void setControllerProvider(ControllerProvider controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public void setObjectInvoker(ObjectInvoker objectInvoker) {
        this.objectInvoker = objectInvoker;
    }

    public void setSubmittingCombResolver(SubmittingCombResolver submittingCombResolver) {
        this.submittingCombResolver = submittingCombResolver;
    }

    /**
     * doFilter reads this flag on each request rather than fixing it at init.
     */
    public void setChainOnNoComb(boolean chainOnNoComb) {
        this.chainOnNoComb = chainOnNoComb;
    }

    protected boolean isChainOnNoComb() {
        return chainOnNoComb;
    }

    /**
     * These getters return the instances actually in use after doDefaultSetup, defaults included;
     * before it they may be null.
     */
    protected SubmittingCombResolver getSubmittingCombResolver() {
        return submittingCombResolver;
    }

    protected ObjectInvoker getObjectInvoker() {
        return objectInvoker;
    }

    protected BinderProvider getBinderProvider() {
        return binderProvider;
    }

    protected BindablesFactory getBindablesFactory() {
        return bindablesFactory;
    }

    protected HoneycombConverter getHoneycombConverter() {
        return honeycombConverter;
    }

    protected CombRegistry getCombRegistry() {
        return combRegistry;
    }

    protected ControllerProvider getControllerProvider() {
        return controllerProvider;
    }

    protected ConstraintProvider getConstraintProvider() {
        return constraintProvider;
    }

    protected RequestToCombIdTranslator getRequestToCombIdTranslator() {
        return requestToCombIdTranslator;
    }

    /**
     * Add a constraint object with the specified id to the constraintprovider. Delegates directly to
     * {@link ConstraintProvider#addConstraint(String, Object)}
     * 
     * @param id
     *            the id of the constraint
     * @param constraint
     *            the constraint object
     */
    public void addConstraint(String id, Object constraint) {
        // Throws NullPointerException if reached while constraintProvider is still null; calls
        // from addConstraints find the provider doDefaultSetup filled in.
        constraintProvider.addConstraint(id, constraint);
    }

    /**
     * Add a controller object with the specified id to the controllerprovider. Delegates directly
     * to {@link ControllerProvider#addController(String, Object)}
     * 
     * @param id
     *            the id of the controller
     * @param controller
     *            the controller object
     */
    public void addController(String id, Object controller) {
        // Same precondition as addConstraint: the controller provider must already exist, as it
        // does inside addControllers.
        controllerProvider.addController(id, controller);
    }

    /**
     * Add a binder object with the specified id to the binderProvider. Delegates directly to
     * {@link BinderProvider#addBinder(String, Object)}
     * 
     * @param id
     *            the id of the binder
     * @param binder
     *            the binder object
     */
    public void addBinder(String id, Object binder) {
        // Same precondition: the binder provider must already exist, as it does inside addBinders.
        binderProvider.addBinder(id, binder);
    }

}

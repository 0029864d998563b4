/*
 * Handles one servlet request against a tree of combs and renders the outcome. For GET it walks
 * the tree depth first: each comb's constraints run first, then its controller, then its child
 * combs per mark, and the results are stitched into a ControllerResult tree. For POST a resolver
 * picks the comb that received the submission, which is checked and run with POST. The rest of the
 * tree is then walked as for GET, with the submitted result put in that comb's place. A null
 * result anywhere aborts rendering, and every collaborator except the view context factory comes
 * from a setter and must be set before start.
 */
package net.ralsatra.honeycomb.core.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.core.bind.BinderProvider;
import net.ralsatra.honeycomb.core.constraint.ConstraintHolder;
import net.ralsatra.honeycomb.core.controller.ControllerResult;
import net.ralsatra.honeycomb.core.controller.FormObjectHolder;
import net.ralsatra.honeycomb.core.controller.FormObjectProvider;
import net.ralsatra.honeycomb.core.reflect.exceptions.CombInvocationException;
import net.ralsatra.honeycomb.core.util.ControllerResultUtil;
import net.ralsatra.honeycomb.core.util.RequestMethod;
import net.ralsatra.honeycomb.core.view.NoOpView;
import net.ralsatra.honeycomb.core.view.RequestDispatcherViewContextFactory;
import net.ralsatra.honeycomb.core.view.View;
import net.ralsatra.honeycomb.core.view.ViewContext;
import net.ralsatra.honeycomb.core.view.ViewContextFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HoneycombEngine is the workhorse of honeycomb which combines all informations in order to find out
 * what has to be invoked next...
 */
public class HoneycombEngine {

    private static Logger log = LoggerFactory.getLogger(HoneycombEngine.class);

    private ConstraintInvoker constraintInvoker;
    private ControllerInvoker controllerInvoker;
    private SubmittingCombResolver submittingCombResolver;
    private BinderMethodInvoker binderMethodInvoker;
    private BinderProvider binderProvider;
    private BindablesFactory bindablesFactory;
    private ViewContextFactory viewContextFactory;

    public HoneycombEngine() {
        // By default views get their context from a RequestDispatcherViewContextFactory;
        // subclasses may pass another factory.
        this(new RequestDispatcherViewContextFactory());
    }

    protected HoneycombEngine(ViewContextFactory viewContextFactory) {
        this.viewContextFactory = viewContextFactory;
    }

    public void start(HttpServletRequest request, HttpServletResponse response, Comb comb)
            throws CombInvocationException {
        // A request method other than GET or POST matches no case below, leaves result null, and
        // nothing is rendered.
        RequestMethod requestMethod = RequestMethod.resolveMethod(request);
        ControllerResult result = null;
        switch (requestMethod) {
            case GET:
                log.trace("Doing a get processing");
                result = walk(request, response, comb, null, null);
                break;
            case POST:
                // A null comb means no comb handles the post, so the request is processed as if it
                // were a GET.
                Comb submittingComb = submittingCombResolver.findSubmittingComb(comb, request);
                if (submittingComb == null) {
                    log.debug("Doing a get since i found now comb which should handle the post");
                    result = walk(request, response, comb, null, null);
                } else {
                    Bindables bindables = bindablesFactory.createBindables(request, response, submittingComb);

                    // The submitting comb gets its own Bindables, and the same instance goes to
                    // its controller below, so the model the constraints saw is the one the
                    // controller fills.
                    boolean contraintBlocks = doConstraintsBlock(submittingComb.getConstraintHolders(), request, response, bindables);

                    if (contraintBlocks) {
                        log.debug(
                                "Constraint blocked submitting comb. Processing a get request but filtering out submitting comb");
                        // The blocked comb is replaced by a NoOpView result, at which walk stops,
                        // so neither it nor its children run while the other combs still run with
                        // GET. If the submitting comb is the root, only the NoOpView is rendered.
                        result = walk(request, response, comb, submittingComb, new ControllerResult(NoOpView.INSTANCE, bindables.getModel()));
                    } else {
                        ControllerResult controllerResult =
                                executeController(submittingComb.getController(), request, response, bindables, RequestMethod.POST);

                        // Null here covers a null form object, a non-View return or a null return
                        // from doPost; start then returns without rendering.
                        if (controllerResult == null) {
                            log.debug("Submitting comb returned null. Quitting here");
                            result = null;
                        } else { //OK. We have a view
                            log.debug("Submitting comb returned a view. Doing get processing on other combs");
                            // The submitting comb's result is passed down so walk uses it in place
                            // of running that comb again.
                            result = walk(request, response, comb, submittingComb, controllerResult);
                        }
                    }
                }
                break;
        }
        if (result == null) {
            return;
        }

        // The result is stored on the request before the view context is created and the view
        // renders.
        ControllerResultUtil.setCurrentResult(request, result);

        ViewContext viewContext = viewContextFactory.create(request, response, result);

        // Only the root result's view is called here; child results travel along in its marks.
        result.getView().render(viewContext);
    }


    /**
     * Produces the result for comb and, recursively, for its children. submitted and
     * submittedControllerResult are either both null or the comb already executed for a POST
     * together with its result.
     */
    private ControllerResult walk(HttpServletRequest request, HttpServletResponse response, Comb comb,
            Comb submitted, ControllerResult submittedControllerResult) throws CombInvocationException {

        ControllerResult controllerResult = null;
        // Compared by reference, so the resolver must return the instance that sits in this tree;
        // an equal copy made with Comb.copy would not match and would run again with GET.
        if (comb == submitted) {
            controllerResult = submittedControllerResult;
        } else {
            Bindables bindables = bindablesFactory.createBindables(request, response, comb);

            boolean contraintBlocks = doConstraintsBlock(comb.getConstraintHolders(), request, response, bindables);

            if (contraintBlocks) {
                // A blocking constraint turns the comb into a NoOpView result holding its model;
                // its controller and children are skipped, but the parent and siblings still
                // render.
                return new ControllerResult(NoOpView.INSTANCE, bindables.getModel());
            }

            controllerResult = executeController(comb.getController(), request, response, bindables, RequestMethod.GET);
        }

        // A null result aborts the whole walk, not just this branch; a NoOpView result is returned
        // as is, without walking children.
        if (controllerResult == null) {
            return null;
        } else if (controllerResult.getView() == NoOpView.INSTANCE) {
            return controllerResult;
        }

        // Example: marks {left: [A, B]} with A blocked by a constraint yields {left: [NoOp result
        // of A, result of B]}; if B's controller returned null instead, walk returns null and
        // nothing is rendered.
        HashMap<String, List<ControllerResult>> marks = new HashMap<String, List<ControllerResult>>();
        for (Map.Entry<String, List<Comb>> entry : comb.getMarks().entrySet()) {
            List<Comb> subCombs = entry.getValue();

            ArrayList<ControllerResult> innerResults = new ArrayList<ControllerResult>();

            for (Comb subComb : subCombs) {
                ControllerResult subResult = walk(request, response, subComb, submitted, submittedControllerResult);
                if (subResult == null) {
                    // One child without a result discards the results already gathered and
                    // propagates null up to start.
                    return null;
                }
                
                innerResults.add(subResult);
            }

            marks.put(entry.getKey(), innerResults);
        }

        // Replaces any marks the result had, including when it is the reused submitted result.
        controllerResult.setMarks(marks);

        return controllerResult;
    }

    /**
     * Runs the constraints in list order and reports true as soon as one fails; later constraints
     * are not invoked, and an empty list never blocks.
     */
    private boolean doConstraintsBlock(List<ConstraintHolder> constraintHolders, HttpServletRequest request,
            HttpServletResponse response, Bindables bindables) throws CombInvocationException {
        //Do we have constraints?
        for (ConstraintHolder constraintHolder : constraintHolders) {
            // The holder is exposed through the Bindables only during its own call, making that
            // constraint's attributes available to the invoker.
            bindables.setConstraintHolder(constraintHolder);
            Object invokeConstraint = constraintInvoker.invokeConstraint(constraintHolder.getConstraint(), bindables);
            bindables.setConstraintHolder(null);

            //if constraint holds then a null or a false returned indicate that further processing should be terminated!
            if (invokeConstraint == null || !Boolean.valueOf(invokeConstraint.toString())) {
                // Boolean.valueOf on the string form passes only text equal to true ignoring case:
                // Boolean.TRUE and the string TRUE pass, while false, 1 or yes block.
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one controller. It prepares the form object if the controller has a FormObjectProvider
     * method and binds request data on POST only. It then calls doGet or doPost and wraps a View
     * return in a ControllerResult.
     */
    private ControllerResult executeController(Object controller,
            HttpServletRequest request, HttpServletResponse response,
            Bindables bindables, RequestMethod requestMethod)
            throws CombInvocationException {
        FormObjectHolder formObjectHolder = null;
        if (controllerInvoker.hasMethodAnnotatedWith(controller,
                FormObjectProvider.class)) {
            formObjectHolder = controllerInvoker.getFormObject(controller,
                    bindables);
            // A provider method returning null stops this comb and, through walk or start, the
            // whole request's rendering.
            if (formObjectHolder == null) {
                return null;
            }

            bindables.setFormObjectHolder(formObjectHolder);
            // The form object goes into the model under its declared name before binding, so the
            // model and the Bindables given to the binder hold the same object.
            bindables.getModel().put(formObjectHolder.getName(),
                    formObjectHolder.getObject());

            // On GET the object is put into the model without any binding.
            if (RequestMethod.POST == requestMethod) {
                // The binder is looked up by the name stored in the form object holder; getBinder
                // may throw UnknownBinderException for a name it does not know.
                Object binder = binderProvider.getBinder(formObjectHolder
                        .getBinder());
                binderMethodInvoker.invokeBinder(binder, bindables);
            }
        }

        Object controllerResponse = null;

        switch (requestMethod) {
            case GET:
                controllerResponse = controllerInvoker.doGet(controller,
                        bindables);
                break;
            case POST:
                controllerResponse = controllerInvoker.doPost(controller,
                        bindables);
                break;
        }

        // Any non-View return, such as a string or null, yields null and so aborts rendering.
        if (controllerResponse != null && controllerResponse instanceof View) {
            // formObjectHolder is null here when the controller has no provider method; the
            // messages come from the Bindables, replacing the Messages instance the constructor
            // created.
            ControllerResult controllerResult =
                    new ControllerResult((View) controllerResponse,
                            bindables.getModel(), formObjectHolder);

            controllerResult.setMessages(bindables.getMessages());
            
            return controllerResult;
        } else {
            return null;
        }
    }

    /**
     * None of these setters check for null; a collaborator that was never set fails with a
     * NullPointerException at its first use.
     */
    public void setBindablesFactory(BindablesFactory bindablesFactory) {
        this.bindablesFactory = bindablesFactory;
    }

    public void setConstraintInvoker(ConstraintInvoker constraintInvoker) {
        this.constraintInvoker = constraintInvoker;
    }

    public void setControllerInvoker(ControllerInvoker controllerInvoker) {
        this.controllerInvoker = controllerInvoker;
    }

    public void setSubmittingCombResolver(SubmittingCombResolver submittingCombResolver) {
        this.submittingCombResolver = submittingCombResolver;
    }

    public void setBinderMethodInvoker(BinderMethodInvoker binderMethodInvoker) {
        this.binderMethodInvoker = binderMethodInvoker;
    }

    public void setBinderProvider(BinderProvider binderProvider) {
        this.binderProvider = binderProvider;
    }
}

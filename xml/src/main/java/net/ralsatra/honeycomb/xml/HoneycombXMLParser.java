package net.ralsatra.honeycomb.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.core.constraint.ConstraintHolder;
import net.ralsatra.honeycomb.xml.constraint.ConstraintProvider;
import net.ralsatra.honeycomb.xml.controller.ControllerProvider;
import net.ralsatra.honeycomb.xml.exceptions.XMLParsingException;
import net.ralsatra.honeycomb.xml.registry.CombRegistry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.filter.Filter;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class scans for combs in an XML file.
 *
 */
public class HoneycombXMLParser {

    private static Logger log = LoggerFactory.getLogger(HoneycombXMLParser.class);

    /**
     * Constant defining the name of the element's tag.
     */
    public static final String COMB_TAG = "comb";

    /**
     * Constant defining the name of the element's tag.
     */
    public static final String MARK_TAG = "mark";

    /**
     * Constant defining the name of the element's tag.
     */
    public static final String ATTR_TAG = "attr";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String ID_ATTR = "id";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String PARENT_ATTR = "parent";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String CONTROLLER_REF = "controllerRef";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String EVENT_NAME = "eventName";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String KEY_ATTR = "key";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String VALUE_ATTR = "value";

    /**
     * Constant defining the name of an attribute.
     */
    public static final String NAME_ATTR = "name";

    /**
     * Matches top-level combs with no parent attribute and no mark children. It is the exact
     * complement of WITH_CHILD_FILTER, so each comb element matches exactly one of the two.
     */
    private static final Filter ROOT_FILTER = new Filter() {
        @Override
        public boolean matches(final Object obj) {
            // The cast assumes the filter is and-ed after an ElementFilter, as in scan, so only
            // elements reach it.
            Element comb = (Element) obj;
            String parent = comb.getAttributeValue(PARENT_ATTR);
            if (null != parent) {
                return false;
            }

            List children = comb.getChildren(MARK_TAG, comb.getNamespace());
            if (children.size() > 0) {
                return false;
            } else {
                return true;
            }
        }
    };

    /**
     * Matches combs that have a parent attribute or at least one mark child. These need the root
     * combs to be registered first.
     */
    private static final Filter WITH_CHILD_FILTER = new Filter() {
        @Override
        public boolean matches(final Object obj) {
            Element comb = (Element) obj;
            String parent = comb.getAttributeValue(PARENT_ATTR);
            if (null != parent) {
                return true;
            }

            List children = comb.getChildren(MARK_TAG, comb.getNamespace());
            if (children.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    private static final String CONSTRAINT_TAG = "constraint";

    private CombRegistry registry;
    private Document document;
    private Element rootElement;
    private ControllerProvider controllerProvider;
    private ConstraintProvider constraintProvider;

    /**
     * Parses the given XML file so its combs can be scanned afterwards.
     * 
     * @param toScan a File object containing the XML file
     * 
     */
    public HoneycombXMLParser(final File toScan) {

        // External entities are disabled so a comb file cannot pull in local files or remote
        // resources while it is parsed.
        SAXBuilder saxBuilder = new SAXBuilder();
        // do not resolve external entities
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        try {
            // The file is parsed eagerly. JDOM and IO failures are rethrown as the unchecked
            // XMLParsingException with the file path in the message.
            document = saxBuilder.build(toScan);
        } catch (JDOMException exception) {
            throw new XMLParsingException("Could not build document from " + toScan.getAbsolutePath(), exception);
        } catch (IOException exception) {
            throw new XMLParsingException("Could not build document from " + toScan.getAbsolutePath(), exception);
        }

        rootElement = document.getRootElement();

    }

    /**
     * Scans the document and puts all combs into a registry.
     */
    public void scan() {

        // Registry and controller provider must be set before scan. The getClass call runs even
        // when trace is off, so a missing controller provider fails here.
        log.trace("Scanning for controllers using controllerprovider: {}", controllerProvider.getClass().getName());

        log.trace("Scanning for combs");

        // Only direct children of the root element are scanned. Combs nested inside marks are
        // built but never registered, so they cannot serve as parents.
        List<Element> rootCombs = rootElement.getContent(new ElementFilter(COMB_TAG).and(ROOT_FILTER));
        for (Element element : rootCombs) {
            registry.register(createComb(element));
        }

        // Within this pass, a comb whose parent is another non-root comb must come later in
        // document order than that parent.
        List<Element> combsWithChild = rootElement.getContent(new ElementFilter(COMB_TAG).and(WITH_CHILD_FILTER));
        for (Element element : combsWithChild) {
            registry.register(createComb(element));
        }
    }

    /**
     * The id/parent combination decides the kind of comb: id alone gives a new comb, id plus
     * parent gives an alias, and parent alone gives a copy. Neither is rejected.
     */
    private Comb createComb(final Element element) {

        String id = element.getAttributeValue(ID_ATTR);
        String parent = element.getAttributeValue(PARENT_ATTR);
        String controller = element.getAttributeValue(CONTROLLER_REF);
        String eventName = element.getAttributeValue(EVENT_NAME);

        Comb ret = null;
        if (null != id && parent == null) {
            log.trace("creating new comb with id {} and controllerRef {}.", id, controller);
            // A missing controllerRef passes null to the provider. The default provider then
            // throws UnknownControllerException unless a controller was added under null.
            ret = new Comb(id, controllerProvider.getController(controller));
        } else if (id != null && parent != null) {
            log.trace("creating new alias comb with id {} from parent {}.", id, parent);
            // The parent must already be registered, otherwise the registry throws
            // CombNotFoundException.
            Comb parentComb = registry.getById(parent);
            ret = parentComb.alias(id);
        } else if (null == id && null != parent) {
            log.trace("creating copy comb from parent {}.", parent);
            Comb parentComb = registry.getById(parent);
            ret = parentComb.copy();
        } else {
            throw new XMLParsingException("Not allowed combination of id " + id + " and parent " + parent);
        }

        ret.setAttributes(createAttributes(element));

        // if the new comb has its own eventName, set it
        if (eventName != null) {
            ret.setEventName(eventName);
        }

        // scan for children and add them to the comb
        scanMarksAndAdd(element, ret);
        ArrayList<ConstraintHolder> constraints = scanConstraints(element);

        // With no constraint elements, the comb's constraint holders are left untouched.
        if (!constraints.isEmpty()) {
            ret.setConstraintHolders(constraints);
        }
        return ret;
    }

    /**
     * Every constraint element needs a non-empty parent attribute naming an id known to the
     * constraint provider.
     */
    private ArrayList<ConstraintHolder> scanConstraints(final Element element) {

        ArrayList<ConstraintHolder> constraintHolders = new ArrayList<ConstraintHolder>();
        List<Element> children = element.getChildren(CONSTRAINT_TAG, element.getNamespace());
        for (Element constraint : children) {
            String constraintParent = constraint.getAttributeValue(PARENT_ATTR);

            if (null == constraintParent || constraintParent.isEmpty()) {
                throw new IllegalArgumentException("No constraint parent specified");
            }

            constraintHolders.add(new ConstraintHolder(constraintProvider.getConstraint(constraintParent),
                    createAttributes(constraint)));

        }

        return constraintHolders;
    }

    /**
     * Mark children are built recursively through createComb. Two marks with the same name keep
     * only the later one, and a mark without a name is stored under a null key.
     */
    private void scanMarksAndAdd(final Element element, final Comb toAdd) {
        List<Element> marks = element.getChildren(MARK_TAG, element.getNamespace());

        HashMap<String, List<Comb>> marksMap = new HashMap<String, List<Comb>>();

        for (Element mark : marks) {
            String markName = mark.getAttributeValue(NAME_ATTR);

            ArrayList<Comb> markChildren = new ArrayList<Comb>();

            List<Element> children = mark.getChildren(COMB_TAG, mark.getNamespace());
            for (Element child : children) {
                markChildren.add(createComb(child));
            }
            marksMap.put(markName, markChildren);
        }

        toAdd.setMarks(marksMap);
    }

    private Map<String, String> createAttributes(final Element element) {

        HashMap<String, String> ret = new HashMap<String, String>();

        // Attr elements are looked up in the document root's namespace, whereas marks and
        // constraints use the element's own namespace. For duplicate keys the last one wins, and a
        // missing key or value is stored as null.
        List<Element> children = element.getChildren(ATTR_TAG, rootElement.getNamespace());
        for (Element attribute : children) {
            String key = attribute.getAttributeValue(KEY_ATTR);
            String value = attribute.getAttributeValue(VALUE_ATTR);
            ret.put(key, value);
        }
        return ret;

    }

    /**
     * Sets the registry.
     * 
     * @param registryToSet instance of the registry to use
     */
    public void setRegistry(final CombRegistry registryToSet) {
        registry = registryToSet;
    }

    /**
     * Sets the controller provider.
     * 
     * @param provider instance of the controller provider to use
     */
    public void setControllerProvider(final ControllerProvider provider) {
        controllerProvider = provider;
    }

    /**
     * Sets the constraint provider.
     * 
     * @param provider instance of the constraint provider to use
     */
    public void setConstraintProvider(final ConstraintProvider provider) {
        constraintProvider = provider;
    }
}

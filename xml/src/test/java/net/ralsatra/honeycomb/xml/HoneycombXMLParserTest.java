/*
 * Parses small comb definitions from a temporary XML file and checks what ends up in the registry.
 * The scan helper wraps each snippet in a combs root and wires providers that know only controller
 * "c" and constraint "k". It then scans and returns the filled registry. The tests check
 * inheritance through parent, copies held inside marks, and which malformed definitions raise
 * which exceptions.
 */
package net.ralsatra.honeycomb.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import net.ralsatra.honeycomb.core.Comb;
import net.ralsatra.honeycomb.core.constraint.ConstraintHolder;
import net.ralsatra.honeycomb.xml.constraint.DefaultConstraintProvider;
import net.ralsatra.honeycomb.xml.constraint.exceptions.UnknownConstraintException;
import net.ralsatra.honeycomb.xml.controller.DefaultControllerProvider;
import net.ralsatra.honeycomb.xml.controller.exceptions.UnknownControllerException;
import net.ralsatra.honeycomb.xml.exceptions.XMLParsingException;
import net.ralsatra.honeycomb.xml.registry.CombRegistry;
import net.ralsatra.honeycomb.xml.registry.DefaultCombRegistry;
import net.ralsatra.honeycomb.xml.registry.exceptions.DuplicateCombException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HoneycombXMLParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Plain objects serve as identity tokens, so assertSame proves the parser hands out the very
     * instance registered with the provider.
     */
    private final Object controller = new Object();

    private final Object constraint = new Object();

    @Test
    public void aliasSharesTheControllerAndAddsItsOwnAttributesAndEvent() throws IOException {
        // alias names no controllerRef, so its controller can only come from base.
        CombRegistry registry = scan("<comb id='base' controllerRef='c'><attr key='a' value='1'/></comb>"
                + "<comb id='alias' parent='base' eventName='go'><attr key='b' value='2'/></comb>");
        Comb base = registry.getById("base");
        Comb alias = registry.getById("alias");
        assertSame(controller, alias.getController());
        // Attributes merge: base gives a=1 and alias adds b=2. Base itself keeps only a=1 and gets
        // no event name.
        assertEquals(Map.of("a", "1", "b", "2"), alias.getAttributes());
        assertEquals("go", alias.getEventName());
        assertEquals(Map.of("a", "1"), base.getAttributes());
        assertNull(base.getEventName());
    }

    @Test
    public void marksHoldNewCombsAndCopiesWithTheirConstraints() throws IOException {
        CombRegistry registry = scan("<comb id='base' controllerRef='c'><attr key='a' value='1'/></comb>"
                + "<comb id='page' controllerRef='c'><mark name='content'>"
                + "<comb parent='base'><constraint parent='k'><attr key='role' value='admin'/></constraint></comb>"
                + "<comb id='child' controllerRef='c'/></mark></comb>");
        // Only base and page are registered. The two combs inside the mark live in it alone, as
        // the check on child below confirms.
        assertEquals(2, registry.size());
        // The first comb in the mark has no id of its own yet reports "base". It is a copy that
        // carries base's attributes plus a constraint holder built from k with role=admin.
        Comb copy = registry.getById("page").getMarks().get("content").get(0);
        assertEquals("base", copy.getId());
        assertEquals(Map.of("a", "1"), copy.getAttributes());
        ConstraintHolder holder = copy.getConstraintHolders().get(0);
        assertSame(constraint, holder.getConstraint());
        assertEquals(Map.of("role", "admin"), holder.getAttributes());
        assertEquals("child", registry.getById("page").getMarks().get("content").get(1).getId());
        // The holder belongs to the copy only, and the registered base still has none.
        assertEquals(0, registry.getById("base").getConstraintHolders().size());
        assertFalse(registry.contains("child"));
    }

    @Test
    public void invalidDefinitionsFail() throws IOException {
        assertFails(DuplicateCombException.class, "<comb id='a' controllerRef='c'/><comb id='a' controllerRef='c'/>");
        assertFails(UnknownControllerException.class, "<comb id='a' controllerRef='missing'/>");
        assertFails(UnknownConstraintException.class,
                "<comb id='a' controllerRef='c'><constraint parent='missing'/></comb>");
        // A bare comb inside a mark, with no id, parent or controllerRef, is rejected as a parsing
        // error.
        assertFails(XMLParsingException.class, "<comb id='a' controllerRef='c'><mark name='m'><comb/></mark></comb>");
    }

    private CombRegistry scan(String combs) throws IOException {
        File file = folder.newFile();
        Files.writeString(file.toPath(), "<combs>" + combs + "</combs>");
        // All three setters run before scan, so the parser has its providers and registry when it
        // reads the file.
        HoneycombXMLParser parser = new HoneycombXMLParser(file);
        DefaultControllerProvider controllers = new DefaultControllerProvider();
        controllers.addController("c", controller);
        DefaultConstraintProvider constraints = new DefaultConstraintProvider();
        constraints.addConstraint("k", constraint);
        DefaultCombRegistry registry = new DefaultCombRegistry();
        parser.setControllerProvider(controllers);
        parser.setConstraintProvider(constraints);
        parser.setRegistry(registry);
        parser.scan();
        return registry;
    }

    /**
     * The class is compared exactly, so a subclass of the expected exception fails the test. fail
     * throws an AssertionError rather than a RuntimeException, so the catch does not swallow a
     * scan that succeeds.
     */
    private void assertFails(Class<? extends RuntimeException> expected, String combs) throws IOException {
        try {
            scan(combs);
            fail("scanned " + combs);
        } catch (RuntimeException e) {
            assertEquals(expected, e.getClass());
        }
    }
}

/*
 * Exercises HoneycombConverter. The convert helper passes the class as both target and reflection
 * type and uses the English locale, while the collection tests pass generic types read from the
 * fields integers, longs and raw. assertFails passes only when a ConversionException is thrown.
 */
package net.ralsatra.honeycomb.defaultimpl.conversion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.ralsatra.honeycomb.core.conversion.exceptions.ConversionException;

import org.junit.Test;

public class HoneycombConverterTest {

    private final HoneycombConverter converter = new HoneycombConverter();

    /**
     * These fields are never assigned; only their declared generic types are read through type().
     */
    List<Integer> integers;
    Set<Long> longs;
    @SuppressWarnings("rawtypes")
    List raw;

    @Test
    public void singleValuesTakeTheFirstValue() throws Exception {
        assertEquals("a", convert(new String[] { "a", "b" }, String.class));
        // The empty string stays "" for a String target, unlike every other target type.
        assertEquals("", convert("", String.class));
        assertEquals(Boolean.TRUE, convert("TRUE", boolean.class));
        assertEquals(Boolean.FALSE, convert(new String[] { "False" }, Boolean.class));
    }

    @Test
    public void missingValuesGiveNull() throws Exception {
        assertNull(convert(null, String.class));
        // An empty array gives null even for a primitive int target.
        assertNull(convert(new String[0], int.class));
        assertNull(convert("", Integer.class));
        assertNull(convert(new String[] { "" }, boolean.class));
    }

    @Test
    public void numbersAreReadWithTheLocaleAndMustBeWhole() throws Exception {
        // English grouping commas are accepted inside a whole number.
        assertEquals(1234, convert("1,234", int.class));
        assertEquals(-7L, convert("-7", Long.class));
        // With German the comma is the decimal sign, so the value is 2.5.
        assertEquals(2.5d, converter.convert("2,5", double.class, double.class, Locale.GERMAN));
        assertEquals(0.5f, convert("0.5", Float.class));
        assertFails("1.5", int.class);
        assertFails("12abc", Integer.class);
        // 300 is out of range for byte, so byteValueExact fails.
        assertFails("300", byte.class);
        assertFails("99999999999", int.class);
        assertFails("yes", boolean.class);
    }

    @Test
    public void arraysAndCollectionsTakeEveryValue() throws Exception {
        String[] values = { "3", "1", "3" };
        assertArrayEquals(new int[] { 3, 1, 3 }, (int[]) convert(values, int[].class));
        assertArrayEquals(new String[] { "x" }, (String[]) convert("x", String[].class));
        assertEquals(Arrays.asList(3, 1, 3), converter.convert(values, List.class, type("integers"), Locale.ENGLISH));
        assertEquals(new LinkedHashSet<>(Arrays.asList(3L, 1L)),
                converter.convert(values, Set.class, type("longs"), Locale.ENGLISH));
        // The raw List has no type argument, so the values stay Strings.
        assertEquals(Arrays.asList("3", "1", "3"), converter.convert(values, List.class, type("raw"), Locale.ENGLISH));
        // The empty second value becomes null, which an int[] cannot hold.
        assertFails(new String[] { "1", "" }, int[].class);
    }

    @Test
    public void unknownTypesFail() throws Exception {
        assertFails("2020-01-01", Date.class);
    }

    private Object convert(Object value, Class<?> type) throws ConversionException {
        return converter.convert(value, type, type, Locale.ENGLISH);
    }

    private Type type(String field) throws NoSuchFieldException {
        return getClass().getDeclaredField(field).getGenericType();
    }

    private void assertFails(Object value, Class<?> type) {
        try {
            convert(value, type);
            // fail throws an AssertionError, which is not a ConversionException, so the catch
            // below does not swallow it.
            fail("converted " + value + " to " + type);
        } catch (ConversionException expected) {
        }
    }
}

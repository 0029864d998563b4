/*
 * Turns request or attribute strings into typed values. convert first brings the input to a
 * String[]. Array targets then get every element converted, and collection targets get an
 * ArrayList or LinkedHashSet whose element type comes from the generic type; any other target uses
 * the first value only. convertValue handles one string, and parseNumber reads numbers with the
 * locale's DecimalFormat into a BigDecimal that is then narrowed exactly for integer types.
 */
package net.ralsatra.honeycomb.defaultimpl.conversion;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;

import net.ralsatra.honeycomb.core.conversion.exceptions.ConversionException;
import net.ralsatra.honeycomb.defaultimpl.util.GenericType;

/**
 * Converts a String (a comb or constraint attribute) or a String[] (request values or a fallBack)
 * into String, boolean, the number primitives and their wrappers, arrays of those, and
 * List/Set/Collection whose element type is read from the reflection type (String when raw).
 * Numbers are read with the locale's number format. Null, an empty array, and an empty string for
 * any target but String give null.
 */
public class HoneycombConverter {

    public Object convert(Object toConvert, Class<?> toType, Type reflectionType, Locale locale)
            throws ConversionException {
        String[] values;
        if (toConvert == null) {
            return null;
        } else if (toConvert instanceof String[]) {
            values = (String[]) toConvert;
        } else if (toConvert instanceof String) {
            values = new String[] { (String) toConvert };
        } else {
            throw new ConversionException("Can only convert String or String[], not " + toConvert.getClass());
        }
        // An empty array counts as "no value", so even an array or collection target gives null
        // here rather than an empty container.
        if (values.length == 0) {
            return null;
        }

        if (toType.isArray()) {
            Class<?> componentType = toType.getComponentType();
            // The array has one slot per value: {"3","1","3"} to int[] gives [3, 1, 3].
            Object array = Array.newInstance(componentType, values.length);
            for (int i = 0; i < values.length; i++) {
                Object element = convertValue(values[i], componentType, locale);
                // An empty string converts to null, which a primitive array cannot hold, so it is
                // refused; wrapper arrays keep the null.
                if (element == null && componentType.isPrimitive()) {
                    throw new ConversionException("Empty value in an array of " + componentType);
                }
                Array.set(array, i, element);
            }
            return array;
        }

        if (Collection.class.isAssignableFrom(toType)) {
            // For a Set target, duplicates collapse in insertion order: {"3","1","3"} gives [3,
            // 1]; empty strings are added as null elements.
            Collection<Object> collection = createCollection(toType);
            Class<?> elementType = elementType(reflectionType);
            for (String value : values) {
                collection.add(convertValue(value, elementType, locale));
            }
            return collection;
        }

        // A single value is wanted, so only the first one counts.
        return convertValue(values[0], toType, locale);
    }

    private Object convertValue(String value, Class<?> toType, Locale locale) throws ConversionException {
        // String targets take the value unchanged, so "" stays "" instead of becoming null.
        if (toType == String.class) {
            return value;
        }
        // For every other target an empty value means missing; primitive targets get null too, and
        // what to do with it is left to the caller.
        if (value == null || value.isEmpty()) {
            return null;
        }
        if (toType == boolean.class || toType == Boolean.class) {
            // Only "true" or "false" are accepted, ignoring case; "yes" fails.
            if ("true".equalsIgnoreCase(value)) {
                return Boolean.TRUE;
            } else if ("false".equalsIgnoreCase(value)) {
                return Boolean.FALSE;
            }
            throw new ConversionException("Not a boolean: " + value);
        }
        try {
            if (toType == int.class || toType == Integer.class) {
                // intValueExact throws ArithmeticException for a fraction such as "1.5" or an
                // out-of-range value such as "99999999999"; the catch below turns it into a
                // ConversionException.
                return parseNumber(value, locale).intValueExact();
            } else if (toType == long.class || toType == Long.class) {
                return parseNumber(value, locale).longValueExact();
            } else if (toType == short.class || toType == Short.class) {
                return parseNumber(value, locale).shortValueExact();
            } else if (toType == byte.class || toType == Byte.class) {
                return parseNumber(value, locale).byteValueExact();
            } else if (toType == double.class || toType == Double.class) {
                // Floating types are not checked for exactness: "2,5" read with Locale.GERMAN
                // gives 2.5.
                return parseNumber(value, locale).doubleValue();
            } else if (toType == float.class || toType == Float.class) {
                return parseNumber(value, locale).floatValue();
            }
        } catch (ArithmeticException e) {
            // A fraction or a value out of range for an integer type.
            throw new ConversionException("Not a valid " + toType + ": " + value, e);
        }
        // Reached for any type not handled above, for example java.util.Date.
        throw new ConversionException("Cannot convert to type " + toType);
    }

    /**
     * The whole text must be a number in the locale's format.
     */
    private BigDecimal parseNumber(String value, Locale locale) throws ConversionException {
        // The locale decides the grouping and decimal signs: with English, "1,234" reads as 1234.
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        format.setParseBigDecimal(true);
        ParsePosition position = new ParsePosition(0);
        Object number = format.parse(value, position);
        // parse stops at the first character it cannot read, so "12abc" ends at index 2, not 5,
        // and is refused; a null result means nothing was read, and values such as NaN or infinity
        // come back as Double rather than BigDecimal, so they are refused as well.
        if (!(number instanceof BigDecimal) || position.getIndex() != value.length()) {
            throw new ConversionException("Not a number: " + value);
        }
        return (BigDecimal) number;
    }

    private Collection<Object> createCollection(Class<?> toType) throws ConversionException {
        // A List, Collection or ArrayList target gets an ArrayList; a Collection target is matched
        // here first.
        if (toType.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<Object>();
        } else if (toType.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<Object>();
        }
        // Reached for a collection type that neither ArrayList nor LinkedHashSet can be assigned
        // to, such as a SortedSet.
        throw new ConversionException("Cannot create a collection of type " + toType);
    }

    private Class<?> elementType(Type reflectionType) throws ConversionException {
        GenericType genericType = GenericType.valueOf(reflectionType);
        // A raw or non-generic collection type gets String elements.
        if (!genericType.isParamterizedType()) {
            return String.class;
        }
        // Only the first type argument is read; one that GenericType does not report as a class is
        // refused.
        GenericType elementType = GenericType.valueOf(genericType.toParameterizedType().getActualTypeArguments()[0]);
        if (!elementType.isClass()) {
            throw new ConversionException("Cannot convert to elements of type " + elementType.getRawType());
        }
        return elementType.typeToClass();
    }
}

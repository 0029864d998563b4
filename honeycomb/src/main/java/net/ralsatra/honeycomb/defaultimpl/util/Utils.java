/*
 * Static lookups of an annotation by its exact type in a list of annotations.
 */
package net.ralsatra.honeycomb.defaultimpl.util;

import java.lang.annotation.Annotation;
import java.util.List;

public class Utils {

    private Utils() {
        // prevent instances
    }

    public static boolean hasAnnotation(Class<? extends Annotation> toFind,
            List<? extends Annotation> list) {
        for (Annotation annotation : list) {
            // Matches by identity of annotationType, so only that exact annotation type counts;
            // the list must not be null.
            if (annotation.annotationType() == toFind) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> toFind,
            List<? extends Annotation> list) {
        for (Annotation annotation : list) {
            if (annotation.annotationType() == toFind) {
                // The cast holds because annotationType matched toFind; the first match wins, and
                // null is returned when none matches.
                return (T) annotation;
            }
        }
        return null;
    }
}

/*
 * Wraps a reflection Type so callers can test which kind it is and cast it to the matching
 * subinterface without writing instanceof checks themselves.
 */
package net.ralsatra.honeycomb.defaultimpl.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * A holder for a reflection api Type. {@link #getRawType()} returns the wrapped Type unchanged,
 * the is-methods check which kind of Type it is and the to-methods cast it to that kind.
 */
public final class GenericType {
    private Type type;

    /**
     * Creates a new wrapper on each call; nothing is cached or shared.
     */
    public static GenericType valueOf(Type type) {
        return new GenericType(type);
    }

    /**
     * A null type is accepted: every is-method then returns false and every to-method returns
     * null, because casting null does not fail.
     */
    private GenericType(Type type) {
        this.type = type;
    }

    public Type getRawType() {
        return type;
    }

    public boolean isClass() {
        return type instanceof Class;
    }

    public boolean isParamterizedType() {
        return type instanceof ParameterizedType;
    }

    public boolean isTypeVariable() {
        return type instanceof TypeVariable;
    }

    public boolean isGenericArrayType() {
        return type instanceof GenericArrayType;
    }

    public boolean isWildcardType() {
        return type instanceof WildcardType;
    }

    /**
     * Each to-method casts without checking, so it throws ClassCastException unless the matching
     * is-method returned true; for example a List<String> parameter type passes isParamterizedType
     * but fails typeToClass.
     */
    public Class<?> typeToClass() {
        return (Class<?>) type;
    }

    public ParameterizedType toParameterizedType() {
        return (ParameterizedType) type;
    }

    public TypeVariable<?> toTypeVariable() {
        return (TypeVariable<?>) type;
    }

    public GenericArrayType toGenericArrayType() {
        return (GenericArrayType) type;
    }

    public WildcardType toWildcardType() {
        return (WildcardType) type;
    }

    @Override
    public String toString() {
        return "GenericType [type=" + type + "]";
    }

}

/*
 * Fills one lookup table once, when the class loads, and answers every call from it; each
 * primitive is keyed by both its class and its box, so int.class and Integer.class both give 0.
 */
package com.quanora.kepler.internal;

import java.util.HashMap;
import java.util.Map;

/** The default value of a type: 0, false or '\0' for primitives and their boxes, "" for text, null else. */
public final class Defaults {
    /**
     * Written only in the static block, then only read.
     */
    private static final Map<Class<?>, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(String.class, "");
        DEFAULTS.put(Boolean.class, false);
        DEFAULTS.put(boolean.class, false);
        DEFAULTS.put(Character.class, '\0');
        DEFAULTS.put(char.class, '\0');
        DEFAULTS.put(Byte.class, (byte) 0);
        DEFAULTS.put(byte.class, (byte) 0);
        DEFAULTS.put(Short.class, (short) 0);
        DEFAULTS.put(short.class, (short) 0);
        DEFAULTS.put(Integer.class, 0);
        DEFAULTS.put(int.class, 0);
        DEFAULTS.put(Long.class, 0L);
        DEFAULTS.put(long.class, 0L);
        DEFAULTS.put(Float.class, 0f);
        DEFAULTS.put(float.class, 0f);
        DEFAULTS.put(Double.class, 0d);
        DEFAULTS.put(double.class, 0d);
    }

    private Defaults() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T defaultValue(Class<T> type) {
        // A type not in the table, such as Object.class or a List, gets null from the map;
        // int.class returns a boxed Integer 0.
        return (T) DEFAULTS.get(type);
    }
}

// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds the JS values native code hands to JS (here map-backed, see JavaOnlyMap). */
public class Arguments {
    public static WritableMap createMap() {
        // Returns a JavaOnlyMap kept in a Java HashMap, unlike React Native, which returns a
        // WritableNativeMap held in native memory.
        return new JavaOnlyMap();
    }

    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (objects != null) {
            for (Map.Entry<String, Object> e : objects.entrySet()) {
                map.put(e.getKey(), makeNativeObject(e.getValue()));
            }
        }
        return map;
    }

    public static WritableMap makeNativeMap(Bundle bundle) {
        JavaOnlyMap map = new JavaOnlyMap();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, makeNativeObject(bundle.get(key)));
            }
        }
        return map;
    }

    /** Values JS can hold: null, booleans, numbers (as doubles), strings, objects and arrays. */
    @SuppressWarnings("unchecked")
    private static Object makeNativeObject(Object object) {
        if (object == null || object instanceof Boolean || object instanceof String
                || object instanceof ReadableMap) {
            return object;
        } else if (object instanceof Number) {
            return ((Number) object).doubleValue();
        } else if (object instanceof Map) {
            return makeNativeMap((Map<String, Object>) object);
        } else if (object instanceof Bundle) {
            return makeNativeMap((Bundle) object);
        } else if (object instanceof List || object.getClass().isArray()) {
            // Lists and arrays become a plain Java ArrayList here, where React Native builds a
            // WritableNativeArray.
            List<Object> array = new ArrayList<>();
            if (object instanceof List) {
                for (Object item : (List<?>) object) {
                    array.add(makeNativeObject(item));
                }
            } else {
                for (int i = 0; i < Array.getLength(object); i++) {
                    array.add(makeNativeObject(Array.get(object, i)));
                }
            }
            return array;
        }
        throw new IllegalArgumentException("Could not convert " + object.getClass());
    }
}

/*
 * A process-wide singleton that routes posted objects to Subscriber instances, grouped by the
 * class given as the first type argument of each subscriber's generic superclass. register reads
 * that argument by reflection, loads the class by name and adds the subscriber to a concurrent set
 * for that class. post walks every group whose class accepts the event and calls onEvent
 * synchronously on the posting thread.
 */
package com.pingan.pad.skyeye.data;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus {

    /**
     * The holder defers creating the instance until the first getInstance call and relies on JVM
     * class initialization for thread safety.
     */
    public static class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }

    private final ConcurrentMap<Class<?>, Set<Subscriber<?>>> subscribersByType
            = new ConcurrentHashMap<>();

    private EventBus() {
        // Do nothing
    }

    public static EventBus getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Strips only a leading "class " from Type.toString, so String's Class becomes
     * "java.lang.String". A null type gives "", which loadTypeClass turns into null.
     */
    public static String typeName(Type type) {
        if (type == null) {
            return "";
        }
        String typeName = type.toString();
        if (typeName.startsWith("class ")) {
            typeName = typeName.substring(6);
        }
        return typeName;
    }

    public static Class<?> loadTypeClass(Type type)
            throws ClassNotFoundException {
        String classType = typeName(type);
        if (classType != null && !classType.isEmpty()) {
            return Class.forName(classType);
        } else {
            return null;
        }
    }

    public static Type[] getTypeArguments(Object object) {
        // Only the direct generic superclass is read, so a subscriber must extend a parameterized
        // class; otherwise this returns null and register skips the object.
        Type type = object.getClass().getGenericSuperclass();
        if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            return types;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void register(Object o) {
        try {
            if (o != null) {
                Type[] types = getTypeArguments(o);

                if (types != null && types.length > 0) {
                    Class<?> typeClass = loadTypeClass(types[0]);
                    // get followed by putIfAbsent keeps one shared set per class when two
                    // registrations race.
                    Set<Subscriber<?>> subscribers = subscribersByType.get(typeClass);
                    if (subscribers == null) {
                        subscribers = new CopyOnWriteArraySet<>();
                        Set<Subscriber<?>> existing = subscribersByType.putIfAbsent(typeClass, subscribers);
                        if (existing != null) {
                            subscribers = existing;
                        }
                    }
                    if (o instanceof Subscriber) {
                        // Groups are sets, so a subscriber registered twice is held once.
                        subscribers.add((Subscriber) o);
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or class-loading failure, including a null key reaching the map, is
            // logged and leaves the object unregistered.
            ErrorLogger.log(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (event != null) {
            for (Map.Entry<Class<?>, Set<Subscriber<?>>> entry : subscribersByType.entrySet()) {
                // Matches when the key is the event's class or a superclass of it. Posting a
                // subclass event reaches subscribers keyed by a base class, not the other way
                // round.
                if (entry.getKey().isAssignableFrom(event.getClass())) {
                    Set<Subscriber<?>> subscribers = entry.getValue();

                    for (Subscriber subscriber : subscribers) {
                        // An exception thrown by one subscriber propagates to the poster and skips
                        // the remaining subscribers.
                        subscriber.onEvent(event);
                    }
                }
            }
        }
    }
}

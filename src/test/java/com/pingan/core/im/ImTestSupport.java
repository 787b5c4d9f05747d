package com.pingan.core.im;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps the IM SDK's classes loaded from test to test, so its singletons would still
 * hold the previous test's application, databases and service. Each IM test starts by dropping
 * them: every static field of an already initialised IM class whose type is that class (or a
 * nested Factory's product) is cleared, and the bus PAConnectManager, made eagerly, is made anew.
 */
public final class ImTestSupport {
    private ImTestSupport() {
    }

    public static void freshIm() throws Exception {
        ClassLoader loader = ImTestSupport.class.getClassLoader();
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        java.lang.reflect.Method shouldBeInitialized = unsafeClass.getMethod("shouldBeInitialized", Class.class);
        for (String name : imClassNames()) {
            Class<?> c = Class.forName(name, false, loader);
            if ((Boolean) shouldBeInitialized.invoke(unsafe, c)) {
                continue; // never used in this JVM: nothing to drop
            }
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType().isPrimitive()) {
                    continue;
                }
                Class<?> owner = c.getEnclosingClass() != null && c.getSimpleName().equals("Factory") ? c.getEnclosingClass() : c;
                if (!f.getType().isAssignableFrom(owner) && !owner.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                f.set(null, null);
                if (name.equals("com.pingan.paimkit.connect.PAConnectManager")) {
                    Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    f.set(null, ctor.newInstance());
                }
            }
        }
    }

    private static List<String> imClassNames() {
        List<String> names = new ArrayList<>();
        File root = new File("target/classes");
        for (String dir : new String[] {"com/pingan/core/im", "com/pingan/paimkit", "com/pingan/bitmapfun"}) {
            collect(root, new File(root, dir), names);
        }
        return names;
    }

    private static void collect(File root, File dir, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(root, f, names);
            } else if (f.getName().endsWith(".class")) {
                String path = root.toURI().relativize(f.toURI()).getPath();
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
    }
}

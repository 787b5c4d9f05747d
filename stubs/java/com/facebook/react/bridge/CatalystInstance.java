// Stand-in for React Native 0.63's runtime, whose JS engine and bridge are native libraries.
package com.facebook.react.bridge;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge of one React context: its native modules by name, and the JS module calls native code
 * makes. No JS engine runs here, so those calls are logged and the latest 200 kept (getJSCalls).
 */
public class CatalystInstance {
    private static final int KEPT_CALLS = 200;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final String mSourceUrl;
    private final List<String> mJSCalls = Collections.synchronizedList(new ArrayList<>());

    public CatalystInstance(Collection<NativeModule> modules, JSBundleLoader bundleLoader) {
        for (NativeModule module : modules) {
            NativeModule existing = mModules.put(module.getName(), module);
            if (existing != null) {
                // Any repeated module name throws here, while React Native lets a module replace
                // one of the same name when it sets canOverrideExistingModule.
                throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                        + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                        + module.getName());
            }
        }
        mSourceUrl = bundleLoader == null ? null : bundleLoader.mSourceUrl;
    }

    public String getSourceURL() {
        return mSourceUrl;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mModules.values()) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                : moduleInterface.getSimpleName();
                    }
                    // React Native sends each call to the JS thread; here the call is only logged
                    // and recorded, and the proxy returns null.
                    String call = moduleInterface.getSimpleName() + "." + method.getName()
                            + Arrays.toString(args);
                    Log.d("ReactNative", "JS call (no JS engine here): " + call);
                    synchronized (mJSCalls) {
                        if (mJSCalls.size() == KEPT_CALLS) {
                            mJSCalls.remove(0);
                        }
                        mJSCalls.add(call);
                    }
                    return null;
                }));
    }

    /** The JS module calls made, oldest first, as "Module.method[args]". */
    public List<String> getJSCalls() {
        synchronized (mJSCalls) {
            return new ArrayList<>(mJSCalls);
        }
    }
}

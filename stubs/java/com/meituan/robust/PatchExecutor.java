/*
 * Stand-in for Robust's com.meituan.robust.PatchExecutor (not served by any registry), written
 * from the app's loader (app.patch.update.PatchUpdater) and the dispatcher in hotfix.patch.proxy:
 * fetches the patch list, checks each patch, loads its jar and sets the redirect field of each
 * patched class, reporting every step to the callback.
 */
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import dalvik.system.DexClassLoader;
import hotfix.patch.proxy.ChangeQuickRedirect;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallback robustCallback;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallback robustCallback) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallback = robustCallback;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null || patches.isEmpty()) {
                robustCallback.onPatchFetched(false, false, null);
                return;
            }
            for (Patch patch : patches) {
                applyPatch(patch);
            }
        } catch (Throwable t) {
            robustCallback.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    private void applyPatch(Patch patch) {
        if (!patchManipulate.verifyPatch(context, patch)) {
            robustCallback.logNotify("verifyPatch failure, patch info:" + patch.getName(), "class:PatchExecutor method:applyPatch");
            return;
        }
        if (!patchManipulate.ensurePatchExist(patch)) {
            robustCallback.logNotify("ensurePatchExist failure, patch info:" + patch.getName(), "class:PatchExecutor method:applyPatch");
            return;
        }
        boolean result = false;
        try {
            result = patch(patch);
        } catch (Throwable t) {
            robustCallback.exceptionNotify(t, "class:PatchExecutor method:patch");
        }
        patch.setAppliedSuccess(result);
        robustCallback.onPatchApplied(result, patch);
    }

    protected boolean patch(Patch patch) throws Exception {
        File jar = new File(patch.getLocalPath());
        if (!jar.exists()) {
            robustCallback.logNotify("patch file missing: " + jar, "class:PatchExecutor method:patch");
            return false;
        }
        ClassLoader loader = classLoaderFor(jar);
        PatchesInfo info = (PatchesInfo) loader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
        boolean applied = false;
        for (PatchedClassInfo classInfo : info.getPatchedClassesInfo()) {
            Class<?> patched = Class.forName(classInfo.patchedClassName, true, context.getClassLoader());
            Object redirect = loader.loadClass(classInfo.patchClassName).newInstance();
            if (!(redirect instanceof ChangeQuickRedirect)) {
                robustCallback.logNotify("not a redirect: " + classInfo.patchClassName, "class:PatchExecutor method:patch");
                continue;
            }
            for (Field field : patched.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && ChangeQuickRedirect.class.isAssignableFrom(field.getType())
                        && field.getType().isInstance(redirect)) {
                    field.setAccessible(true);
                    field.set(null, redirect);
                    applied = true;
                }
            }
        }
        return applied;
    }

    /** A dex jar on a device; a jar of JVM classes on the Robolectric host. */
    private ClassLoader classLoaderFor(File jar) throws Exception {
        ClassLoader parent = PatchExecutor.class.getClassLoader();
        try {
            File odex = context.getDir("patch_odex", Context.MODE_PRIVATE);
            // Building a DexClassLoader and falling back to a URLClassLoader over the same jar
            // when that fails differs from Robust, which loads patch jars through a DexClassLoader
            // only.
            ClassLoader dex = new DexClassLoader(jar.getAbsolutePath(), odex.getAbsolutePath(), null, parent);
            return dex;
        } catch (Throwable t) {
            return new URLClassLoader(new URL[]{jar.toURI().toURL()}, parent);
        }
    }
}

/*
 * Runs the hot-fix path end to end against an in-process AppServer. A jar built from the compiled
 * PatchesInfoImpl and ScreenUtilPatch classes is published for SDK version 6.1.0 under config
 * cfg-7. PatchManager.init then fetches and applies it, after which ScreenUtil.getScreenWidth
 * returns the patched value. Completion is detected by polling two signals, the tracked
 * patchResult and the server's patch log. The finally block clears the redirect and init state, so
 * later tests see the unpatched method. The second test checks PatchInfo.verify on its own against
 * a locally written jar.
 */
package com.garnonia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garnonia.base.utils.ScreenUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.telravo.robust.PatchesInfoImpl;
import com.telravo.robust.ScreenUtilPatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import app.hotfix.track.PatchStatus;
import app.patch.PatchManager;
import app.patch.SdkConfig;
import server.AppServer;
import server.RecorderBaseEndpoints;

/** The SDK hot fix: a patch published for the SDK version is fetched, checked, loaded and takes over a method. */
@RunWith(RobolectricTestRunner.class)
public class HotfixPatchTest {

    @Test
    public void publishedPatchIsDownloadedAndRedirectsTheMethod() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RecorderBaseEndpoints.publishPatch("6.1.0", "cfg-7", jarOf(PatchesInfoImpl.class, ScreenUtilPatch.class));
        int width = ScreenUtil.getScreenWidth(app);
        // Before init the method must return its own width, so the later equality shows the patch
        // took effect.
        assertNotEquals(ScreenUtilPatch.PATCHED_WIDTH, width);

        PaRecoredSignUtil.APP_ID = "a002"; // set by the SDK's init (ULInsuranceHelper)
        Map<String, Object> track = new HashMap<>();
        SdkConfig config = new SdkConfig();
        config.sdkVersion = "6.1.0";
        config.empNo = "E1001";
        config.userId = "enc-E1001";
        config.orgCode = "ORG1";
        config.requestSource = "2";
        config.secretKey = "sk";
        // Every tracked event's params are merged into one map, so patchResult holds the last
        // value reported.
        config.store = (event, params) -> track.putAll(params);
        try {
            PatchManager.getInstance().init(app, config);
            // Polls for at most 200 rounds of idling plus a 25 ms sleep, about five seconds of
            // sleeping. It stops as soon as patchResult is true and the server has logged the
            // apply.
            for (int i = 0; i < 200 && !(Boolean.TRUE.equals(track.get("patchResult")) && applyLogged()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(ScreenUtilPatch.PATCHED_WIDTH, ScreenUtil.getScreenWidth(app));
            assertEquals(PatchStatus.STATE_DONE, PatchManager.initState);
            assertEquals(true, track.get("patchResult"));
            assertTrue(applyLogged());
        } finally {
            // Clearing the redirect field and the init state returns ScreenUtil to its own code,
            // as the check after the block shows.
            ScreenUtil.changeQuickRedirect = null;
            PatchManager.initState = PatchStatus.STATE_NONE;
        }
        assertEquals(width, ScreenUtil.getScreenWidth(app));
    }

    @Test
    public void patchWhoseMd5DoesNotMatchIsNotLoaded() throws Exception {
        // PatchInfo.verify: the md5 the server names must be the downloaded file's.
        app.patch.verify.PatchInfo info = new app.patch.verify.PatchInfo();
        // The jar is written under patch/6.1.0 in the files directory, matching the sdkVersion
        // given to PatchManager's config below.
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "patch/6.1.0");
        dir.mkdirs();
        java.io.File jar = new java.io.File(dir, "patch.jar");
        java.nio.file.Files.write(jar.toPath(), jarOf(PatchesInfoImpl.class));
        PatchManager.getInstance().config = new SdkConfig();
        PatchManager.getInstance().config.sdkVersion = "6.1.0";
        info.localPath = jar.getPath();
        info.md5 = app.patch.verify.PatchInfo.computeMd5(jar);
        assertTrue(info.verify());
        // "0" cannot equal the computed digest, so verify must now fail.
        info.md5 = "0";
        assertTrue(!info.verify());
    }

    /** The server got the patch log of a successful apply of cfg-7. */
    private static boolean applyLogged() {
        for (Map<String, String> log : RecorderBaseEndpoints.patchLogs) {
            if ("cfg-7".equals(log.get("configId")) && "1".equals(log.get("status"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an in-memory jar holding each class's .class bytes. Each entry is read from the
     * class's own loader under its binary name, with dots turned into slashes, so the server
     * serves exactly the classes compiled for the test.
     */
    static byte[] jarOf(Class<?>... classes) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes)) {
            for (Class<?> c : classes) {
                String name = c.getName().replace('.', '/') + ".class";
                jar.putNextEntry(new JarEntry(name));
                try (InputStream in = c.getClassLoader().getResourceAsStream(name)) {
                    in.transferTo(jar);
                }
                jar.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}

package com.zalberex.fibp.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.zalberex.fibp.CMUApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The React host the application builds: the app's modules on the context it creates. */
@RunWith(RobolectricTestRunner.class)
public class ReactHostTest {

    @Test
    public void appModulesAreReachableThroughTheApplicationsInstance() {
        CMUApplication app = CMUApplication.getInstance();
        ReactInstanceManager manager = app.getReactInstanceManager();
        assertSame(manager, app.getReactInstanceManager());
        assertFalse(manager.hasStartedCreatingInitialContext());
        assertNull(manager.getCurrentReactContext());

        manager.createReactContextInBackground();
        shadowOf(Looper.getMainLooper()).idle();

        ReactContext context = manager.getCurrentReactContext();
        RnAppModule module = context.getNativeModule(RnAppModule.class);
        assertEquals("RnAppModule", module.getName());
        assertNotNull(context.getNativeModule(TxhPaiModule.class));
        Map<?, ?> params = (Map<?, ?>) module.getConstants().get("rnParams");
        assertEquals(RnAppModule.contentHeight, params.get("contentHeight"));
    }
}

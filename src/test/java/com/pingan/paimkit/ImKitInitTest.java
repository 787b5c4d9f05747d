/*
 * Checks that initialising the IM kit with the Robolectric application loads its built-in
 * configuration, and that the kit then reports its version and a debug flag that is off.
 */
package com.pingan.paimkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.server.socket.IMHttpFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: initialise the IM kit (PAIMKitInfo.initPAIMKit, getVersion, isDebug). */
@RunWith(RobolectricTestRunner.class)
public class ImKitInitTest {

    @Test
    public void initLoadsTheBuiltInEnvironmentAndVersion() throws Exception {
        com.pingan.core.im.ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        PAIMKitInfo.initPAIMKit(app);

        // The expected tag and UserHost fix which environment initPAIMKit picks; that host is the
        // same local address and port the other tests here use for their server URLs.
        assertEquals("stg2", PAConfig.getConfigTAG());
        assertEquals("http://127.0.0.1:18080/im/user", PAConfig.getConfig("UserHost"));
        assertEquals("2.0.0", PAIMKitInfo.getVersion(app));
        assertFalse(PAIMKitInfo.isDebug());
    }
}

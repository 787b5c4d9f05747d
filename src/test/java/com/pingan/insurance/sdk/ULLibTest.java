/*
 * Robolectric tests that drive the SDK's entry points ULLib and DoubleRecordTools.Instance. The
 * first test initialises environment 1 with null callbacks and checks the values this leaves in
 * the shared CommonConstants. It then sends an empty parameter map to getTaskList and collects the
 * refusal through the jump callback. The second test starts the local test servers and registers
 * the agent's token. It then asks for the task list from a real host activity and polls the main
 * looper until an activity start is recorded.
 */
package com.pingan.insurance.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.telravo.common.JumpRecordCallBack;
import com.zalberex.fibp.cmutools.DoubleRecordTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.Servers;

/** The SDK facade the app calls: start-up defaults, a refused empty request, and the agent's task list. */
@RunWith(RobolectricTestRunner.class)
public class ULLibTest {

    @Test
    public void initKeepsTheSdkDefaultsAndAnEmptyRequestIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        ULLib.init(app, 1, null, null, null);
        assertEquals(1, CommonConstants.env);
        assertEquals("123", CommonConstants.remoteRecordConfig.getSysId());

        // Only refusals (isJump false) are recorded, so the list holds each message passed as
        // jumpTo.
        final List<String> failures = new ArrayList<>();
        ULLib.getTaskList(app, new HashMap<String, String>(), new JumpRecordCallBack() {
            @Override public void onJump(boolean isJump, String jumpTo) { if (!isJump) failures.add(jumpTo); }
        }, null);
        // No looper is idled before this check, so the refusal must reach the callback before
        // getTaskList returns.
        assertEquals(1, failures.size());
        assertEquals("参数不能为空", failures.get(0));
    }

    @Test
    public void theAppsTaskListOpensTheRecordersListForTheAgent() throws Exception {
        Servers.start();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("companyNo", "C01");
        params.put("orgCode", "O01");
        params.put("lbsRegionCode", "R01");
        params.put("empNo", "E002");
        params.put("empName", "赵六");
        params.put("fuerToken", "tk-E002");
        server.RecorderEndpoints.icsTokens.put("tk-E002", "E002"); // the server knows the agent's token
        DoubleRecordTools.Instance.getTaskList(host, params);
        Intent started = null;
        // Polls at most 200 times, about 5 s of sleeping (200 × 25 ms). Each pass idles the main
        // looper so posted work runs, and the loop stops at the first started intent.
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertTrue("the list opens", started != null);
        assertEquals(PaRecordedHomeActivity.class.getName(), started.getComponent().getClassName());
        // the region code stands for the organisation of the list
        assertEquals("R01", params.get("orgCode"));
    }
}

package com.pingan.insurance.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garnonia.base.utils.CommonConstants;
import com.telravo.common.JumpRecordCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The SDK facade the app calls: start-up defaults and a task list asked for without parameters. */
@RunWith(RobolectricTestRunner.class)
public class ULLibTest {

    @Test
    public void initKeepsTheSdkDefaultsAndAnEmptyRequestIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        ULLib.init(app, 1, null, null, null);
        assertEquals(1, CommonConstants.env);
        assertEquals("123", CommonConstants.remoteRecordConfig.getSysId());

        final List<String> failures = new ArrayList<>();
        ULLib.getTaskList(app, new HashMap<String, String>(), new JumpRecordCallBack() {
            @Override public void onJump(boolean isJump, String jumpTo) { if (!isJump) failures.add(jumpTo); }
        }, null);
        assertEquals(1, failures.size());
        assertEquals("参数不能为空", failures.get(0));
    }
}

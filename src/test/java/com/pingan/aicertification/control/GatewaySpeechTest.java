package com.pingan.aicertification.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.logic.QualityControl;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.insurance.sdk.ULLib;
import com.zalberex.fibp.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.voice.auth.AuthManager;
import server.RecorderBaseEndpoints;
import server.Servers;

/**
 * An on-site recording with the company config as the server gives it, which leaves the phone's own
 * speech engine off (unlike CommandNodesTest, whose recordings let it read): each broadcast's
 * speech comes from the voice gateway and plays on the phone's media player.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySpeechTest {

    @Test
    public void theNodesAreSpokenThroughTheVoiceGatewayAndGoOn() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        Phone.setUp(app);
        AuthManager.getInstance().libLoader = name -> { }; // the speech engine's native library is not here
        ULLib.init(app, 1, null, null, answer -> answer.onResult(true));
        AccountCache.getInstance().setmEmpno("E001");
        PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData rules = new PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData();
        rules.setAiVedioPassRate("80");
        rules.setAiFaceSimilarity("80");
        rules.setCurrentServiceTime("2026-12-16 17:00:00");
        PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList rule = new PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList("1", "开场", "1", "");
        rule.setCmdList(new ArrayList<>(Arrays.asList(CommandNodesTest.command("11", "b1", "您好，现在开始双录"), CommandNodesTest.command("11", "b2", "请确认已阅读"))));
        rules.setRuleList(new ArrayList<>(Arrays.asList(rule)));
        QualitySettings settings = new QualitySettings("张三", "110101199001011234", "01", "app", "sce", "PA20240005",
                "E001", "王五", "110101198001011234", "01", "C003", null, "86");
        HashMap<String, String> task = new HashMap<>();
        task.put("recordMode", "1");
        QualityControlCallback done = (QualityControlCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{QualityControlCallback.class}, (p, m, a) -> null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QualityControl.getInstance().startQualityControl(host, settings, rules, done, false, task);
        Robolectric.buildActivity(NewCertificationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        List<String> events = CommandNodesTest.events();

        CommandControl.getInstance().execPrepareCommand();
        for (int i = 0; i < 300 && !events.contains("Success:b2"); i++) { // the clips load and play in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(List.of("Start:b1", "Success:b1", "Start:b2", "Success:b2"), events.subList(2, 6));
        // each text went to the gateway, whose clip was played
        List<String> asked = RecorderBaseEndpoints.speechAsked.stream().map(t -> t.optString("text")).collect(Collectors.toList());
        assertEquals(List.of("您好，现在开始双录", "请确认已阅读"), asked.subList(asked.size() - 2, asked.size()));
    }
}

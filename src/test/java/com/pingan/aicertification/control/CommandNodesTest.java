package com.pingan.aicertification.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.CertificationResult;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.impl.ICommandControlListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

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
import java.util.Map;
import com.pingan.ai.asr.ASRInterfaceManager;
import java.util.Locale;
import android.speech.tts.TextToSpeech;
import org.robolectric.shadows.ShadowTextToSpeech;
import com.garnonia.base.utils.CommonConstants;

import app.voice.auth.AuthManager;

/** A certification's nodes: their commands run in order, each through its handler. */
@RunWith(RobolectricTestRunner.class)
public class CommandNodesTest {

    static Command command(String type, String id, String text) {
        Command c = new Command();
        c.setCmdSecondType(type);
        c.setCmdCode(type);
        c.setCmdId(id);
        c.setCmdName(text);
        c.setVoiceGuideTips(text);
        return c;
    }

    static Command face(Command c) {
        c.setCollectObjectCode("PROXY_IDCARD_REC");
        Command.CollectionObject score = new Command.CollectionObject();
        score.setCollectFieldCode("three_main_proxy_score");
        score.setOperatorCode(">=");
        score.setAutoValue("60");
        c.setCollectFieldList(new ArrayList<>(Arrays.asList(score)));
        return c;
    }

    static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static void until(List<String> events, String event) {
        for (int i = 0; i < 60 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    static Command speech(Command c) {
        c.setCountDown("5");
        Command.CollectionObject answer = new Command.CollectionObject();
        answer.setCollectFieldCode("voiceConversionText");
        answer.setOperatorCode("CONTAIN");
        answer.setAutoValue("了解");
        c.setCollectFieldList(new ArrayList<>(Arrays.asList(answer)));
        return c;
    }

    static NodeItem node(int code, int last, int next, String name, Command... commands) {
        NodeItem item = new NodeItem();
        item.setPointCode(code);
        item.setLastPoint(last);
        item.setNextPoint(next);
        item.setPointName(name);
        item.setChapterIndex(code - 1);
        item.setRequireKeyWords(new String[]{"同意"});
        item.setDirectKeyWords(new String[0]);
        item.setCommands(new ArrayList<>(Arrays.asList(commands)));
        return item;
    }

    static OnCertificationListener listener() {
        return new OnCertificationListener() {
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t) { }
            @Override public void onCertificationComplete(Context c, CertificationResult r, float t, String s) { }
            @Override public void onCertificationError(Context c, int code) { }
            @Override public void onRestartRecord() { }
        };
    }

    @Test
    public void commandsRunInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // the speech engine's native library is not here; the host app's loader finds none
        AuthManager.getInstance().libLoader = name -> { };
        // the company's configuration lets the phone's own speech engine read the scripts
        CommonConstants.ANDROID_ENABLE_SYS_SPEECH = "1";
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        CertificationManager manager = CertificationManager.getInstance();
        manager.init(app, false);
        AiSettings settings = new AiSettings();
        settings.setBusinessNo("PA20240001");
        settings.setAppId("app");
        settings.setAiFaceDetectConfig(new AiFaceDetectConfig("s", "http://127.0.0.1:18080", "/face", "face", "c", "id", "k", "rsa", "p"));
        settings.getEmp().setType(2);
        settings.getEmp().setIdName("王五");
        manager.setAiSettings(settings);
        List<NodeItem> nodes = Arrays.asList(
                node(1, 0, 2, "开场", command("11", "c1", "您好，现在开始双录"), command("12", "c2", "请出示证件")),
                node(2, 1, 3, "确认", command("13", "c3", "暂停")),
                node(3, 2, 4, "人脸", face(command("32", "c4", "请代理人正对镜头"))),
                node(4, 3, 0, "问答", speech(command("33", "c5", "您是否了解本产品"))));
        manager.setNodeData(nodes);
        manager.setNodeItems(nodes);
        Map<String, String> task = new HashMap<>();
        task.put("businessNo", "PA20240001");
        task.put("recordMode", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.startCertification(host, "call-1", "agent", 0L, listener(), false, task, "E001");
        Intent started = shadowOf(app).getNextStartedActivity();
        NewCertificationActivity session = Robolectric.buildActivity(NewCertificationActivity.class, started).setup().get();

        List<String> events = new ArrayList<>();
        ICommandControlListener recorder = (ICommandControlListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICommandControlListener.class}, (p, m, a) -> {
                    if (a != null && a.length > 0 && a[0] instanceof Command) {
                        events.add(m.getName() + ":" + ((Command) a[0]).getCmdId() + (m.getName().equals("onCommandFailed") ? Arrays.toString(a) : ""));
                    } else if (a != null && a.length > 0 && a[0] instanceof NodeItem) {
                        events.add(m.getName() + ":" + ((NodeItem) a[0]).getPointName());
                    }
                    return null;
                });
        CommandControl control = CommandControl.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 10; i++) {
            control.addCommandControlListener(recorder, i);
        }
        control.execFromStart();
        idle(12);
        System.out.println("EVENTS1 " + events + " spoken=" + shadowOf(tts).getSpokenTextList());
        session.findViewById(com.garnonia.sdkbuilder.R.id.pause_tip_btn).performClick();
        until(events, "onCommandProcess:c5");
        System.out.println("EVENTS2 " + events);
        ASRInterfaceManager.getInstance().dispatcher().recognizeCommandListenner
                .onRealRecognizerResult("我了解本产品", "1", "0", null);
        idle(10);
        System.out.println("EVENTS " + events + " spoken=" + shadowOf(tts).getSpokenTextList() + " cur=" + control.getCurrentCommand().getCmdId());
        assertEquals("", events.toString());
    }
}

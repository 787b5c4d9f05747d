/*
 * Exercises the RemoteRecordManager singleton against the engine returned by
 * PFMCEngine.instance(), which the tests cast to MeetingEngine to read room and recording state.
 * setUp installs the application and the user statics that the manager matches ids against, and
 * builds the five renderer views. joinRoom runs the required order: initSDk, then initMeeting,
 * then joinMeeting. Callbacks append to the shared events list, and assertions compare its string
 * form, so both order and count matter. tearDown destroys the manager whenever an engine was set
 * up, so those tests leave no singleton behind.
 */
package com.brirovan.remoterecordersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirovan.remoterecordersdk.ai.impl.SendStatusMessageCallBack;
import com.brirovan.remoterecordersdk.ai.impl.StartServerRecordCallback;
import com.brirovan.remoterecordersdk.ai.impl.StopServerRecordCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.telravo.common.manager.JumpRecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The remote recorder's entry point (engine and meeting, server recording, signalling, controls)
 * and the jump/back reports to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRecordManagerTest {
    private Application app;
    /**
     * Every callback in the class writes here in arrival order; JUnit creates a new list for each
     * test instance.
     */
    private final List<String> events = new ArrayList<>();
    private RendererView agent, applicant, insured, second, share;
    /**
     * Kept from the last join so tests can reach the adapter's renderer binder.
     */
    private MeetingCallbackAdapter adapter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppUtil.setApplication(app);
        // Remote ids are matched on these strings: "u_app8_2" contains the applicant id, and
        // "u_nobody_3" contains neither id.
        CommonConstants.USER_TYPE = "1";
        CommonConstants.AGENT_USER_ID = "agent7";
        CommonConstants.APPLICANT_USER_ID = "app8";
        agent = new RendererView(app);
        applicant = new RendererView(app);
        insured = new RendererView(app);
        second = new RendererView(app);
        share = new RendererView(app);
    }

    @After
    public void tearDown() {
        // The secret-key test never sets up an engine, so destroy runs only when one exists.
        if (PFMCBase.isIsSetupEngine()) {
            RemoteRecordManager.getInstance().destroy();
        }
    }

    /**
     * An empty secretKey makes initSDk report an error instead of setting up the engine.
     */
    private Map<String, Object> params(String secretKey) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "u_agent7_1");
        param.put("sysId", RemoteRecordManager.sysid);
        param.put("secretKey", secretKey);
        return param;
    }

    /**
     * Records "login" on success, or "error <userId> <message>" on failure.
     */
    private RemoteRecordManager.EngineLoginCallBack login() {
        return new RemoteRecordManager.EngineLoginCallBack() {
            @Override
            public void onError(String userId, String errMsg) {
                events.add("error " + userId + " " + errMsg);
            }

            @Override
            public void onSuccess() {
                events.add("login");
            }
        };
    }

    /** Sets up the engine, opens the meeting and joins the room with the four role views. */
    private MeetingEngine joinRoom() {
        // initSDk must come before initMeeting, and joinMeeting takes the views in the order
        // agent, applicant, insured, second, share.
        RemoteRecordManager manager = RemoteRecordManager.getInstance();
        manager.initSDk(params("key"), true, login(), true);
        adapter = new MeetingCallbackAdapter() {
        };
        manager.initMeeting(adapter, new VideoSubscribeCallback());
        manager.joinMeeting("room1", "R-1", agent, applicant, insured, second, share);
        return (MeetingEngine) PFMCEngine.instance();
    }

    @Test
    public void engineAndMeeting_joinBindsViewsAndDestroyStartsAfresh() {
        MeetingEngine engine = joinRoom();
        RemoteRecordManager manager = RemoteRecordManager.getInstance();
        // By the time joinRoom returns, the login callback has run once and nothing else has been
        // recorded.
        assertEquals("[login]", events.toString());
        assertTrue(engine.isInTheRoom());
        // the agent's own picture goes to the agent view, the share view fits its content
        assertEquals("u_agent7_1", agent.getUserId());
        assertEquals(RendererView.ScalingType.FIT_CENTER, share.getScalingType());
        // a remote applicant whose id holds the applicant's id gets the applicant view
        adapter.getBindRendererView().bindRemoteView("u_app8_2");
        // Binding an id that matches no role leaves the applicant view unchanged, and the remote
        // list still shows only "u_app8_2".
        adapter.getBindRendererView().bindRemoteView("u_nobody_3");
        assertEquals("u_app8_2", applicant.getUserId());
        assertEquals("[u_app8_2]", manager.getRemoteList().toString());
        manager.leaveMeeting();
        assertFalse(engine.isInTheRoom());

        // destroy releases the views, tears down the engine and drops the singleton, so
        // getInstance builds a new manager.
        manager.destroy();
        assertTrue(agent.isReleased());
        assertNotSame(manager, RemoteRecordManager.getInstance());
        assertFalse(PFMCBase.isIsSetupEngine());
    }

    @Test
    public void engineSetupWithoutSecretKeyReportsTheUser() {
        // With an empty key, the error carries the userId from params and the engine stays unset.
        RemoteRecordManager.getInstance().initSDk(params(""), false, login(), true);
        assertEquals("[error u_agent7_1 secretKey is empty]", events.toString());
        assertFalse(PFMCBase.isIsSetupEngine());
    }

    private StartServerRecordCallback startCallback() {
        return new StartServerRecordCallback() {
            @Override
            public void onSuccess() {
                events.add("started");
            }

            @Override
            public void onFailure(PFMCErrCode pfmcErrCode) {
                events.add("start failed " + pfmcErrCode);
            }
        };
    }

    @Test
    public void serverRecording_alreadyActiveIsStoppedAndStartedOnce() {
        MeetingEngine engine = joinRoom();
        RemoteRecordManager manager = RemoteRecordManager.getInstance();
        manager.startRecord("/sdcard/r.mp4", null, "Shenzhen Futian district road number one hundred", "", "", "", startCallback());
        // The start callbacks are delivered through the main looper, so it is idled before events
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isServerRecording());
        // The mux output width is 1280 for this recording.
        assertEquals(1280, engine.getServerRecordModel().getMuxFileConf().getWidth());

        // a second start finds the recording active: it is stopped and started again, once
        manager.startRecord("/sdcard/r.mp4", null, "", "", "", "", startCallback());
        shadowOf(Looper.getMainLooper()).idle();
        // Both starts report success and no failure is recorded; the stop and restart inside the
        // second start are not reported to the caller.
        assertEquals("[login, started, started]", events.toString());

        // after that one retry, the same error goes to the caller
        manager.startRecord("/sdcard/r.mp4", null, "", "", "", "", startCallback());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the first entry after "login" and the two successes.
        assertEquals("start failed PFMCErrServerRecordAlreadyActive", events.get(3));

        manager.endRecord(new StopServerRecordCallback() {
            @Override
            public void onSuccess() {
                events.add("stopped");
            }

            @Override
            public void onFailure(String errMsg) {
                events.add("stop failed " + errMsg);
            }
        });
        // This callback overrides only onFailure, so StopServerRecordCallback must give onSuccess
        // a body. The second stop finds no active recording.
        manager.endRecord(new StopServerRecordCallback() {
            @Override
            public void onFailure(String errMsg) {
                events.add("stop failed " + errMsg);
            }
        });
        // Stop results arrive without idling the looper. Entries 4 and 5 are the two stop reports,
        // and the failure text carries the error name with 502.
        assertEquals("[stopped, stop failed PFMCErrServerRecordNotActive(502)]", events.subList(4, 6).toString());
        assertFalse(engine.isServerRecording());
    }

    @Test
    public void signalling_answerRunsTheCallbackOnce() {
        joinRoom();
        RemoteRecordManager manager = RemoteRecordManager.getInstance();
        MessageData data = new MessageData();
        data.setContent("{\"type\":\"nodeCommand\"}");
        // The current sequence number becomes the message key used by isMessageExist and
        // exeMessageSucCb.
        String seq = String.valueOf(manager.getCurSequence());
        SendStatusMessageCallBack callBack = new SendStatusMessageCallBack() {
            @Override
            public void onSuccess() {
                events.add("sent");
            }

            @Override
            public void onReceiveRes(String msgSeq) {
                // super.onReceiveRes keeps whatever the base callback does before the answer is
                // recorded.
                super.onReceiveRes(msgSeq);
                events.add("answered " + msgSeq);
            }
        };
        // Sending reports onSuccess and leaves the message pending under seq, as the next check
        // shows.
        manager.sendMultiMsg(seq, new MessageData.MessageCommonObj(), "nodeCommand", "u_app8_2", "uuid", null, callBack, data);
        assertTrue(manager.isMessageExist(seq));
        // The first call runs onReceiveRes and removes the entry; the second finds nothing, so
        // "answered" appears once.
        manager.exeMessageSucCb(seq);
        manager.exeMessageSucCb(seq);
        assertFalse(manager.isMessageExist(seq));
        assertEquals("[login, sent, answered " + seq + "]", events.toString());
    }

    @Test
    public void controls_qualityIsTheAverageOfTheLastFiveSamples() {
        MeetingEngine engine = joinRoom();
        RemoteRecordManager manager = RemoteRecordManager.getInstance();
        manager.setMicrophoneState(false);
        manager.setSpeakr(true);
        // With no samples recorded, the false side reads 3.
        assertEquals(3, manager.getChatQuality(false));
        PFMCChatQuality[] samples = {PFMCChatQuality.PFMCChatQualityHigh, PFMCChatQuality.PFMCChatQualityHigh,
                PFMCChatQuality.PFMCChatQualityMedium, PFMCChatQuality.PFMCChatQualityLow, PFMCChatQuality.PFMCChatQualityUnknown};
        for (int i = 0; i < samples.length; i++) {
            // Samples 0 to 4 fill the five slots, and these values average to 1.
            manager.setChatQuality(i, samples[i], false);
        }
        assertEquals(1, manager.getChatQuality(false));
        // the sixth and seventh samples take the first two slots
        manager.setChatQuality(5, PFMCChatQuality.PFMCChatQualityUltraLow, false);
        manager.setChatQuality(6, PFMCChatQuality.PFMCChatQualityUltraLow, false);
        // Replacing the two High samples with UltraLow brings the average from 1 to 0. The true
        // side, never written, still reads 3.
        assertEquals(0, manager.getChatQuality(false));
        assertEquals(3, manager.getChatQuality(true));
        // No media player exists after joining, and the microphone, speaker and quality calls
        // leave the room joined.
        assertNull(manager.getPFMCMediaPlayer());
        assertTrue(engine.isInTheRoom());
    }

    @Test
    public void jumpAndBackReportsReachTheHostOnce() {
        // The callbacks are static on JumpRecordManager and are set before notifying.
        JumpRecordManager.setJumpRecordCallBack((isJump, jumpTo) -> events.add("jump " + isJump + " " + jumpTo));
        JumpRecordManager.notifyJumpFail("{\"code\":\"01\"}");
        // Only the failure reaches the jump callback; the success call adds no event.
        JumpRecordManager.notifyJumpSuccess("{}");
        JumpRecordManager.setBackAppCallBack(json -> events.add("back " + json));
        JumpRecordManager.notifyOnBack("{\"done\":true}");
        // The test expects only the first back report, with its JSON, to reach the callback; the
        // second adds nothing.
        JumpRecordManager.notifyOnBack("{}");
        assertEquals("[jump false {\"code\":\"01\"}, back {\"done\":true}]", events.toString());
    }

    @Test
    public void aSharedScreenDoesNotCountAsAnOpenCamera() {
        // With the people count at 3, app8 plus the sharing stream is not enough, yet app8 plus
        // ins9 is. So the id ending in "@screenSharing" is not counted as a camera.
        CommonConstants.DR_PEOPLE_NUM = 3;
        adapter = new MeetingCallbackAdapter() {
        };
        adapter.onFirstPacketReceivedVideo("app8");
        adapter.onFirstPacketReceivedVideo("app8@screenSharing");
        assertFalse(adapter.isAllOpenCamera());
        adapter.onFirstPacketReceivedVideo("ins9");
        assertTrue(adapter.isAllOpenCamera());
    }
}

/*
 * Covers the shared UI and system pieces of the recording SDKs under Robolectric: the certificate
 * consent dialog and its countdown, the voice text size dialog and its saved preference, and the
 * screen recorder foreground service. It also covers the headset and Bluetooth receivers, the
 * voice content provider, and the speech engine's reaction to an unreadable begin reply.
 * Time-based behaviour is driven by idleFor on the main looper, so countdowns advance on
 * Robolectric's clock rather than real time. Each test starts with the fast-click guard reset, and
 * tests that change statics put them back in a finally block or at their end.
 */
package com.garnonia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.dialogfgt.CerAuthDialogFgt;
import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.receiver.BluetoothDetecReceiver;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.widget.OcftSeekBar;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine.AsrEngine;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicVoiceProvider;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;
import com.garnonia.sdkbuilder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.speech.util.HttpRequester;
import app.speech.util.ResultCallback;
import app.voice.auth.AuthManager;
import sdk.speech.recorder.PARecorderManager;

/** The recording SDKs' common dialogs, service, receivers and provider. */
@RunWith(RobolectricTestRunner.class)
public class RecorderBaseJobsTest {

    @Before
    public void clickGuardForgetsEarlierTests() throws Exception {
        // FastClickUtil keeps the last click in statics, which outlive a test's clock.
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task due in that span;
     * idle(0) runs only what is already due.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void certificateDialogAgreesOnlyAfterTheCountdown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        CerAuthDialogFgt dialog = new CerAuthDialogFgt();
        dialog.setAuthResultCallBack(results::add);
        dialog.show(activity.getSupportFragmentManager(), "cerAuth");
        // Lets the show transaction and dialog creation finish, so getDialog returns the shown
        // dialog.
        idle(0);
        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        assertEquals(activity.getString(R.string.cerauth_title),
                ((TextView) shown.findViewById(R.id.tv_title_dialog)).getText().toString());
        // The agree button starts disabled while the countdown runs.
        assertFalse(dialog.textViewSure.isEnabled());

        // After six simulated seconds the countdown has finished: the button is enabled and shows
        // the agree string.
        idle(6);
        assertTrue(dialog.textViewSure.isEnabled());
        assertEquals(activity.getString(R.string.common_agree), dialog.textViewSure.getText().toString());
        dialog.textViewSure.performClick();
        idle(0);
        // Agreeing reports 1 to the callback exactly once.
        assertEquals(List.of(1), results);
        // The dialog counts as dismissed if it is being removed, has no dialog, or its dialog is
        // no longer showing.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void certificateDialogDisagreeReportsTwo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        CerAuthDialogFgt dialog = new CerAuthDialogFgt();
        dialog.setAuthResultCallBack(results::add);
        dialog.show(activity.getSupportFragmentManager(), "cerAuth");
        // Cancel is pressed two seconds in, before the countdown ends, and still reports 2.
        idle(2);
        dialog.textViewCancel.performClick();
        idle(0);
        assertEquals(List.of(2), results);
    }

    @Test
    public void voiceTextSizeIsSavedForTheScript() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] saved = {0};
        VoiceTxtSizeDialogFgt dialog = new VoiceTxtSizeDialogFgt();
        dialog.setOnSizeSaveListener(() -> saved[0]++);
        dialog.show(activity.getSupportFragmentManager(), "size");
        idle(2);
        Dialog shown = dialog.getDialog();
        OcftSeekBar bar = shown.findViewById(R.id.pa_seekBar);
        TextView preview = shown.findViewById(R.id.tv_preview_txt);
        // On a fresh preference store the bar starts at 0.
        assertEquals(0, bar.getProgress());

        // Progress 2 gives the largest preview label and 24 sp text.
        bar.setProgress(2);
        assertEquals("T 超大号字体", preview.getText().toString());
        // getTextSize is in pixels, so dividing by scaledDensity gives sp for the comparison.
        assertEquals(24f, preview.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        shown.findViewById(R.id.dr_tv_dialog_ok).performClick();
        idle(0);
        assertEquals(1, saved[0]);
        // OK saves the size once under VOICETXTSIZE in the "pa_recorded" preferences; 16 is only
        // getFloat's fallback when the key is absent.
        assertEquals(24f, SPUtils.getInstance(activity, "pa_recorded").getFloat(VoiceTxtSizeDialogFgt.VOICETXTSIZE, 16f), 0f);
    }

    @Test
    public void voiceTextSizeDialogStaysOpenOnBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceTxtSizeDialogFgt dialog = new VoiceTxtSizeDialogFgt();
        dialog.show(activity.getSupportFragmentManager(), "size");
        idle(2);
        Dialog shown = dialog.getDialog();
        // Back is ignored, so the dialog stays showing.
        shown.onBackPressed();
        idle(0);
        assertTrue(shown.isShowing());
    }

    @Test
    public void screenRecorderServiceRunsInForegroundAndHandsOverTheProjection() {
        Application app = RuntimeEnvironment.getApplication();
        List<MediaProjection> handed = new ArrayList<>();
        ScreenRecorderService.setScreenRecordCallBack(handed::add);
        // resultCode -1 is Activity.RESULT_OK, and the projection intent is empty.
        Intent intent = new Intent(app, ScreenRecorderService.class)
                .putExtra("resultCode", -1)
                .putExtra("mediaProjectionIntent", new Intent());
        // Calls create, then startCommand with flags 0 and start id 1, as for a first start.
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class, intent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The service posts foreground notification id 100, and the channel "notification_id"
        // exists afterwards.
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("notification_id"));
        assertEquals(1, handed.size());
        // The callback receives the service's own projection object, exactly once.
        assertSame(service.mMediaProjection, handed.get(0));
        // The callback is static, so it is cleared to keep later tests from reaching this list.
        ScreenRecorderService.setScreenRecordCallBack(null);
    }

    @Test
    public void headsetAndBluetoothReceiversFollowTheBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        HeadsetDetecReceiver headset = new HeadsetDetecReceiver();
        int[] headsetCalls = {0};
        headset.setHeadsetCallBack(() -> headsetCalls[0]++);
        // Both receivers are registered on the application context, each with a filter for its one
        // action.
        app.registerReceiver(headset, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        BluetoothDetecReceiver bluetooth = new BluetoothDetecReceiver();
        int[] bluetoothCalls = {0};
        bluetooth.setBluetoothCallBack(() -> bluetoothCalls[0]++);
        String a2dp = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED";
        app.registerReceiver(bluetooth, new IntentFilter(a2dp));

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Profile state 2 is BluetoothProfile.STATE_CONNECTED, which the receiver reports as 1.
        app.sendBroadcast(new Intent(a2dp).putExtra("android.bluetooth.profile.extra.STATE", 2));
        idle(0);
        assertEquals(1, headset.getHeadsetState());
        assertEquals(1, bluetooth.getBluetoothState());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // Three headset broadcasts produce only two callbacks and leave the state at 0 from the
        // unplug.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)); // no state: dropped
        app.sendBroadcast(new Intent(a2dp).putExtra("android.bluetooth.profile.extra.STATE", 1)); // connecting: kept
        idle(0);
        assertEquals(0, headset.getHeadsetState());
        // State 1 is STATE_CONNECTING; the receiver keeps reporting 1, yet its callback ran for
        // both broadcasts.
        assertEquals(1, bluetooth.getBluetoothState());
        assertEquals(2, headsetCalls[0]);
        assertEquals(2, bluetoothCalls[0]);
    }

    @Test
    public void voiceProviderGivesTheSpeechSdkItsContextAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is looked up by its manifest authority, so the declared class name must be
        // PaicVoiceProvider.
        ProviderInfo declared = app.getPackageManager().resolveContentProvider("com.zalberex.fibp.paicvoiceprovider", 0);
        assertEquals(PaicVoiceProvider.class.getName(), declared.name);
        // setupContentProvider creates the provider and runs its onCreate. The context AuthManager
        // reads afterwards is the one the provider stored.
        Robolectric.setupContentProvider(PaicVoiceProvider.class, declared.authority);
        assertNotNull(PaicVoiceProvider.appContext);
        assertSame(RuntimeEnvironment.getApplication(), PaicVoiceProvider.appContext.getApplicationContext());
        assertSame(PaicVoiceProvider.appContext, AuthManager.getInstance().getContext());
    }

    @Test
    public void speechEngineEndsTheSessionOnAnUnreadableBeginReply() throws Exception {
        HttpRequester network = AuthManager.httpClient;
        // Replaces the static HTTP client: the form post answers with a token reply, and the JSON
        // post with an HTML body. The original client is restored in finally.
        AuthManager.httpClient = new HttpRequester() {
            @Override
            public void postForm(String url, Map<String, String> header, Map<String, Object> params, ResultCallback<String> result) {
                result.onSuccess("{\"data\":{\"token\":\"t\",\"claims\":{\"exp\":4102444800,\"userId\":\"u\"}}}");
            }

            @Override
            public void postJson(String url, Map<String, String> header, Map<String, Object> params, ResultCallback<String> result) {
                result.onSuccess("<html>502 Bad Gateway</html>"); // the begin reply, not JSON
            }
        };
        // A no-op library loader keeps init from loading native libraries.
        AuthManager.getInstance().libLoader = name -> { };
        AuthManager.getInstance().init(RuntimeEnvironment.getApplication(), Status.STG, "app", "key", "secret");
        BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
        // onError may be called off the test thread, so codes go into a blocking queue that the
        // test polls with a timeout.
        AsrEngine engine = AsrEngine.create(AsrEngine.ASREngineType.SDK, null, AudioType.FORMAT_16K_16bit, new IEngineCallback() {
            @Override public void onBeginOfSpeech(String id) { }
            @Override public void onEndOfSpeech(String id, String file, Throwable error) { }
            @Override public void onError(String id, int code, String error) { errors.add(code); }
            @Override public void onResult(String id, String content, boolean isLast) { }
            @Override public void onExtendResult(String id, String key, String value) { }
            @Override public void onVolumeChanged(String id, int volume) { }
        });
        try {
            engine.start2(new EngineParams());
            // The unreadable begin reply ends the session with error 40001 within ten seconds, and
            // the recorder is not left recording.
            assertEquals(Integer.valueOf(40001), errors.poll(10, TimeUnit.SECONDS));
            assertFalse(PARecorderManager.getInstance().isRecording());
        } finally {
            // Cancelling the engine, restoring the client and clearing contextRef keep this test's
            // statics from reaching later tests.
            engine.cancel();
            AuthManager.httpClient = network;
            AuthManager.contextRef = null;
        }
    }
}

/*
 * Drives the recording SDK's helper services against a local server started before each test, then
 * checks either what that server received or what the Android views show. Asynchronous work is
 * waited for with await, which idles the Robolectric main looper between short sleeps so that
 * results posted to the main thread get delivered. The server's records (operation logs,
 * pre-warnings, issued tokens) live in static collections on RecorderBaseEndpoints, so tests note
 * their sizes before acting and read only the entries added after that. setUp only starts the
 * server and fixes the signing app id; each test sets up its own other state.
 */
package com.garnonia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.base.guide.core.Controller;
import com.garnonia.base.utils.OCFTX509TrustManager;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.token.TechHttpTokenHelper;
import com.pingan.ai.token.TokenBean;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.ocftDrAudioVideoUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.function.BooleanSupplier;

import app.sdk.util.CipherUtil;
import app.sdk.util.PackageInfoUtil;
import app.sdk.util.SpfUtils;
import server.AppServer;
import server.RecorderBaseEndpoints;

/** The recording SDKs' support services: operation logs, early warnings, the voice token, the call overlay, device activation, the silence check of a recording. */
@RunWith(RobolectricTestRunner.class)
public class RecorderSupportServicesTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any SDK call, because the uploads and the token request in
        // these tests go to it.
        AppServer.start();
        // The hand-built request in the token test uses this same app id, so its refusal there
        // rests on the sign field.
        PaRecoredSignUtil.APP_ID = "a002";
    }

    /**
     * Polls at most 200 times with a 25 ms sleep each round, so it gives up after about five
     * seconds. It returns without failing when time runs out, and the caller's own assertions then
     * report what was missing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Idling the main looper on every round lets callbacks that background threads post to
            // the main thread run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void operationLogAndEarlyWarningsReachTheServer() throws Exception {
        // A baseline, because operationLogs keeps entries from earlier tests.
        int logs = RecorderBaseEndpoints.operationLogs.size();
        OcftLogHttpUtil util = OcftLogHttpUtil.getInstance();
        util.setBusinessNo("BN-1001");
        util.addUploadLogData(OcftLogHttpUtil.VIDEO_EXCEPTION, "播报失败", "url-1");
        PaPreWarnHttpUtil.getInstance().addPreWarn("E00107");
        // The same code is added twice; the assertion below expects it only once in the string the
        // server receives.
        PaPreWarnHttpUtil.getInstance().addPreWarn("E00107");
        PaPreWarnHttpUtil.getInstance().addPreWarn("E00109");
        util.uploadLogData();
        // Waits for three things: a new log on the server, at least one pre-warning received, and
        // the local pre-warning list emptied once it was sent.
        await(() -> RecorderBaseEndpoints.operationLogs.size() > logs && !RecorderBaseEndpoints.preWarnings.isEmpty()
                && PaPreWarnHttpUtil.getInstance().getPreWarns().isEmpty());

        // The newest entry is the log this test sent.
        JSONObject sent = RecorderBaseEndpoints.operationLogs.get(RecorderBaseEndpoints.operationLogs.size() - 1);
        assertEquals("BN-1001", sent.getString("businessNo"));
        JSONArray items = sent.getJSONArray("itemList");
        boolean found = false;
        for (int i = 0; i < items.length(); i++) {
            // |= keeps found true once any item matches, so the order and count of items in
            // itemList do not matter.
            found |= "播报失败".equals(items.getJSONObject(i).optString("itemName"));
        }
        assertTrue(found);
        // Duplicates are dropped and the distinct codes are joined by commas in the order they
        // were added.
        assertEquals("E00107,E00109", RecorderBaseEndpoints.preWarnings.get(RecorderBaseEndpoints.preWarnings.size() - 1).get("preWarnCodes"));
        assertTrue(PaPreWarnHttpUtil.getInstance().getPreWarns().isEmpty());
    }

    /** A log item added while the last upload is on its way is kept and goes out with the next upload. */
    @Test
    public void anItemAddedWhileTheUploadIsOnItsWayGoesOutNext() throws Exception {
        OcftLogHttpUtil util = OcftLogHttpUtil.getInstance();
        // clearData drops items left pending by earlier tests, so the first upload carries only
        // url-1.
        util.clearData();
        util.setBusinessNo("BN-1002");
        int logs = RecorderBaseEndpoints.operationLogs.size();
        util.addUploadLogData(OcftLogHttpUtil.VIDEO_EXCEPTION, "播报失败", "url-1");
        util.uploadLogData();
        util.addUploadLogData(OcftLogHttpUtil.VIDEO_EXCEPTION, "播报失败", "url-2"); // before the answer comes back
        // Besides a new log on the server, the wait needs isCallUpload to be down, so the second
        // upload is not issued while the first still counts as in flight.
        await(() -> RecorderBaseEndpoints.operationLogs.size() > logs && !com.telravo.common.OcftCommonConstants.isCallUpload);
        util.uploadLogData();
        await(() -> RecorderBaseEndpoints.operationLogs.size() > logs + 1 && !com.telravo.common.OcftCommonConstants.isCallUpload);

        // Exactly one new log for each of the two uploads.
        assertEquals(logs + 2, RecorderBaseEndpoints.operationLogs.size());
        // logs + 1 indexes the second new log. With 3 earlier logs, for example, the first upload
        // is stored at index 3 and the second at index 4.
        String sent = RecorderBaseEndpoints.operationLogs.get(logs + 1).getJSONArray("itemList").toString();
        // url-1 missing from the second upload shows that the first batch was dropped after it was
        // sent, while url-2, added during that send, was kept.
        assertTrue(sent, sent.contains("url-2") && !sent.contains("url-1"));
    }

    @Test
    public void voiceTokenIsAppliedForAndRefusedWithoutAValidSign() throws Exception {
        TechHttpTokenHelper.init(RuntimeEnvironment.getApplication());
        TechHttpTokenHelper helper = TechHttpTokenHelper.getInstance();
        // Clearing gives a known start: the stored token is expired, so requestToken has to go to
        // the server.
        helper.clearToken();
        assertTrue(helper.getToken().isExpired());
        // A one-element array, because the anonymous callback cannot assign a local variable;
        // await polls this slot.
        Object[] result = new Object[1];
        helper.requestToken(new TechHttpTokenHelper.Callback() {
            @Override
            public void onSuccess(TokenBean token) {
                result[0] = token;
            }

            @Override
            public void onFailure(Throwable throwable) {
                result[0] = throwable;
            }
        });
        await(() -> result[0] != null);
        // If onFailure stored a Throwable, this cast throws ClassCastException and the test errors
        // with that failure type visible.
        TokenBean token = (TokenBean) result[0];
        assertFalse(token.isExpired());
        // The server's token map holds the issued token, which shows the token came from the
        // server.
        assertNotNull(RecorderBaseEndpoints.tokens.get(token.token));
        assertEquals(token.token, helper.getToken().token);

        // The server recomputes the sign: an app id changed after signing is refused.
        String body = "{\"appId\":\"a002\",\"companyNo\":\"C003\",\"timestamp\":\"1\",\"sign\":\"00\"}";
        // A plain HttpURLConnection goes around the SDK's signing, so the body reaches the server
        // with a sign it cannot reproduce.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/voice/auth/token/apply").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // getInputStream throws on an HTTP error status, so the refusal is expected as "401" in
        // the JSON code field while the HTTP status itself is a success.
        assertEquals("401", new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("code"));
    }

    @Test
    public void incomingCallCoversTheRecordingUntilContinued() {
        // setup takes the activity through create, start and resume, so it has a content view that
        // the overlay can be added to.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallingRecordControl control = new CallingRecordControl(activity);
        control.showCallingDialog("来电中，请挂断后继续");
        ViewGroup content = activity.findViewById(android.R.id.content);
        View next = content.findViewById(R.id.pause_next);
        assertNotNull(next);
        // The message view is found through its tag inside the content view, not through an id.
        assertEquals("来电中，请挂断后继续", ((TextView) content.findViewWithTag(Controller.MESSAGE_TAG)).getText().toString());
        next.performClick();
        // After the click the continue button is gone from the content tree, which shows the
        // overlay was removed.
        assertNull(content.findViewById(R.id.pause_next));
    }

    /** A self-signed certificate (CN=Local Test CA, O=Example, valid 2020-2120), made for this test. */
    private static final String SELF_SIGNED = "MIIBPTCB5AIBATAKBggqhkjOPQQDAjAqMRYwFAYDVQQDDA1Mb2NhbCBUZXN0IENBMRAwDgYDVQQKDAdFeGFtcGxlMCAXDTIwMDEwMTAwMDAwMFoYDzIxMjAwMTAxMDAwMDAwWjAqMRYwFAYDVQQDDA1Mb2NhbCBUZXN0IENBMRAwDgYDVQQKDAdFeGFtcGxlMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEfy3i/kdXpb7+ByUDQU5l7Z+aloTQ5197ign5BUGa+5sLFDPkc1UTXR1o2b3lE8rQp2KUOQMDtABrGBTIBsODvDAKBggqhkjOPQQDAgNIADBFAiEAnTLuDgB+P72c6JcaLXk4mq8UktxObvx2zW7JXGY+tlMCIHEbm8rfdlY1YNdaPcxDv0/S3QY+1ZVQNmcGHyHTEKvx";

    @Test
    public void tlsTrustManagerRefusesChainsOutsideTheTrustStoreAndTheSupportedIssuers() throws Exception {
        // The trust manager is a private static field, so it is read by reflection, and get(null)
        // works because no instance is needed.
        java.lang.reflect.Field field = OCFTX509TrustManager.class.getDeclaredField("ocrTrustManager");
        field.setAccessible(true);
        OCFTX509TrustManager trust = (OCFTX509TrustManager) field.get(null);
        // The Base64 text is decoded and parsed as an X.509 certificate; the result is the
        // one-element chain used below.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(android.util.Base64.decode(SELF_SIGNED, android.util.Base64.DEFAULT)));
        X509Certificate[] chain = {cert};
        // Three refusals follow: an empty chain, an empty auth type, and a chain the platform does
        // not trust.
        assertRefused(trust, new X509Certificate[0], "ECDHE_ECDSA");
        assertRefused(trust, chain, "");
        assertRefused(trust, chain, "ECDHE_ECDSA"); // not in the platform's trust store
        try {
            // With the manager's own supported-issuer list, this chain has to throw
            // CertificateException.
            trust.checkCertificateChain(chain, trust.getSupportIssuers());
            throw new AssertionError("issuer outside the supported list accepted");
        } catch (CertificateException expected) {
            // only GeoTrust, Symantec, DigiCert and VeriSign chains pass
        }
        // No exception here: with "Example" as the only allowed issuer the same chain passes, so
        // the refusal above came from the issuer list alone.
        trust.checkCertificateChain(chain, new String[]{"Example"});
    }

    /**
     * Passes only when checkServerTrusted throws CertificateException. An accepted chain fails the
     * test through the AssertionError, and any other exception propagates and fails it too.
     */
    private static void assertRefused(OCFTX509TrustManager trust, X509Certificate[] chain, String authType) {
        try {
            trust.checkServerTrusted(chain, authType);
            throw new AssertionError("chain accepted");
        } catch (CertificateException expected) {
            // refused
        }
    }

    @Test
    public void deviceCountsAsActivatedOnlyWithItsOwnAuthCode() {
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is always signed; Robolectric's package carries no signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        // SpfUtils is given the application before the auth code is stored or read.
        SpfUtils.init(app);
        // With no code stored yet, the device does not count as activated.
        assertFalse(PackageInfoUtil.verifyDeviceAuth(app));
        SpfUtils.putDeviceAuth("someone-else");
        assertFalse(PackageInfoUtil.verifyDeviceAuth(app));
        // The matching code is derived from this device's own fingerprint by
        // CipherUtil.toAuthCode, so only this value turns verification true.
        SpfUtils.putDeviceAuth(CipherUtil.toAuthCode(PackageInfoUtil.getDeviceFingerprint(app)));
        assertTrue(PackageInfoUtil.verifyDeviceAuth(app));
    }

    /** A recording spoken softly is not rated silent: its 16-bit samples are read as PCM stores them, little-endian. */
    @Test
    public void softlySpokenRecordingIsNotRatedSilent() {
        // 4096 bytes hold 2048 mono 16-bit samples.
        byte[] pcm = new byte[4096];
        for (int i = 0; i < pcm.length; i += 2) {
            // Each pair is low byte 0 and high byte 1, which reads as 256 little-endian. Read
            // big-endian it would be 1, close to silence, so this data tells the two byte orders
            // apart.
            pcm[i + 1] = 1; // each sample 256
        }
        // ShadowMediaExtractor serves these bytes as the path's only track, raw 16 kHz mono audio,
        // so no file is needed on disk.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/soft.mp4"), MediaFormat.createAudioFormat("audio/raw", 16000, 1), pcm);
        // The test takes 0 as the not-silent result and compares it exactly, with a delta of 0.
        assertEquals(0f, ocftDrAudioVideoUtil.checkVideoNoVoice("/sdcard/soft.mp4"), 0f);
    }
}

/*
 * Feeds JSON message content to the remote message handler and checks where each kind lands. The
 * end-of-page signal sets flags on the certification activity. The insureds' recognition result is
 * written into the holder's AI settings and passed on as type "9". The handler's second
 * constructor argument receives the dispatched type and message: the first test passes the
 * activity itself, the second a lambda that captures the type.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.brirovan.remoterecordersdk.bean.MessageData;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.facecompare.RecordConfigHolder;

/** The end-of-page signal another party sends: accepted pauses the certification, refused is kept. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMessageHandlerTest {

    /**
     * Wraps a JSON body with the finish-class type and the given isFinish value. The tests send
     * "0", which sets the rejected flag, and "1", which sets the paused flag.
     */
    private static MessageData finish(String isFinish) {
        MessageData data = new MessageData();
        data.setContent("{\"type\":\"" + MessageData.FinishClass + "\",\"isFinish\":\"" + isFinish + "\"}");
        return data;
    }

    @Test
    public void finishSignalPausesOrIsRefused() {
        MultiRecordCertificationActivity activity = Robolectric.buildActivity(MultiRecordCertificationActivity.class).get();
        RemoteMessageHandler handler = new RemoteMessageHandler(activity, activity);

        handler.dispatchMessage(finish("0"), null);
        assertTrue(activity.finishRejected);
        assertFalse(activity.certificationPaused);

        // The rejected flag set by the earlier "0" is not checked again here.
        handler.dispatchMessage(finish("1"), null);
        assertTrue(activity.certificationPaused);

        // content of an unknown type is dropped
        MessageData unknown = new MessageData();
        unknown.setContent("{\"type\":\"no-such\"}");
        // No assertion follows; the call returning without throwing is the check.
        handler.dispatchMessage(unknown, null);
    }

    @Test
    public void theSecondInsuredsRecognitionResultIsKeptAsItsRecognitionResult() {
        MultiRecordCertificationActivity activity = Robolectric.buildActivity(MultiRecordCertificationActivity.class).get();
        // A fresh AiSettings object goes into the shared holder so the results written below land
        // on a known, empty object.
        RecordConfigHolder.getInstance().setAiSettings(new AiSettings());
        String[] dispatched = new String[1];
        RemoteMessageHandler handler = new RemoteMessageHandler(activity, (type, msg) -> dispatched[0] = type);

        // the insureds' recognition results (face type 2): the first passed, the second failed
        MessageData data = new MessageData();
        // The main insured's "1" and the second insured's "2" from this JSON are what the
        // assertions below find as their recognition results.
        data.setContent("{\"type\":\"" + MessageData.MainInsuranFaceRecognizeRes + "\",\"typeFace\":\"2\",\"result\":\"1\","
                + "\"mainInsuranResult\":\"1\",\"secInsResult\":\"2\"}");
        handler.dispatchMessage(data, null);
        assertEquals("9", dispatched[0]);
        AiSettings settings = RecordConfigHolder.getInstance().getAiSettings();
        assertEquals("1", settings.getMainInsuran().getRegonizeResult());
        assertEquals("2", settings.getSecondInsuran().getRegonizeResult());
        // The second insured's face-detection result stays null, which shows the value was stored
        // as a recognition result and not a detection result.
        assertNull(settings.getSecondInsuran().getFaceDetectResult());
    }
}

package app.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The end-of-page signal another party sends: accepted pauses the certification, refused is kept. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMessageHandlerTest {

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

        handler.dispatchMessage(finish("1"), null);
        assertTrue(activity.certificationPaused);

        // content of an unknown type is dropped
        MessageData unknown = new MessageData();
        unknown.setContent("{\"type\":\"no-such\"}");
        handler.dispatchMessage(unknown, null);
    }
}

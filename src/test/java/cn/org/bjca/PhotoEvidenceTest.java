/*
 * Checks the photo path of the signing plugin. Camera and audio are declared as requested
 * permissions, and takePhoto starts the camera screen, which the test builds from the started
 * intent. A JPEG made from a blue bitmap is passed straight to the screen's picture callback, and
 * the keep button is clicked. The recording listener then sees start, the saved photo bytes and
 * stop in that order, and the screen finishes. After that, takePhoto returns 0 again.
 */
package cn.org.bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.AnySignPlugin;
import cn.org.bjca.anysign.android.api.plugin.CameraActivity;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** E-signature evidence: a photo taken on the SDK's camera screen reaches the recording listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEvidenceTest {

    @Test
    public void photoTakenAndKeptIsHandedOver() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes camera and audio into the package info's requested permissions before the plugin
        // is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<byte[]> photos = new ArrayList<>();
        // The listener logs each event as text and keeps the saved bytes so the final checks can
        // compare order and size.
        AnySignPlugin plugin = new AnySignPlugin(host);
        plugin.setRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onDataSaved(MediaType mediaType, Object data) {
                events.add("saved " + mediaType);
                photos.add((byte[]) data);
            }

            @Override
            public void onStartRecording() {
                events.add("start");
            }

            @Override
            public void onStopRecording() {
                events.add("stop");
            }
        });
        // The first request returns 0 and starts the camera screen.
        assertEquals(0, plugin.takePhoto(new PhotoObj()));
        // A second request while the first is still open returns a nonzero code instead of 0.
        assertEquals(31050202, plugin.takePhoto(new PhotoObj()));

        // The intent from the first takePhoto; the camera screen below is built from it.
        Intent opened = shadowOf(host).getNextStartedActivity();
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, opened).setup().get();
        // A 64×48 solid blue bitmap compressed as JPEG at quality 90 yields far more than 100
        // bytes, which the size check below needs.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The JPEG bytes go straight to the screen's picture callback instead of coming from a
        // camera device.
        screen.pictureCallback.onPictureTaken(jpeg.toByteArray(), null);

        // Found by position: child 3 of the content's first child is the panel, and its child 1 is
        // the button clicked to keep the photo.
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup panel = (ViewGroup) container.getChildAt(3);
        panel.getChildAt(1).performClick();

        // Order matters: start comes before the saved photo and stop after it.
        assertEquals(List.of("start", "saved MEDIA_TYPE_PHOTO", "stop"), events);
        assertTrue(photos.get(0).length > 100);
        assertTrue(screen.isFinishing());
        // After the screen finishes, a new request is accepted with 0 again.
        assertEquals(0, plugin.takePhoto(new PhotoObj()));
    }
}

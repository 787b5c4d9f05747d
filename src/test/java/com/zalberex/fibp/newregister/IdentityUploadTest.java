/*
 * Robolectric tests for IdentityUploadFragment inside IdentityCarUploadedActivity. Photos go
 * straight into the fragment's uploadedUris map under the front and back keys, updateSubmitState
 * refreshes the submit button, and a click starts the upload. setUp gives the test account a token
 * in LoginEndpoints and in SessionManager. The tests end once the account is flagged as uploaded
 * or the loading dialog has closed.
 */
package com.zalberex.fibp.newregister;

import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.zalberex.fibp.R;
import com.zalberex.fibp.login.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.http.SessionManager;
import app.identity.IdentityUploadFragment;
import server.LoginEndpoints;

/** ID-card upload: both sides are needed, then they go to the server, which checks they are images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityUploadTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.start();
        LoginEndpoints.users.get("13800138000").token = "id-token";
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), "id-token");
    }

    static IdentityUploadFragment open() {
        IdentityCarUploadedActivity activity = Robolectric.buildActivity(IdentityCarUploadedActivity.class, new Intent()).setup().get();
        // Idling the main looper lets the fragment attach before it is fetched by its container
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        return (IdentityUploadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A photo as the gallery hands it over: the content of a JPEG file. */
    static Uri photo(String name) throws Exception {
        // Writes a real JPEG into the cache directory: a 64 by 40 grey bitmap at quality 90,
        // returned as a file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void bothSidesAreUploadedAndKept() throws Exception {
        IdentityUploadFragment fragment = open();
        fragment.uploadedUris.put("identity_frontage.jpg", photo("front.jpg"));
        // The map is filled directly, not through a picker, so updateSubmitState is called to
        // re-check it; with only the front side present, the button must stay off.
        fragment.updateSubmitState();
        assertFalse(fragment.submitButton.isEnabled());
        fragment.uploadedUris.put("identity_back.jpg", photo("back.jpg"));
        fragment.updateSubmitState();
        assertTrue(fragment.submitButton.isEnabled());
        fragment.submitButton.performClick();
        waitFor(() -> LoginEndpoints.users.get("13800138000").idCardUploaded);
        // Success also requires the loading dialog to be dismissed after the upload.
        waitFor(() -> !fragment.loadingDialog.isShowing());
    }

    /** A back photo that can no longer be read stops the upload, and the spinner goes away. */
    @Test
    public void anUnreadableSideEndsTheSpinner() throws Exception {
        IdentityUploadFragment fragment = open();
        fragment.uploadedUris.put("identity_frontage.jpg", photo("front.jpg"));
        // The back side points at a file that was never written, so reading it fails once the
        // upload starts.
        fragment.uploadedUris.put("identity_back.jpg", Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg")));
        fragment.updateSubmitState();
        fragment.submitButton.performClick();
        waitFor(() -> !fragment.loadingDialog.isShowing());
    }
}

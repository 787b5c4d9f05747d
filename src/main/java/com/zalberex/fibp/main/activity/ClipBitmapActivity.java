/*
 * onCreate decodes the picture behind the intent's data URI through load, hands it to the
 * ClipBitmapView and wires both buttons. confirm then takes the view's cropped bitmap and packs it
 * into the result intent. A missing URI, stream, decodable picture or crop ends the activity with
 * RESULT_CANCELED.
 */
package com.zalberex.fibp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.ClipBitmapView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Crops the picture given as the intent's data: the user frames the part to keep and confirms;
 * the result carries it as Base64 JPEG under "bitmap". Cancel (or an unreadable picture) returns
 * no result.
 */
public class ClipBitmapActivity extends Activity {

    public ClipBitmapView clipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_bitmap);
        clipView = findViewById(R.id.clip_bitmap_view);
        Bitmap picture = load(getIntent().getData());
        // Leaving before the listeners are set means the confirm button only exists with a picture
        // in the view.
        if (picture == null) {
            Toast.makeText(this, "\u65e0\u6cd5\u83b7\u53d6\u56fe\u7247", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        clipView.setImageBitmap(picture);
        findViewById(R.id.clip_bitmap_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.clip_bitmap_confirm).setOnClickListener(v -> confirm());
    }

    /**
     * Returns null instead of throwing for a null URI, a resolver that gives no stream, any
     * exception while opening or reading, and bytes BitmapFactory cannot decode.
     * Try-with-resources closes the stream either way.
     */
    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public void confirm() {
        Bitmap cropped = clipView.getBitmap();
        if (cropped == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 is on a 0 to 100 scale. JPEG has no alpha channel, so any transparency in the
        // crop is lost.
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Intent data = new Intent();
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        data.putExtra("bitmap", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        setResult(RESULT_OK, data);
        finish();
    }
}

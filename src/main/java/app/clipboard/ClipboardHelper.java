/*
 * Copies plain text to the system clipboard through whichever API the device offers. create stores
 * the application in a static field before building a helper, because both constructors read that
 * field to fetch the clipboard service. Below API 11 the legacy text clipboard is used; otherwise
 * a ClipData is set as the primary clip.
 */
package app.clipboard;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public abstract class ClipboardHelper {

	public abstract void copyText(CharSequence text);
	@SuppressWarnings("deprecation")
	public static ClipboardHelper create(Application application) {
		app = application;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new ClipboardLegacy();
		}

		return new ClipboardApi11();
	}

	/*
	 * Helper class for Android Honeycomb and newer
	 */
	@TargetApi(11)
	public static class ClipboardApi11 extends ClipboardHelper {
		public static ClipboardManager clipboardManager;
		/**
		 * Static, so it holds the last clip set by any instance.
		 */
		public static ClipData lastClip;

		public ClipboardApi11()
		{
			clipboardManager = (ClipboardManager) app
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		public void copyText(CharSequence text)
		{
			// The MIME type string doubles as the clip's label.
			lastClip = ClipData.newPlainText(
					ClipDescription.MIMETYPE_TEXT_PLAIN, text);
			clipboardManager.setPrimaryClip(lastClip);
		}


	}


	public static class ClipboardLegacy extends ClipboardHelper {

		public static android.text.ClipboardManager legacyClipboard;

		public ClipboardLegacy() {
			legacyClipboard = (android.text.ClipboardManager) app
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		public void copyText(CharSequence text) {
			legacyClipboard.setText(text);
		}
	}

	public static Application app;
}

/*
 * Camera helpers for the legacy android.hardware.Camera API. The first computes the clockwise
 * rotation that makes the preview upright from the sensor orientation and the current screen
 * rotation. The second sorts a preview-size list by width and picks the entry whose dimensions
 * match the requested size swapped.
 */
package f.g.a.v.b.c.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.Display;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraUtils {
	public static CameraUtils.PreviewSizeComparator sizeComparator = new CameraUtils.PreviewSizeComparator();

	public CameraUtils() {
	}

	public static int getCameraDisplayOrientation(Context context, int cameraId) {
		if (context == null) {
			return 0;
		} else {
			Camera.CameraInfo info = new Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(cameraId, info);
			// The context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			Activity activity = (Activity) context;
			WindowManager windowManager = activity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int rotation = display.getRotation();
			int degrees = 0;
			// Rotation values 0 to 3 are Surface.ROTATION_0 to ROTATION_270; any other value
			// leaves degrees at 0.
			switch (rotation) {
			case 0:
				degrees = 0;
				break;
			case 1:
				degrees = 90;
				break;
			case 2:
				degrees = 180;
				break;
			case 3:
				degrees = 270;
			}

			int result;
			// Front-facing camera: the preview is mirrored
			if (info.facing == 1) {
				// Example: a front sensor at 270 with the screen at 90 gives (270+90)%360=0, then
				// (360-0)%360=0.
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360;
			} else {
				// Adding 360 keeps the result non-negative, e.g. sensor 90 with screen 270 gives
				// (90-270+360)%360=180.
				result = (info.orientation - degrees + 360) % 360;
			}

			return result;
		}
	}
	public static Size choosePreviewSize(List<Size> choices, int optimalWidth, int optimalHeight) {
		// Sorts the caller's list in place, ascending by width only.
		Collections.sort(choices,sizeComparator);
		int index = 0;
		Iterator<Size> iterator = choices.iterator();

		Size option;
		// Looks for a size whose width equals the requested height and whose height equals the requested width
		while(iterator.hasNext()) {
			option = iterator.next();
			if (option.width == optimalHeight && option.height == optimalWidth) {
				// index moves in step with the iterator, so this is the matching element. With no
				// match, the narrowest size is returned, and an empty list throws
				// IndexOutOfBoundsException.
				return choices.get(index);
			}

			++index;
		}
		return choices.get(0);
	}
	public static class PreviewSizeComparator implements Comparator<Size> {
		public PreviewSizeComparator() {
		}

		@Override
		public int compare(Size lhs, Size rhs) {
			// Heights are ignored, so sizes of equal width compare equal and keep their relative
			// order under the stable sort.
			if (lhs.width == rhs.width) {
				return 0;
			} else {
				return lhs.width > rhs.width ? 1 : -1;
			}
		}
	}

}

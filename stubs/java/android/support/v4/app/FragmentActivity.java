package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the pre-androidx support FragmentActivity, which Glide 3 names in its overloads of
 * Glide.with. The app's activities are androidx ones, so Glide never meets an instance of this
 * class and takes its plain-Activity path.
 */
public class FragmentActivity extends Activity {
}

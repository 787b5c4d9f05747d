package android.support.v4.app;

/**
 * Stand-in for the pre-androidx support Fragment, which Glide 3 names in its overloads of
 * Glide.with. The app's screens are androidx ones, so Glide never meets an instance of this class;
 * it is here so that calls to Glide.with resolve and Glide's instanceof checks answer false.
 */
public class Fragment {
}

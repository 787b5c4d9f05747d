package app.guide.view;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dpVal)
    {
        // density is the screen's scale factor, and +0.5 rounds to nearest. For example 30
        // dp at 2.0 gives 60 px.
        return (int) (dpVal * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
    }


}

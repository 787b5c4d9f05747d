package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * Style ids the shared dialogs use by this name.
 */
public final class StyleRes {
  public static final int dialogWindowAnim = R.style.dialogWindowAnim;
}

package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * Layout and animation ids the shared screens (dialogs, toasts, headers, lists) inflate by this
 * name.
 */
public final class ResourceIds {
  public static final int activity_normal_list_layout = R.layout.activity_normal_list_layout;

  public static final int base_dialog = R.layout.base_dialog;

  public static final int base_toast = R.layout.base_toast;

  public static final int common_header = R.layout.common_header;

  public static final int common_header2 = R.layout.common_header2;

  public static final int dialog_permission_describe_infomation = R.layout.dialog_permission_describe_infomation;

  public static final int refresh_load_more = R.layout.refresh_load_more;
}

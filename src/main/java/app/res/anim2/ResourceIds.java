/*
 * Mirrors layout ids from the app's generated R class under the same names, so callers in other
 * packages read them from here instead of from R.
 */
package app.res.anim2;

import com.zalberex.fibp.R;

/**
 * Layout and animation ids the shared screens (dialogs, toasts, headers, lists, pictures) inflate
 * by this name.
 */
public final class ResourceIds {
  /**
   * Each constant holds exactly the R.layout value it names; renaming or deleting that layout file
   * breaks compilation of this class.
   */
  public static final int activity_normal_list_layout = R.layout.activity_normal_list_layout;

  public static final int base_dialog = R.layout.base_dialog;

  public static final int base_toast = R.layout.base_toast;

  public static final int common_header = R.layout.common_header;

  public static final int common_header2 = R.layout.common_header2;

  public static final int dialog_permission_describe_infomation = R.layout.dialog_permission_describe_infomation;

  public static final int refresh_load_more = R.layout.refresh_load_more;
  /**
   * The constants below follow the same one-to-one rule; adding a layout here means adding a
   * constant with its R name.
   */
  public static final int activity_photoalbum = R.layout.activity_photoalbum;

  public static final int activity_photoalbum_gridview = R.layout.activity_photoalbum_gridview;

  public static final int layout_include_title = R.layout.layout_include_title;

  public static final int layout_pa_fragment_picture = R.layout.layout_pa_fragment_picture;

  public static final int layout_show_gif = R.layout.layout_show_gif;

  public static final int photoalbum_gridview_item = R.layout.photoalbum_gridview_item;

  public static final int photoalbum_item = R.layout.photoalbum_item;

  public static final int show_picture_item = R.layout.show_picture_item;
}

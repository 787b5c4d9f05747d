/*
 * Defines named int constants for drawable-style entries, with no methods and no instance state,
 * so other code reads each value by field name alone. Each field is a public static final int set
 * from a literal. That makes it a compile-time constant, which Java copies into every class that
 * refers to it and allows as a switch case label.
 */
package app.res.anim2;

/**
 * Final, so no subclass can add members; with no declared constructor Java still supplies a public
 * no-argument one, but an instance would hold nothing beyond these static fields.
 */
public final class DrawableResources {
  /**
   * Values rise strictly from here to the last field while names run in character-code order, so
   * every value in this class is distinct; back_to_top is back_return plus one, leaving no unused
   * value between them.
   */
  public static final int back_return = 2131623971;

  public static final int back_to_top = 2131623972;

  public static final int base_iv_service_gray = 2131623979;

  public static final int bot = 2131624023;

  public static final int common_right_arrows = 2131624051;

  public static final int common_switch_off = 2131624052;

  public static final int deatil_card_voucher = 2131624057;

  /**
   * The eleven default_ fields take the unbroken run 2131624058 to 2131624068; 2131624068 minus
   * 2131624058 is 10, one less than the field count.
   */
  public static final int default_award = 2131624058;

  public static final int default_cardvoucher = 2131624059;

  public static final int default_collection = 2131624060;

  public static final int default_content = 2131624061;

  public static final int default_fee = 2131624062;

  public static final int default_header = 2131624063;

  public static final int default_integral = 2131624064;

  public static final int default_inviter = 2131624065;

  public static final int default_order = 2131624066;

  public static final int default_product = 2131624067;

  public static final int default_withdrawal = 2131624068;

  public static final int dialog_close = 2131624070;

  public static final int dialog_detail = 2131624071;

  public static final int dialog_detail_button = 2131624072;

  public static final int empty_data_no_income = 2131624076;

  public static final int empty_data_no_message = 2131624077;

  public static final int empty_data_stay_tuned_for = 2131624078;

  public static final int fragment_discover_message = 2131624084;

  public static final int header_back_btn = 2131624109;

  /**
   * ic_ sorts before icon_ because the underscore code precedes the letter o, and the values
   * agree: 2131624145 and 2131624150 both lie below icon_home_service at 2131624294.
   */
  public static final int ic_arrow_gray_left = 2131624145;

  public static final int ic_arrow_white_left = 2131624150;

  public static final int ic_custmoer_help = 2131624160;

  public static final int ic_customer_help_gray = 2131624162;

  public static final int icon_home_service = 2131624294;

  public static final int icon_msg = 2131624297;

  public static final int icon_msg_white = 2131624299;

  public static final int icon_search = 2131624302;

  public static final int icon_signin_n = 2131624309;

  public static final int icon_signin_white_n = 2131624310;

  public static final int icon_signin_white_y = 2131624311;

  public static final int icon_signin_y = 2131624312;

  public static final int icon_webview_close = 2131624317;

  public static final int icon_webview_close_s = 2131624318;

  public static final int main_calendar_gray = 2131624374;

  public static final int main_msg_gray = 2131624383;

  public static final int main_search_gray = 2131624384;

  public static final int new_iv_notify = 2131624422;

  public static final int notify_icon = 2131624438;

  public static final int notify_icon_item = 2131624439;

  public static final int red_loading = 2131624498;

  public static final int screen = 2131624515;

  public static final int search_cancel = 2131624516;

  public static final int search_title = 2131624519;

  public static final int show_larger_img_right_del_none = 2131624532;

  public static final int show_larger_img_right_del_press = 2131624533;

  public static final int show_larger_img_right_dilog_none = 2131624534;

  public static final int show_larger_img_right_dilog_press = 2131624535;

  public static final int study_default_content = 2131624540;

  public static final int tricon = 2131624541;

  /**
   * The largest value in this class, 2131624542, is still 196002 below the smallest value in
   * StringResources, so no value here equals any value there.
   */
  public static final int txh_push = 2131624542;
}

/*
 * Builds and shows the pop-up dialogs of the sign-in flow through one shared instance: a
 * constellation share card, a gift prompt, a points reward, missed points, a missed privilege and
 * a privilege reward. Each method creates its dialog, turns off closing on outside touches and
 * shows it at once. Apart from the constellation dialog, each dialog is an anonymous MessageDialog
 * that inflates its own layout in createContentView. Its buttons close it through a local
 * dismissAndNotify, which dismisses the dialog if it is showing and then reports to the optional
 * ShareOptions callback. The points and privilege dialogs also post their id to the sign pop-up
 * endpoint, after a tap or when the dialog starts.
 */
package app.integral.signin.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.integral.activity.IntegralSignMvpActivity;
import com.zalberex.fibp.integral.bean.IntegralSignFrameBean;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Creates the dialogs shown for sign-in.
 */
public class SignInDialogs {

    /**
     * Created eagerly; the class has no other fields, so every caller shares one object that
     * carries no state.
     */
    public static final SignInDialogs instance = new SignInDialogs();

    public static SignInDialogs getInstance() {
        return instance;
    }

    /** The constellation reward dialog. */
    public void showConstellationDialog(Context context, String integral,
                                        IntegralSignFrameBean priceRegulation, ShareOptions callback) {
        // Delegates to SignPopupDialog, passing this object as owner and the same context twice:
        // the first goes to the MessageDialog base, and the second is kept for inflation, toasts
        // and navigation.
        Dialog dialog = new SignPopupDialog(this, context, 2, false, priceRegulation, context, integral, callback);
        // Outside taps do not close the dialog, so such a tap never bypasses the dismissAndNotify
        // path.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** The gift dialog. */
    public void showGiftDialog(final Context context, final ShareOptions callback) {
        Dialog dialog = new MessageDialog(context, 2, false) {
            @Override
            public View createContentView() {
                View view = View.inflate(context, R.layout.dialog_signin_gift, null);
                ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAndNotify();
                    }
                });
                ((ImageView) view.findViewById(R.id.iv_draw)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The draw button reports onShareFailure and then calls dismissAndNotify,
                        // which reports onShareSuccess, so a non-null callback receives both calls
                        // in that order; the close button yields only onShareSuccess.
                        if (callback != null) {
                            callback.onShareFailure();
                        }
                        dismissAndNotify();
                    }
                });
                return view;
            }

            // Dismisses only while the dialog is still showing, so a repeated call leaves the
            // window alone, yet the callback is notified on every call.
            public void dismissAndNotify() {
                if (self != null && self.isShowing()) {
                    self.dismiss();
                }
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }

            // Points at the dialog itself; dismissAndNotify dismisses through it.
            public final MessageDialog self = this;
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** The points-reward dialog. */
    public void showIntegralDialog(final Context context, final String id, final String integral,
                                   final ShareOptions callback) {
        Dialog dialog = new MessageDialog(context, 2, false) {
            @Override
            public View createContentView() {
                View view = View.inflate(context, R.layout.dialog_signin_popup_integral, null);
                ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
                TextView integralTv = (TextView) view.findViewById(R.id.tv_integral);
                // A trailing space is appended to the points text, and a null integral displays as
                // "null ".
                integralTv.setText(integral + " ");
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAndNotify();
                    }
                });
                ((ImageView) view.findViewById(R.id.iv_draw)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping draw posts the dialog's id to the sign pop-up endpoint and
                        // ignores the response body; the dialog closes and notifies only from
                        // onFinish, so it stays open while the request is pending.
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("id", id);
                        ApiClient.getInstance().getHttpService().post(ApiUrls.SIGN_POPUP_URL, params, new BaseApiCallback(context) {
                            @Override
                            public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                            }

                            @Override
                            public void onFinish() {
                                // Runs the base callback's finish handling before the dialog is
                                // closed.
                                super.onFinish();
                                dismissAndNotify();
                            }
                        });
                    }
                });
                return view;
            }

            public void dismissAndNotify() {
                if (self != null && self.isShowing()) {
                    self.dismiss();
                }
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }

            public final MessageDialog self = this;
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Shows the missed points dialog. */
    public void showMissedIntegralDialog(final Context context, final String number, final ShareOptions callback) {
        Dialog dialog = new MessageDialog(context, 2, false) {
            @Override
            public View createContentView() {
                View view = View.inflate(context, R.layout.dialog_signin_popup_missed_integral, null);
                View closeView = view.findViewById(R.id.v_close);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                // A blank number leaves tv_num with whatever text the layout defines.
                if (!StringUtils2.isBlank(number)) {
                    tvNum.setText(number);
                }
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAndNotify();
                    }
                });
                return view;
            }

            public void dismissAndNotify() {
                if (self != null && self.isShowing()) {
                    self.dismiss();
                }
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }

            public final MessageDialog self = this;
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Shows the missed privilege dialog. */
    public void showMissedPrivilegeDialog(final Context context, final ShareOptions callback) {
        MessageDialog dialog = new MessageDialog(context, 2, false) {
            @Override
            public View createContentView() {
                View view = View.inflate(context, R.layout.dialog_signin_missed_privilege, null);
                view.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAndNotify();
                    }
                });
                return view;
            }

            public void dismissAndNotify() {
                // This dialog has no self field, so it calls its own isShowing and dismiss
                // directly.
                if (isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleVisible(false);
        dialog.show();
    }

    /** The privileges (VIP card) reward dialog. */
    public void showPrivilegeDialog(final Context context, final String id, final ShareOptions callback) {
        MessageDialog dialog = new MessageDialog(context, 2, false) {
            @Override
            public View createContentView() {
                View view = View.inflate(context, R.layout.dialog_signin_privilege, null);
                ((ImageView) view.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissAndNotify();
                    }
                });
                ((ImageView) view.findViewById(R.id.iv_view)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view button opens the privilege-card web detail page with a fixed
                        // id, info id, title and details type 94, and records a view-card event.
                        // It then dismisses directly rather than through dismissAndNotify, so the
                        // callback is not notified on this path.
                        DetailsBean detailsBean = new DetailsBean();
                        detailsBean.setId("DETAILS_VIPCARD");
                        detailsBean.setInfoId("DETAILS_VIPCARD");
                        detailsBean.setTitleName("我的特权卡");
                        detailsBean.setDetailsType("94");
                        // navigate casts the context to IntegralSignMvpActivity and passes request
                        // code 1, so a dialog built on any other context throws ClassCastException
                        // on this tap.
                        Router2.getInstance().build("/web/details")
                                .withSerializable("detailsBean", detailsBean)
                                .navigate((IntegralSignMvpActivity) context, 1);
                        TalkingDataReporter.collectWithTitle("查看特权卡", "20107", "签到-查看卡券", "");
                        self.dismiss();
                    }
                });
                return view;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Posts the id each time the dialog starts rather than on a tap, with an empty
                // success handler, so showing the dialog alone sends the request.
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("id", id);
                ApiClient.getInstance().getHttpService().post(ApiUrls.SIGN_POPUP_URL, params, new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                    }
                });
            }

            public void dismissAndNotify() {
                if (self != null && self.isShowing()) {
                    self.dismiss();
                }
                if (callback != null) {
                    // Unlike the other dialogs, closing this one reports onShareStart instead of
                    // onShareSuccess.
                    callback.onShareStart();
                }
            }

            public final MessageDialog self = this;
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleVisible(false);
        dialog.show();
    }
}

/*
 * Base for certificate-authorization callbacks: each result passed to authResult is logged as an
 * analytics event and then handed to the subclass's onAuthResult. The role, business number and
 * context given at construction are kept in public fields, and authResult reads them when it
 * builds the event. showDisAgreeResultTip opens a dialog that cannot be cancelled. Its confirm
 * button feeds result 3 back through authResult, so that confirm is logged and delivered like any
 * other result.
 */
package com.telravo.common.certauth;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.dialogfgt.certauth.CertAuthResultInf;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public abstract class CerAuthResultCallBack implements CertAuthResultInf {
    /**
     * Checked at the start of each method and listener; when PatchProxy reports a call as
     * supported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String businessNo;
    public String role;

    public Context context;

    public CerAuthResultCallBack(String role, String businessNo, Context context) {
        this.role = role;
        this.businessNo = businessNo;
        this.context = context;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENTTYPE {
    }

    /**
     * Builds one parameter string from business number, role, current time and SDK version. It
     * maps authtype 1, 2 and 3 to the agree, not-agree-for-now and confirm event id and label; for
     * example, 2 selects the not-agree pair. Any other value leaves both id and label null, but
     * the event call still runs. Nothing is sent when context is null.
     */
    public static void onEventV3(Context context, @EVENTTYPE int authtype, String role, String businessNo) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(authtype), role, businessNo}, null, changeQuickRedirect, true, 308,
                new Class[]{Context.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            if (context != null) {
                StringBuilder append = new StringBuilder().append("条形码号:").append(businessNo)
                        .append("/点击按钮端:").append(role).append("/点击按钮时间:").append(SkyEyeUtil
                                .getTimeString()).append("/SDK版本号:").append(AppUtil.getSdkVersion());
                // Starts as null so that the default branch, which sets only eventId, leaves the
                // label null too.
                String label = null;
                String eventId;
                switch (authtype) {
                    case 1:
                        eventId = "投、被保人身份证投屏授权_同意";
                        label = "投、被保人身份证投屏授权_点击同意";
                        break;
                    case 2:
                        eventId = "投、被保人身份证投屏授权_暂不同意";
                        label = "投、被保人身份证投屏授权_点击暂不同意";
                        break;
                    case 3:
                        eventId = "投、被保人身份证投屏授权_确认";
                        label = "投、被保人身份证投屏授权_点击确认";
                        break;
                    default:
                        eventId = null;
                        break;
                }
                Map<String, Object> hashMap = new HashMap();
                hashMap.put("授权参数", append.toString());
                SkyEyeUtil.onEventV3(context, eventId, label, hashMap);
            }
        }
    }

    /**
     * Logging runs before onAuthResult, so the event records role and business number as they are
     * before the subclass reacts to the result.
     */
    @Override
    public void authResult(@EVENTTYPE int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            onEventV3(this.context, i, this.role, this.businessNo);
            onAuthResult(i);
        }
    }

    /**
     * Subclass hook that receives the same int that authResult was given, after it has been
     * logged.
     */
    public abstract void onAuthResult(@EVENTTYPE int i);

    public void showDisAgreeResultTip(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 307, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // The disagree tip is filled in with "您" ("you") as its argument, and the only button
            // is the positive confirm button.
            OcftDrCommonDialog create = new OcftDrCommonDialog.Builder(context).setTitle(R.string.cerauth_title).setMessage(context.getString(R.string.cerauth_content_disagree_tip, "您")).setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 309, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Reports result 3 (the confirm case in onEventV3) through authResult, so
                        // it is logged and delivered before the dialog is cancelled.
                        CerAuthResultCallBack.this.authResult(3);
                        dialogInterface.cancel();
                    }
                }
            }).create();
            // Back presses and outside touches cannot dismiss the dialog, so the confirm button is
            // the only way to close it.
            create.setCancelable(false);
            if (ScreenUtil.isTablet(context)) {
                // Height is WRAP_CONTENT. Tablets get a fixed width from resources.
                create.getWindow().setLayout(context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Phones get 60% of the screen width, truncated by the int cast; for example, a
                // 1080 px screen gives 648 px.
                create.getWindow().setLayout((int) (((double) ScreenUtil.getScreenWidth(context)) * 0.6d), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            create.show();
        }
    }
}

/*
 * Fetches upgrade settings from the server and acts on the reply by showing an upgrade dialog, a
 * toast or a failure callback, and compares version strings. getUpdateInfo fills and signs the
 * caller's parameter map, then queues an HTTP runnable whose callback branches on the result code.
 * When the host type is 0 and the code is OK, ESaleUpgrade builds a dialog whose positive button
 * calls startBrowserActivity to open the download address in a browser. verifyVersionCode is
 * independent of that path and compares a dotted version against the SDK version. Every method and
 * listener first defers to PatchProxy and returns early when the proxy reports the call as
 * supported.
 */
package com.garnonia.recorder.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.UpgradeInfo;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.sdkbuilder.R;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OcftUpgradeUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the outcome of getUpdateInfo: onSuccessCallBack gets the reply's result list, and
     * onFailCallBack gets either the server's message or a string resource text.
     */
    public interface UpdateCallBack {
        /**
         * 成功的回调
         * @param param
         */
        void onSuccessCallBack(UpgradeInfo.ResultDataBean param);

        /**
         * 失败回调
         */
        void onFailCallBack(String msg);

        /**
         * 暂不升级的回调
         */
        void onSuspendCallBack();
    }

    private static final String ESALE = "ESale";
    /**
     * Compared against the reply's result code in onSuccess; a reply with 10005 or 10006 reaches
     * neither callback.
     */
    public static final String CODE_RESPONSE_OK = "00000";
    public static final String CODE_TOKEN_INVALID = "10005";
    public static final String CODE_HAS_LOGIN = "10006";
    /**
     * ESale正式环境下载地址
     */
    private static final String ESALE_DOWNLOAD_URL_PRD = "";

    /**
     * The caller's map is changed in place: app id, company number, mobile type, app type and,
     * when present, the token are added, then the signature. The request runs through
     * PaRecoredHttpManager, so the results arrive later through updateCallBack rather than as a
     * return value.
     */
    public static void getUpdateInfo(final Context context,Map param,final UpdateCallBack updateCallBack) {
        if (PatchProxy.proxy(new Object[]{context, param,updateCallBack}, null, changeQuickRedirect, true, 5798, new Class[]{Context.class,Map.class,UpdateCallBack.class}, Void.TYPE).isSupported) {
            return;
        }else {
            RecordTrack.recordEvent("获取升级配置");
            String appType = "1";
            // Maps host type to app type: 0 gives "1", 1 gives "2", 2 gives "3", and any other
            // value keeps the initial "1".
            switch (CommonConstants.HOST_TYPE) {
                case 0:
                    appType = "1";
                    break;
                case 1:
                    appType = "2";
                    break;
                case 2:
                    appType = "3";
                    break;
            }
            param.put("appId", ULInsuranceHelper.APP_ID);
            param.put("companyNo", ULInsuranceHelper.COMPANY_NO);
            param.put("mobileType", "1");
            param.put("appType", appType);
            // The token is added only when it is non-empty, so a request made without a login
            // carries no token field.
            if (!TextUtils.isEmpty(DrManager.getInstance().getToken())) {
                param.put("token", DrManager.getInstance().getToken());
            }
            // The signature is computed after every other field is in the map, so all of them are
            // covered; a field put in after this line would not be signed.
            String sign = PaRecoredSignUtil.generateParamStr(param, ULInsuranceHelper.SEC_KEY);
            PaLogger.d("initData: sing" + sign);
            param.put("sign", sign);
            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getUpgradeInfo(), param, new PaRecoredHttpCallBack<UpgradeInfo>() {
                @Override
                public void onFailure(int errCode, String errMessage) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMessage}, this, changeQuickRedirect, false, 5805,
                            new Class[]{int.class,String.class}, Void.TYPE).isSupported) {
                        return;
                    }else {
                        // The base handling runs first, then the caller is told and the error is
                        // recorded.
                        super.onFailure(errCode, errMessage);
                        updateCallBack.onFailCallBack(errMessage);
                        RecordTrack.recordError(errMessage);
                    }
                }
                @Override
                public void onSuccess(UpgradeInfo upgradeInfo) {
                    if (PatchProxy.proxy(new Object[]{upgradeInfo}, this, changeQuickRedirect, false, 5806,
                            new Class[]{UpgradeInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }else {
                        super.onSuccess(upgradeInfo);
                        // Three outcomes: the login and token codes are ignored, the OK code is
                        // handled below, and any other code is recorded and reported as a failure
                        // with the server's message.
                        String resultCode = upgradeInfo.getResultCode();
                        // 10006、10005 不做处理
                        if (CODE_HAS_LOGIN.equals(resultCode) || CODE_TOKEN_INVALID.equals(resultCode)) {
                        }else if (CODE_RESPONSE_OK.equals(resultCode)) {
                            // A null result list skips the dialog or toast, but onSuccessCallBack
                            // below is still called, receiving null.
                            if (upgradeInfo.getResultList() != null) {
                                String msg = upgradeInfo.getResultList().getUpgradeTips();
                                //下载最新的应用
                                switch (CommonConstants.HOST_TYPE) {
                                    // Only host type 0 shows the upgrade dialog; type 1 shows a
                                    // toast, and any other type shows nothing before the success
                                    // callback.
                                    case 0:
                                        ESaleUpgrade(upgradeInfo,context,msg,updateCallBack);
                                        break;
                                    case 1:
                                        PAFFToast.showCenter("Demo无需升级");
                                        break;
                                }
                            }
                            // The success callback fires right after the dialog is built, without
                            // waiting for the user to pick a button.
                            updateCallBack.onSuccessCallBack(upgradeInfo.getResultList());

                        } else {
                            RecordTrack.recordError(upgradeInfo.getResultMsg());
                            updateCallBack.onFailCallBack(upgradeInfo.getResultMsg());
                        }
                    }

                }

                @Override
                public void onSuccessList(List list) {
                    // Only passes the list to the base callback; no UpdateCallBack method is
                    // called here.
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5804,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }else {
                        super.onSuccessList(list);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        }
    }

    /**
     * Builds the upgrade dialog from the reply. The message is the server's tip, or a resource
     * text when the tip is empty, and whether the upgrade is forced decides the second button, the
     * dismiss rule and the back-key handling.
     */
    private static void ESaleUpgrade(final UpgradeInfo upgradeInfo,final Context context,final String msg,final UpdateCallBack updateCallBack) {
        if (PatchProxy.proxy(new Object[]{upgradeInfo,context, msg,updateCallBack}, null, changeQuickRedirect, true, 5799, new Class[]{UpgradeInfo.class,Context.class,String.class,UpdateCallBack.class}, Void.TYPE).isSupported) {
            return;
        }else {
            String text2 = null;
            String content = null;
            // When the flag is "Y" the upgrade is forced: text2 stays null, so no "not now" label
            // is passed for the second button.
            if ("Y".equals(upgradeInfo.getResultList().getForcedUpgrade())) {
                // 强制升级
                content = context.getResources().getString(R.string.upgrade_forced_tip_content_esale);
            }else {
                // Any flag other than "Y", including null, gets the "not now" label and the
                // optional-upgrade text.
                text2 = "暂不升级";
                content = context.getResources().getString(R.string.upgrade_tip_content_esale);
            }
            //提示安装
            final Dialog dialog = OcftDrDialogUtil
                    .getCommonDialog(context, TextUtils.isEmpty(msg) ? content : msg, "立即升级", text2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog,new Integer(which)}, this, changeQuickRedirect, false, 5808,
                                    new Class[]{DialogInterface.class,int.class}, Void.TYPE).isSupported) {
                                return;
                            } else {
                                // The positive button opens the download page, and the negative
                                // button closes the dialog and records that the user declined.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        startBrowserActivity(context,ESALE,updateCallBack);
                                        // The dialog closes only when the flag is exactly "N".
                                        // With "Y" it stays open after the browser starts, and any
                                        // other value also leaves it open.
                                        if("N".equals(upgradeInfo.getResultList().getForcedUpgrade())){
                                            dialog.dismiss();
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        RecordTrack.recordError("暂不升级");
                                        break;
                                }
                            }
                        }
                    });
            //强制升级时按返回键关闭首页
            if ("Y".equals(upgradeInfo.getResultList().getForcedUpgrade())) {
                // Only in forced mode: the back key closes the dialog and, when the context is the
                // home activity, finishes that activity as well.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog,new Integer(keyCode),event}, this, changeQuickRedirect, false, 5809,
                                new Class[]{DialogInterface.class,int.class,KeyEvent.class}, Boolean.TYPE);
                        if (proxyResult.isSupported){
                            return (Boolean) proxyResult.result;
                        }else {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss();
                                if (context instanceof PaRecordedHomeActivity) {
                                    ((PaRecordedHomeActivity)context).finish();
                                }
                            }
                        }
                        // Returns false even after handling the back key, so the event is not
                        // marked as consumed.
                        return false;
                    }
                });
            }
            // Applied in both modes, so back and outside taps do not cancel the dialog; in forced
            // mode the key listener above is the only thing that reacts to back.
            dialog.setCancelable(false);
        }
    }

    /**
     * Opens the download address in a browser, or reports a failure through updateCallBack when
     * there is no address or no app can open it. The appType argument is not read in this body.
     */
    private static void startBrowserActivity(Context context, String appType, UpdateCallBack updateCallBack) {
        if (PatchProxy.proxy(new Object[]{context, appType,updateCallBack}, null, changeQuickRedirect, true, 5800, new Class[]{Context.class,String.class,UpdateCallBack.class}, Void.TYPE).isSupported) {
            return;
        }else {
            String url = ESALE_DOWNLOAD_URL_PRD;
            // With no download address, the failure callback receives the resource message and no
            // activity is started.
            if (TextUtils.isEmpty(url)) {
                updateCallBack.onFailCallBack(context.getResources().getString(R.string.upgrade_tips_no_url));
                return;
            }
            Uri uri = Uri.parse(url);
            try {
                //优先使用系统自带浏览器打开
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Aims the intent at a specific system browser component; if that component is
                // missing, startActivity throws and the catch block below takes over.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                // The fallback is an implicit view intent, which lets any app that handles the URI
                // open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checking resolveActivity first means no activity is started when nothing can
                // handle the URI; the caller is told the failure instead.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    updateCallBack.onFailCallBack(context.getResources().getString(R.string.upgrade_tips_no_brower));
                }
            }
        }
    }

    /**
     * Returns true when localVersionName is greater than AppUtil.getSdkVersion(), compared part by
     * part from the left: the first part that differs decides. For example, "1.2.0" against
     * "1.1.9" is true on the second part, and "1.1.9" against "1.2.0" is false there. A name that
     * does not match the pattern returns false without comparing.
     */
    public static boolean verifyVersionCode(Context context,String localVersionName,boolean isShow){
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false, while
        // the declared parameter class stays boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,localVersionName,new Byte(isShow ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,5801,new Class[]{Context.class,String.class,boolean.class},Boolean.TYPE);
        if (proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }else {
            boolean isUpgrade = false;
            // A name that fails the pattern leaves isUpgrade false, and no part is parsed.
            if (Pattern.matches("^\\d+.\\d+.\\d+$",localVersionName)){
                String[] localVersionSplit = localVersionName.split("\\.");
                for (int i=0;i<localVersionSplit.length;i++){
                    int localPart = Integer.parseInt(localVersionSplit[i]);
                    // The SDK version is fetched and split again on each pass, and its index is
                    // capped at 2.
                    int sdkPart = Integer.parseInt(AppUtil.getSdkVersion().split("\\.")[i>2?2:i]);
                    // The first newer part sets the result and stops the loop. Equal parts move on
                    // to the next position, so "1.2.0" against "1.2.0" runs through every part and
                    // returns false.
                    if (localPart > sdkPart){
                        isUpgrade = true;
                        if (isShow){
                            // Shown only when isShow is true and the local version is newer. The
                            // dialog cannot be cancelled, and its confirm button only dismisses
                            // it.
                            OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(context).setMessage("富尔PP版本太低，无法正常使用双录功能，请升级到最新版本！").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog,new Integer(which)}, this, changeQuickRedirect, false, 5810,
                                            new Class[]{DialogInterface.class,int.class}, Void.TYPE).isSupported) {
                                        return;
                                    }else {
                                        dialog.dismiss();
                                    }
                                }
                            }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    } else if (localPart < sdkPart){
                        // An older part decides the result as false at once, so later parts are
                        // never compared: "1.1.9" against "1.2.0" stops at the second part.
                        break;
                    }
                }
            }
            return isUpgrade;
        }
    }
}

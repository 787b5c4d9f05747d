/*
 * Callback for beans that carry a result code. onSuccess toasts ocft_has_login for 10006,
 * ocft_login_invalid for 10005, and the bean's own message for any other code except 00000, which
 * alone is passed to success.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.sdkbuilder.R;

public abstract class PaRecoredHttpBaseCallBack<T extends PaRecordedBaseBean> extends PaRecoredHttpCallBack<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reached only for result code 00000; every other code shows a toast instead.
     */
    public abstract void success(T data);

    @Override
    public void onSuccess(T data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5265, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(data);
        if ("10006".equals(data.getResultCode())) {
            PAFFToast.showCenter(AppUtil.mContext.getString(R.string.ocft_has_login));
        } else if ("10005".equals(data.getResultCode())) {
            PAFFToast.showCenter(AppUtil.mContext.getString(R.string.ocft_login_invalid));
        } else if ("00000".equals(data.getResultCode())) {
            success(data);
        } else {
            PAFFToast.showCenter(data.getResultMsg());
        }


    }


}

/*
 * Shows a read-only profile screen. initView looks up five text rows and a back icon, initData
 * fills the rows from the AccountCache singleton and the SDK version, and setListener makes the
 * back icon close the screen. initData and setListener both use fields that only initView assigns,
 * so initView has to run before either of them.
 */
package com.garnonia.recorder.activity;

import android.view.View;
import android.widget.ImageView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.widget.OcftPersonCenterTextView;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

/**
 * @plugin: 双录
 * @desc: 个人中心界面
 **/

public class PaPersonCenterActivity extends PaRecoredBaseActivity {
    private OcftPersonCenterTextView mNameTv;
    private OcftPersonCenterTextView mPhoneTv;
    private OcftPersonCenterTextView mEmnoTv;
    private OcftPersonCenterTextView mOrgcodeTv;
    private OcftPersonCenterTextView mVersionTv;
    private ImageView back;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dr_person_center;
    }

    @Override
    public String getToolBarTitle() {
        return "个人中心";
    }

    @Override
    public void initView() {
        // When the patch proxy reports this call as supported, the method returns at once and none
        // of its own body runs; each proxy call in this class follows the same pattern.
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3951,new Class[0],Void.TYPE).isSupported) return;
        mNameTv= (OcftPersonCenterTextView) findViewById(R.id.ocft_pc_name);
        mPhoneTv=(OcftPersonCenterTextView) findViewById(R.id.ocft_pc_phone);
        mEmnoTv=(OcftPersonCenterTextView) findViewById(R.id.ocft_pc_emno);
        mOrgcodeTv=(OcftPersonCenterTextView) findViewById(R.id.ocft_pc_orgcode);
        mVersionTv=(OcftPersonCenterTextView) findViewById(R.id.ocft_version);
        back=(ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3952,new Class[0],Void.TYPE).isSupported) return;
        // The name and the phone value are masked by DesensitizationUtil before display. The phone
        // row is fed from getCurAccounter, not a separate phone field. The employee number, org
        // code and SDK version are shown unchanged.
        mNameTv.setTextShow(DesensitizationUtil.desensitizeName(AccountCache.getInstance().getName()));
        mPhoneTv.setTextShow(DesensitizationUtil.desensitizePhone(AccountCache.getInstance().getCurAccounter()));
        mEmnoTv.setTextShow(AccountCache.getInstance().getEmpNo());
        mOrgcodeTv.setTextShow(AccountCache.getInstance().getOrgCode());
        mVersionTv.setTextShow(AppUtil.getSdkVersion());
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        // The toolbar up arrow stays off; leaving the screen goes through the back icon wired in
        // setListener instead.
        return false;
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        // No presenter is bound, so nothing here may rely on one.
        return null;
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3953,new Class[0],Void.TYPE).isSupported) return;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,3954,new Class[]{View.class},Void.TYPE).isSupported) return;
                // Closing the screen returns no result to the caller.
                finish();
            }
        });

    }

    @Override
    public void setNoDataStatus(boolean status) {

    }
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; a null value lets each
     * method run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

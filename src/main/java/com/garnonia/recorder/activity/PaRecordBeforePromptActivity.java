/*
 * Hosts PaRecordBeforePromptFragment, which reports when all documents are signed before
 * recording. Callers launch it through one of three static starters, which put a business number,
 * employee number and sign phase (or a list of sign items) into intent extras. onCreate reads
 * these back, hands them to the fragment and adds it hidden, and onResume then shows it. When the
 * fragment reports that every document is signed, the activity either runs the
 * SignControlLogicNewFlow stored statically by startNewFlow or startActivityCombination, or
 * returns RESULT_OK. That static flow is shared by all instances and is cleared in onDestroy.
 */
package com.garnonia.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.sdkbuilder.R;

import java.io.Serializable;
import java.util.List;

/**
 * @plugin: 双录SDK
 * @desc: 录像前提醒页面
 **/
final public class PaRecordBeforePromptActivity extends AppCompatActivity {

    private static final String SIGN_CONTROL_COMBINATION = "SignControlLogicCombination";

    private static final String ACTIVITY_NAME = PaRecordBeforePromptActivity.class.getSimpleName();

    /**
     * Extra keys shared by the static starters and onCreate; a key changed on one side makes
     * onCreate read null for that value.
     */
    private static final String
            KEY_BUSINESS_NO = "business_no",
            KEY_EMP_NO = "emp_no",
            KEY_SIGN_PHASE = "sign_phase",
            KEY_SIGN_PHASE_LIST = "sign_phase_list";

    private PaRecordBeforePromptFragment fragment;

    /**
     * Set only by startNewFlow and startActivityCombination before the launch; start() leaves it
     * as it is. Cleared in onDestroy.
     */
    private static PaRecordedSDK.SignControlLogicNewFlow mSignControlLogicNewFlow;

    /**
     * 请求窗口可以覆盖状态栏(Status bar)
     */
    private void requestWindowFlags() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3958,new Class[0],Void.TYPE).isSupported) return;
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // OR-ing adds the translucent-status flag while keeping every flag the window already has,
        // so the layout can draw under the status bar.
        attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect,false,3959,new Class[]{Bundle.class},Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onCreate");
        // 请求窗口可以覆盖状态栏(Status bar)
        requestWindowFlags();
        setContentView(R.layout.activity_pa_record_before_prompt);

        Intent intent = getIntent();
        String businessNo = intent.getStringExtra(KEY_BUSINESS_NO);
        String empNo = intent.getStringExtra(KEY_EMP_NO);
        String signPhase = intent.getStringExtra(KEY_SIGN_PHASE);
        // Unchecked cast. The list is present only when launched through startActivityCombination;
        // the other two starters leave it null.
        List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signPhaseList = (List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem>) intent.getSerializableExtra(KEY_SIGN_PHASE_LIST);

        // Bad input is only logged, and the fragment is still created with whatever arrived. For
        // example, startActivityCombination never sets business_no or sign_phase, so that path
        // always logs here with businessNo = null.
        if (TextUtils.isEmpty(businessNo) || TextUtils.isEmpty(empNo) || TextUtils.isEmpty(signPhase)) {
            DrLogger.d("RECORD_BEFORE", ACTIVITY_NAME + " | onCreate(), 传入的数据不合法：businessNo = " + businessNo +
                    ", empNo = " + empNo + ", signPhase = " + signPhase);
        }

        // 加载Fragment
        fragment = new PaRecordBeforePromptFragment();
        // 设置回调
        fragment.setCheckDocumentSignCallback(new PaRecordBeforePromptFragment.CheckDocumentSignCallback() {
            @Override
            public void onAllDocumentsAreSigned() {
                if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3965,new Class[0],Void.TYPE).isSupported) return;
                // 所有的资料都有签名
                // 说明：当需要控制签名逻辑的时候，才会传递mSignControlLogicNewFlow进来
                if (mSignControlLogicNewFlow != null) {
                    // The flow receives this activity and the activity does not finish itself, so
                    // what happens next is up to the flow.
                    mSignControlLogicNewFlow.execute(PaRecordBeforePromptActivity.this);
                } else {
                    // Without a flow, the launching intent with its extras goes back as RESULT_OK;
                    // an empty Intent stands in if getIntent() ever returns null.
                    Intent intent1 = getIntent();
                    if (intent1 == null) {
                        intent1 = new Intent();
                    }
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
            }
        });
        // 设置宿主回调
        fragment.setFragmentHost(new PaRecordBeforePromptFragment.FragmentHost() {
            @Override
            public void onFragmentBackPressed() {
                if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3966,new Class[0],Void.TYPE).isSupported) return;
                // Routing the fragment's back press through the activity makes it pass through
                // onBackPressed below, which sets RESULT_CANCELED.
                onBackPressed();
            }
        });
        fragment.setData(businessNo, empNo, signPhase, signPhaseList);

        // replace and hide run in one transaction, so the fragment is attached but invisible until
        // onResume shows it. commit() is asynchronous, so this does not take effect immediately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .hide(fragment).commit();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3960,new Class[0],Void.TYPE).isSupported) return;
        super.onResume();
        // While the fragment is hidden isVisible() is false, so the first resume shows it; later
        // resumes skip the transaction once it is visible.
        if (fragment != null && !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3964,new Class[0],Void.TYPE).isSupported) return;
        super.onDestroy();
        // Dropping the static reference here stops the flow, and whatever it holds, from outliving
        // this screen or leaking into the next launch.
        mSignControlLogicNewFlow = null;
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | onDestroy");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3962,new Class[0],Void.TYPE).isSupported) return;
        // The result has to be set before super.onBackPressed() finishes the activity; the caller
        // then gets RESULT_CANCELED with the original extras.
        setResult(Activity.RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{keyCode,event},this, changeQuickRedirect,false,3963,new Class[]{Integer.TYPE,KeyEvent.class},Boolean.TYPE);
        if (patchResult.isSupported) return (boolean)patchResult.result;
        // Unless patched, key handling is left entirely to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,3961,new Class[0],Void.TYPE).isSupported) return;
        DrLogger.d("LIFECYCLE", ACTIVITY_NAME + " | finish");
        // A visible fragment is hidden in a transaction before the activity finishes.
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
        super.finish();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 启动PaRecordBeforePromptActivity
     * @param activity 启动页面的Activity
     * @param requestCode 提供给启动页面的Activity的请求码
     * @param businessNo 订单号
     * @param empNo 员工号
     * @param signPhase 签名阶段
     */
    public static void start(final Activity activity, int requestCode, String businessNo,
                             String empNo, String signPhase) {
        // The static starters pass null as the target and true to the proxy, whereas instance
        // methods pass this and false.
        if (PatchProxy.proxy(new Object[]{activity,requestCode,businessNo,empNo,signPhase},null, changeQuickRedirect,true,3955,new Class[]{Activity.class,Integer.TYPE,String.class,String.class,String.class},Void.TYPE).isSupported) return;
        Intent intent = new Intent(activity, PaRecordBeforePromptActivity.class);
        intent.putExtra(KEY_BUSINESS_NO, businessNo);
        intent.putExtra(KEY_EMP_NO, empNo);
        intent.putExtra(KEY_SIGN_PHASE, signPhase);
        // The requestCode comes back to the caller's onActivityResult together with RESULT_OK or
        // RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动PaRecordBeforePromptActivity
     * @param activity 启动页面的Activity
     * @param requestCode 提供给启动页面的Activity的请求码
     * @param businessNo 订单号
     * @param empNo 员工号
     * @param signPhase 签名阶段
     * @param signControlLogicNewFlow 签名控制Flow，所有资料有签名之后，可以通过回掉此Flow，继续其余操作
     */
    public static void startNewFlow(final Activity activity, int requestCode, String businessNo,
                             String empNo, String signPhase, PaRecordedSDK.SignControlLogicNewFlow signControlLogicNewFlow) {
        if (PatchProxy.proxy(new Object[]{activity,requestCode,businessNo,empNo,signPhase,signControlLogicNewFlow},null, changeQuickRedirect,true,3956,new Class[]{Activity.class,Integer.TYPE,String.class,String.class,String.class,PaRecordedSDK.SignControlLogicNewFlow.class},Void.TYPE).isSupported) return;
        Intent intent = new Intent(activity, PaRecordBeforePromptActivity.class);
        intent.putExtra(KEY_BUSINESS_NO, businessNo);
        intent.putExtra(KEY_EMP_NO, empNo);
        // The Serializable cast selects that putExtra overload; the stored object is still the
        // same String that onCreate reads with getStringExtra.
        intent.putExtra(KEY_SIGN_PHASE, (Serializable) signPhase);
        // The flow goes into the static field rather than the intent; onCreate's signed-callback
        // reads it from there.
        PaRecordBeforePromptActivity.mSignControlLogicNewFlow = signControlLogicNewFlow;
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 启动PaRecordBeforePromptActivity
     * @param activity 启动页面的Activity
     * @param empNo 员工号
     * @param signPhaseList 签名阶段列表
     * @param signControlLogicNewFlow 签名控制Flow，所有资料有签名之后，可以通过回掉此Flow，继续其余操作
     */
    public static void startActivityCombination(final Activity activity, String empNo, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signPhaseList,
                                                PaRecordedSDK.SignControlLogicNewFlow signControlLogicNewFlow) {
        if (PatchProxy.proxy(new Object[]{activity,empNo,signPhaseList,signControlLogicNewFlow},null, changeQuickRedirect,true,3957,new Class[]{Activity.class,String.class,List.class,PaRecordedSDK.SignControlLogicNewFlow.class},Void.TYPE).isSupported) return;
        Intent intent = new Intent(activity, PaRecordBeforePromptActivity.class);
        intent.putExtra(KEY_EMP_NO, empNo);
        // Stored as a Serializable and read back in onCreate by getSerializableExtra under the
        // same key.
        intent.putExtra(KEY_SIGN_PHASE_LIST, (Serializable) signPhaseList);
        PaRecordBeforePromptActivity.mSignControlLogicNewFlow = signControlLogicNewFlow;
        // Plain startActivity with no request code, so no result reaches the caller; completion in
        // this mode is signalled only through the flow.
        activity.startActivity(intent);
    }
}

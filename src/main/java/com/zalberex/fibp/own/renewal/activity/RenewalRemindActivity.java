/*
 * Shows an overlay that reminds a customer to renew. The product name from the intent goes into
 * the share title, and taps either share through ShareActivity, copy the customer portal link to
 * the clipboard, or close the screen. The three panels slide in on create, and transitions are
 * turned off on resume and on finish. A receiver registered in onCreate and removed in onDestroy
 * closes the screen when a broadcast with finishAction arrives.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.search.StringUtils2;
import app.renewal.slip.detail.SlipDetailPresenter;
import app.renewal.slip.detail.SlipDetailView;
import app.stats.TalkingDataReporter;

import java.util.Objects;

@Route(path = "/insurance/renewal_remind")
public class RenewalRemindActivity extends CMUMvpBaseActivity<SlipDetailPresenter> implements SlipDetailView {

    /**
     * This is the action that both the receiver's filter and its onReceive check match; senders
     * can read it through getFinishAction.
     */
    public static String finishAction = "com.zalberex.fibp.wxapi.finish.activity";
    public String productName;

    @BindView(R.id.tv_remind)
    public View mRemind;

    @BindView(R.id.cl_share_chanel)
    public View mChanel;

    @BindView(R.id.tv_cancel)
    public View mCancel;

    public static String getFinishAction() {
        return finishAction;
    }

    @Override
    public void finish() {
        // Every close, including those from onClick and from the broadcast receiver, goes through
        // finishWithAnim with zero for both arguments.
        finishWithAnim(0, 0);
    }

    @Override
    public void initData() {
        super.initData();
        // Only shareToChannel reads this value, where it becomes the start of the share title.
        productName = getIntent().getStringExtra("productName");
    }

    @Override
    public int getLayoutId() {
        // The base-class flags and fullscreen mode are set as a side effect of asking for the
        // layout id, before the layout is returned.
        setNeedBaseTable(false);
        setHideHeader(true);
        switchStatusBarToFullscreenMode();
        return R.layout.activity_renewal_remind;
    }

    public final void copyShareLink() {
        // 将链接复制到剪切板
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the same link that shareToChannel uses as its jump URL; the toast shows for 3000
        // ms.
        ClipData clipData = ClipData.newPlainText("Label", "https://portal.example/#/customer/login");
        cmb.setPrimaryClip(clipData);
        showToast("复制成功", 3000);
    }

    @Override
    public SlipDetailPresenter createPresenter() {
        return new SlipDetailPresenter(this);
    }

    public final void shareToChannel(String channelId) {
        // The channel id sets the share target, and the title is the product name followed by
        // "续保专属通道" (renewal channel); the whole ShareData object goes to ShareActivity under the
        // extra "sharedata".
        ShareData shareData = new ShareData();
        shareData.setShareControl(channelId);
        shareData.setDrumpUrl("https://portal.example/#/customer/login");
        shareData.setDescription("为了延续您的保障，避免中断风险，请尽快操作续保!");
        shareData.setTitle(productName + "续保专属通道");
        shareData.setSharePath("hotShare");
        shareData.setShare_img_id(R.mipmap.ic_renewal_remind);
        Intent intent = new Intent(RenewalRemindActivity.this, ShareActivity.class);
        intent.putExtra("sharedata", shareData);
        startActivityWithOutAnim(intent);
    }

    /**
     * The WeChat and link taps report the same event code before they act; ll_null and tv_cancel
     * both just close the screen.
     */
    @OnClick({2131299120, 2131297967, 2131297879, 2131297869, 2131297881})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weichat:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5290701","我的-续保管理-提醒续保-完成","");
                shareToChannel("WeChat");
                break;
            case R.id.ll_null:
                finish();
                break;
            case R.id.ll_link:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),"5290701","我的-续保管理-提醒续保-完成","");
                copyShareLink();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    public final void startEntryAnimation() {
        // One Animation instance drives all three views, so they move together.
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.in_from_up);
        mRemind.startAnimation(animationIn);
        mChanel.startAnimation(animationIn);
        mCancel.startAnimation(animationIn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startEntryAnimation();
        // 注册广播，关闭当前页面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(finishAction);
        // This registration is paired with unregisterReceiver in onDestroy; without the pair, the
        // receiver would outlive the activity or the unregister would throw.
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish action closes the screen; any other action is ignored.
            if (Objects.equals(intent.getAction(), finishAction)) {
                finish();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Turns off the transition animation each time the screen comes back to the front.
        overridePendingTransition(0, 0);
    }
}

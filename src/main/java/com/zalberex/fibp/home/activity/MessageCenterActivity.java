/*
 * Hosts one content fragment chosen by the "type" extra: activity posters, greeting cards, related
 * articles, or the message centre. Each choice sets a matching title. The "source" extra is passed
 * on to the two card fragments. A missing or unknown type adds no fragment and leaves the title
 * empty, and the empty transaction is still committed.
 */
package com.zalberex.fibp.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.gallery.card.InstrumentCardFragment;
import app.gallery.card.InstrumentProductFragment;
import app.messagecenter.MessageCenterFragment;

/**
 * 消息中心
 */
@Route(path = "/msg/center")
public class MessageCenterActivity extends CMUBaseActivity {
    public FragmentManager fragmentManager;
    /**
     * Created in the constructor so it exists before onCreate, but it is added only for the
     * "MessageCenterActivity" type.
     */
    public MessageCenterFragment messageFragment;
    //查看相关文章界面的Fragment
    public InstrumentProductFragment relatedArticleFragment;
    /**
     * Read from the "source" extra with a default of 0 and passed to both card fragments.
     */
    public int sourceType = 0;

    public MessageCenterActivity() {
        messageFragment = new MessageCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = new Bundle();
        messageFragment.setArguments(mBundle);
        String type = getIntent().getStringExtra("type");//  判断从哪里跳转
        // Only the message-centre type changes the status bar colour, and it does so before the
        // layout is set.
        if ("MessageCenterActivity".equals(type)) {
            setStatusColor(R.color.white);
        }
        sourceType = getIntent().getIntExtra("source", 0);
        setContentView(R.layout.activity_messag_center);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String title = "";
        // A null type is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch (type == null ? "" : type) {
            case "posters":
                // The poster and greeting-card branches build the same fragment and differ only in
                // the numeric argument (3 or 2) and the tag string.
                transaction.add(R.id.ll_message_fragment, InstrumentCardFragment.newInstance("", "", "1", 3, "posters", sourceType));
                title = "活动海报";
                break;
            case "greetcards":
                transaction.add(R.id.ll_message_fragment, InstrumentCardFragment.newInstance("", "", "1", 2, "greetcards", sourceType));
                title = "同学贺卡";
                break;
            case "advertorials":
                relatedArticleFragment = InstrumentProductFragment.newInstance("", "");
                transaction.add(R.id.ll_message_fragment, relatedArticleFragment);
                title = "相关软文";
                break;
            case "MessageCenterActivity":
                // Only this branch restyles the header: a white bar, a dark title and a different
                // back icon.
                setBaseTitleColor(R.color.white);
                setTitleTextColor(getResources().getColor(R.color.color_85000000));
                setLeftBtnBg(R.mipmap.back_return);
                transaction.add(R.id.ll_message_fragment, messageFragment);
                title = "消息中心";
                break;
            default:
                break;
        }
        setTitleTxt(title);
        // The commit runs even when no branch added a fragment.
        transaction.commit();
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }
}

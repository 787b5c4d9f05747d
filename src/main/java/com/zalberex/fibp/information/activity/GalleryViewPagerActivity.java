/*
 * Shows a translucent, full-screen pager of cards decoded from JSON in the launch intent, and
 * hosts a GalleryCardFragment that pages, likes and produces the image to share. onCreate reads
 * the extras, derives kind from labelId, creates the fragment and then binds the buttons. The
 * fragment gets this activity as its page callback, and the overridden callbacks update the
 * arrows, animate the like button and launch the share screen. The kind field chooses tracking
 * codes and page info, and source 1 turns on PostcardJson records. On finish, the fragment's
 * loaded cards return to the caller with result code 1001.
 */
package com.zalberex.fibp.information.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pa.share.util.ShareData;

import app.gallery.card.GalleryCardFragment;
import app.details.PostcardJson;
import app.log.Logger2;
import app.permission.PermissionGroups;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;
import app.guide.callback.GuideCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the activity under this route path, and callers pass the intent extras read in
 * onCreate.
 */
@Route(path = "/widget/gallery_pager")
public class GalleryViewPagerActivity extends CMUBaseActivity implements View.OnClickListener, GuideCallback, PageSource {
    /**
     * All view fields are bound in onCreate after the fragment is created, so they stay null when
     * onCreate finishes early.
     */
    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView closeButton;
    public ImageView praiseButton;
    public ImageView shareButton;
    public TextView likeText;
    /**
     * Index of the first card shown, from the "position" extra with default 0; nothing in this
     * class changes it later, so getExtras2 always reads the card at this starting index.
     */
    public int startPosition;
    /**
     * Card count from the "totalSize" extra; 0 closes the page in onCreate, and the value drives
     * which arrows are shown.
     */
    public int totalSize;
    /**
     * Raw JSON array of cards, parsed into cardList and also handed unparsed to the fragment.
     */
    public String listJson;
    public String tabId;
    public String waterMark;
    public String fromPath;
    public String labelId;
    /**
     * Set in onCreate from labelId to either "海报" or "贺卡", before any click listener is attached,
     * so the kind.equals calls in onClick always have a value.
     */
    public String kind;
    /**
     * From the "card_type" extra; onTitle maps 3 to resType "POSTER", 2 to "CARD" and any other
     * value to an empty string.
     */
    public int cardType;
    public GalleryCardFragment pagerFragment;
    /**
     * Starts as an empty list and is replaced by the Gson result only when listJson is non-empty.
     */
    public List<CardImp> cardList = new ArrayList<>();

    // 页面来源，为 1 时记录转发统计
    public int source = 0;

    /**
     * These static accessors return the given activity's fields; the anonymous animation listeners
     * in onNext reach the views through them.
     */
    public static GalleryCardFragment getPagerFragment(GalleryViewPagerActivity context) {
        return context.pagerFragment;
    }

    public static ImageView getPraiseButton(GalleryViewPagerActivity context) {
        return context.praiseButton;
    }

    public static TextView getLikeText(GalleryViewPagerActivity context) {
        return context.likeText;
    }

    /**
     * 设置点赞按钮的状态
     *
     * @param state (背景,点赞后的背景)
     */
    @Override
    public void setOverlayVisible(boolean state) {
        // True sets the instrument_praise_no drawable and false sets instrument_praise; onNext
        // passes true when the current card's hasGiveLike is non-null and not "0".
        if (state) {
            praiseButton.setImageDrawable(getResources().getDrawable(R.mipmap.instrument_praise_no));
        } else {
            praiseButton.setImageDrawable(getResources().getDrawable(R.mipmap.instrument_praise));
        }
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Builds tracking properties for the card at startPosition, or returns null after a debug
        // log when the list is null or empty, the index is out of range (size 3 with startPosition
        // 3 fails) or the card is null.
        if (cardList == null || cardList.size() == 0) {
            Logger2.logDebug("GalleryViewPagerActivity#getTrackProps cardList is empty");
            return null;
        }
        if (startPosition < 0 || startPosition >= cardList.size()) {
            Logger2.logDebug("GalleryViewPagerActivity#getTrackProps startPos is illegal. startPos: " + startPosition
                    + ", cardList.size: " + cardList.size());
            return null;
        }
        CardImp card = cardList.get(startPosition);
        if (card == null) {
            Logger2.logDebug("GalleryViewPagerActivity#getTrackProps current card is null");
            return null;
        }
        Map<String, Object> props = new HashMap<>();
        // The title fills both remark and localSourceName.
        props.put("remark", card.getTitle());
        props.put("localSourceId", card.getId());
        props.put("localSourceName", card.getTitle());
        // TextUtils.equals accepts a null kind, and every value except "贺卡" maps to "poster".
        props.put("localSourceType", TextUtils.equals("贺卡", kind) ? "greeting_card" : "poster");
        return props;
    }

    /**
     * 设置点赞和分享按钮是否可点击
     */
    @Override
    public void setClickable(boolean state) {
        // ImageView.setAlpha(int) takes 0 to 255, so 0xFF (255) is opaque and 0xCC (204) is about
        // 80 percent; when disabled, both buttons also stop taking clicks.
        if (state) {
            shareButton.setAlpha(0xFF);
            shareButton.setClickable(true);
            praiseButton.setAlpha(0xFF);
            praiseButton.setClickable(true);
        } else {
            shareButton.setAlpha(0xCC);
            shareButton.setClickable(false);
            praiseButton.setAlpha(0xCC);
            praiseButton.setClickable(false);
        }
    }

    @Override
    public void onStep(int position) {
        // Each page change from the fragment re-evaluates the arrows for the new position.
        updateArrowVisibility(position);
    }

    @Override
    public void onNext() {
        //点赞动画
        AnimationSet set = new AnimationSet(true);//式样动画
        // First stage scales the like button up 6 percent about its centre over 300 ms and
        // switches it to the in-progress drawable as it starts.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.06f,
                1f, 1.06f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getPraiseButton(GalleryViewPagerActivity.this).setImageDrawable(getResources().getDrawable(R.mipmap.instrument_praise_ing));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scale.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(scale);//为动画添加动作
        //变回animation
        scale = new ScaleAnimation(1.06f, 1f,
                1.06f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(100);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the shrink ends, the current card's hasGiveLike decides the final drawable:
                // "0" passes false and shows the failure toast for 2000 ms, any other non-null
                // value passes true, and null leaves the drawable unchanged.
                CardImp card = getPagerFragment(GalleryViewPagerActivity.this).getCurrentCard();
                if(card!=null){
                    String hasGiveLike = card.getHasGiveLike();
                    if(hasGiveLike!=null){
                        setOverlayVisible(!"0".equals(hasGiveLike));
                        if("0".equals(hasGiveLike)){
                            showToast("没有点赞成功...", 2000);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // AnimationSet starts its children together, so this 300 ms offset makes the 100 ms shrink
        // begin when the grow ends, for a 400 ms pulse; without it both scales would overlap.
        scale.setStartOffset(300);
        set.addAnimation(scale);
        getPraiseButton(GalleryViewPagerActivity.this).startAnimation(set);

        // The "+1" text fades from opaque to clear over 1000 ms alongside the pulse; it is made
        // visible at the start and removed from layout at the end.
        AnimationSet likeTextSet = new AnimationSet(true);
        //点赞+1动画
        AlphaAnimation likeTextFade = new AlphaAnimation(1f, 0f);
        likeTextFade.setDuration(1000);
        likeTextFade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getLikeText(GalleryViewPagerActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getLikeText(GalleryViewPagerActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        likeTextSet.addAnimation(likeTextFade);
        likeText.startAnimation(likeTextSet);
    }

    @Override
    public void finish() {
        // The result is set only when the fragment exists; the loaded cards are copied into an
        // ArrayList so the cast to the Parcelable list extra holds.
        Intent intent = new Intent();
        // 页面未初始化完成时没有 fragment
        List<CardImp> cardList = pagerFragment != null ? pagerFragment.getLoadedCards() : null;
        if (cardList != null) {
            List<CardImp> cardImpList = new ArrayList<>();
            cardImpList.addAll(cardList);
            intent.putExtra("cardResultData", (ArrayList<CardImp>) cardImpList);
            setResult(1001, intent);
        }
        super.finish();
        // Called after super.finish, a transition of 0, 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    public final boolean isSourceOne(){
        return (1==source);
    }

    public final void updateArrowVisibility(int position) {
        // With totalSize 5: position 0 hides the left arrow (GONE) and shows the right, position 4
        // shows the left and makes the right INVISIBLE, and positions 1 to 3 show both; a single
        // card makes both INVISIBLE.
        if (totalSize == 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (position == 0) //第一页
        {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (position == totalSize - 1) //最后一页
        {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTitle(String filePath) {
        // Gets the image file path to share; an empty path or no current card ends with a failure
        // toast, and nothing is tracked or launched.
        final CardImp card = pagerFragment.getCurrentCard();
        if(StringUtils2.isEmpty(filePath) || card == null){
            showToast("没有分享成功...", 2000);
            return;
        }
        if ("贺卡".equals(kind)) {
            TalkingDataReporter.trackLocalSource("P1066", "贺卡详情页", "C1066_02", "贺卡详情页-转发"
                    , "CLICK", "", "",
                    card.getId(), card.getTitle(), StringUtils2.formatTrackParam("1001"));

            // With source 1, the card id is recorded through PostcardJson, using the greeting-card
            // setter or the poster setter by kind.
            if(isSourceOne()) PostcardJson.setPostcardId(this, card.getId());

        } else {
            TalkingDataReporter.trackLocalSource("P1064", "海报详情页", "C1064_02", "海报详情页-转发"
                    , "CLICK","", "",
                    card.getId(), card.getTitle(), StringUtils2.formatTrackParam("1001"));
            if(isSourceOne()) PostcardJson.setPosterId(this, card.getId());
        }
        // The share payload carries the image file, a fixed jump URL, the card title and the card
        // text as description.
        final ShareData shareData = new ShareData();
        shareData.setImagePath(filePath);
        shareData.setDrumpUrl("http://www.company.example");

        shareData.setTitle(card.getTitle());

        shareData.setDescription(card.getCardText());//换成分享的描述

        final Intent intent = new Intent(GalleryViewPagerActivity.this, ShareActivity.class);
        intent.putExtra("sharedata", shareData);
        intent.putExtra("detailsType", "1001");
        intent.putExtra("fromPath", fromPath);
        intent.putExtra("infoid", card.getId());//贺卡ID
        intent.putExtra("labelId", labelId);//贺卡标签
        intent.putExtra("resType", cardType == 3 ? "POSTER" : (cardType == 2 ? "CARD" : ""));
        // isShieldGroup is added as true when the user's isMember value is anything but "0", and
        // left out otherwise.
        if(!"0".equals(CMUApplication.getInstance().getUserInfo().getIsMember())){
            intent.putExtra("isShieldGroup", true);
        }
        startActivityWithOutAnim(intent);
    }

    @Override
    public void onBackPressed() {
        // Calling finish directly instead of super.onBackPressed skips popping the fragment
        // back-stack entry added in onCreate, so one press closes the page and sets the result.
        finish();
    }

    @Override
    public void onClick(View view) {
        // When isFastClick reports a repeat within 200 ms for this view, the click is ignored.
        if (StringUtils2.isFastClick(view, 200L))
            return;
        switch (view.getId()) {
            case R.id.galley_btn_left:
                //上一张
                pagerFragment.showPrevious();
                break;
            case R.id.galley_btn_right:
                //下一张
                pagerFragment.showNext();
                break;
            case R.id.galley_btn_praise:
                // The event code appends "01" to labelId for a like and "02" for a forward, so
                // labelId "A" gives "A01".
                TalkingDataReporter.collectWithTitle("点赞",
                        (labelId + "01"), fromPath + "-点赞", "");
                //点赞
                if(kind.equals("海报")){
                    TalkingDataReporter.trackPageEvent("P1064", "海报详情页", "C1064_01", "海报详情页-点赞", "CLICK");
                }else{
                    TalkingDataReporter.trackPageEvent("P1066", "贺卡详情页", "C1066_01", "贺卡详情页-点赞", "CLICK");
                }
                pagerFragment.giveLike();
                break;
            case R.id.galley_btn_share:
                //	分享
                final CardImp cardImp = pagerFragment.getCurrentCard();
                if(kind.equals("海报")){
                    TalkingDataReporter.trackPageEvent("P1064", "海报详情页", "C1064_02", "海报详情页-转发", "CLICK");
                    if(isSourceOne() && cardImp != null) PostcardJson.setPosterId(this, cardImp.getId());
                }else{
                    TalkingDataReporter.trackPageEvent("P1066", "贺卡详情页", "C1066_02", "贺卡详情页-转发", "CLICK");
                    if(isSourceOne() && cardImp != null) PostcardJson.setPostcardIdRetry(this, cardImp.getId());
                }
                TalkingDataReporter.collectWithTitle("转发",
                        (labelId + "02"), fromPath + "-转发", "");
                if (cardImp == null) break;
                requestPermissionsEx(new PermissionActivity.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        pagerFragment.shareWaterMarkedBitmap();
                    }
                    @Override
                    public void onPermissionDenied(String[] permissions, boolean neverAskAgain) {
                        showPermissionDeniedDialog(GalleryViewPagerActivity.this, permissions, neverAskAgain);
                    }
                }, PermissionGroups.storagePermissions);
                break;
            case R.id.galley_close:
                //点关闭按钮finish当前Activity
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Header and base table are turned off before setContentView so the layout is inflated
        // without them.
        setHideHeader(true);
        setNeedBaseTable(false);
        setContentView(R.layout.activity_gallery_fragment);
        View view = findViewById(R.id.gallery_fragment);
        // The background alpha of 60 out of 255 leaves the page behind mostly visible.
        view.getBackground().setAlpha(60);
        // On KitKat and later, translucent status and navigation bars let the gallery draw behind
        // the system bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        Intent intent = getIntent();
        // Missing extras fall back to 0 or null.
        startPosition = intent.getIntExtra("position", 0);
        totalSize = intent.getIntExtra("totalSize", 0);
        listJson = intent.getStringExtra("listJson");
        tabId = intent.getStringExtra("tabId");
        waterMark = intent.getStringExtra("waterMark");
        fromPath = intent.getStringExtra("fromPath");
        cardType = intent.getIntExtra("card_type", 0);
        labelId = intent.getStringExtra("labelId");
        source = intent.getIntExtra("source",0);

        // Parsing happens only for non-empty JSON; otherwise cardList stays the empty list.
        if (!StringUtils2.isEmpty(listJson)) {//判断不为空
            cardList = new Gson().fromJson(listJson, new TypeToken<ArrayList<CardImp>>() {
            }.getType());
        }

        // Only the labelId "2170203" selects "海报"; any other value, null included, selects "贺卡".
        if("2170203".equals(labelId)){
            kind = "海报";
        }else{
            kind = "贺卡";
        }

        // This early exit runs before the fragment and views exist, so finish finds no fragment
        // and sets no result.
        if (StringUtils2.isEmpty(listJson)||totalSize == 0) {
            finish();
            return;
        }
        // The fragment is built from the same extras and added to the back stack; commit runs
        // later, so the callback is set before the fragment attaches.
        pagerFragment = GalleryCardFragment.newInstance(startPosition, totalSize, tabId, listJson, waterMark, fromPath, cardType, labelId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, pagerFragment).addToBackStack(null).commit();
        pagerFragment.setPageCallback(this);

        leftArrow = (ImageView)findViewById(R.id.galley_btn_left);
        rightArrow = (ImageView)findViewById(R.id.galley_btn_right);
        praiseButton = (ImageView)findViewById(R.id.galley_btn_praise);
        shareButton = (ImageView)findViewById(R.id.galley_btn_share);
        closeButton = (ImageView)findViewById(R.id.galley_close);
        likeText = (TextView)findViewById(R.id.tv_card_give_like);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Arrows start from the initial position; registration pairs with unregisterEventBus in
        // onDestroy and lets trackShare get share events.
        updateArrowVisibility(startPosition);
        registerEventBus(this);

    }

    @Override
    public void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view handles closes the page through the same path as Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onSkip() {
        // Only the look changes: share is always dimmed, like is dimmed only when the current
        // card's hasGiveLike is "0", and clickability is not touched.
        shareButton.setAlpha(0xCC);
        CardImp card = pagerFragment.getCurrentCard();
        if (card != null && "0".equals(card.getHasGiveLike())) {
            praiseButton.setAlpha(0xCC);
        }
    }

    /**
     * 记录分享成功，失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackShare(final ShareActivity.ShareEvent event){
        // Runs on the main thread and acts only for source 1 with a current card; type 1 uses the
        // Alt setters, type 2 the Backup setters, and any other type does nothing.
        if(event == null) return;
        if(!isSourceOne()) return;
        CardImp cardImp = pagerFragment.getCurrentCard();
        if(cardImp == null) return;

        final int code = event.getType();
        switch (code){
            case 1:
                if("贺卡".equals(kind)){
                    PostcardJson.setPostcardIdAlt(this, cardImp.getId());
                }else {
                    PostcardJson.setPosterIdAlt(this, cardImp.getId());
                }
                break;
            case 2:
                if("贺卡".equals(kind)){
                    PostcardJson.setPostcardIdBackup(this, cardImp.getId());
                }else {
                    PostcardJson.setPosterIdBackup(this, cardImp.getId());
                }
                break;
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Page info follows kind: "贺卡" gives the card detail screen, every other kind the poster
        // detail screen.
        if ("贺卡".equals(kind)) {
            return ScreenTrackEnum.INSTRUMENT_CARD_DTL;
        } else {
            return ScreenTrackEnum.INSTRUMENT_POST_DTL;
        }
    }


}

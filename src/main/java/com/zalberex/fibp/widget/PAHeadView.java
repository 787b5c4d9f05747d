/*
 * A title bar built in code: a horizontal row with a back button, a close button, a weighted
 * title, a right-hand text, an image and a button, with a one-pixel divider below the row.
 * Everything is created from the constructor, and the setters then change single views. The
 * set*Res methods also record the resource ids they were given, so the get*Resource methods can
 * return them later. The buttons carry fixed ids that outside code can look up.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @Description: App标题
 */
public class PAHeadView extends LinearLayout {


    public TextView titleView;
    public TextView rightDescView;
    public ImageView rightImageView;
    public LinearLayout headContainer;
    public Button btnLeft;
    public Button btnLeftClose;
    public Button btnRight;
    public View divider;

    /**
     * Resource ids recorded by setLeftBtnRes, setRightBtnRes and setRightBtnResAndDesc; -1 means
     * none has been set.
     */
    public int leftBgRes = -1;
    public int leftTextRes = -1;
    public int rightBgRes = -1;
    public int rightTextRes = -1;

    /**
     * The view's own background when it was built, replaced by setHeadBackground.
     */
    public Drawable headBackground;

    public PAHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the bar: left and close buttons, the title, then the right description, image and
     * button, with a divider line under it. Only the left button shows until a setter asks.
     */
    public void initView(Context context) {
        setOrientation(VERTICAL);
        headContainer = new LinearLayout(context);
        headContainer.setOrientation(HORIZONTAL);
        headContainer.setGravity(Gravity.CENTER_VERTICAL);
        btnLeft = new Button(context);
        // Default labels, replaced by setLeftBtnRes or setLeftBtnText.
        btnLeft.setText("返回");
        btnLeftClose = new Button(context);
        btnLeftClose.setText("关闭");
        btnLeftClose.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightDescView = new TextView(context);
        rightDescView.setVisibility(GONE);
        rightImageView = new ImageView(context);
        rightImageView.setVisibility(GONE);
        btnRight = new Button(context);
        btnRight.setVisibility(GONE);
        // the screens tell their header's buttons apart by these ids
        btnLeft.setId(com.zalberex.fibp.R.id.btn_left_title);
        btnRight.setId(com.zalberex.fibp.R.id.btn_right_title);
        headContainer.addView(btnLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headContainer.addView(btnLeftClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space the side views leave, so its centred
        // text stays between them.
        headContainer.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        headContainer.addView(rightDescView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headContainer.addView(rightImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        headContainer.addView(btnRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE0E0E0);
        // A height of 1 here is one pixel, not one dp.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // An XML background is already applied by the superclass constructor, so this captures it.
        headBackground = getBackground();
    }

    /**
     * 设置左按钮icon
     *
     * @param leftBgRes
     * @param leftText
     */
    public void setLeftBtnRes(int leftBgRes, int leftText) {
        this.leftBgRes = leftBgRes;
        this.leftTextRes = leftText;

        // Setting the resources also shows the left button.
        setLeftBtnVisibility(VISIBLE);

        btnLeft.setBackgroundResource(leftBgRes);
        // leftText is a string resource id, not the text itself.
        btnLeft.setText(leftText);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setRightBtnResAndDesc(int bgRes, String desc) {

        // The text arrives as a String, so no text resource is recorded.
        rightTextRes = -1;
        rightBgRes = bgRes;

        // desc is btnRight's text: btnRight is the one shown, and the one the screens listen to.
        setRightBtnVisibility(VISIBLE);
        btnRight.setText(desc);
        // bgRes becomes the image's background, but the image keeps its visibility;
        // setRightBackgroundFroImageViewVisibility changes that.
        rightImageView.setBackgroundResource(bgRes);
    }

    /**
     * 设置右按钮icon
     *
     * @param rightBgRes
     * @param rightText
     */
    public void setRightBtnRes(int rightBgRes, int rightText) {
        this.rightBgRes = rightBgRes;
        this.rightTextRes = rightText;

        setRightBtnVisibility(VISIBLE);
        btnRight.setBackgroundResource(rightBgRes);
        // -1 is a button without text
        if (rightText > 0) {
            btnRight.setText(rightText);
        }
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public void setLeftCloseBtnClickListener(OnClickListener listener) {
        btnLeftClose.setOnClickListener(listener);
    }

    /** An icon left of the title text. */
    public void setTitleIcon(int res) {
        // Only the left side takes a drawable and the other sides are cleared; passing 0 removes
        // the icon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setTitle(int resId) {
        // Takes a string resource id; the String overload below sets the text directly.
        this.titleView.setText(resId);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    public Button getBtnLeft() {
        return btnLeft;
    }

    public void setRightBtnText(int resId) {
        this.btnRight.setText(resId);
    }

    public void setLeftBtnText(String text) {
        this.btnLeft.setText(text);
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public int getLeftBtnBGResource() {
        return this.leftBgRes;
    }

    public int getLeftBtnTextResource() {

        return this.leftTextRes;
    }

    public int getRightBtnBGResource() {
        return this.rightBgRes;
    }

    public int getRightBtnTextResource() {
        return this.rightTextRes;
    }

    public void setRightBackgroundForImageView(int ResouceID) {
        rightImageView.setBackgroundResource(ResouceID);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightBackgroundFroImageViewVisibility(int visible) {
        rightImageView.setVisibility(visible);
    }

    public void setLeftBtnBackground(int ResourceID) {
        btnLeft.setBackgroundResource(ResourceID);
    }

    public void setLeftBtnTextColor(int color) {
        btnLeft.setTextColor(color);
    }

    public void setRightBtnDesc(String desc) {
        // Sets only the text; the view was created GONE and this does not change its visibility.
        rightDescView.setText(desc);
    }

    public void setRightBtnTextColor(int color) {
        btnRight.setTextColor(color);
    }

    public void setRightBtnBackground(int ResourceID) {
        btnRight.setBackgroundResource(ResourceID);
    }

    public void setHeadBackground(int ResourceID) {

        // The drawable goes on the inner row, not on this view, so the divider line below keeps
        // its own colour.
        headBackground = getResources().getDrawable(ResourceID);
        headContainer.setBackground(headBackground);

    }

    public void setLeftBtnVisibility(int v) {
        btnLeft.setVisibility(v);
    }

    public void setLeftCloseBtnVisibility(int v) {
        btnLeftClose.setVisibility(v);
    }

    public void setRightBtnVisibility(int v) {
        btnRight.setVisibility(v);
    }

}

/*
 * Gives the screens that extend it a shared frame: a title bar with left, right and close buttons
 * above a content container, plus status bar styling, a message handler and an image workspace.
 * onCreate installs the frame layout through the superclass setContentView and then looks up the
 * title bar and the container. Because of that, the setContentView overrides here place a subclass
 * layout inside the container instead of replacing the frame. The image workspace is created
 * lazily, started with the shared image fetcher in onCreate and handed back to it in onDestroy.
 * Title and button setters forward to the title bar view, which exists only after onCreate.
 */
package com.zalberex.fibp.picture;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalberex.fibp.widget.PAHeadView;
import com.pingan.bitmapfun.entity.ImageWorkspace;
import com.pingan.bitmapfun.util.PAImageFetcher;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import app.common.callback.Placeholder;
import app.image.MessageListener;
import app.image.WeakHandler;
import app.res.anim2.ColorRes;
import app.res.anim2.ResourceIds;
import app.res.anim2.ViewIds;
import app.log.Logger2;
import app.ui.dialog.MenuPopupWindow;

/**
 * 页面框架继承(顶部标题栏)
 */
public abstract class BaseActivity extends CrashCatcherActivity implements Placeholder, MessageListener {

    /**
     * 操作UI的handler
     */
    public Handler handler = null;

    public LayoutInflater inflater;

    /**
     * Title bar view, found in onCreate; the title and button setters below dereference it, so
     * they must not run before onCreate.
     */
    public PAHeadView headView;

    /**
     * Holds the page content; each setContentView override clears it first, so only the latest
     * content view is shown.
     */
    public FrameLayout contentContainer;
    /**
     * The menu currently on screen, if any; showPopupWindow replaces it and dismissPopupWindow
     * closes it.
     */
    public MenuPopupWindow popupWindow = null;

    /**
     * Root of the frame layout, used as the anchor view when the popup menu is shown.
     */
    public View baseLayout;

    public void dismissPopupWindow() {
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Creates the workspace on the first call and returns the same one afterwards, so onCreate and
     * onDestroy work on the same instance.
     */
    public ImageWorkspace getImageWorkspace() {
        if (imageWorkspace == null) {
            imageWorkspace = new ImageWorkspace(BaseActivity.this);
        }

        return imageWorkspace;
    }

    public ImageWorkspace imageWorkspace;

    /**
     * 设置标题文字
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null title is ignored and the current title stays.
        if (title != null) {
            headView.setTitle(title);
        }
    }

    public final void initHandler() {
        // Called from onCreate; onDestroy later clears every pending callback and message on this
        // handler.
        handler = new WeakHandler(this);
    }

    public void onExtraSetup() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 关闭当前Activity
     */
    public void close() {
        finish();
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        headView.setLeftBtnClickListener(listener);
    }

    public void setLeftBtnTextColor(int rid) {
        headView.setLeftBtnTextColor(getResources().getColor(rid));
    }

    public void setLeftBtnText(int rid, int nameID) {
        headView.setRightBtnRes(rid, nameID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the frame layout directly through the superclass, because this class's own
        // setContentView overrides add into contentContainer, which is not found yet.
        super.setContentView(ResourceIds.layout_include_title);
        // the picture loader is made on first use (init keeps the one that stands)
        PAImageFetcher.init(getApplicationContext());
        // Starts this activity's workspace; onDestroy passes the same workspace to
        // destoryWorkspace.
        PAImageFetcher.getInstance().startWorkspace(getImageWorkspace());
        inflater = LayoutInflater.from(this);
        headView = (PAHeadView) findViewById(ViewIds.headview);
        // Placeholder listeners leave the buttons doing nothing until a subclass calls
        // setLeftButtonListener or setRightButtonListener; the close button keeps its no-op
        // listener.
        headView.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        headView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        contentContainer = (FrameLayout) findViewById(ViewIds.linearlayout_container);
        baseLayout = findViewById(ViewIds.layout_base);

        // 左边按钮
        headView.setLeftCloseBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initHandler();

        // Setup StatusBar
        //android 5.0以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // From Lollipop on, the window draws a white status bar itself, with the layout
            // extended beneath it and dark status icons requested.
            Window window = this.getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下,状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //由Window绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(ColorRes.white));

        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat devices instead get a translucent status bar tinted white by
            // SystemBarTintManager; older versions keep the default bar.
            setTranslucentStatus(true); // 设置状态栏半透明
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(ColorRes.white);
            tintManager.setStatusBarTintEnabled(true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from releasing the workspace is only logged, so the handler below is
            // still cleared.
            PAImageFetcher.getInstance().destoryWorkspace(getImageWorkspace());
        } catch (Exception e) {
            Logger2.logInfo(e.toString());
        }
        // Passing null removes every pending callback and message, so nothing queued runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void setTitleColor(int rid) {
        headView.setTitleColor(rid);
    }


    /**
     * 替换标题右边按钮的图标
     *
     * @param leftDrawableResId
     * @param rightText
     */
    public void setRightBtnTextWithColor(int leftDrawableResId, String rightText) {
        headView.setRightBtnResAndDesc(leftDrawableResId, rightText);
    }

    /**
     * 替换标题右边按钮的点击事件
     *
     * @param listener
     */
    public void setRightButtonListener(View.OnClickListener listener) {
        headView.setRightBtnClickListener(listener);
    }

    public void setRightBtnTextColor(int rid) {
        headView.setRightBtnTextColor(rid);
    }

    public void showPopupWindow(String configKey, MenuPopupWindow.OnMenuItemClickListener onMenuItemClickListener) {
        // Dismisses any menu still showing before building the new one, so at most one is shown
        // and the field points at it.
        dismissPopupWindow();

        popupWindow = new MenuPopupWindow(BaseActivity.this, configKey, onMenuItemClickListener);
        popupWindow.showAtLocation(baseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped and replaced by
        // the match-parent params below.
        View contentView = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT
        );
        // Clears earlier content so that repeated calls replace views rather than stack them.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView, params);
    }


    @Override
    public void setLeftBtnVisibility(int visibility) {
        headView.setLeftBtnVisibility(visibility);
    }

    /**
     * 设置右边按钮上的文字
     *
     * @param id string的资源id,可以从R文件中获得
     */
    @Override
    public void setRightBtnText(int id) {
        headView.setRightBtnText(id);
    }

    @Override
    public void setRightBtnVisibility(int visibility) {
        headView.setRightBtnVisibility(visibility);
    }


    /**
     * 设置标题文字
     *
     * @param id string的资源id,可以从R文件中获得
     */
    @Override
    public void setTitle(int id) {
        try {
            // Ids of zero or below are ignored, and exceptions from the title bar are printed
            // instead of thrown.
            if (id > 0) headView.setTitle(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要透明栏的时候
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bit, leaving the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Uses the caller's params as given rather than the match-parent params of the other
        // overloads.
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
    }
}

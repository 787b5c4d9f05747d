/*
 * Splash screen that decides where to go next. When the jumpTo extra is non-empty, onCreate posts
 * a message delayed by 2500 ms: code 0 if no session token is stored, code 2 if one is.
 * SplashHandler turns 0 into the login route and 2 into routeByJumpTo, which either uses the
 * router or starts DetailsActivity, then finishes the splash. With an empty jumpTo, nothing is
 * posted and the screen stays. onDestroy drops pending messages so no route fires after the
 * activity is gone.
 */
package com.zalberex.fibp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.widget.splash.SplashView;

import app.search.StringUtils2;
import app.http.SessionManager;
import app.ui.ActivityHandler;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;


@Route(path = "/app/splash")
public class NewSplash extends Activity {

    /**
     * Built with this activity during field initialisation; every delayed routing message passes
     * through it.
     */
    public SplashHandler handler = new SplashHandler(this);
    public SplashView splashView;
    public String jumpTo;
    public String type;

    public class SplashHandler extends ActivityHandler {

        public SplashHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 0 and 2 are handled; any other value is ignored after the superclass sees
            // it.
            switch (msg.what) {
                //未登陆
                case 0:
                    goToLogin(NewSplash.this);
                    break;
                //已登陆
                case 2:
                    routeAfterSplash(NewSplash.this);
                    break;
            }
        }
    }

    public String token;

    public static void goToLogin(NewSplash activity) {
        activity.navigateToLogin();
    }

    public static void routeAfterSplash(NewSplash activity) {
        activity.routeByJumpTo();
    }

    /**
     * Maps jumpTo to a destination. The five named cases build a router request with path-specific
     * extras, copying isNotification (0 when absent) from the launch intent where used. Any other
     * value goes to the default branch, which opens an activity directly. It is reached only
     * through message 2, which onCreate posts only when jumpTo is non-empty.
     */
    public final void routeByJumpTo() {
        RouteBuilder builder = null;
        int isNotification = getIntent().getIntExtra("isNotification", 0);
        switch (jumpTo) {
            case "MainActivity":
                builder = Router2.getInstance().buildPlain("/home/main");
                break;
            case "RenewInsurActivity":
                builder = Router2.getInstance().buildPlain("/insurance/renew")
                        .withInt("isNotification", isNotification)
                        .withString("RenewInsurActivity", "GRenewInsurActivity");
                break;
            case "OrderDetailsActivity":
                builder = Router2.getInstance().buildPlain("/order/detail")
                        .withInt("isNotification", isNotification)
                        .withString("orderId", getIntent().getStringExtra("orderId"))
                        .withString("jumpTo", "jumpTo");
                break;
            case "BindGroupOwnerActivity":
                builder = Router2.getInstance().buildPlain("/group/bind")
                        .withString("data", getIntent().getStringExtra("data"))
                        .withString("name", getIntent().getStringExtra("name"))
                        .withString("backHome", "backHome");
                break;
            case "GetIntegralActivity":
                jumpTo = "GetIntegralActivity";
                builder = Router2.getInstance().buildPlain("/home/main")
                        .withInt("isNotification", isNotification)
                        .withString("id", getIntent().getStringExtra("id"))
                        .withString("GetIntegralActivity", "GetIntegralActivity")
                        .withString("integral_content", getIntent().getStringExtra("integral_content"));
                break;
            default:
                Intent intent = new Intent();
                // From here on, the target is DetailsActivity, unless the activityNotice case
                // replaces the intent. jumpTo is rewritten to a page name and sent as an extra
                // together with detailsBean.
                DetailsBean details = (DetailsBean) getIntent().getSerializableExtra("detailsBean");
                intent.setClass(this, DetailsActivity.class);
                // With no type, the mapping comes from the details type code, so the detailsBean
                // extra must be present. For codes with a jumpForm check, an empty jumpForm
                // selects a specific page and a non-empty one selects HomeFragment. For example,
                // "103" without a jumpForm gives RankingListActivity and with one gives
                // HomeFragment; unlisted codes give MainActivity.
                if (StringUtils2.isEmpty(type)) {
                    switch (details.getDetailsType()) {
                        case "4":
                            jumpTo = StringUtils2.isEmpty(details.getJumpForm()) ? "GraceLifeMainFragment" : "HomeFragment";
                            break;
                        case "11":
                        case "50":
                        case "94":
                        case "14":
                        case "107":
                            jumpTo = "HomeFragment";
                            break;
                        case "103":
                            jumpTo = StringUtils2.isEmpty(details.getJumpForm()) ? "RankingListActivity" : "HomeFragment";
                            break;
                        case "102":
                            jumpTo = StringUtils2.isEmpty(details.getJumpForm()) ? "MainActivity" : "HomeFragment";
                            break;
                        //  问答奖励
                        case "9":
                            jumpTo = "QuestionAwardMainActivity";
                            break;
                        case "100":
                            jumpTo = StringUtils2.isEmpty(details.getJumpForm()) ? "MainActivity" : "HomeFragment";
                            break;
                        case "105":
                            jumpTo = "MainActivity";
                            break;
                        default:
                            jumpTo = "MainActivity";
                            break;
                    }
                } else {
                    switch (type) {
                        case "product":
                        case "cardRemind":
                        case "commentReply":
                        case "integrationChange":
                        case "announce":
                            jumpTo = "HomeFragment";
                            break;
                        // Unless jumpTo already names DetailsActivity, the intent is replaced by
                        // one resolved from jumpTo and marked with backHome. If nothing resolves,
                        // the method returns without starting anything or finishing the splash.
                        case "activityNotice":
                            if (!"DetailsActivity".equals(jumpTo)) {
                                intent = StringUtils2.resolveIntent(this, jumpTo);
                                if (intent == null) {
                                    return;
                                }
                                intent.putExtra("backHome", "backHome");
                            }
                            jumpTo = "HomeFragment";
                            break;
                        case "findInfo":
                            jumpTo = "GraceLifeMainFragment";
                            break;
                        default:
                            jumpTo = "MainActivity";
                            break;
                    }
                }

                intent.putExtra("jumpTo", jumpTo);
                intent.putExtra("detailsBean", details);
                // This branch finishes at once instead of waiting for an arrival callback.
                startActivity(intent);
                finish();
                return;
        }
        // Router routes finish the splash only in onArrival.
        if (builder != null) {
            builder.navigate(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }
    }


    public final void navigateToLogin() {
        Router2.getInstance().buildPlain("/user/login").navigate(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                NewSplash.this.finish();
            }
        });
    }

    /**
     * Each call posts a new message 2500 ms out, so repeated calls queue several.
     */
    public final void sendDelayedMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessageDelayed(msg, 2500);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsplash);

        splashView = findViewById(R.id.sv);
        jumpTo = getIntent().getStringExtra("jumpTo");
        type = getIntent().getStringExtra("type");

        if (!StringUtils2.isEmpty(jumpTo)) {
            // The token is read once here; signing in or out during the wait doesn't change which
            // message was queued.
            token = SessionManager.getToken();
            if (StringUtils2.isEmpty(token)) {
                sendDelayedMessage(0);
            } else {
                sendDelayedMessage(2);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops a queued route from starting after destroy;
        // splashView, found in onCreate, is released after that.
        handler.removeCallbacksAndMessages(null);
        splashView.release();
    }
}

/*
 * These tests check how the app handles WeChat's answers and its permission page. weChatAnswers
 * sends a response bundle through the WeChat SDK's channel to a named page, as WeChat does on a
 * phone. It returns the started intent, which the test then builds into that page. The pay test
 * fakes an installed, signed WeChat package, then pays from an H5 page through the Cordova plugin
 * and feeds back a success. The share test checks the toast and the close broadcast. The two
 * permission tests go through PermissionTranslucentActivity, once with refusals and once with the
 * permission already held.
 */
package com.zalberex.fibp.main;

import static com.zalberex.fibp.main.MainActivityTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import app.permission.PermissionListenerAdapter;
import app.permission.PermissionRequestQueue;
import app.permission.PermissionRequester;
import app.router.navigation.Router2;
import com.garnonia.base.LocationStatusCallback;
import com.garnonia.base.utils.CommonConstants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalberex.fibp.R;
import com.zalberex.fibp.cmutools.DoubleRecordTools;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.permission.PermissionTranslucentActivity;
import com.zalberex.fibp.plugin.CMUCommonToolsPlugin;
import com.zalberex.fibp.wechatpay.WeChatPayCallbackActivity;
import com.zalberex.fibp.wxapi.WXEntryActivity;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

/** WeChat's answers (pay, share), the permission page the recorder's location ask goes through. */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Signs out any user set by signedIn, so the next test starts as a guest.
        new app.cachedb.KeyValueStore(app).putValue("userinfo", "");
    }

    /** WeChat answers as it does on a phone: through the SDK's channel, to the page it names. */
    public static Intent weChatAnswers(Class<?> page, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle answer = new Bundle();
        // The response writes its own fields into the bundle, which the SDK's receiving side reads
        // back.
        resp.toBundle(answer);
        // The token key marks the bundle as one sent through the SDK's channel.
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = page.getName();
        // The content value tells the receiver this is a response to an earlier request.
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts an activity; the shadow hands back its intent for the test to
        // build.
        return shadowOf(app).getNextStartedActivity();
    }

    /** An H5 order page pays through WeChat (installed, signed by Tencent); WeChat's answer comes back to the page. */
    @Test
    public void anOrderPagePaysThroughWeChatAndHearsItsAnswer() throws Exception {
        // A fake WeChat package signed with WECHAT_CERT, with the pay entry class in its metadata,
        // so the SDK's install and signature checks pass.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(weChat);
        HomeScreensTest.signedIn();
        DetailsBean bean = new DetailsBean();
        bean.setUrl("http://127.0.0.1:18080/h5/order");
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", bean).navigate(app);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, started(DetailsActivity.class)).setup().get();
        CMUCommonToolsPlugin plugin = new CMUCommonToolsPlugin();
        // The plugin is bound to the open details page, so the pay answer reaches that page's
        // callback.
        plugin.initialize(page, null);
        CallbackContext pay = new CallbackContext("pay");
        String order = new JSONObject().put("appId", "wx1").put("partnerId", "p1").put("prepayId", "pp1")
                .put("packageValue", "Sign=WXPay").put("nonceStr", "n1").put("timeStamp", "1").put("sign", "s1").toString();
        // gotoNative gets one JSON argument: the doWeChatPay router and the order as a string in
        // "ext".
        plugin.execute("gotoNative", new JSONArray().put(new JSONObject().put("router", "native://doWeChatPay").put("ext", order).toString()), pay);
        // Idling runs the posted work that starts WeChat; the callback stays unfinished until
        // WeChat answers.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertFalse(pay.finished);

        // ERR_OK tells the callback page the payment went through, and it reports success to the
        // pending pay callback.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WeChatPayCallbackActivity answer = Robolectric.buildActivity(WeChatPayCallbackActivity.class,
                weChatAnswers(WeChatPayCallbackActivity.class, paid)).setup().get();
        assertTrue(pay.result, pay.result.contains("success"));
        assertTrue(answer.isFinishing());
    }

    /** WeChat's answer to a share: the agent is told, the share pages are told to close. */
    @Test
    public void aShareAnswerIsToldAndClosesTheSharePages() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(WXEntryActivity.class, shared)).setup().get();
        assertEquals("\u5206\u4eab\u6210\u529f", ShadowToast.getTextOfLatestToast());
        // The last broadcast sent must be WXEntryActivity.finishAction, which the share pages use
        // to close.
        assertEquals(WXEntryActivity.finishAction, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(entry.isFinishing());
    }

    /** The recorder asks the app for the place: the app explains, asks through its permission page; refused twice, the recorder hears error 1. */
    @Test
    public void theRecordersLocationAskGoesThroughThePermissionPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Setting up the recorder's task list with an empty map also installs the location
        // callback that is used below.
        DoubleRecordTools.Instance.getTaskList(host, new ArrayMap<>());
        int[] error = {0};
        CommonConstants.locationCallback.getCurLocation(new LocationStatusCallback() {
            @Override public void onError(int code) { error[0] = code; }
            @Override public void onSuccess(String location) { }
        });
        // Each round clicks the dialog's second button to go to the permission page, then refuses
        // every requested permission with -1; the page finishes each time.
        for (int round = 0; round < 2; round++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_permission_btn2).performClick();
            PermissionTranslucentActivity ask = Robolectric.buildActivity(PermissionTranslucentActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
            int[] refused = new int[asked.length];
            java.util.Arrays.fill(refused, -1);
            ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, refused);
            assertTrue(ask.isFinishing());
        }
        // After the second refusal, the recorder's callback gets error code 1.
        assertEquals(1, error[0]);
    }

    /** A request whose permissions are all held already: the permission page closes and the listener hears of the grant. */
    @Test
    public void aRequestWhosePermissionsAreHeldIsGranted() {
        // The camera permission is already held before the request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // A fresh queue keeps requests left over from other tests out of this one.
        PermissionRequester.requestQueue = new PermissionRequestQueue();
        boolean[] granted = {false};
        PermissionRequester.requestPermissions(app, new String[]{android.Manifest.permission.CAMERA},
                new PermissionListenerAdapter() {
                    @Override public void onPermissionGranted() { granted[0] = true; }
                });
        // Building the page from its intent is enough: it sees the held permission, calls
        // onPermissionGranted and finishes.
        PermissionTranslucentActivity ask = Robolectric.buildActivity(PermissionTranslucentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(granted[0]);
        assertTrue(ask.isFinishing());
    }

    /** WeChat's signing certificate, as the WeChat SDK checks it. */
    public static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}

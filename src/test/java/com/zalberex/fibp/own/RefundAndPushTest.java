/*
 * Robolectric tests drive the refund, order detail and push setting screens through taps, dialogs
 * and simulated activity results, then check what the in-process endpoints (OwnEndpoints,
 * BridgesEndpoints) recorded. Each test starts signed in, and OwnSupport.runUntil waits for
 * asynchronous loads before any assertion. The static helpers answer the dialog, album, delete
 * viewer and camera round trips for the refund screen. They feed each outcome back through
 * receiveResult on the very intent the screen started. The slot helpers rely on imagePaths' size:
 * the slot at index imagePaths.size() is always the add slot.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.PushSettingActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.MallOrderdetailActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.RefundApplyActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.RefundReplenishActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.picture.PictureDeleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.ui.MessageDialog;

import server.LoginEndpoints;
import server.OwnEndpoints;

/** The refund request (/money/refund), the return's logistics (/money/refund_info) and the push switch (/set/push). */
@RunWith(RobolectricTestRunner.class)
public class RefundAndPushTest {
    /**
     * The signed-in user, kept so the push test can find its profile by userId.
     */
    private LoginEndpoints.User agent;

    @Before
    public void setUp() throws Exception {
        agent = OwnSupport.signIn();
    }

    /**
     * Clicks the first view in the latest dialog whose text contains row; if none matches, get(0)
     * throws and the test fails.
     */
    static void pick(String row) {
        ArrayList<View> rows = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, row, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen's taps are taken one at a time
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theReturnShowsWhereToSendTheGoodsAndRecordsTheLogistics() throws Exception {
        // The bean carries only the order id, which the activity sends with its requests and which
        // keys what the endpoints record.
        ProductOrderBean.ListProductBean product = new ProductOrderBean.ListProductBean();
        product.setOrderId("O2001");
        Intent intent = new Intent().putExtra("intent_key_bean", product);
        RefundReplenishActivity refund = OwnSupport.start(RefundReplenishActivity.class, intent);

        // Waits until the refund info, the two logistics companies and the return phone have all
        // loaded; asserting earlier would read empty views.
        OwnSupport.runUntil(() -> refund.refundBean != null && refund.companyNames.size() == 2
                && "400-800-8000".contentEquals(refund.tvPhone.getText()));
        assertEquals("云帆商城售后", refund.tvReceiver.getText().toString());
        assertEquals("顺丰速运", refund.companyNames.get(0));
        assertEquals(View.VISIBLE, refund.tvSubmit.getVisibility());

        // Opens the company list dialog that pick then chooses from.
        Phone.touch(refund.findViewById(R.id.rl_logistic_crops), 0);   // 物流公司
        pick("顺丰速运");
        refund.etLogisNum.setText("SF1234567890");
        Phone.touch(refund.tvSubmit, 0);   // 提交: what is sent is shown to confirm
        // The confirm dialog echoes the typed number, so the check below proves the field's text
        // reached it.
        MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("SF1234567890", ((android.widget.TextView) confirm.findViewById(R.id.tv_crop_number)).getText().toString());
        Phone.touch(confirm.negativeButton, 0);   // 好的
        // The screen finishes only after the post succeeds, so once it is finishing the endpoint
        // must hold the logistics under the order id.
        OwnSupport.runUntil(refund::isFinishing);
        assertEquals("SF1234567890", OwnEndpoints.refundLogistics.get("O2001").getString("logisticsNo"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aRefundIsSentWithAPicturePickedInTheAlbumAndOneTakenInTheNextSlot() throws Exception {
        // Writes the bytes of the inline Base64 string to a cache file, so the album hands back a
        // path to a real file.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        java.nio.file.Files.write(photo.toPath(), java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        ProductOrderBean.ListProductBean product = new ProductOrderBean.ListProductBean();
        product.setOrderId("O2001");
        RefundApplyActivity apply = OwnSupport.start(RefundApplyActivity.class, new Intent().putExtra("intent_key_bean", product));
        // Permissions and camera info are set before any slot is tapped; without them the album
        // and camera choices would not start their activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.permission.PermissionGroups.storagePermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.permission.PermissionGroups.cameraPermissions);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());   // the phone's camera
        // A non-null supplier means the page's first load is done.
        OwnSupport.runUntil(() -> apply.supplier != null);

        pickInAlbum(apply, photo.getPath());
        // With one picture held, index 1 is the add slot; the camera's file at apply.obtain
        // becomes the second path.
        takePhoto(apply, 1);   // the next slot adds one too
        assertEquals(java.util.Arrays.asList(photo.getPath(), apply.obtain), apply.imagePaths);
        // After the delete one picture remains at index 0, so index 1 is the add slot again.
        deleteInViewer(apply, 0);   // the first picture
        takePhoto(apply, 1);   // another in its place: the slot after it is the add slot, its add picture behind its empty icon
        OwnSupport.runUntil(() -> apply.mRlContain[2].isShown() && apply.mIvIcons[2].getDrawable() == null && apply.addIcons[2].isShown());
        assertEquals(android.R.drawable.ic_menu_add, addPicture(apply, 2));

        Phone.touch(apply.findViewById(R.id.rl_refund_reason), 0);
        pick("商品质量问题");
        // Baseline taken so the later check counts only this submit's uploads.
        int uploads = server.BridgesEndpoints.uploads.size();
        Phone.touch(apply.tvSubmit, 0);   // 提交申请, then 确定: the pictures are uploaded and the refund goes out with them
        Phone.touch(((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton, 0);
        OwnSupport.runUntil(apply::isFinishing);
        // One upload per picture held: two.
        assertEquals(uploads + 2, server.BridgesEndpoints.uploads.size());
        // The refund's pictures field holds the uploaded pictures joined by commas, two entries
        // here.
        assertEquals(2, OwnEndpoints.refunds.get("O2001").getString("pictures").split(",").length);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPictureDeletedFromNineLeavesTheNinthSlotShowingTheAddPicture() throws Exception {
        // Nine real files, enough to fill slots 0 to 8.
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) {
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "goods" + i + ".png");
            ProfileTest.photo(photo);
            nine[i] = photo.getPath();
        }
        ProductOrderBean.ListProductBean product = new ProductOrderBean.ListProductBean();
        product.setOrderId("O2001");
        RefundApplyActivity apply = OwnSupport.start(RefundApplyActivity.class, new Intent().putExtra("intent_key_bean", product));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.permission.PermissionGroups.storagePermissions);
        OwnSupport.runUntil(() -> apply.supplier != null);

        assertEquals(android.R.drawable.ic_menu_add, addPicture(apply, 0));   // slot 1, the add slot at the start
        // Nine pictures fill every slot, leaving no add slot until one is deleted.
        pickInAlbum(apply, nine);
        deleteInViewer(apply, 0);
        // With eight left, index 8 is the add slot, as the check below shows.
        assertEquals(8, apply.imagePaths.size());
        // slot 9 is the add slot: bg_add9 shows its add picture behind the emptied iv_icon9, as slot 1 did
        assertTrue(apply.mRlContain[8].isShown() && apply.addIcons[8].isShown() && apply.mIvIcons[8].getDrawable() == null);
        assertEquals(android.R.drawable.ic_menu_add, addPicture(apply, 8));
    }

    /** The picture a slot's add backdrop (bg_addN) shows: the resource it was made from. */
    static int addPicture(RefundApplyActivity apply, int slot) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so comparing it
        // with ic_menu_add tells which picture backs the slot.
        return shadowOf(((android.widget.ImageView) apply.addIcons[slot]).getDrawable()).getCreatedFromResId();
    }

    /** The add slot's menu, 从相册选择: the album gives these pictures back and the slots take them. */
    static void pickInAlbum(RefundApplyActivity apply, String... paths) throws Exception {
        // Computed before the tap, because imagePaths grows once the result arrives.
        int count = apply.imagePaths.size() + paths.length;
        // The add slot sits at the index equal to the current picture count, e.g. index 0 when
        // empty, 3 with three pictures.
        Phone.touch(apply.mIvIcons[apply.imagePaths.size()], 0);   // 添加图片: 拍照 / 从相册选择
        // The third child of pop_layout; its text is checked next, so a reordered menu fails here
        // instead of tapping the wrong choice.
        View album = ((android.view.ViewGroup) apply.popupWindow.getContentView().findViewById(R.id.pop_layout)).getChildAt(2);
        assertEquals("从相册选择", ((android.widget.TextView) album).getText().toString());
        Phone.touch(album, 0);
        assertFalse(apply.popupWindow.isShowing());
        // The intent the screen started for the album, needed so the answer goes back to that
        // request.
        Intent pick = OwnSupport.started(com.zalberex.fibp.picture.PhotoAlbumActivity.class);
        // The album's answer: RESULT_OK with the paths under "photo_list", as the screen reads
        // them.
        shadowOf(apply).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("photo_list", paths));
        OwnSupport.runUntil(() -> apply.imagePaths.size() == count && apply.tvSubmit.isEnabled()); // decoded: 提交 offered again
    }

    /** A slot's picture, in the delete viewer: 删除, 确定, 返回. */
    static void deleteInViewer(RefundApplyActivity apply, int slot) throws Exception {
        // Tapping a filled slot opens the delete viewer; the viewer is then built from that same
        // intent so it shows the slot's picture.
        Phone.touch(apply.mIvIcons[slot], 0);
        Intent shown = OwnSupport.started(PictureDeleteActivity.class);
        PictureDeleteActivity viewer = Robolectric.buildActivity(PictureDeleteActivity.class, shown).setup().get();
        // btnRight deletes, the dialog's negativeButton confirms and btnLeft returns, setting the
        // viewer's result.
        Phone.touch(viewer.headView.btnRight, 0);
        Phone.touch(((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton, 0);
        Phone.touch(viewer.headView.btnLeft, 0);
        // The viewer's own result code and intent are handed back as if it had finished, so the
        // screen drops the deleted path.
        shadowOf(apply).receiveResult(shown, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
    }

    /** The add slot's menu, 拍照: the camera writes its photo behind EXTRA_OUTPUT and the slot takes it. */
    static void takePhoto(RefundApplyActivity apply, int slot) throws Exception {
        Phone.touch(apply.mIvIcons[slot], 0);
        // Child 0 of pop_layout is the camera choice.
        Phone.touch(((android.view.ViewGroup) apply.popupWindow.getContentView().findViewById(R.id.pop_layout)).getChildAt(0), 0);
        Intent camera = OwnSupport.nextStarted();
        // The photo is written at apply.obtain, where the screen told the camera to write; the
        // empty result intent carries nothing, so the file alone supplies the picture.
        ProfileTest.photo(new java.io.File(apply.obtain));
        shadowOf(apply).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
    }

    @Test
    public void thePushSwitchFollowsTheServer() throws Exception {
        // No extras: the screen needs only the signed-in user.
        PushSettingActivity push = OwnSupport.start(PushSettingActivity.class, null);
        // The profile starts with push on, so the first click turns it off.
        OwnSupport.runUntil(() -> push.pushEnabled);

        // Each click flips the switch; the screen's flag and the endpoint's profile must agree
        // after each.
        push.toggleSwitch.performClick();
        OwnSupport.runUntil(() -> !push.pushEnabled);
        assertFalse(OwnEndpoints.profiles.get(agent.userId).pushEnabled);

        push.toggleSwitch.performClick();
        OwnSupport.runUntil(() -> push.pushEnabled);
        assertTrue(OwnEndpoints.profiles.get(agent.userId).pushEnabled);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aRefundTheServerRefusesCanBeSubmittedAgain() throws Exception {
        ProductOrderBean.ListProductBean product = new ProductOrderBean.ListProductBean();
        product.setOrderId("");   // no order id: the server answers 111111
        RefundApplyActivity apply = OwnSupport.start(RefundApplyActivity.class, new Intent().putExtra("intent_key_bean", product));
        OwnSupport.runUntil(() -> apply.supplier != null);
        Phone.touch(apply.findViewById(R.id.rl_refund_reason), 0);
        pick("商品质量问题");
        // Submitting opens a confirm dialog; its negativeButton sends.
        apply.tvSubmit.performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick(); // OK: sent, 提交 off meanwhile
        // Checked before any waiting: 提交 is off while the request is out, so a second tap cannot
        // send twice.
        assertFalse(apply.tvSubmit.isEnabled());
        OwnSupport.runUntil(apply.tvSubmit::isEnabled); // refused: 提交 offered again
        // A refused refund keeps the screen open for another try.
        assertFalse(apply.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aRefundRequestWithAPickedReasonIsPostedAndTheOrderReloads() throws Exception {
        // Seeds order 9002 in the endpoints with one product; the detail screen loads it by id.
        OwnEndpoints.mallOrders.put("9002", new org.json.JSONObject().put("userId", "U1001").put("id", "9002").put("orderNo", "M002")
                .put("status", "3").put("listProduct", new org.json.JSONArray().put(new org.json.JSONObject().put("orderId", "9002").put("productName", "保温杯"))));
        // Built through a controller so the test can destroy it at the end.
        ActivityController<MallOrderdetailActivity> opened = Robolectric.buildActivity(MallOrderdetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallOrderdetailActivity.class).putExtra("intent_key_id", "9002")).setup();
        MallOrderdetailActivity detail = opened.get();
        OwnSupport.runUntil(() -> detail.productItem != null);
        // 申请退款 opens the refund with the order's goods
        RefundApplyActivity apply = OwnSupport.start(RefundApplyActivity.class, new Intent().putExtra("intent_key_bean", detail.productItem));
        OwnSupport.runUntil(() -> apply.supplier != null);
        assertEquals("上海市浦东新区世纪大道100号", apply.supplier.getAddress());
        // Submitting is offered as soon as the page has loaded.
        assertTrue(apply.tvSubmit.isEnabled());

        Phone.touch(apply.findViewById(R.id.rl_refund_reason), 0); // the reason picker
        pick("商品质量问题");
        assertEquals("商品质量问题", apply.tvRefundReason.getText().toString());
        Phone.touch(apply.findViewById(R.id.rl_refund_area), 0); // 退款说明: its field takes the words
        assertTrue(apply.etRefundDesc.hasFocus());
        apply.tvSubmit.performClick();
        // Submitting first asks for confirmation in a showing MessageDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick(); // OK: the refund goes out
        OwnSupport.runUntil(apply::isFinishing);
        // The endpoint stores the reason picked under the product's order id.
        assertEquals("商品质量问题", OwnEndpoints.refunds.get("9002").getString("returnReason"));
        // The detail screen, still alive behind the refund, reloads its order by the same id once
        // the refund goes out.
        OwnSupport.runUntil(() -> "9002".equals(detail.orderId) && detail.productItem != null); // reloaded by its id
        opened.destroy(); // off the event bus
    }
}

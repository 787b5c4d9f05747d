/*
 * Screen tests for personal info, the avatar and nickname screen, the mobile number change, the
 * bank card change and the group invite, each run against local test-server endpoints. setUp signs
 * the agent in through OwnSupport.signIn and registers a profile with a nickname, a know-way
 * answer and an address; the screens read this profile and the tests read it back after saves. A
 * test usually starts a screen, acts on its views or package-visible fields, then polls with
 * runUntil until the server state or a view's text changes, because answers arrive off the main
 * thread. The camera, crop and gallery paths are reached by handing results straight to the
 * activity, and one test swaps a server route to force a failure.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.login.LoginTestSupport;
import com.zalberex.fibp.own.activity.InviteMemberActivity;
import com.zalberex.fibp.own.activity.OwnAddressActivity;
import com.zalberex.fibp.own.activity.OwnChangePhoneActivity;
import com.zalberex.fibp.own.activity.OwnUpdataBankActivity;
import com.zalberex.fibp.own.profile.activity.OwnDataActivity;
import com.zalberex.fibp.own.profile.activity.OwnHeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.http.JsonParams;
import app.api.ApiUrls;
import app.image.ImageCropper;
import app.image.StorageUtils;
import app.permission.PermissionGroups;
import server.BridgesEndpoints;
import server.LoginEndpoints;
import server.OwnEndpoints;

/** Personal info (/account/personal_info), the avatar and nickname screen, the mobile number change, the bank card change and the group invite (/group/invite). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The object the server serves and updates, so every save can be checked on it directly.
     */
    OwnEndpoints.Profile profile;

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
        profile = new OwnEndpoints.Profile();
        profile.userId = "U1001";
        profile.userName = "代理人8000";
        profile.mobileNo = OwnSupport.MOBILE;
        profile.nickname = "小帆";
        // A non-empty answer here; the tests that need the know-way question set it to "" before
        // starting the screen.
        profile.knowWay = "朋友推荐";
        profile.homeAddr = "深圳市福田区";
        OwnEndpoints.profiles.put("U1001", profile);
    }

    @Test
    public void personalInfoShowsTheServersProfileAndSavesAnEdit() throws Exception {
        OwnDataActivity data = OwnSupport.start(OwnDataActivity.class, null);
        TextView address = data.findViewById(R.id.tv_own_data_address);
        // The address text turning into the server's value marks the profile as loaded.
        OwnSupport.runUntil(() -> "深圳市福田区".equals(address.getText().toString()));
        assertEquals("小帆", data.nicknameText.getText().toString());
        // The shown number keeps the first 3 and last 4 digits of 13800138000 and masks the middle
        // 4 with stars.
        assertEquals("138****8000", data.mobileText.getText().toString());

        JsonParams params = new JsonParams();
        params.addParam("nickname", "帆帆");
        // updateUserInfo takes the params, the URL, the TextView to update and its new text; the
        // view and the server's nickname change only after the answer arrives.
        data.updateUserInfo(params, ApiUrls.UPDATE_USER_INFO, data.nicknameText, "帆帆");
        OwnSupport.runUntil(() -> "帆帆".equals(data.nicknameText.getText().toString()));
        assertEquals("帆帆", profile.nickname);

        // the avatar row opens the avatar and nickname screen (/account/head_portrait), which reads the profile
        profile.wechat = "fanfan88";
        // Robolectric records the start instead of launching the screen, so the head screen is
        // built from the intent that nextStarted returns.
        data.findViewById(R.id.rl_own_data_avatar).performClick();
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, OwnSupport.nextStarted());
        // wechat was set after the data screen loaded, so seeing it here shows the head screen
        // fetched the profile itself.
        OwnSupport.runUntil(() -> "fanfan88".equals(head.tvWechat.getText().toString()));
        assertEquals("帆帆", head.tvNickName.getText().toString());
    }

    @Test
    public void howTheAgentKnewUsIsAskedUntilAnswered() throws Exception {
        // An empty answer makes the personal info screen ask how the agent came to know the app.
        profile.knowWay = "";
        OwnSupport.start(OwnDataActivity.class, null);
        android.app.Dialog[] asked = new android.app.Dialog[1];
        // Polls until the latest dialog exists and is showing; the assignment inside the lambda
        // keeps that dialog for the steps below.
        OwnSupport.runUntil(() -> (asked[0] = ShadowDialog.getLatestDialog()) != null && asked[0].isShowing());
        ((android.view.ViewGroup) asked[0].findViewById(R.id.tcl_know_way)).getChildAt(0).performClick(); // 朋友推荐
        TextView confirm = asked[0].findViewById(R.id.tv_know_way_confirm);
        // Picking a tag enables the confirm button.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        OwnSupport.runUntil(() -> "朋友推荐".equals(profile.knowWay));
        // The dialog closes once the answer is saved.
        assertFalse(asked[0].isShowing());
    }

    @Test
    public void theWaysToKnowUsStandSideBySideInTheirDialog() throws Exception {
        profile.knowWay = "";
        OwnSupport.start(OwnDataActivity.class, null);
        android.app.Dialog[] asked = new android.app.Dialog[1];
        OwnSupport.runUntil(() -> (asked[0] = ShadowDialog.getLatestDialog()) != null && asked[0].isShowing());
        ViewGroup tags = asked[0].findViewById(R.id.tcl_know_way);
        // Widths are 0 until layout, so the test waits for it before comparing positions.
        OwnSupport.runUntil(() -> tags.getWidth() > 0);
        assertEquals(tags.getChildAt(0).getTop(), tags.getChildAt(1).getTop());   // on one line
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void personalInfoShowsTheGenderAndWechatAndItsNicknameRowOpensTheNicknameScreen() throws Exception {
        profile.sex = "男";
        profile.wechat = "fanfan88";
        OwnDataActivity data = OwnSupport.start(OwnDataActivity.class, null);
        // The gender shown comes from the server's profile.
        OwnSupport.runUntil(() -> "男".equals(((TextView) data.findViewById(R.id.tv_own_data_sex)).getText().toString()));
        assertEquals("fanfan88", ((TextView) data.findViewById(R.id.tv_own_data_wechat)).getText().toString());
        Phone.touch(data.findViewById(R.id.rl_own_data_nick), 0);   // the 昵称 row
        // started fails with an AssertionError if the head screen is not started within runUntil's
        // time.
        OwnSupport.started(OwnHeadActivity.class);
    }

    @Test
    public void theWechatTypedInItsDialogIsSavedAndShown() throws Exception {
        OwnDataActivity data = OwnSupport.start(OwnDataActivity.class, null);
        OwnSupport.runUntil(() -> "深圳市福田区".equals(data.addressText.getText().toString()));
        data.findViewById(R.id.rl_own_data_wechat).performClick();
        // The click shows the dialog at once, so no wait is needed before reading it.
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        android.view.View confirm = edit.findViewById(R.id.btn_edit_field_confirm);
        // The input is found by position: the second child of the confirm button's grandparent is
        // the row whose first child is the input, so a change to the dialog layout breaks this
        // lookup.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) confirm.getParent().getParent()).getChildAt(1);
        ((TextView) row.getChildAt(0)).setText("fanfan88"); // the input, beside its 清空
        confirm.performClick(); // 确定
        OwnSupport.runUntil(() -> "fanfan88".equals(profile.wechat));
        OwnSupport.runUntil(() -> "fanfan88".equals(((TextView) data.findViewById(R.id.tv_own_data_wechat)).getText().toString()));
        assertFalse(edit.isShowing());
    }

    @Test
    public void aNewAddressIsSavedAndClosesTheScreen() throws Exception {
        OwnAddressActivity screen = OwnSupport.start(OwnAddressActivity.class, null);
        screen.addressInput.setText("上海市浦东新区");
        screen.submitButton.performClick();
        // The screen finishes after the server has saved the address.
        OwnSupport.runUntil(screen::isFinishing);
        assertEquals("上海市浦东新区", profile.homeAddr);
    }

    @Test
    public void phoneChangeChecksTheNewNumberFirst() throws Exception {
        OwnChangePhoneActivity phone = OwnSupport.start(OwnChangePhoneActivity.class, null);
        // Seven digits leave the send button disabled and fail validatePhone.
        phone.phoneEdit.setText("1380013");
        assertFalse(phone.sendButton.isEnabled());
        assertFalse(phone.validatePhone());
        phone.phoneEdit.setText(OwnSupport.MOBILE);
        // The number already on the account is refused as a new number.
        assertFalse(phone.validatePhone());
        phone.phoneEdit.setText("13700137000");
        // A different 11-digit number enables sending and passes validatePhone.
        assertTrue(phone.sendButton.isEnabled());
        assertTrue(phone.validatePhone());
        // validateCode fails while no code is typed.
        assertFalse(phone.validateCode());

        phone.countdownText.performClick(); // 获取验证码: the picture's code typed, the SMS sent
        app.verify.VerifyCodeDialog[] dialog = {null};
        // Waits for a shown VerifyCodeDialog whose verifyCodeBean has loaded and keeps that dialog
        // in the array.
        OwnSupport.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof app.verify.VerifyCodeDialog
                && (dialog[0] = (app.verify.VerifyCodeDialog) d).verifyCodeBean != null));
        // Types the image code the server stored under the bean's redis key, which lets the SMS be
        // sent.
        dialog[0].codeEditText.setText(LoginEndpoints.imageCodes.get(dialog[0].verifyCodeBean.getData().getRedisKey()));
        OwnSupport.runUntil(() -> phone.otp != null); // the SMS is on its way
        phone.passwordEdit.setText("abcd1234");
        // Picks a code sure to differ from the one sent: if the inbox holds 999999, 999998 is used
        // instead.
        phone.codeEdit.setText("999999".equals(LoginEndpoints.inbox.get("13700137000")) ? "999998" : "999999");
        phone.sendButton.performClick();
        OwnSupport.runUntil(() -> "验证码错误".equals(LoginTestSupport.latestToast()));
        phone.codeEdit.setText(LoginEndpoints.inbox.get("13700137000"));
        phone.passwordEdit.setText("abcd9999");
        phone.sendButton.performClick();
        OwnSupport.runUntil(() -> "密码错误".equals(LoginTestSupport.latestToast()));
        // After a wrong code and then a wrong password, the server still has the old number.
        assertEquals(OwnSupport.MOBILE, profile.mobileNo);
        phone.passwordEdit.setText("abcd1234");
        phone.sendButton.performClick();
        // The right code and password move the server's number to the new one.
        OwnSupport.runUntil(() -> "13700137000".equals(profile.mobileNo));
    }

    @Test
    public void bankCardNumberIsGroupedAndChecked() throws Exception {
        OwnUpdataBankActivity bank = OwnSupport.start(OwnUpdataBankActivity.class, null);
        // The bank list loads from the server; the test then waits on it before typing.
        OwnSupport.runUntil(() -> !bank.bankNames.isEmpty());
        assertEquals("ICBC", bank.bankCodeMap.get("中国工商银行"));
        bank.bankNameInput.setText("6222020200112233445");
        // The 19 digits are grouped as 4+4+4+4+3 with spaces.
        assertEquals("6222 0202 0011 2233 445", bank.bankNameInput.getText().toString());
        assertTrue(bank.isValidCardNumber(bank.bankNameInput.getText().toString()));
        // isValidCardNumber accepts the grouped 19 digits but refuses 8.
        assertFalse(bank.isValidCardNumber("6222 0202"));
        // Submit stays disabled until the other fields are filled.
        assertFalse(bank.submitButton.isEnabled());

        bank.nameInput.setText("代理人8000");
        // Calls the listener the bank picker would call, so no picker UI is needed.
        new com.zalberex.fibp.own.activity.BankSelectListener(bank).onBankPicked("中国工商银行");
        bank.signFactor = "SF-1"; // the SMS code was sent (VerifyCallback keeps its sign factor)
        bank.otpInput.setText("123456");
        bank.passwordInput.setText("abc12345");
        // Submitting opens a confirmation dialog that shows the bank name and the card number
        // without spaces on two lines.
        bank.submitButton.performClick();
        TextView info = bank.pickerDialog.findViewById(R.id.tv_bank_confirm_info);
        assertEquals("中国工商银行\n6222020200112233445", info.getText().toString());
        bank.pickerDialog.findViewById(R.id.tv_bank_confirm_ok).performClick(); // 确认修改
        // Confirming saves the digits without spaces as the server's claimBankNo.
        OwnSupport.runUntil(() -> "6222020200112233445".equals(profile.claimBankNo));
    }

    @Test
    public void theNicknameTypedInItsDialogIsSaved() throws Exception {
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, null);
        OwnSupport.runUntil(() -> "小帆".equals(head.tvNickName.getText().toString()));
        // Tapping the nickname row opens messageDialog with the input.
        head.rlNickName.performClick();
        TextView input = head.messageDialog.findViewById(R.id.cet_dialog_own_data_input_name);
        input.setText("帆帆");
        head.messageDialog.findViewById(R.id.tv_confirm_dialog_own_data_input_name).performClick();
        OwnSupport.runUntil(() -> "帆帆".equals(head.tvNickName.getText().toString()));
        assertEquals("帆帆", profile.nickname);
        // The dialog closes after a successful save.
        assertFalse(head.messageDialog.isShowing());
    }

    @Test
    public void aNicknameEditedInTheMiddleKeepsTheCursorThere() throws Exception {
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, null);
        head.rlNickName.performClick();
        EditText input = head.messageDialog.findViewById(R.id.cet_dialog_own_data_input_name);
        // The dialog must be laid out before cursor positions are checked.
        OwnSupport.runUntil(() -> input.getWidth() > 0);   // the dialog laid out
        input.setText("帆帆");
        input.setSelection(1);
        // Inserting at 1 with the cursor there gives "帆小帆", and the cursor ends at 2, just after
        // the inserted character, rather than jumping to the end.
        input.getText().insert(1, "小");
        assertEquals("帆小帆", input.getText().toString());
        assertEquals(2, input.getSelectionStart());
    }

    @Test
    public void aNumberAsLongAsTheInputsLimitIsKeptWhole() throws Exception {
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, null);
        head.rlNickName.performClick();
        com.zalberex.fibp.widget.PromptClearEditText input = head.messageDialog.findViewById(R.id.cet_dialog_own_data_input_name);
        OwnSupport.runUntil(() -> input.getWidth() > 0);   // the dialog laid out
        // With the number input type and setMaxLength(11), the test checks that an 11-digit value
        // is not cut.
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        input.setMaxLength(11);
        input.setText(OwnSupport.MOBILE);   // 11 digits
        assertEquals(OwnSupport.MOBILE, input.getText().toString());
    }

    /** 个人信息 as the personal-data screen opens it (its 昵称 row), once the profile is shown. */
    static OwnHeadActivity openHead() throws Exception {
        // Opens the head screen the way a user does, so it gets the extras the data screen passes.
        OwnDataActivity data = OwnSupport.start(OwnDataActivity.class, null);
        OwnSupport.runUntil(() -> "小帆".equals(data.nicknameText.getText().toString()));
        Phone.touch(data.findViewById(R.id.rl_own_data_nick), 0);
        // The head screen is built from the intent the data screen actually started.
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, OwnSupport.started(OwnHeadActivity.class));
        OwnSupport.runUntil(() -> "小帆".equals(head.tvNickName.getText().toString()));
        return head;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theGenderPickedFromItsMenuIsSavedAndShown() throws Exception {
        OwnHeadActivity head = openHead();
        Phone.touch(head.rlGender, 0);   // the menu: 男, a divider, 女; then 取消
        // Child 2 of pop_layout is 女, after 男 and a divider.
        Phone.touch(((ViewGroup) head.menuWindow.getContentView().findViewById(R.id.pop_layout)).getChildAt(2), 0);
        OwnSupport.runUntil(() -> "女".equals(head.tvGender.getText().toString()));
        assertEquals("女", profile.sex);
        // Picking an item also closes the menu.
        assertFalse(head.menuWindow.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPhotoTakenAndCroppedIsUploadedAsTheAvatar() throws Exception {
        // Granting the camera permissions and adding a camera beforehand keeps a permission
        // request or a missing camera from stopping the 拍照 path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.cameraPermissions);
        ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());   // the phone's camera
        OwnHeadActivity head = openHead();
        Phone.touch(head.rlHeader, 0);   // the menu: 拍照, a divider, 从相册选择; then 取消, which only closes it
        // Child 0 of the cancel layout is 取消, which closes the menu without starting anything.
        Phone.touch(((ViewGroup) head.menuWindow.getContentView().findViewById(R.id.pop_layout_cancel)).getChildAt(0), 0);
        assertFalse(head.menuWindow.isShowing());
        Phone.touch(head.rlHeader, 0);
        // Child 0 of pop_layout is 拍照, which starts the camera intent checked below.
        Phone.touch(((ViewGroup) head.menuWindow.getContentView().findViewById(R.id.pop_layout)).getChildAt(0), 0);
        Intent camera = OwnSupport.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo to the file behind EXTRA_OUTPUT, then the cropper its square
        photo(new File(StorageUtils.imageDir, "captureTemp.png"));
        // The photo file must exist before the camera result is delivered, because the crop step
        // reads it.
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = OwnSupport.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped square is written at the clip path before the crop result arrives.
        photo(new File(ImageCropper.getClipTempPath()));
        // Recording the upload count first means only the upload this test causes is checked.
        int uploads = BridgesEndpoints.uploads.size();
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent());
        OwnSupport.runUntil(() -> BridgesEndpoints.uploads.size() > uploads && !head.loadingDialog.isShowing());
        // The multipart body names the uploaded file file.jpg.
        assertTrue(BridgesEndpoints.uploads.get(uploads).contains("filename=\"file.jpg\""));
    }

    @Test
    public void aPhotoPickedInAGalleryThatDoesNotCropIsUploadedAsTheAvatar() throws Exception {
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, null);
        // 从相册选择 asked the gallery to crop into cameraUri; this one leaves it empty and returns the photo picked
        head.cameraUri = android.net.Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg"));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        photo(picked);
        int uploads = BridgesEndpoints.uploads.size();
        // The result is handed straight to onActivityResult, with the picked file's Uri as its
        // data.
        head.onActivityResult(403, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        OwnSupport.runUntil(() -> BridgesEndpoints.uploads.size() > uploads && !head.loadingDialog.isShowing());
    }

    @Test
    public void anAvatarUploadTheServerFailsClosesItsDialog() throws Exception {
        OwnHeadActivity head = OwnSupport.start(OwnHeadActivity.class, null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        photo(picked);
        server.AppServer.route("/app/upload-file", r -> { throw new IllegalStateException("down"); });   // answered 500
        try {
            // uploadAvatar is called directly; the loading dialog must close even though the
            // upload fails.
            head.uploadAvatar(picked.getPath(), null);
            OwnSupport.runUntil(() -> !head.loadingDialog.isShowing());
        } finally {
            // Re-registering the upload route restores the normal handler on the shared server for
            // later tests.
            BridgesEndpoints.register();
        }
    }

    /**
     * Writes a blank 60 × 60 PNG; the tests use it as the camera photo, the cropped square or the
     * picked image.
     */
    static void photo(File file) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aGroupInviteIsSentOncePerNumber() throws Exception {
        InviteMemberActivity invite = OwnSupport.start(InviteMemberActivity.class, null);
        invite.phoneInput.setText("13900139000");
        // The number is shown grouped 3-4-4 as it is typed.
        assertEquals("139 0013 9000", invite.phoneInput.getText().toString());
        invite.findViewById(R.id.layout_setting).performClick();
        // The input clears once the invite succeeds.
        OwnSupport.runUntil(() -> invite.phoneInput.getText().length() == 0); // cleared once invited
        // The server stores the number without spaces, once, under the agent's id.
        assertEquals(java.util.Arrays.asList("13900139000"), OwnEndpoints.invites.get("U1001"));

        invite.phoneInput.setText("13900139000"); // the same number again is refused and stays typed
        invite.findViewById(R.id.layout_setting).performClick();
        // The same number again gets 已邀请过该成员; nothing more is stored, and the loading flag is
        // reset.
        OwnSupport.runUntil(() -> "已邀请过该成员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, OwnEndpoints.invites.get("U1001").size());
        assertFalse(invite.loading);
    }

    @Test
    public void aSecondTapWhileTheInviteIsOnItsWayIsNotSent() throws Exception {
        InviteMemberActivity invite = OwnSupport.start(InviteMemberActivity.class, null);
        invite.phoneInput.setText("13900139000");
        invite.findViewById(R.id.layout_setting).performClick();
        // Idling once lets the first click be handled while its answer is still pending, so the
        // second click arrives mid-request.
        shadowOf(Looper.getMainLooper()).idle(); // the screen goes on while the answer is on its way
        invite.findViewById(R.id.layout_setting).performClick();
        OwnSupport.runUntil(() -> invite.phoneInput.getText().length() == 0);
        for (int i = 0; i < 10; i++) { // time for any further answer
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A single toast, 邀请成功, shows that the second tap sent nothing.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpaceDeletedInThePhoneNumberTakesTheDigitBeforeIt() throws Exception {
        InviteMemberActivity invite = OwnSupport.start(InviteMemberActivity.class, null);
        invite.phoneInput.setText("13900139000");
        // Deleting the space at index 3 of "139 0013 9000" also removes the 9 before it, so the
        // digits 1300139000 regroup as "130 0139 000".
        invite.phoneInput.getText().delete(3, 4);   // backspace just after "139"
        assertEquals("130 0139 000", invite.phoneInput.getText().toString());
    }
}

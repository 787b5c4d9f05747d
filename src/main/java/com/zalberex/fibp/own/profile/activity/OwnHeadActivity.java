/*
 * Runs the personal information screen, where the user edits their name, nickname, gender, WeChat
 * ID and avatar. initData asks the presenter for the profile, and showSubmitStatus fills the
 * fields and rows from it. Each row click opens an input dialog or a popup menu, which passes the
 * new value to submitProfileField and the presenter; showSubmitResult then writes the stored value
 * into its row if the server reports success. The avatar goes from the camera (402, cropped as
 * 404) or the album picker (403) through onActivityResult to uploadAvatar. The fields are shared
 * state: they hold each pending value between submit and reply, messageDialog links the input
 * dialog to its result, and cameraUri links the picker launch to its result.
 */
package com.zalberex.fibp.own.profile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.profile.presenter.OwnHeadPresenter;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.permission.PermissionDialogInfomation;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.zalberex.fibp.widget.PromptClearEditText;

import app.stats.TalkingDataReporter;
import app.image.ImageCropper;
import app.ui.dialog.MenuPopupWindow;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.http.JsonParams;
import app.ui.MessageDialog;
import app.ui.dialog.DialogUtils;
import app.image.StorageUtils;
import app.image.ImageOutput;
import app.util.PhotoUtils;
import app.permission.PermissionGroups;
import app.core.lib.permission.PermissionHelper;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.profile.occupy.view.OwnHeadSubmitView;
import app.api.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Opened through the router path rather than by class name. The activity is both the presenter's
 * view, receiving showSubmitStatus, showSubmitResult and onError, and the click listener for all
 * five rows.
 */
@Route(path = "/account/head_portrait")
public class OwnHeadActivity extends CMUMvpBaseActivity<OwnHeadPresenter> implements OwnHeadSubmitView, View.OnClickListener {

    @BindView(R.id.rl_owndata_header)
    public RelativeLayout rlHeader;        // 头像

    @BindView(R.id.iv_owndata_header)
    public CMURoundImageView ivHeader;

    @BindView(R.id.tv_own_data_realname_xing)
    public TextView tvRealNameXing;

    @BindView(R.id.rl_own_data_realname)
    public RelativeLayout rlRealName;
    @BindView(R.id.tv_own_data_realname)
    public TextView tvRealName;

    @BindView(R.id.tv_own_data_realname_top_tip)
    public TextView tvRealNameTopTip;
    @BindView(R.id.tv_own_data_realname_tip)
    public TextView tvRealNameTip;
    @BindView(R.id.iv_own_data_realname)
    public ImageView ivRealName;

    @BindView(R.id.rl_own_data_nickname)
    public RelativeLayout rlNickName;      // 用户昵称
    @BindView(R.id.tv_own_data_nickname)
    public TextView tvNickName;

    @BindView(R.id.rl_own_data_gender)
    public RelativeLayout rlGender;        // 性别
    @BindView(R.id.tv_own_data_gender)
    public TextView tvGender;

    @BindView(R.id.rl_own_data_wechat)
    public RelativeLayout rlWechat;        // 微信号
    @BindView(R.id.tv_own_data_wechat)
    public TextView tvWechat;

    /**
     * Set by showSubmitStatus. When true, the name row can be edited, shows its extra marker and
     * hints, and back is refused while realName is empty.
     */
    public boolean realNameVerified = false;

    /**
     * These four hold the latest value the user submitted, written before the server replies, so
     * showSubmitResult can show it on success. A failed submit leaves the field changed but the
     * row text as it was.
     */
    public String realName;
    public String nickName;
    public String gender;
    public String wechat;
    /**
     * Sent as userid with every profile update; it stays null until showSubmitStatus has run.
     */
    public String userId;
    /**
     * Output uri handed to the album picker, stored so the 403 result can read it after the picker
     * returns.
     */
    public Uri cameraUri = null;
    /**
     * Progress dialog of the latest avatar upload; each upload replaces it, and every exit path of
     * uploadAvatar dismisses it.
     */
    public Dialog loadingDialog;

    /**
     * The name, nickname or WeChat dialog currently open, kept so showSubmitResult can close it
     * after a successful update; on failure it stays open for another try.
     */
    public MessageDialog messageDialog = null;
    /**
     * 只带确认按钮的提示框
     */
    public final void showWarning(String message){
        // This local dialog is never stored in the messageDialog field, so showSubmitResult never
        // closes it. With the positive button hidden, the user closes it through the negative
        // button labelled 我知道了.
        MessageDialog messageDialog = new MessageDialog(this, 1);
        messageDialog.setContentText(message);
        messageDialog.setPositiveVisible(false);
        messageDialog.setNegativeText("我知道了");
        messageDialog.show();
    }

    /**
     * Only the latest menu is referenced, so showMenu must close the previous one before replacing
     * it.
     */
    public MenuPopupWindow menuWindow = null;

    /**
     * 返回字符串按 GB18030 编码后的字节长度，区分单字节、双字节
     *
     * @param string
     * @return
     */
    public int byteLength(String string) {
        // GB18030 encodes ASCII in 1 byte and common Chinese characters in 2, so "ab张" gives 4.
        // Null, empty input and an unsupported charset all give 0.
        int byteLength = 0;
        try {
            if (string != null && !"".equals(string)) {
                byteLength = string.getBytes("GB18030").length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return byteLength;
    }

    /**
     * 显示资料完善菜单
     * @param subTitle
     */
    public void showMenu(String subTitle, MenuPopupWindow.OnMenuItemClickListener listener) {
        // Closes any menu still showing before the reference is overwritten; otherwise an older
        // popup could no longer be dismissed.
        dismissMenu();
        menuWindow = new MenuPopupWindow(this, subTitle, listener);
        // rlHeader serves only to reach the window; the bottom-centre gravity places the menu the
        // same way whichever row opened it.
        menuWindow.showAtLocation(rlHeader, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismissMenu() {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    public final void showHeaderMenu() {
        showMenu("6", new MenuPopupWindow.OnMenuItemClickListener() {
            // Both helpers close the whole screen, not just the menu; they run only when
            // requestPermissionsEx calls the callback passed as its second argument.
            private void finishForCamera() {
                OwnHeadActivity.this.finish();
            }

            private void finishForStorage() {
                OwnHeadActivity.this.finish();
            }

            @Override
            public void onItemClick(MenuPopupWindow popup, View view, int itemPosition) {
                // Item 0 takes a photo (402 crops it), item 1 picks one from the album, which
                // crops it into cameraUri (403 uploads it); 取消 only closes the menu.
                switch (itemPosition) {
                    case 0:
                        requestPermissionsEx(PermissionDialogInfomation.CAMREA_TO_HEAD, () -> finishForCamera(), new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                // A full denial opens the permission manager dialog; a partial one
                                // shows the rationale instead. In both cases no intent is started.
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(OwnHeadActivity.this, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(OwnHeadActivity.this, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // Without a usable camera the tap ends with no message and no
                                // intent.
                                if (PermissionHelper.isCameraAvailable()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Creates the image directory so the camera app has somewhere
                                    // to write the file; the result is ignored because the
                                    // directory may already exist.
                                    new File(StorageUtils.imageDir).mkdirs();
                                    // The file doFinishSelectPhotograph crops when the 402 result arrives.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.getUriFromPath(OwnHeadActivity.this, StorageUtils.imageDir + File.separator + "captureTemp.png"));
                                    // 402 is matched in onActivityResult, which crops the captured
                                    // file.
                                    startActivityForResult(intent, 402);
                                }
                            }
                        }, PermissionGroups.cameraPermissions);
                        break;
                    case 1:
                        requestPermissionsEx(PermissionDialogInfomation.PHOTO_TO_HEAD, () -> finishForStorage(), new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(OwnHeadActivity.this, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(OwnHeadActivity.this, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                // The crop extras ask the picking app for a square 1:1 crop. With
                                // return-data false, the image is written to the output uri
                                // instead of being put into the result intent.
                                intent.putExtra("crop", "true");
                                intent.putExtra("aspectX", 1);
                                intent.putExtra("aspectY", 1);
                                // prepareOutputUri fills the static ImageOutput.outputUri. It is
                                // copied into cameraUri at once so the 403 branch reads the same
                                // target later.
                                ImageOutput.prepareOutputUri(CMUBaseApplication.getAppContext(), true);
                                cameraUri = ImageOutput.outputUri;
                                intent.putExtra("output", cameraUri);
                                intent.putExtra("return-data", false);
                                // Lets the picking app read and write the output uri, which it
                                // needs in order to save the crop there.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(intent, 403);
                            }
                        }, PermissionGroups.storagePermissions);
                        break;
                    default:
                        break;
                }
                // Runs for every item, including 取消, right after the permission request is
                // started.
                popup.dismiss();
            }
        });
    }

    /**
     * 裁剪拍摄的照片
     */
    public final void doFinishSelectPhotograph() {
    	// The path must match the one the camera intent wrote to in showHeaderMenu, or the file is
    	// never found.
    	String captureTempPath = StorageUtils.imageDir + File.separator + "captureTemp.png";
    	try {
    		File captureTemp = new File(captureTempPath);
			// If the camera app saved nothing, the method ends silently and no crop starts.
			if (captureTemp.isFile()) {
				Uri uri = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(CMUBaseApplication.getAppContext(),
							CMUBaseApplication.getAppContext().getPackageName() + ".fileprovider", new File(captureTempPath));
				} else {
					uri = Uri.fromFile(new File(captureTempPath));
				}
				// Request code 404 brings the crop back to onActivityResult, which uploads the
				// clip file; the two 1s ask for a square crop.
				ImageCropper.cropFromActivity(uri, new Handler(), this, 404, 1, 1, true, "");
			}
		} catch (Exception e) {
			// A failure while building the uri or starting the crop is only logged; the user sees
			// no message.
			e.printStackTrace();
		}

    }

    /**
     * 性别
     */
    public final void showGenderMenu() {
        showMenu("30", new MenuPopupWindow.OnMenuItemClickListener() {
            // Holds the label of the last tapped item; it lives on this listener, so each new menu
            // starts with "".
            public String tag = "";
            @Override
            public void onItemClick(MenuPopupWindow popup, View view, int itemPosition) {
                // Items 0 and 1 are 男 and 女, sent as the profile's sex; 取消 (2) only closes the menu.
                if (itemPosition < 2) {
                    // The tapped item's own label is the value sent, so the menu text must be the
                    // value the server expects.
                    tag = ((TextView) view).getText().toString();
                    // Stored before the server replies; showSubmitResult shows it in tvGender only
                    // on success.
                    gender = tag;
                    submitProfileField("sex", tag, OwnHeadPresenter.SubmitType.gender);
                }
                popup.dismiss();
            }
        });
    }

    public final void showInputDialog(final String title, final String hint, final OwnHeadPresenter.SubmitType type) {
        // The layout is inflated again on every call, so each dialog starts with an empty input.
        final View view = View.inflate(activity, R.layout.dialog_own_data_input_name, null);
        final TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_title_dialog_own_data_input_name);
        final PromptClearEditText cetInput = (PromptClearEditText) view.findViewById(R.id.cet_dialog_own_data_input_name);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_dialog_own_data_input_name);

        tvDialogTitle.setText(title);
        cetInput.setHint(hint);
        // The typed value goes to the field showSubmitResult shows once the server took it.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are trimmed; an empty value is still submitted.
                String value = cetInput.getText().toString().trim();
                // Any type other than realname or nickName is stored as wechat.
                if (type == OwnHeadPresenter.SubmitType.realname) {
                    realName = value;
                } else if (type == OwnHeadPresenter.SubmitType.nickName) {
                    nickName = value;
                } else {
                    wechat = value;
                }
                // The enum constant's name, such as nickName, becomes the server's type key.
                // Gender instead passes "sex" explicitly.
                submitProfileField(type.name(), value, type);
            }
        });

        // Stored in the field so that showSubmitResult can dismiss this dialog on success.
        messageDialog = new MessageDialog(this, 2) {

            @Override
            public View createContentView() {
                return view;
            }
        };

        // Tapping outside closes the dialog without submitting.
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setTitleVisible(false);
        messageDialog.show();
    }

    public final void submitProfileField(String key, String value, OwnHeadPresenter.SubmitType type) {
        // The request carries userid, type and value. The reply comes back through
        // showSubmitResult with the same type, which decides which row to update.
        JsonParams jsonParams = new JsonParams();
        jsonParams.addParam("userid", userId);
        jsonParams.addParam("type", key);
        jsonParams.addParam("value", value);

        presenter.submit(jsonParams, ApiUrls.UPDATE_USER_INFO, type);
    }

    /**
     * 展示个人资料
     * @param userId                    用户号
     * @param realNameVisible           姓名栏位 是否可编辑
     * @param realName                  姓名
     * @param nickName                  昵称
     * @param gender                    性别
     * @param wechat                    微信
     * @param headImageUrl              头像地址
     */
    @Override
    public void showSubmitStatus(final String userId, final boolean realNameVisible, String realName, String nickName,  String gender, String wechat, String headImageUrl) {

        // Copies all values into the fields first, so later edits, the back check and submits
        // start from the server's data.
        this.userId = userId;

        this.realName = realName;
        this.nickName = nickName;
        this.gender = gender;
        this.wechat = wechat;

        // Empty values leave the layout's own text in the row instead of blanking it.
        if (!StringUtils2.isEmpty(realName)) {
            tvRealName.setText(realName);
        }
        // The realNameVisible flag drives both editability and the hint texts, so
        // updateRealNameHint must run after it is stored.
        this.realNameVerified = realNameVisible;
        updateRealNameHint();

        if (!StringUtils2.isEmpty(nickName)) {
            tvNickName.setText(nickName);
        }
        if (!StringUtils2.isEmpty(gender)) {
            tvGender.setText(gender);
        }
        if (!StringUtils2.isEmpty(wechat)) {
            tvWechat.setText(wechat);
        }
        ivHeader.loadImage(headImageUrl, true, 8, R.mipmap.own_default_header);
    }

    public final void updateRealNameHint() {
        // The verified state shows the marker views and the real-name wording; otherwise both
        // views are GONE and the tip tells the user to contact support if the names differ.
        if (realNameVerified) {
            tvRealNameTopTip.setText("*姓名与银行开户名保持一致");
            tvRealNameTip.setText("姓名(请填写真实姓名)");
            tvRealNameXing.setVisibility(View.VISIBLE);
            ivRealName.setVisibility(View.VISIBLE);
        } else {
            tvRealNameTopTip.setText("*请保持与银行卡开户人姓名一致，如不一致，请联系客服");
            tvRealNameTip.setText("姓名");
            tvRealNameXing.setVisibility(View.GONE);
            ivRealName.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubmitResult(OwnHeadPresenter.SubmitType type, JSONObject jsonObject) {

        // optString yields "" for a missing key, so a reply without code counts as failure and the
        // toast is empty.
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        if ("000000".equals(code)) {
            // Each row is updated from the field set at submit time, not from the reply.
            switch (type) {
                case realname:
                    tvRealName.setText(realName);
                    messageDialog.dismiss();

                    break;
                case nickName:
                    tvNickName.setText(nickName);
                    messageDialog.dismiss();
                    break;
                // No dismiss here, because gender comes from the popup menu, which closed itself,
                // and messageDialog may belong to an earlier input dialog.
                case gender:
                    tvGender.setText(gender);
                    break;
                case wechat:
                    tvWechat.setText(wechat);
                    messageDialog.dismiss();
                    break;
                default:
                    break;
            }
            // Tells the caller the profile changed, set only on success.
            setResult(Activity.RESULT_OK);
        }
        // The server's msg is shown for both success and failure.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        showToast(msg, 2000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_own_head;
    }

    @Override
    public OwnHeadPresenter createPresenter() {
        return new OwnHeadPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the base class does the rest of its setup, only setting the title.
        setTitleTxt("个人信息");

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // All five rows route to onClick, which picks the action by view id.
        rlHeader.setOnClickListener(this);
        rlRealName.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the profile. Until showSubmitStatus runs, userId and the value fields stay null.
        presenter.requestUserInfo();
    }

    public final void uploadAvatar(String srcPath, Uri srcUri) {
        // The dialog is shown before the input check, so every branch below must dismiss it.
        loadingDialog = DialogUtils.createLoadingDialogWithText(this, "正在上传图像...");
        loadingDialog.show();
        // With neither a path nor a uri, the dialog is just closed, without a message.
        if (!TextUtils.isEmpty(srcPath) || srcUri != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream;
                // A non-empty path wins over the uri. The 404 crop passes a path, the 403 picker a
                // uri.
                if (!TextUtils.isEmpty(srcPath)) {
                    byteArrayOutputStream = BitmapUtil2.compressFileToStream(srcPath, 100 * 1024);
                } else {
                    byteArrayOutputStream = BitmapUtil2.compressUriToStream(getContentResolver(), srcUri, 100 * 1024);
                }
                // The compressed bytes are sent as one multipart part named file with the filename
                // file.jpg.
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"), byteArrayOutputStream.toByteArray());
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", "file.jpg", requestFile);
                // Runs asynchronously; this method returns before any callback runs.
                ApiClient.getInstance().getService().uploadFile(ApiUrls.UPLOAD_FILE, body, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        Logger2.logDebug("resp:" + result);
                        if (!StringUtils2.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Success here is read from the result key, not from code as in
                                // showSubmitResult.
                                String code = jsonObject.optString("result");
                                if ("000000".equals(code)) {
                                    // The returned url is shown in ivHeader only.
                                    String url = jsonObject.optString("data");
                                    ivHeader.loadImage(url, true, 8, R.mipmap.own_default_header);
                                } else {
                                    String errorMsg = jsonObject.optString("msg");
                                    OwnHeadActivity.this.showToast(StringUtils2.isEmpty(errorMsg)? "头像上传失败" : errorMsg,
                                            0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after parsing, even on a JSON error or an empty reply, neither
                        // of which shows a message.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String url, String errorCode, String message) {
                        // Network errors and thrown exceptions both close the dialog and show the
                        // same failure text.
                        super.onError(url, errorCode, message);
                        DialogUtils.dismissDialog(loadingDialog);
                        OwnHeadActivity.this.showToast("头像上传失败", 0);
                    }

                    @Override
                    public void onException(Throwable t, String message) {
                        super.onException(t, message);
                        DialogUtils.dismissDialog(loadingDialog);
                        OwnHeadActivity.this.showToast("头像上传失败", 0);
                    }
                });
            } catch (Exception e) {
                // Catches failures in compressing or building the request before it is sent.
                e.printStackTrace();
                DialogUtils.dismissDialog(loadingDialog);
                showToast("头像上传失败", 0);
            }
        } else {
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled camera, picker or crop leaves everything
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 402: // 拍照完成，进入裁剪
                    doFinishSelectPhotograph();
                    break;
                case 403:
                    // This result uploads cameraUri directly, without cropping, or the returned
                    // image when the picker left cameraUri empty.
                    Uri pickedUri = (PhotoUtils.hasContent(this, cameraUri) || data == null || data.getData() == null)
                            ? cameraUri : data.getData();
                    uploadAvatar("", pickedUri);
                    // Set as soon as the upload starts, before its outcome is known.
                    setResult(Activity.RESULT_OK);
                    break;
                case 404: // 裁剪完成，上传头像
                    // The crop was written to ImageCropper's clip file, so only its path is
                    // passed.
                    uploadAvatar(ImageCropper.getClipTempPath(), null);
                    setResult(Activity.RESULT_OK);
                    break;
            default: break;
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's back button goes through the same name check as the hardware back key.
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through handleBack; every key still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    public final void handleBack() {
        // Leaving is refused only when the name is editable and empty; the warning asks for the
        // bank account holder's name.
        if (realNameVerified) {
            if (TextUtils.isEmpty(realName)) {
                showWarning("姓名不能为空，请与您在本平台绑定的银行卡开户名保持一致");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //头像
            case R.id.rl_owndata_header:
                // Every row except the name row reports a click event with its own code before
                // opening its editor.
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "50101",
                        "资料完整度-头像",
                        "");
                showHeaderMenu();
                break;
            //姓名
            case R.id.rl_own_data_realname:
                // When realNameVerified is false the name row does nothing on click.
                if (realNameVerified) {
                    showInputDialog("姓名", "请填写真实姓名", OwnHeadPresenter.SubmitType.realname);
                }
                break;
            //昵称
            case R.id.rl_own_data_nickname:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "50102",
                        "资料完整度-昵称",
                        "");
                // The hint states the limit, but the input dialog itself does not check the
                // value's length.
                showInputDialog("你的昵称", "最多包含8位汉字或16位英文", OwnHeadPresenter.SubmitType.nickName);
                break;
            //性别
            case R.id.rl_own_data_gender:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "50103",
                        "资料完整度-性别",
                        "");
                showGenderMenu();
                break;

            //微信
            case R.id.rl_own_data_wechat:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "50104",
                        "资料完整度-微信",
                        "");
                showInputDialog("你的微信", "请输入你的微信", OwnHeadPresenter.SubmitType.wechat);
                break;
            default:
                break;
        }
    }
}

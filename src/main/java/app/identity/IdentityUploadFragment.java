/*
 * Collects photos of the front and back of an identity card, sends both to the server, and routes
 * the user onward based on the reply. A tap on either image sets `isFrontage` and opens a
 * camera-or-gallery menu. The result comes back through `onActivityResult`, sometimes after a crop
 * step, and is stored as a local path or a URI. Both are kept per side in two maps keyed by the
 * fixed names "identity_frontage.jpg" and "identity_back.jpg". `updateSubmitState` enables submit
 * only when both sides have an entry. `uploadIdCards` then compresses, Base64-encodes and encrypts
 * both images off the main thread and posts them. On creation the view also asks the server for
 * previously uploaded images and prefills both sides from them.
 */
package app.identity;

import androidx.collection.ArrayMap;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.newregister.AuthenticationVo;
import com.zalberex.fibp.newregister.Identity;
import com.zalberex.fibp.newregister.IdentityCarUploadedActivity;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.permission.PermissionDialogInfomation;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.core.im.utils.Base64;

import app.api.ApiUrls;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.image.ImageCropper;
import app.image.ImageOutput;
import app.image.StorageUtils;
import app.util.PhotoUtils;
import app.ui.LayoutFragment;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.MenuPopupWindow;
import app.permission.PermissionChecker;
import app.permission.PermissionGroups;
import app.cache.AesUtil;
import app.cache.BitmapUtil2;
import app.cache.ImageSaveTask;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.log.Logger2;
import app.details.DetailsNavigator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acting as a `PageSource`, it supplies `getPageInfo` and `getExtras2` for page tracking.
 */
public class IdentityUploadFragment extends LayoutFragment implements PageSource {
    public CMUImageView currentImage;
    public CMUImageView frontageImage;
    public CMUImageView backImage;
    public TextView bottomText;
    public ConstraintLayout uploadLayout;
    public ConstraintLayout companyLayout;
    public View submitButton;
    /**
     * Starts true and is set by each image click before `showPhotoSourceDialog` runs. Both the
     * file name chosen there and the branch taken in `onActivityResult` read it, so it must not
     * change while a picker is open.
     */
    public boolean isFrontage = true;
    /**
     * Output URI for the in-picker crop on matching devices. It may be replaced by the picked
     * image's URI when the gallery leaves it without content.
     */
    public Uri photoUri;
    public String captureFilePath;
    /**
     * Built as the current millis followed by the side's file name, for example
     * "<millis>identity_back.jpg". The cropper saves under this name, and case 404 reads the file
     * back by the same name.
     */
    public String captureFileName;
    public MenuPopupWindow popupWindow = null;
    public Dialog loadingDialog;
    /**
     * A side counts as chosen when its entry here is non-empty or its entry in `uploadedUris` is
     * non-null. Each result handler writes both maps for its side, setting one and blanking the
     * other, so only the latest source for a side is used.
     */
    public Map<String, String> uploadedPaths = new HashMap<>();
    public Map<String, Uri> uploadedUris = new HashMap<>();
    /**
     * DCIM directory from `StorageUtils.getExternalDir` plus an "AAA" subfolder. Used as the
     * target folder when server images are saved locally.
     */
    public String pickerImagePath = StorageUtils.getExternalDir(
            CMUBaseApplication.getAppContext(), Environment.DIRECTORY_DCIM
    ).getPath() + "/AAA";
    /**
     * Set to true only once `loadIdCardInfo` has found both server image URLs.
     */
    public boolean idCardUploaded;
    /**
     * Read from the "type" argument in `initView`. It picks the theme (1 is orange), whether a
     * processFlag and the flag URL are used, and which branch follows a matched upload.
     */
    public int uploadType;
    public boolean viewInitialized;
    public Map<String, Object> extraParams = new HashMap<>();

    /**
     * A single listener shared by both images and the submit button; `onViewClicked` tells them
     * apart by view id.
     */
    public View.OnClickListener clickListener = view -> onViewClicked(view);

    /**
     * Each branch performs its action and then reports two analytics events. For the image
     * branches, `isFrontage` is set before `showPhotoSourceDialog` because that method derives the
     * file name and anchor view from it.
     */
    private void onViewClicked(View view) {
        String eventId = getString(R.string.event_id_no_resource_sub_node_action);
        
        switch (view.getId()) {
            case R.id.iv_frontage:
                // 身份证正面上传
                isFrontage = true;
                showPhotoSourceDialog();
                TalkingDataReporter.collect(eventId, "2590301", "资质识别-身份证上传正面");
                TalkingDataReporter.trackPageEventRemark("P2018", "身份证上传", "C2018_01", 
                        "身份证上传-上传身份证正面", "CLICK", "", "签约经纪人");
                break;
                
            case R.id.iv_back:
                // 身份证反面上传
                isFrontage = false;
                showPhotoSourceDialog();
                TalkingDataReporter.collect(eventId, "2590302", "资质识别-身份证上传反面");
                TalkingDataReporter.trackPageEventRemark("P2018", "身份证上传", "C2018_02", 
                        "身份证上传-上传身份证反面", "CLICK", "", "签约经纪人");
                break;
                
            // Submission starts whether or not both sides are filled; `uploadIdCards` itself stops
            // with a message if a side is missing.
            case R.id.btn:
                // 确认上传按钮
                submitImages();
                TalkingDataReporter.collect(getString(R.string.event_id_submit), "2590303", "资质识别-身份证确认上传");
                TalkingDataReporter.trackPageEventRemark("P2018", "身份证上传", "C2018_03", 
                        "身份证上传-确定上传", "CLICK", "", "签约经纪人");
                break;
                
            default:
                break;
        }
    }

    /**
     * The type is stored under "type", which `initView` reads back with -1 as its default.
     */
    public static IdentityUploadFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        IdentityUploadFragment fragment = new IdentityUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks `isShowing` so that calling it with no popup, or an already closed one, does nothing.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The camera intent writes to the fixed file captureTemp.png, so this reads that file back. It
     * sends the file to `ImageCropper` with request code 404, and the cropped result arrives in
     * `onActivityResult` case 404. If the file is missing nothing happens and the side stays
     * unset.
     */
    public final void handleCaptureResult() {
        // 处理相机拍摄后的照片
        String capturePath = StorageUtils.imageDir + File.separator + "captureTemp.png";
        
        try {
            File tempFile = new File(capturePath);
            if (tempFile.isFile()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            CMUBaseApplication.getAppContext(),
                            CMUBaseApplication.getAppContext().getPackageName() + ".fileprovider",
                            new File(capturePath)
                    );
                } else {
                    uri = Uri.fromFile(new File(capturePath));
                }
                
                // 进入裁剪界面
                ImageCropper.cropFromFragment(uri, new Handler(), IdentityUploadFragment.this, 
                        404, 16, 10, -1, -1, true, captureFileName);
            }
        } catch (Exception e) {
            // A failure here is only printed; no message is shown and the maps are not touched.
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog on the calling thread, then runs the upload on the shared executor
     * from `StringUtils2`. Every exit of `uploadIdCards` and its callbacks dismisses this same
     * dialog, so it must exist before the task starts.
     */
    public final void submitImages() {
        loadingDialog = DialogUtils.createLoadingDialogWithText(getContext(), "正在上传图像...");
        loadingDialog.show();
        
        try {
            StringUtils2.getExecutor().execute(() -> uploadIdCards());
        } catch (Exception e) {
            // Reached only when handing the task to the executor throws, in which case no callback
            // will ever dismiss the dialog.
            e.printStackTrace();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Map<String, Object> getExtras2() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("remark", "签约经纪人");
        return extras;
    }

    /**
     * Works on each side in turn. It takes the stored file path when it is non-empty, otherwise
     * the stored URI, and compresses it to a stream. A side with neither, or a failed compression,
     * dismisses the dialog and shows a prompt through `navigateTo`, and no request is sent. The
     * back side is only checked once the front one has passed.
     */
    private void uploadIdCards() {
        // The same limit is passed to both the file and the URI compressor.
        int maxKb = 102400;
        
        // 处理正面图片
        ByteArrayOutputStream frontageStream = null;
        // The path takes priority. After a crop the URI is null, and after a gallery pick on
        // matching devices the path is "", so exactly one source applies.
        String frontagePath = uploadedPaths.get("identity_frontage.jpg");
        if (!TextUtils.isEmpty(frontagePath)) {
            frontageStream = BitmapUtil2.compressFileToStream(frontagePath, maxKb);
        } else {
            Uri frontageUri = uploadedUris.get("identity_frontage.jpg");
            if (frontageUri != null) {
                frontageStream = BitmapUtil2.compressUriToStream(
                        CMUApplication.getInstance().getContentResolver(), 
                        frontageUri, maxKb
                );
            }
        }
        
        if (frontageStream == null) {
            loadingDialog.dismiss();
            navigateTo("请上传本人的身份证正面", 0);
            return;
        }
        
        // 处理反面图片
        ByteArrayOutputStream backStream = null;
        String backPath = uploadedPaths.get("identity_back.jpg");
        if (!TextUtils.isEmpty(backPath)) {
            backStream = BitmapUtil2.compressFileToStream(backPath, maxKb);
        } else {
            Uri backUri = uploadedUris.get("identity_back.jpg");
            if (backUri != null) {
                backStream = BitmapUtil2.compressUriToStream(
                        CMUApplication.getInstance().getContentResolver(), 
                        backUri, maxKb
                );
            }
        }
        
        if (backStream == null) {
            loadingDialog.dismiss();
            navigateTo("请上传本人的身份证反面", 0);
            return;
        }

        // 准备上传参数
        ArrayMap<String, String> params = new ArrayMap<>();
        // Each image goes through three steps: bytes to Base64, then the data-URI prefix added by
        // `encodeImage`, then encryption. If encryption fails the value is "", and the request is
        // still sent.
        params.put("idCardPositive", encodeImage(Base64.encodeBytes(frontageStream.toByteArray())));
        params.put("idCardReverse", encodeImage(Base64.encodeBytes(backStream.toByteArray())));
        
        // For example, `uploadType` 1 sends processFlag "1" to `ID_CARD_UPLOAD_WITH_FLAG_URL`,
        // while -1 sends only the two images to `ID_CARD_UPLOAD_URL`.
        if (uploadType != -1) {
            params.put("processFlag", String.valueOf(uploadType));
        }

        // 选择API路径
        String apiPath = (uploadType == -1) ? 
                ApiUrls.ID_CARD_UPLOAD_URL : ApiUrls.ID_CARD_UPLOAD_WITH_FLAG_URL;
        
        // 发起网络请求
        ApiClient.getInstance().getService().post(apiPath, params, 
                new BaseApiCallback() {
            // Both failure callbacks let the base callback handle the error first, then close the
            // loading dialog.
            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {
                super.onError(errorCode, errorMsg, errorData);
                getLoadingDialog(IdentityUploadFragment.this).dismiss();
            }

            @Override
            public void onException(Throwable throwable, String errorMsg) {
                super.onException(throwable, errorMsg);
                getLoadingDialog(IdentityUploadFragment.this).dismiss();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                Logger2.logDebug("resp:" + responseBody);
                
                // An empty body skips all parsing and goes straight to closing the dialog at the
                // end.
                if (!StringUtils2.isEmpty(responseBody)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String result = jsonObject.optString("result");
                        
                        // Only a result of "000000" is treated as success. Any other value shows
                        // the server's "msg", or a fixed fallback text when "msg" is empty.
                        if ("000000".equals(result)) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // This is the only branch that returns early, so it dismisses the
                            // dialog itself; every other path reaches the dismissal at the end of
                            // the method.
                            if (dataObj == null) {
                                getLoadingDialog(IdentityUploadFragment.this).dismiss();
                                return;
                            }
                            
                            // When "match" is absent it reads as false, which shows the prompt to
                            // upload the original card.
                            boolean match = dataObj.optBoolean("match");
                            if (match) {
                                // 身份证匹配成功
                                switch (getUploadType(IdentityUploadFragment.this)) {
                                    // Type 0 parses "authenticationVo" with Gson and hands it to
                                    // the host activity. This cast requires the fragment to be
                                    // hosted by `IdentityCarUploadedActivity`.
                                    case 0:
                                        String authVoJson = dataObj.optString("authenticationVo");
                                        AuthenticationVo authVo = new Gson().fromJson(authVoJson,
                                                new TypeToken<AuthenticationVo>(){}.getType());
                                        ((IdentityCarUploadedActivity) IdentityUploadFragment.this.getActivity())
                                                .showFragmentForType(authVo, "2");
                                        break;
                                        
                                    // Type 1 continues with `queryStatus`, which opens the details
                                    // page on every outcome.
                                    case 1:
                                        queryStatusOf(IdentityUploadFragment.this);
                                        break;
                                        
                                    // Every other type, including -1, opens the returned "nextUrl"
                                    // through `openWebPage`.
                                    default:
                                        // 其他状态，跳转下一页面
                                        String nextUrl = dataObj.optString("nextUrl");
                                        openNextPage(IdentityUploadFragment.this, nextUrl);
                                        break;
                                }
                            } else {
                                navigateTo("请按格式要求上传本人的身份证原件", 0);
                            }
                        } else {
                            String errorMsg = jsonObject.optString("msg");
                            if (StringUtils2.isEmpty(errorMsg)) {
                                errorMsg = "上传身份证正面失败";
                            }
                            navigateTo(errorMsg, 0);
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed. The dialog is still dismissed below.
                        e.printStackTrace();
                    }
                }
                getLoadingDialog(IdentityUploadFragment.this).dismiss();
            }
        });
    }

    public final String encodeImage(String base64Data) {
        try {
            // The "data:image/jpg;base64," prefix is added before encryption, so the server
            // receives the whole data URI in encrypted form.
            return AesUtil.encryptWithStoredKey("data:image/jpg;base64," + base64Data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fetches any card images already on file for the user. Only when both URLs are present does
     * it show them, save local copies and record their paths, so submit can be pressed without
     * choosing new photos. A reply with one or both URLs missing leaves the form unchanged.
     */
    public final void loadIdCardInfo() {
        ApiClient.getInstance().getService().get(ApiUrls.ID_CARD_QUERY_URL, 
                new BaseApiCallback() {
            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {
                super.onError(errorCode, errorMsg, errorData);
                // Errors go to `navigateTo` with 1, while the upload flow uses 0.
                navigateTo(errorData, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String result = jsonObject.optString("result");
                    
                    // A success result with no "data" object throws at `toString`, and the catch
                    // below swallows it, leaving the form empty.
                    if ("000000".equals(result)) {
                        String dataJson = "responseBody ==> " + responseBody;
                        dataJson = jsonObject.optJSONObject("data").toString();
                        
                        Identity identity = new Gson().fromJson(dataJson, Identity.class);
                        String frontageUrl = identity.getIdCardPositive();
                        String backUrl = identity.getIdCardReverse();
                        
                        if (!TextUtils.isEmpty(frontageUrl) && !TextUtils.isEmpty(backUrl)) {
                            // 加载图片显示
                            com.bumptech.glide.Glide.with(IdentityUploadFragment.this.context).load(frontageUrl).into(getFrontageImage(IdentityUploadFragment.this));
                            // Glide loads each URL straight into the image views, separately from
                            // the local download.
                            com.bumptech.glide.Glide.with(IdentityUploadFragment.this.context).load(backUrl).into(getBackImage(IdentityUploadFragment.this));
                            
                            // 下载图片到本地
                            saveIdCardImage(IdentityUploadFragment.this, frontageUrl, pickerImagePath, "identity_frontage.jpg");
                            // `downloadImage` only submits a background task, so these calls
                            // return before the files are written.
                            saveIdCardImage(IdentityUploadFragment.this, backUrl, pickerImagePath, "identity_back.jpg");
                            
                            // 获取本地文件路径
                            String frontagePath = ImageCropper.getUserFilePath("identity_frontage.jpg");
                            // The paths come from `ImageCropper.getUserFilePath` for the same
                            // fixed names, not from `pickerImagePath`, the folder passed to the
                            // download.
                            String backPath = ImageCropper.getUserFilePath("identity_back.jpg");
                            
                            getUploadedPaths(IdentityUploadFragment.this).put("identity_frontage.jpg", frontagePath);
                            getUploadedPaths(IdentityUploadFragment.this).put("identity_back.jpg", backPath);
                            
                            // 刷新提交按钮状态
                            refreshSubmitState(IdentityUploadFragment.this);
                            // The return value of the static setter is not used; only the field
                            // assignment matters.
                            setIdCardUploaded(IdentityUploadFragment.this, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a `DetailsBean` from fixed values and the details URL, then hands it to
     * `DetailsNavigator` with true.
     */
    public final void openDetailsPage() {
        DetailsBean detailsBean = new DetailsBean("50", "示例历程", "DETAILS_OTHERS", "DETAILS_OTHERS");
        detailsBean.setUrl(ApiUrls.DETAILS_URL);
        DetailsNavigator.openDetailsAndClose(getActivity(), detailsBean, true);
    }

    /**
     * Creates an `ImageSaveTask` for the URL, folder and file name and submits it to the shared
     * executor, so the method returns immediately.
     */
    public final void downloadImage(String imageUrl, String folderPath, String fileName) {
        ImageSaveTask saveTask = new ImageSaveTask(getActivity(), imageUrl, folderPath, fileName, 
                new ImageSaveTask.SaveTaskCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                onResult(true);
            }

            @Override
            public void onFailure() {
                onResult(false);
            }

            public final void onResult(boolean success) {
            }
        });
        
        StringUtils2.getExecutor().submit(saveTask);
    }

    public final void openWebPage(String url) {
        DetailsNavigator.openWebPageAndClose(getActivity(), url, true);
    }

    /**
     * With no arguments bundle, `uploadType` stays at its field default of 0. That selects the
     * default theme and the type-0 branch after a matched upload, not the -1 behaviour.
     */
    @Override
    public void initView(View view) {
        // 初始化视图组件
        Bundle arguments = getArguments();
        if (arguments != null) {
            uploadType = arguments.getInt("type", -1);
        }
        
        // Set before the views are looked up and never read elsewhere in this class.
        viewInitialized = true;
        
        uploadLayout = view.findViewById(R.id.id_upload_con_layout);
        
        frontageImage = view.findViewById(R.id.iv_frontage);
        frontageImage.setOnClickListener(clickListener);
        
        backImage = view.findViewById(R.id.iv_back);
        backImage.setOnClickListener(clickListener);
        
        submitButton = view.findViewById(R.id.btn);
        submitButton.setOnClickListener(clickListener);
        
        bottomText = view.findViewById(R.id.tv_bottom);
        companyLayout = view.findViewById(R.id.tv_company_lay);
        
        // Only type 1 gets the orange drawables and hides the company layout; every other value
        // shows the default look.
        if (uploadType == 1) {
            // 橙色主题
            uploadLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_id_upload));
            frontageImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.id_upload_frontage_orange));
            backImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.id_upload_back_orange));
            bottomText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_fff2e8));
            companyLayout.setVisibility(View.GONE);
        } else {
            // 默认主题
            uploadLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // Every non-1 type, including -1, uses the plain drawables and keeps the company
            // layout visible.
            frontageImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.id_upload_frontage));
            backImage.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.id_upload_back));
            bottomText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_fafafa));
            companyLayout.setVisibility(View.VISIBLE);
        }
        
        // Called last because its callback writes into `frontageImage`, `backImage` and
        // `submitButton`, which must already be bound.
        loadIdCardInfo();
    }

    @Override
    public void initData() {
        // 数据初始化在loadIdCardInfo中完成
    }

    /**
     * For example, a front path with a back URI of null and a back path of "" gives false and
     * disables the button. A front URI with a back path gives true.
     */
    public final void updateSubmitState() {
        boolean frontageUploaded = !TextUtils.isEmpty(uploadedPaths.get("identity_frontage.jpg")) || 
                uploadedUris.get("identity_frontage.jpg") != null;
        boolean backUploaded = !TextUtils.isEmpty(uploadedPaths.get("identity_back.jpg")) || 
                uploadedUris.get("identity_back.jpg") != null;
        
        boolean allUploaded = frontageUploaded && backUploaded;
        submitButton.setEnabled(allUploaded);
    }

    public void showPhotoPopup(Activity activity, String type, MenuPopupWindow.OnMenuItemClickListener listener) {
        // Closes any earlier popup first, so at most one menu is open at a time.
        dismissPopup();
        popupWindow = new MenuPopupWindow(activity, type, listener);
        // Anchored to `currentImage`, which `showPhotoSourceDialog` sets just before calling this
        // method.
        popupWindow.showAtLocation(currentImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_id_upload;
    }

    public final void queryStatus() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Sends a fixed status of "1".
        params.put("status", "1");
        
        // Every callback, including a thrown exception in `onSuccess`, ends in `proceedToDetails`,
        // so the details page opens whatever the server returns.
        ApiClient.getInstance().getService().get(ApiUrls.STATUS_QUERY_URL, params, 
                new BaseApiCallback(getActivity()) {
            @Override
            public void onError(String errorCode, String errorMsg, String errorData) {
                super.onError(errorCode, errorMsg, errorData);
                IdentityUploadFragment.this.proceedToDetails(IdentityUploadFragment.this);
            }

            @Override
            public void onException(Throwable throwable, String errorMsg) {
                super.onException(throwable, errorMsg);
                IdentityUploadFragment.this.proceedToDetails(IdentityUploadFragment.this);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    IdentityUploadFragment.this.proceedToDetails(IdentityUploadFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    IdentityUploadFragment.this.proceedToDetails(IdentityUploadFragment.this);
                }
            }
        });
    }

    /**
     * Sets up the state the result handlers depend on: the timestamped file name, the anchor image
     * and, through `isFrontage`, the target side. Then it shows menu type "6". Position 0 asks for
     * camera permission and starts a capture; position 1 asks for storage permission and opens the
     * gallery.
     */
    public final void showPhotoSourceDialog() {
        captureFileName = System.currentTimeMillis() + (isFrontage ? 
                "identity_frontage.jpg" : "identity_back.jpg");
        captureFilePath = StorageUtils.imageDir + File.separator + captureFileName;
        // The popup is anchored to this view.
        currentImage = isFrontage ? frontageImage : backImage;
        
        CMUBaseActivity activity = (CMUBaseActivity) getActivity();
        showPhotoPopup(activity, "6", new MenuPopupWindow.OnMenuItemClickListener() {
            @Override
            public void onItemClick(final MenuPopupWindow popup, View view, int position) {
                // A denial on the first request opens the permission manager dialog; later denials
                // show the rationale dialog.
                if (position == 0) {
                    // 相机拍照
                    activity.requestPermissionsEx(
                            PermissionDialogInfomation.CAMREA_TO_ID_CARD,
                            () -> activity.finish(), 
                            new PermissionActivity.PermissionListener() {
                                @Override
                                public void onPermissionDenied(String[] permissions, boolean isFirstTime) {
                                    if (isFirstTime) {
                                        activity.showPermissionManagerDialog(activity, permissions);
                                    } else {
                                        activity.showRationaleMsgDialog(activity, permissions);
                                    }
                                }

                                @Override
                                public void onPermissionGranted() {
                                    // When `isCameraReady` is false, nothing is launched and no
                                    // message is shown.
                                    if (PermissionChecker.isCameraReady()) {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        File imageDir = new File(StorageUtils.imageDir);
                                        
                                        // The camera app can only write its output if this
                                        // directory exists.
                                        if (!imageDir.exists()) {
                                            imageDir.mkdirs();
                                        }
                                        
                                        // This must be the same fixed file that
                                        // `handleCaptureResult` reads, so every capture overwrites
                                        // the last one.
                                        String captureTempPath = StorageUtils.imageDir + File.separator + "captureTemp.png";
                                        Uri targetUri;
                                        
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            targetUri = FileProvider.getUriForFile(
                                                    activity, 
                                                    activity.getPackageName() + ".fileprovider", 
                                                    new File(captureTempPath)
                                            );
                                            cameraIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                                        } else {
                                            targetUri = Uri.fromFile(new File(captureTempPath));
                                        }
                                        
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                                        cameraIntent.putExtra("android.intent.extra.screenOrientation", 
                                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        // Request code 402 routes the result to
                                        // `handleCaptureResult`.
                                        IdentityUploadFragment.this.startActivityForResult(cameraIntent, 402);
                                    }
                                }
                            }, 
                            PermissionGroups.cameraPermissions);
                            
                } else if (position == 1) {
                    // 从相册选择
                    activity.requestPermissionsEx(
                            PermissionDialogInfomation.PHOTO_TO_ID_CARD,
                            () -> activity.finish(), 
                            new PermissionActivity.PermissionListener() {
                                @Override
                                public void onPermissionDenied(String[] permissions, boolean isFirstTime) {
                                    if (isFirstTime) {
                                        activity.showPermissionManagerDialog(activity, permissions);
                                    } else {
                                        activity.showRationaleMsgDialog(activity, permissions);
                                    }
                                }

                                @Override
                                public void onPermissionGranted() {
                                    Intent galleryIntent = new Intent("android.intent.action.PICK", null);
                                    galleryIntent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                                            "image/*"
                                    );
                                    
                                    // On devices whose model or brand contains the checked name,
                                    // the gallery is asked to crop in place and write to
                                    // `photoUri`. Other devices get the plain pick, and
                                    // `ImageCropper` crops it after it returns.
                                    if (Build.MODEL.contains("HUAWEI") || Build.BRAND.contains("HUAWEI")) {
                                        galleryIntent.putExtra("crop", "true");
                                        galleryIntent.putExtra("aspectX", 9998);
                                        galleryIntent.putExtra("aspectY", 9999);
                                        
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            galleryIntent.addFlags(
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | 
                                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            );
                                            ImageOutput.prepareOutputUri(CMUBaseApplication.getAppContext(), true);
                                            photoUri = ImageOutput.outputUri;
                                        } else {
                                            photoUri = Uri.parse("file:///" + 
                                                    StorageUtils.getExternalDir(
                                                            CMUBaseApplication.getAppContext(), 
                                                            Environment.DIRECTORY_PICTURES
                                                    ) + "/head.jpg");
                                        }
                                        
                                        // "output", "return-data" and "outputFormat" ask the
                                        // picker to write a JPEG to `photoUri` rather than return
                                        // the bitmap in the result.
                                        galleryIntent.putExtra("output", photoUri);
                                        galleryIntent.putExtra("return-data", false);
                                        galleryIntent.putExtra("outputFormat", 
                                                Bitmap.CompressFormat.JPEG.toString());
                                        galleryIntent.putExtra("noFaceDetection", true);
                                    }
                                    
                                    // Request code 403 is handled in `onActivityResult`, where the
                                    // same device check picks the branch.
                                    IdentityUploadFragment.this.startActivityForResult(galleryIntent, 403);
                                }
                            }, 
                            PermissionGroups.storagePermissions);
                }
                
                // Closed right after the request is started, for either position, and also for any
                // other position, which does nothing.
                popup.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity leaves both maps and the images unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        
        switch (requestCode) {
            case 402:
                // 拍摄照片后处理
                handleCaptureResult();
                break;
                
            case 403:
                // 从相册选择后处理
                if (Build.MODEL.contains("HUAWEI") || Build.BRAND.contains("HUAWEI")) {
                    // 华为设备处理; a gallery that left photoUri empty returns the picture it picked
                    if (data != null && data.getData() != null && !PhotoUtils.hasContent(CMUApplication.getInstance(), photoUri)) {
                        // The picked image then replaces the prepared output URI, and is shown and
                        // stored below.
                        photoUri = data.getData();
                    }
                    // On these devices the cropped or picked image is used directly, with no
                    // `ImageCropper` step.
                    CMUImageView targetImageView = isFrontage ? frontageImage : backImage;
                    com.bumptech.glide.Glide.with(context).load(photoUri).into(targetImageView);
                    
                    String fileName = isFrontage ? "identity_frontage.jpg" : "identity_back.jpg";
                    uploadedUris.put(fileName, photoUri);
                    // The path is blanked to "" so that `uploadIdCards` falls through to the URI
                    // for this side.
                    uploadedPaths.put(fileName, "");
                    updateSubmitState();
                } else if (data != null) {
                    // On other devices the picked image goes to `ImageCropper` with code 404 and
                    // the current `captureFileName`, and case 404 records it. When `data` is null
                    // nothing happens.
                    Uri selectedImage = data.getData();
                    ImageCropper.cropFromFragment(selectedImage, new Handler(), IdentityUploadFragment.this, 
                            404, 16, 10, -1, -1, false, captureFileName);
                    return;
                }
                break;
                
            case 404:
                // 裁剪完成后处理
                CMUImageView targetImageView = isFrontage ? frontageImage : backImage;
                // Reads the cropped file saved under `captureFileName`, the name set when the menu
                // was opened for this side.
                String filePath = ImageCropper.getUserFilePath(captureFileName);
                com.bumptech.glide.Glide.with(context).load(Uri.fromFile(new File(filePath))).into(targetImageView);
                
                String fileName = isFrontage ? "identity_frontage.jpg" : "identity_back.jpg";
                // The URI is cleared and the path set, so the cropped file replaces any earlier
                // gallery pick for this side.
                uploadedUris.put(fileName, null);
                uploadedPaths.put(fileName, filePath);
                updateSubmitState();
                break;
        }
    }

    /**
     * Identifies this screen as the identity-card upload page for tracking.
     */
    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.IDENTITY_CARD_UPLOAD;
    }

    /**
     * These static helpers read or write the fragment's fields and call its methods. The anonymous
     * callbacks above use them with `IdentityUploadFragment.this`.
     */
    public static CMUImageView getFrontageImage(IdentityUploadFragment fragment) { 
        return fragment.frontageImage; 
    }

    public static CMUImageView getBackImage(IdentityUploadFragment fragment) { 
        return fragment.backImage; 
    }

    public static void openNextPage(IdentityUploadFragment fragment, String url) { 
        fragment.openWebPage(url); 
    }

    public static Dialog getLoadingDialog(IdentityUploadFragment fragment) { 
        return fragment.loadingDialog; 
    }

    public static void saveIdCardImage(IdentityUploadFragment fragment, String imageUrl, String folderPath, String fileName) { 
        fragment.downloadImage(imageUrl, folderPath, fileName); 
    }

    /**
     * Returns the map as a raw `Map`, so the `put` calls in `loadIdCardInfo` are unchecked.
     */
    public static Map getUploadedPaths(IdentityUploadFragment fragment) { 
        return fragment.uploadedPaths; 
    }

    public static void refreshSubmitState(IdentityUploadFragment fragment) { 
        fragment.updateSubmitState(); 
    }

    /**
     * Returns the assigned value, which is the same as the argument.
     */
    public static boolean setIdCardUploaded(IdentityUploadFragment fragment, boolean uploaded) { 
        return fragment.idCardUploaded = uploaded; 
    }

    public static Uri getPhotoUri(IdentityUploadFragment fragment) { 
        return fragment.photoUri; 
    }

    public static Uri setPhotoUri(IdentityUploadFragment fragment, Uri uri) { 
        return fragment.photoUri = uri; 
    }

    /**
     * Opens the details page by way of `openDetailsPage`.
     */
    public static void proceedToDetails(IdentityUploadFragment fragment) { 
        fragment.openDetailsPage(); 
    }

    public static int getUploadType(IdentityUploadFragment fragment) { 
        return fragment.uploadType; 
    }

    /**
     * Used by the type-1 branch after a matched upload.
     */
    public static void queryStatusOf(IdentityUploadFragment fragment) { 
        fragment.queryStatus(); 
    }
}

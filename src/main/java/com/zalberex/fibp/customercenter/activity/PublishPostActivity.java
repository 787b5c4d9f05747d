/*
 * Lets the user compose and publish a post: a title, one topic, a body text and up to nine images,
 * sent to the server as one multipart upload. The adapter always keeps the body text item at
 * position 0, and image items follow from position 1. The topic list is fetched in loadData and
 * turned into tag views whose view id is their index in topics. The publish button runs
 * isInputValid, which copies the body text into content, then submitPost, which builds the parts
 * on an executor thread. The upload callback closes the screen with RESULT_OK on the success code
 * and dismisses the loading dialog when the call finishes.
 */
package com.zalberex.fibp.customercenter.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseModuleActivity;
import com.zalberex.fibp.customercenter.bean.PostContentBean;
import com.zalberex.fibp.customercenter.bean.PostTopicBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.permission.PermissionDialogInfomation;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.retrofit.Result;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.container.QMUIFloatLayout;
import com.zalberex.fibp.widget.expand.ExpandableLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.ssl.BaseApiCallback;
import app.permission.PermissionGroups;
import app.core.lib.permission.PermissionHelper;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.image.StorageUtils;
import ui.keyboard.KeyboardHeightWatcher;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import android.animation.AnimatorListenerAdapter;
import app.account.cancel.SimpleTextWatcher;
import app.ui.dialog.DialogUtils;
import app.ui.dialog.MenuPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers the screen with ARouter under this path. PageSource supplies the page info used for
 * screen tracking.
 */
@Route(path = "/circle/publish_post")
public class PublishPostActivity extends CMUBaseModuleActivity implements PageSource {

    /**
     * Expandable panel that holds the topic choices. Its expansion state drives the mask
     * visibility and the arrow rotation.
     */
    @BindView(R.id.expand_layout)
    public ExpandableLayout mExpandLayout;
    @BindView(R.id.mFloatLayout)
    public QMUIFloatLayout mFloatLayout;
    /**
     * Mask shown behind the open topic panel. Clicking it collapses the panel.
     */
    @BindView(R.id.lay_tag_mask)
    public View mLayMask;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Opens the image source menu and anchors that popup.
     */
    @BindView(R.id.tv_picture_select)
    public TextView tvSelectPicture;
    /**
     * Shows the chosen topic name. Its selected state is what isInputValid checks to see whether a
     * topic was picked.
     */
    @BindView(R.id.tv_clip)
    public TextView tvClip;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.iv_hinde)
    public ImageView ivHide;

    /**
     * Row 0 is the body text item added in loadData; rows 1 and up each hold one image path.
     */
    public PostImageAdapter contentAdapter;

    /**
     * Filled from row 0 by isInputValid and read by buildParts, so validation must run before an
     * upload is built.
     */
    public String content;
    /**
     * Comes from the "topic_id" extra or from a tag click, and is sent as the "topicId" form
     * field.
     */
    public String topicId;
    /**
     * Set by createCaptureUri before the camera starts, and read back when request 402 returns.
     */
    public String capturePath;

    /**
     * Topic tag views, in the same order as topics, so a tag's view id is also its index in both
     * lists.
     */
    public List<TextView> tags = new ArrayList<TextView>();
    public List<PostTopicBean> topics;

    public DisplayMetrics displayMetrics;

    public KeyboardHeightWatcher keyboardWatcher;

    /**
     * Runs for every child click in the adapter, but only the delete icon removes the row.
     * Position 0 is the text row, which has no visible delete icon.
     */
    private void removeImage(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            contentAdapter.remove(position);
        }
    }

    private void addContentItem(PostContentBean item) {
        contentAdapter.addData(item);
    }

    public final void refreshState() {
    }

    /**
     * 点击话题
     */
    private void onTopicClick(View v) {
        // Each tag's id was set to its index in createTopicView. For example, the third tag has id
        // 2 and maps to topics.get(2).
        TextView txt = (TextView) v;
        txt.setSelected(true);
        topicId = topics.get(txt.getId()).getId();
        // Keeps a single selection by clearing every other tag.
        for (TextView tag : tags) {
            if (tag.getId() != txt.getId()) {
                tag.setSelected(false);
            }
        }
        if (!tvClip.isSelected()) {
            tvClip.setSelected(true);
            refreshState();
        }
        String title = txt.getText().toString();
        TalkingDataReporter.collectWithTitle(getString(R.string.event_id_no_resource_sub_node_action), "308030407",
          "圈子-热聊互助-发表浮标-选择话题", title);
        tvClip.setText(title);
        // Collapses the panel after a choice, because the panel is open whenever a tag can be
        // clicked.
        toggleExpand();
    }

    public final Uri createCaptureUri(Intent intent) {
        // Creates the image directory if needed, so the camera app has a folder to write into.
        File oldPath = new File(StorageUtils.imageDir);
        if (!oldPath.exists()) {
            oldPath.mkdirs();
        }
        Uri uri;
        // A millisecond timestamp gives each capture its own name, for example
        // "<imageDir>/1700000000000captureTemp.png".
        capturePath = StorageUtils.imageDir + File.separator + System.currentTimeMillis() + "captureTemp"
          + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", new File(capturePath));
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(capturePath));
        }
        return uri;
    }

    /**
     * Shows the mask when an animation starts while the panel is expanded, and hides it when an
     * animation ends while the panel is collapsed.
     */
    public AnimatorListenerAdapter expandAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (mExpandLayout.isExpanded()) {
                mLayMask.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!mExpandLayout.isExpanded()) {
                mLayMask.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Runs on the executor thread from submitPost. It keeps the activity and the loading dialog so
     * that the callback can report back and dismiss the dialog.
     */
    private class UploadTask implements Runnable {

        private final PublishPostActivity activity;

        private final Dialog dialog;

        public UploadTask(PublishPostActivity instance, Dialog dialog) {
            this.activity = instance;
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                // Builds the parts, including image compression, on this worker thread, not on the
                // main thread.
                List<MultipartBody.Part> revParts = buildParts();
                activity.getNetAdapter().uploadMultiFile(ApiUrls.UPLOAD_URL, revParts,
                  new UploadCallback2(this));
            } catch (Exception e) {
                // Nothing went out: the loading dialog goes and the user is told.
                activity.runOnUiThread(() -> {
                    dialog.dismiss();
                    activity.showToast("发帖失败", 2000);
                });
            }
        }

        /**
         * Parses the raw response body as JSON and reads its "result" and "msg" fields.
         */
        private class UploadCallback2 extends BaseApiCallback {

            private final UploadTask uploadTask;

            public UploadCallback2(UploadTask uploadTask) {
                this.uploadTask = uploadTask;
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(body);
                    if (element.isJsonObject()) {
                        JsonObject object = element.getAsJsonObject();
                        String result = object.get("result").getAsString();
                        String msg = (object.get("msg") == null ? "" : object.get("msg").toString());
                        // On "000000" the post counts as published: a success toast shows,
                        // RESULT_OK is set and the screen closes. Any other result shows the
                        // server's msg instead.
                        if ("000000".equals(result)) {
                            uploadTask.activity.showToast("发帖成功", 2000);
                            uploadTask.activity.setResult(RESULT_OK);
                            uploadTask.activity.finish();
                        } else {
                            uploadTask.activity.showToast(msg, 2000);
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Skips the dismissal once the activity is finishing, and posts it to the UI
                // thread because the dialog is a view object.
                if (!uploadTask.activity.isFinishing()) {
                    uploadTask.activity.runOnUiThread(() -> uploadTask.dialog.dismiss());
                }
            }
        }
    }

    /**
     * Adds fields in a fixed order: title, content, topicId, then one "list" part per image.
     */
    public final List<MultipartBody.Part> buildParts() {
        String jsonText = etTitle.getText().toString();
        List<MultipartBody.Part> revParts = new ArrayList<MultipartBody.Part>();
        MultipartBody.Part part = MultipartBody.Part.createFormData("title", jsonText);
        MultipartBody.Part topicIdPart = MultipartBody.Part.createFormData("topicId", topicId);
        MultipartBody.Part part3 = MultipartBody.Part.createFormData("content", content);
        revParts.add(part);
        revParts.add(part3);
        revParts.add(topicIdPart);
        try {
            if (contentAdapter.getData().size() > 1) {
                // Starts at 1 to skip the body text row. Files are named by adapter position, so
                // rows 1 to 9 become file1 to file9, for example "file2.png".
                for (int i = 1; i < contentAdapter.getData().size(); i++) {
                    String path = contentAdapter.getData().get(i).getPath();
                    String name = new File(path).getName();
                    // The type is the segment after the last dot, e.g. "<millis>captureTemp.png"
                    // gives "png", sent as "image/png"; a name without a dot is sent as "jpeg", the
                    // format the compression writes.
                    String[] ba = name.split("\\.");
                    String fileType = ba.length > 1 ? ba[ba.length - 1] : "jpeg";
                    String fileName = "file" + i + "." + fileType;
                    // Each image goes through BitmapUtil2.compressFileWithRotation with a size
                    // argument of 100 * 1024 (102400) before its bytes are wrapped.
                    ByteArrayOutputStream compressedBitmap = BitmapUtil2.compressFileWithRotation(path, 100
                      * 1024);
                    String mediaType = "image/" + fileType;
                    RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType),
                      compressedBitmap.toByteArray());
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("list", fileName, fileBody);
                    revParts.add(filePart);
                }
            }
        } catch (Exception ignored) {
        }
        return revParts;
    }

    public final void addImage(String path) {
        PostContentBean imgContent = new PostContentBean();
        imgContent.setPath(path);
        // Delays the append by 200 ms. When called from loadData, this lets the text row, which is
        // added later in the same call, take position 0 first.
        tvClip.postDelayed(() -> addContentItem(imgContent), 200);
    }

    public final boolean isInputValid() {
        // Copies the body text from row 0 into content here, so buildParts can send it later.
        content = contentAdapter.getData().get(0).getContent();

        // Checks run in a fixed order: topic, then title, then body. Only the first failure is
        // shown.
        if (!tvClip.isSelected()) {
            showToast("选择话题", 2000);
            return false;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showToast("请输入标题", 2000);
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入帖子内容", 2000);
            return false;
        }
        return true;
    }

    public final void submitPost() {
        Dialog loadingDialog = DialogUtils.createLoadingDialogWithText(mContext, "正在上传图像...");
        // Shows the loading dialog only when at least one image is attached. A text-only post
        // uploads without it, though the callback still dismisses the dialog.
        if (contentAdapter != null && contentAdapter.getData().size() > 1) {
            loadingDialog.show();
        }
        StringUtils2.getExecutor().execute(new UploadTask(PublishPostActivity.this, loadingDialog));
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        if (isInputValid()) {
            submitPost();
        }
    }

    public final void showImagePicker() {
        // Menu "6" is the image source menu: position 0 is the camera, position 1 is the gallery.
        // The menu closes after either choice.
        showPopup("6", new MenuPopupWindow.OnMenuItemClickListener() {

            @Override
            public void onItemClick(MenuPopupWindow menu, View menuitem, int pos) {
                switch (pos) {
                    case 0:
                        requestPermissionsEx(PermissionDialogInfomation.CAMREA_TO_PUBLISH_POST, () -> this.finishAfterCameraPermission(), new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(mContext, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(mContext, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // Starts the camera only if PermissionHelper reports one as
                                // available. Otherwise the granted permission leads to nothing.
                                if (PermissionHelper.isCameraAvailable()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes the full image to this URI, and
                                    // capturePath is set as a side effect. On result 402 that path
                                    // is read instead of the intent data.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri(intent));
                                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 1);
                                    startActivityForResult(intent, 402);
                                }
                            }
                        }, PermissionGroups.cameraPermissions);
                        break;
                    case 1:
                        requestPermissionsEx(PermissionDialogInfomation.PHOTO_TO_PUBLISH_POST, () -> this.finishAfterPhotoPermission(), new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(mContext, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(mContext, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // Picks from the external image store. Result 403 returns a
                                // content URI in data.
                                Intent intent = new Intent(new Intent(Intent.ACTION_PICK, null));
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 403);
                            }
                        }, PermissionGroups.storagePermissions);
                        break;
                    default:
                        break;
                }
                menu.dismiss();
            }

            /**
             * 请求授权取消
             */
            private void finishAfterCameraPermission() {
                finish();
            }

            /**
             * 请求授权取消
             */
            private void finishAfterPhotoPermission() {
                finish();
            }
        });
    }

    public MenuPopupWindow popup = null;

    /**
     * Closes any earlier popup first, so at most one menu is on screen.
     */
    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void showPopup(String menuId, MenuPopupWindow.OnMenuItemClickListener listener) {
        dismissPopup();
        popup = new MenuPopupWindow(this, menuId, listener);
        // Anchored to the picture button but placed at the bottom centre of the window.
        popup.showAtLocation(tvSelectPicture, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick({
      R.id.lay_tag_mask,
      R.id.tv_picture_select,
      R.id.iv_hinde,
      R.id.lay_appendix})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.lay_appendix:
                // Opens or closes the topic panel and reports a click event.
                toggleExpand();
                TalkingDataReporter.trackPageEvent("P2026", "发布内容", "C2026_01", "发布内容-选择话题", "CLICK");
                break;
            case R.id.lay_tag_mask:
                if (mExpandLayout.isExpanded()) {
                    toggleExpand();
                }
                break;
            case R.id.tv_picture_select:
                // Ten rows means the text row plus nine images, so the tenth image is refused.
                if (contentAdapter.getData().size() >= 10) {
                    showToast("最多选择9张图片", 2000);
                } else {
                    showImagePicker();
                }
                break;
            case R.id.iv_hinde:
                StringUtils2.hideKeyboard(PublishPostActivity.this);
                break;
        }
    }

    /**
     * Reads the state before toggling: an expanded panel turns the arrow back to 0°, and a
     * collapsed one turns it to 180° as it opens.
     */
    public final void toggleExpand() {
        if (mExpandLayout.isExpanded()) {
            ivArrow.animate().rotation(0).setDuration(200).start();
        } else {
            ivArrow.animate().rotation(180).setDuration(200).start();
        }
        mExpandLayout.toggle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mExpandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {

            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // For state 3 the mask is shown and faded in over 20 ms. For state 0 it fades out
                // over 100 ms and is set to GONE when that fade ends.
                switch (state) {
                    case 3:
                        mLayMask.setVisibility(View.VISIBLE);
                        mLayMask.animate().setListener(expandAnimListener).setDuration(20).alpha(1).start();
                        break;
                    case 0:
                        mLayMask.animate().setDuration(100).setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mLayMask.setVisibility(View.GONE);
                            }
                        }).alpha(0).start();
                        break;
                    default:
                        break;
                }
            }
        });
        contentAdapter.setOnItemChildClickListener((adapter, view, position) -> removeImage(adapter, view, position));
        etTitle.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                refreshState();
            }
        });

        // The hide-keyboard icon is hidden while the keyboard is up and shown again when it goes
        // down. onDestroy stops this watcher.
        keyboardWatcher = new KeyboardHeightWatcher(this);
        keyboardWatcher.setListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int newKeyboardHeight) {
                ivHide.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int oldKeyboardHeight) {
                ivHide.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        setTitleTxt("发布内容");
        getBaseRightTv().setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.theme_color));
        showRightText(true);
        showOrHideRightBt(false);
        showLeftText(true);
        setRightBtnText("发表");
        setLeftText("取消");
        showLeftImg(false);
        showOrHideRightBt(true);
        setLeftBtnVisibility(View.GONE);

        // contentAdapter is created here because loadData, initEvent and the click handlers all
        // use it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new PostImageAdapter();
        mRecyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void loadData() {

        // Intent extras may preset the topic ("topic_id", "topic_name") and a first image
        // ("data_path"). A preset name marks tvClip as selected, which satisfies the topic check.
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("topic_id");
            String clip = getIntent().getStringExtra("topic_name");
            if (!TextUtils.isEmpty(clip)) {
                tvClip.setSelected(true);
                tvClip.setText(clip);
            }

            String imagePath = getIntent().getStringExtra("data_path");
            if (!TextUtils.isEmpty(imagePath)) {
                addImage(imagePath);
            }
        }

        getNetAdapter().get(ApiUrls.TOPIC_LIST_URL, new BaseApiCallback(
          getApiListener()) {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    // The TypeToken keeps the generic List<PostTopicBean> type, so Gson can build
                    // typed topic beans.
                    Type type = new TypeToken<Result<List<PostTopicBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Result<List<PostTopicBean>> result = gson.fromJson(body, type);
                    String msg = result.getMsg() == null ? "" : result.getMsg();
                    if ((result.getData() != null) && "000000".equals(result.getResult())) {
                        // Clears the tag list and rebuilds one view per topic. The loop index
                        // becomes each view's id and its position in tags.
                        tags.clear();
                        topics = result.getData();
                        for (int i = 0; i < result.getData().size(); i++) {
                            TextView txt = createTopicView(i, result.getData().get(i));
                            tags.add(txt);
                        }
                    } else {
                        showToast(msg, 2000);
                    }
                } catch (Exception ex) {
                }
            }
        });

        displayMetrics = getResources().getDisplayMetrics();

        // This first item has no path, so it renders as the body text box and stays at position 0.
        PostContentBean content = new PostContentBean();
        contentAdapter.addData(content);
    }

    public final TextView createTopicView(int id, PostTopicBean item) {
        TextView mynew = new TextView(PublishPostActivity.this);
        mynew.setText(item.getTopicName());
        mynew.setId(id);
        mynew.setTextColor(getResources().getColorStateList(R.color.selector_publish_tag_text_color));
        mynew.setGravity(Gravity.CENTER);
        mynew.setBackgroundResource(R.drawable.shape_radius_30px);
        mynew.setOnClickListener(topicClickListener);
        // Pre-selects the tag whose id matches the topicId passed in the intent.
        if (TextUtils.equals(topicId, item.getId())) {
            mynew.setSelected(true);
        } else {
            mynew.setSelected(false);
        }
        // Converts dp to pixels. At a density of 2.0, height = 80 px, min width = 200 px and side
        // padding = 26 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, displayMetrics);
        mynew.setPadding(padding, 0, padding, 0);
        mynew.setMinWidth(minWidth);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        mFloatLayout.addView(mynew, lp);

        return mynew;
    }

    /**
     * Shared by every tag view and sends each click to onTopicClick.
     */
    public View.OnClickListener topicClickListener = this::onTopicClick;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Cancelled picks or captures add nothing.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 403:
                    if (data == null) {
                        return;
                    }
                    uri = data.getData();
                    // Turns the picked content URI into a file path, because image items and
                    // buildParts work with file paths.
                    String path = StringUtils2.getRealPathFromUri(mContext, uri);
                    addImage(path);
                    break;
                case 402:
                    addImage(capturePath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardWatcher != null) {
            keyboardWatcher.stopWatching();
        }
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.PUBLISH_POST;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    public class PostImageAdapter extends BaseQuickAdapter<PostContentBean, BaseViewHolder> {

        public PostImageAdapter() {
            super(R.layout.item_post_content);
        }

        @Override
        public void convert(BaseViewHolder helper, PostContentBean item) {
            // Each row is either the text box or an image with a delete icon, chosen by whether
            // the item has a path. The text box gets the opposite flag to the other two views.
            final EditText editText = helper.getView(R.id.et_content);
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // Writes each edit back into the bean, which is where isInputValid reads the
                    // body text from.
                    item.setContent(s.toString());
                    refreshState();
                }
            });
            boolean isImg = !TextUtils.isEmpty(item.getPath());
            helper.setGone(R.id.et_content, !isImg)
              .setGone(R.id.iv_delete, isImg)
              .setGone(R.id.img, isImg)
              .addOnClickListener(R.id.iv_delete);

            if (isImg) {
                CMUImageView img = helper.getView(R.id.img);

                // Loads the file with no disk or memory caching, shows a 10% thumbnail first and
                // uses a placeholder until the image is decoded.
                Glide.with(mContext)
                  .load(item.getPath())
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .skipMemoryCache(true)
                  .thumbnail(0.1f)
                  .placeholder(R.drawable.default_pic)
                  .into(img);
            }
        }
    }

}

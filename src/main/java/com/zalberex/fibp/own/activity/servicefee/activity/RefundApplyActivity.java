/*
 * Refund application screen for one ordered product: it shows the product and refund amounts from
 * the intent's bean, takes a reason, a description and up to nine pictures, then uploads the
 * pictures one at a time and submits the refund through the SubmitCallback presenter. Pictures
 * arrive from the camera (request 100) or the album (110, decoded on a pool thread and posted to
 * the handler) and leave through the delete screen (130). imagePaths, remainSize, copyImages and
 * the nine-slot view arrays are shared by these paths and must change together. Submitting needs a
 * picked reason and a supplier from onSupplierSelected and goes through a confirm dialog;
 * onSupplierSaved shows the result message and either closes the screen or re-enables submit.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.picture.PhotoAlbumActivity;
import com.zalberex.fibp.picture.PictureDeleteActivity;
import com.zalberex.fibp.picture.entity.PictureData;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.pickmenu.PickMenuBuilder;

import app.ui.dialog.MenuPopupWindow;
import app.cache.BitmapUtil2;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.log.Logger2;
import app.ui.MessageDialog;
import app.stats.TalkingDataReporter;
import app.servicefee.callback.SupplierCallback;
import servicefee.orders.presenter.SubmitCallback;
import app.api.ApiUrls;
import app.account.cancel.pickmenu.PickMenuHelper;
import app.core.lib.permission.PermissionHelper;
import app.image.StorageUtils;
import app.util.PhotoUtils;
import app.permission.PermissionGroups;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/money/refund")
public class RefundApplyActivity extends CMUMvpBaseActivity<SubmitCallback> implements SupplierCallback, View.OnClickListener {
    //原选择图片路径
    public String obtain;
    @BindView(R.id.sl_container)
    public ScrollView mScrollview;
    @BindView(R.id.hsv_container)
    public HorizontalScrollView mHsvContainer;

    public ProductOrderBean.ListProductBean productBean;
    @BindView(R.id.iv_product)
    public CMUImageView ivProductImage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.et_refund_desc)
    public EditText etRefundDesc;
    @BindView(R.id.tv_refund_reason)
    public TextView tvRefundReason;
    @BindView(R.id.tv_return_money_desc)
    public TextView tvReturnMoneyDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_quantity)
    public TextView tvQuantity;
    @BindView(R.id.tv_return_money)
    public TextView tvReturnMoney;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    public SupplierBean supplier;
    /**
     * Read from the key_deliver_status extra, false when absent; it picks which confirm dialog the
     * submit click shows.
     */
    public boolean deliverStatus;
    /**
     * Index into the refund_reason array of the chosen reason, -1 until one is picked; it is
     * handed back to the picker as its default index.
     */
    public int reasonPos = -1;
    /**
     * The four nine-element view arrays and the five id arrays below are indexed by picture slot:
     * element i of each belongs to slot i, and initView fills the views from the matching id
     * arrays.
     */
    public ImageView[] mIvIcons = new ImageView[9];
    public RotateAnimation rotateAnimation;
    public View[] addIcons = new View[9];
    public RelativeLayout[] mRlContain = new RelativeLayout[9];
    public ImageView[] animationImageViews = new ImageView[9];

    public int[] imageViewRids = new int[]{R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3,
            R.id.iv_icon4, R.id.iv_icon5, R.id.iv_icon6, R.id.iv_icon7, R.id.iv_icon8,
            R.id.iv_icon9

    };
    /**
     * Overlay ids; an overlay is shown over every filled slot when an upload run starts and hidden
     * slot by slot as each upload succeeds.
     */
    public int[] mAddIconIds = new int[]{
            R.id.iv_icon_layer1, R.id.iv_icon_layer2, R.id.iv_icon_layer3,
            R.id.iv_icon_layer4, R.id.iv_icon_layer5, R.id.iv_icon_layer6,
            R.id.iv_icon_layer7, R.id.iv_icon_layer8, R.id.iv_icon_layer9
    };

    /**
     * Spinner images; the one on the slot being uploaded carries the rotate animation.
     */
    public int[] loadImages$id = new int[]{R.id.iv_animation1, R.id.iv_animation2, R.id.iv_animation3,
            R.id.iv_animation4, R.id.iv_animation5, R.id.iv_animation6, R.id.iv_animation7,
            R.id.iv_animation8, R.id.iv_animation9};

    /**
     * The bg_addN views, shown behind the slot that currently acts as the add button.
     */
    public int[] addView$id = new int[]{R.id.bg_add1, R.id.bg_add2, R.id.bg_add3,
            R.id.bg_add4, R.id.bg_add5, R.id.bg_add6, R.id.bg_add7,
            R.id.bg_add8, R.id.bg_add9};

    public int[] containerIds = new int[]{
            R.id.rl_contain1, R.id.rl_contain2, R.id.rl_contain3,
            R.id.rl_contain4, R.id.rl_contain5, R.id.rl_contain6,
            R.id.rl_contain7, R.id.rl_contain8, R.id.rl_contain9
    };

    /**
     * Local file paths of the chosen pictures in slot order; its size is the number of filled
     * slots, and the slot at that index is the add button.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Server paths returned by the uploads, in upload order; cleared at the start of each upload
     * run and joined with commas for the submit call.
     */
    public List<String> mUpPicPath = new ArrayList<>();
    /**
     * Free slots, counting pictures picked but not yet decoded; the album is limited to it, and 9
     * - remainSize is the picture count the handler waits for before enabling submit again.
     */
    public int remainSize = 9;
    /**
     * The single popup kept so showRefundPopup can dismiss it before showing a new one.
     */
    public MenuPopupWindow popupWindow = null;
    /**
     * Created with the activity, so its messages are handled on the main thread;
     * decodeAndAddPicture posts to it from the pool thread, and the view changes happen here.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 500: a picked picture, decoded; it fills its slot (arg1, its place in imagePaths when
            // it was added, as later ones may be added on the pool's thread meanwhile) and the slot
            // after it becomes the add button: it and its bg_addN, the add picture behind its empty
            // icon, are shown (a deletion clears the icons and hides the slots past the add slot).
            // The second and third rows show once a slot of theirs is in use.
            if (msg.what != 500) {
                return;
            }
            int slot = msg.arg1;
            mIvIcons[slot].setImageBitmap((Bitmap) msg.obj);
            mRlContain[slot].setVisibility(View.VISIBLE);
            if (slot + 1 < mRlContain.length) {
                addIcons[slot + 1].setVisibility(View.VISIBLE);
                mRlContain[slot + 1].setVisibility(View.VISIBLE);
            }
            rootLayout.setVisibility(imagePaths.size() >= 3 ? View.VISIBLE : View.GONE);
            rootLayout_two.setVisibility(imagePaths.size() >= 6 ? View.VISIBLE : View.GONE);
            // the last of the pictures picked is decoded: submit, disabled meanwhile, is offered again
            if (imagePaths.size() == 9 - remainSize) {
                tvSubmit.setEnabled(true);
            }
        }

        ;
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_apply;
    }

    @Override
    public SubmitCallback createPresenter() {
        return new SubmitCallback(this);
    }

    @Override
    public void onSupplierSelected(SupplierBean supplierBean) {
        // A null supplier means no return address: submit is disabled and greyed out, and the
        // submit click checks supplier again before confirming.
        this.supplier = supplierBean;
        if (supplier == null) {
            showToast("商家暂未维护收货地址", 0);
            tvSubmit.setEnabled(false);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.bg_next_step_unable));
        }
    }

    @Override
    public void onSupplierSaved(String ertCode, String errMsg) {
        showToast(errMsg, 2000);
        // Only these two codes close the screen; any other code keeps it open after the toast and
        // offers submit again, so the user can try again.
        if ("000000".equals(ertCode) || "222222".equals(ertCode)) {
            finish();
        } else {
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the order id to the presenter; without a product nothing is requested, and
        // initView closes the screen.
        if (null != productBean)
            presenter.onSubmitSuccess(productBean.getOrderId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are already set during whatever
        // setup the base class runs.
        productBean = (ProductOrderBean.ListProductBean) getIntent().getSerializableExtra("intent_key_bean");
        deliverStatus = getIntent().getBooleanExtra("key_deliver_status", false);
        super.onCreate(savedInstanceState);
        setTitleTxt(getString(R.string.refund_title));

    }

    @Override
    public void initView() {
        super.initView();
        // Without the product bean nothing can be shown or submitted, so the screen closes.
        if (null == productBean) {
            finish();
            return;
        }
        ivProductImage.setImageUrl(productBean.getMainPath());
        tvTitle.setText(productBean.getProductName());
        tvDesc.setText(StringUtils2.isEmpty(productBean.getAttrDesc()) ? "" : String.format(getString(R.string.refund_top_desc), productBean.getAttrDesc()));
        // Unparseable money strings count as 0. With a delivery fee, e.g. amount "20" and
        // deliverMoney "5", the text is formatted with both numbers (20.0 and 5.0); with "0" or an
        // empty fee only the amount is used.
        if (StringUtils2.parseFloat(productBean.getDeliverMoney(), 0.0F) > 0) {
            tvReturnMoneyDesc.setText(String.format(getString(R.string.refund_return_money), StringUtils2.parseFloat(productBean.getAmount(), 0.0F), StringUtils2.parseFloat(productBean.getDeliverMoney(), 0.0F)));
        } else {
            tvReturnMoneyDesc.setText(String.format(getString(R.string.refund_money), StringUtils2.parseFloat(productBean.getAmount(), 0.0F)));
        }
        tvPrice.setText(String.format(getString(R.string.refund_price), StringUtils2.parseFloat(productBean.getPrice(), 0.0F)));
        tvQuantity.setText(String.format(getString(R.string.refund_quantity), productBean.getQuantity()));
        tvReturnMoney.setText(String.format(getString(R.string.refund_price), StringUtils2.parseFloat(productBean.getAmount(), 0.0F)));
        // Binds slot i's icon, spinner, add background and container from the parallel id arrays;
        // only the icon gets the click listener, which onClick maps back to slot i.
        for (int i = 0; i < mIvIcons.length; i++) {

            mIvIcons[i] = (ImageView) findViewById(imageViewRids[i]);
            animationImageViews[i] = (ImageView) findViewById(loadImages$id[i]);

            mIvIcons[i].setOnClickListener(this);

            addIcons[i] = findViewById(addView$id[i]);

            mRlContain[i] = (RelativeLayout) findViewById(containerIds[i]);
        }

        rootLayout = (LinearLayout) findViewById(R.id.theflea_icons2_rl);
        rootLayout_two = (LinearLayout) findViewById(R.id.theflea_icons3_rl);

        // Returning false leaves every editor action to the default handling.
        etRefundDesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });


    }

    public LinearLayout rootLayout;
    public LinearLayout rootLayout_two;

    public final void openPictureDelete(int position) {
        // The slot at index imagePaths.size() is the add button, so tapping it opens the photo
        // menu; a filled slot opens the delete screen with all paths and the tapped index (result
        // 130); a slot past the add slot does nothing.
        if (imagePaths.size() == position) {
            showAddPhotoMenu();
        } else if (position < imagePaths.size()) {
            // 删图
            ArrayList<PictureData> pictures = new ArrayList<PictureData>();
            for (int i = 0; i < imagePaths.size(); i++) {
                PictureData info = new PictureData();
                info.setFileAndType(imagePaths.get(i), 2);
                pictures.add(info);
            }

            Intent intent = new Intent(this, PictureDeleteActivity.class);
            intent.putParcelableArrayListExtra("pictures", pictures);
            intent.putExtra("index", position);
            startActivityForResult(intent, 130);
        }
    }

    /**
     * Joins with commas and no trailing separator: ["a","b"] gives "a,b", and an empty list gives
     * an empty string.
     */
    public final String joinWithComma(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i));
            if (i < list.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    public final void decodeAndAddPicture(String path) {
        try {
            // The first decode only reads the size; the sample size is width / 200 rounded down
            // and at least 1, so a 1000-pixel-wide picture gets 5 and a 150-wide one gets 1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            options.inSampleSize = outWidth / 200 > 0 ? outWidth / 200 : 1;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An error thrown while decoding is caught below before the path is added. copyImages
            // marks the set as changed so the next submit uploads again, and arg1 carries the new
            // picture's index, which is the slot the handler fills.
            imagePaths.add(path);
            copyImages = true;
            handler.obtainMessage(500, imagePaths.size() - 1, 0, bitmap).sendToTarget();
        } catch (OutOfMemoryError e) {
            Logger2.logError("TheFleaReleaseActivity OutOfMemoryError :" + e.toString(), e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void uploadPhotos(final String[] paths) {
        // A single pool task decodes all picked paths in order off the main thread, and each
        // decoded path posts its own 500 message.
        StringUtils2.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    decodeAndAddPicture(path);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Icons 1 to 9 map to slots 0 to 8.
        switch (v.getId()) {
            case R.id.iv_icon1:
                openPictureDelete(0);
                break;
            case R.id.iv_icon2:
                openPictureDelete(1);
                break;
            case R.id.iv_icon3:
                openPictureDelete(2);
                break;
            case R.id.iv_icon4:
                openPictureDelete(3);
                break;
            case R.id.iv_icon5:
                openPictureDelete(4);
                break;
            case R.id.iv_icon6:
                openPictureDelete(5);
                break;
            case R.id.iv_icon7:
                openPictureDelete(6);
                break;
            case R.id.iv_icon8:
                openPictureDelete(7);
                break;
            case R.id.iv_icon9:
                openPictureDelete(8);
                break;
            default:
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Camera result: the photo was written to obtain. It is decoded here on the main
            // thread, the rows are sized for the new count, and the scroll to the bottom runs 800
            // ms later.
            if (requestCode == 100) {
                remainSize--;
                decodeAndAddPicture(obtain);
                updateIconRows(imagePaths.size());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.fullScroll(ScrollView.FOCUS_DOWN);


                    }
                }, 800);
            } else if (requestCode == 130) {
                // leftData holds the slot indexes removed in the delete screen. remainSize regains
                // one slot per index and the rows are sized for the count left, before
                // removeImageAt shifts the pictures for each index in the order given.
                ArrayList<Integer> arrayList = data.getIntegerArrayListExtra("leftData");
                if (arrayList != null) {
                    remainSize += arrayList.size();
                    updateIconRows(imagePaths.size() - arrayList.size());
                    for (int i = 0; i < arrayList.size(); i++) {
                        removeImageAt(arrayList.get(i));
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 800);
                }
            } else if (requestCode == 110) {
                // Album result: with 2 pictures already and 3 picked, remainSize becomes 9 - 2 - 3
                // = 4 and the rows are sized for 5. Submit stays disabled until the handler sees
                // imagePaths reach 9 - 4 = 5.
                if (data != null) {
                    String[] photoPath = data.getStringArrayExtra("photo_list");
                    remainSize = (9 - imagePaths.size()) - photoPath.length;
                    updateIconRows(imagePaths.size() + photoPath.length);
                    tvSubmit.setEnabled(false);
                    uploadPhotos(photoPath);
                }
            }
        }
    }

    @OnClick({R.id.rl_refund_reason, R.id.tv_submit, R.id.rl_refund_area})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_refund_area:
                // The description field is made focusable and focused before the soft keyboard is
                // asked for it.
                etRefundDesc.requestFocus();
                etRefundDesc.setFocusable(true);
                etRefundDesc.setFocusableInTouchMode(true);
                etRefundDesc.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etRefundDesc, 0);
                break;
            case R.id.rl_refund_reason:
                // The keyboard is hidden before the picker opens. A pick stores both the index,
                // used as the default next time, and the shown text, which the submit click
                // checks.
                String[] items = getResources().getStringArray(R.array.refund_reason);
                InputMethodManager imm = (InputMethodManager) tvSubmit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvSubmit.getWindowToken(), 0);//强制隐藏键盘
                showReasonPicker(Arrays.asList(items), new PickMenuHelper.PickMenuListener() {
                    @Override
                    public void onPick(int offset) {
                        reasonPos = offset;
                        tvRefundReason.setText(items[offset]);
                    }
                }, reasonPos);
                break;
            case R.id.tv_submit:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5061001", "我的-电商订单-申请退款-提交申请", "");
                // The reason is checked by its shown text, so a reason must be picked first; a
                // supplier set by onSupplierSelected is then required before the confirm dialog
                // opens.
                if (StringUtils2.isEmpty(tvRefundReason.getText().toString())) {
                    showToast("请选择退货原因", 2000);
                    return;
                }
                if (supplier != null) {
                    showConfirmDialog(supplier);
                } else {
                    showToast("商家暂未维护收货地址", 0);
                }
                break;
            default:
                break;
        }
    }

    public final void showAddPhotoMenu() {
        showRefundPopup("6", new MenuPopupWindow.OnMenuItemClickListener() {
            @Override
            public void onItemClick(MenuPopupWindow popupWindow, View v, int position) {
                // Item 0 takes a picture with the camera (result 100, written to obtain) and item 1
                // picks from the album (result 110, up to the free slots); the menu is dismissed
                // either way, so 取消 only dismisses it.
                switch (position) {
                    case 0:
                        requestPermissionsEx(new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                // A full denial opens the permission manager dialog; a partial one
                                // shows the rationale.
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(RefundApplyActivity.this, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(RefundApplyActivity.this, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                // Without an available camera nothing happens. Otherwise the photo
                                // goes to a new timestamped file under StorageUtils.imageDir,
                                // whose path is kept in obtain for result 100, and the camera app
                                // gets write permission on its URI.
                                if (PermissionHelper.isCameraAvailable()) {
                                    new File(StorageUtils.imageDir).mkdirs();
                                    obtain = StorageUtils.imageDir + File.separator + System.currentTimeMillis() + "refund.jpg";
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.getUriFromPath(RefundApplyActivity.this, obtain));
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivityForResult(intent, 100);
                                }
                            }
                        }, PermissionGroups.cameraPermissions);
                        break;
                    case 1:
                        requestPermissionsEx(new PermissionActivity.PermissionListener() {

                            @Override
                            public void onPermissionDenied(String[] deniedPermissions, boolean isFullyDenied) {
                                if (isFullyDenied) {
                                    showPermissionManagerDialog(RefundApplyActivity.this, deniedPermissions);
                                } else {
                                    showRationaleMsgDialog(RefundApplyActivity.this, deniedPermissions);
                                }
                            }

                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(RefundApplyActivity.this, PhotoAlbumActivity.class);
                                // The album may pick no more pictures than there are free slots.
                                intent.putExtra("choose_max_size", remainSize);
                                startActivityForResult(intent, 110);
                            }
                        }, PermissionGroups.storagePermissions);
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }

    public void showRefundPopup(String themeStyle, MenuPopupWindow.OnMenuItemClickListener listener) {
        // Any showing popup is dismissed before the field is replaced, so only the newest one
        // stays open; it is anchored at the bottom center over the scroll view.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow = new MenuPopupWindow(this, themeStyle, listener);
        popupWindow.showAtLocation(mScrollview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public final void showConfirmDialog(final SupplierBean supplier) {
        MessageDialog messageDialog;
        // With deliverStatus the dialog is type 1 with a confirm question; otherwise it is type 3
        // with no content text set here. In both cases the negative button's listener is what
        // submits.
        if (deliverStatus) {
            messageDialog = new MessageDialog(this, 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };

            messageDialog.setContentText(String.format("确定要申请退款吗?"));

        } else {
            messageDialog = new MessageDialog(this, 3) {
                @Override
                public View createContentView() {
                    return null;
                }
            };

        }
        messageDialog.setContentColor(R.color.color_85000000);
        messageDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
            }
        });
        messageDialog.show();
    }

    public final void submitRefund() {
        // Submit stays disabled for the whole run; onSupplierSaved re-enables it when the code is
        // not one of its closing codes.
        tvSubmit.setEnabled(false);
        // copyImages is true when the pictures changed since the last upload run. In that case
        // every picture is uploaded again from index 0, and the submit call happens after the last
        // upload succeeds.
        if (imagePaths.size() > 0 && copyImages) {
            currentUploadIndex = 0;
            mUpPicPath.clear();
            mScrollview.smoothScrollTo(0, mScrollview.getChildAt(0).getHeight());
            uploadCurrentImage();
            startUploadAnimation();
            copyImages = false;
        } else {
            // With no pictures (an empty joined string), or none changed since the last upload
            // run, the refund is submitted at once with the paths already in mUpPicPath.
            String desc = etRefundDesc.getText().toString().trim();
            presenter.submitRefund(productBean.getOrderId(), tvRefundReason.getText().toString(), desc, joinWithComma(mUpPicPath));
        }
    }

    public final void startUploadAnimation() {
        // The animation makes a full turn about the view's center every 2000 ms and repeats 100
        // times; it is shared by each slot's spinner in turn, while overlays are shown on every
        // filled slot.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(100);
        rotateAnimation.startNow();
        animationImageViews[currentUploadIndex].setImageResource(R.mipmap.icons_btn_animation);
        animationImageViews[currentUploadIndex].setAnimation(rotateAnimation);
        for (int i = 0; i < imagePaths.size(); i++) {
            findViewById(mAddIconIds[i]).setVisibility(View.VISIBLE);
        }
    }

    public final void removeImageAt(int index) {
        // Shifts each drawable after index back one slot and clears the slot it came from; slot 8
        // has no next slot and is just cleared. Example: with 4 pictures, removing index 1 moves 2
        // to 1, 3 to 2 and the empty 4 to 3, leaving slot 4 cleared.
        for (int j = index; j < imagePaths.size(); j++) {
            if (j == 8) {
                //如果 移动的是第九个 那就直接删掉，其他不用动
                mIvIcons[j].setImageDrawable(null);
            } else {
                //如果不是第九个 移动后面的向上覆盖 然后删除最下面的，拿他的限制来限制顶图
                mIvIcons[j].setImageDrawable(mIvIcons[j + 1].getDrawable());
                mIvIcons[j + 1].setImageDrawable(null);
            }
        }
        // Once the path is removed, slots past the new add slot (index imagePaths.size()) are
        // hidden with their add backgrounds; e.g. with 3 left, slots 4 to 8 are hidden and slot 3
        // stays as the add button.
        imagePaths.remove(index);
        copyImages = true;
        for (int i = 8; i > imagePaths.size(); i--) {
            addIcons[i].setVisibility(View.GONE);
            mRlContain[i].setVisibility(View.GONE);
        }
    }

    /**
     * Index in imagePaths of the picture being uploaded, which is also the slot whose spinner
     * runs.
     */
    public int currentUploadIndex;

    public final void uploadCurrentImage() {
        try {
            ByteArrayOutputStream baos = BitmapUtil2.compressFileToStream(imagePaths.get(currentUploadIndex), 1024 * 100);//压缩成小于或等于100k
            // The picture at currentUploadIndex is sent as the multipart field upfile, named
            // file.jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData("upfile", "file.jpg", RequestBody.create(MediaType.parse("image/jpg"), baos.toByteArray()));

            ApiClient.getInstance().getService().uploadFile(ApiUrls.UPLOAD_FILE, body, new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String content) {
                    Logger2.logDebug("resp:" + content);
                    if (!StringUtils2.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Only code "200" advances: the returned data path is stored, this
                            // slot's spinner and overlay are hidden, and the next picture is
                            // uploaded with the spinner moved to it. After the last one, the
                            // refund is submitted with the comma-joined paths. Any other code, an
                            // empty body or unparsable JSON ends the run without submitting.
                            if ("200".equals(jsonObject.optString("code"))) {
                                String filePath = jsonObject.optString("data");
                                mUpPicPath.add(filePath);
                                animationImageViews[currentUploadIndex].setAnimation(null);
                                animationImageViews[currentUploadIndex].setVisibility(View.GONE);
                                findViewById(mAddIconIds[currentUploadIndex]).setVisibility(View.GONE);
                                currentUploadIndex++;
                                if (currentUploadIndex < imagePaths.size()) {
                                    uploadCurrentImage();
                                    animationImageViews[currentUploadIndex].setImageResource(R.mipmap.icons_btn_animation);
                                    animationImageViews[currentUploadIndex].setAnimation(rotateAnimation);
                                } else {
                                    String desc = etRefundDesc.getText().toString().trim();
                                    if (presenter != null) {
                                        presenter.submitRefund(productBean.getOrderId(), tvRefundReason.getText().toString(), desc, joinWithComma(mUpPicPath));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If compressing or building the request throws, the error is printed and nothing is
            // uploaded.
            e.printStackTrace();
        }
    }

    /**
     * Set whenever imagePaths changes and cleared when an upload run starts; submitRefund uses it
     * to decide whether to upload again.
     */
    public boolean copyImages;

    public final void updateIconRows(final int picSize) {
        // Slots fill three per row, so the second row shows from 3 pictures and the third from 6;
        // e.g. 4 shows only the second row. The count passed may include pictures not yet decoded,
        // so the rows are sized ahead of the handler.
        if (picSize > 5) {
            rootLayout_two.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
        } else if (picSize > 2) {
            rootLayout.setVisibility(View.VISIBLE);
            rootLayout_two.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.GONE);
            rootLayout_two.setVisibility(View.GONE);
        }
    }

    public final void showReasonPicker(List<String> items, PickMenuHelper.PickMenuListener listener, int defaultIndex) {
        // A single-select picker that uses the refund layouts for its title and items;
        // defaultIndex preselects the previous pick.
        PickMenuHelper.with(this)
                .setSelectMode(PickMenuBuilder.SelectMode.singleSelect)
                .setTitleRes(R.layout.pickpopup_layout_refund)
                .setTextColor(R.layout.pickpopup_refund_single_confirm_item)
                .setItems(items)
                .setDefaultIndex(defaultIndex)
                .setOnItemClickListener(listener)
                .build()
                .show();
    }


}

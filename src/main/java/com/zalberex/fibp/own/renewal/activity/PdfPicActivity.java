/*
 * Shows the policy PDF for the slip passed in the intent and lets the user share it. initData sets
 * the share button's visibility from a policy flag, the slip source and the user's agent and
 * contract status, then asks for storage permission. Once permission is granted,
 * requestPdfByProduct posts the slip fields. parsePdfResponse then decodes the Base64 reply,
 * writes it to a file named after the order number and loads that file into the viewer. pdfFile
 * stays null until a save succeeds, and only then does the share button get its click listener.
 */
package com.zalberex.fibp.own.renewal.activity;

import androidx.collection.ArrayMap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.zalberex.fibp.permission.PermissionActivity;
import com.zalberex.fibp.widget.view.EmptyView;
import com.github.barteksc.pdfviewer.PDFView;

import app.image.StorageUtils;
import app.renewal.slip.detail.SlipListPresenter;
import app.renewal.slip.detail.SlipListView;
import app.search.StringUtils2;
import app.permission.PermissionGroups;
import app.renewal.policy.AllRenewFragment;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.core.module.own.renewal.share.PdfShareHelper;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/insurance/pdfpic")
public class PdfPicActivity extends CMUMvpBaseActivity<SlipListPresenter> implements SlipListView, OnLoadCompleteListener, OnPageChangeListener {
    @BindView(R.id.share_icon)
    public LinearLayout share_icon;
    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.base_back)
    public LinearLayout base_back;

    /**
     * Read once in initData from the "SlipList" extra; the visibility rules and every request read
     * it.
     */
    public SlipBean.SlipListBean slipBean;

    /**
     * Fetched once when the activity object is created, whereas the request methods call
     * getUserInfo() again each time.
     */
    public final UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
    /**
     * Null until parsePdfResponse saves a file; onShareClick checks it.
     */
    public File pdfFile;

    private void onBackClick(View view){
        finish();
    }

    /**
     * Reachable only after a load, since the share listener is set in parsePdfResponse; the null
     * branch shows a toast instead.
     */
    private void onShareClick(View view){
        if (pdfFile != null) {
            PdfShareHelper.shareFile(this, pdfFile);
        } else {
            showToast("暂无可分享的保单文件", 3000);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            slipBean = (SlipBean.SlipListBean) getIntent().getSerializableExtra("SlipList");
        }
        base_back.setOnClickListener(v -> onBackClick(v));
        // Values other than "N" or "Y" match no case and leave the button as the layout set it.
        String policyFlag = AllRenewFragment.myPolicyFlag;
        switch (policyFlag) {
            // With "N", sources "P" and "G" hide the button, and any other source shows it only to
            // agents.
            case "N":
                if ("P".equals(slipBean.getSource()) || "G".equals(slipBean.getSource())) {
                    share_icon.setVisibility(View.INVISIBLE);
                } else {
                    if (userInfo.isAgentFlag()) {
                        share_icon.setVisibility(View.VISIBLE);

                    } else {
                        share_icon.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // With "Y", sources "P" and "G" show it, and so do agents. For non-agents, contract
            // identity "1" shows it unless the source is "PACX"; "0" or any other value hides it.
            case "Y":
                if ("P".equals(slipBean.getSource()) || "G".equals(slipBean.getSource())) {
                    share_icon.setVisibility(View.VISIBLE);
                } else {
                    if (userInfo.isAgentFlag()) {
                        share_icon.setVisibility(View.VISIBLE);
                    } else {
                        if ("0".equals(userInfo.getContractIdentity())) {
                            share_icon.setVisibility(View.INVISIBLE);
                        } else if ("1".equals(userInfo.getContractIdentity())) {
                            if ("PACX".equals(slipBean.getSource()))
                                share_icon.setVisibility(View.INVISIBLE);
                            else
                                share_icon.setVisibility(View.VISIBLE);
                        } else {
                            share_icon.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
        }
        // Runs on every start, and again from onRestart, so returning to the screen downloads the
        // PDF again once permission is granted.
        requestStoragePermission();
    }

    @Override
    public SlipListPresenter createPresenter() {
        return new SlipListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewlnsuer_pdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base onCreate runs.
        setHideHeader(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // The empty view starts visible and is hidden only when a non-empty PDF string arrives.
        mEmptyView.setEmptyContent(R.drawable.default_empty, "空空如也");
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        requestStoragePermission();
    }

    /**
     * 存储权限刷新
     */
    public final void requestStoragePermission() {
        requestPermissionsEx(new PermissionActivity.PermissionListener() {
            @Override
            public void onPermissionGranted() {
                requestPdfByProduct();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {

            }
        }, PermissionGroups.storagePermissions);
    }

    /**
     * Empty; the viewer calls it because the activity is passed to onLoad.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Empty; the viewer calls it because the activity is passed to onPageChange.
     */
    @Override
    public void onPageChanged(int lastPage, int currentPage) {

    }


    /**
     * The text is used only as a presence flag: null or empty shows the empty view, and anything
     * else hides it.
     */
    public void updateEmptyState(String des) {
        if (StringUtils2.isEmpty(des)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public final void requestPdfByProduct() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        // Takes characters 2 and 3 (zero-based), so "ABCDEF" gives "CD"; the key is left out when
        // the product code is empty.
        if (!TextUtils.isEmpty(slipBean.getProductCode()))
            paramMap.put("productClass", slipBean.getProductCode().substring(2, 4));
        paramMap.put("departmentCode", slipBean.getDepartmentCode());
        paramMap.put("partner", slipBean.getPartner());
        paramMap.put("policyNo", slipBean.getOrderNo());
        paramMap.put("name", slipBean.getApplicantName());
        paramMap.put("certificateType", slipBean.getApplType().trim());
        paramMap.put("certificateNo", slipBean.getApplNo().trim());
        paramMap.put("redisKey", slipBean.getRedisKey().trim());
        // The toast appears before the request is sent, whatever the outcome.
        showToast("正在下载保单请稍后", 3000);
        ApiClient.getInstance().getService().post(ApiUrls.pdfByProductUrl, paramMap,
                new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                        // An empty body leaves the screen as it was, with the empty view still
                        // showing.
                        if (!StringUtils2.isEmpty(responseBody)) {
                            parsePdfResponse(responseBody, "result", "returnPdfValue");
                        }
                    }
                }
        );
    }


    public void requestPolicyPdf() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();

        // Prefers the owner's certificate number and falls back to the insured number.
        if (!StringUtils2.isEmpty(slipBean.getOwnerCertificateNo())) {
            paramMap.put("checkNo", slipBean.getOwnerCertificateNo());
        } else {
            paramMap.put("checkNo", slipBean.getInsuNo());
        }
        paramMap.put("documentNo", slipBean.getOrderNo());
        paramMap.put("vehicleFrameNo", slipBean.getVehicleFrameNo());
        paramMap.put("vehicleLicenseNO", slipBean.getVehicleLicenseCode());
        paramMap.put("redisKey", slipBean.getRedisKey().trim());
        paramMap.put("userId", CMUApplication.getInstance().getUserInfo().getUserId());
        showToast("正在下载保单请稍后", 3000);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.policyPdfUrl, paramMap,
                new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                        if (!StringUtils2.isEmpty(responseBody)) {
                            // This endpoint reports status under "responseCode" and the file under
                            // "policyPdf".
                            parsePdfResponse(responseBody, "responseCode", "policyPdf");
                        }

                    }
                }
        );
    }

    public void requestPdfStream() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("policyNo", slipBean.getOrderNo());
        paramMap.put("userId", CMUApplication.getInstance().getUserInfo().getUserId());
        showToast("正在下载保单请稍后", 3000);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.pdfStreamUrl, paramMap,
                new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                        if (!StringUtils2.isEmpty(responseBody)) {
                            // This endpoint returns the file under "pdfStream".
                            parsePdfResponse(responseBody, "result", "pdfStream");
                        }
                    }
                }
        );
    }

    public void requestFileContent() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("policyNo", slipBean.getOrderNo());
        paramMap.put("userId", CMUApplication.getInstance().getUserInfo().getUserId());
        showToast("正在下载保单请稍后", 3000);
        ApiClient.getInstance().getService().jsonPost(ApiUrls.fileContentUrl, paramMap,
                new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                        if (!StringUtils2.isEmpty(responseBody)) {
                            // This endpoint returns the file under "fileContent".
                            parsePdfResponse(responseBody, "result", "fileContent");
                        }
                    }
                }
        );
    }

    /**
     * The status and data keys differ per endpoint, but each path needs the status to equal
     * "000000" and the file to be inside the "data" object. Success with an empty file string
     * changes nothing on screen.
     */
    public final void parsePdfResponse(String responseBody, String statusKey, String dataKey) {
        try {
            String msg = "responseBody==>" + responseBody;
            JSONObject jsonObject = new JSONObject(responseBody);
            if ("000000".equals(jsonObject.optString(statusKey))) {
                JSONObject data = jsonObject.getJSONObject("data");
                String pdfBase64 = data.optString(dataKey);
                if (!StringUtils2.isEmpty(pdfBase64)) {
                    // Hides the empty view before saving; if the save throws, the catch shows it
                    // again.
                    updateEmptyState(pdfBase64);
                    // Writes to <external dir>/Download/<orderNo>.pdf, so order "P1" goes to
                    // ".../Download/P1.pdf", and a later download of the same order overwrites it.
                    pdfFile = saveBase64Pdf(pdfBase64, StorageUtils.getExternalDir(getApplicationContext(), null).getPath() + "/Download/" + slipBean.getOrderNo() + ".pdf");

                    // Vertical scrolling from page 0 with double tap off; load and page events go
                    // to this activity's empty callbacks.
                    pdfView.fromFile(pdfFile)
                            .enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(false)
                            .defaultPage(0)
                            .onLoad(this)
                            .onPageChange(this)
                            .enableAnnotationRendering(true)
                            .password("")
                            .scrollHandle(null)
                            .enableAntialiasing(true)
                            .spacing(0)
                            .load();
                    // The share action is wired only after a file was saved and handed to the
                    // viewer.
                    share_icon.setOnClickListener(view -> onShareClick(view));
                }
            } else {
                updateEmptyState("");
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                updateEmptyState("");
            } catch (Exception e1) {
                e1.printStackTrace();
                updateEmptyState("");
            }
        }
    }

    /**
     * 储存BASE64转化的PDF
     */
    public File saveBase64Pdf(String base64, String filePath) {
        // Decodes the whole string in memory, then copies it to the file through a 1024-byte
        // buffer.
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File file = new File(filePath);

        try {
            // android.util.Base64 throws IllegalArgumentException on malformed input, which the
            // catch below wraps.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            bis = new BufferedInputStream(bais);
            // Missing parent folders are created before the file is opened.
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            byte[] buff = new byte[1024];
            int index = -1;
            while ((index = bis.read(buff)) != -1) {
                bos.write(buff, 0, index);
            }
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked, so parsePdfResponse's catch shows the empty view and pdfFile
            // keeps its old value.
            throw new RuntimeException(e);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                // An IOException while closing is only printed; the file is still returned.
                e.printStackTrace();
            }
        }
        // The File is returned only when decoding and writing succeeded; otherwise the error is
        // rethrown unchecked.
        return file;
    }


}

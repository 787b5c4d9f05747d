/*
 * Shows pairs of suspected duplicate customers and merges a pair once the user confirms. The whole
 * list comes from one endpoint as a JSON array, is parsed with Gson into AutoMergeBean rows and is
 * handed to handleData. A dismissible header is attached above the rows only when the list is
 * non-empty. The list loads when initView finishes and again on every onResume, so coming back
 * from another screen replaces the data. Tapping a row's merge button opens a confirm dialog, and
 * confirming posts that pair's two ids; on the expected result code the row is removed locally.
 */
package com.zalberex.fibp.customercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.adapter.AutoMergeAdapter;
import com.zalberex.fibp.customercenter.bean.AutoMergeBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.stats.TalkingDataReporter;
import app.track.aop.ScreenLifecycleAspect;
import app.api.ApiUrls;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.search.StringUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/auto_merge")
public class AutoMergeActivity extends CMURecycleActivity implements AdapterItemClickListener {

    /**
     * Created in createAdapter; every list read and write in this activity goes through this
     * field.
     */
    public AutoMergeAdapter mergeAdapter;
    // Join point of onResume, handed to the screen lifecycle aspect
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Cleared when the header's close icon is tapped, and never set back to true in this class, so
     * later loads stop re-adding the header.
     */
    public boolean headerVisible = true;
    /**
     * Inflated with no parent, so getParent() stays null until the adapter attaches it; the check
     * before addHeaderView depends on that.
     */
    public View headerView;

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onResume builds a join point
        // from it.
        ajc$preClinit();
    }


    /**
     * The page number is ignored: the endpoint returns the full list, so every call is a reload.
     */
    @Override
    public void loadDataPage(int p, boolean refresh) {
        loadCustomers(refresh);
    }

    public void loadCustomers(final boolean refresh) {
        String url = ApiUrls.AUTO_MERGE_LIST_URL;
        // The request carries no parameters, so each call fetches the same full list; refresh is
        // only passed on to handleData.
        ApiClient.getInstance().getService().get(url, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(body);
                    Gson gson = new Gson();
                    // The body is parsed twice: first as a JSONArray, which throws JSONException
                    // for anything that is not an array, then by Gson from the re-serialized text
                    // into the bean list.
                    List<AutoMergeBean> autoMergeBeans = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<AutoMergeBean>>() {
                    }.getType());
                    // An empty list never gets the header.
                    if (autoMergeBeans.size() != 0) {
                        // the first load and onResume both answer; the header goes in once
                        if (headerVisible && headerView.getParent() == null) {
                            mergeAdapter.addHeaderView(headerView);
                        }
                    }
                    // Empty lists reach handleData too, together with the refresh flag.
                    handleData(refresh, autoMergeBeans, 0);
                } catch (JSONException e) {
                    // A malformed body is only logged; neither handleData nor setupRefresh is
                    // reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String httpCode, String code, String message) {
                super.onError(httpCode, code, message);
                // After the default error handling, setupRefresh is called and the current rows
                // stay as they were.
                setupRefresh();
            }

            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                setupRefresh();
            }
        });
    }

    /**
     * position is the adapter index captured when the merge button was tapped; the same index is
     * used to remove the row after the server answers.
     */
    public final void mergeItem(final int position) {
        AutoMergeBean bean = mergeAdapter.getData().get(position);
        // Both ids are sent as numbers, so each string must parse as a long; for a wxCid of "12"
        // and an odCid of "34" the body is {"ids":[12,34]}, with the wx id first.
        final long wxCid = Long.parseLong(bean.getWxCid());
        final long odCid = Long.parseLong(bean.getOdCid());
        mergeAdapter.notifyDataSetChanged();

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(wxCid);
        jsonArray.put(odCid);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("ids", jsonArray);
        String url = ApiUrls.MERGE_CUSTOMERS_URL;
        ApiClient.getInstance().getService().jsonPost(url, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String result = jsonObject.optString("result");
                    // Only this exact result string counts as success; any other value, or a
                    // missing result, leaves the row in place and shows no message.
                    if ("000000".equals(result)) {
                        mergeAdapter.remove(position);
                        // Once the last pair is removed, initData is called instead of leaving the
                        // adapter empty.
                        if (mergeAdapter.getData().isEmpty()) {
                            initData();
                        }
                        Toast.makeText(AutoMergeActivity.this, "合并成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String httpCode, String code, String message) {
                super.onError(httpCode, code, message);
                // Server errors and transport failures show the callback's message and keep the
                // row, so its merge button can be tapped again.
                Toast.makeText(AutoMergeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable e, String msg) {
                super.onException(e, msg);
                Toast.makeText(AutoMergeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        headerView = this.getLayoutInflater().inflate(R.layout.item_merge_customer_header, null);
        ImageView closeImage = headerView.findViewById(R.id.iv_merge_close);
        mergeAdapter.setHeaderAndEmpty(true);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "531030402", "我的-客户中心-客户通讯录-合并疑似重复客户-关闭提示", "");
                // The flag stops a second removal of the same header view.
                if (headerVisible) {
                    mergeAdapter.removeHeaderView(headerView);
                    headerVisible = false;
                }
            }
        });
        mergeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int i = view.getId();
                // Only the merge button reacts; any other child view click falls through.
                if (i == R.id.bt_customer) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "531030403", "我的-客户中心-客户通讯录-合并疑似重复客户-合并客户", "");
                    final MessageDialog dialog = new MessageDialog(AutoMergeActivity.this, 1) {
                        @Override
                        public View createContentView() {
                            return null;
                        }
                    };
                    dialog.setContentText("确定合并选中的客户吗？");
                    // The labels are swapped relative to the listener names: the positive button
                    // carries the cancel text and only dismisses, while the negative button
                    // carries the confirm text and runs the merge.
                    dialog.setPositiveText("取消");
                    dialog.setNegativeText("确定");
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "53103040301", "我的-客户中心-客户通讯录-合并疑似重复客户-合并客户-确认合并", "否");
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "53103040301", "我的-客户中心-客户通讯录-合并疑似重复客户-合并客户-确认合并", "是");
                            mergeItem(position);
                        }
                    });
                    dialog.show();
                }
            }
        });
        // This load and onResume's load both use refresh true, so whichever answers last sets the
        // rows.
        loadDataPage(0, true);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // mergeAdapter is set only here, and initView uses it right after super.initView(), so
        // this method must have run by then.
        mergeAdapter = new AutoMergeAdapter(R.layout.item_merge_customer);
        return mergeAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("合并客户");
        // The right button opens the list of customers already merged; see onRightClick.
        showOrHideRightBt(true);
        setRightBtnText("已合并客户");
        // Registers the empty onItemClick, so tapping a row body does nothing; merging goes
        // through the child click on bt_customer.
        setOnItemClick(this);
        setRefreshing(false);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onResume() {
        // The join point is made before super.onResume, so the finally block can hand it to the
        // aspect even if the body throws.
        JoinPoint factory = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            super.onResume();
            // the list comes whole each time, so coming back replaces it rather than adding it again
            loadCustomers(true);
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(factory);
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "531030401", "我的-客户中心-客户通讯录-合并疑似重复客户-已合并客户", "");
        Router2.getInstance().build("/customer/unbind").navigate(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, Object data) {

    }

    /**
     * Builds the static join point that describes onResume's execution; onResume makes a join
     * point from it on each call.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("AutoMergeActivity.java", AutoMergeActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.customercenter.activity.AutoMergeActivity", "", "", "", "void"), 200);
    }
}

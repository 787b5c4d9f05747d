/*
 * Shows the user's contact tags in a pull-to-refresh list, titling each with its name plus, when
 * non-zero, the count of its members still found among locally loaded customers. loadData posts to
 * the tag-list endpoint, parses the data array with Gson and passes it to processTags, which loads
 * customers asynchronously and filters members in setCustomers before handing the list to the
 * adapter on the UI thread. The header row opens the tag editor to create a tag, and a tap opens
 * it for that tag; a successful return from either reloads the list. A long press on a type "1"
 * tag stores it in selectedTag and selectedPosition and offers a delete dialog, and deleteTag
 * relies on those two fields. An UpdateContactsEvent on the EventBus also reloads.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseModuleActivity;
import com.zalberex.fibp.customercenter.bean.TagBean;
import com.zalberex.fibp.customercenter.bean.TagCustomer;
import com.zalberex.fibp.customercenter.bean.UpdateContactsEvent;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.net.ssl.BaseApiCallback;
import app.customer.db.CustomerDao;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/contacts/tag_list")
public class ContactsTagActivity extends CMUBaseModuleActivity {
    @BindView(R.id.mRecycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.easyLayout)
    public EasyRefreshLayout mEasyLayout;

    /**
     * Created in initView; rows after the header come from TagBean items set in setAdapterData.
     */
    public BaseQuickAdapter<TagBean, BaseViewHolder> tagAdapter;
    /**
     * Inflated in initView and added as the adapter's header; its click starts tag creation.
     */
    public View headerView;

    private void onUpdateCancel(View view) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_del_tag_cancel), "53103060301", "我的-任务管理-客户通讯录-标签管理-删除标签-取消", "");
    }

    /**
     * Deletion reads selectedTag and selectedPosition, so it must follow the long press that set
     * them.
     */
    private void onUpdateDone(View view) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_del_tag_confirm), "53103060302", "我的-任务管理-客户通讯录-标签管理-删除标签-确定", "");

        //调用删除标签列表
        deleteTag();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contrace_tag;
    }

    @Override
    public void initView() {
        setTitleTxt("客户通讯录");

        // Needed so updateData receives UpdateContactsEvent.
        registerEventBus(this);

        // Only pull-to-refresh is used, which is why onLoadMore is left empty.
        mEasyLayout.setLoadMoreModel(LoadModel.NONE);
        mEasyLayout.setEnablePullToRefresh(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(tagAdapter = new BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_customer_contact_tag) {
            @Override
            public void convert(BaseViewHolder helper, TagBean item) {
                // A null users list counts as zero, giving the bare name; three members give
                // "Name（3）" with full-width parentheses.
                int memberCount = item.getUsersList() == null ? 0 : item.getUsersList().size();
                String title = memberCount > 0
                            ? String.format(Locale.getDefault(), "%s（%d）", item.getTagName(), memberCount)
                            : item.getTagName();

                helper.setText(R.id.item_title, title)
                        .setText(R.id.item_subtitle, item.getSubTitle())
                        .addOnLongClickListener(R.id.item_container)
                        .addOnClickListener(R.id.item_container);
            }
        });

        // Inflated with no parent and placed as the first row, ahead of every tag.
        headerView = View.inflate(this, R.layout.header_contracts_add_tag, null);
        tagAdapter.addHeaderView(headerView);
    }

    @Override
    public void initEvent() {
        mEasyLayout.addRefreshListener(new EasyRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // headerView and tagAdapter are created in initView, so initView must run before
        // initEvent.
        headerView.setOnClickListener(this::onAddTagClick);
        tagAdapter.setOnItemChildClickListener(this::onItemChildClick);
        tagAdapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
    }

    @Override
    public void loadData() {
        getNetAdapter().post(ApiUrls.URL_TAG_LIST, new BaseApiCallback(getApiListener()) {
            @Override
            public void onError(String aFinal, String msg, String exception) {
                super.onError(aFinal, msg, exception);
                showToast(exception, 2000);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    // Called first so the refresh indicator stops even if parsing below throws.
                    mEasyLayout.refreshComplete();
                    JSONObject resultJson = new JSONObject(result);
                    String msg = resultJson.optString("msg");
                    boolean success = true;
                    // Only result code "000000" counts as success; any other shows the server msg,
                    // or a default text when msg is empty.
                    if ("000000".equals(resultJson.optString("result"))) {
                        JSONArray ja = resultJson.optJSONArray("data");
                        // A missing data array becomes "[]", so Gson yields an empty list instead
                        // of failing.
                        String jsonArray = ja == null ? "[]" : ja.toString();
                        List<TagBean> tagList = new Gson().fromJson(jsonArray, new TypeToken<ArrayList<TagBean>>() {}.getType());

                        processTags(tagList);
                    } else {
                        success = false;
                    }
                    if (!success) {
                        msg = StringUtils2.isEmpty(msg) ? "获取数据失败" : msg;
                        showToast(msg, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("获取数据失败", 2000);
                }
            }
        });
    }

    public final void deleteTag() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sent as the IdLabel parameter; selectedTag must already be set by a long press.
        map.put("IdLabel", selectedTag.getTagId());

        getNetAdapter().get(ApiUrls.URL_DELETE_TAG, map, new BaseApiCallback(getApiListener()) {
            @Override
            public void onError(String aFinal, String msg, String exception) {
                super.onError(aFinal, msg, exception);
                showToast(exception, 0);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if ("000000".equals(jsonObject.optString("result"))) {
                        // Removes the row at the stored position, so the list must not have
                        // changed since the long press.
                        tagAdapter.remove(selectedPosition);

                        CustomerDao.fetchCustomerPage(0, null);
                    } else {
                        showToast(StringUtils2.isEmpty(msg) ? "删除标签失败" : msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("删除标签失败", 0);
                }
            }
        });
    }

    // MARK: - Logic
    public final void processTags(List<TagBean> datas) {
        // A null or empty list leaves the adapter's current rows untouched.
        if (datas != null && datas.size() > 0) {
            // setCustomers posts its adapter update with runOnUiThread, so the thread this
            // callback runs on does not matter.
            CustomerDao.loadCustomersAsync((customers, hasAppendFetch) -> setCustomers(datas, customers, hasAppendFetch));
        }
    }

    private void setAdapterData(List<TagBean> datas) {
        tagAdapter.setNewData(datas);
    }

    // Keeps only the tag members that are still present in the customer list
    private void setCustomers(List<TagBean> tagBeans, List<CustomCenterBean> customers, boolean hasAppendFetch) {
        // With no customers loaded, every tag's member list is cleared, so no title shows a count.
        if (customers == null || customers.size() <= 0) {
            for (TagBean bean : tagBeans) {
                bean.setUsersList(null);
            }
        } else {
            // Example: a tag with members A, B, C and customers holding A and C keeps A and C, and
            // its title shows （2）; tags with null or empty member lists are left as they are.
            for (TagBean bean : tagBeans) {
                List<TagCustomer> custs = bean.getUsersList();
                if (custs != null && custs.size() > 0) {
                    List<TagCustomer> filteredCusts = new ArrayList<>(custs.size());
                    // Each member is compared against every customer by id, so the cost grows with
                    // members times customers.
                    for (TagCustomer cust : custs) {
                        for (CustomCenterBean customer : customers) {
                            if (TextUtils.equals(cust.getCustomerId(), customer.getId())) {
                                filteredCusts.add(cust);
                            }
                        }
                    }
                    bean.setUsersList(filteredCusts);
                }
            }
        }
        // Adapter changes must happen on the main thread, and this method can be reached from the
        // async customer load.
        runOnUiThread(()-> setAdapterData(tagBeans));
    }

    // MARK: - Callbacks
    private void onAddTagClick(View v) {
        // Request code 8888 is matched in onActivityResult to reload after a tag is created.
        Router2.getInstance().build("/customer/contacts/tag_info").navigate(mContext, 8888);

        TalkingDataReporter.trackPageEvent("P1026", "通讯录", "C1026_0401", "通讯录-标签管理-新建标签理", "CLICK");
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "531030601", "我的-任务管理-客户通讯录-标签管理-新建标签", "");
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data holds TagBean items, so the cast matches what setNewData supplied.
        TagBean tagBean = (TagBean)adapter.getData().get(position);

        // The tapped tag is passed under "contacts_tag_model"; request code 9999 triggers a reload
        // on return.
        Router2.getInstance().build("/customer/contacts/tag_info")
                .withParcelable("contacts_tag_model", tagBean)
                .navigate(mContext, 9999);

        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "531030602", "我的-任务管理-客户通讯录-标签管理-修改标签", "");
    }

    /**
     * Set by onItemChildLongClick and read by deleteTag.
     */
    public TagBean selectedTag;
    /**
     * Adapter data index of selectedTag, used to remove its row after deletion succeeds.
     */
    public int selectedPosition;
    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        selectedTag = (TagBean)adapter.getData().get(position);
        selectedPosition = position;
        // Only tags whose type is "1" can be deleted; for other types the long press is not
        // consumed.
        if (("1").equals(selectedTag.getTagType())) {
            showDeleteTagDialog();
            return true;
        }

        // Returns false when no dialog was shown.
        return false;
    }

    public final void showDeleteTagDialog() {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_del_tag), "531030603", "我的-任务管理-客户通讯录-标签管理-删除标签", "");

        // Content comes from setContentText, so createContentView supplies no custom view.
        MessageDialog deleteDialog = new MessageDialog(mContext, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        deleteDialog.setContentText("确定要删除这个标签吗?");
        deleteDialog.setPositiveListener(v -> onUpdateCancel(v));
        deleteDialog.setNegativeListener(v -> onUpdateDone(v));
        deleteDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled editor, leave the list as it is.
        if (resultCode == RESULT_OK) {
            //跳转标签详情新增成功后，重新刷新标签列表
            if (8888 == requestCode) {
                loadData();
            } else if (requestCode == 9999) {
                loadData();
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Delivered on the main thread, so loadData starts from there like the other callers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateContactsEvent event){
        loadData();
    }
}

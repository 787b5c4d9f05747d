/*
 * Edits an existing customer tag or creates a new one, covering its name and its member list. When
 * the intent carries a TagBean under "contacts_tag_model", loadData switches on edit mode;
 * otherwise the screen creates a tag. Member lists come from CustomerDao callbacks. Each list is
 * filtered, indexed in memberCache and then handed to memberAdapter on the UI thread. The save
 * button is enabled by updateRightButtonState, which compares tagNameInput and the sorted member
 * ids in memberIds against the current state. Adding members uses request code 24 and opening a
 * member's detail page uses 25; onActivityResult handles both.
 */
package com.zalberex.fibp.customercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseModuleActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.adapter.TagContactsAdapter;
import com.zalberex.fibp.customercenter.bean.TagBean;
import com.zalberex.fibp.customercenter.bean.TagCustomer;
import com.zalberex.fibp.customercenter.bean.UpdateContactsEvent;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.api.ApiUrls;
import app.customer.db.CustomerDao;
import customercenter.sort.SectionIndexHelper;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.account.cancel.SimpleTextWatcher;
import app.ui.MessageDialog;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reached through the router at this path. A caller that passes a TagBean as contacts_tag_model
 * opens the screen in edit mode.
 */
@Route(path = "/customer/contacts/tag_info")
public class ContactsEditTagActivity extends CMUBaseModuleActivity {

    /**
     * Tag name input. initTagFields disables it for tags of type "0", and its text watcher keeps
     * tagNameInput in step with it.
     */
    @BindView(R.id.ed_tag_name)
    public EditText edTag;
    /**
     * Header that shows the member count as 标签成员（n）. It is rewritten each time the member list is
     * replaced.
     */
    @BindView(R.id.tv_tag_members)
    public TextView tvTagMembers;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Entry that opens the add-member screen, bound to onViewClick. It is hidden for tag numbers
     * "6" and "7".
     */
    @BindView(R.id.lay_add_tag)
    public View mLayAddTag;
    /**
     * 标签信息
     **/
    public TagBean tagBean;
    /**
     * Set to true only by loadData, when a TagBean was passed in. It chooses between update and
     * create on save and picks the rule used in updateRightButtonState.
     */
    public boolean editMode;

    /**
     * The members shown here are also the source of the id list sent by every save request. The
     * delete position refers to this adapter's data.
     */
    public TagContactsAdapter memberAdapter;
    /**
     * 标签成员选中的客户信息（用于删除标签成员）
     **/
    public CustomCenterBean selectedMember;
    /**
     * 标签成员选中的客户列表索引（用于删除标签成员）
     **/
    public int selectedPosition;
    /**
     * 当前标签名
     **/
    public String tagNameInput = "";
    /**
     * Recomputed by updateRightButtonState and cleared after a successful save or a type "1"
     * refresh. While it is true, onBackPressed asks before leaving.
     */
    public boolean hasUnsavedChanges;
    /**
     * Rebuilt with buildIndex whenever the member list is replaced, so that its index matches the
     * adapter data.
     */
    public SectionIndexHelper memberCache;
    /**
     * Sorted ids of the member set last taken as saved. It starts null and is filled lazily,
     * either from the tag's users list by hasMemberChanged or from the adapter by saveTagMembers.
     */
    public List<String> memberIds;
    /**
     * Scratch list that hasMemberChanged reuses to hold the sorted ids of the members currently
     * shown.
     */
    public List<String> sortedCurrentIds;
    /**
     * Members as last loaded for the tag or confirmed by a save. refreshTagMembers uses it as the
     * candidate set for type "1" tags.
     */
    public ArrayList<CustomCenterBean> loadedMembers;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contrace_new_tag;
    }

    @Override
    public void initEvent() {
        // Registered here and unregistered in onDestroy. While registered, updateTagData receives
        // contacts update events on the main thread.
        registerEventBus(this);

        // 点击保存更改
        getBaseRightTv().setOnClickListener(this::onSaveClick);

        //  标签名输入
        this.edTag.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String newTag = s.toString();
                // Skips callbacks whose text matches the stored value. In edit mode, the setText
                // in initTagFields passes this check, which is how tagNameInput first receives the
                // tag's original name.
                if (TextUtils.equals(newTag, ContactsEditTagActivity.this.tagNameInput)) {
                    return;
                }
                //获取当前输入新标签名字
                ContactsEditTagActivity.this.tagNameInput = newTag;
                //有输入则标题显示标签名，没有则显示客户通讯录
                String title = StringUtils2.isEmpty(newTag) ? "客户通讯录" : tagNameInput;
                setTitleTxt(title);
                // The same edit is reported under a different event in each mode.
                if (ContactsEditTagActivity.this.editMode) {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                            "53103060201",
                            "我的-任务管理-客户通讯录-标签管理-修改标签-修改标签名字","");
                } else {
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_set_tag_name),
                            "53103060101","我的-任务管理-客户通讯录-标签管理-新建标签-设置标签名字","");
                }
                // Every real name change re-evaluates whether saving is allowed.
                updateRightButtonState();
            }
        });

        // 点击标签成员
        this.memberAdapter.setOnItemChildClickListener(this::onMemberItemClick);

        //  删除标签成员
        this.memberAdapter.setOnItemChildLongClickListener(this::onMemberItemLongClick);
    }

    /**
     * 点击标签成员 - 进入详情页
     */
    private void onMemberItemClick(BaseQuickAdapter a, View v, int p) {
        CustomCenterBean memberInfo = (CustomCenterBean) a.getItem(p);
        // Opens the member's detail page with request code 25. On return, onActivityResult may
        // reload the members.
        openCustomerDetail(memberInfo);
    }

    /**
     * 删除标签成员
     */
    private boolean onMemberItemLongClick(BaseQuickAdapter a, View v, int p) {
        if (editMode) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_tag_add_member),
                    "53103060202","我的-任务管理-客户通讯录-标签管理-修改标签-添加成员","");
        } else {
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_tag_add_member),
                    "53103060102","我的-任务管理-客户通讯录-标签管理-新建标签-添加成员","");
        }
        List<CustomCenterBean> data = a.getData();
        // In create mode there is no tagBean, so a long press is not handled and no member can be
        // deleted before the tag exists.
        if (tagBean == null) {
            return false;
        }
        // For type "0", deletion is offered unless the tag number is "6" or "7". For type "1", it
        // is offered only while more than one member remains, so the last member cannot be
        // removed. Any other type returns false.
        if ("0".equals(tagBean.getTagType())) {
            if (!"6".equals(tagBean.getTagNo()) && !"7".equals(tagBean.getTagNo())) { //不可编辑标签
                // Keeps the target so that deleteMember can act on it after the dialog is
                // confirmed.
                selectedMember = data.get(p);
                selectedPosition = p;
                showDeleteMemberDialog();
                return true;
            }

        } else if ("1".equals(tagBean.getTagType())) {
            if (data.size() > 1) {
                selectedMember = data.get(p);
                selectedPosition = p;
                showDeleteMemberDialog();
                return true;
            }
        }
        // Returns false when no dialog was shown.
        return false;
    }

    /**
     * 初始化标签字段
     */
    public final void initTagFields() {
        // Tags of type "0" get a read-only name field.
        boolean isAutoTag = "0".equals(tagBean.getTagType());
        edTag.setEnabled(!isAutoTag);

        if (!StringUtils2.isEmpty(tagBean.getTagName())) {
            // setText fires the text watcher, which fills tagNameInput and the title. The cursor
            // is then moved to the end of the name.
            edTag.setText(tagBean.getTagName());
            edTag.setSelection(tagBean.getTagName().length());
        }

        //不可编辑标签
        if ("6".equals(tagBean.getTagNo()) || "7".equals(tagBean.getTagNo())) {
            mLayAddTag.setVisibility(View.GONE);
        }
    }

    //点击保存事件
    private void onSaveClick(View v) {
        // The request is sent asynchronously, so the analytics event is logged before the server
        // answers.
        if (editMode) {
            saveTagEdit();
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                    "53103060205","我的-任务管理-客户通讯录-标签管理-修改标签-完成","");
        } else {
            createTag();
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                    "53103060103","我的-任务管理-客户通讯录-标签管理-新建标签-完成","");
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 24 comes from onViewClick. The "data" extra holds the full selected list, which
            // replaces the current members instead of being appended to them.
            if (requestCode == 24 && data != null) {  //添加标签成员成功
                ArrayList<CustomCenterBean> res = data.getParcelableArrayListExtra("data");  //data 已选成员列表
                memberCache.buildIndex(res);
                if (res != null) {
                    memberAdapter.setNewData(res);
                    // For example, 3 selected members give 标签成员（3）.
                    tvTagMembers.setText(String.format("标签成员（%d）", res.size()));
                }
                // In edit mode this compares the new list with memberIds through hasMemberChanged.
                updateRightButtonState();
            } else if (requestCode == 25) {
                //从详情页返回，类型为0的标签刷新成员列表
                if (editMode && tagBean != null && TextUtils.equals(tagBean.getTagType(), "0")) {
                    CustomerDao.fetchCustomerPage(0, (customers, fromNetwork) -> filterMembersByTag(customers, fromNetwork));
                }
                // Any return from the detail page reports RESULT_OK to this screen's caller.
                setResult(Activity.RESULT_OK);
            }
        }
    }

    private void filterMembersByTag(List<CustomCenterBean> customers, boolean fromNetwork) {
        // Only results with fromNetwork set are used; any other result is ignored.
        if (!fromNetwork) {
            return;
        } else {
            ArrayList<CustomCenterBean> filteredMembers = new ArrayList<>();
            for (CustomCenterBean info : customers) {
                List<TagsBean> tags = info.getTags();
                if (tags == null) {
                    continue;
                }
                // Stops at the first matching tag id, so each customer is added at most once.
                for (TagsBean tagsBean : tags) {
                    if (TextUtils.equals(tagsBean.getId(), tagBean.getTagId())) {  //获取对应的标签成员
                        filteredMembers.add(info);
                        break;
                    }
                }
            }
            // The index is rebuilt in the callback. Adapter and label updates are posted to the UI
            // thread.
            memberCache.buildIndex(filteredMembers);
            runOnUiThread(() -> showMembers(filteredMembers));
        }
    }

    private void showMembers(ArrayList<CustomCenterBean> members) {
        memberAdapter.setNewData(members);
        tvTagMembers.setText(String.format("标签成员（%d）", members.size()));
    }

    @Override
    public void onBackPressed() {
        // The dialog's negative listener finishes the screen. With no unsaved changes, the default
        // back handling runs.
        if (this.hasUnsavedChanges) {   //数据有未保存的更改时，提示是否退出
            final MessageDialog messageDialog = new MessageDialog(mContext, 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            messageDialog.setContentText("数据尚未保存是否退出?");
            messageDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            messageDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initView() {
        // initEvent and the loaders use memberAdapter, memberCache and loadedMembers, so these
        // must exist before those calls run.
        setTitleTxt("客户通讯录");
        //右侧保存按钮颜色
        getBaseRightTv().setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE62E34));
        // loadData hides this button in edit mode until updateRightButtonState finds a change.
        setRightBtnText("保存");
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.memberAdapter = new TagContactsAdapter();
        this.mRecyclerView.setAdapter(this.memberAdapter);
        this.memberCache = new SectionIndexHelper();
        this.loadedMembers = new ArrayList<>();
    }


    /**
     * 读取传入的标签信息
     **/
    @Override
    public void loadData() {
        if (getIntent() == null) {
            return;
        }
        // Without a TagBean the screen stays in create mode with an empty list.
        tagBean = getIntent().getParcelableExtra("contacts_tag_model");
        if (tagBean == null) {
            return;
        }
        editMode = true;
        showOrHideRightBt(false);
        List<TagCustomer> tagCustomers = tagBean.getUsersList();
        // A tag with users loads all customers asynchronously and matches them by id. A tag
        // without users only shows a count of 0.
        if (tagCustomers != null && tagCustomers.size() > 0) {   //有数据的标签
            initTagFields();
            CustomerDao.loadCustomersAsync((customers, fromNetwork) -> onTagCustomersLoaded(tagCustomers, customers, fromNetwork));
        } else {  //没数据
            tvTagMembers.setText(String.format("标签成员（0）"));
            initTagFields();
        }
    }

    /**
     * Uses every result the loader delivers, whether or not fromNetwork is set.
     */
    private void onTagCustomersLoaded(List<TagCustomer> tagCustomers,
                                      List<CustomCenterBean> customers, boolean fromNetwork) {
        filterTagMembers(tagCustomers, customers);
    }

    /**
     * 从客户列表中取出标签成员
     */
    public final void filterTagMembers(List<TagCustomer> tagCustomers, List<CustomCenterBean> customers) {
        List<CustomCenterBean> members = new ArrayList<>();
        for (CustomCenterBean customer : customers) {
            for (TagCustomer tagCustomer : tagCustomers) {
                if (("" + tagCustomer.getCustomerId()).equals(customer.getId())) {
                    members.add(customer);
                }
            }
        }
        // This snapshot becomes the candidate set that refreshTagMembers uses for type "1" tags.
        loadedMembers.clear();
        loadedMembers.addAll(members);
        memberCache.buildIndex(members);
        // Posts the list update and the save-state check to the UI thread, because this runs in
        // the loader callback.
        runOnUiThread(() -> showMembersAndUpdate(members));
    }

    @OnClick({R.id.lay_add_tag})
    public void onViewClick() {
        // Sends the current members as "data" so the add screen starts from them. In edit mode the
        // tag type is also sent. The result comes back under request code 24.
        List<CustomCenterBean> data = memberAdapter.getData();
        RouteBuilder routeBuilder = Router2.getInstance().build("/customer/contacts/add_member")
                .withArrayList("data", (ArrayList) data);

        if (editMode) {
            routeBuilder.withString("tagType", tagBean.getTagType());
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                    "53103060202","我的-任务管理-客户通讯录-标签管理-修改标签-添加成员","");
        } else {
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_add_customer),
                    "53103060102","我的-任务管理-客户通讯录-标签管理-新建标签-添加成员","");
        }
        routeBuilder.navigate(mContext, 24);
    }

    @Override
    public void onLeftClick(View v) {
        // The left button goes through onBackPressed, so the unsaved-changes prompt applies here
        // too.
        onBackPressed();
    }

    /**
     * 显示标签成员并更新保存按钮状态
     */
    public final void showMembersAndUpdate(List<CustomCenterBean> members) {
        memberAdapter.setNewData(members);
        tvTagMembers.setText(String.format("标签成员（%d）", members.size()));
        updateRightButtonState();
    }

    public final void updateRightButtonState() {
        if (this.editMode) {  //如果是编辑模式，名字不能为空
            // In edit mode a change counts when the name differs from the original and is not
            // empty, or when the members differ. For example, original "VIP" and input "VIP2" give
            // true, while an empty input with unchanged members gives false.
            hasUnsavedChanges = (!tagBean.getTagName().equals(tagNameInput) && !StringUtils2.isEmpty(tagNameInput)) || (hasMemberChanged());
        } else {
            // 如果非编辑模式，名字不能为空，已选成员不能为0
            hasUnsavedChanges = !StringUtils2.isEmpty(tagNameInput) && memberAdapter.getItemCount() > 0;
        }
        // Create mode needs both a name and at least one member. For example, a name with 0
        // members keeps saving disabled.
        showOrHideRightBt(hasUnsavedChanges);   //设置保存功能是否可用
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initEvent.
        unregisterEventBus(this);
    }

    /**
     * 收到通讯录更新事件时刷新标签成员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTagData(UpdateContactsEvent event) {
        // Any contacts update triggers a reload of page 0. The results are handled by
        // refreshTagMembers.
        CustomerDao.fetchCustomerPage(0,
                (customers, fromNetwork) -> refreshTagMembers(customers, fromNetwork));
    }

    private void refreshTagMembers(List<CustomCenterBean> customers, boolean fromNetwork) {
        // Non-network results are ignored. Create mode, where tagBean is null, and every type
        // other than "1" take the first branch.
        if (!fromNetwork) {
            return;
        } else if (this.tagBean == null || !TextUtils.equals(this.tagBean.getTagType(), "1")) {  //标签类型不为1时
            // Keeps only shown members that still appear in the fresh data, using their fresh
            // records in the fetched order. The count label is not rewritten in this branch.
            if (this.memberAdapter.getData().size() > 0) {
                ArrayList<CustomCenterBean> filteredMembers = new ArrayList<>();
                for (CustomCenterBean info : customers) {
                    for (CustomCenterBean item : memberAdapter.getData()) {
                        if (TextUtils.equals(item.getId(), info.getId())) {
                            filteredMembers.add(info);
                        }
                    }
                }
                memberCache.buildIndex(filteredMembers);
                runOnUiThread(() -> setMemberData(filteredMembers));
            }
        } else {
            // For type "1", a member from loadedMembers stays only if its fresh record still
            // carries this tag's id. A customer whose tags are null ends the scan for that
            // customer.
            ArrayList<CustomCenterBean> filteredMembers = new ArrayList<>();
            for (CustomCenterBean customerInfo_db : customers) {
                List<TagsBean> tags = customerInfo_db.getTags();
                for (int i = 0; i < loadedMembers.size(); i++) {
                    CustomCenterBean info = loadedMembers.get(i);
                    if (TextUtils.equals(info.getId(), customerInfo_db.getId())) {
                        if (tags == null) {
                            break;
                        }
                        for (TagsBean tagsBean : tags) {
                            if (TextUtils.equals(tagsBean.getId(), tagBean.getTagId())) {
                                filteredMembers.add(customerInfo_db);
                            }
                        }
                    }
                }
            }
            memberCache.buildIndex(filteredMembers);
            // The refreshed set becomes the new saved baseline, so the save state resets to
            // unchanged.
            memberIds.clear();
            for (CustomCenterBean member : filteredMembers) {
                memberIds.add(member.getId());
            }
            Collections.sort(memberIds);
            hasUnsavedChanges = false;
            runOnUiThread(() -> showMembersWithCount(filteredMembers));
        }
    }

    private void setMemberData(ArrayList<CustomCenterBean> filteredMembers) {
        // Replaces the list without touching the count label.
        memberAdapter.setNewData(filteredMembers);
    }

    private void showMembersWithCount(ArrayList<CustomCenterBean> filteredMembers) {
        memberAdapter.setNewData(filteredMembers);
        tvTagMembers.setText(String.format("标签成员（%d）", filteredMembers.size()));
    }

    /**
     * 保存标签更改
     */
    public final void saveTagEdit() {
        //判断是否改变了标签名
        boolean nameChanged = !this.tagNameInput.equals(this.tagBean.getTagName());
        // A renamed tag sends id and tagName to TAG_UPDATE_NAME; otherwise tagId and tagType go to
        // TAG_UPDATE_MEMBERS. Both carry the member list. Renaming to "B" with members 1 and 2
        // gives {"id":…,"tagName":"B","list":["1","2"]}.
        JSONObject json = new JSONObject();
        JSONArray customerIds = new JSONArray();
        // The ids follow the adapter's display order. saveTagMembers later rebuilds the list in
        // this same order.
        List<CustomCenterBean> data = memberAdapter.getData();
        for (CustomCenterBean info : data) {
            customerIds.put(info.getId());
        }
        try {
            if (nameChanged) { //改名时，传id、tagName
                json.put("id", tagBean.getTagId());
                json.put("tagName", tagNameInput);
            } else {  //未改名时，传tagId、tagType
                json.put("tagId", tagBean.getTagId());
                json.put("tagType", tagBean.getTagType());
            }
            json.put("list", customerIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = nameChanged ? ApiUrls.TAG_UPDATE_NAME : ApiUrls.TAG_UPDATE_MEMBERS;
        getNetAdapter().jsonPost(path, json, new BaseApiCallback(
                getApiListener()) {
            @Override
            public void onError(String result, String code, String msg) {
                super.onError(result, code, msg);
                // Server or network errors are shown as a toast with the returned message.
                showToast(msg, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    String msg = json.optString("msg");
                    String r = json.optString("result");
                    // Only a result of "000000" counts as success. Any other result shows the
                    // server's msg, or 保存失败 when msg is empty.
                    if ("000000".equals(r)) {
                        showToast("保存成功", 0);
                        // Brings the local baseline in line with what was saved before the save
                        // button is hidden.
                        saveTagMembers(nameChanged, customerIds);
                        showOrHideRightBt(false);
                        // Lets the caller know it should refresh when this screen closes.
                        setResult(Activity.RESULT_OK);
                    } else {
                        showToast(StringUtils2.isEmpty(msg) ? "保存失败" : msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("保存失败", 0);
                }
            }
        });
    }

    /**
     * Applies a saved rename locally and resets memberIds to the sorted ids now shown, which makes
     * hasMemberChanged report no change. It then reloads page 0 to refresh the member records.
     */
    public final void saveTagMembers(boolean nameChanged, JSONArray customerIds) {
        if (nameChanged) {
            this.tagBean.setTagName(this.tagNameInput);
        }
        if (this.memberIds == null) {
            this.memberIds = new ArrayList<>();
        }
        this.memberIds.clear();
        List<CustomCenterBean> data = memberAdapter.getData();
        for (CustomCenterBean item : data) {
            this.memberIds.add(item.getId());
        }
        Collections.sort(this.memberIds);
        this.hasUnsavedChanges = false;

        CustomerDao.fetchCustomerPage(0, new CustomerDao.CustomerListCallback() {
            @Override
            public void onCustomersLoaded(List<CustomCenterBean> customers, boolean fromNetwork) {
                // The callback may arrive after the screen has started finishing; in that case
                // nothing is updated.
                if (isFinishing()) {
                    return;
                }
                ArrayList<CustomCenterBean> reordered = new ArrayList<>();
                try {
                    // Rebuilds the list in the order of the posted ids and drops ids missing from
                    // the fetched page. Posted ids 9 and 4 with fetched customers 4, 9, 12 give 9,
                    // 4.
                    for (int j = 0; j < customerIds.length(); j++) {
                        String id = customerIds.getString(j);
                        for (CustomCenterBean customer : customers) {
                            if (TextUtils.equals(id, customer.getId())) {
                                reordered.add(customer);
                            }
                        }
                    }
                    ContactsEditTagActivity.this.memberCache.buildIndex(reordered);
                    ContactsEditTagActivity.this.loadedMembers.clear();
                    ContactsEditTagActivity.this.loadedMembers.addAll(reordered);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is only touched on the UI thread.
                runOnUiThread(() -> updateAdapter(reordered));
            }

            private void updateAdapter(ArrayList<CustomCenterBean> reordered) {
                memberAdapter.setNewData(reordered);
            }
        });
    }


    public final void createTag() {
        // A new tag sends only its name and the member ids in display order.
        JSONObject params = new JSONObject();
        JSONArray customerIds = new JSONArray();
        List<CustomCenterBean> data = memberAdapter.getData();
        for (CustomCenterBean info : data) {
            customerIds.put(info.getId());
        }
        try {
            params.put("tagName", tagNameInput);
            params.put("list", customerIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getNetAdapter().jsonPost(ApiUrls.TAG_CREATE, params, new BaseApiCallback(
                getApiListener()) {
            /**
             *  新建标签请求回调
             */
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    String msg = json.optString("msg");
                    String r = json.optString("result");
                    if ("000000".equals(r)) {
                        // Refreshes customer data with no callback, so the tag change reaches the
                        // cached customers.
                        CustomerDao.fetchCustomerPage(0, null);
                        // RESULT_OK tells the caller to refresh, and this screen then closes.
                        setResult(Activity.RESULT_OK);   //通知上一页面刷新
                        finish();   //关闭新建标签页面
                    } else {

                        showToast(StringUtils2.isEmpty(msg) ? "新建标签失败" : msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("新建标签失败", 0);
                }
            }

            @Override
            public void onError(String result, String code, String msg) {
                super.onError(result, code, msg);
                showToast(msg, 1);
            }

        });
    }

    //删除成员确认弹框
    public final void showDeleteMemberDialog() {
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_del_member),
                "53103060204","我的-任务管理-客户通讯录-标签管理-修改标签-删除成员","");
        // In this dialog the negative listener performs the deletion, while the positive listener
        // only logs the cancel event.
        final MessageDialog messageDialog = new MessageDialog(mContext, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        messageDialog.setContentText("确定要删除这个成员吗?");
        messageDialog.setPositiveListener(v -> TalkingDataReporter.collectWithTitle(
                StringUtils2.getString(R.string.event_id_del_member_cancel),
                "5310306020401","我的-任务管理-客户通讯录-标签管理-修改标签-删除成员-取消",""));
        messageDialog.setNegativeListener(this::onDeleteMemberConfirm);
        messageDialog.show();
    }

    private void onDeleteMemberConfirm(View view) {
        // Deletes first, then logs the confirm event.
        deleteMember();
        TalkingDataReporter.collectWithTitle(
                StringUtils2.getString(R.string.event_id_del_member_confirm),
                "5310306020402","我的-任务管理-客户通讯录-标签管理-修改标签-删除成员-确定","");
    }

    /**
     * 删除选中的标签成员
     */
    public final void deleteMember() {
        // The request is a GET that identifies the tag by id and type and the customer by the
        // member chosen on long press.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tagId", tagBean.getTagId());    //标签id
        params.put("tagType", tagBean.getTagType());  //标签类型
        params.put("customerId", this.selectedMember.getId()); //客户id
        getNetAdapter().get(ApiUrls.TAG_DELETE_MEMBER, params, new BaseApiCallback(
                getApiListener()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    String msg = json.optString("msg");
                    String r = json.optString("result");
                    if ("000000".equals(r)) {
                        //执行成功，直接在原标签成员列表中移除删除的标签成员，刷新列表成员显示
                        memberAdapter.remove(selectedPosition);
                        memberCache.buildIndex(memberAdapter.getData());
                        memberAdapter.notifyDataSetChanged();
                        tvTagMembers.setText(String.format("标签成员（%d）", memberAdapter.getData().size()));
                        // A completed deletion becomes the new saved baseline, so it does not
                        // count as an unsaved member change.
                        memberIds.clear();
                        for (CustomCenterBean item : memberAdapter.getData()) {
                            memberIds.add(item.getId());
                        }
                        Collections.sort(memberIds);
                        ContactsEditTagActivity.this.setResult(Activity.RESULT_OK); //通知上一页面刷新
                        //删除成功后刷新客户数据
                        CustomerDao.fetchCustomerPage(0, null);
                    } else {
                        showToast(StringUtils2.isEmpty(msg) ? "删除成员失败" : msg, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("删除成员失败", 0);
                }
            }

            @Override
            public void onError(String result, String code, String msg) {
                super.onError(result, code, msg);
                showToast(msg, 0);
            }
        });
    }

    /**
     * Returns true at once when the sizes differ. Otherwise it compares the sorted id lists as
     * strings, so display order is ignored: a baseline of 1, 5 against members 5, 1 sorts to [1,
     * 5] both times and gives false.
     */
    public final boolean hasMemberChanged() {
        List<TagCustomer> originalMembers = this.tagBean.getUsersList();
        if (originalMembers == null) {
            originalMembers = new ArrayList<>();
        }
        List<CustomCenterBean> currentMembers = this.memberAdapter.getData();
        if (this.memberIds != null && this.memberIds.size() != currentMembers.size()) {
            return true;
        }
        // On first use the baseline is built from the tag's original users list and sorted to
        // match the later comparison.
        if (this.memberIds == null) {
            this.memberIds = new ArrayList<>();
            for (TagCustomer member : originalMembers) {
                this.memberIds.add(member.getCustomerId());
            }
            Collections.sort(this.memberIds);
        }
        if (this.sortedCurrentIds == null) {
            this.sortedCurrentIds = new ArrayList<>();
        } else {
            this.sortedCurrentIds.clear();
        }
        for (CustomCenterBean member : currentMembers) {
            this.sortedCurrentIds.add(member.getId());
        }
        Collections.sort(this.sortedCurrentIds);
        return !this.memberIds.toString().equals(this.sortedCurrentIds.toString());
    }

    public final void openCustomerDetail(CustomCenterBean memberInfo){
        try {
            Map<String, Object> map = new HashMap<>();
            // Source fields passed with the analytics event for opening a member's detail.
            map.put("oppoSourceName","标签管理");
            map.put("oppoSourceId", memberInfo.getId());
            map.put("oppoSourceType","tag");

            TalkingDataReporter.collectWithMap(
                    "打开详情页",
                    "53103060203",
                    "我的-任务管理-客户通讯录-标签管理-查看成员",
                    "",
                    map);

            DetailsBean detailsBean = new DetailsBean("50","测试cordova","DETAILS_OTHERS","DETAILS_OTHERS");
            // The detail URL is the stored customerDetailUrl, or ApiUrls.CUSTOMER_DETAIL_URL when
            // none is stored, followed by ?customerId=<id>. Id 123 gives base + "?customerId=123".
            detailsBean.setUrl(LocalStoreUtils.instance.getString("BaseMapId", "customerDetailUrl", ApiUrls.CUSTOMER_DETAIL_URL)+"?customerId="+memberInfo.getId());
            Router2.getInstance()
                    .build("/web/details")
                    .withSerializable("detailsBean", detailsBean)
                    .navigate(mContext, 25);
        } catch (Exception e) {
            // Any exception while building or navigating is printed, and the click has no further
            // effect.
            e.printStackTrace();
        }
    }
}

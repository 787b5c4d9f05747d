/*
 * Walks the user through the five goal steps in goalTitles, choosing contacts for each step and
 * submitting them as that step's goal. initView builds the alphabetical contact list with its side
 * letter bar, plus a horizontal strip of chosen contacts whose footer holds the search box.
 * initEvent needs tagContactsAdapter and searchEdit from initView, so initView must run before it.
 * loadData fills allContacts, which the search filters, and ticking a contact toggles its flag and
 * mirrors it into selectedAdapter. goalIndex tracks the current step: a submit or a skip advances
 * it, and moving past the last step shows a dialog that closes the screen.
 */
package com.zalberex.fibp.customercenter.activity;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseModuleActivity;
import com.zalberex.fibp.customercenter.adapter.TagContactsAdapter;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.account.cancel.SimpleTextWatcher;
import app.search.StringUtils2;
import customercenter.sort.SectionIndexHelper;
import app.image.IntegerTypeAdapter;
import app.image.StringTypeAdapter;
import app.api.ApiUrls;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/contacts/mark_member")
public class ContactsMarkMembersActivity extends CMUBaseModuleActivity {
    // Hint shown for each goal step, in the same order as goalTitles
    public static String[] goalHints = {"如果您的客户对保险不够了解或不够认同，则可以将这些客户设置为：<font color=red>认同保险</font>", "如果您的客户已认同保险需求，但保障需求尚不明确则可以将这些客户设置为：<font color=red>认同需求</font>", "如果您的客户已认同保险需求，但对云舟品牌不够认同，则可以将这些客户设置为：<font color=red>认同云舟</font>", "如果您的客户已有较为明确的购买云舟保险产品的意愿，但对您推荐的产品不认同，则可以将这些客户的目标设置为：<font color=red>认同产品</font>", "如果您的客户已接受了您推荐的产品，但依旧没有完成投保，则可以将这些客户的目标设置为：<font color=red>投保成功</font>"};
    /**
     * Indexed by goalIndex; the server receives goalIndex + 1 as position, so index 0 is sent as
     * 1.
     */
    public static String[] goalTitles = {"认同保险", "认同需求", "认同云舟", "认同产品", "投保成功"};
    /**
     * Full list from the last successful load; stays null until then, and searchMembers returns an
     * empty list in that case.
     */
    public List<CustomCenterBean> allContacts;
    @BindView(R.id.btn)
    public TextView button;
    /**
     * Zero-based current step; it reaches goalTitles.length only at the moment the completion
     * dialog is opened.
     */
    public int goalIndex = 0;
    /**
     * Gets the current goal title inserted and is shown on the submit button whenever the step
     * changes.
     */
    public String goalTextFormat = "将选中的客户的目标设置为“%s”";
    @BindView(R.id.llyt_tin)
    public View mLetterLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mSideBar)
    public SideBar mSideBar;
    /**
     * Shared by the scroll listener, the side bar listener and loadData, which builds its index
     * from each freshly loaded list.
     */
    public SectionIndexHelper sideHelper;
    @BindView(R.id.selectedRecyclerView)
    public RecyclerView selectedRecyclerView;
    /**
     * Holds the contacts currently ticked; its data is exactly what submitSelected sends.
     */
    public SelectedContactAdapter selectedAdapter;
    public EditText searchEdit;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_tin_letter)
    public TextView mLetter;
    public TagContactsAdapter tagContactsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contrace_mark_memebers;
    }

    @Override
    public void initEvent() {
        // Every edit of the search box replaces the main list's data with the matching contacts.
        this.searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ContactsMarkMembersActivity.this.filterMembers(s.toString());
            }
        });
        // On every scroll, sideHelper gets the list, the floating letter layout and its text, and
        // the side bar, so it can update the sticky letter header.
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The trailing 0: no header rows stand above the customers; scrollToSection
                // below passes the same value.
                ContactsMarkMembersActivity.this.sideHelper.updateStickyHeader(recyclerView, ContactsMarkMembersActivity.this.mLetterLayout, ContactsMarkMembersActivity.this.mLetter, ContactsMarkMembersActivity.this.mSideBar, 0);
            }
        });
        // Tapping a letter on the side bar asks sideHelper to scroll the list to that letter's
        // section.
        this.mSideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int position, String s) {
                ContactsMarkMembersActivity.this.sideHelper.scrollToSection(position, s, ContactsMarkMembersActivity.this.mRecyclerView, ContactsMarkMembersActivity.this.mSideBar, 0);
            }
        });
        this.tagContactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current, possibly filtered, data. searchMembers
                // puts the same bean objects into that list, so a checked flag set here survives
                // clearing the filter.
                CustomCenterBean data = (CustomCenterBean) adapter.getData().get(position);
                // The flag is flipped before updateSelection runs, because updateSelection reads
                // it to choose between adding and removing.
                data.setChecked(!data.isChecked());
                ContactsMarkMembersActivity.this.tagContactsAdapter.notifyItemChanged(position);
                ContactsMarkMembersActivity.this.updateSelection(data);
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "531030701", "我的-任务管理-客户通讯录-引导-选择成员", "");
            }
        });
    }

    @Override
    public void initView() {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5310307", "我的-任务管理-客户通讯录-引导", "");
        setTitleTxt("选择成员");
        // Starts on the first step's hint. Only nextGoalStep sets the button text, so step one
        // keeps the layout's own label.
        this.tvHint.setText(Html.fromHtml(goalHints[0]));
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.tagContactsAdapter = new TagContactsAdapter();
        this.tagContactsAdapter.setEditMode(true);
        this.mRecyclerView.setAdapter(this.tagContactsAdapter);
        this.sideHelper = new SectionIndexHelper();
        this.mSideBar.setType(1);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.selectedRecyclerView.setLayoutManager(ll);
        this.selectedAdapter = new SelectedContactAdapter();
        this.selectedRecyclerView.setAdapter(this.selectedAdapter);
        // The search box sits in a footer of the selected strip and scrolls after the chosen
        // avatars. searchEdit must be taken from it here, before initEvent adds its watcher.
        View footerView = View.inflate(this.mContext, R.layout.include_tag_search_footer, null);
        this.selectedAdapter.addFooterView(footerView);
        this.searchEdit = (EditText) footerView.findViewById(R.id.search);
    }

    @Override
    public void loadData() {
        getNetAdapter().get(ApiUrls.CUSTOMER_CONTACTS_URL, new BaseApiCallback(getApiListener()) {
            @Override
            public void onError(String code, String msg, String subMsg) {
                super.onError(code, msg, subMsg);
                ContactsMarkMembersActivity.this.showToast(subMsg, 2000);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                // done stays false for any result other than the success code, which leads to the
                // message toast below.
                boolean done = false;
                try {
                    JSONObject obj = new JSONObject(body);
                    String msg = obj.optString("msg");
                    // Only result "000000" counts as success; a missing data array is parsed as an
                    // empty list.
                    if ("000000".equals(obj.optString("result"))) {
                        JSONArray jArray = obj.optJSONArray("data");
                        GsonBuilder gsonbuilder = new GsonBuilder();
                        gsonbuilder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
                        gsonbuilder.registerTypeAdapter(String.class, new StringTypeAdapter());
                        List<CustomCenterBean> fomatDatas = (List) gsonbuilder.create().fromJson(jArray == null ? "[]" : jArray.toString(), new TypeToken<ArrayList<CustomCenterBean>>() {
                        }.getType());
                        // Letters are assigned before the index is built from the same list; the
                        // list is then shown and kept as allContacts.
                        ContactsMarkMembersActivity.this.sideHelper.assignPinyinLetters(fomatDatas);
                        ContactsMarkMembersActivity.this.sideHelper.buildIndex(fomatDatas);
                        ContactsMarkMembersActivity.this.tagContactsAdapter.setNewData(fomatDatas);
                        ContactsMarkMembersActivity.this.allContacts = fomatDatas;
                        // Clearing the search fires the watcher, so filterMembers("") sets the
                        // adapter again with every contact now in allContacts.
                        ContactsMarkMembersActivity.this.searchEdit.setText("");
                        done = true;
                    }
                    if (!done) {
                        // A failed result with an empty msg falls back to a generic failure text.
                        if (StringUtils2.isEmpty(msg)) {
                            msg = "获取数据失败";
                        }
                        ContactsMarkMembersActivity.this.showToast(msg, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ContactsMarkMembersActivity.this.showToast("获取数据失败", 2000);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({2131296535, 2131296498})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id != R.id.btn) {
            if (id == R.id.btn_next) {
                nextGoalStep();
                // The event records goalIndex after nextGoalStep has already advanced it.
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_customer_set_tag_cancel), "53103070102", "我的-任务管理-客户通讯录-引导-选择成员-客户目标设置-取消", "" + this.goalIndex);
            }
        } else {
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_customer_set_tag), "53103070101", "我的-任务管理-客户通讯录-引导-选择成员-客户目标设置", "" + this.goalIndex);
            // With no contacts chosen, only a toast is shown and the step stays where it is.
            if (this.selectedAdapter.getData().size() == 0) {
                showToast("未选择数据", 2000);
            } else {
                submitSelected();
            }
        }
    }

    public final void filterMembers(String filter) {
        this.tagContactsAdapter.setNewData(searchMembers(filter));
    }

    public final List<CustomCenterBean> searchMembers(String filter) {
        ArrayList<CustomCenterBean> list = new ArrayList<>();
        // Contacts are not loaded yet (or loading failed)
        if (this.allContacts == null) {
            return list;
        }
        for (CustomCenterBean c : this.allContacts) {
            // Plain case-sensitive substring match on the name. An empty filter matches every
            // contact, so "" over 3 contacts returns all 3.
            if (c.getName().contains(filter)) {
                list.add(c);
            }
        }
        return list;
    }

    public final void submitSelected() {
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        // Collects the chosen contacts' ids in strip order.
        for (CustomCenterBean customCenterBean : this.selectedAdapter.getData()) {
            array.put(customCenterBean.getId());
        }
        try {
            // position is one-based: on the first step goalIndex 0 is sent as 1, and on the last
            // step 4 is sent as 5.
            params.put("position", this.goalIndex + 1);
            params.put("customerIdList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getNetAdapter().jsonPost(ApiUrls.CUSTOMER_GOAL_URL, params, new BaseApiCallback(getApiListener()) {
            @Override
            public void onError(String code, String msg, String subMsg) {
                super.onError(code, msg, subMsg);
                ContactsMarkMembersActivity.this.showToast(subMsg, 1);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject obj = new JSONObject(body);
                    String msg = obj.optString("msg");
                    // On success the contacts are reloaded, the strip is cleared and the step
                    // advances, so the next step starts with nothing chosen.
                    if ("000000".equals(obj.optString("result"))) {
                        ContactsMarkMembersActivity.this.loadData();
                        ContactsMarkMembersActivity.this.selectedAdapter.setNewData((List) null);
                        ContactsMarkMembersActivity.this.nextGoalStep();
                        return;
                    }
                    if (StringUtils2.isEmpty(msg)) {
                        msg = "获取数据失败";
                    }
                    ContactsMarkMembersActivity.this.showToast(msg, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ContactsMarkMembersActivity.this.showToast("获取数据失败", 0);
                }
            }
        });
    }

    // Moves to the next goal step; after the last one the completion dialog is shown
    public final void nextGoalStep() {
        int i = this.goalIndex + 1;
        this.goalIndex = i;
        // From goalIndex 4 the increment gives 5, which equals goalTitles.length, so the dialog
        // opens instead of reading past the arrays.
        if (i == goalTitles.length) {
            showCompletionDialog();
            return;
        }
        this.tvHint.setText(Html.fromHtml(goalHints[i]));
        // The button names the new step; at goalIndex 1, for example, the second title is
        // formatted into goalTextFormat.
        this.button.setText(String.format(this.goalTextFormat, new Object[]{goalTitles[this.goalIndex]}));
    }

    public final void updateSelection(CustomCenterBean bean) {
        int pos;
        // Called after the flag was toggled: an unchecked bean is looked up by id and removed from
        // the strip, and a checked one is appended.
        if (!bean.isChecked()) {
            List<CustomCenterBean> data = this.selectedAdapter.getData();
            int i = 0;
            // Searches by id because a bean's place in the strip differs from its place in the
            // main list; pos stays -1 when nothing matches, and then nothing is removed.
            while (true) {
                if (i >= data.size()) {
                    pos = -1;
                    break;
                } else if (data.get(i).getId().equals(bean.getId())) {
                    pos = i;
                    break;
                } else {
                    i++;
                }
            }
            if (pos != -1) {
                this.selectedAdapter.remove(pos);
            }
        } else {
            this.selectedAdapter.addData(bean);
        }
    }

    public final void showCompletionDialog() {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "53103070103", "我的-任务管理-客户通讯录-引导-选择成员-客户目标设置-开始展业", "");
        // Builds the dialog's body from a custom layout holding a title and a start-aligned HTML
        // message.
        MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                View view = View.inflate(getContext(), R.layout.dialog_icon_success, null);
                TextView msg = (TextView) view.findViewById(R.id.tv_content);
                ((TextView) view.findViewById(R.id.tv_title)).setText("设置完成啦！");
                Spanned span = Html.fromHtml("在您展业的过程中，如需要手动更改客户阶段，可以随时到<font color=#E62E34>客户详情</font>中进行更改哟~<br>尚未分阶段的用户可以在“<font color=#E62E34>客户经营池</font>”中找到");
                msg.setGravity(Gravity.START);
                msg.setText(span);
                return view;
            }
        };
        // Only the relabelled negative button is left, and the dialog can't be cancelled, so the
        // one way out is that button, which finishes the activity.
        dialog.setPositiveVisible(false);
        dialog.setContentVisible(false);
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsMarkMembersActivity.this.finish();
            }
        });
        dialog.setNegativeText("开始展业");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows each chosen contact as an avatar in the horizontal strip, in the order updateSelection
     * added them.
     */
    public static class SelectedContactAdapter extends BaseQuickAdapter<CustomCenterBean, BaseViewHolder> {
        public SelectedContactAdapter() {
            super(R.layout.item_customer_contact_selected_tag);
        }

        @Override
        public void convert(BaseViewHolder helper, CustomCenterBean item) {
            ((CMUImageView) helper.getView(R.id.img)).loadImage(item.getHeadUrl(), true, -1, R.mipmap.default_header);
        }
    }
}

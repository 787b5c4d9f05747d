/*
 * Lists the customers loaded by CustomerCenterManager and lets the user pick some, either to merge
 * them with the customer passed in the intent or, when a game_open_id extra is present, to bind
 * exactly one of them to an assessment result. onCreate reads the extras, registers the activity
 * as a listener and triggers a refresh, and onCustomersLoaded filters, groups and indexes the list
 * before handing it to the adapter on the UI thread. Row taps add or remove beans in the shared
 * customers list, which is the selection that the button handlers read. In merge mode the button
 * confirms and posts the selected ids. In bind mode it first queries for an existing result, then
 * confirms and posts the bind. The listener is removed again in onDestroy.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.customercenter.adapter.CustomerContactsAdapter;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.widget.view.EmptyView;

import app.api.ApiUrls;
import app.customercenter.CustomerCenterManager;
import customercenter.sort.SectionIndexHelper;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import app.ui.MessageDialog;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @desc：合并客户
 */
@Route(path = "/customer/merge")
public class MergeCustomActivity extends CMUBaseActivity implements CustomerCenterManager.CustomerListListener {

    private CustomerContactsAdapter contactsAdapter;
    private LinearLayout tinLayout;
    private TextView tinLetter;
    private SectionIndexHelper sorter;
    private SideBar sideBar;

    private int sourceType;
    /**
     * Id of the customer the others are merged into; mergeCustomers appends it after the selected
     * ids.
     */
    private String customerId;
    /**
     * Holds the current selection, not the loaded list: row taps add and remove beans here, and
     * every button handler and request reads from it. In bind mode it holds at most one bean.
     */
    private List<CustomCenterBean> customers = new ArrayList<>();
    private ArrayList<CustomCenterBean> selectedCustomers = new ArrayList<>();
    /**
     * Whether the assessment result is already bound; it picks the confirm-dialog wording and the
     * reported event names.
     */
    private boolean bound;
    private String customerName;
    /**
     * Compared with each bean's openId to find suspected duplicates. It is defaulted to an empty
     * string so that the equals calls never run on null.
     */
    private String openId;
    /**
     * A non-empty value switches the screen to bind mode, and it is sent as the openId of the bind
     * request.
     */
    private String gameOpenId;
    // 绑定模式：只能选一个客户，原「合并客户」按钮改为「确认绑定」
    private boolean bindMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_custom);
        setTitleTxt("合并客户");
        // initView must run before setupBindMode, because bind mode replaces the click listener
        // that initView installs on the same button.
        initView();
        Intent intent = getIntent();
        if (null != intent) {
            sourceType = intent.getIntExtra("source_type", 0);
            customerId = intent.getStringExtra("customerid");
            String name = intent.getStringExtra("name");
            customerName = intent.getStringExtra("customer_name");
            if (!StringUtils2.isEmpty(name)) {
                setTitleTxt("选择与" + name + "合并的客户");
            }
            openId = intent.getStringExtra("open_id");
            if (StringUtils2.isEmpty(openId)) openId = "";
            gameOpenId = intent.getStringExtra("game_open_id");
            bound = intent.getBooleanExtra("is_bind", false);
            if (!StringUtils2.isEmpty(gameOpenId)) {
                setupBindMode(name);
            }
            // Registration happens only when an intent exists. onDestroy removes the listener
            // unconditionally.
            CustomerCenterManager.getInstance().addListener(this);
        }
        // bindMode is already decided at this point, and onCustomersLoaded reads it to choose
        // between bind-mode and merge-mode list handling.
        initData();
    }

    private void initData() {
        CustomerCenterManager.getInstance().refresh(true, this);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.merge_recycler_view);
        findViewById(R.id.tv_merge_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010104", "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-合并客户确认合并", "");
                // Opens the confirm dialog only if at least one customer is selected; otherwise it
                // shows a toast.
                if (customers.size() > 0) {
                    final MessageDialog dialog = new MessageDialog(MergeCustomActivity.this, 1) {
                        @Override
                        public View createContentView() {
                            return null;
                        }
                    };
                    dialog.setContentText("确定合并选中的客户吗？");
                    // In this dialog the negative listener carries the confirm action and runs the
                    // merge, while the positive one only dismisses.
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010104", "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-合并客户确认合并-弹框", "是");
                            mergeCustomers();
                        }
                    });
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010104", "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-合并客户确认合并-弹框", "否");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(MergeCustomActivity.this, "请选择要合并的客户", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tinLayout = findViewById(R.id.llyt_tin);
        tinLetter = findViewById(R.id.tv_tin_letter);
        contactsAdapter = new CustomerContactsAdapter(R.layout.item_customer_contact, true, false);
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.contact_info_layout) {
                    CustomCenterBean bean = contactsAdapter.getItem(position);
                    // The tapped bean is flipped first, so in bind mode the cleanup below sees its
                    // new state.
                    boolean newChecked = !bean.isChecked();
                    bean.setChecked(newChecked);
                    if (bindMode) {
                        // 单选：清除其他已选项，只保留当前被操作的那个；取消勾选时列表为空
                        if (!customers.isEmpty()) {
                            customers.get(0).setChecked(false);
                            customers.clear();
                        }
                        if (newChecked) {
                            customers.add(bean);
                        }
                        // The whole list is refreshed because the previously checked row can be
                        // anywhere on screen.
                        contactsAdapter.notifyDataSetChanged();
                    } else {
                        if (newChecked) {
                            customers.add(bean);
                        } else {
                            customers.remove(bean);
                        }
                        // In multi-select mode only the tapped row changes, so one item update is
                        // enough.
                        contactsAdapter.notifyItemChanged(position);
                    }
                }

            }
        });
        recyclerView.setAdapter(contactsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shown by the adapter in place of rows when the loaded list is empty.
        EmptyView view = (EmptyView) LayoutInflater.from(this).inflate(R.layout.empty_data_view_recycle, null);
        contactsAdapter.setHeaderAndEmpty(true);
        contactsAdapter.setEmptyView(view);
        sideBar = findViewById(R.id.merge_sidebar);
        sorter = new SectionIndexHelper();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll, the helper updates the sticky letter header and the sidebar to
                // match the list position.
                sorter.updateStickyHeader(recyclerView, tinLayout, tinLetter, sideBar, 0);

            }
        });
        sideBar.setType(1);
        //设置右侧触摸监听
        sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int position, String what) {
                // Touching a sidebar letter scrolls the list to that section through the same
                // index helper.
                sorter.scrollToSection(position, what, recyclerView, sideBar, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomerCenterManager.getInstance().removeListener(this);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // The title bar's right action opens the unbind screen.
        Router2.getInstance().build("/customer/unbind").navigate(mContext);
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @Override
    public void onCustomersLoaded(final List<CustomCenterBean> result) {
        final List<CustomCenterBean> list;
        // Bind mode keeps every loaded customer, with no source filtering and no duplicate
        // section, and indexes a copy so the list passed in is not reordered.
        if (bindMode) {
            list = new ArrayList<>();
            list.addAll(result);
            sideBar.setHasTopLetters(false);
            sorter.buildIndex(list);
        } else {
            list = groupSuspectedDuplicates(filterMergeCandidates(result));
        }
        // The list is built and indexed on the thread that delivered the callback, and only the
        // adapter update is posted to the UI thread.
        runOnUiThread(() -> showCustomers(list));
    }

    private void showCustomers(List<CustomCenterBean> result) {
        contactsAdapter.setNewData(result);
    }

    private List<CustomCenterBean> filterMergeCandidates(List<CustomCenterBean> result) {
        List<CustomCenterBean> list = new ArrayList<>();
        for (CustomCenterBean res : result) {
            int sourceTag = res.getSourceTag();
            // Tag 1 is always skipped, and tag 2 is skipped unless its openId matches this
            // screen's openId. Of the rest, only tags 3 and 5 survive. For example, tags 1, 2
            // (same openId), 2 (other openId), 3, 4 and 5 keep the second, fourth and sixth.
            if (1 == sourceTag || (2 == sourceTag && !openId.equals(res.getOpenId()))) {
                continue;
            }
            if (sourceTag == 2 || sourceTag == 3 || sourceTag == 5) {
                list.add(res);
            }
        }
        return list;
    }

    // sourceTag 为 2 且 openId 相同的客户归为「疑似重复客户」并置顶
    private List<CustomCenterBean> groupSuspectedDuplicates(List<CustomCenterBean> result) {
        List<CustomCenterBean> suspected = new ArrayList<>();
        List<CustomCenterBean> others = new ArrayList<>();
        boolean first = true;
        for (CustomCenterBean item : result) {
            // Every duplicate gets the section label, but the boolean letter flag is true only on
            // the first one, set through the first variable. For example, three matches yield
            // true, false, false.
            if (item.getSourceTag() == 2 && openId.equals(item.getOpenId())) {
                item.setLetter("疑似重复客户");
                if (first) {
                    item.setLetter(true);
                    first = false;
                } else {
                    item.setLetter(false);
                }
                suspected.add(item);
            } else {
                others.add(item);
            }
        }
        // When duplicates exist, the helper returns a list that starts with their section followed
        // by the other customers, and the sidebar shows a top entry. Otherwise the input is
        // indexed and returned as is.
        if (suspected.size() > 0) {
            sideBar.setHasTopLetters(true);
            return sorter.buildIndexWithHeader("疑似重复客户", suspected, others);
        }
        sideBar.setHasTopLetters(false);
        sorter.buildIndex(result);
        return result;
    }

    private void queryExistingResult() {
        ArrayMap<String, String> param = new ArrayMap<>();
        // Only the first selected customer is checked; bind mode keeps the selection at size one.
        param.put("customerId", customers.get(0).getId());
        ApiClient.getInstance().getHttpClient().get(ApiUrls.QUERY_EXISTING_RESULT, param, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject ret = new JSONObject(body);
                    if ("000000".equals(ret.optString("result"))) {
                        JSONObject data = ret.optJSONObject("data");
                        if (null != data) {
                            // When the flag is "on", the dialog asks whether to replace the
                            // customer's existing result. Any other value passes an empty string
                            // so that the default binding text is used. If data is missing, no
                            // dialog appears.
                            if ("on".equals(data.optString("isShowResultBeSeen"))) {
                                showConfirmDialog(String.format("客户%s已有测评结果，确认替换为该测评结果吗", customers.get(0).getName()));
                            } else {
                                showConfirmDialog("");
                            }
                        }
                    } else {
                        // A non-success result code still lets the user confirm, using the default
                        // text.
                        showConfirmDialog("");
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged, so no dialog opens.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showConfirmDialog(String content) {
        final MessageDialog dialog = new MessageDialog(this, 1) {
            @Override
            public View createContentView() {
                return null;
            }
        };
        // The default text names the customer from the intent when the result is already bound,
        // and otherwise names the selected customer.
        dialog.setContentText(bound
                ? String.format("该测评结果已绑定客户%s，是否修改绑定？", customerName)
                : String.format("确定将测评结果与客户%s绑定吗？", customers.get(0).getName()));
        // A non-empty content string overrides the default text set just above.
        if (!StringUtils2.isEmpty(content)) dialog.setContentText(content);
        // As in the merge dialog, the negative listener confirms: it reports the event and then
        // sends the bind request.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.collectWithTitle(bound ? "修改绑定客户" : "绑定客户", bound ? "2161404" : "2161403", bound ? "游戏化测评客户列表-修改绑定客户" : "游戏化测评客户列表-绑定客户", "");
                bindCustomer();
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void mergeCustomers() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Selected ids come first and the intent's customerId goes last; for example, selected A
        // and B with current C sends ["A","B","C"].
        for (CustomCenterBean item : customers) {
            array.put(item.getId());
        }
        array.put(customerId);
        try {
            json.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getHttpClient().jsonPost(ApiUrls.MERGE_CUSTOMERS, json, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject ret = new JSONObject(body);
                    // "000000" marks success here, and the app then goes to the contacts screen.
                    // Any other code shows the server's msg field.
                    if ("000000".equals(ret.optString("result"))) {
                        Router2.getInstance().build("/customer/contacts").navigate(mContext);
                        Toast.makeText(MergeCustomActivity.this, "合并成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MergeCustomActivity.this, ret.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url, String errorCode, String msg) {
                super.onError(url, errorCode, msg);
                // Transport errors and exceptions both surface the callback's message as a toast.
                Toast.makeText(MergeCustomActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                Toast.makeText(MergeCustomActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindCustomer() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("openId", gameOpenId);
        // Binds the assessment identified by gameOpenId to the single selected customer.
        param.put("customerId", customers.get(0).getId());
        ApiClient.getInstance().getHttpClient().post(ApiUrls.BIND_CUSTOMER, param, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    JSONObject ret = new JSONObject(body);
                    if ("000000".equals(ret.optString("result"))) {
                        // Reports RESULT_OK to the caller before closing the screen, but only
                        // after the server confirms success.
                        setResult(RESULT_OK);
                        finish();
                        Toast.makeText(MergeCustomActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MergeCustomActivity.this, ret.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 带有测评 openId 进入时切换为绑定模式：按钮改为「确认绑定」，单选客户
    private void setupBindMode(String customerName) {
        // Set before initData triggers loading, so the first onCustomersLoaded already uses
        // single-select list handling.
        bindMode = true;
        if (!StringUtils2.isEmpty(customerName)) {
            setTitleTxt("选择与" + customerName + "绑定的客户");
        }
        ((TextView) findViewById(R.id.tv_merge_customer)).setText("确认绑定");
        // Replaces the merge listener from initView. The button then checks for an existing result
        // instead of opening the merge dialog.
        findViewById(R.id.tv_merge_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customers.size() > 0) {
                    queryExistingResult();
                } else {
                    Toast.makeText(MergeCustomActivity.this, "请选择要合并的客户", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

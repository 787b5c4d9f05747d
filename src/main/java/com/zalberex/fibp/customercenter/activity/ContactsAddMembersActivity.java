/*
 * Lets the user pick customers from the full, letter-indexed customer list and returns the picks
 * to the caller. loadData reads the preselected customers (extra "data") and tagType from the
 * intent, then starts an async customer load. The result is posted to the main thread, where
 * preselected ids are checked in the full list and shown in a horizontal selected strip. Checking
 * or unchecking a row mirrors the change into that strip and into the right button's count, with
 * confirm dialogs when tagType is "0". A search box at the end of the strip filters rows by name,
 * and the right button returns the strip's contents with RESULT_OK.
 */
package com.zalberex.fibp.customercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseModuleActivity;
import com.zalberex.fibp.customercenter.adapter.TagContactsAdapter;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.SideBar;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.ui.MessageDialog;
import app.customer.db.CustomerDao;
import customercenter.sort.SectionIndexHelper;
import app.account.cancel.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户中心选择标签时添加客户
 */
@Route(path = "/customer/contacts/add_member")
public class ContactsAddMembersActivity extends CMUBaseModuleActivity {

    @BindView(R.id.mRecyclerView)          public RecyclerView     mRecyclerView;
    @BindView(R.id.mSideBar)               public SideBar          mSideBar;
    @BindView(R.id.llyt_tin)               public View             mLetterLayout;
    @BindView(R.id.tv_tin_letter)          public TextView         mLetter;
    @BindView(R.id.selectedRecyclerView)   public RecyclerView     selectedRecyclerView;
    /**
     * Read from the intent; "0" turns on the confirm dialogs, and null hides the right button when
     * nothing is selected.
     */
    public String tagType;
    public TagContactsAdapter contactsAdapter;
    public EditText searchEdit;
    public SelectedTagAdapter selectedAdapter;
    public SectionIndexHelper letterHelper;
    /**
     * The unfiltered contacts as loaded; search always filters from this list, not from what the
     * adapter currently shows.
     */
    public List<CustomCenterBean> allContacts;
    /**
     * A copy of the selection passed in on entry; later taps never change it, so containsSelected
     * tells whether a customer was selected when the screen opened.
     */
    public ArrayList<CustomCenterBean> selectedBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contrace_add_memebers;
    }

    /**
     * This method dereferences searchEdit, contactsAdapter and letterHelper, which are all created
     * in initView, so initView must run first.
     */
    @Override
    public void initEvent() {
        getBaseRightTv().setOnClickListener(
            (View v) -> ContactsAddMembersActivity.this.finishWithSelected(v));
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Each edit replaces the row list; an empty box matches every name, because any
                // string contains the empty string, which restores the full list.
                filterContacts(editable.toString());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                letterHelper.updateStickyHeader(recyclerView, mLetterLayout, mLetter, mSideBar, 0);
            }
        });
        mSideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(int index, String letter) {
                letterHelper.scrollToSection(index, letter, mRecyclerView, mSideBar, 0);
            }
        });
        contactsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The model is taken from the adapter's current data, so the position is right even
            // while a search filter is showing.
            CustomCenterBean model = (CustomCenterBean) adapter.getData().get(position);
            // deleted is true when the row is currently unchecked, meaning this tap would check
            // it.
            boolean deleted = !model.isChecked();
            // With tagType "0", a customer selected on entry asks before being unchecked, and one
            // not selected on entry asks before being checked; the other two cases toggle at once.
            // Any other tagType, null included, toggles without asking.
            if ("0".equals(tagType)) {
                if (!deleted) {
                    if (containsSelected(model)) {
                        this.showRemoveDialog(model, position);
                    } else {
                        model.setChecked(false);
                        contactsAdapter.notifyItemChanged(position);
                        this.updateSelectedList(model);
                    }
                } else {
                    if (!containsSelected(model)) {
                        this.confirmPhaseChange(model, position);
                    } else {
                        model.setChecked(true);
                        contactsAdapter.notifyItemChanged(position);
                        this.updateSelectedList(model);
                    }
                }
            } else {
                model.setChecked(deleted);
                contactsAdapter.notifyItemChanged(position);
                updateSelectedList(model);
            }
        });
    }

    /**
     * Confirms before unchecking a customer who was selected on entry; only the negative button
     * has a listener, and it does the uncheck.
     */
    public final void showRemoveDialog(CustomCenterBean model, int position) {
        MessageDialog messageDialog = new MessageDialog(mContext, 1) {
            @Override
            public android.view.View createContentView() {
                return null;
            }
        };
        messageDialog.setContentText("确定要将该客户放回客户经营池吗?");
        messageDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.setChecked(false);
                contactsAdapter.notifyItemChanged(position);
                ContactsAddMembersActivity.this.updateSelectedList(model);
            }
        });
        messageDialog.show();
    }

    /**
     * Confirms before checking a customer who was not selected on entry; confirming checks the row
     * and adds it to the strip.
     */
    public final void confirmPhaseChange(CustomCenterBean model, int position) {
        MessageDialog messageDialog = new MessageDialog(mContext, 1) {
            @Override
            public android.view.View createContentView() {
                return null;
            }
        };
        messageDialog.setContentText("该客户当前处于其他阶段，确认要更改这位客户的阶段吗?");
        messageDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.setChecked(true);
                contactsAdapter.notifyItemChanged(position);
                ContactsAddMembersActivity.this.updateSelectedList(model);
            }
        });
        messageDialog.show();
    }

    /**
     * Keeps the strip in step with the row's checked flag, matching by id. Unchecked removes the
     * first strip entry with the same id, or nothing if none matches; checked appends the model.
     * Either way the right button is relabelled from the strip's new size.
     */
    public final void updateSelectedList(CustomCenterBean model) {
        if (!model.isChecked()) {
            List<CustomCenterBean> data = selectedAdapter.getData();
            int deleteIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(model.getId())) {
                    deleteIndex = i;
                    break;
                }
            }
            if (deleteIndex != -1) {
                selectedAdapter.remove(deleteIndex);
            }
        } else {
            selectedAdapter.addData(model);
        }
        updateRightButton(selectedAdapter.getData().size());
    }

    @SuppressLint("DefaultLocale")
    public final void updateRightButton(int size) {
        if (size > 0) {
            showOrHideRightBt(true);
            setRightBtnText(String.format("完成（%d）", size));
        } else {
            if (tagType != null) {
                setRightBtnText("完成");
            } else {
                showOrHideRightBt(false);
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Leaves without setResult, so the caller gets RESULT_CANCELED and no data.
        finish();
    }

    @Override
    public void initView() {
        setTitleTxt("选择成员");
        getBaseRightTv().setTextColor(ContextCompat.getColor(mContext, R.color.color_FFE62E34));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsAdapter = new TagContactsAdapter();
        contactsAdapter.setEditMode(true);
        mRecyclerView.setAdapter(contactsAdapter);
        letterHelper = new SectionIndexHelper();
        mSideBar.setType(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new SelectedTagAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);
        // The search box is the footer of the horizontal selected strip, so it sits after the
        // chosen avatars.
        View headerView = View.inflate(mContext, R.layout.include_tag_search_footer, null);
        selectedAdapter.addFooterView(headerView);
        searchEdit = headerView.findViewById(R.id.search);

    }

    @Override
    public void loadData() {
        // With no intent nothing is loaded and the list stays empty.
        if (getIntent() == null) {
            return;
        }
        ArrayList<CustomCenterBean> selectedBeans = getIntent().getParcelableArrayListExtra("data");
        tagType = getIntent().getStringExtra("tagType");

        CustomerDao.loadCustomersAsync((contacts, fromCache) ->
                ContactsAddMembersActivity.this.onContactsLoaded(selectedBeans, contacts, fromCache));
    }

    private void finishWithSelected(View v) {
        // Returns the strip's current contents; the cast needs the adapter's list to be an
        // ArrayList.
        List<CustomCenterBean> data = selectedAdapter.getData();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends
                Parcelable>) data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onContactsLoaded(ArrayList<CustomCenterBean> selectedBeans,
            List<CustomCenterBean> contacts,
            boolean fromCache) {
        // Adapter and view changes are posted to the UI thread; fromCache is not used.
        runOnUiThread(() ->
                ContactsAddMembersActivity.this.applyLoadedContacts(contacts, selectedBeans));
    }

    private void applyLoadedContacts(List<CustomCenterBean> contacts,
            ArrayList<CustomCenterBean> selectedBeans) {
        letterHelper.buildIndex(contacts);
        // Only a non-empty preselection changes the selection state; otherwise the strip and the
        // button stay as initView left them.
        if (selectedBeans != null && selectedBeans.size() > 0) {
            // Kept as a separate copy, so whatever the strip adapter does to the passed list does
            // not change what containsSelected checks.
            this.selectedBeans = new ArrayList<>();
            this.selectedBeans.addAll(selectedBeans);
            updateRightButton(selectedBeans.size());
            selectedAdapter.setNewData(selectedBeans);
            // Marks each preselected id as checked in the full list; 2 preselected against 100
            // contacts takes 200 comparisons. The flags live on the same objects stored in
            // allContacts, so they survive search filtering.
            for (CustomCenterBean bean : selectedBeans) {
                for (CustomCenterBean contact : contacts) {
                    if (TextUtils.equals(bean.getId(), contact.getId())) {
                        contact.setChecked(true);
                    }
                }
            }
        }
        contactsAdapter.setNewData(contacts);
        allContacts = contacts;
    }

    public final void filterContacts(String keyword) {
        contactsAdapter.setNewData(this.filterByName(keyword));
    }

    public final List<CustomCenterBean> filterByName(String name) {
        ArrayList<CustomCenterBean> aliasAndKeys = new ArrayList<>();
        // Before the contacts arrive, any search yields an empty list.
        if (allContacts == null) {
            return aliasAndKeys;
        }
        for (CustomCenterBean customCenterBean : allContacts) {
            // A plain, case-sensitive substring match on the name.
            if (customCenterBean.getName().contains(name)) {
                aliasAndKeys.add(customCenterBean);
            }
        }
        return aliasAndKeys;
    }

    public final boolean containsSelected(CustomCenterBean customCenterBean) {
        // With no selection on entry this always returns false, so under tagType "0" unchecking
        // never asks and checking always asks.
        if (null == selectedBeans) {
            return false;
        }
        if (0 == selectedBeans.size()) {
            return false;
        }

        for (CustomCenterBean selectedBean : selectedBeans) {
            if (TextUtils.equals(selectedBean.getId(), customCenterBean.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows each selected customer's head image in the horizontal strip, with the default header
     * image as the fallback.
     */
    public static class SelectedTagAdapter extends
            BaseQuickAdapter<CustomCenterBean, BaseViewHolder> {
        public SelectedTagAdapter() {
            super(R.layout.item_customer_contact_selected_tag);
        }

        @Override
        public void convert(BaseViewHolder helper, CustomCenterBean item) {
            CMUImageView imageView = helper.getView(R.id.img);
            imageView.loadImage(item.getHeadUrl(), true, -1, R.mipmap.default_header);
        }
    }

}

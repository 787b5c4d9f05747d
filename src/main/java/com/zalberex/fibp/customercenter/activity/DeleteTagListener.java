/*
 * Opens the delete confirmation for one tag view. It keeps the adapter, the tag bean and its
 * position, then stores a fresh DeleteConfirmDialog on the activity, shows it and wires its two
 * buttons.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.stats.TalkingDataReporter;

public class DeleteTagListener implements View.OnClickListener {
    public final LabelTagAdapter adapter;
    /**
     * This item is bound once when the tag view is created; ConfirmDeleteListener reads the tag id
     * from it and DeleteTagCallback removes by position.
     */
    public final Object item;
    public final int position;

    public DeleteTagListener(LabelTagAdapter tagAdapter, Object item, int position) {
        this.adapter = tagAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010102",
                "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-删除标签", "");
        CustomerLabelActivity.setConfirmDialog(adapter.activity, new DeleteConfirmDialog(this, adapter.activity, 1));
        CustomerLabelActivity.getConfirmDialog(adapter.activity).show();
        CustomerLabelActivity.getConfirmDialog(adapter.activity).setContentText("确认删除标签吗?");
        // The negative button runs the deletion and the positive button only dismisses; both
        // listeners are set after show() on the same stored dialog instance.
        CustomerLabelActivity.getConfirmDialog(adapter.activity).setNegativeListener(new ConfirmDeleteListener(DeleteTagListener.this));
        CustomerLabelActivity.getConfirmDialog(adapter.activity).setPositiveListener(new CancelDeleteListener(DeleteTagListener.this));
    }
}

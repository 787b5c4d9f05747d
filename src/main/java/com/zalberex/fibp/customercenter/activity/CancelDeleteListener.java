/*
 * Handles the dismiss button of the tag-delete confirmation dialog by closing the dialog stored on
 * CustomerLabelActivity; it sends no request and leaves the tag list unchanged.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.stats.TalkingDataReporter;

public class CancelDeleteListener  implements View.OnClickListener{

    public final DeleteTagListener deleteTagListener;

    public CancelDeleteListener(DeleteTagListener deleteTagListener) {
        this.deleteTagListener = deleteTagListener;
    }

    @Override
    public void onClick(View v) {
        //取消
        CustomerLabelActivity.getConfirmDialog(deleteTagListener.adapter.activity).dismiss();
        // This event id is the same one reported when the delete icon is tapped and when the
        // deletion completes, and the last argument marks this declined outcome.
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010102",
                "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-删除标签-弹框", "否");
    }
}

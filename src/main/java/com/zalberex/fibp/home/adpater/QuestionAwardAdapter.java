/*
 * Fills each survey row by writing the title, detail, a joined date and time, and a status label.
 * Missing texts become empty strings so that every row shows something.
 */
package com.zalberex.fibp.home.adpater;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import java.util.List;

import app.common.core.model.questionnaire.QuestionnaireBean;

/**
 * Rows of the paid-survey list: title, description and release date/time. A survey whose status
 * is not "1" (open) is shown as ended.
 */
public class QuestionAwardAdapter extends BaseQuickAdapter<QuestionnaireBean, BaseViewHolder> {

    public QuestionAwardAdapter(Context context, List<QuestionnaireBean> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireBean item) {
        helper.setText(R.id.tv_question_title, nonNull(item.getQuestionnaireTitle()));
        helper.setText(R.id.tv_question_detail, nonNull(item.getQuestionnaireDetail()));
        String time = nonNull(item.getReleaseDate());
        // The date and time are joined with a space, and an empty part drops the space. With date
        // D and time T the row shows "D T". With no date it shows "T", and with no time it shows
        // "D".
        if (item.getReleaseTime() != null && !item.getReleaseTime().isEmpty()) {
            time = time.isEmpty() ? item.getReleaseTime() : time + " " + item.getReleaseTime();
        }
        helper.setText(R.id.tv_question_time, time);
        // Only the exact string "1" counts as open; null or any other status shows the ended
        // label.
        helper.setText(R.id.tv_question_status, "1".equals(item.getStatus()) ? "进行中" : "已结束");
    }

    /**
     * Turns null into "" so that setText always gets a string.
     */
    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

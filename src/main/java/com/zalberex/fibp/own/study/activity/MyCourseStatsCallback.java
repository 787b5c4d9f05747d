/*
 * Turns the my-course-stats reply into the four rows of the learning document's stats list. On the
 * success code it deserializes the body with Gson. It then builds one row per course state, each
 * with a type, icon, title, count and that state's item list. Finally it replaces the activity's
 * stats list and hands it to the adapter. Error and exception callbacks do nothing.
 */
package com.zalberex.fibp.own.study.activity;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessBean;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessShowBean;
import com.google.gson.Gson;

import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyCourseStatsCallback extends BaseApiCallback {
    public final LearningDocumentActivity activity;


    public MyCourseStatsCallback(LearningDocumentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("获取我的课程统计数据：" + body);
        try {
            JSONObject json = new JSONObject(body);
            if ("000000".equals(json.optString("result"))) {
                LearnStudtProcessBean bean = new Gson().fromJson(body, LearnStudtProcessBean.class);
                // Order matters, because ItemClickListener maps row position to these items: 0 in
                // progress, 1 finished, 2 liked, 3 commented.
                List items = new ArrayList();
                LearnStudtProcessShowBean item = new LearnStudtProcessShowBean();
                // ItemClickListener sends this number as the "type" extra to the course list page,
                // so rows 0 to 3 carry types 0 to 3 in the same order.
                item.setType(0);
                item.setIcon(R.drawable.icon_backup_progress);
                item.setTitle("进行中课程");
                item.setNum(bean.getData().getUnderway());
                // The count and the list come from separate fields, so the shown number is taken
                // from the count, not from the list size.
                item.setList(bean.getData().getUnderways().getContent());
                items.add(item);

                LearnStudtProcessShowBean item1 = new LearnStudtProcessShowBean();
                item1.setType(1);
                item1.setIcon(R.drawable.icon_finish_progress);
                item1.setTitle("已完成课程");
                item1.setNum(bean.getData().getFinish());
                item1.setList(bean.getData().getFinishs().getContent());
                items.add(item1);

                LearnStudtProcessShowBean item2 = new LearnStudtProcessShowBean();
                item2.setType(2);
                item2.setIcon(R.drawable.icon_like_progress);
                item2.setTitle("已点赞课程");
                item2.setNum(bean.getData().getGivelike());
                item2.setList(bean.getData().getGivelikes().getContent());
                items.add(item2);

                LearnStudtProcessShowBean item3 = new LearnStudtProcessShowBean();
                item3.setType(3);
                item3.setIcon(R.drawable.icon_comment_progress);
                item3.setTitle("已评论课程");
                item3.setNum(bean.getData().getComment());
                item3.setList(bean.getData().getComments().getContent());
                items.add(item3);

                // The field is replaced before setBeans, so click positions index the same list
                // the adapter shows.
                activity.statsItems = items;
                activity.statsAdapter.setBeans(activity.statsItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, String message, String data) {
    }

    @Override
    public void onException(Throwable throwable, String message) {
    }

}

/*
 * Handles the reply to a tag delete request. The body is parsed as JSON. When its result field
 * equals the expected code, the tag at the listener's stored position is removed from the
 * activity's list and the adapter refreshes. The customer's tags and the activity result are then
 * updated, and an UpdateContactsEvent is posted. Any other result shows the server's msg as a
 * toast, and exceptions thrown anywhere in this method are only printed.
 */
package com.zalberex.fibp.customercenter.activity;

import android.widget.Toast;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.UpdateContactsEvent;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;

import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DeleteTagCallback extends BaseApiCallback {
    public final ConfirmDeleteListener listener;

    public DeleteTagCallback(ConfirmDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String responseEntryStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseEntryStr);
            String msg = jsonObject.optString("msg");
            String result = jsonObject.optString("result");
            if ("000000".equals(result)) {
                //确认
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5310305010102",
                        "我的-客户中心-客户通讯录-进入客户详情-客户资料设置-录入信息-删除标签-弹框", "是");

                // Removal is by index, using the position captured when the tag view was built
                // rather than the tag id, so it depends on the list still matching the views at
                // that moment.
                CustomerLabelActivity.getTags(listener.deleteTagListener.adapter.activity).remove(listener.deleteTagListener.position);
                listener.deleteTagListener.adapter.notifyDataChanged();
                // Stores the same list object back on the customer before it is serialized into
                // the result below.
                CustomerLabelActivity.getCustomCenter(listener.deleteTagListener.adapter.activity).setTags(CustomerLabelActivity.getTags(listener.deleteTagListener.adapter.activity));
                //刷新联系人列表
                EventBus.getDefault().post(new UpdateContactsEvent());
                CustomerLabelActivity.setResultDataStatic(listener.deleteTagListener.adapter.activity, CustomCenterBean.mGson.toJson(CustomerLabelActivity.getCustomCenter(listener.deleteTagListener.adapter.activity)));
            } else {
                //报错信息
                Toast.makeText(listener.deleteTagListener.adapter.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

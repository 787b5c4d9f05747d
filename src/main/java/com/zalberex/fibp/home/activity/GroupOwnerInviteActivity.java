/*
 * Lists group-owner invitations page by page and opens the bind screen for a tapped entry. The
 * base recycle activity asks for its adapter through createAdapter and for later pages through
 * loadDataPage. loadInvites requests 20 items of type "holderInvited" per page, decodes the
 * "content" array with Gson, and passes it with "totalPages" to handleData, which appends or
 * replaces depending on the flag. The first page, 0, is requested straight from onCreate.
 */
package com.zalberex.fibp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.home.adpater.OwnerInviteAdapter;
import com.zalberex.fibp.home.bean.OwnerInviteBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;
import androidx.collection.ArrayMap;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 群主邀请列表页面
 */
@Route(path = "/invite/list")
public class GroupOwnerInviteActivity extends CMURecycleActivity implements AdapterItemClickListener<OwnerInviteBean> {

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts with no data; rows arrive only through handleData.
        return new OwnerInviteAdapter(this, null, R.layout.owner_invite_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("群主邀请");

        // 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.common_recyclerview_divider));
        addItemDecoration(dividerItemDecoration);

        // Page numbering starts at 0, and the first load replaces the list rather than appending
        // to it.
        loadInvites(0, false);

        setOnItemClick(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position, OwnerInviteBean item) {
        // The item's url and content become the "data" and "name" extras, which
        // BindGroupOwnerActivity splits on "###" and on its invite marker.
        Intent intent = new Intent(this, BindGroupOwnerActivity.class);
        intent.putExtra("data", item.getUrl());
        intent.putExtra("name", item.getContent());
        startActivity(intent);

        TalkingDataReporter.collect(getString(R.string.event_id_open_detail), "2161301", "群主邀请-群主邀请");
    }

    @Override
    public void loadDataPage(int page, boolean appendData) {
        loadInvites(page, appendData);
    }

    public final void loadInvites(int page, final boolean isAppend) {
        // A raw ArrayMap lets integer and string values share one parameter map.
        ArrayMap paramMap = new ArrayMap<>();
        paramMap.put("page", page);
        paramMap.put("size", 20);
        paramMap.put("type", "holderInvited");

        ApiClient.getInstance().getApiService().get(ApiUrls.GROUP_OWNER_INVITE_LIST, paramMap, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String bodyStr) {
                try {
                    JSONObject objRes = new JSONObject(bodyStr);

                    String content = objRes.optString("content");
                    int totalPages = objRes.optInt("totalPages");

                    // The TypeToken keeps the generic element type, so each array entry is decoded
                    // as an OwnerInviteBean.
                    ArrayList<OwnerInviteBean> listData = new Gson()
                            .fromJson(content != null ? content : "[]",
                                    new TypeToken<ArrayList<OwnerInviteBean>>() {
                                    }.getType());
                    handleData(isAppend, listData, totalPages);
                } catch (Exception e) {
                    e.printStackTrace();
                    // When parsing fails, setupRefresh is called instead of handleData, so the
                    // list gets no new rows.
                    setupRefresh();
                }
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        // The base handler runs first; finish then closes the list.
        super.onLeftClick(view);
        finish();
    }
}

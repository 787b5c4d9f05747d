/*
 * Shows a paged list of product articles from a fixed endpoint and opens a details web page when
 * one is tapped. initData reads the arguments, requests page 0 and registers the click listener.
 * loadPage asks for pages of 10, and parseProducts turns the reply's content array into beans and
 * gives them, with totalPages, to the base list. Error callbacks, failures and parse errors all
 * end in onLoadError.
 */
package app.gallery.card;

import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.adapter.InstructionProductiongAdapter;
import com.zalberex.fibp.information.bean.InstrumentProductBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentProductFragment extends RefreshListFragment implements AdapterItemClickListener{
    /**
     * Used as the details page title and as the tracking data passed with it.
     */
    public String tabName = ""; //标签页名称
    public String tagId = ""; //标签页id


    @Override
    public BaseQuickAdapter createAdapter() {
        return new InstructionProductiongAdapter(context,null,R.layout.instrument_production_item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, Object o) {
        // Only InstrumentProductBean items react. The same id fills both infoId and id, and
        // details type "105" goes to the details route.
        if(o instanceof InstrumentProductBean){
            InstrumentProductBean bean = (InstrumentProductBean) o;
            DetailsBean bean1 = new DetailsBean();
            bean1.setInfoId(bean.getId());
            bean1.setId(bean.getId());
            bean1.setTitleName(tabName);
            bean1.setDetailsType("105");

            //路由跳转
            Router2.getInstance().build("/web/details")
                    .withObject("detailsBean",bean1)
                    .withString("tdData",tabName)
                    .navigate(activity);

            Map<String, Object> map = new HashMap<>();
            map.put("oppoSourceName",bean.getTitle());
            map.put("oppoSourceId",bean1.getId());
            // The details type is parsed to an int for the report map.
            map.put("oppoSourceType", StringUtils2.toInt(bean1.getDetailsType()));
            TalkingDataReporter.collectWithMap("打开详情页","2170202","惠专享-工具-软文-资讯","",map);

            //埋点
            TalkingDataReporter.trackLocalSource("P1062","软文模块","C1062_01","软文-打开详情页","CLICK",
                    "打开详情页","",bean.getId(),bean.getTitle(),"findInfo");
        }

    }

    @Override
    public void loadData(int mpage, boolean isLoadMore) {
        loadPage(mpage, isLoadMore);
    }

    @Override
    public void initData() {
        Bundle bundle =this.getArguments();
        if( bundle != null) {
            tabName = bundle.getString("tabName");
            tagId = bundle .getString("tagId");

        }
        loadPage(0,false);
        setItemClickListener(this);
    }


    //请求数据
    public final void loadPage(final int mPage, final boolean isLoadMore) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page",""+mPage);
        // A fixed 10 per page, unlike the card fragment's 15.
        params.put("size","10");
        String url = ApiUrls.INSTRUMENT_PRODUCT_LIST_URL;
        BaseApiCallback callback = new BaseApiCallback(getActivity()) {

            @Override
            public void onError(String code, String message, String systemErrorMessage) {
                super.onError(code, message, systemErrorMessage);
                InstrumentProductFragment.this.onLoadError();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String jsonStr) {
                parseProducts(jsonStr,isLoadMore);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                InstrumentProductFragment.this.onLoadError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // Uses an adapter built for ServerConfig.apiBaseUrl rather than the default one.
        ApiClient.getInstance().createAdapter(ServerConfig.apiBaseUrl).get(url, params, callback);
    }


    /**
     * 软文列表
     */
    public final void parseProducts(String jsonStr, boolean isLoadMore) {
        try{
            JSONObject jsonObject = new JSONObject(jsonStr);
            List<InstrumentProductBean> lists = new ArrayList<>();
            JSONArray  array = jsonObject.optJSONArray("content");
            int totalPages= jsonObject.optInt("totalPages");
            Gson gson = new Gson();
            // A missing content array falls back to "[]" so Gson yields an empty list, and optInt
            // makes missing totalPages 0.
            String jsonData = "[]";
            if( array != null){
                jsonData = array.toString();
            }

            //GSON解析
            Type type = new TypeToken<ArrayList<InstrumentProductBean>>(){}.getType();
            ArrayList<InstrumentProductBean> listBean = gson.fromJson(jsonData, type);

            if( listBean !=null && listBean.size() >0){
                lists.addAll(listBean);
            }
            if (lists.size() > 0){
                // Only the first item is flagged to show its line.
                lists.get(0).setShowLine(true);
            }
            //更新界面
            onDataLoaded(isLoadMore,lists,totalPages);
        }catch(Exception e){
            // Any exception, including malformed JSON, is printed and reported through
            // onLoadError.
            e.printStackTrace();
            onLoadError();
        }
    }

    public static InstrumentProductFragment newInstance(String title, String id){
        // The keys match those read in initData.
        Bundle bundle = new Bundle();
        bundle.putString("tabName",title);
        bundle.putString("tagId",id);
        InstrumentProductFragment tabFragment = new InstrumentProductFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}

/*
 * Shows a paged grid of cards, three per row, loaded from a per-tab list endpoint, and opens a
 * pager screen when a card is tapped. onCreate reads the arguments that newInstance stored.
 * initView sizes the cards from the screen, installs the spacing decoration and a header, and for
 * the "posters" or "greetcards" entry first looks up the matching tab in the tool list. loadPage
 * sends the page and size, and onCardsLoaded parses the reply and hands it to the base list.
 * Results that come back from the pager under request code 1000 are merged back into the adapter.
 */
package app.gallery.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.information.adapter.InstrumentCardAdapter;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.details.PostcardJson;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentCardFragment extends RefreshListFragment implements AdapterItemClickListener {
    public String tabName;
    public String tabId;
    public String onOff;
    /**
     * A cardType of 0 stops item clicks after reporting, so no pager is opened.
     */
    public int cardType;
    public String fromWhere;//从哪个界面进来
    public String layoutType;
    /**
     * A source of 1 turns on watermark handling; see isWatermarkEnabled.
     */
    public int source = 0;

    public Gson gson = new Gson();
    public int spanCount = 3;
    public int pageSize = 15;
    /**
     * Pixel offsets computed in initView and applied to each card by CardSpacingDecoration.
     */
    public int sideMargin;
    public int innerGap;
    public int edgeMargin;
    public int spacing;
    public InstrumentCardAdapter cardAdapter;
    /**
     * Static, so the size from getCardSize is shared by every instance and kept for the life of
     * the process once both values are nonzero.
     */
    public static int cardWidth;
    public static int cardHeight;
    /**
     * Total element count from the last page reply, passed to the pager as totalSize.
     */
    public int totalCount;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Kept in cardAdapter because clicks, result merging and the decoration all read its data.
        cardAdapter = new InstrumentCardAdapter(R.layout.item_grid_greeting_card2, null);
        return cardAdapter;
    }

    @Override
    public RecyclerView.LayoutManager createDefaultLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, Object o) {
        CardImp cardImp = (CardImp)adapter.getItem(position);
        // Concatenating with "" turns a null card text into the string "null" instead of throwing.
        String cardText = "" + cardImp.getCardText();
        // tabName picks both the reported event and whether the tapped id is stored as a poster or
        // a postcard id.
        if ("海报".equals(tabName)) {
            TalkingDataReporter.trackPageEvent("P1063", "海报模块", "C1063_01", "海报-" + cardText, "CLICK");
            if (isWatermarkEnabled())
                PostcardJson.setPosterId(getActivity(), cardImp.getId() );
        } else {
            TalkingDataReporter.trackPageEvent("P1065", "贺卡模块", "C1065_01", "贺卡-" + cardText, "CLICK");
            if (isWatermarkEnabled())
                PostcardJson.setPostcardId(getActivity(), cardImp.getId() );
        }

        //我的 - 客户中心 - 客户经营 - 近期生日 - 发贺卡
        //埋点
        if ("birthday".equals(fromWhere)) {
            TalkingDataReporter.collectWithTitle(
                    StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                    "531080101", "我的-客户中心-客户经营-近期生日-发贺卡-点击贺卡", "");
        }

        List<CardImp> datas = cardAdapter.getData();
        // Positions that do not map to a loaded item do nothing.
        if (position >= 0 && position < datas.size()) {
            // Repeated taps within the fast-click window are dropped before navigating.
            if (StringUtils2.isFastClick(view)) {
                return;
            }

            if (cardType == 0) {
                return;
            }

            //计算分页的最后一个
            int page = position / pageSize + 1;
            int maxSize = page * pageSize;
            List<CardImp> datas1 = datas.isEmpty()?datas:
                    (maxSize>0 && maxSize<datas.size()?datas.subList(0,maxSize):datas);

            // Request code 1000 pairs with onActivityResult, which acts only on that code with
            // result 1001.
            Router2.getInstance().build("/widget/gallery_pager")
                    .withString("tabId",tabId)
                    .withInt("position",position)
                    .withInt("totalSize", totalCount)
                    .withString("waterMark",onOff)
                    .withInt("card_type",cardType)
                    .withString("listJson", gson.toJson(datas1))
                    .withString("fromPath","惠专享-工具-"+tabName)
                    .withString("labelId","海报".equals(tabName)?"2170203":"2170204")
                    .withInt("source",source)
                    .withTransition(0,0)
                    .navigate(getActivity(),1000);
        }
    }

    @Override
    public void loadData(int mpage, boolean isLoadMore) {
        loadPage(mpage, isLoadMore);
    }

    @Override
    public void onPostCreate() {
        // Loads the first page only while the adapter is empty, so a list that already has data is
        // not reloaded.
        if(cardAdapter!=null && cardAdapter.getData().isEmpty()){
            loadPage(0, false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        spacing = getResources().getDimensionPixelSize(R.dimen.plus_px_30);
        int[] cardSize = getCardSize(getActivity());
        cardWidth = cardSize[0];
        cardHeight = cardSize[1];
        int rec[] = getScreenSize(getActivity());
        int screenWidth = rec[0];
        // With screenWidth 1080, cardWidth is 313. That gives sideMargin (1080−939)·0.3 = 42,
        // innerGap 360−313−42 = 5 and edgeMargin (360−313)/2 = 23, so each column's offsets plus
        // its card fill about 360 pixels.
        sideMargin = (int) ((screenWidth - cardWidth * spanCount) * 0.3);
        innerGap = screenWidth / spanCount - cardWidth - sideMargin;
        edgeMargin = (screenWidth / spanCount - cardWidth) / 2;
        addItemDecoration(new CardSpacingDecoration());
        setItemClickListener(this);
        // The header sits at adapter position 0, so the decoration gives it no offsets.
        FrameLayout headerLayout = new FrameLayout(context);
        headerLayout.setBackgroundColor(Color.parseColor("#eef1f5"));
        int headHeight = context.getResources().getDimensionPixelSize(R.dimen.plus_px_20);
        headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
        if ("birthday".equals(fromWhere)) {//近期生日进来的，背景为白色
            headerLayout.setBackgroundColor(Color.WHITE);
        }
        addHeader(headerLayout);
        cardAdapter.setHeaderAndEmpty(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        // Only the two entry values below replace the tab with one from the tool list; any other
        // value keeps the tab given in the arguments.
        if (StringUtils2.isEmpty(fromWhere)) {
            return;
        }

        switch (fromWhere) {
            case "posters":
                layoutType = "3";
                loadLayoutType();
                break;
            case "greetcards":
                layoutType = "2";
                loadLayoutType();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets run only when source is 1, and tabName decides which PostcardJson reset is
        // called.
        if (!isWatermarkEnabled()) return;
        //进来之前,先恢复一把状态
        if ("海报".equals(tabName)) {
            PostcardJson.resetPostcard(getActivity());
        } else {
            PostcardJson.resetPoster(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1000 == requestCode && 1001 == resultCode && null != data) {
            //动态更新列表
            try{
                if (data.hasExtra("cardResultData")) {
                    ArrayList<CardImp> lists = (ArrayList<CardImp>) data.getSerializableExtra("cardResultData");

                    if (null != lists && !lists.isEmpty()) {
                        List<CardImp> datas = cardAdapter.getData();
                        int size1 = lists.size();
                        int size2 = datas.size();

                        // The returned list is fitted to the adapter's current size. With 15
                        // loaded items, a 20-item result is cut to 15, and a 10-item result gets
                        // items 10 to 14 of the current data appended.
                        if (size1 > size2) {
                            lists = new ArrayList<>(lists.subList(0,size2));
                        }else if (size1 < size2) {
                            lists.addAll(datas.subList(lists.size(),datas.size()));
                        }
                        cardAdapter.replaceData(lists);
                    }
                }
            }catch(Exception e){
                // Any failure, such as the cast of the extra, is printed and the list is left as
                // it was.
                e.printStackTrace();
            }

        }
    }

    /**
     * 来源为 1 时返回 true
     */
    public final boolean isWatermarkEnabled(){
        return (1 == source);
    }

    public static int[] getCardSize(Activity activity) {
        // Computed once as 29% of screen width and 21% of screen height; a 1080×1920 screen gives
        // 313×403.
        if (cardWidth == 0 || cardHeight == 0){
            int[] recs = getScreenSize(activity);
            int screenWidth = recs[0];
            int screenHeight = recs[1];
            cardWidth = (int) (screenWidth*0.29f);
            cardHeight = (int) (screenHeight*0.21f);
        }
        return new int[]{cardWidth,cardHeight};
    }

    /**
     * 获取屏幕尺寸
     * @param activity
     * @return [0] -> screenWidth, [1] -> screenHeight
     */
    public static int[] getScreenSize(Activity activity){
        // Reads the full display size through getRealMetrics on API 17 and above. Below that it
        // tries the same method by reflection, and if that throws it falls back to the resources'
        // display metrics.
        int[] recs = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        Display display=activity.getWindowManager().getDefaultDisplay();
        //native api 4.2系统新添的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
            recs[0] = dm.widthPixels;
            recs[1] = dm.heightPixels;
        }else {
            try{
                //反射调用
                Class clazz = Class.forName("Android.view.Display");
                Method method = clazz.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display,dm);
                recs[0] = dm.widthPixels;
                recs[1] = dm.heightPixels;
            }catch(Exception e){
                e.printStackTrace();
                DisplayMetrics dm1 = activity.getResources().getDisplayMetrics();
                recs[0] = dm1.widthPixels;
                recs[1] = dm1.heightPixels;
            }
        }
        return recs;
    }

    public static InstrumentCardFragment newInstance(String title, String id, String onOff, int cardType) {
        // The shorter overloads default fromWhere to "" and source to 0.
        return newInstance(title,id,onOff,cardType,"");
    }

    public static InstrumentCardFragment newInstance(String title, String id, String onOff, int cardType,String fromWhere) {
        return newInstance(title,id,onOff,cardType,fromWhere,0);
    }

    public static InstrumentCardFragment newInstance(String title, String id, String onOff, int cardType,String fromWhere,int source) {
        // The keys must match those read in onCreate; onOff is stored under "on_off".
        Bundle bundle = new Bundle();
        bundle.putString("tabName", title);
        bundle.putString("tabId", id);
        bundle.putString("on_off", onOff);
        bundle.putInt("card_type", cardType);
        bundle.putString("fromWhere", fromWhere);
        bundle.putInt("source", source);
        InstrumentCardFragment tabFragment = new InstrumentCardFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
            tabId = bundle.getString("tabId");
            onOff = bundle.getString("on_off");
            cardType = bundle.getInt("card_type");
            fromWhere = bundle.getString("fromWhere");
            // Missing source defaults to 0, which leaves watermark handling off.
            source = bundle.getInt("source", 0);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Serves both base-list paging and first loads. Both error callbacks call onLoadError, so the
     * base list hears of the failure.
     */
    public final void loadPage(final int pageIndex, final boolean isLoadMore) {
        ArrayMap<String, String> params = buildRequestParams(pageIndex);
        String url = buildUrl();
        BaseApiCallback apiCallback = new BaseApiCallback(getContext()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String jsonStr) {
                onCardsLoaded(jsonStr,isLoadMore);
            }

            @Override
            public void onError(String code, String message, String systemErrorMessage) {
                super.onError(code, message, systemErrorMessage);
                InstrumentCardFragment.this.onLoadError();
            }

            @Override
            public void onException(Throwable throwable, String systemErrorInfo) {
                super.onException(throwable, systemErrorInfo);
                InstrumentCardFragment.this.onLoadError();
            }
        };
        ApiClient.getInstance().getDefaultAdapter().get(url, params, apiCallback);
        Activity activity = this.getActivity();
        // The activity's API listener is attached only when the host is a CMUBaseActivity.
        if (activity instanceof CMUBaseActivity) {
            apiCallback.setListener(((CMUBaseActivity) activity).getApiListener());
        }
    }

    public ArrayMap<String, String> buildRequestParams(int pageIndex) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("page", String.valueOf(pageIndex));
        // The size is always pageSize, 15, and the same value drives the page math in onItemClick.
        paramMap.put("size", String.valueOf(pageSize));
        return paramMap;
    }

    public String buildUrl() {
        // tabId must be set, from the arguments or by loadLayoutType, before a page is requested.
        return ApiUrls.CARD_LIST_URL_PREFIX+ tabId + ".do";
    }
    public void onCardsLoaded(final String jsonStr, boolean isLoadMore) {
        // Gson returns null for an empty reply; in that case 0 pages and an empty list are passed
        // on.
        CardImp.ResultCardImp map = gson.fromJson(jsonStr,CardImp.ResultCardImp.class);
        int totalPages =0;
        List<CardImp> lists = new ArrayList<>();
        if (null != map){
            totalPages = map.getTotalPages();
            totalCount = map.getTotalElements();
            lists = map.getContent();
        }
        onDataLoaded(isLoadMore,lists,totalPages);
    }
    /**
     * Takes the first tool-list entry whose layout equals layoutType and replaces tabId, tabName
     * and onOff with its values before loading page 0. If no entry matches, the argument values
     * are used; a JSON parse failure skips the load.
     */
    public final void loadLayoutType() {
        final String url = ApiUrls.TOOL_LIST_URL;
        BaseApiCallback apiCallback = new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray =jsonObject.optJSONArray("content");
                    for (int i =0;jsonArray != null && i<jsonArray.length();i++){
                        JSONObject contentObj = (JSONObject) jsonArray.opt(i);
                        if ( contentObj.optString("layout").equals(layoutType)){
                            tabId = contentObj.optString("id");
                            tabName = contentObj.optString("toolName");
                            onOff = contentObj.optString("shareWithWatermark");
                            break;
                        }
                    }

                    loadPage(0, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String message, String systemErrorMessage) {
                super.onError(code, message, systemErrorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        ApiClient.getInstance().getDefaultAdapter().get(url, apiCallback);
    }


    /**
     * Header, load-more footer and empty view get no offsets. Each card's row and column come from
     * its position minus one for the header.
     */
    public class CardSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildLayoutPosition(view);
            if (itemPosition == 0) {
                outRect.set(0, 0, 0, 0);
            } else if(cardAdapter.getLoadMoreViewCount() == 1 && view instanceof FrameLayout ){//尾部的frameLayout不需要增加item的偏移
                outRect.set(0, 0, 0, 0);
            }else if(cardAdapter.getEmptyViewCount() == 1){//空布局不需要处理
                outRect.set(0, 0, 0, 0);
            } else {
                int realPosition = itemPosition - 1;
                // Position 5 gives realPosition 4, spanIndex 1 and row 1: a middle column with
                // edgeMargin on both sides and no top gap. Only row 0 gets spacing on top.
                int spanIndex = realPosition % spanCount;
                int row = realPosition / spanCount;
                if (spanIndex == 0) {
                           outRect.set(sideMargin, row == 0 ? spacing : 0, innerGap, spacing);
                } else if (spanCount - 1 == spanIndex) {
                    outRect.set(innerGap, row == 0 ? spacing : 0, sideMargin, spacing);
                } else {
                    outRect.set(edgeMargin, row == 0 ? spacing : 0, edgeMargin, spacing);
                }
            }

        }
    }
}

/*
 * Shows a tool tab as up to four sections, one for articles and three for image items, and opens
 * the detail screen for a tapped item. The fragment fetches the tab content on create or
 * pull-to-refresh, parses the JSON with Gson into mainBean and hands it to renderContent.
 * renderContent records in cardIndex, posterIndex, productionIndex and othersIndex which entry of
 * the content list fills each section, and onClick reads those indices to find the tapped model.
 * Image taps go to the gallery pager with request code 1000, and onActivityResult copies the
 * returned like count back into the model that opened it.
 */
package app.gallery.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.information.activity.InstrumentActivity;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.information.bean.InstrumentMainBean;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.google.gson.Gson;

import app.config.ServerConfig;
import app.search.StringUtils2;
import app.image.ImageLoader;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.ui.LayoutFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pull-to-refresh listener for the whole page and click listener for every article and image item.
 */
public class InstrumentMainFragment extends LayoutFragment implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Fixed slots: the poster, card and others sections have three item views each and the article
     * section has two, so models beyond those counts are not shown.
     */
    private LinearLayout posterItem1;
    private LinearLayout posterItem2;
    private LinearLayout posterItem3;

    private LinearLayout cardItem1;
    private LinearLayout cardItem2;
    private LinearLayout cardItem3;

    private RelativeLayout productionItem1;
    private RelativeLayout productionItem2;

    private LinearLayout othersItem1;
    private LinearLayout othersItem2;
    private LinearLayout othersItem3;

    /**
     * Section containers; renderContent also reads their visibility as state to decide which
     * section the next image entry fills.
     */
    private LinearLayout posterContainer;
    private LinearLayout cardContainer;
    private LinearLayout productionContainer;
    private LinearLayout othersContainer;

    private TextView posterTitle;
    private TextView cardTitle;
    private TextView productionTitle;
    private TextView othersTitle;

    private PullToRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTitle;

    /**
     * Copied from the fragment arguments in initData and reused for navigation extras and stats
     * labels.
     */
    private String tabName;
    private String tabId;
    private InstrumentActivity instrumentActivity;
    /**
     * Last parsed server response; it stays null until a load succeeds, and onClick and
     * onActivityResult index into it.
     */
    private InstrumentMainBean mainBean;
    /**
     * Position inside the content list (contentIndex) and inside that entry's models (modelIndex)
     * of the last opened image item, so onActivityResult can update the same model.
     */
    private int modelIndex=0;
    private int contentIndex=0;
    /**
     * Layout type of the last opened image entry as mapped by ParseLayoutType; it is passed to the
     * pager as card_type.
     */
    private int cardType;
    /**
     * Thumbnail size requested from the image server, shared by every instance and set in
     * initView.
     */
    public static int imageWidth,imageHeight;
    /**
     * Puts the three values into the arguments bundle instead of fields, so Android restores them
     * if it recreates the fragment; initData reads them back under the same keys.
     */
    public static InstrumentMainFragment newInstance(String tabName, String tabId,String waterMark) {
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        bundle.putString("tabId", tabId);
        bundle.putString("waterMark", waterMark);
        InstrumentMainFragment fragment = new InstrumentMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up every view once, registers this fragment as the listener, and computes the
     * thumbnail size; renderContent and showEmptyView rely on these fields being set first.
     */
    @Override
    public void initView(View rootView) {
        instrumentActivity = (InstrumentActivity) getActivity();
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.fragment_pullable_view);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.promote_empty_layout);
        emptyIcon = (ImageView) rootView.findViewById(R.id.promote__empty_icon);
        emptyTitle = (TextView) rootView.findViewById(R.id.promote__empty_title);

        productionContainer = (LinearLayout) rootView.findViewById(R.id.ll_instrument_production);
        posterContainer = (LinearLayout) rootView.findViewById(R.id.ll_instrument_poster);
        cardContainer = (LinearLayout) rootView.findViewById(R.id.ll_instrument_card);
        othersContainer = (LinearLayout) rootView.findViewById(R.id.ll_instrument_others);
        productionItem1 = (RelativeLayout) rootView.findViewById(R.id.view_instrument_production1);
        productionItem2 = (RelativeLayout) rootView.findViewById(R.id.view_instrument_production2);
        cardItem1 = (LinearLayout) rootView.findViewById(R.id.view_instrument_card1);
        cardItem2 = (LinearLayout) rootView.findViewById(R.id.view_instrument_card2);
        cardItem3 = (LinearLayout) rootView.findViewById(R.id.view_instrument_card3);
        posterItem1 = (LinearLayout) rootView.findViewById(R.id.view_instrument_poster1);
        posterItem2 = (LinearLayout) rootView.findViewById(R.id.view_instrument_poster2);
        posterItem3 = (LinearLayout) rootView.findViewById(R.id.view_instrument_poster3);
        othersItem1 = (LinearLayout) rootView.findViewById(R.id.view_instrument_others1);
        othersItem2 = (LinearLayout) rootView.findViewById(R.id.view_instrument_others2);
        othersItem3 = (LinearLayout) rootView.findViewById(R.id.view_instrument_others3);

        productionTitle = (TextView) rootView.findViewById(R.id.tv_instrument_production);
        posterTitle = (TextView) rootView.findViewById(R.id.tv_instrument_poster);
        cardTitle = (TextView) rootView.findViewById(R.id.tv_instrument_card);
        othersTitle = (TextView) rootView.findViewById(R.id.tv_instrument_others);

        refreshLayout.setOnRefreshListener(this);

        productionItem1.setOnClickListener(this);
        productionItem2.setOnClickListener(this);
        cardItem1.setOnClickListener(this);
        cardItem2.setOnClickListener(this);
        cardItem3.setOnClickListener(this);
        posterItem1.setOnClickListener(this);
        posterItem2.setOnClickListener(this);
        posterItem3.setOnClickListener(this);
        othersItem1.setOnClickListener(this);
        othersItem2.setOnClickListener(this);
        othersItem3.setOnClickListener(this);
        // Element 0 of the returned array is used as the width and element 1 as the height, and
        // both are appended to each image URL by buildThumbnailUrl.
        int[]bages= InstrumentCardFragment.getCardSize(instrumentActivity);
        imageWidth=bages[0];
        imageHeight=bages[1];
    }

    /**
     * Shows the network-error empty state, the same one loadMainData shows when a request fails
     * while the device is offline.
     */
    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        showEmptyView(R.drawable.default_network,"网络连接故障了，请重新尝试~");
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_instrument_main;
    }
    /**
     * Handles the result of the gallery pager opened from onClick with request code 1000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 carries updated data; any other result leaves the models
        // untouched.
        if(1000==requestCode&&1001==resultCode){
            if(data==null||!data.hasExtra("cardResultData"))return;
            // The extra holds the same list order that onClick serialized, so the entry at
            // modelIndex is the item that was opened.
            ArrayList<CardImp> cardImps= (ArrayList<CardImp>) data.getSerializableExtra("cardResultData");
            if(cardImps==null||cardImps.isEmpty())return;
            // Uses contentIndex and modelIndex saved by onClick. Only the like count and the liked
            // flag are copied; the other fields of the model stay as the server sent them.
            InstrumentMainBean.contentBean.modelsBean modelsBean=mainBean.getContent().get(contentIndex).getModels().get(modelIndex);
            modelsBean.setGiveLikenum(cardImps.get(modelIndex).getGiveLikenum());
            modelsBean.setHasGiveLike( cardImps.get(modelIndex).getHasGiveLike());
        }
    }
    /**
     * Maps the tapped view to its section index and slot. The slot number (0, 1 or 2) is the model
     * position because renderContent fills slots in model order. It then opens the web detail page
     * for articles or the gallery pager for images.
     */
    @Override
    public void onClick(View v) {
        final String modelId,modelName,name;
        boolean isProduction=false;
        // Each item view is made visible by renderContent only when its model exists, so the
        // get(0..2) calls here match models that were rendered.
        switch (v.getId()) {
            case R.id.view_instrument_card1:
                modelId = mainBean.getContent().get(cardIndex).getModels().get(0).getId();
                modelName =mainBean.getContent().get(cardIndex).getModels().get(0).getTitle();
                modelIndex=0;
                contentIndex = cardIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(cardIndex).getToolName();
                break;
            case R.id.view_instrument_card2:
                modelId = mainBean.getContent().get(cardIndex).getModels().get(1).getId();
                modelName = mainBean.getContent().get(cardIndex).getModels().get(1).getTitle();
                modelIndex=1;
                contentIndex = cardIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(cardIndex).getToolName();
                break;
            case R.id.view_instrument_card3:
                modelId = mainBean.getContent().get(cardIndex).getModels().get(2).getId();
                modelName = mainBean.getContent().get(cardIndex).getModels().get(2).getTitle();
                modelIndex=2;
                contentIndex = cardIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(cardIndex).getToolName();
                break;
            case R.id.view_instrument_others1:
                modelId = mainBean.getContent().get(othersIndex).getModels().get(0).getId();
                modelName =mainBean.getContent().get(othersIndex).getModels().get(0).getTitle();
                modelIndex=0;
                contentIndex = othersIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(othersIndex).getToolName();
                break;
            case R.id.view_instrument_others2:
                modelId = mainBean.getContent().get(othersIndex).getModels().get(1).getId();
                modelName =mainBean.getContent().get(othersIndex).getModels().get(1).getTitle();
                modelIndex=1;
                contentIndex = othersIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(othersIndex).getToolName();
                break;
            case R.id.view_instrument_others3:
                modelId = mainBean.getContent().get(othersIndex).getModels().get(2).getId();
                modelName =mainBean.getContent().get(othersIndex).getModels().get(2).getTitle();
                modelIndex=2;
                contentIndex = othersIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(othersIndex).getToolName();
                break;
            case R.id.view_instrument_poster1:
                modelId = mainBean.getContent().get(posterIndex).getModels().get(0).getId();
                modelName =mainBean.getContent().get(posterIndex).getModels().get(0).getTitle();
                modelIndex=0;
                contentIndex = posterIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(posterIndex).getToolName();
                break;
            case R.id.view_instrument_poster2:
                modelId = mainBean.getContent().get(posterIndex).getModels().get(1).getId();
                modelName =mainBean.getContent().get(posterIndex).getModels().get(1).getTitle();
                modelIndex=1;
                contentIndex = posterIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(posterIndex).getToolName();
                break;
            case R.id.view_instrument_poster3:
                modelId = mainBean.getContent().get(posterIndex).getModels().get(2).getId();
                modelName =mainBean.getContent().get(posterIndex).getModels().get(2).getTitle();
                modelIndex=2;
                contentIndex = posterIndex;
                cardType = ParseLayoutType(mainBean.getContent().get(contentIndex).getLayout());
                name = mainBean.getContent().get(posterIndex).getToolName();
                break;
            // Article taps leave modelIndex, contentIndex and cardType unchanged, because the web
            // detail page returns no result to apply.
            case R.id.view_instrument_production1:
                modelId = mainBean.getContent().get(productionIndex).getModels().get(0).getId();
                modelName =mainBean.getContent().get(productionIndex).getModels().get(0).getTitle();
                name = mainBean.getContent().get(productionIndex).getToolName();
                isProduction=true;
                break;
            case R.id.view_instrument_production2:
                modelId = mainBean.getContent().get(productionIndex).getModels().get(1).getId();
                modelName =mainBean.getContent().get(productionIndex).getModels().get(1).getTitle();
                name = mainBean.getContent().get(productionIndex).getToolName();
                isProduction=true;
                break;
            // A view this fragment did not register, so nothing is reported or opened.
            default:
                return;
        }
        // Reported once for every recognised item tap, before choosing the destination.
        TalkingDataReporter.trackPageEvent("P1061", "推荐模块", "C1061_01", "推荐-打开详情页", "CLICK");
        if(isProduction){
            // The model id serves as both the info id and the detail id, and detail type 105 is
            // converted to a source type for the stats map below.
            DetailsBean detailsBean=new DetailsBean();
            detailsBean.setInfoId(modelId);
            detailsBean.setId(modelId);
            detailsBean.setDetailsType("105");

            Map<String, Object> map = new HashMap<>();
            map.put("oppoSourceName", modelName);
            map.put("oppoSourceId", detailsBean.getId());
            map.put("oppoSourceType", StringUtils2.toSourceType(detailsBean.getDetailsType()));
            TalkingDataReporter.collectWithMap("打开详情页", "217020101", "惠专享-工具-推荐-软文", "", map);
            // Opens the web detail route without a request code, so onActivityResult is not
            // involved for articles.
            Router2.getInstance()
                    .build("/web/details")
                    .withObject("detailsBean", detailsBean)
                    .withString("tdData", tabName + "-" + name)
                    .navigate(getActivity());
        }else{
            // The pager opens only when this check returns false; when it returns true the tap is
            // dropped without navigating or reporting the second event.
            if (!StringUtils2.isFastClick(null)){
                // Copies every model of the tapped entry, not just the tapped one, so the pager
                // can page through the whole entry starting at position modelIndex.
                List<CardImp> list=new ArrayList<>();
                for(InstrumentMainBean.contentBean.modelsBean modelsBean:mainBean.getContent().get(contentIndex).getModels()){
                    CardImp cardImp=new CardImp();
                    cardImp.setId(modelsBean.getId());
                    cardImp.setTitle(modelsBean.getTitle());
                    cardImp.setToolImage(modelsBean.getMainPath());
                    cardImp.setDateCreate(modelsBean.getDate());
                    cardImp.setGiveLikenum(modelsBean.getGiveLikenum());
                    cardImp.setHasGiveLike(modelsBean.getHasGiveLike());
                    cardImp.setBaseDetailUrl(modelsBean.getBaseDetailUrl());
                    cardImp.setDetailUrl(modelsBean.getDetailUrl());
                    cardImp.setH5Address(modelsBean.getH5Address());
                    cardImp.setProductId(modelsBean.getProductId());
                    cardImp.setRealShareUrl(modelsBean.getRealShareUrl());
                    cardImp.setTerrace(modelsBean.getTerrace());
                    cardImp.setShortUrl(modelsBean.getShortUrl());
                    list.add(cardImp);
                }
                // A tool name equal to the poster label picks the poster stats label; every other
                // image entry, including the others section, is reported as the greeting-card
                // label.
                boolean isPoster="海报".equals(name);
                String labelId;
                String tdDataMessage;
                if(isPoster){
                    tdDataMessage="惠专享-工具-推荐-海报";
                    labelId="217020102";
                }else{
                    tdDataMessage="惠专享-工具-推荐-贺卡";
                    labelId="217020103";
                }
                // The list travels as a JSON string and totalSize is its length. Request code 1000
                // is what onActivityResult checks for, and withTransition(0, 0) passes zero for
                // both transition animations.
                Router2.getInstance().build("/widget/gallery_pager")
                        .withString("tabId", tabId)
                        .withInt("position", modelIndex)
                        .withString("waterMark",waterMark)
                        .withInt("totalSize", mainBean.getContent().get(contentIndex).getModels().size())
                        .withInt("card_type", cardType)
                        .withString("listJson", new Gson().toJson(list))
                        .withString("fromPath","惠专享-工具-" + tabName + "-"+ name)
                        .withString("labelId", labelId)
                        .withTransition(0, 0)
                        .navigate(getActivity(),1000);
                // Logged after navigate, with the same labelId passed to the pager.
                TalkingDataReporter.collectWithTitle("打开详情页", labelId, tdDataMessage, "");
            }
        }
    }
    /**
     * Positions in mainBean.getContent() of the entry shown in each section, written by
     * renderContent. They keep their previous value (or 0) if a new response has no entry for that
     * section.
     */
    private int cardIndex;
    private int posterIndex;
    private int productionIndex;
    private int othersIndex;
    /**
     * Restores the arguments, then draws any response that is already held, so a rebuilt view
     * shows the last data without a new request.
     */
    @Override
    public void initData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            tabName=bundle.getString("tabName");
            tabId=bundle.getString("tabId");
            waterMark=bundle.getString("waterMark");
        }
        if(mainBean!=null){
            renderContent(mainBean);
        }
    }
    private String waterMark;

    /**
     * Fetches only when nothing is held yet; later reloads come from pull-to-refresh.
     */
    @Override
    public void onPostCreate() {
        if(mainBean==null)loadMainData(null);
    }

    /**
     * Left empty: this page has no paging, so a pull-up triggers no load.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Passes the layout so loadMainData can end its refresh animation with the request result.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadMainData(pullToRefreshLayout);
    }
    /**
     * Maps the entry layout to the pager card type: "3" gives 3 and every other value, including
     * "1" and "2", gives 2. The string must not be null because equals is called on it.
     */
    private int ParseLayoutType(String source) {
        if (source.equals("2")) {
            return 2;
        } else if (source.equals("3")) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Clears every section, then walks the content list once in server order. Layout "1" fills the
     * article section, and layouts "2" and "3" fill poster, then card, then others in that order.
     * Layouts with other values are skipped.
     */
    private void renderContent(InstrumentMainBean data) {
        if (data == null) return;
        String modelName, mainPath;

        // The reset is needed on refresh: the container visibility checks below treat a hidden
        // container as empty, so without it a second render would send every image entry to the
        // others section.
        productionContainer.setVisibility(View.GONE);
        productionItem1.setVisibility(View.GONE);
        productionItem2.setVisibility(View.GONE);

        posterContainer.setVisibility(View.GONE);
        // Image items are reset to INVISIBLE rather than GONE so that a section with fewer than
        // three models keeps the place of the missing slots.
        posterItem1.setVisibility(View.INVISIBLE);
        posterItem2.setVisibility(View.INVISIBLE);
        posterItem3.setVisibility(View.INVISIBLE);

        cardContainer.setVisibility(View.GONE);
        cardItem1.setVisibility(View.INVISIBLE);
        cardItem2.setVisibility(View.INVISIBLE);
        cardItem3.setVisibility(View.INVISIBLE);

        othersContainer.setVisibility(View.GONE);
        othersItem1.setVisibility(View.INVISIBLE);
        othersItem2.setVisibility(View.INVISIBLE);
        othersItem3.setVisibility(View.INVISIBLE);

        // Counts every entry, skipped ones included, so the saved indices are real positions in
        // getContent() that onClick can pass to get().
        int index = 0;
        for (InstrumentMainBean.contentBean bean : data.getContent()) {
            switch (bean.getLayout()) {
                // With more than one layout "1" entry, the later one overwrites the title, the
                // slots and productionIndex.
                case "1":
                    productionContainer.setVisibility(View.VISIBLE);
                    productionTitle.setText(bean.getToolName());
                    productionIndex=index;
                    int order1 = 1;
                    for (InstrumentMainBean.contentBean.modelsBean modelsBean : bean.getModels()) {
                        // order1 is 1 for the first model and grows per model; models past the
                        // second match no case and are not shown.
                        switch (order1) {
                            case 1:
                                productionItem1.setVisibility(View.VISIBLE);
                                loadProductionImage(modelsBean.getMainPath(), (ImageView) productionItem1.findViewById(R.id.instrument_production_image));
                                ((TextView)productionItem1.findViewById(R.id.instrument_production_title)).setText(modelsBean.getTitle());
                                ((TextView)productionItem1.findViewById(R.id.instrument_production_introduction)).setText(modelsBean.getIntroduction());
                                ((TextView)productionItem1.findViewById(R.id.instrument_production_date_text)).setText(StringUtils2.formatDate(modelsBean.getDate()));
                                break;
                            case 2:
                                productionItem2.setVisibility(View.VISIBLE);
                                loadProductionImage(modelsBean.getMainPath(), (ImageView) productionItem2.findViewById(R.id.instrument_production_image));
                                ((TextView)productionItem2.findViewById(R.id.instrument_production_title)).setText(modelsBean.getTitle());
                                ((TextView)productionItem2.findViewById(R.id.instrument_production_introduction)).setText(modelsBean.getIntroduction());
                                ((TextView)productionItem2.findViewById(R.id.instrument_production_date_text)).setText(StringUtils2.formatDate(modelsBean.getDate()));
                                break;
                        }
                        order1++;
                    }
                    break;
                case "2":
                case "3":
                    // Example: layouts "1","2","3","3" give productionIndex 0, posterIndex 1,
                    // cardIndex 2 and othersIndex 3. A fifth "2" entry would redraw the others
                    // section and set othersIndex to 4.
                    if(posterContainer.getVisibility()==View.GONE){
                        posterContainer.setVisibility(View.VISIBLE);
                        posterTitle.setText(bean.getToolName());
                        posterIndex=index;
                        int order2 = 1;
                        for (InstrumentMainBean.contentBean.modelsBean modelsBean : bean.getModels()) {
                            modelName = modelsBean.getMainPath();
                            // Outside debug builds the host prefix is swapped for the one in the
                            // replacement string. Offset 20 is the length of the checked prefix,
                            // so the path after it is kept unchanged.
                            if(!ServerConfig.isDebug){
                                if(modelName.startsWith("http://stg-cmu-cache")){
                                    modelName = "http://cmu-cache" +modelName.substring(20, modelName.length());
                                }
                            }
                            switch (order2) {
                                case 1:
                                    posterItem1.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) posterItem1.findViewById(R.id.instrument_poster_image));
                                    ((TextView)posterItem1.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 2:
                                    posterItem2.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) posterItem2.findViewById(R.id.instrument_poster_image));
                                    ((TextView)posterItem2.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 3:
                                    posterItem3.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) posterItem3.findViewById(R.id.instrument_poster_image));
                                    ((TextView)posterItem3.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                            }
                            order2++;
                        }
                    }else if(cardContainer.getVisibility()==View.GONE){
                        cardContainer.setVisibility(View.VISIBLE);
                        cardTitle.setText(bean.getToolName());
                        cardIndex=index;
                        int order3 = 1;
                        for (InstrumentMainBean.contentBean.modelsBean modelsBean : bean.getModels()) {
                            mainPath = modelsBean.getMainPath();
                            if(!ServerConfig.isDebug){
                                if(mainPath.startsWith("http://stg-cmu-cache")){
                                    mainPath = "http://cmu-cache" +mainPath.substring(20, mainPath.length());
                                }
                            }
                            switch (order3) {
                                case 1:
                                    cardItem1.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(mainPath,imageWidth,imageHeight), (ImageView) cardItem1.findViewById(R.id.instrument_poster_image));
                                    ((TextView)cardItem1.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 2:
                                    cardItem2.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(mainPath,imageWidth,imageHeight), (ImageView) cardItem2.findViewById(R.id.instrument_poster_image));
                                    ((TextView)cardItem2.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 3:
                                    cardItem3.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(mainPath,imageWidth,imageHeight), (ImageView) cardItem3.findViewById(R.id.instrument_poster_image));
                                    ((TextView)cardItem3.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                            }
                            order3++;
                        }
                    }else{
                        othersContainer.setVisibility(View.VISIBLE);
                        // Re-hidden here, unlike the poster and card branches, because this branch
                        // can run more than once per render and a shorter later entry must not
                        // leave older slots showing.
                        othersItem1.setVisibility(View.INVISIBLE);
                        othersItem2.setVisibility(View.INVISIBLE);
                        othersItem3.setVisibility(View.INVISIBLE);
                        othersTitle.setText(bean.getToolName());
                        othersIndex=index;
                        int order4 = 1;
                        for (InstrumentMainBean.contentBean.modelsBean modelsBean : bean.getModels()) {
                            modelName = modelsBean.getMainPath();
                            if(!ServerConfig.isDebug){
                                if(modelName.startsWith("http://stg-cmu-cache")){
                                    modelName = "http://cmu-cache" +modelName.substring(20, modelName.length());
                                }
                            }
                            switch (order4) {
                                case 1:
                                    othersItem1.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) othersItem1.findViewById(R.id.instrument_poster_image));
                                    ((TextView)othersItem1.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 2:
                                    othersItem2.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) othersItem2.findViewById(R.id.instrument_poster_image));
                                    ((TextView)othersItem2.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                                case 3:
                                    othersItem3.setVisibility(View.VISIBLE);
                                    loadPosterImage(buildThumbnailUrl(modelName,imageWidth,imageHeight), (ImageView) othersItem3.findViewById(R.id.instrument_poster_image));
                                    ((TextView)othersItem3.findViewById(R.id.instrument_poster_title)).setText(modelsBean.getTitle());
                                    break;
                            }
                            order4++;
                        }
                    }
                    break;
            }
            // Advanced for every entry, matched or not, after its section is filled.
            index++;
        }
    }
    /**
     * Appends a resize query to the source path. For example, a source of a.jpg with width 300 and
     * height 400 becomes a.jpg?imageView2/0/w/300/h/400/interlace/1.
     */
    private String buildThumbnailUrl(String source,int width,int height){
        StringBuffer sb=new StringBuffer();
        sb.append(source);
        sb.append("?imageView2/0/w/");
        sb.append(width);
        sb.append("/h/");
        sb.append(height);
        sb.append("/interlace/1");
        return sb.toString();
    }
    /**
     * Used for every poster, card and others slot; the caching strategy ALL keeps both the
     * original and the resized image on disk.
     */
    private void loadPosterImage(String url, ImageView imageView) {
        ImageLoader.load(getActivity(), url,true,0, DiskCacheStrategy.ALL,imageView
                );
    }
    /**
     * Loads article images with the same arguments as loadPosterImage; the URL is passed as given,
     * without buildThumbnailUrl.
     */
    private void loadProductionImage(String url, ImageView img) {
        ImageLoader.load(getActivity(), url, true, 0, DiskCacheStrategy.ALL, img);
    }
    /**
     * 获取后台数据
     */
    private void loadMainData(final PullToRefreshLayout refreshView) {
        // refreshView is null for the first load from onPostCreate and set for a pull-to-refresh,
        // so only the refresh path ends a refresh animation.
        ApiClient.getInstance().adapter.get(ApiUrls.INFO_INTRODUCE, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                // Ends the refresh with 0 on success; onFailure passes 1.
                if (refreshView != null) refreshView.onPullUp(0);
                emptyLayout.setVisibility(View.GONE);
                // Replaces the held response before drawing, so later taps and results use the new
                // indices and models.
                mainBean =new Gson().fromJson(result, InstrumentMainBean.class);
                renderContent(mainBean);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                if (refreshView != null) refreshView.onPullUp(1);
                // Chooses the empty state by connectivity: connected means the request itself
                // failed, and disconnected shows the network message.
                if (StringUtils2.isNetworkAvailable(instrumentActivity)) {//请求失败
                    showEmptyView(R.drawable.default_empty, "空空如也");
                } else {//网络异常
                    showEmptyView(R.drawable.default_network, "网络连接故障了，请重新尝试~");
                }
            }
        });
    }
    /**
     * Puts the empty overlay over the content; it stays visible until the next successful load
     * hides it.
     */
    private void showEmptyView(int emptyImgId, String emptyTitle) {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.emptyIcon.setImageResource(emptyImgId);
        this.emptyTitle.setText(emptyTitle);
    }

}

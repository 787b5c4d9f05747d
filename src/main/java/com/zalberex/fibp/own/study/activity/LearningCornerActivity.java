/*
 * Runs the learning-corner screen: a banner gallery, a horizontal hot-course list, a pager with
 * one LearningCornerFragment per server tag, sort buttons, a filter dropdown, and a once-a-day
 * bubble showing a study duration. initViews sends four requests that can return in any order:
 * banners, tags, article types and hot courses. Each result fills its own part of the screen. The
 * tag result builds the pager pages and then calls initData. The sort, filter and tag choices live
 * in shared fields, and refreshFragment pushes them to the current page. Changing page clears them
 * first. onResume and onPause start and stop the banner auto-scroll and report the screen state to
 * ScreenLifecycleAspect.
 */
package com.zalberex.fibp.own.study.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.own.study.bean.HotCourse;
import com.zalberex.fibp.own.study.bean.LearnBannerBean;
import com.zalberex.fibp.own.study.bean.LearningTagBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.BannerGallery;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xujiaji.happybubble.BubbleDialog;

import app.stats.TalkingDataReporter;
import app.track.aop.ScreenLifecycleAspect;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.account.cancel.LearningPopupMenu;
import app.study.adapter.HotCourseAdapter;
import app.study.fragment.LearningCornerFragment;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.config.ServerConfig;
import app.notification.ActivityTracker;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/displaypage/learncorner")
public class LearningCornerActivity extends CMUBaseViewPagerActivity implements View.OnClickListener, PageSource {

  /**
   * Rows are indexed by sortIndex (0 read count, 1 comments, 2 likes). Columns are indexed by
   * whether the clicked icon was selected before the click. Every row is {"1","2"}, so the
   * direction depends only on the toggle state: an unselected icon yields "1" and a selected one
   * yields "2".
   */
  public static final String[][] sortOptions = new String[][]{{"1", "2"}, {"1", "2"}, {"1", "2"}};
  @BindView(R.id.banner_learning)
  public BannerGallery bannerLearning;
  @BindView(R.id.tv_search)
  public TextView tv_search;
  @BindView(R.id.tips_ll)
  public LinearLayout llTips;
  @BindView(R.id.ll_main_benefit)
  public LinearLayout llBenefit;
  @BindView(R.id.circle_head_back)
  public ImageView iv_back;
  @BindView(R.id.iv_learning_menu)
  public ImageView ivLearningMenu;
  @BindView(R.id.fragment_discover_notify_layout)
  public RelativeLayout rv_notify_layout;

  @BindView(R.id.ll_hotclass)
  public LinearLayout llhotclass;
  @BindView(R.id.rv_hot_classes)
  public RecyclerView rvhotclasses;
  @BindViews({R.id.tv_sort_read, R.id.tv_sort_comments, R.id.tv_sort_thump_up})
  public List<TextView> tvFilterList;
  @BindViews({R.id.iv_sort_read, R.id.iv_sort_comments, R.id.iv_sort_thump_up})
  public List<ImageView> ivFilterList;

  /**
   * Index of the page on screen, shared by tagList, tagNames and fragments; refreshFragment and
   * refreshCurrentPage read it.
   */
  public int currentPosition = 0;
  public LearningPopupMenu filterPopup;
  public ArrayList<LearnBannerBean.DataBean.ContentBean> bannerList = new ArrayList<>();
  public String currentLabelName;
  /**
   * Filled by the tag request with an extra entry at index 0, so index i here matches
   * tagNames.get(i), fragments.get(i) and pager position i.
   */
  public LinkedList<LearningTagBean> tagList;
  public LinkedList<HotCourse> hotCourses;
  public HotCourseAdapter hotCourseAdapter;

  public List<String> tagNames = new ArrayList<>();
  public List<Fragment> fragments = new ArrayList<>();
  /**
   * filterKey holds a request-side article type (the result of toRequestType), not the label shown
   * in the popup.
   */
  public String filterKey = "";
  public String sortKey = "";
  public String tagId = "";
  /**
   * Picks the row of sortOptions that iconSelectedSetter reads, so it must be set before that
   * setter runs.
   */
  public int sortIndex = 0;
  public String sortDirection = "";
  /**
   * Selects only the view whose id equals the value and clears the rest; passing -1 clears all of
   * them, because a bound view never has id -1.
   */
  public final Setter<View, Integer> tabSelectedSetter = (view, value, index) -> {
    view.setSelected(view.getId() == value);
  };
  /**
   * For the matching icon, it picks the drawable and the direction from the state before the
   * click, then flips the selection. It also writes sortDirection as a side effect. Every other
   * icon goes back to the default drawable and unselected, so switching to another sort button
   * starts that button again at direction "1".
   */
  public final Setter<View, Integer> iconSelectedSetter =
      (view, value, index) -> {
        ImageView icon = (ImageView) view;
        if (view.getId() == value) {
          int resId = view.isSelected() ? R.drawable.icon_sort_down_blue : R.drawable.icon_sort_up_blue;
          int isSelected = view.isSelected() ? 1 : 0;
          view.setSelected(!view.isSelected());
          icon.setImageResource(resId);
          sortDirection = sortOptions[sortIndex][isSelected];
        } else {
          view.setSelected(false);
          icon.setImageResource(R.mipmap.icon_sort_default);
        }
      };
  @BindView(R.id.divider)
  public View divider;
  @BindView(R.id.divider1)
  public View divider1;
  @BindView(R.id.iv_filter)
  public ImageView tvFilter;
  /**
   * Raw type values from the article-type request; showDropdownMenu maps them through
   * toDisplayType. They stay null if that request has not succeeded, and the filter popup then
   * lists nothing.
   */
  public String[] articleTypes;
  /**
   * Only used as the ascending/descending label that onSortClick sends to tracking.
   */
  public String sortEnd;
  //弹窗显示数据
  public String yesterdayLearning;//昨日学习
  public BubbleDialog bubbleDialog;//提示弹窗

  /**
   * Screen identity used for page tracking.
   */
  @Override
  public PageInfo getPageInfo() {
    return ScreenTrackEnum.LEARN_CENTER;
  }

  @Override
  public void onLeftClick(View view) {
    super.onLeftClick(view);
    finish();
  }

  /**
   * The header flag is set before super.onCreate, so it is already in place while the base class
   * sets up the screen.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    setHideHeader(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * resetFilters also clears tagId, so tagId and currentLabelName are then taken again from the
   * tag at the new position. The bounds check keeps an early page event from failing when tags
   * have not arrived yet.
   */
  @Override
  public void onPageSelected(int position) {
    resetFilters();
    if (tagList != null && tagList.size() > position) {
      tagId = tagList.get(position).getId();
      currentLabelName = tagList.get(position).getLabelName();
    }
    currentPosition = position;
    // The instanceof check is needed here because refreshFragment casts without checking.
    if (fragments != null && fragments.size() > position && fragments.get(position) instanceof LearningCornerFragment) {
      refreshFragment();
    }
    //先重置滑动位置
    pageScrollPosition = 0;
    //标签名称为页面->二级栏目名称
    TalkingDataReporter.trackPageEvent("P2039", "课堂学习角", "C2039_01", "课堂学习角-" + currentLabelName, "CLICK");
  }

  /**
   * Reapplies the current filter fields to the visible page without changing them.
   */
  public void refreshCurrentPage() {
    if (fragments != null && fragments.size() > currentPosition && fragments.get(currentPosition) instanceof LearningCornerFragment) {
      refreshFragment();
    }
  }

  @Override
  public void onPageScrolled(int position) {

  }


  @Override
  public List<Fragment> getProductFragments() {
    return fragments;
  }

  @Override
  public List<String> getTitles() {
    return tagNames;
  }

  @Override
  public Map<String, Object> getExtras2() {
    return null;
  }

  /**
   * Stops the banner's auto-scroll so it does not keep running after the screen is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bannerLearning != null) {
      bannerLearning.stopAutoScroll();
    }
  }


  @Override
  public int getLayoutResId() {
    return R.layout.activity_learning_corner;
  }

  /**
   * Called from the tag popup (type 0). It stores the chosen tag's id, pushes the filters to the
   * current page, and then moves the tab strip to the chosen position.
   */
  private void selectTag(int position) {
    if (tagList != null && tagList.size() > position) {
      tagId = tagList.get(position).getId();
    }
    filterPopup.dismiss();
    refreshFragment();
    tabStrip.setCurrentItem(position);
    tabStrip.invalidate();
  }


  /**
   * The position indexes the display-label list that was built for the popup; toRequestType turns
   * the label back into the value sent with requests.
   */
  private void selectFilter(List<String> data, int position) {
    filterKey = toRequestType(data.get(position));
    filterPopup.dismiss();
    refreshFragment();
    //文章类型
    TalkingDataReporter.trackPageEventAction("P2039", "课堂学习角", "C2039_09", "课堂学习角-筛选", "CLICK", toRequestType(data.get(position)));
  }

  /**
   * Maps four known server types to their display labels and returns any other value unchanged.
   * toRequestType is the exact inverse, so a value round-trips: "case" becomes its label, and that
   * label becomes "case" again.
   */
  public final String toDisplayType(String type) {
    String displayType = type;
    if ("micro_Lesson".equals(type)) {
      displayType = "微课";
    } else if ("case".equals(type)) {
      displayType = "案例";
    } else if ("news".equals(type)) {
      displayType = "资讯";
    } else if ("collection".equals(type)) {
      displayType = "合集";
    }
    return displayType;
  }

  public final String toRequestType(String displayType) {
    String type = displayType;
    if ("微课".equals(displayType)) {
      type = "micro_Lesson";
    } else if ("案例".equals(displayType)) {
      type = "case";
    } else if ("资讯".equals(displayType)) {
      type = "news";
    } else if ("合集".equals(displayType)) {
      type = "collection";
    }
    return type;
  }

  /**
   * Passing -1 matches no view, so both setters take their clear branch. The sort tabs are
   * unselected and every icon goes back to the default drawable. Then all four filter fields are
   * emptied and the filter icon is unselected.
   */
  public final void resetFilters() {
    ViewCollections.set(tvFilterList, tabSelectedSetter, -1);
    ViewCollections.set(ivFilterList, iconSelectedSetter, -1);
    filterKey = "";
    sortKey = "";
    tagId = "";
    sortDirection = "";
    tvFilter.setSelected(false);
  }

  /**
   * Sends sortKey, sortDirection, filterKey and tagId to the page at currentPosition. The cast
   * assumes every entry in fragments is a LearningCornerFragment, which is true of every page the
   * tag request creates.
   */
  public final void refreshFragment() {
    if (fragments != null && fragments.size() > currentPosition) {
      ((LearningCornerFragment) fragments.get(currentPosition)).updateFilter(sortKey, sortDirection, filterKey, tagId);
    }
  }


  /**
   * The listeners are set where initViews builds each view (banner, tags, sort buttons).
   */
  @Override
  public void initListeners() {
  }

  /**
   * The bubble request depends on the user: agents get the missing-duration request, contract
   * identity "0" or "1" gets the yesterday request, and any other user gets no bubble. The four
   * requests below run independently.
   */
  @Override
  public void initViews() {
    if (CMUApplication.getInstance().getUserInfo().isAgentFlag()) {
      loadAgentDuration();
    } else if ("0".equals(CMUApplication.getInstance().getUserInfo().getContractIdentity())) {
      loadYesterdayLearning();//昨日学习
    } else if ("1".equals(CMUApplication.getInstance().getUserInfo().getContractIdentity())) {
      loadYesterdayLearning();//昨日学习
    }
    // Banner request parameters, sent as strings: page "0" with a page size of "10".
    androidx.collection.ArrayMap<String, String> param = new androidx.collection.ArrayMap<>();
    param.put("pageNo", "0");
    param.put("pageSize", "10");
    //学习角banner
    ApiClient.getInstance().getService().jsonPost(ApiUrls.BANNER_LIST, param, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习角banner数据：" + new Gson().toJson(body));

        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");
          // Each response is handled only when result is "000000"; other results leave that part
          // of the screen untouched.
          if ("000000".equals(res)) {

            JSONObject dataJson = jsonObject.optJSONObject("data");

            JSONArray contentJSON = dataJson.optJSONArray("content");
            // A missing content array becomes "[]", so Gson produces an empty list and
            // bindBannerData gets no null from this path.
            String contentStr = contentJSON == null ? "[]" : contentJSON.toString();

            List<LearnBannerBean.DataBean.ContentBean> contentBeans = new Gson().fromJson(contentStr, new TypeToken<ArrayList<LearnBannerBean.DataBean.ContentBean>>() {
            }.getType());
            bindBannerData(contentBeans, bannerLearning, llTips, llBenefit);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String code, String errorMsg, String message) {

      }

      @Override
      public void onException(Throwable throwable, String stackTrace) {

      }
    });
    //学习角标签
    ApiClient.getInstance().getService().get(ApiUrls.LEARNING_TAGS, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习角标签数据：" + new Gson().toJson(body));
        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");
          if ("000000".equals(res)) {
            String tagsStr = jsonObject.optString("data");
            tagList = new Gson().fromJson(tagsStr == null ? "[]" : tagsStr, new TypeToken<LinkedList<LearningTagBean>>() {
            }.getType());
            // Inserted at the front with an empty id, so pager position 0 is this tab and the
            // server tags start at position 1.
            LearningTagBean bean = new LearningTagBean("推荐", "");
            tagList.addFirst(bean);
            if (tagList != null && !tagList.isEmpty()) {
              // Builds tagNames and fragments in step, one page per tag. Each page is created with
              // its tag's name.
              for (int i = 0; i < tagList.size(); i++) {
                tagNames.add(tagList.get(i).getLabelName());
                LearningCornerFragment fragment = LearningCornerFragment.newInstance(tagNames.get(i));
                fragments.add(fragment);
              }
            }
            // Called only after both lists are filled, since getProductFragments and getTitles
            // return these same lists.
            initData();
          }
        } catch (Exception e) {
          // ignore
        }

      }
    });
    //学习角文章类型
    ApiClient.getInstance().getService().get(ApiUrls.ARTICLE_TYPES, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习角查询所有文章类型数据：" + new Gson().toJson(body));
        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");
          if ("000000".equals(res)) {
            String tagsData = jsonObject.optString("data");
            // Parsed into a plain array that the filter popup reads when it is opened.
            articleTypes = new Gson().fromJson(tagsData, String[].class);
          }
        } catch (Exception e) {
          //ignore
        }
      }
    });
    //热门课程
    ApiClient.getInstance().getService().get(ApiUrls.HOT_COURSES, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("热退课程：" + new Gson().toJson(body));
        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");
          if ("000000".equals(res)) {
            String tagsStr = jsonObject.optString("data");
            LinkedList<HotCourse> courses = new Gson().fromJson(tagsStr == null ? "[]" : tagsStr, new TypeToken<LinkedList<HotCourse>>() {
            }.getType());
            // The hot-course section is shown only when the list is not empty; otherwise the
            // layout is left as it is.
            hotCourses = courses;
            if (hotCourses.size() > 0) {
              initHotCourseView();
            }
          }
        } catch (Exception e) {
          // ignore
        }
      }
    });
  }

  /**
   * The adapter and the horizontal layout manager are created only once. Later calls just make the
   * section visible and replace the adapter's course list.
   */
  public final void initHotCourseView() {
    if (hotCourseAdapter == null) {
      hotCourseAdapter = new HotCourseAdapter(this);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
      rvhotclasses.setLayoutManager(linearLayoutManager);
      rvhotclasses.setAdapter(hotCourseAdapter);
    }
    llhotclass.setVisibility(View.VISIBLE);
    hotCourseAdapter.setCourses(hotCourses);
  }


  /**
   * urls is built in the same order as contents, so a gallery position maps to a bean by index. A
   * null list returns early and leaves the gallery unset. The outline clips the gallery to an oval
   * that fits its current width and height.
   */
  @SuppressLint("NewApi")
  public final void bindBannerData(final List<LearnBannerBean.DataBean.ContentBean> contents, BannerGallery gallery, LinearLayout
      llTips, LinearLayout llBenefit) {

    if (contents == null) {
      return;
    }
    ArrayList<String> urls = new ArrayList<>();
    for (int i = 0; i < contents.size(); i++) {
      String url = contents.get(i).getPicLocation();
      urls.add(url);
    }
    gallery.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
      }
    });
    gallery.setClipToOutline(true);
    gallery.setData(urls, 4000, llTips, null, llBenefit);
    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (contents.size() > 0) {
          if (contents != null) {
            // Folds the clicked position into the content range. For example, position 7 with 3
            // banners gives index 1, and that index is also the one reported to tracking.
            int pos = position % contents.size();
            LearnBannerBean.DataBean.ContentBean contentBean = contents.get(pos);
            // refType "1" opens the article page with the article id and the current user id (the
            // details page puts the host in front of a bean with no type). Any other refType treats
            // refId as a collection id.
            if ("1".equals(contentBean.getRefType())) {
              // Produces ARTICLE_DETAILS followed by ?articleId=<refId>&userId=<current user id>,
              // which is then passed to the details page inside a DetailsBean.
              StringBuffer stringBuffer = new StringBuffer();
              stringBuffer.append(ApiUrls.ARTICLE_DETAILS).append("?articleId=").
                  append(contentBean.getRefId()).append("&userId=").append(CMUApplication.getInstance().getUserInfo().getUserId());
              DetailsBean detailsBean = new DetailsBean();
              detailsBean.setUrl(stringBuffer.toString());
              Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(LearningCornerActivity.this);
              //banner的点击量
              TalkingDataReporter.trackLocalSource("P2039", "课堂学习角", "C2039_10", "课堂学习角-banner", "CLICK", "打开详情页", String.valueOf(pos), contentBean.getRefId(), contentBean.getTitle(), "findInfo");
            } else {
              Router2.getInstance().build("/course/collection").withString("collectionId", contentBean.getRefId()).navigate(LearningCornerActivity.this);
              TalkingDataReporter.trackLocalSource("P2039", "课堂学习角", "C2039_10", "课堂学习角-banner", "CLICK", "打开详情页", String.valueOf(pos), contentBean.getRefId(), contentBean.getTitle(), "findInfo");
            }
          }
        }
      }
    });
  }

  /**
   * The back key finishes the screen, and the event is then still passed to the base class.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  public void loadData() {
    ButterKnife.bind(this);
    paddingWidth = 10;
    setTabTextSize(14.0F);
    tv_search.setOnClickListener(this);
    rv_notify_layout.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    ivLearningMenu.setOnClickListener(this);
    iv_back.setVisibility(View.VISIBLE);
  }

  /**
   * Worked example with the read button. On the first click sortDirection is "", so the descending
   * label is logged, and the setter turns the icon to the up arrow and sets direction "1". On the
   * second click the ascending label is logged, the icon becomes the down arrow, and the direction
   * becomes "2". The logged label always comes from the direction before this click.
   */
  @OnClick({R.id.rl_sort_read, R.id.rl_sort_comments, R.id.rl_sort_thump_up})
  public void onSortClick(View view) {
    switch (view.getId()) {
      case R.id.rl_sort_read:
        sortIndex = 0;
        sortKey = "reading";
        if ("1".equals(sortDirection)) {
          sortEnd = "升序";
        } else {
          sortEnd = "降序";
        }
        //阅读量排序
        TalkingDataReporter.trackPageEventRemark("P2039", "课堂学习角", "C2039_06", "课堂学习角-阅读量排序", "CLICK", "", sortEnd);
        break;

      case R.id.rl_sort_comments:
        sortIndex = 1;
        sortKey = "comments";
        if ("1".equals(sortDirection)) {
          sortEnd = "升序";
        } else {
          sortEnd = "降序";
        }
        //评论量排序
        TalkingDataReporter.trackPageEventRemark("P2039", "课堂学习角", "C2039_11", "课堂学习角-评论量排序", "CLICK", "", sortEnd);
        break;

      case R.id.rl_sort_thump_up:
        sortIndex = 2;
        sortKey = "likes";
        if ("1".equals(sortDirection)) {
          sortEnd = "升序";
        } else {
          sortEnd = "降序";
        }
        //点赞量排序
        TalkingDataReporter.trackPageEventRemark("P2039", "课堂学习角", "C2039_08", "课堂学习角-点赞量排序", "CLICK", "", sortEnd);
        break;
    }
    // sortIndex indexes both bound lists, which are declared in the same read, comments, likes
    // order as the switch cases.
    ViewCollections.set(tvFilterList, tabSelectedSetter, tvFilterList.get(sortIndex).getId());
    ViewCollections.set(ivFilterList, iconSelectedSetter, ivFilterList.get(sortIndex).getId());

    refreshFragment();
  }


  /**
   * Opens the article-type popup under divider1. The filter icon stays selected until resetFilters
   * clears it on a page change.
   */
  @OnClick({R.id.rl_sort_filter})
  public void onFilter(View view) {
    switch (view.getId()) {
      case R.id.rl_sort_filter:
        showDropdownMenu(1);
        tvFilter.setSelected(true);
        break;
    }
  }

  /**
   * Type 0 lists tag names under divider and type 1 lists article-type labels under divider1; any
   * other type shows nothing. Each call builds a new popup and stores it in filterPopup, and the
   * select handlers dismiss it from there. The local tagNames hides the field of the same name.
   */
  public final void showDropdownMenu(int type) {
    List<String> tagNames = new ArrayList<>();
    List<String> articleTypeNames = new ArrayList<>();

    if (tagList != null && tagList.size() > 0) {
      for (int i = 0; i < tagList.size(); i++) {
        tagNames.add(tagList.get(i).getLabelName());
      }
    }
    if (articleTypes != null && articleTypes.length > 0) {
      for (int i = 0; i < articleTypes.length; i++) {
        articleTypeNames.add(toDisplayType(articleTypes[i]));
      }
    }

    if (type == 0) {
      filterPopup = new LearningPopupMenu(this, type, tagNames);
      filterPopup.showAsDropDown(divider, 0, 0);
      filterPopup.setListener(position -> {
        selectTag(position);
      });
    } else if (type == 1) {
      filterPopup = new LearningPopupMenu(this, type, articleTypeNames);
      filterPopup.showAsDropDown(divider1, 0, 0);
      filterPopup.setListener(position -> {
        selectFilter(articleTypeNames, position);
      });
    }
  }

  /**
   * The search page is opened from the activity that ActivityTracker reports first, with a request
   * code, rather than from this screen.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_search:
        TalkingDataReporter.trackPageEvent("P2039", "课堂学习角", "C_04", "搜索框", "CLICK");
        Activity activity = ActivityTracker.getInstance().getFirstActivity();
        Router2.getInstance()
            .build("/classroom/search")
            .withSerializable("resources_config", SearchConfig.CONFIG_STUDY)
            .navigate(activity, 111);
        break;
      case R.id.fragment_discover_notify_layout:
        //学习文档
        TalkingDataReporter.trackPageEventAction("P2039", "课堂学习角", "C2039_05", "课堂学习角-学习文档", "", "打开模块");
        Router2.getInstance().build("/learning/document").navigate(LearningCornerActivity.this);
        break;

      case R.id.iv_learning_menu:
        showDropdownMenu(0);
        break;
      case R.id.circle_head_back:
        //关闭页面
        onBackPressed();
        break;
    }
  }

  /**
   * The join point is built before super.onResume. The finally block reports the screen as active
   * even if resuming, auto-scroll or the refresh throws. Each resume pushes the current filters to
   * the visible page again.
   */
  @Override
  public void onResume() {
    JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);

    try {
      super.onResume();
      bannerLearning.startAutoScroll();
      refreshFragment();
    } finally {
      ScreenLifecycleAspect.getInstance().onActive(joinPoint);
    }

  }

  /**
   * The aspect is told the screen went to the background before the base onPause runs; the banner
   * auto-scroll is stopped afterwards.
   */
  @Override
  public void onPause() {
    ScreenLifecycleAspect.getInstance().onBackground(Factory.makeJP(pauseJoinPoint, this, this));
    super.onPause();
    bannerLearning.stopAutoScroll();
  }


  /**
   * Built once in the static block below and reused by every onResume and onPause call to make the
   * join points passed to ScreenLifecycleAspect.
   */
  public static final JoinPoint.StaticPart resumeJoinPoint;
  public static final JoinPoint.StaticPart pauseJoinPoint;

  static {
    Factory factory = new Factory("LearningCornerActivity.java", LearningCornerActivity.class);
    resumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.own.study.activity.LearningCornerActivity", "", "", "", "void"), 846);
    pauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.own.study.activity.LearningCornerActivity", "", "", "", "void"), 853);
  }

  /**
   * 获取昨日学习
   */
  public void loadYesterdayLearning() {
    ApiClient.getInstance().getService().get(ApiUrls.YESTERDAY_LEARNING, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习角右上方弹窗值数据：" + body);
        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");
          if ("000000".equals(res)) {
            yesterdayLearning = jsonObject.optString("data");
            showLackDuration = false;
            if (StringUtils2.isEmpty(yesterdayLearning)) {
              showDurationBubble("昨日学习", "0", "分钟");
            } else {
              showDurationBubble("昨日学习", yesterdayLearning, "");
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String code, String errorMsg, String message) {

      }

      @Override
      public void onException(Throwable throwable, String stackTrace) {

      }
    });
  }

  public String lackDuration;
  /**
   * Set to true by the agent path and false by the yesterday path, so it records which request
   * produced the last bubble.
   */
  public boolean showLackDuration = false;

  /**
   * Reads qualifiedLackDuration from the data object and always shows it with an hours unit; an
   * empty value is shown as "0".
   */
  public final void loadAgentDuration() {
    //查询缺少的时长
    ApiClient.getInstance().getService().get(ApiUrls.QUALIFIED_LACK_DURATION, new BaseApiCallback() {
      @Override
      public void onSuccess(Call<String> call, Response<String> response, String body) {
        Logger2.logDebug("学习角右上方弹窗值数据：" + body);
        try {
          JSONObject jsonObject = new JSONObject(body);
          String res = jsonObject.optString("result");

          if ("000000".equals(res)) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            lackDuration = dataObject.optString("qualifiedLackDuration");
            showLackDuration = true;
            if (StringUtils2.isEmpty(lackDuration)) {
              showDurationBubble("距离合规30h还差", "0", "小时");
            } else {
              showDurationBubble("距离合规30h还差", lackDuration, "小时");

            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(String code, String errorMsg, String message) {

      }

      @Override
      public void onException(Throwable throwable, String stackTrace) {

      }
    });
  }

  /**
   * 一天只显示一次提示弹窗
   */
  public final void showDurationBubble(String tvfontStart, String tvfontDuration, String tvfontend) {
    Date date = new Date(System.currentTimeMillis());
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String curTime = LocalStoreUtils.instance.getString("BaseMapId", "learningTime", "2020-01-01");
    String currentTime = formatter.format(date);
    if (!currentTime.equals(curTime)) {
      showLearningBubble(tvfontStart, tvfontDuration, tvfontend);
      LocalStoreUtils.instance.save("BaseMapId", "learningTime", currentTime);
    }
  }


  /**
   * Static scroll position shared by all instances; onPageSelected resets it to 0.
   */
  public static int pageScrollPosition;

  /**
   * 学习角弹出提示框时长
   */
  public void showLearningBubble(String tvfontStart, String tvfontDuration, String tvfontend) {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_learning, null);
    ImageView ivLearning = view.findViewById(R.id.iv_student);
    TextView tvHoursPop = view.findViewById(R.id.tv_time);

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvfontStart);
    SpannableString ss = new SpannableString(tvfontDuration);
    //设置颜色
    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_bg)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    //设置字体大小
    ss.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // For example, a start label, duration "12" and an hours unit give the label, a tab, then 12
    // in red at 1.5 times the size, then the unit with no space before it.
    spannableStringBuilder.append("\t").append(ss).append(tvfontend);
    tvHoursPop.setText(spannableStringBuilder);
    ivLearning.setImageResource(R.mipmap.icon_learning_student);


    bubbleDialog = new BubbleDialog(this)
        .setBubbleContentView(view)
        .setClickedView(rv_notify_layout)
        .setOffsetY(-20)
        .setPosition(BubbleDialog.Position.BOTTOM)
        .setStatusBarAware(true);
    bubbleDialog.show();

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(3000);
          if (bubbleDialog != null) {
            bubbleDialog.dismiss();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * Returns true in every case.
   */
  public boolean isHeaderEnabled() {
    return true;
  }

}

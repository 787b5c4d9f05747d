/*
 * Shows the user's collected products as a paged swipe-menu list with a load-more footer. loadData
 * requests page requestPage, ten rows at a time, and the JSON handler either replaces or extends
 * the shared items list, updating currentPage and totalPages. Those two values then decide the
 * footer's state. A pull-down refresh restarts at page 0, while a pull-up or scrolling near the
 * end asks for currentPage + 1, and isLoading keeps scroll-triggered requests from overlapping.
 * The host activity handles the swipe-menu uncollect action and parses each response into items;
 * tapping a row opens a details route, and tapping the footer while offline retries the load.
 */
package app.own.list;

import app.search.StringUtils2;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.activity.OwnCollectionActivity;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;
import com.zalberex.fibp.widget.swipemenu.SwipeMenuListView;

import app.ui.LayoutFragment;
import app.router.navigation.Router2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import f.g.a.l0.a.adapter.CollectionAdapter;
import app.finance.model.AccountDetail;
import app.stats.TalkingDataReporter;
import app.core.base.widget.pager.PageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnCollectionFragment extends LayoutFragment implements AdapterView.OnItemClickListener,
		PullToRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
	public SwipeMenuListView listView;
	public ImageView loadingIcon;
	public TextView loadingText;
	public TextView reloadText;
	public RotateAnimation loadingAnimation;
	public RelativeLayout loadMainLayout;
	public View footerView;
	public View paddingView;

	public CollectionAdapter adapter;
	/**
	 * The adapter holds this same list instance, so every clear, add or remove must be followed by
	 * notifyDataSetChanged.
	 */
	public List<AccountDetail> items = new ArrayList<AccountDetail>();

	/**
	 * Points at whichever layout fired the latest refresh callback; the response handler reports
	 * success or failure codes to it.
	 */
	public PullToRefreshLayout refreshLayout;
	public PullToRefreshLayout pullRefreshLayout;

	public String productType = "product";
	/**
	 * Pages are zero-based: currentPage is the last page applied, and totalPages - 1 is the last
	 * index.
	 */
	public int currentPage = 0;
	public int requestPage = 0;
	public int totalPages;
	/**
	 * Set from each successful response; true when the returned content array has no usable first
	 * element.
	 */
	public boolean lastResultEmpty = false;
	/**
	 * Set only by scroll-triggered and footer-retry loads, and cleared in the request's onFinish.
	 */
	public boolean isLoading;
	public boolean isOnline;
	/**
	 * Chooses between appending the next page and replacing the whole list when a response
	 * arrives.
	 */
	public boolean isLoadMore = false;
	public boolean destroyed = false;
	public boolean isFirstLoad = true;
	public OwnCollectionActivity ownActivity;
	public ImageView backToTopButton;
	/**
	 * Stays 0 until the first layout pass, so the back-to-top button is never toggled before then.
	 */
	public int listHeight;


	/**
	 * Shows the button once the user has scrolled more than one list height, e.g. listHeight 800
	 * and offset 900 gives VISIBLE, and offset 700 gives GONE.
	 */
	public void updateBackToTopVisibility() {
		if (listHeight > 0) {
			if (StringUtils2.getScrollOffset(listView) > listHeight) {
				backToTopButton.setVisibility(View.VISIBLE);
			} else {
				backToTopButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initView(View contentView) {
		// The cast fails with ClassCastException if the host is any other activity.
		ownActivity = (OwnCollectionActivity) getActivity();
		pullRefreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.collection_product_refresh);
		listView = (SwipeMenuListView) contentView.findViewById(R.id.collection_product_listView);
		// The fragment's own layout is the default target until a refresh callback replaces it.
		refreshLayout = pullRefreshLayout;
		footerView = View.inflate(context, R.layout.refresh_load_more, null);
		loadingIcon = (ImageView) footerView.findViewById(R.id.loading_icon);
		loadMainLayout = (RelativeLayout) footerView.findViewById(R.id.load_main_rl);
		paddingView = footerView.findViewById(R.id.tianchong30px_ll);
		loadingText = (TextView) footerView.findViewById(R.id.loading_tv);
		reloadText = (TextView) footerView.findViewById(R.id.re_loading_tv);
		// The loading row stays hidden until a response shows there is at least one page.
		loadMainLayout.setVisibility(View.GONE);
		loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		loadingAnimation.setInterpolator(lin);
		// The spinner runs from creation and is stopped when offline, on a failed response, or
		// once all pages are loaded.
		loadingIcon.startAnimation(loadingAnimation);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		adapter = new CollectionAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		pullRefreshLayout.setOnRefreshListener(this);
		backToTopButton = (ImageView) contentView.findViewById(R.id.iv_back_to_top);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToPosition(0);
			}
		});

		// Runs on every layout pass, so listHeight keeps up with size changes; the listener is
		// never removed.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				listHeight = listView.getHeight();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_collection_list;
	}

	@Override
	public void initData() {
		listView.setMenuCreator(ownActivity.tabListener);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, PageEvent menu, int index) {
				// Passes 1 and the row position to the activity, which performs the collect
				// toggle; returning false lets the menu close.
				ownActivity.toggleCollect(productType, items.get(position).getBankCode(), 1, position,
						items.get(position).getIdNo());
				return false;
			}
		});
		// The first load uses requestPage 0 and isLoadMore false, so the response replaces the
		// list.
		loadData();
	}

	public void loadData() {
		// Going offline only swaps the footer to its reload text; the request below is still sent.
		if (!StringUtils2.isNetworkConnected(context.getApplicationContext())) {
			isOnline = false;
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			reloadText.setVisibility(View.VISIBLE);
		} else {
			isOnline = true;
		}
		RequestParams collectParmas = new RequestParams();
		collectParmas.addParam("type", "0");
		// The page number matches currentPage, which starts at 0.
		collectParmas.addParam("page", requestPage + "");
		collectParmas.addParam("size", "10");
		CmuHttpClient.getWithParams(ownActivity, ApiUrls.collectionListUrl, collectParmas, new JsonResponseHandler2(
				ownActivity.getApiListener(), false) {

			@Override
			public void onFinish() {
				super.onFinish();
				// Clearing isLoading here, after success or failure, lets onScroll trigger the
				// next page.
				isLoading = false;
				showEmptyHint();
			}

			@Override
			public void onSuccess(int statusCode, Header header, String response) {
				super.onSuccess(statusCode, header, response);
				Logger2.logDebug("GetCollectionList onFailure:" + statusCode);
				// Marking the fragment offline means a later tap on the footer goes through the
				// retry path in onItemClick.
				isOnline = false;
				// Views are touched only while the fragment is attached and the collection
				// activity is still running.
				if (getActivity() != null && StringUtils2.isActivityRunning(CMUApplication.getInstance(), OwnCollectionActivity.class.getName())) {
					try {
						loadingIcon.clearAnimation();
						loadingIcon.setVisibility(View.GONE);
						loadingText.setVisibility(View.GONE);
						reloadText.setVisibility(View.VISIBLE);
						if (destroyed) {
							return;
						}
						if (null != refreshLayout) {
							if (isLoadMore) {
								refreshLayout.onPullDown(1);
							} else {
								refreshLayout.onPullUp(1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onJsonSuccess(int statusCode, Header[] header, JSONObject response) {
				super.onJsonSuccess(statusCode, header, response);
				Logger2.logDebug("GetCollectionList onSuccess:" + response);
				try {
					JSONArray jsonArray = response.getJSONArray("content");
					// JSONArray.isNull(0) is also true for an empty array, so a page with no rows
					// counts as empty.
					lastResultEmpty = jsonArray.isNull(0);
					if (null != refreshLayout) {
						if (isLoadMore) {
							// currentPage advances even for an empty page, so the footer check
							// below sees the last page as reached. For example, with totalPages 3
							// and requestPage 2, currentPage becomes 2 and hasLoadAll is true.
							currentPage = requestPage;
							if (lastResultEmpty) {
								// empty page: the list is not parsed again
								refreshLayout.onPullDown(2);
								// Returning inside try still runs the finally block, so the footer
								// and adapter are updated anyway.
								return;
							}
							refreshLayout.onPullDown(0);
						} else {
							currentPage = 0;
							refreshLayout.onPullUp(0);
							// A refresh empties the list before the activity refills it from this
							// response.
							items.clear();
						}
					} else {
						currentPage = 0;
						items.clear();
					}
					// Defaults to 0 when the key is absent, which removes the footer in the
					// finally block.
					totalPages = response.optInt("totalPages");
					ownActivity.parseCollectionList(response, items);
				} catch (JSONException e) {
					e.printStackTrace();
					// On malformed JSON the list is emptied and the refresh layout receives the
					// same code 1 as the failure callback.
					items.clear();
					adapter.notifyDataSetChanged();
					if (null != refreshLayout) {
						if (isLoadMore) {
							refreshLayout.onPullDown(1);
						} else {
							refreshLayout.onPullUp(1);
						}
					}
				}finally {
					// With one or more pages the footer stays, but its spinner row is replaced by
					// padding once the last page is in or the list is empty. For example,
					// totalPages 1 and currentPage 0 gives 0 >= 0, so all pages are loaded. With
					// no pages the footer is removed, and a later response re-adds it.
					if (totalPages >= 1) {
						loadMainLayout.setVisibility(View.VISIBLE);
						boolean hasLoadAll = currentPage >= totalPages - 1;
						if ( hasLoadAll || items.size() <= 0) {
							loadingIcon.clearAnimation();
							loadMainLayout.setVisibility(View.GONE);
							paddingView.setVisibility(View.VISIBLE);
							if (listView.getFooterViewsCount() < 1) {
								listView.addFooterView(footerView);
							}
						}
					} else {
						listView.removeFooterView(footerView);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	public void removeItem(int positon, String bankCode) {
		// Throws IndexOutOfBoundsException if positon is outside the current list.
		items.remove(positon);
		adapter.notifyDataSetChanged();
	}

	public void showEmptyHint() {
		// The null checks cover calls from a request's onFinish that arrive before initView has
		// run.
		if (items.size() == 0 && listView != null && adapter != null) {
			listView.setEmptyText(R.mipmap.default_collection, "您还未收藏过产品哦");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Automatic paging runs only while the activity's static selectedTab is 0.
		if (OwnCollectionActivity.selectedTab == 0) {
			// getChildAt takes an index relative to the first visible row, so this is non-null
			// once the row four from the end is on screen. For example, with 21 rows and the first
			// visible at 12, child 5 must exist.
			if (listView.getChildAt(totalItemCount - firstVisibleItem - 4) != null) {
				if (currentPage < totalPages - 1 && !isLoading) {
					isLoading = true;
					isLoadMore = true;
					// The scroll path must set isLoading itself, because onLoadMore does not.
					requestPage = currentPage;
					requestPage += 1;
					loadData();
				}
			}

		}
		if (isShownToUser()) {
            updateBackToTopVisibility();
		}

	}
	public void scrollToPosition(int position) {
		// Animated scrolling is used on API 8 and later; older versions jump straight to the row.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.smoothScrollToPosition(position);
		} else {
			listView.setSelection(position);
		}
	}

	/**
	 * Pull down: start again from page 0.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refreshLayout = pullToRefreshLayout;
		isLoadMore = false;
		// Only the first page is requested; the response handler clears items before refilling
		// them.
		requestPage = 0;
		loadData();
	}

	/**
	 * Pull up: the page after the last one shown.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		refreshLayout = pullToRefreshLayout;
		isLoadMore = true;
		// For example, with currentPage 2 this requests page 3.
		requestPage = currentPage + 1;
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The success callback checks this flag before it touches the refresh layout.
		destroyed = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the footer row retries a failed load
		if (position == items.size()) {
			if (!isOnline) {
				isLoading = true;
				isLoadMore = true;
				loadingIcon.startAnimation(loadingAnimation);
				loadingIcon.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				reloadText.setVisibility(View.GONE);
				loadData();
			}
			return;
		}
		// Rows whose bank name is "2" do not open a details page.
		if ("2".equals(items.get(position).getBankName())) {
			return;
		}
		DetailsBean detailsBean = new DetailsBean();
		detailsBean.setTitleName(items.get(position).getIdNo());
		detailsBean.setId(items.get(position).getBankCode());
		detailsBean.setInfoId(items.get(position).getRealName());
		// The details type is fixed at "3"; the filled bean is passed as a serializable extra to
		// the /web/details route.
		detailsBean.setDetailsType("3");
		detailsBean.setShareUrl(items.get(position).getBirthday());
		detailsBean.setDetailUrl(items.get(position).getAvatar());
		detailsBean.setH5Address(items.get(position).getHolderName());
		detailsBean.setProductCode(items.get(position).getBalance());
		detailsBean.setPurchaseTerrace(items.get(position).getLastLogin());
		// The analytics map reuses the bean's title and id, with the source type derived from the
		// details type.
		Map<String, Object> map = new HashMap<>();
		map.put("oppoSourceName",detailsBean.getTitleName());
		map.put("oppoSourceId",detailsBean.getId());
		map.put("oppoSourceType",StringUtils2.getSourceType(detailsBean.getDetailsType()));
		TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail), "51302", "我的收藏-产品-资讯", "", map);
		Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(ownActivity);

	}
}

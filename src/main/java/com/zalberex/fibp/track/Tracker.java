/*
 * Collects page-visit data. onPageStart builds a property map for a page, adds the previous page's
 * number, title and description, and keeps the map until onPageEnd reports it with the stay time.
 * A page already in progress is not started again. Each started page bumps a page counter that is
 * saved through LocalStoreUtils, so init must run after LocalStoreUtils.init.
 */
package com.zalberex.fibp.track;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.zalberex.fibp.tools.LocalStoreUtils;

import app.search.StringUtils2;
import app.page.model.PageInfo;
import app.stats.TalkingDataReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 只管数据采集
 */

public enum Tracker {

    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    private Context mContext;
    private final Map<PageInfo, Map<String, Object>> mPageTrackerProps = new HashMap<>();
    private Map<String, Object> mLastPage = null;
    private int mPageOrder = 0;
    private static final String TEMP_ENTER_MILLIS = "enter_millis";
    private static final String TEMP_EXIT_MILLIS = "exit_millis";
    public void init(Context context) {
        // Keeps the application context, which outlives any activity passed in.
        mContext = context.getApplicationContext();
        // The page counter goes on from where the last process left it.
        mPageOrder = LocalStoreUtils.instance.getInt("BaseMapId", "page_order", 0);
    }

    public Context getContext() {
        return mContext;
    }

    public void onPageStart(PageInfo page, Map<String, Object> extraProps) {
        synchronized (mPageTrackerProps) {
            // 页面已在统计中
            if (mPageTrackerProps.get(page) != null) {
                return;
            }
        }
        HashMap<String, Object> props = new HashMap<>();
        props.put("pageNo", page.getPageNo());
        props.put("pageTitle", page.getPageTitle());
        props.put("pageDesc", page.getPageDesc());
        props.put("pageEnterTime", StringUtils2.getCurrentTime(mContext));
        props.put("exitType", "0");
        // elapsedRealtime is not affected by wall-clock changes, so the stay time comes from it
        // and not from the formatted times.
        props.put(TEMP_ENTER_MILLIS, SystemClock.elapsedRealtime());
        props.putAll(getPrePage());
        if (extraProps != null) {
            // Extra props are added last and can override any key above. A non-String pageNo,
            // pageTitle or pageDesc would make the String casts in getPrePage fail.
            props.putAll(extraProps);
        }
        TalkingDataReporter.fillCommonProps(props);
        mPageTrackerProps.put(page, props);
        // The new page becomes the previous page for the next start, even before it ends.
        recordPage(props);
    }

    /**
     * Reports the page's visit: entry time, stay in milliseconds (exitTime), what came before.
     * A page that was not started is ignored.
     */
    public void onPageEnd(PageInfo page) {
        Map<String, Object> props;
        synchronized (mPageTrackerProps) {
            props = mPageTrackerProps.remove(page);
        }
        if (props == null) {
            return;
        }
        props.put(TEMP_EXIT_MILLIS, SystemClock.elapsedRealtime());
        // For example, entry at 1000 and exit at 4500 give "3500".
        props.put("stayTime", duration(props));
        props.put("pageExitTime", StringUtils2.getCurrentTime(mContext));
        // The temporary millis keys are dropped so they are not reported.
        props.remove(TEMP_ENTER_MILLIS);
        props.remove(TEMP_EXIT_MILLIS);
        TalkingDataReporter.track(props, true);
    }

    public void recordPage(Map<String, Object> lastPage) {
        // Pre-increment, so the first page of a fresh install gets order 1.
        int order = ++mPageOrder;
        LocalStoreUtils.instance.saveInt("BaseMapId", "page_order", order);
        this.mLastPage = lastPage;
    }

    public Map<String, String> getPrePage() {
        // Before any page has started, there is no previous page and nothing is added.
        if (mLastPage == null) {
            return Collections.emptyMap();
        }
        Map<String, String> prePage = new HashMap<>();
        Object pageNo = mLastPage.get("pageNo");
        if (pageNo != null) {
            prePage.put("prePageNo", (String) pageNo);
        }
        Object pageTitle = mLastPage.get("pageTitle");
        if (pageTitle != null) {
            prePage.put("prePageTitle", (String) pageTitle);
        }
        Object pageDesc = mLastPage.get("pageDesc");
        if (pageDesc != null) {
            prePage.put("prePageDesc", (String) pageDesc);
        }
        return prePage;
    }

    // 页面停留时长（毫秒），缺少进入或退出时间时返回空串
    private String duration(Map<String, Object> props) {
        if (props == null) {
            return "";
        }
        Object enter = props.get(TEMP_ENTER_MILLIS);
        if (enter == null) {
            return "";
        }
        // Both values come from onPageStart and onPageEnd as Long.
        Long enterMillis = (Long) enter;
        Object exit = props.get(TEMP_EXIT_MILLIS);
        if (exit == null) {
            return "";
        }
        return "" + ((Long) exit - enterMillis);
    }

	
	/**
	 * Gives the order of the most recently started page.
	 */
	public int getPageOrder() {
		return mPageOrder;
	}

}

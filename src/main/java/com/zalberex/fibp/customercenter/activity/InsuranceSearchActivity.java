/*
 * Searches a customer's policy records by product name on top of the shared search screen. Each
 * non-empty text change replaces the result fragment in a container added below the search layout.
 * The fragment's outcome arrives as a SearchResultEvent on the main thread and decides whether the
 * container or the empty view shows. A layout listener watches the visible window height and, when
 * the keyboard closes, asks the current fragment to show its records again.
 */
package com.zalberex.fibp.customercenter.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchActivity;

import app.search.StringUtils2;
import customercenter.insurance.ProductInsuranceRecordFragment;
import app.renewal.slip.detail.SearchResultEvent;
import app.stats.TalkingDataReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsuranceSearchActivity extends SearchActivity {

    private ProductInsuranceRecordFragment listFragment;
    private LinearLayout resultContainer;
    private View renewalEmptyView;
    private int type;
    private String customerId;
    /**
     * Last text passed to onTextChanged2, and empty after the text is cleared. Result events are
     * ignored while it is empty, so a late result cannot reshow the list after the query was
     * cleared.
     */
    private String lastKeyword;
    private View rootView;
    /**
     * Despite the name, holds the last accepted visible window height; it is 0 until the first
     * layout pass.
     */
    private int keyboardHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the search base closes at once without its SearchConfig; nothing to add then
        if (isFinishing()) {
            return;
        }
        addResultContainer();
        addEmptyView();
        registerEventBus(this);
        // Forwarded to each result fragment; 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        customerId = getIntent().getStringExtra("customerID");
        searchLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));

        //监听键盘显示隐藏状态
        rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Height of the visible frame, which shrinks while the soft keyboard covers the
                // window.
                int heightDiff = r.height();

                // The first layout pass only records the baseline height.
                if (keyboardHeight == 0) {
                    keyboardHeight = heightDiff;
                    return;
                }
                if (keyboardHeight == heightDiff) {
                    return;
                }
                //弹出
                if (keyboardHeight - heightDiff > 200) {
                    // Example: with a baseline of 1800 px, the keyboard opens and the visible
                    // height drops to 1000; 1800 − 1000 = 800 > 200, so 1000 becomes the new
                    // reference. Changes of 200 px or less are ignored and leave the reference
                    // unchanged.
                    keyboardHeight = heightDiff;
                    return;
                }
                //收起
                if (heightDiff - keyboardHeight > 200) {
                    // Continuing the example, the keyboard closes and the height returns to 1800;
                    // 1800 − 1000 = 800 > 200, so the records are reshown and 1800 is stored.
                    if (listFragment != null) {
                        listFragment.reshowRecords();
                    }
                    keyboardHeight = heightDiff;
                    return;
                }
            }
        });
    }

    private void addResultContainer() {
        resultContainer = new LinearLayout(this);
        // This id is what the replace call in showResultFragment targets.
        resultContainer.setId(R.id.insurance_container);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        searchLayout.addView(resultContainer, lp);
    }

    private void addEmptyView() {
        renewalEmptyView = getLayoutInflater().inflate(R.layout.renewal_empty_data_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the result container and hidden until a "noresult" event arrives.
        searchLayout.addView(renewalEmptyView, lp);
        renewalEmptyView.setVisibility(View.GONE);
    }

    private void showResultFragment(String keyword) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action), "5310305080101", "我的-客户中心-客户通讯录-进入客户详情-保单记录-搜索框-输入完成", "");
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Each keyword gets a new fragment that replaces the previous one. Visibility is not
        // touched here, so after a cleared query the container stays hidden until a "searchdone"
        // event.
        listFragment = ProductInsuranceRecordFragment.newInstance(keyword, type, customerId);
        trans.replace(R.id.insurance_container, listFragment);
        trans.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onTextChanged2(String arg0) {
        if (!StringUtils2.isEmpty(arg0)) {
            showResultFragment(arg0);
            lastKeyword = arg0;
        } else {
            resultContainer.setVisibility(View.GONE);
            renewalEmptyView.setVisibility(View.GONE);
            lastKeyword = "";
        }
    }

    @Override
    public void onHistoryCleared() {
        super.onHistoryCleared();
    }


    /**
     * Only "searchdone" and "noresult" change the views; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResult(SearchResultEvent event) {
        String status = event.getStatus();
        switch (status) {
            case "searchdone":
                if (StringUtils2.isEmpty(lastKeyword)) {
                    return;
                }
                resultContainer.setVisibility(View.VISIBLE);
                renewalEmptyView.setVisibility(View.GONE);
                break;
            case "noresult":
                if (StringUtils2.isEmpty(lastKeyword)) {
                    return;
                }
                resultContainer.setVisibility(View.GONE);
                renewalEmptyView.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

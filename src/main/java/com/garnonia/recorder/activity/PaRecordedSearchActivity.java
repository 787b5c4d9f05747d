/*
 * Search screen for recording tasks. initView adds a PaRecoredSearchFragment under a fixed tag,
 * and setListener makes the keyboard's search action run a query. The query looks the fragment up
 * by that tag and passes it the typed text as an applicant name. Leaving through back or the
 * cancel menu item returns result code 17 with extra_string_result set to "update". setListener
 * uses mEtSearch, so initView must run first.
 */
package com.garnonia.recorder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.fragment.PaRecoredSearchFragment;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.sdkbuilder.R;

/**
 * @plugin: 双录SDK
 * @desc: 搜索界面
 **/

public class PaRecordedSearchActivity extends PaRecoredBaseActivity {
    private EditText mEtSearch;
    /**
     * The same tag is used to add the fragment in initView and to find it in fetchAppTaks; both
     * must match.
     */
    private static final String SEARCH_FRAGMENT = "searchFragment";
    private static final int PAGE_NUM = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.parecored_activity_search;
    }

    @Override
    public String getToolBarTitle() {
        return "双录任务";
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return false;
    }

    @Override
    public PaRecoredIPresenter bindPresener() {
        return null;
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4137,new Class[0],Void.TYPE).isSupported) return;
        mEtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v,actionId,event},this, changeQuickRedirect,false,4146,new Class[]{TextView.class,Integer.TYPE,KeyEvent.class},Boolean.TYPE);
                if (patchResult.isSupported) return (boolean)patchResult.result;
                // Only the search action is consumed; other actions return false so the editor's
                // default handling still occurs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAppTasks();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setNoDataStatus(boolean status) {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4142,new Class[0],Void.TYPE).isSupported) return;
        mEtSearch = (EditText) findViewById(R.id.search_et);
        // The fragment is added once here and reused for every later query.
        PaRecoredSearchFragment searchFragment = PaRecoredSearchFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_result_fl, searchFragment, SEARCH_FRAGMENT)
                .commit();
    }

    @Override
    public void initData() {

    }

    private void searchAppTasks() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4138,new Class[0],Void.TYPE).isSupported) return;
        // Only a zero-length field is skipped; TextUtils.isEmpty does not trim, so "  " still
        // triggers a query with two spaces.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
            fetchAppTaks();
        }
    }

    @Override
    public Toolbar.OnMenuItemClickListener getMenuItemClick() {
        return this.onMenuItemClick;
    }

    /**
     * Returned by getMenuItemClick. Only the cancel item acts, and every item is reported as
     * handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{item},this, changeQuickRedirect,false,4147,new Class[]{MenuItem.class},Boolean.TYPE);
            if (patchResult.isSupported) return (boolean)patchResult.result;
            if (item.getItemId() == R.id.parecored_action_cancel) {
                onBackFinish();
            }
            return true;
        }
    };

    @Override
    public boolean onBack() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4141,new Class[0],Boolean.TYPE);
        if (patchResult.isSupported) return (boolean)patchResult.result;
        // onBackFinish sets the result and finishes before super.onBack() runs, so the caller gets
        // code 17 whichever way the screen is left.
        onBackFinish();
        return super.onBack();
    }

    private void onBackFinish(){
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4140,new Class[0],Void.TYPE).isSupported) return;
        Intent data = new Intent();
        data.putExtra("extra_string_result", "update");
        // Result code 17 plus the "update" extra is the single result this screen sends, for both
        // the cancel item and back.
        setResult(17, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{menu},this, changeQuickRedirect,false,4139,new Class[]{Menu.class},Boolean.TYPE);
        if (patchResult.isSupported) return (boolean)patchResult.result;
        getMenuInflater().inflate(R.menu.parecored_menu_sarch, menu);
        return true;
    }

    public void fetchAppTaks(){
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,4143,new Class[0],Void.TYPE).isSupported) return;
        // Relies on the fragment added in initView already being attached; that commit is
        // asynchronous, so this lookup cannot succeed before it has run.
        PaRecoredSearchFragment searchFragment=(PaRecoredSearchFragment) getSupportFragmentManager().findFragmentByTag(SEARCH_FRAGMENT);
        // The raw, untrimmed query is passed, then the auto-refresh flag and the visibility hint
        // are set on the fragment in that order.
        searchFragment.setApplicantName(mEtSearch.getText().toString());
        searchFragment.setAutoRefreshUI(true);
        searchFragment.setUserVisibleHint(true);

    }
}

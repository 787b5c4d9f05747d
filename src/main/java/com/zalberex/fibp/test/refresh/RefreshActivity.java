/*
 * Hosts a RefreshListFragment2 in the layout's appbase_view_container, and the back key closes the
 * activity at once.
 */
package com.zalberex.fibp.test.refresh;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalberex.fibp.R;

import app.blackboard.list.RefreshListFragment2;

public class RefreshActivity extends FragmentActivity {
    public static final String TAG = RefreshActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_app_main);

        // This runs only on first creation. After a recreation the fragment manager brings back
        // the fragment under TAG, and replacing it again would throw away the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.appbase_view_container, new RefreshListFragment2(),TAG)
                    .commitAllowingStateLoss();
        }

    }
    @Override
    public void onBackPressed() {
        // Finishes directly, so the fragment manager does not pop a back-stack entry first.
        finish();
    }


}

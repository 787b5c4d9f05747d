/*
 * Pull-down refresh handler that reruns the card activity's initData; that request's callbacks
 * turn the spinner off.
 */
package com.zalberex.fibp.own.person_card;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PersonCardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PersonCardActivity activity;

    public PersonCardRefreshListener(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initData();
    }
}

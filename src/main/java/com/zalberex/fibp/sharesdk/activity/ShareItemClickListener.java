/*
 * Turns a tap on a panel cell into a channel choice. The position indexes shareChannelList, the
 * same list the adapter shows, and selectChannel starts the share.
 */
package com.zalberex.fibp.sharesdk.activity;

import android.view.View;

public class ShareItemClickListener implements ShareActivity.OnShareItemClickListener {

    public final ShareActivity activity;

    public ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ShareActivity.callSelectChannel(activity, position, activity.shareChannelList.get(position));
    }

}

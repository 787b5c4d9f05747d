/*
 * Holds the views of one history-task list row, looked up once from the inflated row so an adapter
 * can bind each item without searching the view tree again.
 */
package com.garnonia.recorder.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.sdkbuilder.R;

public class DrHistoryTaskHolder extends RecyclerView.ViewHolder {
    public TextView                 mUploadTime;
    public LinearLayout             mDeleteImg;
    public LinearLayout             mPlayVideoImg;
    public TextView                 mCheckQualityBtn;
    public RelativeLayout           rlLayout;
    public View                     lineTop;
    public View                     lineBottom;

    /**
     * Every lookup runs against the row view passed in; an id missing from that layout leaves its
     * field null, so the layout must contain all seven ids before any binding code touches them.
     */
    public DrHistoryTaskHolder(View view) {
        super(view);
        rlLayout = view.findViewById(R.id.rl_layout);
        mUploadTime = view.findViewById(R.id.item_uploadtime_tv);
        mDeleteImg = view.findViewById(R.id.item_delete_iv);
        mCheckQualityBtn = view.findViewById(R.id.item_check_quality);
        mPlayVideoImg = view.findViewById(R.id.item_play_video);
        lineTop = view.findViewById(R.id.line_top);
        lineBottom = view.findViewById(R.id.line_bottom);
    }

}

/*
 * Looks up the node row's child views by id once, when the holder is created, so ResultNodeAdapter
 * can set name, time, badge, arrow, title click and command container on each bind without
 * repeated lookups.
 */
package com.pingan.aicertification.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.sdkbuilder.R;

public class ResultNodeHolder extends RecyclerView.ViewHolder {
    public TextView nodeNames,nodeTime,nodeRes;
    public ImageView arrowDown;
    public LinearLayout commandList;
    public RelativeLayout nodeTitle;
    public ResultNodeHolder(View itemView) {
        super(itemView);
        nodeNames=itemView.findViewById(R.id.nodeNames);
        nodeTime=itemView.findViewById(R.id.nodeTime);
        nodeRes=itemView.findViewById(R.id.nodeRes);
        arrowDown=itemView.findViewById(R.id.arrowDown);
        commandList=itemView.findViewById(R.id.cmdList);
        nodeTitle=itemView.findViewById(R.id.nodeTitle);
    }
}

/*
 * Holds the two views of one supplementary-node row, a checkbox that carries the node name and a
 * text view for loop details, both looked up once when the row view is created.
 */
package com.pingan.aicertification.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.sdkbuilder.R;

public class SupplementaryNodeHolder extends RecyclerView.ViewHolder {
        public CheckBox cb_node_name;
        public TextView loop_node_info;

        public SupplementaryNodeHolder(View itemView) {
            super(itemView);
            cb_node_name = itemView.findViewById(R.id.cb_node_name);
            loop_node_info = itemView.findViewById(R.id.loop_node_info);
        }
    }

/*
 * Holds the views of one supplementary-node row. SupplementaryNodeAdapter creates it, and when
 * binding it puts the role code on the checkbox label and hides the info text.
 */
package app.rtc.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.sdkbuilder.R;

public class CheckableNodeHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView infoText;
    public CheckableNodeHolder(@NonNull View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.cb_node_name);
        infoText = itemView.findViewById(R.id.loop_node_info);
    }
}

/*
 * Lists every role code from RecordConfigHolder as a checkbox row and records in a map, keyed by
 * position, which rows are checked. The row count and the all-false initial map are fixed when the
 * adapter is constructed. getCheckStatus returns the live map, so callers read the current
 * selections directly. Rows are built as CheckableNodeHolder instances, and their info text is
 * always hidden.
 */
package app.rtc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.sdkbuilder.R;

import app.facecompare.RecordConfigHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplementaryNodeAdapter extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Holds keys 0 to nodeCount-1, every one created in the constructor.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();
    /**
     * Read once, so role codes added after construction do not add rows.
     */
    private int nodeCount = RecordConfigHolder.getInstance().getRoleCodes().size();
    private List<QualityResult.NodeResult> pointList = QualityResultControl.getInstance().getPointList();

    public SupplementaryNodeAdapter(Context context) {
        this.context = context;
        checkStatus.clear();
        for (int i = 0; i < nodeCount; i++) {
            checkStatus.put(i, false);
        }
    }

    public void bindNode(CheckableNodeHolder myHolder, final int position) {
        myHolder.checkBox.setText(RecordConfigHolder.getInstance().getRoleCodes().get(position));

        // A recycled holder still carries the listener for its previous position. Calling
        // setChecked with that listener attached would write this row's state into the other
        // position's entry.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        // Unboxing is safe here, because every position below nodeCount has an entry from the
        // constructor.
        myHolder.checkBox.setChecked(checkStatus.get(position));
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkStatus.put(position,isChecked);
            }
        });

        myHolder.infoText.setVisibility(View.GONE);
    }

    protected CheckableNodeHolder createNodeHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's own layout_ attributes are not applied as
        // layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.supplementary_node_item, null);
        return new CheckableNodeHolder(v);
    }



    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    @Override
    public int getItemCount() {
        return nodeCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindNode((CheckableNodeHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNodeHolder(parent, viewType);
    }


}

/*
 * Builds the know-way picker from its layout: a tag cloud of the fixed ways, an input, and confirm
 * and cancel labels. Tapping a tag writes it into the input. TagInputWatcher turns confirm on once
 * the input has text, and confirm hands the text to submitKnowWay through the listener's activity.
 */
package com.zalberex.fibp.own.profile.activity;

import com.zalberex.fibp.main.search.TagCloudLayout;
import java.util.List;
import java.util.Arrays;
import com.zalberex.fibp.R;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

class TagPickerDialog extends MessageDialog {

    private final KnowWayClickListener listener;

    TagPickerDialog(KnowWayClickListener listener, Context context, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * Offered in this order; position i in the tag cloud maps to WAYS[i].
     */
    static final String[] WAYS = {"朋友推荐", "公司培训", "线上广告", "线下活动", "应用商店"};

    /**
     * The ways to pick from, an input for another way (a pick fills it), confirm and cancel.
     */
    @Override
    public View createContentView() {
        View content = View.inflate(getContext(), R.layout.dialog_know_way, null);
        TagCloudLayout tags = content.findViewById(R.id.tcl_know_way);
        EditText input = content.findViewById(R.id.et_know_way);
        final List<String> ways = Arrays.asList(WAYS);
        tags.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, ways));
        tags.setItemClickListener(new TagSelectListener(this, input, ways));
        TextView confirm = content.findViewById(R.id.tv_know_way_confirm);
        // Starts disabled; only text in the input turns it on.
        confirm.setEnabled(false);
        input.addTextChangedListener(new TagInputWatcher(this, tags));
        confirm.setOnClickListener(new PickerConfirmListener(listener, this));
        TextView cancel = content.findViewById(R.id.tv_know_way_cancel);
        // The cancel label carries this dialog in its tag, and PickerCancelListener dismisses it
        // from there.
        cancel.setTag(this);
        cancel.setOnClickListener(new PickerCancelListener(listener));
        return content;
    }
}

/*
 * Feeds a grid of ICard items into a RecyclerView, with a spacer row at adapter position 0, so
 * each card sits one position after its list index. getItemCount, getItemViewType and
 * onBindViewHolder all apply that one-row offset. generateViewHolder builds either the spacer or a
 * GreetingCardViewHolder, and onAttachedToRecyclerView makes the spacer fill a whole grid row.
 * Click positions reported through CustomAdapter are adapter positions, so the card index is the
 * position minus 1.
 */
package com.zalberex.fibp.main.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.ICard;

import app.information.adapter.GreetingCardViewHolder;

import java.util.List;

public class CardAdapter extends CustomAdapter<ICard> {
    /**
     * Kept for building the spacer FrameLayout in code; the base class keeps only a
     * LayoutInflater.
     */
    private Context context;

    public CardAdapter(Context context, List<ICard> data) {
        super(context, data, 0, null);
        this.context = context;
    }

    // One extra item for the spacer header at position 0.
    @Override
    public int getItemCount() {
        // Null or empty data still yields 1, the spacer alone; a list of 3 cards gives 4.
        if (data == null) return 1;
        if (data.isEmpty()) return 1;
        return data.size() + 1;
    }

    /**
     * Position 0 gets type 100. Every other position falls to the base type, 0, since
     * CustomAdapter does not override this method.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 100;
        return super.getItemViewType(position);
    }

    /**
     * Replaces the reflective base builder entirely, which is needed because the constructor
     * passed layout 0 and a null holder class.
     */
    @Override
    public CustomViewHolder<ICard> generateViewHolder(LayoutInflater inflater, int viewType) {
        if (viewType == 100) {
            FrameLayout fl = new FrameLayout(context);
            fl.setBackgroundColor(Color.parseColor("#eef1f5"));
            // The spacer's height comes from the plus_px_20 dimension in pixels, and its width
            // matches the parent.
            int dp20 = context.getResources().getDimensionPixelSize(R.dimen.plus_px_20);
            fl.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp20));
            // The spacer holder binds nothing; onBindViewHolder never calls set for position 0.
            return new CustomViewHolder<ICard>(fl) {
                @Override
                public void set(ICard iCard) {
                }
            };
        }
        View view = inflater.inflate(R.layout.item_grid_greeting_card2, null);
        return new GreetingCardViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a GridLayoutManager has spans; with no manager or any other manager, the lookup is
        // left alone.
        if (lm == null) return;
        if (!(lm instanceof GridLayoutManager)) return;
        final GridLayoutManager glm = (GridLayoutManager) lm;
        // The previous lookup is kept so card positions keep the span sizes it gave, one each
        // under the grid's default lookup.
        GridLayoutManager.SpanSizeLookup oldSL = glm.getSpanSizeLookup();
        // Read once and captured, so a later setSpanCount does not widen the spacer.
        final int spanCount = glm.getSpanCount();
        // The header spans the whole row; other items keep the previous lookup.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return spanCount;
                return oldSL.getSpanSize(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder<ICard> holder, int position) {
        // Maps adapter position to list index: position 1 binds data[0], and position 0 or any
        // position past the list is skipped. This override replaces the base binding, so no
        // checkLast call happens here.
        int i = position - 1;
        if (data == null || i < 0 || i >= data.size()) return;
        holder.set(data.get(position - 1));
    }
}

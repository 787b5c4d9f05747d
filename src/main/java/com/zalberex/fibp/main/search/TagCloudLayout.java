/*
 * Lays out tag views from a BaseAdapter left to right and starts a new row when the next tag would
 * run past the right padding. setAdapter creates one child per item and registers an observer, so
 * each data change rebuilds every child. A tag click reports its position to the listeners, stores
 * it in curPos and requests layout. In the click_pause_channel style, onLayout then paints the tag
 * at curPos as selected and the others as normal; spacing between tags and rows comes from
 * TagCloudConfiguration.
 */
package com.zalberex.fibp.main.search;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import java.util.ArrayList;
import java.util.List;

public class TagCloudLayout extends ViewGroup {

	public BaseAdapter adapter;
	public DataSetChangeObserver dataSetObserver;
	public int itemSpacing;
	public int lineSpacing;
	public TagClickListener tagClickListener;
	public ItemsClickListener itemsClickListener;
	public boolean radius;
	public TagCloudLayout.style itemStyle = TagCloudLayout.style.click_submit;

	/**
	 * Index of the selected tag; -1 means no tag is highlighted.
	 */
	public int curPos = -1;

	public TagCloudLayout(Context context) {
		super(context);
		readAttributes(context, null, 0);

	}

	public TagCloudLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs, defStyleAttr);
	}

	public final void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
		// Only the two spacings are kept from the configuration, and defStyleAttr is not passed
		// on.
		TagCloudConfiguration config = new TagCloudConfiguration(context, attributeSet);
		lineSpacing = config.getLineSpacing();
		itemSpacing = config.getItemSpacing();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * The current children are removed and all views rebuilt, one per adapter item, so an empty
	 * adapter leaves none.
	 */
	public final void populateViews() {
		if (adapter != null) {
			removeAllViews();
			if (adapter.getCount() == 0)
				return;
			for (int i = 0; i < adapter.getCount(); i++) {
				final int position = i;
				// Each view is requested with no convert view and no parent, so every rebuild
				// creates new views.
				View inflate = adapter.getView(position, null, null);
				inflate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tagClickListener != null) {
							tagClickListener.onTagClicked(position);
						}
						if (itemsClickListener != null) {
							// The items listener gets a new set of views made by the adapter, not
							// the children shown on screen.
							List<View> views = new ArrayList<>();
							for (int i = 0; i < adapter.getCount(); i++) {
								views.add(adapter.getView(i, null, null));
							}
							itemsClickListener.onItemsClicked(position, views);
						}
						curPos = position;
						requestLayout();
					}
				});
				addView(inflate);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tags wrap at the width the parent allows (none when unspecified); the view then takes the
		// width of its widest line, within that limit.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		int maxX = 0;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		int currentX = paddingLeft;
		int currentY = paddingTop;
		int maxY = 0;
		int currentLineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			v.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width),
					getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height));
			int vh = v.getMeasuredHeight();
			int vw = v.getMeasuredWidth();
			// A tag moves to a new row when it plus the right padding would pass the width.
			// Example: width 300, padding 10 on each side, item spacing 10 and tags 120 wide: the
			// first tag sits at x=10 and the second at 140 (140+120+10=270). The third would need
			// 270+120+10=400, so it starts a new row at x=10.
			if (currentX + vw + paddingRight > width) {
				currentX = paddingLeft;
				currentY += currentLineHeight + lineSpacing;
				currentLineHeight = vh;
			} else {
				currentLineHeight = Math.max(vh, currentLineHeight);
			}
			// Tracks the right edge of the widest row, right padding included, so the measured
			// width shrinks to fit the content.
			maxX = Math.max(maxX, currentX + vw + paddingRight);
			currentX += vw + itemSpacing;
		}
		// The height is the top of the last row plus its height and the bottom padding.
		int totalHeight = currentY + currentLineHeight + paddingBottom + maxY;
		int height = resolveSize(totalHeight, heightMeasureSpec);
		setMeasuredDimension(resolveSize(maxX, widthMeasureSpec), height);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the same wrapping rule as onMeasure on the final width, but skips GONE children.
		int width = r - l;

		int currentX = getPaddingLeft();
		int currentY = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingLeft = getPaddingLeft();
		int currentLineHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();

			if (currentX + cw + paddingRight > width) {
				currentX = paddingLeft;
				currentY += currentLineHeight + lineSpacing;
				currentLineHeight = ch;
			} else {
				currentLineHeight = Math.max(ch, currentLineHeight);
			}
			child.layout(currentX, currentY, currentX + cw, currentY + ch);
			currentX += cw + itemSpacing;

			// In this style each child must contain rl_know_me and search_hot_item_text. The tag
			// at curPos gets the pressed background with opaque white text, and the others get the
			// normal background with black text at 0.45 alpha.
			if (itemStyle == style.click_pause_channel) {
				RelativeLayout rl_know_me = (RelativeLayout) child.findViewById(R.id.rl_know_me);
				TextView textTitle = (TextView) child.findViewById(R.id.search_hot_item_text);
				if (curPos == i) {
					rl_know_me.setBackground(getResources().getDrawable(R.drawable.bg_know_me_pressed));
					textTitle.setTextColor(getResources().getColor(R.color.white));
					textTitle.setAlpha(1);
				} else {
					rl_know_me.setBackground(getResources().getDrawable(R.drawable.bg_know_me_normal));
					textTitle.setTextColor(getResources().getColor(R.color.black));
					textTitle.setAlpha(0.45f);
				}
			}

		}
	}

	/**
	 * Once an adapter is held, later calls change nothing, even with null; the observer is
	 * registered only on that first adapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter == null) {
			this.adapter = adapter;
			if (dataSetObserver == null) {
				dataSetObserver = new DataSetChangeObserver();
				this.adapter.registerDataSetObserver(dataSetObserver);
			}
			populateViews();
		}
	}

	public void setItemClickListener(TagClickListener listener) {
		this.tagClickListener = listener;
	}

	public void setItemClickListenerEx(ItemsClickListener listener) {
		this.itemsClickListener = listener;
	}

	/**
	 * Selects a tag from code; the highlight shows at the next layout pass.
	 */
	public void setCurPos(int position) {
		curPos = position;
		requestLayout();
	}

	/**
	 * Rebuilds all children whenever the bound adapter reports a change.
	 */
	public class DataSetChangeObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// adapter data changed, need to refresh views.
			populateViews();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	}

	public void setRadius(boolean radius) {
		this.radius = radius;
	}

	public void setStyle(TagCloudLayout.style style) {
		this.itemStyle = style;
	}

	/**
	 * Of these values, only click_pause_channel changes drawing in this class; click_submit is the
	 * default.
	 */
	public enum style {
		click_submit, click_pause_channel, click_pause_product
	}

	public interface TagClickListener {

		void onTagClicked(int position);

	}
	public interface ItemsClickListener {

		void onItemsClicked(int position, List<View> V);

	}
}

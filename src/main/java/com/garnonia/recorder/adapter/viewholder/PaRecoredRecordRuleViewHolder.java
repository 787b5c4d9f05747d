/*
 * Shows one record-rule item, its title and content, in a row built from the
 * parecored_item_recorder_rule layout. The layout id goes to the base holder at construction, and
 * onInitializeView then caches the child views. The Object-typed setData and onItemViewClick
 * overrides cast their argument to PaRecoredRecordRule and hand it to typed overloads, which call
 * the base version first. Every method passes its arguments to PatchProxy.proxy first and returns
 * at once, skipping its own body, when the result reports isSupported.
 */
package com.garnonia.recorder.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.recorder.adapter.PaRecoredBaseViewHolder;
import com.garnonia.recorder.bean.PaRecoredRecordRule;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class PaRecoredRecordRuleViewHolder extends PaRecoredBaseViewHolder {
    /**
     * One static field shared by all instances; it goes into every PatchProxy.proxy call together
     * with a distinct integer for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView     mTvTitle;
    private ImageView    mIvPrev;
    private TextView     mTvContent;
    private ImageView    mIvNext;
    private LinearLayout mLlRule;
    private Context      mContext;

    public PaRecoredRecordRuleViewHolder(ViewGroup parent) {
        super(parent, R.layout.parecored_item_recorder_rule);
        mContext = itemView.getContext();
    }

    @Override
    public void onInitializeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4418, new Class[0], void.class).isSupported) {
            return;
        }
        super.onInitializeView();
        mTvTitle = (TextView) findViewById(R.id.tv_detail_title);
        mTvContent = (TextView) findViewById(R.id.tv_detail_content);
        mIvPrev = (ImageView) findViewById(R.id.iv_prev);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mLlRule = (LinearLayout) findViewById(R.id.ll_title_rule);
    }

    @Override
    public void onItemViewClick(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4421, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The cast makes the compiler pick the more specific PaRecoredRecordRule overload, so this
        // does not call itself again; data of any other type throws ClassCastException here.
        onItemViewClick((PaRecoredRecordRule) data);
    }

    @Override
    public void setData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4422, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Same overload rule as onItemViewClick: the cast sends the call to the typed setData
        // below rather than back to this method.
        setData((PaRecoredRecordRule) data);
    }

    public void onItemViewClick(PaRecoredRecordRule data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4420, new Class[]{PaRecoredRecordRule.class}, void.class).isSupported) {
            return;
        }
        super.onItemViewClick(data);
    }

    public void setData(PaRecoredRecordRule data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4419, new Class[]{PaRecoredRecordRule.class}, void.class).isSupported) {
            return;
        }
        super.setData(data);
        // The text views are filled only after super.setData, and they are null until
        // onInitializeView has run; data must be non-null or getTitle throws.
        mTvTitle.setText(data.getTitle());
        mTvContent.setText(data.getContent());
    }
}

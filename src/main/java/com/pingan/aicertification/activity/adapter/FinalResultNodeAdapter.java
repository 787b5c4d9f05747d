/*
 * Shows one row per quality-check node result in a RecyclerView, marks each row as passed or
 * failed, and gives failures that carry typed reasons an expandable reason panel.
 * onCreateViewHolder hands inflation to onCreateViewHolder_2. The generic onBindViewHolder casts
 * the holder and forwards it to the typed overload, which picks a fixed styling from the node's
 * point result and command list. The constructor keeps a reference to the list it is given, so the
 * row count follows that list. Each bind clears the title's click listener before styling, so a
 * recycled row never keeps an earlier row's toggle.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class FinalResultNodeAdapter extends RecyclerView.Adapter{

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PERSON_TYPE = "01";
    public static final String QUALITY_TYPE = "02";
    /**
     * Node results, one row each, read by position in getItemCount and onBindViewHolder; it must
     * not be null.
     */
    private List<QualityResult.NodeResult> mData;
    private Context mContext;
    private String type;

    /**
     * Looks up the views of one row once, when the holder is built, so binding works on stored
     * references.
     */
    public class ResultNodeHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView sign;
        public AppCompatTextView titleName;
        public AppCompatTextView detail;
        public AppCompatTextView rfDetail;
        public RelativeLayout titleContent;
        public AppCompatImageView arrow;
        public View border;

        public ResultNodeHolder(View itemView) {
            super(itemView);
            titleContent = itemView.findViewById(R.id.result_final_title_content);
            rfDetail = itemView.findViewById(R.id.result_final_detail);
            sign = itemView.findViewById(R.id.result_final_sign);
            titleName = itemView.findViewById(R.id.result_final_title_name);
            arrow = itemView.findViewById(R.id.result_final_arrow);
            detail = itemView.findViewById(R.id.result_final_detail);
            border = itemView.findViewById(R.id.result_final_border);
        }
    }

    public FinalResultNodeAdapter(Context mContext, List<QualityResult.NodeResult> mData,String type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // When PatchProxy.proxy sets isSupported, its result is returned instead of the list size. The same
        // early-return guard opens every method below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6787, new Class[0], Integer.TYPE);
        if(patchResult.isSupported){
            return ((Integer) patchResult.result).intValue();
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 6788, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The cast holds because onCreateViewHolder hands out holders from onCreateViewHolder_2,
        // which always builds a ResultNodeHolder.
        onBindViewHolder((ResultNodeHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6789, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(patchResult.isSupported){
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        return onCreateViewHolder_2(viewGroup, i);
    }

    /**
     * Gives each row one of three looks. Passed has a green badge with details hidden. Failed with
     * at least one command that has both a failure type and a reason has a red badge, an expanded
     * reason panel and a toggle. Every other failure has a red badge, a collapsed row and no
     * arrow.
     */
    public void onBindViewHolder(final ResultNodeHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6786, new Class[]{ResultNodeHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        String pointName = mData.get(position).getPointName();
        // An empty or null name clears whatever title the recycled holder already had.
        if(!TextUtils.isEmpty(pointName)){
            holder.titleName.setText(pointName.trim());
        }else{
            holder.titleName.setText("");
        }
        // The only branch that attaches a listener is the reason branch below, so a row reused
        // from a failed node with reasons loses its toggle when it shows any other node.
        holder.titleContent.setOnClickListener(null);
        String pointResult = mData.get(position).getPointResult();
        if(!TextUtils.isEmpty(pointResult)){

            // A point result of "03" or "15" is shown as passed (通过, white on green). Any other
            // non-empty value is handled as a failure.
            if("03".equals(pointResult)||"15".equals(pointResult)){
                holder.sign.setText("通过");
                holder.sign.setTextColor(Color.parseColor("#FFFFFF"));
                holder.rfDetail.setVisibility(View.GONE);
                holder.border.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.sign.setBackgroundResource(R.drawable.dr_common_green_background_round);
                holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);

            }else{
                // getCmdList must return a non-null list here, since size() is called on it
                // directly.
                List<QualityResult.CommandResult> cmdList = mData.get(position).getCmdList();
                if(cmdList.size()>0){
                    String failDetail="";
                    // The row ends expanded if any command has both a type and a reason. With
                    // commands [A without reason, B with type T and reason R], A first applies the
                    // collapsed style and B then overrides it. In the order [B, A], A falls into
                    // the empty else-if because failDetail already holds "T；R\n", so the expanded
                    // style stays.
                    for(QualityResult.CommandResult r : cmdList){
                        if(!TextUtils.isEmpty(r.getAiCheckFailedType())&&!TextUtils.isEmpty(r.getAiCheckFailedReson())){
                            holder.sign.setText("不通过");
                            holder.sign.setTextColor(Color.parseColor("#FFFFFF"));
                            holder.sign.setBackgroundResource(R.drawable.dr_common_red_background_round);
                            holder.arrow.setImageResource(R.drawable.dr_ic_arrow_up_gray);
                            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round_top);
                            holder.rfDetail.setBackgroundResource(R.drawable.dr_common_white_background_round_bottom);
                            // Each qualifying command appends one line of type and reason, joined
                            // by a full-width semicolon.
                            failDetail = failDetail + r.getAiCheckFailedType()+"；"+r.getAiCheckFailedReson()+"\n";

                            // Visibility is set explicitly because a recycled holder may come from
                            // a passed or collapsed row where these views were GONE.
                            holder.sign.setVisibility(View.VISIBLE);
                            holder.arrow.setVisibility(View.VISIBLE);
                            holder.titleContent.setVisibility(View.VISIBLE);
                            holder.rfDetail.setVisibility(View.VISIBLE);
                            holder.border.setVisibility(View.VISIBLE);
                            // Each qualifying command installs a listener with the same behaviour,
                            // so the last one stays. It captures the final holder and reads the
                            // panel's visibility at click time instead of keeping its own flag.
                            holder.titleContent.setOnClickListener(new ocftDrMultiClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onMultiClick(View view) {
                                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6790, new Class[]{View.class}, Void.TYPE).isSupported){
                                        return;
                                    }
                                    // Switches between collapsed (fully rounded title, panel and
                                    // border gone, arrow down) and expanded (top-rounded title,
                                    // bottom-rounded panel, arrow up).
                                    if(holder.rfDetail.getVisibility()==View.VISIBLE){
                                        holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
                                        holder.rfDetail.setVisibility(View.GONE);
                                        holder.border.setVisibility(View.GONE);
                                        holder.arrow.setImageResource(R.drawable.dr_ic_arrow_down_gray);
                                    }else{
                                        holder.rfDetail.setVisibility(View.VISIBLE);
                                        holder.border.setVisibility(View.VISIBLE);
                                        holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round_top);
                                        holder.rfDetail.setBackgroundResource(R.drawable.dr_common_white_background_round_bottom);
                                        holder.arrow.setImageResource(R.drawable.dr_ic_arrow_up_gray);
                                    }
                                }
                            });

                        }else if(failDetail.trim().length()>0){
                            // a failure reason was already collected, keep its expandable styling
                        }else{
                            holder.sign.setText("不通过");
                            holder.sign.setTextColor(Color.parseColor("#FFFFFF"));
                            holder.sign.setBackgroundResource(R.drawable.dr_common_red_background_round);
                            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
                            holder.rfDetail.setVisibility(View.GONE);
                            holder.border.setVisibility(View.GONE);
                            holder.arrow.setVisibility(View.GONE);
                        }

                    }
                    // The header (质检不通过原因, failure reasons) is prepended after the loop, and trim
                    // drops the last newline. With reasons T；R and U；V the text becomes the
                    // header, a newline, "T；R", a newline and "U；V". When no command had a reason,
                    // the panel holds only the header but stays hidden.
                    failDetail = "质检不通过原因：\n" + failDetail;
                    holder.rfDetail.setText(failDetail.trim());
                }else{
                    holder.sign.setText("不通过");
                    holder.sign.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.sign.setBackgroundResource(R.drawable.dr_common_red_background_round);
                    holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
                    holder.rfDetail.setVisibility(View.GONE);
                    holder.border.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }
            }

        }else{
            holder.sign.setText("不通过");
            holder.sign.setTextColor(Color.parseColor("#FFFFFF"));
            holder.sign.setBackgroundResource(R.drawable.dr_common_red_background_round);
            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
            holder.rfDetail.setVisibility(View.GONE);
            holder.border.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }
    }

    public ResultNodeHolder onCreateViewHolder_2(ViewGroup viewGroup, int i) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6785, new Class[]{ViewGroup.class, Integer.TYPE}, ResultNodeHolder.class);
        if(patchResult.isSupported){
            return (ResultNodeHolder) patchResult.result;
        }
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the layout's root parameters resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ocft_certification_result_final_node_item, viewGroup, false);
        ResultNodeHolder holder = new ResultNodeHolder(view);
        return holder;
    }

}

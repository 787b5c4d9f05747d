/*
 * Lists policy quality-check node results as numbered titles. Detail is hidden for passed nodes.
 * Failed nodes whose commands give both a failure type and a reason get an expandable panel of
 * failure reasons. onCreateViewHolder hands inflation to onCreateViewHolder_2, and the generic
 * onBindViewHolder casts the holder and forwards it to the typed overload. Rows carry no pass or
 * fail badge, so only the panel and arrow tell the cases apart, and only the point result "03"
 * counts as passed.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.result.QualityResult;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class PolicyResultNodeAdapter extends RecyclerView.Adapter{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference from the constructor and read by position; it must not be null.
     */
    private List<QualityResult.NodeResult> mData;
    private Context mContext;

    /**
     * Holds the five views of one policy row, looked up once when the holder is built.
     */
    public class ResultNodeHolder extends RecyclerView.ViewHolder{
        public AppCompatImageView arrow;
        public AppCompatTextView rfDetail;
        public RelativeLayout titleContent;
        public View border;
        public AppCompatTextView titleName;

        public ResultNodeHolder(View itemView) {
            super(itemView);
            titleContent = itemView.findViewById(R.id.result_final_title_content);
            rfDetail = itemView.findViewById(R.id.result_final_detail);
            titleName = itemView.findViewById(R.id.result_final_title_name);
            arrow = itemView.findViewById(R.id.result_final_arrow);
            border = itemView.findViewById(R.id.result_final_border);
        }
    }

    public PolicyResultNodeAdapter(Context mContext, List<QualityResult.NodeResult> mData, String type) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        // When PatchProxy.proxy sets isSupported, its result is returned instead of the list size. The same
        // early-return guard opens every method below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796, new Class[0], Integer.TYPE);
        if(patchResult.isSupported){
            return ((Integer) patchResult.result).intValue();
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 6797, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The cast holds because onCreateViewHolder hands out holders from onCreateViewHolder_2,
        // which always builds a ResultNodeHolder.
        onBindViewHolder((ResultNodeHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6798, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(patchResult.isSupported){
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        return onCreateViewHolder_2(viewGroup, i);
    }

    /**
     * Sets the numbered title, then picks one of two looks. The row is expanded with a reason
     * panel and a toggle when some command has both a failure type and a reason. Otherwise it is
     * collapsed, with a fully rounded title and no arrow. Passed, empty and null point results,
     * and an empty command list, all end collapsed.
     */
    public void onBindViewHolder(final ResultNodeHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6795, new Class[]{ResultNodeHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        String pointName = mData.get(position).getPointName();
        if(!TextUtils.isEmpty(pointName)){
            // Position 0 with the name " Policy A " becomes "1.Policy A": the number is 1-based,
            // there is no space after the dot, and the name is trimmed.
            holder.titleName.setText((position+1)+"."+pointName.trim());
        }else{
            holder.titleName.setText("");
        }
        String pointResult = mData.get(position).getPointResult();
        // Reset before any branch, so a reused row does not keep a toggle from a previous failed
        // node. Only the reason branch below attaches a new one.
        holder.titleContent.setOnClickListener(null);
        if(!TextUtils.isEmpty(pointResult)){

            // Only "03" counts as passed here. Passed rows look the same as failed rows without
            // reasons, since no badge is shown.
            if("03".equals(pointResult)){
                holder.rfDetail.setVisibility(View.GONE);
                holder.border.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
            }else{
                // getCmdList must return a non-null list here, since size() is called on it
                // directly.
                List<QualityResult.CommandResult> cmdList = mData.get(position).getCmdList();
                if(cmdList.size()>0){
                    String failDetail="";
                    // Order matters only until a reason is found. A command without reasons placed
                    // before the first one with them gets its collapsed style overridden. Once
                    // failDetail holds text, later commands without reasons fall into the empty
                    // else-if and cannot collapse the row.
                    for(QualityResult.CommandResult r : cmdList){
                        if(!TextUtils.isEmpty(r.getAiCheckFailedType())&&!TextUtils.isEmpty(r.getAiCheckFailedReson())){
                            holder.arrow.setImageResource(R.drawable.dr_ic_arrow_up_gray);
                            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round_top);
                            holder.rfDetail.setBackgroundResource(R.drawable.dr_common_white_background_round_bottom);
                            // Each qualifying command appends one line of type and reason, joined
                            // by a full-width semicolon.
                            failDetail = failDetail + r.getAiCheckFailedType()+"；"+r.getAiCheckFailedReson()+"\n";

                            // Visibility is set explicitly because a recycled holder may come from
                            // a collapsed row where these views were GONE.
                            holder.arrow.setVisibility(View.VISIBLE);
                            holder.titleContent.setVisibility(View.VISIBLE);
                            holder.rfDetail.setVisibility(View.VISIBLE);
                            holder.border.setVisibility(View.VISIBLE);
                            // Each qualifying command installs a listener with the same behaviour,
                            // so the last one stays. It captures the final holder and reads the
                            // panel's visibility at click time instead of keeping its own flag.
                            holder.titleContent.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6799, new Class[]{View.class}, Void.TYPE).isSupported){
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
                            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
                            holder.rfDetail.setVisibility(View.GONE);
                            holder.border.setVisibility(View.GONE);
                            holder.arrow.setVisibility(View.GONE);
                        }

                    }
                    // The failure-reasons header is prepended after the loop, and trim drops the
                    // last newline. With a single reason T；R the text becomes the header, a
                    // newline and "T；R". With no reasons the panel holds only the header but stays
                    // hidden.
                    failDetail = "质检不通过原因：\n" + failDetail;
                    holder.rfDetail.setText(failDetail.trim());
                }else{
                    // An empty command list ends in the same collapsed styling as commands without
                    // reasons.
                    holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
                    holder.rfDetail.setVisibility(View.GONE);
                    holder.border.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.GONE);
                }
            }

        }else{
            // A null or empty point result also ends collapsed, identical to a passed row.
            holder.titleContent.setBackgroundResource(R.drawable.dr_common_white_background_round);
            holder.rfDetail.setVisibility(View.GONE);
            holder.border.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
        }
    }

    public ResultNodeHolder onCreateViewHolder_2(ViewGroup viewGroup, int i) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6794, new Class[]{ViewGroup.class, Integer.TYPE}, ResultNodeHolder.class);
        if(patchResult.isSupported){
            return (ResultNodeHolder) patchResult.result;
        }
        // Inflates the policy row layout with attachToRoot false, because RecyclerView attaches
        // item views itself. The parent is passed so the root layout parameters resolve against
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ocft_certification_policy_item, viewGroup, false);
        ResultNodeHolder holder = new ResultNodeHolder(view);
        return holder;
    }

}

/*
 * Binds a list of QualityResult.NodeResult entries into a RecyclerView, one row per node, and a
 * row can expand to show the node's command results. onCreateViewHolder hands off to
 * createResultNodeHolder. The framework-facing onBindViewHolder casts the holder to
 * ResultNodeHolder and calls the typed overload, which does all the filling. The type string given
 * to the constructor picks the path: PERSON_TYPE reads getCmdList with manual-inspection labels,
 * and any other value reads getNoFlowCmdList with intelligent-check labels. Each method first
 * offers the call to PatchDispatcher with its own id, and returns the patched result when that
 * result is marked handled.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

public class ResultNodeAdapter extends RecyclerView.Adapter{
    public static final String PERSON_TYPE="01";
    public static final String QUALITY_TYPE="02";
    /**
     * Shared by all instances and passed to every PatchDispatcher.dispatch call in this class. The
     * anonymous click listener declares its own field with the same name.
     */
    public static PatchChange changeQuickRedirect;
    private List<QualityResult.NodeResult> mData;
    private Context mContext;
    /**
     * Compared against PERSON_TYPE during binding; any other value, null included, follows the
     * non-person branch.
     */
    private String type;
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * getItemCount and binding.
     */
    public ResultNodeAdapter(Context context, List<QualityResult.NodeResult> data,String type){
        this.mContext=context;
        this.mData=data;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // When the patch reports handled, its boxed Integer is the count; otherwise the count is
        // the node list size, with no header or footer rows.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6802, new Class[0], Integer.TYPE);
        if (patchResult.handled) {
            return ((Integer) patchResult.result).intValue();
        }
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 6803, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // The cast assumes every holder came from createResultNodeHolder; a holder of another
        // class would throw ClassCastException here.
        onBindViewHolder((ResultNodeHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 6804, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.handled) {
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        return createResultNodeHolder(viewGroup, i);
    }
    /**
     * Rebuilds the row from scratch on each bind because holders are recycled: the command
     * container is emptied, visibilities are set on every path, and fresh command views are
     * inflated for this node. Numbering is 1-based, so position 0 shows "1." before the point
     * name.
     */
    public void onBindViewHolder(final ResultNodeHolder holder,int position) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6801, new Class[]{ResultNodeHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        holder.nodeNames.setText((position+1)+"."+mData.get(position).getPointName());
        // Without this, a recycled holder would keep the command views added for the node it
        // showed before.
        holder.commandList.removeAllViews();
        // A node whose AI check result is "03" gets only the 未质检 badge. Its time and arrow are
        // hidden and no command views are built, so the container stays empty.
        if ("03".equals(mData.get(position).getAiCheckResult())){
            //未质检
            holder.nodeRes.setText("未质检");
            holder.nodeRes.setTextColor(Color.parseColor("#F25A4A"));
            holder.nodeRes.setBackgroundResource(R.drawable.ai_shape_btn_bg);
            holder.nodeTime.setVisibility(View.GONE);
            holder.arrowDown.setVisibility(View.GONE);

        }else{
            List<QualityResult.CommandResult> commandResult=null;
            if (PERSON_TYPE.equals(type)){
                commandResult=mData.get(position).getCmdList();
            }else{
                commandResult=mData.get(position).getNoFlowCmdList();
            }
            // The command list starts collapsed on each bind, and the title click below toggles it
            // open.
            holder.commandList.setVisibility(View.GONE);
            // The title becomes an expand toggle with a visible arrow only when the node has
            // commands. The arrow starts pointing down to match the collapsed list.
            if (commandResult.size()>0){
                //显示指令的结果
                holder.arrowDown.setImageResource(R.drawable.dr_ic_arrow_down_gray);
                holder.nodeTitle.setOnClickListener(new View.OnClickListener() {
                    public static PatchChange changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 6805, new Class[]{View.class}, Void.TYPE).handled) {
                            return;
                        }
                        // The open/closed state lives in the container's visibility, not in the
                        // adapter. The arrow image is switched to match: up when open, down when
                        // closed.
                        if (holder.commandList.getVisibility() == View.VISIBLE) {
                            holder.commandList.setVisibility(View.GONE);
                            holder.arrowDown.setImageResource(R.drawable.dr_ic_arrow_down_gray);
                        } else {
                            holder.commandList.setVisibility(View.VISIBLE);
                            holder.arrowDown.setImageResource(R.drawable.dr_ic_arrow_up_gray);
                        }
                    }
                });
                holder.nodeTime.setVisibility(View.VISIBLE);
                holder.arrowDown.setVisibility(View.VISIBLE);
                // One item view is inflated per command and appended in list order. For example,
                // three commands add three children to cmdList.
                for (QualityResult.CommandResult result:commandResult){
                    View commandView = LayoutInflater.from(mContext).inflate(R.layout.ocft_node_command_result_item, null);
                    TextView commandNames = commandView.findViewById(R.id.commandNames);
                    TextView intellectResult = commandView.findViewById(R.id.intellectResult);
                    TextView empRes = commandView.findViewById(R.id.empRes);
                    TextView intellectResType = commandView.findViewById(R.id.intellectResType);
                    TextView intellectResReason = commandView.findViewById(R.id.intellectResReason);
                    TextView commandRes = commandView.findViewById(R.id.commandRes);
                    // The command badge shows green 通过 only for check result "01"; any other
                    // value, null included, shows red 不通过.
                    if ("01".equals(result.getCheckResult())) {
                        commandRes.setText("通过");
                        commandRes.setTextColor(Color.parseColor("#41C76C"));
                        commandRes.setBackgroundResource(R.drawable.ai_shape_btn_sure_bg);
                    }else {
                        commandRes.setText("不通过");
                        commandRes.setTextColor(Color.parseColor("#F25A4A"));
                        commandRes.setBackgroundResource(R.drawable.ai_shape_btn_bg);
                    }

                    commandNames.setText(result.getCmdName());
                    // For the person type the line is the manual check and reads getCheckResult;
                    // otherwise it is the intelligent pre-check and reads getAiCheckResult. In
                    // both cases "01" shows 通过 in dark grey and anything else shows 不通过 in orange.
                    if (PERSON_TYPE.equals(type)){
                        intellectResult.setText("人工质检结果："+("01".equals(result.getCheckResult())?"通过":"不通过"));
                        if ("01".equals(result.getCheckResult())){
                            intellectResult.setTextColor(Color.parseColor("#3F3F3F"));
                        }else{
                            intellectResult.setTextColor(Color.parseColor("#FF6600"));
                        }
                    }else{
                        intellectResult.setText("智能初检结果："+("01".equals(result.getAiCheckResult())?"通过":"不通过"));
                        if ("01".equals(result.getAiCheckResult())){
                            intellectResult.setTextColor(Color.parseColor("#3F3F3F"));
                        }else{
                            intellectResult.setTextColor(Color.parseColor("#FF6600"));
                        }
                    }

                    // Shown only for a non-empty value. "01" reads 通过, "05" 放弃, "03" 重试, and any
                    // other value 忽略.
                    if (result.getEmpCheckResult() != null && !result.getEmpCheckResult().isEmpty()) {
                        empRes.setVisibility(View.VISIBLE);
                        empRes.setText("客户点击按钮确认："+("01".equals(result.getEmpCheckResult()) ? "通过":
                                "05".equals(result.getEmpCheckResult()) ? "放弃" : "03".equals(result.getEmpCheckResult()) ? "重试" : "忽略"));
                    } else {
                        empRes.setVisibility(View.GONE);
                    }

                    // The failure type and reason lines appear only when their field is non-empty.
                    // Their prefix wording follows the same person/non-person split as the result
                    // line.
                    if (result.getAiCheckFailedType() != null && !result.getAiCheckFailedType().isEmpty()) {
                        intellectResType.setVisibility(View.VISIBLE);
                        if (PERSON_TYPE.equals(type)){
                            intellectResType.setText("(人工质检不通过类型：" + result.getAiCheckFailedType() + ")");
                        }else{
                            intellectResType.setText("(智能初检不通过类型：" + result.getAiCheckFailedType() + ")");
                        }
                    } else {
                        intellectResType.setVisibility(View.GONE);
                    }
                    if (result.getAiCheckFailedReson() != null && !result.getAiCheckFailedReson().isEmpty()) {
                        intellectResReason.setVisibility(View.VISIBLE);
                        if (PERSON_TYPE.equals(type)){
                            intellectResReason.setText("(人工质检意见：" + result.getAiCheckFailedReson() + ")");
                        }else{
                            intellectResReason.setText("(智能初检不通过原因：" + result.getAiCheckFailedReson() + ")");
                        }
                    } else {
                        intellectResReason.setVisibility(View.GONE);
                    }
                    holder.commandList.addView(commandView);
                }
            }else{
                //不显示指令的结果
                holder.arrowDown.setVisibility(View.GONE);
                // With no commands, the row still shows its time but hides the arrow.
                holder.nodeTime.setVisibility(View.VISIBLE);
            }
            // If formatting fails, nodeTime shows the label without a time and binding continues with the
            // result badge.
            try {
                // An empty or null start time falls back to the record time, shown blank when
                // null. Otherwise the text comes from TimeUtil, working from the start and end
                // strings.
                if (TextUtils.isEmpty(mData.get(position).getStartTime())){
                    holder.nodeTime.setText("时间："+(mData.get(position).getRecordTime()==null?"":mData.get(position).getRecordTime()));
                }else{
                    holder.nodeTime.setText("时间："+ TimeUtil.secondToTime(TimeUtil.timeStringToLong(mData.get(position).getStartTime(),mData.get(position).getEndTime())));
                }
            }catch (Exception e){
                holder.nodeTime.setText("时间：");
            }
            // For result "01" the badge is green, with text 通过 when type is "01" (the same value
            // as PERSON_TYPE) and 已录制 otherwise. Any other result, null included, shows red 不通过.
            if ("01".equals(mData.get(position).getAiCheckResult())){
                holder.nodeRes.setTextColor(Color.parseColor("#41C76C"));
                holder.nodeRes.setBackgroundResource(R.drawable.ai_shape_btn_sure_bg);
                holder.nodeRes.setText("01".equals(type)?"通过":"已录制");
            }else{
                holder.nodeRes.setTextColor(Color.parseColor("#F25A4A"));
                holder.nodeRes.setBackgroundResource(R.drawable.ai_shape_btn_bg);
                holder.nodeRes.setText("不通过");
            }

        }


    }

    /**
     * Inflates the row layout with no parent and wraps it in a ResultNodeHolder. The int argument
     * is used only in the dispatch call.
     */
    public ResultNodeHolder createResultNodeHolder(ViewGroup viewGroup, int position) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 6800, new Class[]{ViewGroup.class, Integer.TYPE}, ResultNodeHolder.class);
        if (patchResult.handled) {
            return (ResultNodeHolder) patchResult.result;
        }
        View view= LayoutInflater.from(mContext).inflate(R.layout.ocft_certification_result_node_item,null );
        ResultNodeHolder holder=new ResultNodeHolder(view);
        return holder;
    }
}

/*
 * Shows an operation timeline in a RecyclerView, one OperatListBean.ResultDataBean per row.
 * getItemLayout, getViewHolder and the Object-typed onBind override PaRecoredBaseRecyclerAdapter;
 * the Object-typed onBind casts its arguments and forwards to the typed onBind. That method fills
 * the texts through TestViewHolder.initData, then styles the row by position: orange text and
 * circles on the first row, grey on the rest, and a white bottom line on the last. initData turns
 * each record's two-digit status code into an index and then into a status text and an operation
 * text, and shows the operate time.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerViewHolder;
import com.garnonia.recorder.bean.OperatListBean;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class PaRecoredOperatAdapter extends PaRecoredBaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PaRecoredOperatAdapter";
    /**
     * Passed to ScreenUtil.dip2px when the big circle's left margin is set.
     */
    private Context context;
    private OnClickListener mOnClickListener;

    public PaRecoredOperatAdapter(Context context) {
        super(context);

        this.context = context;
    }


    public PaRecoredOperatAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        // Each row is inflated from operat_item, whose ids TestViewHolder's constructor looks up.
        return R.layout.operat_item;
    }

    @Override
    public void setData(List list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4387, new Class[]{List.class}, Void.TYPE).isSupported) {
            super.setData(list);
            // Redraws the whole list once the base class has taken the new rows.
            notifyDataSetChanged();
        }
    }


    @Override
    public PaRecoredBaseRecyclerViewHolder getViewHolder(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4389, new Class[]{View.class}, PaRecoredBaseRecyclerViewHolder.class);
        return proxyResult.isSupported ? (PaRecoredBaseRecyclerViewHolder) proxyResult.result : getTestViewHolder(view);
    }

    @Override
    public void onBind(PaRecoredBaseRecyclerViewHolder viewHolder, Object obj, int i) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, obj, new Integer(i)}, this, changeQuickRedirect, false, 4388, new Class[]{PaRecoredBaseRecyclerViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Data items must be OperatListBean.ResultDataBean and holders TestViewHolder, or
            // these casts throw ClassCastException.
            onBind((TestViewHolder) viewHolder, (OperatListBean.ResultDataBean) obj, i);
        }
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public TestViewHolder getTestViewHolder(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4385, new Class[]{View.class}, TestViewHolder.class);
        return proxyResult.isSupported ? (TestViewHolder) proxyResult.result : new TestViewHolder(view);
    }

    /**
     * Both branches below set the same properties, top line colour, three text colours, both
     * circle images and the margin, so a recycled holder that last showed row 0 loses its orange
     * look.
     */
    public void onBind(TestViewHolder testViewHolder, OperatListBean.ResultDataBean resultDataBean, int i) {
        int notLastRow = 1;
        if (!PatchProxy.proxy(new Object[]{testViewHolder, resultDataBean, new Integer(i)}, this, changeQuickRedirect, false, 4386, new Class[]{TestViewHolder.class, OperatListBean.ResultDataBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            testViewHolder.initData(resultDataBean);
            // The circle's existing params object is changed in place and passed back through
            // setLayoutParams so the new left margin takes effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) testViewHolder.circleBig.getLayoutParams();
            if (i == 0) {
                testViewHolder.topLine.setBackgroundColor(Color.parseColor("#FFFFFF"));
                testViewHolder.checkStatus.setTextColor(Color.parseColor("#FF6600"));
                testViewHolder.checkOperat.setTextColor(Color.parseColor("#FF6600"));
                testViewHolder.operatTime.setTextColor(Color.parseColor("#FF6600"));
                testViewHolder.circleBig.setImageResource(R.drawable.circle_orange_big);
                testViewHolder.circleSmall.setImageResource(R.drawable.circle_orange_small);
                // The first row's big circle uses dip2px of 16 as its left margin; other rows use
                // 19 with the grey circle images.
                layoutParams.setMargins(ScreenUtil.dip2px(this.context, 16.0f), 0, 0, 0);
                testViewHolder.circleBig.setLayoutParams(layoutParams);
            } else {
                testViewHolder.topLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                testViewHolder.checkStatus.setTextColor(Color.parseColor("#333333"));
                testViewHolder.checkOperat.setTextColor(Color.parseColor("#666666"));
                testViewHolder.operatTime.setTextColor(Color.parseColor("#666666"));
                layoutParams.setMargins(ScreenUtil.dip2px(this.context, 19.0f), 0, 0, 0);
                testViewHolder.circleBig.setLayoutParams(layoutParams);
                testViewHolder.circleBig.setImageResource(R.drawable.circle_grey_large);
                testViewHolder.circleSmall.setImageResource(R.drawable.circle_grey_small_large);
            }
            // notLastRow stays 1 except on the last row. With 4 items, position 3 gets a white
            // bottom line and the others grey #EEEEEE.
            if (i == this.mListData.size() - 1) {
                notLastRow = 0;
            }
            if (notLastRow != 0) {
                testViewHolder.bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                testViewHolder.bottomLine.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public void onItemClick(View view, int i) {
    }


    /**
     * Holds the views of one timeline row; the fields are private but the enclosing adapter's
     * onBind reads them directly.
     */
    public static class TestViewHolder extends com.garnonia.recorder.base.PaRecoredBaseRecyclerViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView checkOperat;
        private TextView checkStatus;
        private View topLine;
        private View bottomLine;
        private TextView operatTime;
        private ImageView circleBig;
        private ImageView circleSmall;

        public TestViewHolder(View view) {
            super(view);
            this.checkStatus = (TextView) view.findViewById(R.id.status_1);
            this.checkOperat = (TextView) view.findViewById(R.id.status_2);
            this.operatTime = (TextView) view.findViewById(R.id.operat_time_tv);
            this.topLine = view.findViewById(R.id.topLine);
            this.bottomLine = view.findViewById(R.id.bottom_line);
            this.circleBig = (ImageView) view.findViewById(R.id.circle_big);
            this.circleSmall = (ImageView) view.findViewById(R.id.circle_small);
        }


        /**
         * The status code is mapped in two steps: first to an index, then the index to the status
         * and operation texts.
         */
        public void initData(OperatListBean.ResultDataBean resultDataBean) {
            int i = -1;
            if (PatchProxy.proxy(new Object[]{resultDataBean}, this, changeQuickRedirect, false, 4390, new Class[]{OperatListBean.ResultDataBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Codes 01 to 08 map to 0 to 7 and 10 to 15 map to 8 to 13, so 12 gives 10; 09 and any
            // unlisted code leave i at -1. A null status makes the string switch throw
            // NullPointerException.
            String status = resultDataBean.getStatus();
            // Map the status code to the index of its display texts
            switch (status) {
                case "01":
                    i = 0;
                    break;
                case "02":
                    i = 1;
                    break;
                case "03":
                    i = 2;
                    break;
                case "04":
                    i = 3;
                    break;
                case "05":
                    i = 4;
                    break;
                case "06":
                    i = 5;
                    break;
                case "07":
                    i = 6;
                    break;
                case "08":
                    i = 7;
                    break;
                case "10":
                    i = 8;
                    break;
                case "11":
                    i = 9;
                    break;
                case "12":
                    i = 10;
                    break;
                case "13":
                    i = 11;
                    break;
                case "14":
                    i = 12;
                    break;
                case "15":
                    i = 13;
                    break;
                default:
                    break;
            }

            // With i at -1 neither label is set, so both keep whatever text the holder showed
            // before, while operatTime is still updated below.
            switch (i) {
                case 0:
                    this.checkStatus.setText("待录制");
                    this.checkOperat.setText("已新建双录任务");
                    break;
                case 1:
                    this.checkStatus.setText("待上传");
                    this.checkOperat.setText("已录制完成");
                    break;
                case 2:
                    this.checkStatus.setText("质检通过");
                    this.checkOperat.setText("已质检审核");
                    break;
                case 3:
                    this.checkStatus.setText("质检不通过");
                    this.checkOperat.setText("已质检审核");
                    break;
                case 4:
                    this.checkStatus.setText("待抽检");
                    this.checkOperat.setText("已上传完成");
                    break;
                case 5:
                    this.checkStatus.setText("无需质检");
                    this.checkOperat.setText("已无需质检");
                    break;
                case 6:
                    this.checkStatus.setText("待质检");
                    this.checkOperat.setText("已生成质检任务");
                    break;
                case 7:
                    this.checkStatus.setText("默认通过");
                    this.checkOperat.setText("已默认通过");
                    break;
                case 8:
                    this.checkStatus.setText("待分配");
                    this.checkOperat.setText("已生成初审分配任务");
                    break;
                case 9:
                    this.checkStatus.setText("待初审");
                    this.checkOperat.setText("已初审分配完成");
                    break;
                case 10:
                    this.checkStatus.setText("初审通过");
                    this.checkOperat.setText("已质检初审");
                    break;
                case 11:
                    this.checkStatus.setText("初审不通过");
                    this.checkOperat.setText("已质检初审");
                    break;
                case 12:
                    this.checkStatus.setText("待AI质检");
                    this.checkOperat.setText("已上传完成");
                    break;
                case 13:
                    this.checkStatus.setText("AI首录驳回");
                    this.checkOperat.setText("已AI质检完成");
                    break;
                default:
                    break;
            }
            // Set for every status, recognised or not.
            this.operatTime.setText(resultDataBean.getOperateTime());
        }
    }

    /**
     * Callback shape carrying the clicked view, the row's holder, its position and its record.
     */
    public interface OnClickListener {
        void onClick(View view, TestViewHolder testViewHolder, int i, OperatListBean.ResultDataBean resultDataBean);
    }

}

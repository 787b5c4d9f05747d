/*
 * Supplies rows for a list of point-earning tasks, or one shared empty or network-error view when
 * the task list is null or empty. updateTasks swaps in a new list and completed count, then asks
 * the list to redraw. getCount reports one row for an empty list, so getView runs once and returns
 * the empty view. For real rows, getView picks an icon by comparing the position with the
 * completed count, then binds the title, an optional detail line and the reward text.
 */
package app.integral.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;
import com.zalberex.fibp.integral.bean.IntegralTaskBean;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.view.EmptyView;

import app.search.StringUtils2;

import java.util.List;

/**
 * 用户积分任务列表Adapter
 */

public class IntegralTaskAdapter extends BaseAdapter {

    private List<IntegralTaskBean> creditsTaskBeans;

    private Context context;

    private IntegralHomeActivity creditsActivity;

    /**
     * Completed rows index this with position % 3, so these icons repeat every three completed
     * tasks.
     */
    private int[] icons = new int[]{R.mipmap.integral_task_sign_icon, R.mipmap.integral_task_forwarding_product,
            R.mipmap.integral_task_forwarding_info};

    /**
     * Uncompleted rows index this with (position - countComplete) % 3, so the first unfinished
     * task always gets the first numbered image.
     */
    private int[] numbers = new int[]{R.mipmap.integral_task_one, R.mipmap.integral_task_two,
            R.mipmap.integral_task_three};
    /**
     * 已完成任务个数
     */
    private int countComplete = 0;
    /**
     * This single instance is itself returned as the row when there are no tasks.
     */
    private EmptyView emptyView;


    public IntegralTaskAdapter(Context context, List<IntegralTaskBean> creditsTaskBeens, IntegralHomeActivity
            creditsActivity, EmptyView emptyView) {
        this.context = context;
        this.creditsTaskBeans = creditsTaskBeens;
        this.creditsActivity = creditsActivity;
        this.emptyView=emptyView;
    }

    /**
     * 更新数据
     *
     * @param creditsTaskBeens 数据列表
     * @param countComplete    已完成任务个数
     */
    public void updateTasks(List<IntegralTaskBean> creditsTaskBeens, int countComplete) {
        this.creditsTaskBeans = creditsTaskBeens;
        this.countComplete = countComplete;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // An empty or null list still reports one row so that getView can render the empty view;
        // getItem must not be called for that row.
        return (creditsTaskBeans != null && creditsTaskBeans.size() != 0) ? creditsTaskBeans.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for real task positions; on a null or empty list this call fails.
        return creditsTaskBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (creditsTaskBeans == null || creditsTaskBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (StringUtils2.isNetworkAvailable(context)) {
                emptyView.showEmpty(R.mipmap.default_integral,"快去分享购买赚取积分哦～");
            } else {
                emptyView.showNetworkError();
            }
            view=emptyView;
            // Hides the activity's footer whenever the empty view is shown.
            creditsActivity.setFooterVisibility(View.GONE);
            // The tag marks the empty view so that the check below never reuses it as a task row.
            view.setTag("empty_data_view");
        } else {
            // Task rows inflated here carry no tag, so only untagged views are recycled; a tagged
            // view (the empty view) forces a fresh inflate.
            if (convertView == null || convertView.getTag() != null) {
                view = LayoutInflater.from(context).inflate(R.layout.credits_task_item, null);
            } else {

                view = convertView;
            }

            CMUImageView iv_task_icon = (CMUImageView) view.findViewById(R.id.iv_credits_task_icon);
            TextView tv_task_title = (TextView) view.findViewById(R.id.tv_credits_task_title);
            TextView tv_task_reward = (TextView) view.findViewById(R.id.tv_credits_task_reward);
            TextView tv_task_detail = (TextView) view.findViewById(R.id.tv_credits_task_detail);

            IntegralTaskBean creditsTaskBean = (IntegralTaskBean) getItem(position);
            // Example: with countComplete 2, positions 0 and 1 get icons[0] and icons[1], position
            // 2 gets numbers[0], and position 5 wraps back to numbers[0].
            if (position < countComplete) {//依据已完成积分个数设置图标
                iv_task_icon.setImageResource(icons[position % 3]);
            } else {
                iv_task_icon.setImageResource(numbers[(position - countComplete) % 3]);
            }
            tv_task_title.setText(creditsTaskBean.getTitle());
            if (StringUtils2.isEmpty(creditsTaskBean.getDetail())) {
                tv_task_detail.setVisibility(View.GONE);
            } else {
                tv_task_detail.setText(creditsTaskBean.getDetail());
                tv_task_detail.setVisibility(View.VISIBLE);
            }

            // A missing points value is passed to the format string as an empty string.
            tv_task_reward.setText(creditsActivity.getResources().getString(R.string.reward_integral,
                    (StringUtils2.isEmpty(creditsTaskBean.getPoints()) ? "" : creditsTaskBean.getPoints())));
        }
        return view;
    }
}

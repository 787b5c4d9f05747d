/*
 * Shows login history entries, each with a login time and a failure count, in reusable list rows.
 * Each row's child views are cached in a holder on the view tag. getItem returns the bean at the
 * position, and the divider line is shown on every row except the last.
 */
package f.g.a.l0.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.servicefee.bean.LoginHistoryBean;

import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter{

    public List<LoginHistoryBean> loginHistory = null;
    public Context context = null;
    public LoginHistoryAdapter(List<LoginHistoryBean> history, Context context) {
        this.loginHistory = history;
        this.context = context;
    }

    @Override
    public int getCount() {
        return loginHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return loginHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginHistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new LoginHistoryViewHolder();
            convertView = View.inflate(context, R.layout.login_history_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_login_record_time);
            holder.failTimes = (TextView) convertView.findViewById(R.id.tv_login_record_failtimes);
            holder.line = convertView.findViewById(R.id.v_login_line);

            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder attached when it was inflated.
            holder = (LoginHistoryViewHolder) convertView.getTag();
        }

        holder.time.setText(loginHistory.get(position).getLoginTime());
        holder.failTimes.setText(loginHistory.get(position).getFailTimes());
        // the last row has no divider line
        if (position == getCount()-1) {
            holder.line.setVisibility(View.GONE);
        } else {
            // The divider is restored for other rows because a recycled view from the last row
            // arrives with it hidden.
            holder.line.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    public class LoginHistoryViewHolder {
        public TextView time;
        public TextView failTimes;
        public View line;
    }

}

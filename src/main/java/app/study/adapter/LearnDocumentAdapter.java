/*
 * Outer list adapter in which each row is a group with an icon, a title, a count and a nested
 * vertical list of CurriculumAdapter rows. Binding builds a fresh nested adapter for the group's
 * entries on every call. Taps on a row are forwarded to the PositionClickListener with the row
 * position. Data arrives through the constructor or setBeans; setBeans triggers a full redraw.
 */
package app.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessShowBean;

import app.listener.PositionClickListener;

import java.util.List;

public class LearnDocumentAdapter extends RecyclerView.Adapter<LearnDocumentAdapter.LearnDocumentHolder> {

    private Context context;
    private List<LearnStudtProcessShowBean> beans;

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Assigned through setListener. The row click handler calls it without a null check, so it
     * must be set before any row can be tapped.
     */
    private PositionClickListener listener;
    public LearnDocumentAdapter(Context context, List<LearnStudtProcessShowBean> beans){
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public LearnDocumentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_change_learn_document_layout, parent, false);
        return new LearnDocumentHolder(inflate);
    }

    public void setBeans(List<LearnStudtProcessShowBean> beans)
    {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 获取条目数
     */
    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LearnDocumentHolder holder, final int position) {
        LearnStudtProcessShowBean bean = beans.get(position);
        // getIcon is used as a drawable resource id.
        holder.itemLayout.setImageResource(bean.getIcon());
        holder.icon.setText(bean.getTitle()+"：");
        // Appending "" turns the count into a String. This matters because setText with an int
        // would look it up as a string resource.
        holder.title.setText(bean.getNum()+"");
        // A new layout manager and a new CurriculumAdapter are created on each bind. Contents are
        // set before setAdapter, so the nested list needs no notify.
        holder.list.setLayoutManager(new LinearLayoutManager(context));
        CurriculumAdapter adapter = new CurriculumAdapter(context);
        adapter.setContents(bean.getList());
        holder.list.setAdapter(adapter);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onPositionClick(v, position);
            }
        });
    }

    /**
     * The field names do not match the views: itemLayout is the icon image, icon shows the title,
     * and title shows the count.
     */
    class LearnDocumentHolder extends RecyclerView.ViewHolder{

        private LinearLayout layout;
        private ImageView itemLayout;
        private TextView icon;
        private TextView title;
        private RecyclerView list;

        public LearnDocumentHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_change_learn_document_item);
            itemLayout = itemView.findViewById(R.id.iv_icon_change_learn_document_item);
            icon = itemView.findViewById(R.id.tv_title_change_learn_document_item);
            title = itemView.findViewById(R.id.tv_num_change_learn_document_item);
            list = itemView.findViewById(R.id.rv_change_learn_document_item);;
        }
    }
}

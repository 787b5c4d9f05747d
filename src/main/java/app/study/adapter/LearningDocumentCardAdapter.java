/*
 * Binds collection progress records to cards in a RecyclerView. Each card shows a name, a finished
 * count and a total, and is tinted by its position. Tapping its seeView label opens the course
 * list for that collection. The constructor or setItems supplies the list, onCreateViewHolder
 * inflates one card layout, and onBindViewHolder fills it and wires the click. The context passed
 * in is used for inflation, colour lookup and navigation.
 */
package app.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.study.bean.LearningDocuentCardBean;

import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.List;

public class LearningDocumentCardAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked for a row.
     */
    public List<LearningDocuentCardBean.DataBean.CollectProcessesBean> items;
    public Context context;

    public LearningDocumentCardAdapter(Context context, List<LearningDocuentCardBean.DataBean.CollectProcessesBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in the new list and redraws every row, since notifyDataSetChanged gives RecyclerView
     * no finer change information.
     */
    public void setItems(List<LearningDocuentCardBean.DataBean.CollectProcessesBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CardViewHolder viewHolder = (CardViewHolder)holder;
        final LearningDocuentCardBean.DataBean.CollectProcessesBean bean = items.get(position);
        viewHolder.titleView.setText(bean.getCollectName());
        viewHolder.finishedView.setText(String.valueOf(bean.getFinished()));
        viewHolder.totalView.setText(String.valueOf(bean.getTotal()));
        viewHolder.seeView.setText("查看");

        // Cards cycle through three colour themes
        int index = position % 3;
        // The remainder picks the theme: positions 0, 3 and 6 are blue, 1 and 4 yellow, 2 and 5
        // red. Text colour and card background are set together, so a card never mixes two themes.
        if(index == 0) {
            viewHolder.seeView.setTextColor(ContextCompat.getColor(context, R.color.bg_blue_gradient));
            viewHolder.cardView.setBackgroundResource(R.mipmap.bg_card_blue_gradient);
        } else if(index == 1) {
            viewHolder.seeView.setTextColor(ContextCompat.getColor(context, R.color.bg_yellow_gradient));
            viewHolder.cardView.setBackgroundResource(R.mipmap.bg_card_yellow_gradient);
        } else if(index == 2) {
            viewHolder.seeView.setTextColor(ContextCompat.getColor(context, R.color.bg_red_gradient));
            viewHolder.cardView.setBackgroundResource(R.mipmap.bg_card_red_gradient);
        }


        viewHolder.seeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four collection names compared here send a tracking event, all with the
                // same page and event codes and a label built from the name. Any other name skips
                // tracking but still navigates below.
                if("我的课程".equals(bean.getCollectName())) {
                    TalkingDataReporter.trackPageEvent("P2056", "学习文档", "C2056_01", "学习文档-" + bean.getCollectName(), "CLICK");
                } else if("新人课程".equals(bean.getCollectName())) {
                    TalkingDataReporter.trackPageEvent("P2056", "学习文档", "C2056_01", "学习文档-" + bean.getCollectName(), "CLICK");
                } else if("老人课程".equals(bean.getCollectName())) {
                    TalkingDataReporter.trackPageEvent("P2056", "学习文档", "C2056_01", "学习文档-" + bean.getCollectName(), "CLICK");
                } else if("专业课程".equals(bean.getCollectName())) {
                    TalkingDataReporter.trackPageEvent("P2056", "学习文档", "C2056_01", "学习文档-" + bean.getCollectName(), "CLICK");
                }
                // Opens the course list route, passing the collection id and name as string extras
                // taken from the bean captured for this row.
                Router2.getInstance().build("/course/list")
                        .withString("collectId",bean.getCollectId())
                        .withString("collectName",bean.getCollectName())
                        .navigate(context);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_learning_document_card, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Returning the position as the view type makes each row its own type. RecyclerView then only
     * reuses a holder for the same position, and onCreateViewHolder runs once per distinct
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the five card views once at creation, so binding does not search the view tree
     * again.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView finishedView;
        public TextView totalView;
        public TextView seeView;
        public CardView cardView;


        public CardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            titleView = itemView.findViewById(R.id.tv_card_title);
            finishedView = itemView.findViewById(R.id.tv_num_finished);
            totalView = itemView.findViewById(R.id.tv_num_total);
            seeView = itemView.findViewById(R.id.tv_card_see);

        }
    }
}

/*
 * Adapter for hot-course cards that shows finished/total article counts, a reward icon, a subtitle
 * line, and the course picture loaded by Glide as the card background. setCourses swaps the list
 * and redraws everything. Each bind tags the card with its course so that a late image load can
 * detect a recycled holder and drop the result. Tapping a card routes to the collection page with
 * the course id.
 */
package app.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.own.study.bean.HotCourse;

import app.log.Logger2;
import app.router.navigation.Router2;

import java.util.List;

public class HotCourseAdapter extends RecyclerView.Adapter{

    /**
     * May be null, in which case getItemCount reports zero.
     */
    private List<HotCourse> courses;
    private Context context;


    public HotCourseAdapter(Context context){
        this.context = context;
    }

    public void setCourses(List<HotCourse> courses) {
        this.courses = courses;
        // Redraws every row, because the adapter has no way to diff the old list against the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses!=null?courses.size():0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        HotCourseHolder holder = (HotCourseHolder) holder1;
        final HotCourse course = courses.get(position);
        // Empty counts fall back to "0". For example, finish "3" and total "10" render as "3" and
        // "/10"; the leading slash is part of the total view's text.
        holder.total.setText("/"+ (TextUtils.isEmpty(course.getTotalArticle())?"0":course.getTotalArticle()));
        holder.readed.setText((TextUtils.isEmpty(course.getFinish())?"0":course.getFinish()));
        // Any non-empty rewards string shows the icon. Its content is not displayed.
        if (!TextUtils.isEmpty(course.getRewards())) {
            holder.rewardIcon.setVisibility(View.VISIBLE);
        }else {
            holder.rewardIcon.setVisibility(View.GONE);
        }
        holder.msgText.setText(TextUtils.isEmpty(course.getSubtitle())?"参与学习有奖励":course.getSubtitle());
        // Marks the card with the course it is bound to now. The async callback below compares
        // against this tag.
        holder.layout.setTag(R.id.ll_bg_hotclass, course);
        // Disk and memory caching are both disabled, so every bind fetches the image again.
        Glide.with(context).load(course.getArticlePic()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                Logger2.logDebug("热推课程bg",resource.toString());
                // If the holder was rebound to another course before the load finished, the tag no
                // longer matches and the drawable is discarded. Without this check, a stale image
                // could land on the wrong card.
                if (holder.layout.getTag(R.id.ll_bg_hotclass) != course) {
                    return;
                }
                holder.layout.setBackground(resource);
            }
        });
       holder.layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Navigation uses the application context rather than the adapter's context.
               Router2.getInstance().build("/course/collection").withString("collectionId",course.getId()).navigate(CMUBaseApplication.getAppContext());
           }
       });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_hot_classes, viewGroup,false);
        return new HotCourseHolder(inflate);
    }

    /**
     * Caches the views of item_hot_classes. The layout view doubles as the carrier of the course
     * tag.
     */
    class HotCourseHolder extends  RecyclerView.ViewHolder{

        private LinearLayout layout;
        private TextView msgText;
        private TextView readed;
        private TextView total;
        private ImageView rewardIcon;

        public HotCourseHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_bg_hotclass);
            msgText = (TextView) itemView.findViewById(R.id.tv_hotclass_msg);
            readed = (TextView) itemView.findViewById(R.id.tv_hotclass_readed);
            total = (TextView) itemView.findViewById(R.id.tv_hotclass_total);
            rewardIcon = (ImageView) itemView.findViewById(R.id.iv_reaward);
        }
    }
}

/*
 * RecyclerView adapter that renders study-progress content entries as rows with a title, rounded
 * cover, progress percentage, type label and keyword/introduction tags. The owner fills the list
 * with setContents, which does not notify the adapter, so the list must be in place before the
 * adapter is attached, or a notify call must follow. Tapping a row sends an analytics event,
 * builds a DetailsBean whose URL carries the article id and the current user id, and routes to the
 * web details page.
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

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessBean;

import app.image.ImageLoader;
import app.stats.TalkingDataReporter;
import app.config.ServerConfig;
import app.api.ApiUrls;
import app.search.StringUtils2;
import app.router.navigation.Router2;

import java.util.List;

public class CurriculumAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows for the list. Null is allowed and is counted as zero items.
     */
    private List<LearnStudtProcessBean.ContentBean> contents;

    private Context context;

    public CurriculumAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged. LearnDocumentAdapter calls this
     * before setAdapter, so the first layout already sees the data.
     */
    public void setContents(List<LearnStudtProcessBean.ContentBean> contents) {
        this.contents = contents;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       View viewHolder = LayoutInflater.from(context).inflate(R.layout.item_type_curriculum, viewGroup,false);
        return new CurriculumHolder(viewHolder);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        CurriculumHolder holder = (CurriculumHolder) holder1;
        final LearnStudtProcessBean.ContentBean bean = contents.get(position);
        holder.title.setText("\t\t\t\t\t\t" + bean.getTitle());
        // Prefers the article picture and falls back to the video picture when the article picture
        // is null or empty. 3 is the corner radius passed to ImageLoader.
        if(!TextUtils.isEmpty(bean.getArticlePic())){
            ImageLoader.displayRounded(context, bean.getArticlePic(), 3, holder.cover);
        }else{
            ImageLoader.displayRounded(context, bean.getVideoPic(), 3, holder.cover);
        }
        // For example, a progress value of "45" shows "学习进度45%". An empty value shows 0%.
        if(!StringUtils2.isEmpty(bean.getStudyProcess())){
            holder.name3.setText("学习进度"+bean.getStudyProcess()+"%");
        }else{
            holder.name3.setText("学习进度0%");
        }
        // Only four type strings map to a label, and any other or empty type hides it. Every
        // branch sets visibility explicitly because recycled holders keep the previous row's
        // state.
        if (!StringUtils2.isEmpty(bean.getType())) {
            holder.label.setVisibility(View.VISIBLE);
            if ("micro_Lesson".equals(bean.getType())) {
                holder.label.setText("微课");
            } else if ("case".equals(bean.getType())) {
                holder.label.setText("案例");
            } else if ("news".equals(bean.getType())) {
                holder.label.setText("资讯");
            } else if ("collection".equals(bean.getType())) {
                holder.label.setText("合集");
            } else {
                holder.label.setVisibility(View.GONE);
            }
        } else {
            holder.label.setVisibility(View.GONE);
        }
        // Both getters are dereferenced with length(), so they must be non-null. Keyword "A" with
        // intro "B" shows both tags. Keyword "A" with intro "" shows only name1. Keyword "" hides
        // both tags, even when an introduction exists.
        if(bean.getSearchKeyword().length()>0&&bean.getIntroduction().length()>0){
            holder.name1.setVisibility(View.VISIBLE);
            holder.name2.setVisibility(View.VISIBLE);
            holder.name1.setText(bean.getSearchKeyword());
            holder.name2.setText(bean.getIntroduction());
        }else if(bean.getSearchKeyword().length()>0){
            holder.name1.setVisibility(View.VISIBLE);
            holder.name1.setText(bean.getSearchKeyword());
            holder.name2.setVisibility(View.GONE);
        }else{
            holder.name1.setVisibility(View.GONE);
            holder.name2.setVisibility(View.GONE);
        }

        // The listener captures this row's final bean, so each row opens its own article.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataReporter.trackLocalSource("P2056", "学习文档",
                        "C_02", "打开H5页面",
                        "CLICK", "打开详情页",
                        "", bean.getId(), bean.getTitle(), "findInfo");
                // The user id is read from the application at click time, not at bind time, so it
                // reflects whoever is logged in when the row is tapped.
                DetailsBean detailsBean = new DetailsBean("50","我的课程","DETAILS_OTHERS","DETAILS_OTHERS");
                detailsBean.setUrl(ServerConfig.imageBaseUrl+ApiUrls.detailsPath+"?articleId="+bean.getId()+
                        "&userId="+ CMUApplication.getInstance().getUserInfo().getUserId());
                Router2.getInstance().build("/web/details").
                        withSerializable("detailsBean",detailsBean).navigate(context);
            }
        });
    }

    /**
     * Caches the child views of item_type_curriculum, so binding does no repeated findViewById
     * lookups.
     */
    class  CurriculumHolder extends RecyclerView.ViewHolder{

       private ImageView cover;
       private TextView label;
       private TextView title;
       private TextView name1;
       private TextView name2;
       private TextView name3;
       private LinearLayout itemLayout;
        public CurriculumHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);;
            cover = (ImageView) itemView.findViewById(R.id.iv_curriculum);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            title = (TextView) itemView.findViewById(R.id.tv_curriculum_title);
            name1 = (TextView) itemView.findViewById(R.id.tv_curriculum_name1);
            name2 = (TextView) itemView.findViewById(R.id.tv_curriculum_name2);
            name3 = (TextView) itemView.findViewById(R.id.tv_curriculum_name3);
        }
    }
}

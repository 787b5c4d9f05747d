/*
 * Binds feed beans into recycled row views: convert hands each bean to bindCircleItem, which
 * chooses a header layout and an operation bar from the bean's type string, then fills texts, like
 * icons, tags, a picture grid or a video cover. Rows can also show a checkbox that adds or removes
 * beans in the static CircleInformationActivity.selectedBeans map, capped at three, and posts
 * eventTracker on the default EventBus after each change. Clicks leave the adapter through
 * registered child ids, the injected picture listener, a web page opened by DetailsNavigator, and
 * a fade-in start of EmptyVideoActivity. The mode field sets the analytics page codes and the
 * in-recommend flag, while columns decides whether the checkbox appears.
 */
package com.zalberex.fibp.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.circle.activity.CircleInformationActivity;
import com.zalberex.fibp.circle.activity.EmptyVideoActivity;
import com.zalberex.fibp.circle.bean.HomeCircleBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.MessagePicturesLayout;
import com.zalberex.fibp.widget.MultiImageView;
import com.zalberex.fibp.widget.taglayout.FlowLayout;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;

import app.stats.TalkingDataReporter;
import f.g.a.circle.CircleBeanCache;
import app.search.StringUtils2;
import app.details.DetailsNavigator;
import app.image.ImageLoader;
import app.widget.tag.TagAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页朋友圈适配器
 */
public class HomeCircleAdapter extends BaseQuickAdapter<HomeCircleBean,BaseViewHolder> {

    /**
     * Value 0 marks every bound bean as in the recommend list; value 1 makes isSelectMode true,
     * which switches the analytics codes sent on product clicks; other values do neither.
     */
    public int mode;
    /**
     * Its only use is as the visible argument that convert passes to bindCircleItem, where only
     * the value 1 shows the selection checkbox.
     */
    public int columns;
    /**
     * May be null, in which case this adapter does nothing on grid image taps.
     */
    public MessagePicturesLayout.OnPictureActionListener imageClickListener;
    /**
     * The same instance is posted on every checkbox callback that reaches the selection logic;
     * nothing in this adapter writes into it.
     */
    public CircleBeanCache eventTracker = new CircleBeanCache();
    /**
     * Read by hasCategory on every bind, so a new value affects rows only when they are bound
     * again.
     */
    public String categoryId;

    /**
     * Stores context in the inherited mContext, which later code uses for resources, toasts,
     * inflation, image loading and the activity cast in startActivityWithFade.
     */
    public HomeCircleAdapter(Context context, int resId, List data, int mode, MessagePicturesLayout.OnPictureActionListener imageClickListener,int columns) {
        super(resId, data);
        this.mContext = context;
        this.imageClickListener = imageClickListener;
        this.mode = mode;
        this.columns = columns;
    }

    @Override
    public void convert(BaseViewHolder helper, final HomeCircleBean bean) {
        // Every row goes through the same binder, with columns acting as the checkbox switch.
        bindCircleItem(helper, bean, columns);
    }

    /**
     * Keys each image view by its array index, so a three-view array yields keys 0, 1 and 2
     * pointing at imgs[0], imgs[1] and imgs[2].
     */
    public final SparseArray<ImageView> toSparseArray(ImageView[] imgs) {
        SparseArray<ImageView> views = new SparseArray<>();
        for (int i = 0; i < imgs.length; i++) {
            views.put(i, imgs[i]);
        }
        return views;
    }

    public final boolean isSelectMode() {
        // True only when mode is exactly 1.
        return 1 == mode;
    }

    public final boolean isPaperType(HomeCircleBean bean) {
        // The literal is the receiver of equals, so a null type gives false instead of throwing.
        return "2".equals(bean.getType());
    }

    /**
     * 是否信息流
     */
    public final boolean isInfoType(HomeCircleBean bean) {
        // Compares against "1" with the literal as receiver, so a null type gives false.
        return "1".equals(bean.getType());
    }

    /**
     * 是否取值全部
     */
    public final boolean hasCategory() {
        // True when categoryId is empty or equals "00"; tag chips are drawn only in that case.
        return (StringUtils2.isEmpty(categoryId) || "00".equals(categoryId));
    }

    /**
     * 设置左边的图标
     */
    public final void setDrawableLeft(int drawable, TextView view) {
        // Bounds are set to 26 dp square, converted to pixels for the device density, because
        // setCompoundDrawables draws with the drawable's bounds; any top, right and bottom
        // drawables on the view are cleared.
        Drawable nav_up = mContext.getResources().getDrawable(drawable);
        nav_up.setBounds(0, 0, (int) StringUtils2.dpToPx(mContext, 26), (int) StringUtils2.dpToPx(mContext, 26));
        view.setCompoundDrawables(nav_up, null, null, null);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Fills one row in a fixed order: checkbox, shared click ids, in-recommend flag and header
     * choice, then the operation bar, then header details, tags and media. Views are recycled, so
     * each branch must give every view it touches a definite state, or a row would keep data from
     * an earlier bean.
     */
    public final void bindCircleItem(BaseViewHolder convert, HomeCircleBean bean, int visible) {

        // A null bean leaves the recycled row exactly as it was last bound.
        if (bean == null) return;

        // Only the value 1 brings up the checkbox; any other value hides it.
        if (visible == 1) {
            convert.setGone(R.id.cb_select_show_item, true);
            CheckBox cb = convert.getView(R.id.cb_select_show_item);
            // The listener is replaced on each bind, before the checked state is restored, so it
            // always refers to the bean now in this row.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Selection lives in a static map keyed by bean id and shared by all rows;
                    // while it is null the box toggles freely and nothing is recorded or posted.
                    if (CircleInformationActivity.selectedBeans != null) {
                        //最多只能选择三篇资讯
                        if (CircleInformationActivity.selectedBeans.size() < 3) {
                            if (!isChecked && CircleInformationActivity.selectedBeans.containsKey(bean.getId())) {
                                CircleInformationActivity.selectedBeans.remove(bean.getId());
                            } else if (isChecked){
                                CircleInformationActivity.selectedBeans.put(bean.getId(), bean);
                            }

                        } else if (CircleInformationActivity.selectedBeans.size() == 3){
                            if (!isChecked && CircleInformationActivity.selectedBeans.containsKey(bean.getId())) {
                                CircleInformationActivity.selectedBeans.remove(bean.getId());
                            } else if (isChecked  && !CircleInformationActivity.selectedBeans.containsKey(bean.getId())){
                                Toast.makeText(mContext,"最多选择3篇资讯", Toast.LENGTH_SHORT).show();
                                buttonView.setChecked(false);
                            }
                        }

                        // Posted after every callback that gets past the null check, including
                        // ones that changed nothing.
                        EventBus.getDefault().post(eventTracker);
                    }
                }
            });
            // setChecked runs the listener when the restored state differs from the recycled box;
            // re-putting an already selected bean or skipping an absent one changes nothing, so
            // the only effect is a post.
            if (CircleInformationActivity.selectedBeans != null && CircleInformationActivity.selectedBeans.containsKey(bean.getId())) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        } else {
            convert.setGone(R.id.cb_select_show_item, false);
        }
        // Registered on every row, whichever operation bar is shown below; the clicks are handled
        // outside this adapter.
        convert.addOnClickListener(R.id.circle_img_download_action)//
                .addOnClickListener(R.id.circle_img_share_action)//
                .addOnClickListener(R.id.circle_comment_zan_num)//
                .addOnClickListener(R.id.circle_comment_operation_zan)
                .addOnClickListener(R.id.circle_img_zan_action);
        //标识是否在推荐列表中
        bean.setInRecommend(mode == 0);
        // Type "1" beans get the info header and every other type the group header; the two flags
        // are opposites, so exactly one header is chosen.
        convert.setGone(R.id.circle_group, !isInfoType(bean));
        convert.setGone(R.id.circle_info_layout, isInfoType(bean));


        MultiImageView multiImageView = (MultiImageView) convert.getView(R.id.circle_nine_grid);
        // The grid's context is captured for the click handlers and color lookups below.
        final Context viewContext = multiImageView.getContext();
        // Types "1" and "2" share the paper bar with counts, like icon and a share or download
        // action; every other type gets the post bar with a comment preview and two like counters.
        if (isInfoType(bean) || isPaperType(bean)) {
            convert.setGone(R.id.circle_paper_operation_layout, true);
            convert.setGone(R.id.circle_post_operation_layout, false);
            convert.setText(R.id.circle_img_product_txt, bean.getProductName());
            // The product chip needs a product name, and its click opens a page only when a
            // product URL is also present; an empty URL makes the tap a no-op.
            if (!StringUtils2.isEmpty(bean.getProductName())) {
                convert.setGone(R.id.circle_img_product, true);
                convert.setOnClickListener(R.id.circle_img_product, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(bean.getProductUrl())) {
                            DetailsNavigator.openWebPage(viewContext, bean.getProductUrl());

                            // Only the page arguments differ between mode 1 and other modes; the
                            // rest of the analytics call is the same.
                            if (isSelectMode()) {

                                TalkingDataReporter.trackLocalSource("P2027", "朋友圈资讯", "C_02", "打开H5页面", "CLICK", "打开详情页", "", bean.getId(), bean.getTitle(), "product");
                            } else {
                                TalkingDataReporter.trackLocalSource("P0004", "发现", "C_02", "打开H5页面", "CLICK", "打开详情页", "", bean.getId(), bean.getTitle(), "product");
                            }
                        }
                    }
                });
            } else {
                convert.setGone(R.id.circle_img_product, false);
            }

            // Missing counts print as 0: a type "1" bean with only 5 shares reads 阅读 0  转发 5  点赞
            // 0, while type "2" leaves the read count out.
            if ("1".equals(bean.getType())) {
                convert.setText(R.id.circle_img_share_num, String.format("阅读 %s  转发 %s  点赞 %s",
                        StringUtils2.isEmpty(bean.getBrowseSize()) ? "0" : bean.getBrowseSize(),
                        StringUtils2.isEmpty(bean.getShareSize()) ? "0" : bean.getShareSize(),
                        StringUtils2.isEmpty(bean.getGiveLikeSize()) ? "0" : bean.getGiveLikeSize()));

            } else {
                convert.setText(R.id.circle_img_share_num, String.format("转发 %s  点赞 %s",
                        StringUtils2.isEmpty(bean.getShareSize()) ? "0" : bean.getShareSize(),
                        StringUtils2.isEmpty(bean.getGiveLikeSize()) ? "0" : bean.getGiveLikeSize()));
            }

            convert.setGone(R.id.circle_img_zan_action, true);
            ImageView iv_zan = convert.getView(R.id.circle_img_zan_action);
            if (bean.isLiked()) {
                iv_zan.setImageResource(R.mipmap.icon_circle_tieba_zan_select);
            } else {
                iv_zan.setImageResource(R.mipmap.icon_circle_info_zan);
            }

            // Info rows always get share; paper rows with zero or one picture get share, and with
            // a null list or more than one picture get download.
            if (isInfoType(bean)) {
                convert.setGone(R.id.circle_img_share_action, true);
                convert.setGone(R.id.circle_img_download_action, false);
                setDrawableLeft(R.mipmap.icon_circle_share, convert.getView(R.id.circle_img_share_action));
            } else {
                if (bean.getPicUrl() != null && bean.getPicUrl().size() <= 1) {
                    convert.setGone(R.id.circle_img_download_action, false);
                    convert.setGone(R.id.circle_img_share_action, true);

                    setDrawableLeft(R.mipmap.icon_circle_share, convert.getView(R.id.circle_img_share_action));
                } else {
                    convert.setGone(R.id.circle_img_download_action, true);
                    setDrawableLeft(R.mipmap.icon_circle_download, convert.getView(R.id.circle_img_download_action));
                    convert.setGone(R.id.circle_img_share_action, false);

                }
            }

        } else {
            // Post rows load the commenter avatar and counters instead of the paper actions.
            convert.setGone(R.id.circle_paper_operation_layout, false);
            convert.setGone(R.id.circle_post_operation_layout, true);
            ImageView ivCommentHeader = convert.getView(R.id.circle_comment_header);
            ImageLoader.load(viewContext, bean.getCommentUserUrl(), ivCommentHeader);
            // The comment preview hides only when both name and content are empty; either one is
            // enough to show it.
            if (StringUtils2.isEmpty(bean.getCommentUserName()) && StringUtils2.isEmpty(bean.getContent())) {
                convert.setGone(R.id.circle_comment_layout, false);
            } else {
                convert.setGone(R.id.circle_comment_layout, true);
            }
            convert.setText(R.id.circle_comment_name, bean.getCommentUserName());
            convert.setText(R.id.circle_comment_content, bean.getContent());
            // A count of 0 or less shows the word 点赞, while 12 shows "12".
            convert.setText(R.id.circle_comment_zan_num, bean.getCommentLikeNum() > 0 ? bean.getCommentLikeNum() + "" : "点赞");

            setDrawableLeft(R.mipmap.icon_circle_comment, convert.getView(R.id.circle_comment_operation_comment));

            convert.setText(R.id.circle_comment_operation_comment, !StringUtils2.isEmpty(bean.getCommentSize()) ? bean.getCommentSize() : "0");

            // The raw string is shown only when StringUtils2.toInt turns it into a positive
            // number; "0" falls back to 点赞.
            convert.setText(R.id.circle_comment_operation_zan, StringUtils2.toInt(bean.getGiveLikeSize()) > 0 ? bean.getGiveLikeSize() : "点赞");

            TextView come_zan = convert.getView(R.id.circle_comment_operation_zan);
            // Post like and comment like each switch color and icon on their own flag, with
            // different unliked colors and icons, so both must be set on every bind.
            if (bean.isLiked()) {
                come_zan.setTextColor(viewContext.getResources().getColor(R.color.color_ff767b));
                setDrawableLeft(R.mipmap.icon_circle_tieba_zan_select, come_zan);
            } else {
                come_zan.setTextColor(viewContext.getResources().getColor(R.color.color_FF666666));
                setDrawableLeft(R.mipmap.icon_circle_tieba_zan, come_zan);
            }

            TextView comment_zan = convert.getView(R.id.circle_comment_zan_num);
            if (bean.isCommentLiked()) {
                comment_zan.setTextColor(viewContext.getResources().getColor(R.color.color_ff767b));
                setDrawableLeft(R.mipmap.icon_circle_tieba_zan_select, comment_zan);
            } else {
                comment_zan.setTextColor(viewContext.getResources().getColor(R.color.color_CCCCCC));
                setDrawableLeft(R.mipmap.icon_circle_info_zan, comment_zan);
            }

        }

        // Info rows hide the grid, video layout and admin mark and show one preview image: the
        // video cover when a video URL exists, else the first picture, else nothing.
        if (isInfoType(bean)) {
            // The badge follows the in-recommend flag, so it shows only while mode is 0.
            convert.setGone(R.id.circle_info_tag, bean.isInRecommend());
            convert.setGone(R.id.circle_item_admin, false);
            multiImageView.setVisibility(View.GONE);
            convert.setGone(R.id.lay_video_img, false);
            convert.setText(R.id.circle_info_title, bean.getTitle());
            // An empty user name falls back to 示例公司.
            convert.setText(R.id.circle_info_name, StringUtils2.isEmpty(bean.getUserName()) ? "示例公司" : bean.getUserName());
            ImageView info_header = (ImageView) convert.getView(R.id.circle_info_header);

            // DiskCacheStrategy.SOURCE makes Glide cache the original download rather than the
            // resized result, with the launcher icon as placeholder.
            ImageLoader.loadWithOptions(viewContext, bean.getUserUrl(), R.mipmap.ic_launcher, 0, DiskCacheStrategy.SOURCE, info_header);

            ImageView iv_info_img = (ImageView) convert.getView(R.id.circle_info_img);
            if (!StringUtils2.isEmpty(bean.getVidUrl())) {
                ImageLoader.load(mContext, bean.getVideoCover(), iv_info_img);
                convert.setGone(R.id.circle_info_cover, true);// 视频播放按钮
                convert.setGone(R.id.circle_info_img, true);
            } else {
                convert.setGone(R.id.circle_info_cover, false);// 视频播放按钮
                if ((bean.getPicUrl() != null && !bean.getPicUrl().isEmpty())) {
                    convert.setGone(R.id.circle_info_img, true);
                    ImageLoader.load(mContext, bean.getPicUrl().get(0), iv_info_img);
                } else {
                    convert.setGone(R.id.circle_info_img, false);
                }
            }

        } else {
            ImageView img_header = (ImageView) convert.getView(R.id.circle_img_header);
            convert.setText(R.id.circle_img_name, StringUtils2.isEmpty(bean.getUserName()) ? "示例公司" : bean.getUserName());
            ImageLoader.loadWithOptions(viewContext, bean.getUserUrl(), R.mipmap.ic_launcher, 0, DiskCacheStrategy.SOURCE, img_header);
            convert.setText(R.id.circle_img_time, StringUtils2.formatReleaseTime(bean.getReleaseTime(), StringUtils2.getTimeFormat(img_header.getContext())));
            // Paper rows show the details text in normal weight and other types show the title in
            // fake bold; the flag is set both ways so a recycled view never keeps the old weight.
            convert.setText(R.id.circle_img_title, isPaperType(bean) ? bean.getDetails() : bean.getTitle());
            TextView title = convert.getView(R.id.circle_img_title);
            title.getPaint().setFakeBoldText(!isPaperType(bean));

            final TagFlowLayout tagLayout = convert.getView(R.id.circle_img_tag);
            // Chips appear only when hasCategory is true and the bean has at least one tag;
            // otherwise the layout is hidden.
            if( hasCategory() && bean.getTagList() != null && !bean.getTagList().isEmpty()){
                // A new adapter is built per bind; each tag is inflated against the flow layout
                // without attaching, and entries must be strings because of the cast.
                TagAdapter tagAdapter = new TagAdapter(bean.getTagList()){

                    @Override
                    public View createTagView(FlowLayout parent, int position, Object s) {

                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_circle_tag,tagLayout, false);
                        tv.setText((String)s);
                        return tv;
                    }
                };
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setAdapter(tagAdapter);
            }
            else{
                tagLayout.setVisibility(View.GONE);
            }

            // The admin mark shows only for type "3" beans whose isAdmin is 0.
            convert.setGone(R.id.circle_item_admin, (bean.getIsAdmin() == 0 && "3".equals(bean.getType())));

            bindVideo(convert, bean);
            // Blank URLs are dropped first, so grid positions index picUrls rather than the raw
            // list: ["a", "", "b"] shows two cells at positions 0 and 1. A non-null list shows the
            // grid even if filtering leaves it empty.
            if (bean.getPicUrl() != null) {
                final ArrayList<String> picUrls = new ArrayList<>();
                for (int j = 0; j < bean.getPicUrl().size(); j++) {
                    if (!StringUtils2.isEmpty(bean.getPicUrl().get(j))) {
                        picUrls.add(bean.getPicUrl().get(j));
                    }
                }
                multiImageView.setVisibility(View.VISIBLE);
                multiImageView.setList(picUrls);
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View view, int position, ImageView[] imgs) {
                        if (imageClickListener != null) {
                            // The bean id is stored as a tag under R.id.tv_tag_name on the tapped
                            // view before the image callback, then the attachment callback follows
                            // with id, title and type.
                            imgs[position].setTag(R.id.tv_tag_name, bean.getId());
                            imageClickListener.onImageClick(imgs[position], toSparseArray(imgs), toUriList(picUrls));
                            imageClickListener.onAttachmentClick(bean.getId(), bean.getTitle(), bean.getType());
                        }

                    }
                });
            } else {
                multiImageView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Parses each string in order, one Uri per entry, so positions match the input list.
     */
    public final List<Uri> toUriList(List<String> strList) {
        List<Uri> uriList = new ArrayList<>();
        for (String item : strList) {
            uriList.add(Uri.parse(item));
        }
        return uriList;
    }

    /**
     * mContext must be a CMUBaseActivity or the cast throws; the fade pair is applied right after
     * startActivity, which is when overridePendingTransition takes effect.
     */
    private void startActivityWithFade(Intent intent, View v) {
        CMUBaseActivity mCM = (CMUBaseActivity) mContext;
        mCM.startActivity(intent);
        mCM.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * TextUtils.isEmpty hides the layout for a null or empty video URL; otherwise the cover loads
     * and a tap starts EmptyVideoActivity with the URL in the extra com.zalberex.fibpvideo.url,
     * using an intent built once per bind and captured by the lambda.
     */
    public final void bindVideo(BaseViewHolder holder, HomeCircleBean bean) {

        View videoLayout = holder.getView(R.id.lay_video_img);
        final ImageView ivCover = (ImageView) holder.getView(R.id.ivCover);
        final String videoUrl = bean.getVidUrl();
        final String videoCover = bean.getVideoCover();

        if (TextUtils.isEmpty(videoUrl)) {
            videoLayout.setVisibility(View.GONE);
        } else {
            final Intent playActivityIntent = new Intent(mContext, EmptyVideoActivity.class);
            playActivityIntent.putExtra("com.zalberex.fibpvideo.url", videoUrl);
            ImageLoader.load(mContext, videoCover, ivCover);
            videoLayout.setVisibility(View.VISIBLE);
            videoLayout.setOnClickListener(v -> {
                startActivityWithFade(playActivityIntent, v);
            });
        }
    }

}

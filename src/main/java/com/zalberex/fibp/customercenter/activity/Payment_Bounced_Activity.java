/*
 * Shows the renewal-reminder sheet: after creation it fills a horizontal list with share channels
 * and slides the root layout in. When a row is tapped, share receives the channel name and packs
 * fixed renewal text, link and image into a ShareData, then opens ShareActivity. shareTypes seeds
 * shareItems, and the adapter reads that same list both to draw rows and to pick the channel for a
 * clicked position. The cancel button closes the screen and then broadcasts postCodeKey on the
 * default EventBus; a tap on rl reaches onClick but matches no case.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalberex.fibp.R;
import customercenter.presenter.RecordPresenter;
import ui.keyboard.ViewEvents;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 续保弹框
 **/
public class Payment_Bounced_Activity extends CMUMvpBaseActivity<RecordPresenter> implements ViewEvents {

    @BindView(R.id.rl)
    public LinearLayout rl;
    @BindView(R.id.cancel_button)
    public TextView tv_cancel;

    /**
     * Posted as the event object itself on cancel, so a subscriber receives this plain String
     * rather than a dedicated event type.
     */
    public static String postCodeKey ="POST_CODE";


    public RecyclerView shareRecyclerView;
    public ShareAdapter shareAdapter;
    /**
     * Array order is display order: "microBlog" takes position 2 but has no case in bindItem, so
     * that row is laid out as GONE between "WeChat" and "QQ".
     */
    public String shareTypes[] = {"WeChatCircle", "WeChat", "microBlog", "QQ", "QQZone", "Link"};
    public List<String> shareItems;


    @Override
    public void finish() {
        // Every finish() call, including the one from the cancel button, goes through
        // finishWithAnim(0, 0) instead of the default close.
        finishWithAnim(0, 0);
    }

    @Override
    public int getLayoutId() {
        // Window setup happens here as a side effect, before the layout id is returned.
        setHideHeader(true);
        setStatusColor(R.color.bg_ad_btn);
        switchStatusBarToFullscreenMode();
        return R.layout.activity_payment_bounced;
    }

    @Override
    public RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A mutable copy of shareTypes that is shared by the adapter and the item click handler,
        // so a position maps to the same channel in both.
        shareItems = new ArrayList<>();
        shareItems.addAll(Arrays.asList(shareTypes));

        shareRecyclerView = (RecyclerView) this.findViewById(R.id.share_data_gv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation puts the channels side by side in one scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shareRecyclerView.setLayoutManager(layoutManager);
        shareAdapter = new ShareAdapter(this, shareItems);
        shareRecyclerView.setAdapter(shareAdapter);
        // bindItem calls clickListener without a null check, so it must be set before any row can
        // be tapped.
        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is resolved against shareItems; for example, tapping position 1
                // shares "WeChat".
                share(shareItems.get(position));
            }
        });
        // rl must already be bound here, or startAnimation is called on null.
        playSlideInAnimation();
    }



    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
        public class ShareViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView icon;
            public TextView label;

            public ShareViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
            }
        }

        public List<String> items;
        public LayoutInflater inflater;
        /**
         * bindItem picks an entry per case by fixed index; for example, "QQ" uses iconResIds[3].
         */
        public int[] iconResIds = new int[] {
                R.drawable.share_group, R.drawable.share_friend,
                R.drawable.share_wx, R.drawable.share_qq,
                R.drawable.share_qzone, R.drawable.share_linkurl
        };
        public OnItemClickListener clickListener;

        public ShareAdapter(Context context, List<String> shareList) {
            inflater = LayoutInflater.from(context);
            items = shareList;
        }

        public final void bindItem(final ShareViewHolder holder, final int position) {
            // The click listener is set again on every bind because holders are recycled, and it
            // captures the position of this bind.
            holder.rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onItemClick(holder.rootView, position);
                        }
                    }
            );

            // The value is trimmed before matching. A type with no case hides the row.
            String value = items.get(position).trim();
            // The switch on a String compares with equals, so after trim a value such as "QQ "
            // still matches "QQ".
            switch (value) {
                case "WeChatCircle":
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.label.setText("朋友圈");
                    holder.icon.setImageResource(iconResIds[1]);
                    break;
                case "WeChat":
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.label.setText("微信");
                    holder.icon.setImageResource(iconResIds[2]);
                    break;
                case "QQ":
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.label.setText("QQ");
                    holder.icon.setImageResource(iconResIds[3]);
                    break;
                case "QQZone":
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.label.setText("QQ空间");
                    holder.icon.setImageResource(iconResIds[4]);
                    break;
                case "Link":
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.label.setText("复制链接");
                    holder.icon.setImageResource(iconResIds[5]);
                    break;
                default:
                    holder.rootView.setVisibility(View.GONE);
                    break;
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View itemView = inflater.inflate(R.layout.layout_share_item, parent, false);
            ShareViewHolder holder = new ShareViewHolder(itemView);
            // The icon and label views are looked up once per holder and cached, so bindItem does
            // not search the view tree on each bind.
            holder.icon = (ImageView) itemView.findViewById(R.id.share_item_img);
            holder.label = (TextView) itemView.findViewById(R.id.share_item_txt);
            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count includes hidden rows: the six entries give six positions even though the
            // "microBlog" row is GONE.
            return items.size();
        }
    }

    public final void share(String shareType) {
        ShareData shareData = new ShareData();
        // The channel string passed in is the same value that was taken from shareTypes.
        shareData.setShareControl(shareType);

        shareData.setDrumpUrl("https://portal.example/#/customer/login");

        shareData.setDescription("为了延续您的保障，避免中断风险，请尽快操作续保!");
        shareData.setTitle("续保专属通道");
        shareData.setSharePath("hotShare");
        shareData.setShare_img_id(R.mipmap.ic_renewal_remind);

        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity receives the data under the key "sharedata".
        intent.putExtra("sharedata", shareData);
        startActivityWithOutAnim(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 for both transitions suppresses the window animation when this screen comes
        // back to the front.
        overridePendingTransition(0, 0);
    }

    /**
     * 弹出动画
     */
    public final void playSlideInAnimation() {
        // The in_from_up animation is played on rl, the root container of the sheet.
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.in_from_up);
        rl.startAnimation(slideIn);
    }

    @OnClick({R.id.rl, R.id.cancel_button})
    public void onClick(View v) {
        // Only cancel_button has a case, so a tap on rl falls through without effect and does not
        // close the sheet.
        switch (v.getId()) {
            case R.id.cancel_button:
                // The screen starts closing first, and only then is postCodeKey delivered to
                // subscribers.
                finish();
                EventBus.getDefault().post(postCodeKey);
                break;
        }
    }
}

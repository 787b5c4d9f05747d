/*
 * Backs a list of message categories: each row shows an icon chosen from the item's type string, a
 * title, a sketch, a formatted release time and an unread-count badge. Rows come from
 * messageItems, which drives both getCount and getView, and setMessageItems swaps that list and
 * redraws. getItem reads the conversations list and defaultConversation instead. ViewHolder caches
 * each row's child views as the inflated row's tag, so recycled rows skip repeated lookups.
 */
package app.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.HomeFragmentBean;
import com.zalberex.fibp.utlis.DateFormatManager;
import com.zalberex.fibp.widget.CMUImageView;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;

import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    public static final String TAG = MessageListAdapter.class.getSimpleName();
    public Context context;
    /**
     * Starts empty; getItem falls back to defaultConversation for the slot just past its last
     * entry.
     */
    public List<ChatConversation> conversations = new ArrayList<>();
    public ChatConversation defaultConversation;

    public List<ChatConversation> backupConversations = new ArrayList<>();
    /**
     * Holds the reference the caller passed in, so later changes to that list show up here after
     * the next redraw; a null list makes getCount throw.
     */
    public List<HomeFragmentBean> messageItems;

    public MessageListAdapter(Context context, List<HomeFragmentBean> messageItems) {
        this.context = context;
        this.messageItems = messageItems;
    }

    /**
     * Maps a message type string to an icon resource; inviterMessage and groupOwerMessage share
     * one drawable, and any unlisted type returns 0. A null type throws NullPointerException,
     * because switching on a String calls its methods.
     */
    public final int getIconResId(String messageType) {
        switch (messageType) {
            case "product":
                return R.mipmap.new_message_product;
            case "holderInvited":
                return R.mipmap.new_message_invite;
            case "inviterMessage":
            case "groupOwerMessage":
                return R.drawable.new_message_team_leader;
            case "integrationChange":
                return R.mipmap.new_message_integration;
            case "groupMessage":
                return R.drawable.new_message_team_members;
            case "cardRemind":
                return R.mipmap.new_message_card;
            case "activityNotice":
                return R.mipmap.new_message_active;
            case "customerTrend":
                return R.mipmap.new_message_dynamic;
            case "commentReply":
                return R.mipmap.new_message_reply;
            case "orderMoney":
                return R.mipmap.new_message_service;
            case "rankinglist":
                return R.mipmap.new_message_rank;
            case "announce":
                return R.mipmap.new_message_announce;
            case "survey":
                return R.mipmap.new_message_survey;
            case "chexianQuickAccess":
                return R.drawable.chexian_quick_access;
            case "insuranceCognitionGame":
                return R.mipmap.mew_message_yx;
            case "renewalNotice":
                return R.drawable.ic_renewal_notice;
            case "welfareForwardDynamic":
                return  R.mipmap.icon_msg_aword;
            case "saleAssistant":
                return R.mipmap.sale_assets;

            default:
                return 0;
        }
    }

    /**
     * Replaces the list reference without copying it, then notifies the view so getCount and
     * getView read the new rows.
     */
    public void setMessageItems(List<HomeFragmentBean> messages) {
        this.messageItems = messages;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return messageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // With three conversations, positions 0 to 2 return those entries, 3 returns
        // defaultConversation and 4 or more return null; a null list always yields
        // defaultConversation.
        if (conversations == null) {
            return defaultConversation;
        }

        if (position == conversations.size()) {
            return defaultConversation;
        } else if (conversations.size() > position) {
            return conversations.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and its holder only when no recycled view is offered; otherwise it reuses
        // the holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_content_list_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility because a recycled row keeps whatever state its previous
        // item left behind.
        if (messageItems.get(position).isShowView()) {
            viewHolder.container.setVisibility(View.VISIBLE);
        } else {
            viewHolder.container.setVisibility(View.GONE);
        }

        int iconResId = getIconResId(messageItems.get(position).getType());
        viewHolder.icon.setImageResource(iconResId);
        viewHolder.name.setText(messageItems.get(position).getTitle());
        viewHolder.lastMessage.setText(messageItems.get(position).getSketch());
        // A missing or non-numeric release date leaves time at 0, which the check below turns into
        // an empty label.
        long time = 0;
        try {
            time = Long.parseLong(messageItems.get(position).getDateReleased());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (time != 0) {
            viewHolder.time.setText(DateFormatManager.Factory.create(DateFormatManager.Model.ChatList).format(time));
        } else {
            viewHolder.time.setText("");
        }
        int number = messageItems.get(position).getUpdatedCount();
        // INVISIBLE hides the badge but keeps its space, so the row's layout does not shift.
        if (number == 0) {
            viewHolder.tips.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tips.setVisibility(View.VISIBLE);
            String numStr = "";
            // For example, 150 shows "99+" on the wide background at 54 dp, while 7 shows "7" on
            // the round background at 36 dp.
            if (number > 99) {
                numStr = "99+";
            } else {
                numStr += number;
            }
            viewHolder.tips.setText(numStr);
            viewHolder.tips.setBackgroundResource(number > 99 ? R.mipmap.new_shape_message_nummer : R.mipmap.new_shape_message_num_bg);
            // Changes the existing layout params in place, and the height stays 36 dp in both
            // cases.
            viewHolder.tips.getLayoutParams().width = (int) StringUtils2.dpToPx(context, number > 99 ? 54.0 : 36.0);
            viewHolder.tips.getLayoutParams().height = (int) StringUtils2.dpToPx(context, 36.0);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public static class ViewHolder {
        public CMUImageView icon;
        public TextView name;
        public TextView lastMessage;
        public TextView time;
        public TextView tips;
        public TextView notify;
        public View container;

        public ViewHolder(View view) {
            bindViews(view, this);
        }

        /**
         * Fills the holder passed as tag rather than this, so it can populate any holder from the
         * given row view.
         */
        public final void bindViews(View view, ViewHolder tag) {
            tag.icon = (CMUImageView) view.findViewById(R.id.iv_message_icon);
            tag.name = (TextView) view.findViewById(R.id.tv_message_name);
            tag.lastMessage = (TextView) view.findViewById(R.id.tv_message_lastmsg);
            tag.time = (TextView) view.findViewById(R.id.tv_message_lasttime);
            tag.notify = (TextView) view.findViewById(R.id.tv_message_notity);
            tag.tips = (TextView) view.findViewById(R.id.chat_message_item_tips_iv);
            tag.container = view.findViewById(R.id.view_home_adapter);
        }
    }

}

/*
 * Shows exchange items as a two-column list in which each row holds two items side by side. When
 * the list is null or empty, a single empty or no-network view is shown instead. getCount halves
 * the item count, rounding up. getView maps row p to items 2p and 2p+1, picks one of two layouts
 * by isH5Style, and wires each half's click to activity.exchange with that item's index. The flag
 * passed to exchange is false in the H5 layout and true in the standard one. The empty view is
 * tagged so that row recycling skips it. In the standard layout, buildPriceSpan shows the title's
 * number large and its unit small.
 */
package app.integral.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.integral.activity.IntegralHomeActivity;
import com.zalberex.fibp.integral.bean.IntegralExchangeBean;
import com.zalberex.fibp.widget.view.EmptyView;

import app.search.StringUtils2;

import app.image.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntegralExchangeAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts, load images, check the network and build the text-appearance spans.
     */
    public Context context;
    public List<IntegralExchangeBean> items;
    public IntegralHomeActivity activity;
    /**
     * Chooses between the H5 item layout and the standard one; it is only set in the constructor,
     * so every row of one adapter uses the same layout.
     */
    public boolean isH5Style = false;
    /**
     * This single view is returned as the only row when there are no items.
     */
    public EmptyView emptyView;

    public IntegralExchangeAdapter(Context context, List<IntegralExchangeBean> items, IntegralHomeActivity activity, EmptyView emptyView, boolean isH5Style) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.isH5Style = isH5Style;
        this.emptyView = emptyView;
    }

    /**
     * Replaces the list reference; notifyDataSetChanged makes the list call getCount and getView
     * again against the new items.
     */
    public void setItems(List<IntegralExchangeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 1 for no items so the empty view still gets a row. Otherwise it is pairs rounded
        // up: 4 items give 2 rows and 5 items give 3.
        if (items == null || items.size() == 0) {
            return 1;
        } else if (items.size() % 2 == 0) {
            return items.size() / 2;
        } else {
            return items.size() / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        if (items == null || items.size() == 0) {
            view = emptyView;
            emptyView.setVisibility(View.VISIBLE);
            // Shows the "coming soon" message when the network is available and the no-network
            // state when it is not.
            if (StringUtils2.isNetworkAvailable(context)) {
                emptyView.showEmpty(R.mipmap.empty_data_stay_tuned_for, "即将上线，敬请期待");
            } else {
                emptyView.showNoNetwork();
            }
            // Hides the activity's load-more control, since there is nothing to page through.
            activity.setLoadMoreVisibility(View.GONE);
            // This tag marks the empty view; the convertView checks below reuse only untagged
            // views, so the empty view is never filled in as an item row.
            view.setTag("empty_data_view");
        } else {
            if (isH5Style) {
                ImageView mainImage;
                TextView cardTitleSpecial;
                TextView cardIntroduce;
                TextView integralNumbers;
                LinearLayout top;
                LinearLayout bottom;
                // Reuses a recycled row only if it is untagged; otherwise a fresh layout is
                // inflated.
                if (convertView != null && convertView.getTag() == null) {
                    view = convertView;
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.integral_exchange_h5_item, null);
                }
                mainImage = (ImageView) view.findViewById(R.id.iv_url_img);
                cardTitleSpecial = (TextView) view.findViewById(R.id.iv_integral_exchange_card_title_one);
                cardIntroduce = (TextView) view.findViewById(R.id.iv_integral_exchange_introduce_one);
                integralNumbers = (TextView) view.findViewById(R.id.iv_integral_exchange_number_one);
                top = (LinearLayout) view.findViewById(R.id.ll_integral_exchange_one);
                bottom = (LinearLayout) view.findViewById(R.id.ll_integral_exchange_two);

                // The row's left item is at index position * 2, so row 2 shows items 4 and 5.
                IntegralExchangeBean bean = items.get(position * 2);
                ImageLoader.with(context).load(bean.getMainPath()).into(mainImage);
                cardTitleSpecial.setText(bean.getTitle());
                // The introduce string is formatted with the item's duration and remaining count.
                cardIntroduce.setText(activity.getResources()
                        .getString(R.string.integral_exchange_introduce, bean.getDuration(), bean.getSurplusnum()));
                integralNumbers.setText(activity.getResources()
                        .getString(R.string.integral_number, bean.getIntegral()));
                // The listener captures the final position and passes the item index, not the row
                // index, to exchange.
                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.exchange(position * 2, false);
                    }
                });
                // A right-hand item exists only when size exceeds 2p+1. With 5 items, row 2 has
                // only index 4, so the bottom half is made INVISIBLE, which keeps its layout space
                // instead of collapsing it as GONE would.
                if (items.size() > position * 2 + 1) {
                    // Set back to visible explicitly, because a recycled row may have been left
                    // INVISIBLE by a shorter last row.
                    bottom.setVisibility(View.VISIBLE);
                    ImageView mainImage2 = (ImageView) view.findViewById(R.id.iv_url_img2);
                    TextView cardTitleSpecial2 = (TextView) view.findViewById(R.id.iv_integral_exchange_card_title_two);
                    TextView cardIntroduce2 = (TextView) view.findViewById(R.id.iv_integral_exchange_introduce_two);
                    TextView integralNumbers2 = (TextView) view.findViewById(R.id.iv_integral_exchange_number_two);
                    IntegralExchangeBean bean2 = items.get(position * 2 + 1);
                    ImageLoader.with(context).load(bean2.getMainPath()).into(mainImage2);
                    cardTitleSpecial2.setText(bean2.getTitle());
                    cardIntroduce2.setText(activity.getResources()
                            .getString(R.string.integral_exchange_introduce, bean2.getDuration(), bean2.getSurplusnum()));
                    integralNumbers2.setText(activity.getResources()
                            .getString(R.string.integral_number, bean2.getIntegral()));
                    bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.exchange(position * 2 + 1, false);
                        }
                    });
                } else {
                    bottom.setVisibility(View.INVISIBLE);
                }
            } else {
                TextView cash;
                ImageView cardIcon;
                TextView cardTitle;
                TextView cardIntroduce;
                TextView integralNumbers;
                LinearLayout top;
                LinearLayout bottom;
                if (convertView != null && convertView.getTag() == null) {
                    view = convertView;
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.integral_exchange_item, null);
                }
                cardIcon = (ImageView) view.findViewById(R.id.iv_integral_exchange_share_icon_one);
                cash = (TextView) view.findViewById(R.id.iv_integral_exchange_cash_one);
                cardTitle = (TextView) view.findViewById(R.id.iv_integral_exchange_card_title_one);
                cardIntroduce = (TextView) view.findViewById(R.id.iv_integral_exchange_introduce_one);
                integralNumbers = (TextView) view.findViewById(R.id.iv_integral_exchange_number_one);
                top = (LinearLayout) view.findViewById(R.id.ll_integral_exchange_one);
                bottom = (LinearLayout) view.findViewById(R.id.ll_integral_exchange_two);

                IntegralExchangeBean bean = items.get(position * 2);
                // An empty title shows the share icon; otherwise the title is shown as styled
                // price text in place of the icon.
                if (StringUtils2.isEmpty(bean.getTitle())) {
                    cardIcon.setVisibility(View.VISIBLE);
                    cash.setVisibility(View.GONE);
                } else {
                    cardIcon.setVisibility(View.GONE);
                    cash.setVisibility(View.VISIBLE);
                    // Passes SPANNABLE so the TextView keeps the size spans from buildPriceSpan.
                    cash.setText(buildPriceSpan(bean.getTitle()), TextView.BufferType.SPANNABLE);
                }
                cardTitle.setText(bean.getCardName());
                cardIntroduce.setText(activity.getResources()
                        .getString(R.string.integral_exchange_introduce, bean.getDuration(), bean.getSurplusnum()));
                integralNumbers.setText(activity.getResources()
                        .getString(R.string.integral_number, bean.getIntegral()));
                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The standard layout passes true to exchange, where the H5 layout passes
                        // false.
                        activity.exchange(position * 2, true);
                    }
                });
                if (items.size() > position * 2 + 1) {
                    bottom.setVisibility(View.VISIBLE);
                    TextView cash2 = (TextView) view.findViewById(R.id.iv_integral_exchange_cash_two);
                    ImageView cardIcon2 = (ImageView) view.findViewById(R.id.iv_integral_exchange_share_icon_two);
                    TextView cardTitle2 = (TextView) view.findViewById(R.id.iv_integral_exchange_card_title_two);
                    TextView cardIntroduce2 = (TextView) view.findViewById(R.id.iv_integral_exchange_introduce_two);
                    TextView integralNumbers2 = (TextView) view.findViewById(R.id.iv_integral_exchange_number_two);
                    IntegralExchangeBean bean2 = items.get(position * 2 + 1);
                    // The right-hand card follows the same icon-or-price rule as the left one.
                    if (StringUtils2.isEmpty(bean2.getTitle())) {
                        cardIcon2.setVisibility(View.VISIBLE);
                        cash2.setVisibility(View.GONE);
                    } else {
                        cardIcon2.setVisibility(View.GONE);
                        cash2.setVisibility(View.VISIBLE);
                        cash2.setText(buildPriceSpan(bean2.getTitle()), TextView.BufferType.SPANNABLE);
                    }
                    cardTitle2.setText(bean2.getCardName());
                    cardIntroduce2.setText(activity.getResources()
                            .getString(R.string.integral_exchange_introduce, bean2.getDuration(), bean2.getSurplusnum()));
                    integralNumbers2.setText(activity.getResources()
                            .getString(R.string.integral_number, bean2.getIntegral()));
                    bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.exchange(position * 2 + 1, true);
                        }
                    });
                } else {
                    bottom.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    /**
     * Sizes parts of a title in three cases, checked in order. If the whole title is digits, "倍"
     * is appended, as in "20" becoming "20倍" with "20" in the 48 style and "倍" in the 24 style. If
     * only the first character is a digit, the last character is treated as the unit, so "100M"
     * gets a large "100" and a small "M". Otherwise the first character is small and the rest
     * large, so "¥100" gets a small "¥". The title must be at least one character long, since
     * substring(0, 1) throws on an empty string; callers reach this only when StringUtils2.isEmpty
     * is false.
     */
    public final Spanned buildPriceSpan(String title) {
        SpannableString priceTxt;
        SpannableString integralTxt = new SpannableString(title);
        // With matches(), "[0-9]*" accepts a whole string made only of digits (or an empty one),
        // not merely one that contains a digit.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(title);
        // Tests only the first character, for the case where a number leads and a unit follows.
        Matcher matcher1 = pattern.matcher(title.substring(0, 1));
        if (matcher.matches()) {//x倍积分 20倍积分
            priceTxt = new SpannableString(title + "倍");
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_48), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The small span covers exactly the appended character, from title.length() to
            // title.length() + 1.
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_24), title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (matcher1.matches()) {// X00M  100M
            priceTxt = integralTxt;
            // For "100M" (length 4), the large span covers [0, 3) and the small span covers [3,
            // 4).
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_48), 0, title.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_24), title.length() - 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {//¥100  M100
            priceTxt = integralTxt;
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_24), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTxt.setSpan(new TextAppearanceSpan(context, R.style.text_plus_px_48), 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceTxt;
    }
}

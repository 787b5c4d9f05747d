/*
 * Shows a product's specifications, one row of selectable value tags per spec, and a quantity
 * control inside an animated panel. initView reads spuId, skuId and mainUrl from the intent, wires
 * the click targets and plays the enter animation on rootLayout. initData loads the image and
 * calls the presenter with spuId. The presenter is built with this activity, which implements
 * SpecListView: showSpecList builds a label, a tag row and a divider per spec, then sends spuId
 * and the comma-joined chosen value ids back to the presenter, while showEmpty shows a toast.
 * Confirm sends skuId, the count and sourceId to the presenter and logs an analytics event. finish
 * plays an exit animation before closing.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.activity.shoppingcart.bean.SpecinfoBean;
import com.zalberex.fibp.widget.taglayout.FlowLayout;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;

import app.image.ImageLoader;
import app.shoppingcart.CartCountDialog;
import app.shoppingcart.presenter.CartPresenter;
import app.shoppingcart.view.SpecListView;
import app.stats.TalkingDataReporter;
import app.widget.tag.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/product/dialog")
public class Dialog_Product_Activity extends CMUMvpBaseActivity<CartPresenter> implements
        View.OnClickListener, SpecListView {

    public LinearLayout contentLayout;
    public LinearLayout confirmLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout rootLayout;
    public RelativeLayout decorRootLayout;
    public ImageView productImage;

    public TextView priceText;
    public TextView inventoryText;
    public ImageView increaseButton;
    public ImageView decreaseButton;
    public TextView countView;
    public ImageView cartCloseButton;
    /**
     * Replaced by a new list on each call to collectSpecValueIds; it holds one id per tag row.
     */
    public List<String> specValueIds;
    public int tagBottomMargin;
    public int dividerRightMargin;
    /**
     * Holds one row per spec, in the order of the list given to showSpecList. collectSpecValueIds
     * pairs rows and specs by index, so the two must stay aligned. Rows are appended here and
     * never cleared.
     */
    public List<TagFlowLayout> tagLayouts = new ArrayList<>();
    public String spuId;
    public String skuId;
    /**
     * Not read from the intent in initView, unlike spuId and skuId. Whatever these fields hold
     * when confirm is tapped is what goes to the presenter and into the analytics map.
     */
    public String sourceId;
    public String mainUrl;
    /**
     * These bound the plus and minus buttons and the count dialog, and both are 0 unless assigned.
     * For example, with minCount 1, maxCount 5 and the view showing 5, plus does nothing and minus
     * shows 4.
     */
    public int minCount;
    public int maxCount;

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenter(this);
    }

    /**
     * Joins the ids with commas and no trailing separator: ["a","b","c"] gives "a,b,c", a single
     * id is returned alone, and an empty list gives "". A null element is appended as "null", and
     * a null list throws NullPointerException.
     */
    public String joinSpecValueIds(List<String> specValueIds) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < specValueIds.size(); i++) {
            String specValueId = specValueIds.get(i);
            stringBuffer.append(specValueId);
            if (i != specValueIds.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public int getLayoutId() {
        // These calls have side effects inside getLayoutId: whenever the layout id is read, the
        // header is also hidden, the status bar colour is set and full-screen mode is switched on.
        setHideHeader(true);
        setStatusColor(R.color.bg_ad_btn);
        switchStatusBarToFullscreenMode();
        return R.layout.dialog_product_specification;
    }

    @Override
    public void initView() {
        super.initView();
        productImage = findViewById(R.id.iv_product);
        priceText = findViewById(R.id.tv_price);
        inventoryText = findViewById(R.id.tv_inventory);
        contentLayout = findViewById(R.id.ll_content);
        confirmLayout = findViewById(R.id.ll_confirm);
        mainLayout = findViewById(R.id.rl_main);
        rootLayout = findViewById(R.id.rl_root);
        decorRootLayout = findViewById(R.id.rl_decor_root);
        increaseButton = findViewById(R.id.shopping_count_increase);
        decreaseButton = findViewById(R.id.shopping_count_decrease);
        countView = findViewById(R.id.shopping_cart_count);
        cartCloseButton = findViewById(R.id.cart_close);
        tagBottomMargin = getResources().getDimensionPixelSize(R.dimen.plus_px_30);
        dividerRightMargin = getResources().getDimensionPixelSize(R.dimen.plus_px_36);
        // A missing extra leaves its field null. spuId goes to the presenter in initData and
        // showSpecList, and skuId goes to the presenter on confirm.
        spuId = getIntent().getStringExtra("spuId");
        skuId = getIntent().getStringExtra("skuId");
        mainUrl = getIntent().getStringExtra("mainUrl");
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        countView.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        cartCloseButton.setOnClickListener(this);
        // mainLayout is registered too, but onClick has no case for its id, so a tap on it matches
        // no branch.
        mainLayout.setOnClickListener(this);
        decorRootLayout.setOnClickListener(this);
        // Must come after rootLayout is found, because the animation starts on that view.
        playEnterAnimation();
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.load(this, mainUrl, productImage);
        // The presenter comes from createPresenter and was built with this activity as its
        // SpecListView.
        presenter.onCartError(spuId);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void showSpecList(List<SpecinfoBean> list) {

        // A null or empty list returns before anything is added, so no rows appear and onCartEmpty
        // is not called.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            SpecinfoBean specinfoBean = list.get(i);
            TextView specText = new TextView(this);
            specText.setTextColor(Color.parseColor("#D9000000"));
            specText.setText(specinfoBean.getSpecName());
            specText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TagFlowLayout tagLayout = new TagFlowLayout(this);
            tagLayouts.add(tagLayout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = tagBottomMargin;
            tagLayout.setLayoutParams(layoutParams);
            TextView divider = new TextView(this);
            divider.setText("ssss");
            divider.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            // The one-pixel height with a background colour draws the divider line, and
            // rightMargin keeps it short of the right edge.
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            dividerLayoutParams.rightMargin = dividerRightMargin;
            divider.setLayoutParams(dividerLayoutParams);
            List<SpecinfoBean.SpecificValueVosBean> specificValueVos = specinfoBean.getSpecificValueVos();
            TagAdapter tagAdapter = new TagAdapter<SpecinfoBean.SpecificValueVosBean>(specificValueVos) {
                @Override
                public View createTagView(FlowLayout parent, int position, SpecinfoBean.SpecificValueVosBean data) {
                    // One value of the spec a tag; the chosen one in the theme blue.
                    TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_tag, parent, false);
                    tag.setText(data.getSpecValue());
                    return tag;
                }

                @Override
                public void onSelected(int position, View view) {
                    ((TextView) view).setTextColor(Color.parseColor("#3779ff"));
                }

                @Override
                public void onUnSelected(int position, View view) {
                    ((TextView) view).setTextColor(Color.parseColor("#333333"));
                }
            };
            // Selects the first value of each spec before attaching, so collectSpecValueIds finds
            // a selected position in every new row.
            tagAdapter.setSelected(0);
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    return false;
                }
            });
            // Each spec adds three views in this order: its name, its tag row and a divider.
            contentLayout.addView(specText);
            contentLayout.addView(tagLayout);
            contentLayout.addView(divider);
        }
        // Runs once, after all rows are built, sending the default choices; for example, two specs
        // with first values v1 and v2 give "v1,v2".
        presenter.onCartEmpty(spuId, joinSpecValueIds(collectSpecValueIds(list)));
    }

    @Override
    public void showEmpty() {
        // Called through SpecListView; the screen stays open after the toast.
        Toast.makeText(this, "修改产品规格失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_count_increase:
                // Plus raises the count only while it is below maxCount, and minus lowers it only
                // while it is above minCount. Each change also refreshes the minus icon.
                int countIncrease = parseCount(countView);
                if (countIncrease < maxCount) {
                    countIncrease++;
                    countView.setText("" + countIncrease);
                    updateDecreaseIcon();
                }
                break;
            case R.id.shopping_count_decrease:
                int countDecrease = parseCount(countView);
                if (countDecrease > minCount) {
                    countDecrease--;
                    countView.setText("" + countDecrease);
                    updateDecreaseIcon();
                }
                break;
            case R.id.shopping_cart_count:
                int countSelect = parseCount(countView);
                // The dialog gets the same bounds as the buttons and starts from the current
                // count.
                CartCountDialog cartCountDialog = new CartCountDialog(this, 3);
                cartCountDialog.setMinCount(minCount);
                cartCountDialog.setMaxCount(maxCount);
                cartCountDialog.setOriginalCount(countSelect);
                cartCountDialog.setListener(new CartCountDialog.CountListener() {
                    @Override
                    public void onCountSelected(int count) {
                    }
                });
                cartCountDialog.show();
                break;
            case R.id.ll_confirm:
                // Sends skuId as read from the intent, the parsed count (0 if the text is not a
                // number) and sourceId. The screen stays open afterwards.
                presenter.onCartFailed(skuId, parseCount(countView), sourceId);
                Map<String, Object> okprops = new HashMap<>();
                okprops.put("oppoSourceId", sourceId);
                okprops.put("oppoSourceName", sourceName);
                okprops.put("oppoSourceType", "选规格-确认");
                // Records a TalkingData event whose extra map carries the source id and name and
                // the label 选规格-确认.
                TalkingDataReporter.collectWithExtParam(getString(R.string.event_id_no_resource_sub_node_action), "5280901", "购物车-选规格", okprops, "电商");
                break;
            // A tap on the outer decor layout and a tap on the close button both go through the
            // animated finish below.
            case R.id.rl_decor_root:
            case R.id.cart_close:
                finish();
                break;
        }
    }

    public String sourceName;

    /**
     * Returns 0 when the trimmed text is not an integer, such as "" or "3.5", after printing the
     * stack trace. " 7 " parses to 7 because the text is trimmed first.
     */
    public final int parseCount(TextView countView) {
        String countText = countView.getText().toString().trim();
        int count = 0;
        try {
            count = Integer.parseInt(countText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * For each row, takes the position that the row's selected-set iterator returns first and
     * reads that value's id from spec i, so row i must belong to specinfoBeans.get(i). A row with
     * no selection makes next() throw NoSuchElementException, and a spec list shorter than
     * tagLayouts throws IndexOutOfBoundsException.
     */
    public List<String> collectSpecValueIds(List<SpecinfoBean> specinfoBeans) {
        specValueIds = new ArrayList<>();
        for (int i = 0; i < tagLayouts.size(); i++) {
            TagFlowLayout flowLayout = tagLayouts.get(i);
            TagAdapter adapter = flowLayout.getAdapter();
            Set<Integer> selectedPositions = adapter.getSelectedPositions();
            Integer position = selectedPositions.iterator().next();
            String specValueId = specinfoBeans.get(i).getSpecificValueVos().get(position).getSpecValueId();
            specValueIds.add(specValueId);
        }
        return specValueIds;
    }

    /**
     * 更新减少按钮图标
     */
    public void updateDecreaseIcon() {
        int countDecrease = parseCount(countView);
        // Shows the active minus icon only while a further decrease is allowed, using the same
        // minCount test as onClick.
        if (countDecrease > minCount) {
            decreaseButton.setImageResource(R.mipmap.icon_cart_sub);
        } else {
            decreaseButton.setImageResource(R.mipmap.icon_cart_unsub);
        }
    }

    @Override
    public void finish() {
        // Every close, from any caller, first starts the exit animation on rootLayout. The real
        // finish then runs 200 ms later, which gives the animation time to play before the
        // activity goes.
        Animation enterAction = AnimationUtils.loadAnimation(this, R.anim.out_from_up);
        rootLayout.startAnimation(enterAction);
        // A Handler built without a Looper uses the calling thread's looper, so finish must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog_Product_Activity.super.finish();
            }
        }, 200L);
    }

    public final void playEnterAnimation() {
        Animation enterAction = AnimationUtils.loadAnimation(this, R.anim.in_from_up);
        rootLayout.startAnimation(enterAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0, 0 turns off the window transition, so the animations on rootLayout are the
        // only visible motion.
        overridePendingTransition(0, 0);
    }
}

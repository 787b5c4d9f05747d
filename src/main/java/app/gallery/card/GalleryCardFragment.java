/*
 * Shows a horizontally paged gallery of cards built from a JSON list passed in the fragment
 * arguments. More cards are fetched from the server, page by page, as the user nears the end of
 * the loaded items. The adapter reports totalSize pages, but only positions below cards.size()
 * have data. Views are recycled through recycledViews and found again by the tag
 * "cardView"+position, which every binding method uses to reach a page. Page changes drive Glide
 * image loading, QR code and profile binding for cardType 3 with waterMark "1", like overlays for
 * cardType 2, analytics and a GuideCallback, while likes are shown at once and rolled back on
 * failure.
 */
package app.gallery.card;

import androidx.fragment.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.zalberex.fibp.widget.galleryviewpager.GalleryViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import androidx.collection.ArrayMap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;
import app.config.ServerConfig;
import app.image.ShortUrlHelper;
import app.search.StringUtils2;
import app.cache.Md5Utils;
import app.cache.BitmapFileUtils;
import app.cache.BitmapUtil2;
import app.image.BitmapUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.qrcode.QrCodeUtils;
import app.widget.gallery.GalleryPagerAdapter;
import app.guide.callback.GuideCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GalleryCardFragment extends Fragment {
    /**
     * Position the gallery opens at. It gets the first-card background treatment in loadCardImage
     * and is set to -1 once that card's image request finishes, so the treatment happens once.
     */
    public int startPos;
    public String tabId;
    /**
     * JSON array of cards passed in by newInstance; parseCards turns it into the initial cards
     * list.
     */
    public String listJson;
    /**
     * Page count reported by the adapter; it can exceed cards.size() while later pages are still
     * unfetched.
     */
    public int totalSize;
    public String waterMark;
    public String fromPath;
    public int cardType;
    public String labelId;
    public GalleryViewPager viewPager;
    public GalleryPagerAdapter pagerAdapter;
    /**
     * Index of the page last scrolled to or selected; -1 means none yet, which getCurrentCard
     * treats as no card.
     */
    public int currentIndex = -1;
    /**
     * Size of the initial batch from listJson. loadCardPage does not change it, so getLoadedCards
     * returns only that batch.
     */
    public int loadedSize;
    /**
     * Set on the first scroll callback and not cleared in this class, so the block in
     * onPageScrolled runs once.
     */
    public boolean pageScrolling;
    /**
     * Read once when the fragment is constructed; bindCardInfo and bindLikeInfo use this snapshot
     * for membership and mobile number.
     */
    public UserInfoBean currentUser = CMUApplication.getInstance().getUserInfo();
    /**
     * Server page numbers already requested by loadMoreIfNeeded, used to avoid sending the same
     * page request twice.
     */
    public HashSet<Integer> loadedPages = new HashSet<>();
    /**
     * Overlay shadow scaled to 540dp wide, built only for cardType 2; for other types it stays
     * null and bindGalleryInfo clears the shadow image with it.
     */
    public Bitmap shadowBitmap;
    /**
     * Cards liked during this session; giveLike adds to it and nothing in this class reads it
     * back.
     */
    public HashSet<CardImp> likedCards = new HashSet<>();
    public List<CardImp> cards = new ArrayList<>();
    /**
     * Stack of page views removed by destroyItem; instantiateItem reuses the last one before
     * inflating a new view.
     */
    public List<View> recycledViews = new ArrayList<>();
    public GuideCallback pageCallback;

    //----------------资料牌--------------------
    public String userName;
    public String mobileNo;
    public String avatarUrl;
    public String wechatId;
    public String nickname;
    /**
     * Glide override size in pixels, 540dp by 960dp, set in onCreateView.
     */
    public int imageWidth, imageHeight;
    /**
     * Card size from InstrumentCardFragment.getCardSize, set in onResume and used as the thumbnail
     * size in the image URL; both are zero until onResume has run.
     */
    public int screenWidth, screenHeight;

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Keys here must match those written by newInstance; cardType falls back to 0 when absent.
        Bundle args = getArguments();
        startPos = args.getInt("startPos");
        tabId = args.getString("tabId");
        listJson = args.getString("listJson");
        totalSize = args.getInt("totalSize");
        waterMark = args.getString("waterMark");
        fromPath = args.getString("fromPath");
        cardType = args.getInt("cardType", 0);
        labelId = args.getString("labelId");

        viewPager = (GalleryViewPager) inflater.inflate(R.layout.fragmet_gallery, container, false);
        // Pages are addressed by position only; each page's data comes from cards.get(position)
        // whenever a binding method runs.
        pagerAdapter = new GalleryPagerAdapter() {
            @Override
            public int getCount() {
                // Includes pages whose cards have not been fetched yet, so the pager can be swiped
                // toward them before they load.
                return totalSize;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes 72% of the pager width, leaving part of the neighbouring cards
                // visible.
                return 0.72f;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view;
                // A new view picks its layout from cardType and waterMark. These are fixed for the
                // fragment's life, so a recycled view always has the layout a fresh one would get.
                if (recycledViews.size() == 0) {
                    if (cardType == 3 && "1".equals(waterMark)) {
                        view = inflater.inflate(R.layout.gallery_poster_item, container, false);
                    } else {
                        view = inflater.inflate(R.layout.gallery_card_item, container, false);
                    }
                } else {
                    view = recycledViews.get(recycledViews.size() - 1);
                    recycledViews.remove(recycledViews.size() - 1);
                }
                // The tag lets loadCardImage, bindCardInfo and showQrCode find this page's view
                // later by position; a reused view gets its new position's tag here.
                view.setTag("cardView" + position);
                // Positions past the loaded cards get an empty view with no preload; onSuccess in
                // loadCardPage loads the current one once data arrives.
                if (position < cards.size()) {
                    preloadCardImage(position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, final int position, Object object) {
                View view = (View) object;
                container.removeView(view);
                // Cancelling the Glide request stops a late image from landing in a view that will
                // be reused for another position.
                ImageView cardView = view.findViewById(R.id.iv_card);
                Glide.clear(cardView);
                // Clears overlays and poster fields so a reused view does not show the previous
                // card's data.
                resetCardView(view);
                recycledViews.add(view);
            }
        };
        viewPager.setNarrowFactor(0.6f);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GalleryViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Handles the opening page, which may never fire onPageSelected. The same binding
                // as in onPageSelected runs for the first scrolled position.
                if (!pageScrolling) {
                    pageScrolling = true;
                    currentIndex = i;
                    loadMoreIfNeeded(i);
                    if (pageCallback != null) {
                        if (i < cards.size()) {
                            CardImp card = cards.get(i);
                            // The overlay is shown unless the card's like flag is exactly "0"; any
                            // other value, including null, counts as liked.
                            pageCallback.setOverlayVisible("0".equals(card.getHasGiveLike()) ? false : true);
                            pageCallback.setClickable(true);
                        }
                        // Image load, poster binding and tracking run only when a callback is set,
                        // unlike in onPageSelected.
                        loadCardImage(i);
                        if (cardType == 3 && "1".equals(waterMark)) {
                            bindCardInfo(i);
                        }
                        trackOpenDetail(i);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                loadMoreIfNeeded(i);
                // Selecting a page with no card yet snaps back one page. For example, with
                // totalSize 40 and 15 cards, selecting 15 moves to 14.
                if (i >= cards.size()) {
                    viewPager.setCurrentItem(currentIndex - 1);
                } else {
                    if (pageCallback != null) {
                        CardImp card = cards.get(i);
                        pageCallback.setOverlayVisible("0".equals(card.getHasGiveLike()) ? false : true);
                        pageCallback.setClickable(true);
                    }
                    loadCardImage(i);
                    if (cardType == 3 && "1".equals(waterMark)) {
                        bindCardInfo(i);
                    }
                    trackOpenDetail(i);
                }

                if (pageCallback != null) {
                    // Reports currentIndex as set above, which is the selected position even when
                    // the pager was just sent back one page.
                    pageCallback.onStep(currentIndex);
                }
            }
        });

        // Must run after pagerAdapter is created because parseCards calls notifyDataSetChanged on
        // it. If the list is empty it finishes the host activity.
        parseCards(listJson);
        if (cardType == 3) {
            if ("1".equals(waterMark)) {
                loadUserProfile();
            }
        } else if (cardType == 2) {
            // The shadow keeps its decoded height and is stretched or shrunk to 540dp in width.
            Bitmap tmp = BitmapFactory.decodeResource(getResources(), R.mipmap.instrument_shadow);
            shadowBitmap = BitmapUtils2.scaleBitmap(StringUtils2.dp2px(getActivity(), 540.0), tmp.getHeight(), tmp);
        }
        imageWidth = StringUtils2.dp2px(getActivity(), 540.0);
        imageHeight = StringUtils2.dp2px(getActivity(), 960.0);

        // Scrolls to the starting card only if it is among the loaded cards.
        if (startPos < cards.size()) {
            viewPager.scrollToItem(startPos, true);
        }
        return viewPager;
    }

    /**
     * Loads the card image for pos into its page view if that view exists. The full image and a
     * smaller thumbnail URL are requested together, so the thumbnail can show first.
     */
    public final void loadCardImage(final int pos) {
        View cardView = viewPager.findViewWithTag("cardView" + pos);
        if (cardView != null) {
            ImageView cardImage = cardView.findViewById(R.id.iv_card);
            ImageView defaultImage = cardView.findViewById(R.id.iv_card_default);
            // The starting card drops its opaque background and placeholder before loading; other
            // cards keep them until the image arrives.
            if (startPos == pos) {
                cardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.gallery_card_img_bg_transparent));
                defaultImage.setVisibility(View.GONE);
            }
            String path = cards.get(pos).getCardPath();
            if (!ServerConfig.isDebug) {
                if (path.startsWith("http://stg-cmu-cache")) {
                    path = "http://cmu-cache" + path.substring(20);
                }
            }
            try {
                // Thumbnail request at IMMEDIATE priority, caching only the source on disk. Its
                // failure brings back the placeholder and opaque background.
                DrawableRequestBuilder<String> thumbnailRequest =
                    Glide.with(getActivity())
                        .load(buildThumbnailUrl(path, screenWidth, screenHeight))
                        .priority(Priority.IMMEDIATE)
                        .crossFade(100)
                        .override(imageWidth, imageHeight)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e,
                                String model,
                                Target<GlideDrawable> target,
                                boolean b
                            ) {
                                if (pageCallback != null) {
                                    pageCallback.onSkip();
                                }
                                // Whichever request finishes first for the starting card, success
                                // or failure, clears startPos and sets currentIndex to pos, so the
                                // first-card path runs once.
                                if (startPos == pos) {
                                    startPos = -1;
                                    currentIndex = pos;
                                }
                                defaultImage.setVisibility(View.VISIBLE);
                                cardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.gallery_card_img_bg));
                                // Returning false lets Glide go on with its normal error handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable,
                                String model,
                                Target<GlideDrawable> target,
                                boolean b,
                                boolean b1
                            ) {
                                if (startPos == pos) {
                                    startPos = -1;
                                    currentIndex = pos;
                                }
                                return false;
                            }
                        });
                // Full-size request at NORMAL priority with the thumbnail attached. dontAnimate
                // keeps the swap from thumbnail to full image from cross-fading.
                Glide.with(getActivity())
                    .load(path)
                    .thumbnail(thumbnailRequest)
                    .priority(Priority.NORMAL)
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
                            if (pageCallback != null) {
                                pageCallback.onSkip();
                            }
                            if (startPos == pos) {
                                startPos = -1;
                                currentIndex = pos;
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable,
                            String model,
                            Target<GlideDrawable> target,
                            boolean b,
                            boolean b1
                        ) {
                            if (startPos == pos) {
                                startPos = -1;
                                currentIndex = pos;
                            }
                            return false;
                        }
                    })
                    .into(new GlideDrawableImageViewTarget(cardImage) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                defaultImage.setVisibility(View.GONE);
                                cardImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.gallery_card_img_bg_transparent));
                                if (cardType == 2) {
                                    bindLikeInfo(cardView, pos);
                                }
                            }
                        }
                    );
            } catch (Exception e) {
                // Errors while building or starting either request are only logged; the page keeps
                // whatever it showed.
                Logger2.logInfo(e.getMessage());
            }
        }
    }

    /**
     * Warms Glide's disk cache with the same thumbnail URL that loadCardImage builds, so a later
     * load of that URL can be served from cache. It is called only for positions that already have
     * a card.
     */
    public final void preloadCardImage(int pos) {
        CardImp card = cards.get(pos);
        String cardPath = card.getCardPath();
        if (!ServerConfig.isDebug) {
            if (cardPath.startsWith("http://stg-cmu-cache")) {
                cardPath = "http://cmu-cache" + cardPath.substring(20);
            }
        }
        try {
            Glide.with(getActivity())
                .load(buildThumbnailUrl(cardPath, screenWidth, screenHeight))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload();
        } catch (Exception e) {
            Logger2.logInfo(e.getMessage());
        }
    }

    /**
     * Appends image-resize query parameters. For example, "a.jpg" with 1080 and 1920 gives
     * "a.jpg?imageView2/0/w/1080/h/1920/interlace/1"; a URL that already has a query would get a
     * second "?".
     */
    public final String buildThumbnailUrl(String url, int width, int height) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?imageView2/0")
            .append("/w/")
            .append(width)
            .append("/h/")
            .append(height)
            .append("/interlace/1");
        return sb.toString();
    }

    /**
     * Fills a poster page with a QR code and the user's profile fields. It does nothing when the
     * page view is gone or pos is outside the loaded cards.
     */
    public final synchronized void bindCardInfo(int pos) {
        View cardView = viewPager.findViewWithTag("cardView" + pos);
        if (cardView != null && pos >= 0 && pos <= cards.size() - 1) {
            CardImp cardImp = cards.get(pos);
            if (cardImp == null) {
                return;
            }
            String shortUrl = cardImp.getShortUrl();
            String qrcodeContent = cardImp.getDetailUrl();
            // Without a short URL on the card, the local store is checked under "CARD_SHORT_URL",
            // keyed by the MD5 of the detail URL.
            if (StringUtils2.isEmpty(shortUrl) && !StringUtils2.isEmpty(qrcodeContent)) {
                String shortUrlCacheKey = Md5Utils.md5(qrcodeContent);
                shortUrl = LocalStoreUtils.instance.getString("CARD_SHORT_URL", shortUrlCacheKey);
            }

            if (!StringUtils2.isEmpty(shortUrl)) {
                // A known short URL is shown with saveFlag true, so it is written back to the card
                // and the store again.
                showQrCode(shortUrl, pos, true);
            } else if (!StringUtils2.isEmpty(qrcodeContent)) {
                // Otherwise a short URL is requested; its answer comes back later through
                // applyShortUrl.
                requestShortUrl(qrcodeContent, pos);
            }

            CMURoundImageView avatarIv = cardView.findViewById(R.id.iv_card_avater);
            TextView usernameTv = cardView.findViewById(R.id.tv_card_username);
            ImageView mobileIv = cardView.findViewById(R.id.iv_card_mobile);
            TextView mobileTv = cardView.findViewById(R.id.tv_card_mobile);
            ImageView wechatIv = cardView.findViewById(R.id.iv_card_weixin);
            TextView wechatTv = cardView.findViewById(R.id.tv_card_weixin);
            //----------------------------------bind data------------------------------------
            avatarIv.setVisibility(View.GONE);
            usernameTv.setVisibility(View.GONE);
            mobileIv.setVisibility(View.GONE);
            mobileTv.setVisibility(View.GONE);
            wechatIv.setVisibility(View.GONE);
            wechatTv.setVisibility(View.GONE);
            // When membership is "0", the avatar and userName from loadUserProfile are shown.
            // Otherwise the nickname from the app's current user info is used, and both stay
            // hidden if it is empty.
            if ("0".equals(currentUser.getIsMember())) {
                avatarIv.setVisibility(View.VISIBLE);
                usernameTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    avatarIv.setImageUrl(avatarUrl);
                }
                usernameTv.setText(userName);
            } else {
                String nickname2 = CMUApplication.getInstance().getUserInfo().getNickname();
                if (!StringUtils2.isEmpty(nickname2)) {
                    avatarIv.setVisibility(View.VISIBLE);
                    usernameTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        avatarIv.setImageUrl(avatarUrl);
                    }
                    usernameTv.setText(nickname2);
                }
            }
            mobileIv.setVisibility(View.VISIBLE);
            mobileTv.setVisibility(View.VISIBLE);
            // The mobile number is always shown, even if loadUserProfile left it null.
            mobileTv.setText(mobileNo);
            // wechatId is filled in by the reply to loadUserProfile. A bind that runs before that
            // reply leaves the WeChat row hidden.
            if (!StringUtils2.isEmpty(wechatId)) {
                wechatIv.setVisibility(View.VISIBLE);
                wechatTv.setVisibility(View.VISIBLE);
                wechatTv.setText(wechatId);
            }
        }
    }

    // Without a short url the encoded original url is shown instead; only a real short url is cached
    private void applyShortUrl(String url, int pos, String shorUrl) {
        boolean isShortUrl = !StringUtils2.isEmpty(shorUrl);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // reached in practice.
            showQrCode(isShortUrl ? shorUrl : URLEncoder.encode(url, "utf-8"), pos, isShortUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a QR code for url on the page at pos and, when saveFlag is set, stores url as that
     * card's short URL both on the card and in the local store.
     */
    public final void showQrCode(final String url, final int pos, final boolean saveFlag) {
        // The view is looked up again by tag because this can run after an asynchronous short-URL
        // reply. By then the page may have been recycled, and the lookup then fails and nothing is
        // drawn.
        final View cardView = viewPager.findViewWithTag("cardView" + pos);
        if (cardView != null) {
            if (cards != null && cards.size() > pos) {
                final CardImp cardImp = cards.get(pos);
                if (cardImp == null) {
                    return;
                }
                if (saveFlag) {
                    cardImp.setShortUrl(url);
                    // The cache key is the MD5 of the detail URL, the same key bindCardInfo reads
                    // with.
                    String shortUrlCacheKey = Md5Utils.md5(cardImp.getDetailUrl());
                    LocalStoreUtils.instance.save("CARD_SHORT_URL", shortUrlCacheKey, cardImp.getShortUrl());
                }

                ImageView qrCodeIv = cardView.findViewById(R.id.iv_card_qrcode);
                Bitmap bitmap = null;
                try {
                    bitmap = QrCodeUtils.createQrBitmap(getActivity(), url);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                // If encoding fails the bitmap stays null and the QR image is left as it was,
                // which is empty after resetCardView.
                if (bitmap != null) {
                    qrCodeIv.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Requests the next server page of 15 when pos is within the last three items of its page. For
     * example, pos 27 gives page 1 and remainder 12, so page 2 is requested; pos 25 has remainder
     * 10 and requests nothing.
     */
    public final void loadMoreIfNeeded(int pos) {
        // Once every card counted by totalSize is loaded, no more requests are made.
        if (cards.size() < totalSize) {
            int page = pos / 15;
            if (pos % 15 > 11) {
                page++;
                // A page is marked as requested before any reply arrives, so scrolling again never
                // sends a duplicate. A page whose request ends in onError stays marked and is not
                // requested again.
                if (!loadedPages.contains(page)) {
                    loadCardPage(page);
                    loadedPages.add(page);
                }
            }
        }
    }

    /**
     * Fetches one page of 15 cards for tabId from ApiUrls.cardListUrl + tabId + ".do" and appends
     * it to cards.
     */
    public void loadCardPage(final int page) {
        // There is no list to page through without a tab id.
        if (StringUtils2.isEmpty(tabId)) {
            return;
        }
        String _url = ApiUrls.cardListUrl + tabId + ".do";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(15));
        // The activity is needed for its API listener. A detached fragment sends no request.
        final CMUBaseActivity activity = (CMUBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        ApiClient.getInstance().getService().get(_url, params, new BaseApiCallback(
            getActivity(),
            activity.getApiListener()
        ) {
            @Override
            public void onError(String code, String message, String data) {
                super.onError(code, message, data);
            }

            @Override
            public void onException(Throwable throwable, String s) {
                super.onException(throwable, s);
                // A network error unmarks the page, so a later scroll requests it again.
                loadedPages.remove(page);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String s) {
                // The reply is parsed as a paged result; an empty page or null result leaves cards
                // unchanged.
                CardImp.ResultCardImp cardImps = new Gson().fromJson(s, CardImp.ResultCardImp.class);
                if (cardImps != null && cardImps.getNumberOfElements() > 0) {
                    List<CardImp> _list = cardImps.getContent();
                    // New cards are added to the end, so their positions follow the order in which
                    // replies arrive. loadedSize is not updated here.
                    cards.addAll(_list);
                    // The current page may have been showing an empty view while its card was
                    // missing, so its image is loaded now.
                    if (currentIndex < cards.size()) {
                        loadCardImage(currentIndex);
                    }
                }
            }
        });
    }

    public final void requestShortUrl(final String qrcodeContent, final int qrcodePos) {
        // The helper's answer may be empty. applyShortUrl then shows the encoded detail URL and
        // does not cache it.
        ShortUrlHelper.getInstance().getShortUrl(qrcodeContent, shortUrl -> applyShortUrl(qrcodeContent, qrcodePos, shortUrl));
    }

    /**
     * Builds the fragment with all of its inputs in an arguments Bundle, which onCreateView reads
     * back with the same keys.
     */
    public static GalleryCardFragment newInstance(
        int startPos,
        int totalSize,
        String tabId,
        String listJson,
        String waterMark,
        String fromPath,
        int cardType,
        String labelId
    ) {
        Bundle data = new Bundle();
        data.putInt("startPos", startPos);
        data.putInt("totalSize", totalSize);
        data.putString("tabId", tabId);
        data.putString("listJson", listJson);
        data.putString("waterMark", waterMark);
        data.putString("fromPath", fromPath);
        data.putInt("cardType", cardType);
        data.putString("labelId", labelId);
        GalleryCardFragment fragment = new GalleryCardFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Replaces cards with the list parsed from JSON. A null or empty result finishes the host
     * activity before loadedSize is set or the adapter is notified.
     */
    public final void parseCards(String listJson) {
        if (!StringUtils2.isEmpty(listJson)) {
            // Parsing the JSON text "null" yields null, which the check below handles.
            this.cards = new Gson().fromJson(listJson, new TypeToken<ArrayList<CardImp>>() {}.getType());
        }
        if (cards == null || cards.size() == 0) {
            getActivity().finish();
            return;
        }
        loadedSize = cards.size();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these drops requested pages, pooled views and card data when the fragment is
        // destroyed.
        loadedPages.clear();
        recycledViews.clear();
        cards.clear();
    }

    /**
     * Moves one page back, staying on the first page when already there.
     */
    public void showPrevious() {
        int index = viewPager.getCurrentItem() - 1;
        if (index >= 0) {
            viewPager.scrollToItem(index, true);
        }
    }

    /**
     * Moves forward only within loaded cards, so the pager cannot be moved by this method onto a
     * page without data.
     */
    public void showNext() {
        int index = viewPager.getCurrentItem() + 1;
        if (index < cards.size()) {
            viewPager.scrollToItem(index, true);
        }
    }

    /**
     * Returns null before any page has been shown and when currentIndex is past the loaded cards.
     */
    public CardImp getCurrentCard() {
        if (currentIndex < cards.size() && currentIndex != -1) {
            return cards.get(currentIndex);
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so thumbnail URLs use the card size for the current configuration;
        // getCardSize returns width then height.
        int[] cardSize = InstrumentCardFragment.getCardSize(getActivity());
        screenWidth = cardSize[0];
        screenHeight = cardSize[1];
    }

    /**
     * Returns the initial batch of cards from listJson, or null when cards is smaller than
     * loadedSize.
     */
    public List<CardImp> getLoadedCards() {
        List<CardImp> originCards = null;
        if (this.cards.size() >= loadedSize && this.cards != null) {
            // subList gives a view backed by cards. After cards is structurally changed, as
            // loadCardPage's addAll does, using an earlier view throws
            // ConcurrentModificationException.
            originCards = this.cards.subList(0, loadedSize);
        }
        return originCards;
    }

    /**
     * Saves a snapshot of the current page view as a JPEG and reports its file path through the
     * callback. It also records the share on the server and in analytics.
     */
    public void shareWaterMarkedBitmap() {
        // currentIndex must point at a loaded card; this lookup runs outside the try.
        CardImp card = cards.get(currentIndex);
        String cardId = card.getId();
        requestShareBehavior(cardId);

        View cardView = null;
        try {
            cardView = viewPager.findViewWithTag("cardView" + currentIndex);
            if (cardView == null) {
                return;
            }
            // For cardType 2 the like count is hidden while the drawing cache is captured, so it
            // is left out of the saved image.
            if (cardType == 2) {
                setLikeVisibility(cardView, false);
            }
            cardView.setDrawingCacheEnabled(true);
            Bitmap sourceBitmap = cardView.getDrawingCache();
            // The snapshot is compressed at quality 90 before saving.
            Bitmap shareCacheBitmap = BitmapUtil2.compress(sourceBitmap, 90);
            String cachePath = BitmapFileUtils.getRootDir(getContext());
            String destDirPath = cachePath + File.separator + "cache" + File.separator + "instrument" + File.separator + "card";
            // The file name is the MD5 of the cleaned card path, so repeated shares of the same
            // card overwrite one file under cache/instrument/card.
            String fileName = toCacheFileName(card.getCardPath());
            String imgFileName = fileName + ".jpg";
            BitmapFileUtils.saveBitmap(shareCacheBitmap, destDirPath, imgFileName, true);
            if (pageCallback != null) {
                String destFilePath = destDirPath + File.separator + imgFileName;
                pageCallback.onTitle(destFilePath);
                // Labels starting with "2170201" use a fixed event id; other labels send labelId
                // followed by "02".
                if (!StringUtils2.isEmpty(labelId) && labelId.startsWith("2170201")) {
                    TalkingDataReporter.collectWithTitle("转发", "217020105", fromPath + "-分享", "");
                } else {
                    TalkingDataReporter.collectWithTitle("转发", labelId + "02", fromPath + "-资讯-分享", "");
                }
            }
            // The drawing cache is switched off and the like count restored on both the normal and
            // the error path.
            cardView.setDrawingCacheEnabled(false);
            if (cardType == 2) {
                setLikeVisibility(cardView, true);
            }
        } catch (Exception e) {
            Logger2.logInfo("shareWaterMarkedBitmap->" + e.toString());
            if (cardView != null) {
                cardView.setDrawingCacheEnabled(false);
                if (cardType == 2) {
                    setLikeVisibility(cardView, true);
                }
            }
            if (pageCallback != null) {
                // A null path tells the callback that no image was produced.
                pageCallback.onTitle(null);
            }
        }
    }

    /**
     * Fills the cardType 2 overlay once the image has loaded. With waterMark "1" it shows name,
     * mobile and like count; otherwise it shows only the like count.
     */
    public final void bindLikeInfo(final View cardView, final int likePos) {
        if ("1".equals(waterMark)) {
            try {
                // The name is left blank when the username is the same as the mobile number.
                String name = currentUser.getMobileNo().equals(currentUser.getUsername()) ? "" : currentUser.getUsername();
                bindGalleryInfo(cardView, name, currentUser.getMobileNo(), StringUtils2.formatCount(Long.parseLong(cards.get(likePos).getGiveLikenum())));
            } catch (Exception e) {
                e.printStackTrace();
                // If reading the user's fields throws, the overlay is bound again with an empty
                // name.
                bindGalleryInfo(cardView, "", currentUser.getMobileNo(), StringUtils2.formatCount(Long.parseLong(cards.get(likePos).getGiveLikenum())));
            }
        } else {
            showLikeOnly(cardView, StringUtils2.formatCount(Long.parseLong(cards.get(likePos).getGiveLikenum())));
        }
    }

    /**
     * Sends the like to the server. Any error or exception restores likeNum on the card, the text
     * view and the overlay through resetLikeNum.
     */
    public void requestGiveLike(String cardId, final TextView likeTv, final int likePos, final int likeNum) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", cardId);
        params.put("actiontype", "giveLike");
        params.put("type", "card");
        ApiClient.getInstance().getService().jsonPost(ApiUrls.behaviorUrl, params, new BaseApiCallback(
            getActivity(),
            ((CMUBaseActivity) getActivity()).getApiListener()
        ) {
            @Override
            public void onError(String code, String message, String data) {
                super.onError(code, message, data);
                if (likeTv != null) {
                    resetLikeNum(likeTv, likePos, likeNum);
                }
            }

            @Override
            public void onException(Throwable throwable, String s) {
                super.onException(throwable, s);
                if (likeTv != null) {
                    resetLikeNum(likeTv, likePos, likeNum);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String s) {
                Logger2.logDebug("requestGiveLike->onResponse:" + response);
            }
        });
    }

    /**
     * Records a share action for the card. The reply is only logged, and the shared image is
     * produced whatever the result.
     */
    public void requestShareBehavior(String cardId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", cardId);
        params.put("actiontype", "share");
        params.put("type", "card");
        ApiClient.getInstance().getService().jsonPost(ApiUrls.behaviorUrl, params, new BaseApiCallback(getActivity()) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String s) {
                Logger2.logDebug("requestShareBehavior->onResponse" + response);
            }
        });
    }

    /**
     * Likes the current card once. Nothing happens if the card's like flag is not "0".
     */
    public void giveLike() {
        final CardImp card = cards.get(currentIndex);
        final View cardView = pagerAdapter.getCurrentView();
        ImageView cardIv = cardView.findViewById(R.id.iv_card);
        if ("0".equals(card.getHasGiveLike())) {
            // A page whose image has not loaded cannot be liked; a toast is shown instead.
            if (cardIv.getDrawable() == null) {
                ((CMUBaseActivity) getActivity()).showToast("没有点赞成功...", 2000);
                return;
            }
            // The count is shown one higher at once, but only for cardType 2. For example, "7"
            // shows 8 and is stored as "8"; other types store the same count with the flag set.
            int likeNum = Integer.parseInt(card.getGiveLikenum());
            final int previousNum = likeNum;
            TextView likeTv = cardView.findViewById(R.id.tv_gallery_like);
            if (cardType == 2) {
                ++likeNum;
                likeTv.setText(StringUtils2.formatCount(likeNum));
            }
            // The like is applied locally before the server replies. If the request fails,
            // requestGiveLike's failure handlers roll it back to the previous count.
            requestGiveLike(card.getId(), likeTv, currentIndex, previousNum);
            card.setGiveLikenum(String.valueOf(likeNum));
            card.setHasGiveLike("1");
            likedCards.add(cards.get(currentIndex));
            if (pageCallback != null) {
                pageCallback.onNext();
            }
            if (!StringUtils2.isEmpty(labelId) && labelId.startsWith("2170201")) {
                TalkingDataReporter.collectWithTitle("点赞", "217020104", fromPath + "-点赞", "");
            } else {
                TalkingDataReporter.collectWithTitle("点赞", labelId + "01", fromPath + "-资讯-点赞", "");
            }
        }
    }

    /**
     * Puts a page view back to its unloaded look: overlay hidden, opaque background and
     * placeholder back. For cardType 3 it also clears the QR code, avatar and text fields.
     */
    public final void resetCardView(final View cardView) {
        ImageView shadowIv = cardView.findViewById(R.id.iv_gallery_shadow);
        TextView nameTv = cardView.findViewById(R.id.tv_gallery_name);
        TextView mobileTvHot = cardView.findViewById(R.id.tv_gallery_mobile);
        ImageView likeIv = cardView.findViewById(R.id.iv_gallery_like);
        TextView likeTv = cardView.findViewById(R.id.tv_gallery_like);
        ImageView cardIv = cardView.findViewById(R.id.iv_card);
        ImageView defaultIv = cardView.findViewById(R.id.iv_card_default);

        shadowIv.setVisibility(View.GONE);
        nameTv.setVisibility(View.GONE);
        mobileTvHot.setVisibility(View.GONE);
        likeIv.setVisibility(View.GONE);
        likeTv.setVisibility(View.GONE);
        cardIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gallery_card_img_bg));
        defaultIv.setVisibility(View.VISIBLE);
        if (cardType == 3) {
            ImageView qrCodeIv = cardView.findViewById(R.id.iv_card_qrcode);
            AppCompatImageView avatarIv = cardView.findViewById(R.id.iv_card_avater);
            TextView usernameTv = cardView.findViewById(R.id.tv_card_username);
            TextView mobileTv = cardView.findViewById(R.id.tv_card_mobile);
            TextView wechatTv = cardView.findViewById(R.id.tv_card_weixin);
            qrCodeIv.setImageBitmap(null);
            avatarIv.setImageDrawable(getResources().getDrawable(R.mipmap.default_header));
            usernameTv.setText("");
            mobileTv.setText("");
            wechatTv.setText("");
        }
    }

    /**
     * Rolls a failed like back. The card gets its old count and flag "0", and the overlay is
     * hidden.
     */
    public final void resetLikeNum(TextView likeTv, int likePos, int likeNum) {
        try {
            // The restored count is written as a plain number rather than through formatCount as
            // elsewhere.
            likeTv.setText(String.valueOf(likeNum));
            CardImp card = cards.get(likePos);
            card.setHasGiveLike("0");
            card.setGiveLikenum(String.valueOf(likeNum));
            if (pageCallback != null) {
                pageCallback.setOverlayVisible(false);
            }
        } catch (Exception e) {
            // Errors such as the card list having been cleared in onDestroy before the reply
            // arrives are only logged.
            Logger2.logInfo("resetGiveLikeNum->" + e.toString());
        }
    }

    /**
     * Reports that the card at pos was opened, with its title, id and a type of "POSTER" for
     * cardType 3, "CARD" for cardType 2, or empty otherwise.
     */
    public final void trackOpenDetail(int pos) {
        CardImp cardImp = cards.get(pos);
        Map<String, Object> props = new HashMap<>();
        props.put("oppoSourceName", cardImp.getTitle());
        props.put("oppoSourceId", cardImp.getId());
        props.put("oppoSourceType", cardType == 3 ? "POSTER" : (cardType == 2 ? "CARD" : ""));
        // Labels starting with "2170201" report fromPath as is; others get the "-资讯" suffix.
        if (!StringUtils2.isEmpty(labelId) && labelId.startsWith("2170201")) {
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), labelId, fromPath, "", props);
        } else {
            TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), labelId, fromPath + "-资讯", "", props);
        }
    }

    /**
     * Turns a URL into a stable file name. Each of . : / , % ? & = becomes "+", runs of "+"
     * collapse to one, and the result is hashed with MD5.
     */
    public final String toCacheFileName(String url) {
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        }
        String[] paramStrArr = new String[]{"[.:/,%?&=]"};
        for (String str : paramStrArr) {
            url = url.replaceAll(str, "+");
        }
        return Md5Utils.md5(url.replaceAll("[+]+", "+"));
    }

    /**
     * The callback may be left null; every use in this class checks for null first.
     */
    public void setPageCallback(final GuideCallback callback) {
        this.pageCallback = callback;
    }

    /**
     * Shows the overlay with shadow, name, mobile and like count, then hides each of name, mobile
     * and like count whose text is empty or null.
     */
    public void bindGalleryInfo(View cardView, String name, String mobile, String likeCount) {
        if (cardView == null) {
            return;
        }
        ImageView shadowIv = cardView.findViewById(R.id.iv_gallery_shadow);
        TextView nameTv = cardView.findViewById(R.id.tv_gallery_name);
        TextView mobileTvHot = cardView.findViewById(R.id.tv_gallery_mobile);
        ImageView likeIv = cardView.findViewById(R.id.iv_gallery_like);
        TextView likeTv = cardView.findViewById(R.id.tv_gallery_like);
        shadowIv.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);
        mobileTvHot.setVisibility(View.VISIBLE);
        likeIv.setVisibility(View.VISIBLE);
        likeTv.setVisibility(View.VISIBLE);

        shadowIv.setImageBitmap(shadowBitmap);
        if (!StringUtils2.isEmpty(name)) {
            nameTv.setText(name);
        } else {
            nameTv.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(mobile)) {
            mobileTvHot.setText(mobile);
        } else {
            mobileTvHot.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(likeCount)) {
            likeTv.setText(likeCount);
        } else {
            likeIv.setVisibility(View.GONE);
            likeTv.setVisibility(View.GONE);
        }
    }

    public void showLikeOnly(View cardView, String likeCount) {
        // Passing null name and mobile leaves only the shadow and like count visible.
        bindGalleryInfo(cardView, null, null, likeCount);
    }

    //设置点赞内容可见性
    public void setLikeVisibility(final View cardView, boolean visible) {
        if (cardView == null) {
            return;
        }
        ImageView likeIv = cardView.findViewById(R.id.iv_gallery_like);
        TextView likeTv = cardView.findViewById(R.id.tv_gallery_like);
        if (visible) {
            likeIv.setVisibility(View.VISIBLE);
            likeTv.setVisibility(View.VISIBLE);
        } else {
            likeIv.setVisibility(View.GONE);
            likeTv.setVisibility(View.GONE);
        }
    }

    //加载个人资讯
    public final void loadUserProfile() {
        // Username and mobile come from local user info at once; WeChat id and nickname arrive
        // later from the server.
        UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();
        userName = userInfo.getUsername();
        mobileNo = userInfo.getMobileNo();
        RequestParams params = new RequestParams();
        CmuHttpClient.postRaw(getActivity(), ApiUrls.userMessageUrl, params, new JsonResponseHandler(((CMUBaseActivity) getActivity()).getApiListener()) {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                Logger2.logDebug("GETMESSAGERequest onFailure:" + s);
            }

            @Override
            public void onData(JSONObject jsonObject) {
                super.onData(jsonObject);
                Logger2.logDebug("GETMESSAGERequest onSuccess:" + jsonObject);
                // optString returns an empty string for a missing key, so these fields are not set
                // to null by the reply.
                wechatId = jsonObject.optString("wechat");
                nickname = jsonObject.optString("nickname");
            }
        });
    }
}

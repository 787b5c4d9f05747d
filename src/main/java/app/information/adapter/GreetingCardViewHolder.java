/*
 * Binds an ICard to a grid cell that shows its image, its text and, for CardImp instances, a
 * formatted like count. The constructor sizes the image view to the card dimensions held
 * statically by InstrumentCardFragment. set reuses the same dimensions to request a resized image
 * URL, so the view size and the requested image size match.
 */
package app.information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.information.bean.ICard;
import com.zalberex.fibp.main.search.adapter.CustomViewHolder;

import app.search.StringUtils2;
import app.config.ServerConfig;
import app.gallery.card.InstrumentCardFragment;
import app.image.ImageLoader;

public class GreetingCardViewHolder extends CustomViewHolder<ICard> {
    public static final String TAG = GreetingCardViewHolder.class.getSimpleName();
    public final ImageView imageView;
    public final TextView textView;
    public final TextView goodView;

    public GreetingCardViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.item_grid_greeting_card_img);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = InstrumentCardFragment.cardWidth;
        params.height = InstrumentCardFragment.cardHeight;
        imageView.setLayoutParams(params);
        textView = (TextView) itemView.findViewById(R.id.item_grid_greeting_card_text);
        goodView = (TextView) itemView.findViewById(R.id.item_grid_greeting_card_good);
    }

    /**
     * Appends resize parameters as a query string. For example, url "a.jpg" with 300 and 400 gives
     * "a.jpg?imageView2/0/w/300/h/400/interlace/1".
     */
    public final String buildResizedUrl(String url, int width, int height) {
        return url + "?imageView2/0/w/" + width + "/h/" + height + "/interlace/1";
    }

    @Override
    public void set(ICard item) {
        if (item == null) {
            return;
        }
        String cardText = item.getCardText();
        textView.setText(cardText == null ? "" : cardText);
        Context context = imageView.getContext();
        String cardPath = item.getCardPath();
        // Outside debug builds, the 20-character prefix checked here is replaced by the other host
        // prefix and the rest of the path is kept.
        if (!ServerConfig.isDebug && cardPath.startsWith("http://stg-cmu-cache")) {
            cardPath = "http://cmu-cache" + cardPath.substring(20);
        }
        String imgUrl = buildResizedUrl(cardPath, InstrumentCardFragment.cardWidth, InstrumentCardFragment.cardHeight);
        ImageLoader.load(context, imgUrl, true, 0, DiskCacheStrategy.ALL, imageView);
        if (item instanceof CardImp) {
            String giveLikenum = ((CardImp) item).getGiveLikenum();
            // A like count that is null or not an integer makes parseInt throw
            // NumberFormatException, which leaves goodCount at 0, so the view still shows a
            // formatted zero.
            int goodCount = 0;
            try {
                goodCount = Integer.parseInt(giveLikenum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String formatGoodCount = StringUtils2.formatLikeCount(goodCount);
            goodView.setText(formatGoodCount);
        }
    }
}

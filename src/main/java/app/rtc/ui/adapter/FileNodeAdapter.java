/*
 * Shows Base64-encoded images in a RecyclerView, decoding each into a bitmap when its row is
 * bound, with an optional last row that shows a loading tip. While loadingState is true, the item
 * count is the image count plus one and that extra position uses the loading type. Callers add
 * pages through appendImages and hide the footer with setLoadingState; both calls refresh the
 * whole list. Both row types inflate the same layout, and each holder hides the view it does not
 * use. A failed decode or bind prints the trace and reports failure to RecordFlow.
 */
package app.rtc.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;

import jalnoza.command.RecordFlow;

import java.util.ArrayList;
import java.util.List;

public class FileNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor copies entries into this list, so later changes to the caller's list are not
     * seen.
     */
    private List<String> encodedImages = new ArrayList<String>();
    private Context context;
    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory but
     * dropping alpha.
     */
    private BitmapFactory.Options decodeOptions;
    private int normalItemType = 0;//正常的item
    private int loadingItemType = 1;//加载更多
    private boolean loadingState = true;//底部正在加载状态

    public FileNodeAdapter(Context context, List<String> encodedImages) {
        this.context = context;
        this.encodedImages.addAll(encodedImages);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public void appendImages(List<String> newEncodedImageList) {
        if (encodedImages == null) {
            encodedImages = newEncodedImageList;
        } else
            encodedImages.addAll(newEncodedImageList);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 images with loading on gives 4 rows, with positions 0–2 as images and 3 as
        // the footer.
        if (loadingState)
            return encodedImages.size() + 1;
        else
            return encodedImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer. When loading is off the count equals
        // the size, so that position is never requested.
        if (position == encodedImages.size())
            return loadingItemType;
        else
            return normalItemType;
    }

    public boolean getLoadingState() {
        return loadingState;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Footer positions skip decoding. Images are decoded again on every bind and nothing
            // is cached.
            if (position < encodedImages.size()) {
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below handles. decodeByteArray returns null for bytes it cannot decode,
                // leaving the image empty.
                byte[] decodedString = Base64.decode(encodedImages.get(position), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, decodeOptions);
                if (holder instanceof ImageHolder)
                    ((ImageHolder) holder).imageView.setImageBitmap(decodedByte);
            }
            if (holder instanceof LoadingHolder)
                ((LoadingHolder) holder).tipView.setVisibility(loadingState ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            RecordFlow.getInstance().notifyFailed();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both types; the holder constructors decide which child view stays
        // visible.
        View view = LayoutInflater.from(context).inflate(R.layout.ai_layout_show_file_node_item, parent, false);
        if (viewType == normalItemType)
            return new ImageHolder(view);
        else
            return new LoadingHolder(view);
    }

    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
        notifyDataSetChanged();
    }

    private class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView tipView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.show_file_node_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The caps scale with screen width: a 1080-px-wide screen gives a maximum of 2160 px
            // wide and 108000 px high.
            imageView.setMaxWidth(ScreenUtil.getScreenWidth(context) * 2);
            imageView.setMaxHeight(ScreenUtil.getScreenWidth(context) * 100);
            tipView = itemView.findViewById(R.id.loading_file_tip);
            tipView.setVisibility(View.GONE);
        }
    }

    //底部加载状态的viewholder
    private class LoadingHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView tipView;

        public LoadingHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.show_file_node_img);
            imageView.setVisibility(View.GONE);
            tipView = itemView.findViewById(R.id.loading_file_tip);
            // Visibility is set here at creation and again in onBindViewHolder, because a reused
            // footer holder must reflect later setLoadingState calls.
            tipView.setVisibility(loadingState ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows a scrolling list of images that arrive as Base64 strings, with an optional loading footer
 * row after the last image. While isLoading is true, getItemCount adds one row, and
 * getItemViewType marks the position equal to the image count as that footer. onCreateViewHolder
 * then builds FileNodeViewHolder or FootViewHolder to match. appendImageData and setLoadingState
 * change the shared list, direction and loading flag, then refresh the whole list. Binding decodes
 * each string, rotates it by the current direction, and reports any failure to CommandControl.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.CommandControl;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件图片查看
 */
public class ShowFileNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static PatchChange changeQuickRedirect;
    private Context mContext;
    /**
     * Shared decode options. RGB_565 stores two bytes per pixel instead of four, halving bitmap
     * memory but dropping alpha.
     */
    private BitmapFactory.Options options;
    /**
     * View-type ids. getItemViewType returns footType only for the row just after the last image.
     */
    private int normalType = 0;
    private int footType = 1;
    /**
     * Starts true, so a new adapter shows the footer row until setLoadingState(false) is called.
     */
    private boolean isLoading = true;
    private List<String> mDatas = new ArrayList<>();
    /**
     * One direction applies to every image. appendImageData replaces it, so earlier images are
     * rotated by the new value on their next bind.
     */
    private String fixedDirection;

    public ShowFileNodeAdapter(Context context,List<String> list,String direction) {
        mContext=context;
        // Copies the items into the adapter's own list, so later edits to the caller's list are
        // not seen.
        mDatas.addAll(list);
        fixedDirection=direction;
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    public void appendImageData(List<String> list,String direction){
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{list, direction}, this, changeQuickRedirect, false, 6806, new Class[]{List.class, String.class}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        if (mDatas==null){
            mDatas=list;
        }else{
            mDatas.addAll(list);
        }
        fixedDirection=direction;
        notifyDataSetChanged();
    }

    /**
     * Rotates about the bitmap's centre: "up" returns the input unchanged, "right" turns -90
     * degrees, "down" 180 and "left" 90. Any other value leaves the matrix at identity.
     * createBitmap sizes the output to the rotated bounds, so a 400x300 image turned 90 degrees
     * comes back 300x400.
     */
    private Bitmap adjustPhotoRotation(Bitmap bm,String direction) {
        int degree=0;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{bm, direction}, this, changeQuickRedirect, false, 6812, new Class[]{Bitmap.class, String.class}, Bitmap.class);
        if (patchResult.handled) {
            return (Bitmap) patchResult.result;
        }
        if ("up".equals(direction)){
            //证件方向正常，不需要转换
            DrLogger.d("RECORDING","证件方向正常，不需要转换");
            return bm;
        }
        DrLogger.d("RECORDING","证件方向不正常，需要转换："+direction);
        Matrix matrix = new Matrix();
        if ("right".equals(direction)){
            degree=-90;
            matrix.setRotate(degree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        }else if ("down".equals(direction)){
            degree=180;
            matrix.setRotate(degree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        }else if ("left".equals(direction)){
            degree=90;
            matrix.setRotate(degree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        }
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    @Override
    public int getItemViewType(int position) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6811, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchResult.handled) {
            return ((Integer) patchResult.result).intValue();
        }
        // With three images, positions 0 to 2 are images, and position 3, present only while
        // loading, is the footer.
        if (position == mDatas.size()) {
            return footType;
        } else {
            return normalType;
        }
    }

    public void setLoadingState(boolean isLoading) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6807, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // Refreshing everything lets the footer row appear or disappear together with the count
        // change.
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    public boolean getLoadingState() {
        return isLoading;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6809, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        try {
            // Skips decoding at the footer position, which has no image string.
            if (position < mDatas.size()) {
                byte[] decode = Base64.decode(mDatas.get(position), Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length,options);
                // Rotation is skipped when no direction is set, whether null or empty.
                if (!TextUtils.isEmpty(fixedDirection)){
                    bmp=adjustPhotoRotation(bmp,fixedDirection);
                }
                if(holder instanceof FileNodeViewHolder){
                    ((FileNodeViewHolder)holder).show_file_node_img.setImageBitmap(bmp);
                }

            }
            // The footer tip is shown or hidden from the loading flag at each bind.
            if (holder instanceof FootViewHolder) {
                ((FootViewHolder)holder).loading_file_tip.setVisibility(isLoading?View.VISIBLE:View.GONE);
            }
        } catch (Exception e) {
            // Reached on a bad Base64 string or a failed decode: a null bitmap fails inside
            // adjustPhotoRotation when a direction is set. The error is printed and reported as a
            // failed command, and the row is not given a new image.
            e.printStackTrace();
            CommandControl.getInstance().failedCommand();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6808, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.handled) {
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        RecyclerView.ViewHolder holder = null;
        // Both row kinds inflate the same layout, which holds an image and a loading tip; each
        // holder hides the child it does not use.
        View view= LayoutInflater.from(mContext).inflate(R.layout.ai_layout_show_file_node_item, parent, false);
        if (viewType == normalType) {
            holder = new FileNodeViewHolder(view);
        } else {
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6810, new Class[0], Integer.TYPE);
        if (patchResult.handled) {
            return ((Integer) patchResult.result).intValue();
        }
        // The extra row is the loading footer.
        if (isLoading){
            return mDatas.size() + 1;
        }else{
            return mDatas.size();
        }
    }

    /**
     * Image row: hides the tip and caps the image's size in terms of the screen width from
     * ScreenUtil.
     */
    public class FileNodeViewHolder extends RecyclerView.ViewHolder {
        public ImageView show_file_node_img;
        public TextView loading_file_tip;

        public FileNodeViewHolder(View itemView) {
            super(itemView);
            show_file_node_img = itemView.findViewById(R.id.show_file_node_img);
            ViewGroup.LayoutParams layoutParams = show_file_node_img.getLayoutParams();
            show_file_node_img.setMaxWidth(ScreenUtil.getScreenWidth(mContext)*2);
            show_file_node_img.setMaxHeight(ScreenUtil.getScreenWidth(mContext)*100);
            loading_file_tip=itemView.findViewById(R.id.loading_file_tip);
            loading_file_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Footer row: hides the image and sets the tip from isLoading at creation; onBindViewHolder
     * sets it again on each bind.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public ImageView show_file_node_img;
        public TextView loading_file_tip;
        public FootViewHolder(View itemView) {
            super(itemView);
            show_file_node_img = itemView.findViewById(R.id.show_file_node_img);
            show_file_node_img.setVisibility(View.GONE);
            loading_file_tip=itemView.findViewById(R.id.loading_file_tip);
            loading_file_tip.setVisibility(isLoading?View.VISIBLE:View.GONE);
        }
    }
}

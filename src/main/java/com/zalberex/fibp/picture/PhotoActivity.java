/*
 * Grid screen for picking photos from one album, opened with the album, the current selection and
 * a selection limit in its intent extras. Taps reach toggleSelection, which keeps each photo's
 * select flag, the selectedPhotos list and the per-photo serial numbers in step. It enforces the
 * limit and a size rule for movie files, then refreshes the title button count and the grid. A
 * preview shows the selected photos, and the flags it returns are applied back by position. Back
 * or the left button returns the album and selection as canceled; the right button or an accepted
 * preview returns them as OK.
 */
package com.zalberex.fibp.picture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberex.fibp.picture.entity.PhotoAlbum;
import com.zalberex.fibp.picture.entity.PhotoItem;
import com.zalberex.fibp.picture.entity.PictureData;

import app.gallery.PhotoGridAdapter;
import app.image.StorageUtils;
import app.image.ToastUtils;
import app.res.anim2.ColorRes;
import app.res.anim2.ResourceIds;
import app.res.anim2.StringResources;
import app.res.anim2.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {
    public GridView gridView;
    public PhotoAlbum album;
    public PhotoGridAdapter adapter;
    public List<PhotoItem> selectedPhotos;
    /**
     * Highest number of photos that may be selected; toggleSelection refuses a pick that would go
     * past it.
     */
    public int maxSize = 0;
    public TextView previewButton;

    public final void initData() {
        // Assumes the extras bundle exists; the unchecked casts fail at runtime if the stored
        // types differ, and a missing choose_max_size throws when the Integer is unboxed.
        selectedPhotos = (List<PhotoItem>) getIntent().getExtras().get("select_photo_list");
        album = (PhotoAlbum) getIntent().getExtras().get("aiblum_info");
        maxSize = (Integer) getIntent().getExtras().get("choose_max_size");
    }


    public final void initView() {
        gridView = (GridView) findViewById(ViewIds.photo_gridview);
        // Needs the album from initData, so initView must run after it.
        adapter = new PhotoGridAdapter(this, album);
        gridView.setAdapter(adapter);
        previewButton = (TextView) findViewById(ViewIds.photo_preview);
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, returned flags are applied only when the list is exactly as long
        // as the album's photo list, pairing entries by index. Each mismatch goes through
        // toggleSelection, so the limit and serial numbering apply just as for a tap.
        if (requestCode == 100) {
            if (data != null) {
                ArrayList<PictureData> dataList = (ArrayList<PictureData>) data.getSerializableExtra("select_list");
                if (dataList != null && dataList.size() == album.getBitList().size()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        PictureData pictureData = dataList.get(i);
                        PhotoItem photoItem = album.getBitList().get(i);
                        if (pictureData.isSelected() != photoItem.isSelect()) {
                            toggleSelection(photoItem);
                        }
                    }
                    if (selectedPhotos != null) {
                        setRightBtnTextWithColor(android.R.color.transparent, String.format(getString(StringResources.sure_choose), selectedPhotos.size()));
                    }
                    adapter.notifyDataSetChanged();
                }
                // An OK result closes this screen too, passing the album and selection back under
                // the same keys the title buttons use.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", album);
                    intent.putExtra("longitude", (Serializable) selectedPhotos);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is treated like the left title button: the album and selection are returned with
        // RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("latitude", album);
        intent.putExtra("longitude", (Serializable) selectedPhotos);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_left_title) {// 左边返回按钮
            Intent intent = new Intent();
            intent.putExtra("latitude", album);
            intent.putExtra("longitude", (Serializable) selectedPhotos);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (v.getId() == ViewIds.btn_right_title) {// 右边顶部按钮
            Intent intent = new Intent();
            intent.putExtra("latitude", album);
            intent.putExtra("longitude", (Serializable) selectedPhotos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the base activity's content container; setupHeader then shows a count of 0 before
        // initData loads the incoming selection.
        setContentView(ResourceIds.activity_photoalbum_gridview);
        setupHeader();
        initData();
        initView();
    }

    /**
     * 添加选中的项
     *
     * @param item
     */
    public final void addSelectedItem(PhotoItem item) {
        // Creates the list on the first add, so a null list from the intent is tolerated.
        if (this.selectedPhotos == null)
            this.selectedPhotos = new ArrayList<PhotoItem>();
        this.selectedPhotos.add(item);
    }

    /**
     * 获取选中的项数目
     *
     * @return int
     */
    public int getSelectedCount() {
        // A list that was never created counts as zero selected.
        if (this.selectedPhotos == null)
            return 0;
        else
            return this.selectedPhotos.size();
    }

    public final void setupHeader() {
        setTitle(StringResources.photo_album_choice_title);
        setRightBtnTextWithColor(android.R.color.transparent, String.format(getString(StringResources.sure_choose), 0));
        setRightButtonListener(this);
        setLeftButtonListener(this);
    }

    public void openPreview() {
        // Acts only when at least one photo is selected; each one becomes a PictureData built from
        // its path and marked selected.
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            ArrayList<PictureData> dataList = new ArrayList<PictureData>();
            for (PhotoItem item : selectedPhotos) {
                PictureData pictureData = new PictureData();
                pictureData.setFileAndType(item.getPhotoPath(), 2);
                pictureData.setSelected(true);
                dataList.add(pictureData);
            }
            PictureActivity.start(this, dataList);
        }
    }

    /**
     * 释放选中列表中的项
     *
     * @param item
     */
    public final void removeSelectedItem(PhotoItem item) {
        // Removes every entry equal to item; stepping i back after a removal keeps the element
        // that shifts into slot i from being skipped.
        if (selectedPhotos != null)
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).equals(item)) {
                    selectedPhotos.remove(i);
                    i--;
                }
            }
    }

    /**
     * Closes the gap left by a removed serial: every selected photo numbered above index moves
     * down by one. Example: serials 1, 2, 3 with 2 removed become 1, 2.
     */
    public final void decrementSerialNumbers(int index) {
        for (PhotoItem pi : selectedPhotos) {
            if (pi.isSelect()) {
                int serialNumber = pi.getSelectedSerialNumber();
                if (serialNumber > index) {
                    pi.setSelectedSerialNumber(serialNumber - 1);
                }
            }
        }
    }

    /**
     * 切换照片的选中状态
     *
     * @param item
     */
    public void toggleSelection(final PhotoItem item) {
        // The item is unflagged and leaves the list before renumbering, so the renumbering loop
        // does not shift its own serial.
        if (item.isSelect()) {
            item.setSelect(false);
            removeSelectedItem(item);
            decrementSerialNumbers(item.getSelectedSerialNumber());
        } else {
            // Example with maxSize 9: when 9 are already selected, count is 10 and the pick is
            // refused with a toast.
            int count = getSelectedCount() + 1;
            if (count > maxSize) {
                Toast.makeText(this, String.format(getString(StringResources.photo_max_choose), maxSize), Toast.LENGTH_SHORT).show();
                return;
            }

            String url = item.getPhotoPath();
            // Movie files must also have a formatted size of at most 200; larger ones are refused
            // with a warning and stay unselected.
            if (StorageUtils.isMovieFile(url)) {
                long fileSize = StorageUtils.getFileSize(url);
                double size = StorageUtils.formatSize(fileSize, 1);
                if (size > 200) {
                    Toast.makeText(this, ToastUtils.getString2(StringResources.photo_gif_warn), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            item.setSelect(true);
            // Serial numbers run from 1 in pick order and are computed before the add; with 2
            // photos selected, the new one gets 3.
            int serial = getSelectedCount() + 1;
            item.setSelectedSerialNumber(serial);
            addSelectedItem(item);
        }
        // The title button shows the new count, with a different text color when nothing is
        // selected.
        if (selectedPhotos != null) {
            setRightBtnTextWithColor(android.R.color.transparent, String.format(getString(StringResources.sure_choose), selectedPhotos.size()));
            if (selectedPhotos.isEmpty()) {
                setRightBtnTextColor(ColorRes.color_45000000);
            } else {
                setRightBtnTextColor(ColorRes.color_262626);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

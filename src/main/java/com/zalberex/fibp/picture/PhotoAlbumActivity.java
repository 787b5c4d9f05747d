/*
 * Album list screen for a photo picker. onCreate starts an AsyncTask that queries MediaStore
 * images newest first, groups them into albums by bucket display name, and gives the list to a
 * ListView adapter. Tapping an album opens PhotoActivity with the current selection, that album
 * and the selection limit. When it returns OK with photos, their file paths go back to this
 * screen's caller as a string array and this screen closes.
 */
package com.zalberex.fibp.picture;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zalberex.fibp.picture.entity.PhotoAlbum;
import com.zalberex.fibp.picture.entity.PhotoItem;
import com.pingan.core.im.utils.ThreadPools;

import app.gallery.PhotoAlbumAdapter;
import app.res.anim2.ResourceIds;
import app.res.anim2.StringResources;
import app.res.anim2.ViewIds;
import app.ui.dialog.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Column order matters: queryAlbums reads _ID, BUCKET_ID and BUCKET_DISPLAY_NAME by the fixed
     * indexes 3, 4 and 5.
     */
    public static final String[] PROJECTION = new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
    /**
     * Request code used to start PhotoActivity; onActivityResult ignores results that carry any
     * other code.
     */
    public final int requestCode = 200;
    public List<PhotoAlbum> albums;
    public ListView albumListView;
    public int maxChoose = 0;
    public List<PhotoItem> selectedPhotos;

    public class AlbumLoadTask extends AsyncTask<Void, Object, List<PhotoAlbum>> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public List<PhotoAlbum> doInBackground(Void... params) {
            // Runs the MediaStore query; whatever list it returns, even an empty one, reaches
            // onPostExecute.
            return fetchAlbumsFor(PhotoAlbumActivity.this);
        }

        @Override
        public void onPostExecute(List<PhotoAlbum> result) {
            super.onPostExecute(result);
            hideLoading();
            // A null or empty result shows the empty_photo toast and leaves the list without an
            // adapter.
            if (result != null && result.size() > 0) {
                setAlbums(PhotoAlbumActivity.this, result);
            } else {
                Toast.makeText(PhotoAlbumActivity.this, StringResources.empty_photo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void loadAlbumsAsync() {
        AlbumLoadTask task = new AlbumLoadTask();
        // Runs the task on ThreadPools.UI_THREAD_EXECUTOR instead of the default AsyncTask
        // executor.
        task.executeOnExecutor(ThreadPools.UI_THREAD_EXECUTOR);
    }

    public final void setupTitleBar() {
        setTitle(StringResources.photo_album_title);
        setLeftBtnText(android.R.color.transparent, StringResources.cancel);
        // Only the right button is wired to this activity, and onClick closes the screen for it;
        // the left button is hidden.
        setRightButtonListener(this);
        setLeftBtnVisibility(View.INVISIBLE);
    }

    public final void showAlbums(List<PhotoAlbum> albums) {
        this.albums = albums;
        albumAdapter = new PhotoAlbumAdapter(this.albums, this);
        albumListView.setAdapter(albumAdapter);
    }

    public Dialog loadingDialog;

    public void showLoading2(int id) {
        // A new dialog is built only when none is showing; an already showing one is kept, so
        // repeated calls leave a single dialog.
        if ((loadingDialog == null) || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.createLoadingDialogWithText(this, getResources().getString(id));
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // The limit defaults to 9 when the caller gives none.
        this.maxChoose = getIntent().getIntExtra("choose_max_size", 9);
    }

    /**
     * 初始化布局
     */
    public final void initView() {
        albumListView = (ListView) findViewById(ViewIds.album_listview);
        albumListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Passes the album at the tapped position, which relies on showAlbums having set albums to the
     * same list the adapter shows.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(PhotoAlbumActivity.this, PhotoActivity.class);
            intent.putExtra("select_photo_list", (Serializable) selectedPhotos);
            intent.putExtra("aiblum_info", (Serializable) albums.get(position));
            intent.putExtra("choose_max_size", maxChoose);
            startActivityForResult(intent, requestCode);
        }
    };
    public PhotoAlbumAdapter albumAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results act. With photos, their paths go back under photo_list with RESULT_OK;
        // with none, the screen closes without setting a result. A canceled PhotoActivity leaves
        // this list open.
        if (requestCode == this.requestCode) {
            PhotoAlbum album = (PhotoAlbum) data.getSerializableExtra("latitude");
            List<PhotoItem> selectedPhotos = (List<PhotoItem>) data.getSerializableExtra("longitude");
            if (resultCode == RESULT_OK) {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    String[] photo_list = new String[selectedPhotos.size()];
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        PhotoItem item = selectedPhotos.get(i);
                        photo_list[i] = item.getPhotoPath();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("photo_list", photo_list);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btn_right_title) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_photoalbum);
        // The task's onPostExecute reaches the main thread only after onCreate returns, so
        // albumListView from initView is set by the time showAlbums uses it.
        loadAlbumsAsync();
        initData();
        initView();
        setupTitleBar();
    }

    public void hideLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 查询相册
     *
     * @return
     */
    public final List<PhotoAlbum> queryAlbums() {
        // Returns an empty list when the query yields no cursor or throws partway, because albums
        // are copied out only after the loop ends.
        List<PhotoAlbum> photoAlbums = new ArrayList<PhotoAlbum>();
        Cursor cursor = null;
        try {
            // Rows come newest first by date added, with ties broken by display name, so the first
            // photo seen for an album becomes its cover.
            cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, MediaStore.Images.Media.DATE_ADDED + " DESC," + MediaStore.Images.Media.DISPLAY_NAME + " DESC");

            String photoPath = null;
            String photoId = null;
            String albumId = null;
            String albumName = null;
            Map<String, PhotoAlbum> map = new LinkedHashMap<String, PhotoAlbum>();
            if (cursor == null)
                return photoAlbums;
            while (cursor.moveToNext()) {
                photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                photoId = cursor.getString(3);
                albumId = cursor.getString(4);
                albumName = cursor.getString(5);
                // Rows without a path or id are skipped and count toward no album.
                if (TextUtils.isEmpty(photoPath) || TextUtils.isEmpty(photoId))
                    continue;
                // 构建相册索引
                PhotoAlbum pa;
                // Albums are keyed by display name, so two buckets sharing a name merge into one.
                // The count is kept as a string and goes up by one per photo, for example "1"
                // becomes "2".
                if (map.containsKey(albumName)) {
                    pa = map.get(albumName);
                    pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
                    pa.getBitList().add(new PhotoItem(Integer.valueOf(photoId), photoPath));
                } else {
                    pa = new PhotoAlbum();
                    pa.setName(albumName);
                    pa.setBitmap(Integer.parseInt(photoId));
                    pa.setCount("1");
                    pa.setBmLocalPath(photoPath);
                    pa.getBitList().add(new PhotoItem(Integer.valueOf(photoId), photoPath));
                    // The LinkedHashMap keeps albums in first-seen order, which is the order of
                    // their newest photos.
                    map.put(albumName, pa);
                    continue;
                }
            }
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                PhotoAlbum pa = map.get(key);
                photoAlbums.add(pa);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for a null cursor, which the null
            // check guards.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return photoAlbums;
    }

    private static List<PhotoAlbum> fetchAlbumsFor(PhotoAlbumActivity act) {
        return act.queryAlbums();
    }

    private static void setAlbums(PhotoAlbumActivity act, List<PhotoAlbum> result) {
        act.showAlbums(result);
    }
}

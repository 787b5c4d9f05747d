/*
 * Robolectric tests of the screens that show pictures or web pages, each built by
 * InfoScreensTest.start against the local AppServer. The server is started once per class, and
 * InfoEndpoints is reset and agent U1001 signed in before each test. Picture files are written
 * into the app's cache directory and passed by path or Uri in the launch extras. Asynchronous
 * loads are awaited with ProductJobsTest.waitFor. Gestures go through Phone.touch and Phone.drag
 * or raw MotionEvents, and the checks read fields, results, dialogs, toasts and launched Intents.
 */
package com.zalberex.fibp.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import com.zalberex.fibp.picture.PhotoActivity;
import com.zalberex.fibp.picture.PictureActivity;
import com.zalberex.fibp.picture.PictureDeleteActivity;
import com.zalberex.fibp.picture.PictureGifActivity;
import com.zalberex.fibp.picture.entity.PhotoAlbum;
import com.zalberex.fibp.picture.entity.PhotoItem;
import com.zalberex.fibp.picture.entity.PictureData;
import app.qrcode.QrCodeUtils;
import com.zalberex.fibp.plugin.CMUCommonToolsPlugin;
import com.zalberex.fibp.selectproduct.SelectHomeProductActivity;
import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.MessageDialog;
import com.zalberex.fibp.R;
import com.zalberex.fibp.zxin.activity.CaptureActivity;


import server.AppServer;
import server.InfoEndpoints;

/** The pages that show a picture or a web page: the new-user gift page and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        // Shared by every test of the class; the per-test reset below clears what the endpoints
        // record.
        AppServer.start();
    }

    @Before
    public void clean() {
        // Endpoint records are cleared and a signed-in agent set, which the details and share
        // screens read from CMUApplication.
        InfoEndpoints.reset();
        UserInfoBean user = new UserInfoBean("loginUser");
        user.setUserId("U1001");
        CMUApplication.getInstance().setUserInfo(user);
    }

    @Test
    public void newUserGiftPageLoadsTheGiftPageAndAsksForTheScoreWhenToldTo() throws Exception {
        // Id, title and both type fields are passed to the constructor; the two type strings here
        // are the same.
        DetailsBean bean = new DetailsBean("93", "新人礼", "DETAILS_NEWUSER", "DETAILS_NEWUSER");
        bean.setUrl("http://127.0.0.1:18080/other");
        // The infoId "show" makes the page open the score screen as well as loading its gift page.
        bean.setInfoId("show");
        NewuserGiftDetailsActivity gift = InfoScreensTest.start(NewuserGiftDetailsActivity.class,
                new Intent().putExtra("detailsBean", bean));
        // The web view's URL is set asynchronously, so the test waits until it exists.
        ProductJobsTest.waitFor(() -> gift.appView.getUrl() != null);
        // Whatever URL the bean carries, the page must end up on the gift path the server gave it.
        assertTrue(gift.appView.getUrl().endsWith("/h5/new-user-gift-path"));
        Intent score = InfoScreensTest.nextStarted();   // infoId "show": the score screen first
        assertEquals("com.zalberex.fibp.NewTask.activity.GetIntegralActivity", score.getComponent().getClassName());
    }

    /** The save on a long press waits for the viewer's tile decoder (SubsamplingScaleImageView), which doesn't run here. */
    @Test
    public void imageViewerFetchesThePictureItShows() throws Exception {
        ImageViewerActivity viewer = InfoScreensTest.start(ImageViewerActivity.class,
                new Intent().putExtra("image_url", "http://127.0.0.1:18080/img/p1.png"));
        // The picture is downloaded asynchronously; imageFile is set once it is saved.
        ProductJobsTest.waitFor(() -> viewer.imageFile != null);
        // Equal byte counts show the server's placeholder picture was saved whole.
        assertEquals(InfoEndpoints.placeholder().length, viewer.imageFile.length());
    }

    /** The large-picture viewer with delete (a refund application's pictures): the picture swiped to is deleted, its index goes back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void pictureDeleteRemovesTheShownPictureAndReturnsItsIndex() throws Exception {
        ArrayList<PictureData> pictures = new ArrayList<>();
        // Two real files are needed because the viewer loads each picture from its path.
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), InfoEndpoints.placeholder());
            PictureData data = new PictureData();
            // Each entry gets its file path and the type value 2.
            data.setFileAndType(file.getPath(), 2);
            pictures.add(data);
        }
        PictureDeleteActivity viewer = InfoScreensTest.start(PictureDeleteActivity.class,
                new Intent().putParcelableArrayListExtra("pictures", pictures).putExtra("index", 0));   // as the refund opens its first
        // A drag of 80% of the pager's width to the left is enough to settle on the next page.
        Phone.drag(viewer.viewPager, -viewer.viewPager.getWidth() * 0.8f, 0);   // swiped to the second
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("删除", viewer.headView.btnRight.getText().toString());
        Phone.touch(viewer.headView.btnRight, 0);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("要删除这张照片吗？", dialog.contentView.getText().toString());
        // In this dialog the negative button is the one that deletes, as the following checks on
        // the list show.
        dialog.negativeButton.performClick();
        assertEquals(1, viewer.pictureList.size());
        assertEquals("a.png", viewer.pictureList.get(0).getName());
        // Only the first picture's page is left in the pager.
        assertEquals(1, viewer.viewPager.getChildCount());   // its page gone

        Phone.touch(viewer.headView.btnLeft, 0);   // 返回
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // leftData carries the removed picture's index, here 1, for the calling screen to drop.
        assertEquals(Arrays.asList(1), shadowOf(viewer).getResultIntent().getIntegerArrayListExtra("leftData"));
    }

    /** The album's pictures: 完成(n) and 预览 over the grid; a GIF shown full size under its 保存. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void thePictureScreensButtonsAreDrawnWithTheirWords() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.gif");
        // A tiny GIF is written from the embedded bytes so the viewer has a real file to decode.
        Files.write(gif.toPath(), java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        // The album's name, id, a count and its cover path; the cover is the GIF itself.
        PhotoAlbum album = new PhotoAlbum("相机", "1", 0, gif.getPath());
        album.setBitList(new ArrayList<>(Arrays.asList(new PhotoItem(1, gif.getPath()))));
        // as the album list opens an album
        PhotoActivity photos = InfoScreensTest.start(PhotoActivity.class, new Intent().putExtra("select_photo_list", new ArrayList<PhotoItem>())
                .putExtra("aiblum_info", album).putExtra("choose_max_size", 9));
        assertEquals("预览", photos.previewButton.getText().toString());
        // Tapping 预览 with nothing chosen must not launch or close anything.
        Phone.touch(photos.previewButton, 0);   // nothing chosen: stays
        Button done = photos.headView.getBtnRight();
        assertEquals("完成(0)", done.getText().toString());
        Phone.touch(done, 0);
        // Even with zero picks, 完成 ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());

        PictureGifActivity shown = InfoScreensTest.start(PictureGifActivity.class, new Intent().putExtra("gifpath", gif.getPath()));
        android.view.View picture = shown.gifView;
        assertEquals("保存", shown.headView.getBtnRight().getText().toString());
        Phone.touch(shown.headView.getBtnRight(), 0);   // the save menu: 保存图片, then 取消
        // The menu's first child in pop_layout is its 保存图片 entry.
        android.widget.TextView save = (android.widget.TextView) ((android.view.ViewGroup) shown.popupWindow.getContentView().findViewById(R.id.pop_layout)).getChildAt(0);
        assertEquals("保存图片", save.getText().toString());
        // Registers 100 blocks total, free and available for the camera folder, so the save finds
        // room to write.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.image.StorageUtils.cameraDir, 100, 100, 100);   // the phone's free room
        Phone.touch(save, 0);   // saves to the camera folder and closes the menu
        assertEquals("图片已保存", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A successful save shows its toast and dismisses the menu.
        assertTrue(!shown.popupWindow.isShowing());
        Phone.touch(picture, 0);   // the GIF, tapped, closes it
        // A plain tap on the GIF, unlike a long press, closes the viewer.
        assertTrue(shown.isFinishing());
    }

    /** The GIF viewer writes its 返回 in the viewer's white. */
    @Test
    public void theGifViewersReturnIsWrittenInWhite() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.gif");
        Files.write(gif.toPath(), java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        PictureGifActivity shown = InfoScreensTest.start(PictureGifActivity.class, new Intent().putExtra("gifpath", gif.getPath()));
        // The return button's text colour must be white, for contrast on the viewer's background.
        assertEquals(Color.WHITE, shown.headView.getBtnLeft().getCurrentTextColor());
    }

    /** A long press on a GIF opens its save menu, and lifting the finger leaves the GIF shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aLongPressOnTheGifOpensItsSaveMenu() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.gif");
        Files.write(gif.toPath(), java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        PictureGifActivity shown = InfoScreensTest.start(PictureGifActivity.class, new Intent().putExtra("gifpath", gif.getPath()));
        int[] at = new int[2];
        shown.gifView.getLocationInWindow(at);
        // The press lands at the GIF's centre in window coordinates, and the event is sent through
        // the root so the view sees a normal touch.
        float x = at[0] + shown.gifView.getWidth() / 2f, y = at[1] + shown.gifView.getHeight() / 2f;
        android.view.View root = shown.gifView.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the looper for a second passes the long-press timeout before the finger is
        // lifted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // held
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown.popupWindow.isShowing());
        // Lifting after a long press must not count as the tap that closes the viewer.
        assertTrue(!shown.isFinishing());
    }

    /** The album: three columns of pictures that fill the screen's width; its 预览 of the chosen pictures, whose 返回 closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theAlbumsPreviewClosesOnItsReturn() throws Exception {
        ArrayList<PhotoItem> items = new ArrayList<>();
        // Four pictures fill one full row of three and start a second row.
        for (int i = 1; i <= 4; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
            Files.write(file.toPath(), InfoEndpoints.placeholder());
            items.add(new PhotoItem(i, file.getPath()));
        }
        PhotoAlbum album = new PhotoAlbum("相机", "1", 0, items.get(0).getPhotoPath());
        album.setBitList(items);
        PhotoActivity photos = InfoScreensTest.start(PhotoActivity.class, new Intent().putExtra("select_photo_list", new ArrayList<PhotoItem>())
                .putExtra("aiblum_info", album).putExtra("choose_max_size", 9));
        int[] first = new int[2], third = new int[2], fourth = new int[2];
        photos.gridView.getChildAt(0).getLocationOnScreen(first);
        photos.gridView.getChildAt(2).getLocationOnScreen(third);
        photos.gridView.getChildAt(3).getLocationOnScreen(fourth);
        // 360dp at xxhdpi is 1080 px, so the first column starts at 0 and the third ends at 1080.
        assertEquals(0, first[0]);   // three in a row, from the left edge to the right one
        assertEquals(1080, third[0] + photos.gridView.getChildAt(2).getWidth());
        assertEquals(0, fourth[0]);   // the fourth starts the next row, below the first
        // Rows are 6 px apart: the second row starts at the first row's top plus its height plus
        // 6.
        assertEquals(first[1] + photos.gridView.getChildAt(0).getHeight() + 6, fourth[1]);
        // Tapping the picture marks it chosen, so 预览 then opens the preview of one picture.
        Phone.touch(((com.zalberex.fibp.picture.PhotoGridItem) photos.gridView.getChildAt(0)).getImageView(), 0);   // chosen
        Phone.touch(photos.previewButton, 0);
        PictureActivity preview = org.robolectric.Robolectric.buildActivity(PictureActivity.class, InfoScreensTest.nextStarted()).setup().get();
        Phone.touch(preview.headView.btnLeft, 0);   // 返回
        assertTrue(preview.isFinishing());
    }

    /** The scanner reads a QR code (made by the app's QR helper) from a picture picked in the album. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannerReadsTheQrCodeOfAnAlbumPicture() throws Exception {
        // The QR helper encodes p1's product page URL; the scanner must return the same string.
        Bitmap qr = QrCodeUtils.createQrBitmap(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/h5/product/p1");
        // the code has no quiet zone and a clear ground: the share poster draws it on white
        Bitmap poster = Bitmap.createBitmap(qr.getWidth() + 40, qr.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qr, 20, 20, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved module edges are the ones drawn.
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureActivity scanner = InfoScreensTest.start(CaptureActivity.class, null);
        scanner.findViewById(R.id.capture_album).performClick();
        // The album button launches a content picker; it is answered by feeding its result back to
        // the scanner.
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Decoding the picked picture happens off the click, and the scanner finishes once it has
        // a result.
        ProductJobsTest.waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("http://127.0.0.1:18080/h5/product/p1", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    /** The details page's bridge (/web/details): the e-signature pad, the product choice, the tools pager. */
    @Test
    public void detailsPageOpensTheSignaturePadTheProductChoiceAndTheTools() throws Exception {
        DetailsBean bean = new DetailsBean("3", "安心健康保", "DETAILS_PRODUCT", "DETAILS_PRODUCT");
        bean.setUrl("http://127.0.0.1:18080/h5/product/p1");
        bean.setDetailUrl("http://127.0.0.1:18080/h5/product/p1");
        DetailsActivity page = InfoScreensTest.start(DetailsActivity.class, new Intent().putExtra("detailsBean", bean));
        CMUCommonToolsPlugin plugin = new CMUCommonToolsPlugin();
        // The page serves as the plugin's Cordova interface; no web view is passed.
        plugin.initialize(page, null);

        // callSignature with an empty JSON object must open the signature activity named below.
        plugin.execute("callSignature", new JSONArray().put("{}"), new CallbackContext("callSignature"));
        assertEquals("cn.org.bjca.anysign.core.BJCAAnySignSignatureActivity",
                InfoScreensTest.nextStarted().getComponent().getClassName());

        // ext is itself a JSON string inside the JSON string argument; its selectidArray becomes
        // the selectIds extra of the product choice.
        plugin.execute("goNative", new JSONArray().put(new JSONObject().put("page", "CMUEditProductViewController")
                .put("ext", new JSONObject().put("selectidArray", new JSONArray().put("p1")).put("roleType", 1).toString()).toString()),
                new CallbackContext("goNative"));
        Intent choice = InfoScreensTest.nextStarted();
        assertEquals(SelectHomeProductActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals(Arrays.asList("p1"), choice.getStringArrayListExtra("selectIds"));

        // ToolsViewController with no ext opens the tools pager.
        plugin.execute("goNative", new JSONArray().put(new JSONObject().put("page", "ToolsViewController").toString()),
                new CallbackContext("goNative"));
        assertEquals(InstrumentActivity.class.getName(), InfoScreensTest.nextStarted().getComponent().getClassName());
    }

    /** The share files' provider (the manifest's ShareProvider) hands a cached picture to other apps. */
    @Test
    public void shareProviderServesACachedPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share/poster.png");
        // The share subfolder must exist before the picture is written into it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), InfoEndpoints.placeholder());
        Uri uri = androidx.core.content.FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.zalberex.fibp.share.fileprovider", file);
        // The Uri's path shows the provider maps the cache directory under the root name cache.
        assertEquals("content://com.zalberex.fibp.share.fileprovider/cache/share/poster.png", uri.toString());
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver returns the whole file, byte count for byte
            // count.
            assertEquals(InfoEndpoints.placeholder().length, in.readAllBytes().length);
        }
    }
}

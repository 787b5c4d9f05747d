/*
 * Builds and launches the platform crop activity for an image URI, writing the crop result to a
 * file in the current user's image folder. Callers enter through cropFromActivity or
 * cropFromFragment, which go to compressAndCrop. That method may first re-save a rotated image
 * through BitmapUtils2, and then hands off to startCropIntent, which fills the intent, grants URI
 * access and starts it for a result with the caller's request code. Resolving the output path goes
 * through StorageUtils, which also rewrites its shared per-user folder fields for the current user
 * id. Two media-store helpers convert between content URIs and file paths for one gallery
 * provider's URIs.
 */
package app.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;

import app.search.StringUtils2;
import app.res.anim2.StringResources;
import app.ui.MessageDialog;
import app.ui.dialog.DialogUtils;

import java.io.File;
import java.util.List;

public class ImageCropper {
    /**
     * 开启裁剪界面
     * 通过外部加载图片后调用
     *
     * @param uri         uri
     * @param aspectX     x的缩放比例
     * @param aspectY     y的缩放比例
     * @param outputX     最终输出图片的宽度
     * @param outputY     最终输出图片的高度
     * @param requestCode 请求码
     * @param activity    上下文
     * @param fragment    fragment
     * @param grantUriPermission        是否加上grant_permission
     * @param picName     指定名称
     */
    public static void cropImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode, Activity activity, Fragment fragment, boolean grantUriPermission, String picName) {
        // Only delegates, so the EXIF rotation check in compressAndCrop is skipped and the URI
        // reaches the cropper unchanged.
        startCropIntent(uri, aspectX, aspectY, outputX, outputY, requestCode, activity, fragment, grantUriPermission, picName);
    }

    /**
     * Builds <user image folder>/<fileName> for the logged-in user. getUserInfo() must return a
     * bean here, because its user id is read without a null check. As a side effect, every
     * per-user folder field in StorageUtils is reset to this user and those folders are created.
     */
    public static String getUserFilePath(String fileName) {
        UserInfoBean userInfoBean = StringUtils2.getUserInfo();
        String userId = userInfoBean.getUserId();
        return StorageUtils.getUserImageDir(userId)  + File.separator + fileName;
    }

    /**
     * Same as getUserFilePath with the fixed name ClipTemp.jpg, so every crop started without a
     * picName writes over the same file.
     */
    public static String getClipTempPath(){
        UserInfoBean userInfoBean = StringUtils2.getUserInfo();
        String userId = userInfoBean.getUserId();
        return StorageUtils.getUserImageDir(userId)+ File.separator + "ClipTemp.jpg";
    }

    public static Uri getMediaUriForFile(Activity activity,  File file){
        String filePath = file.getAbsolutePath();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Maps a URI to a file path. With no scheme or the file scheme, the URI path is returned as
     * is. A content URI is queried for its DATA column. Any other scheme, an empty cursor or a
     * missing column leaves the result null.
     */
    public static String getRealPathFromUri(Activity activity,  Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Creates the output folder and picks the output file, then fills the crop extras and grants
     * URI access to each matching app. It starts the crop for a result from the activity when one
     * is given, else from the fragment. Either activity or fragment must be non-null, because the
     * other one is used without a check.
     */
    public static void startCropIntent(Uri uri, int aspectX, int aspectY, int outputX, int outputY, int requestCode, Activity activity, Fragment fragment, boolean grantUriPermission, String picName) {
        //创建目标文件夹
        File targetFile = new File(StorageUtils.imageDir);
        if (!targetFile.isDirectory()) {
            targetFile.mkdirs();
        }

        // A non-empty picName names the output file in the user image folder. Otherwise the shared
        // ClipTemp.jpg is used.
        String createFileName = !StringUtils2.isEmpty(picName) ? getUserFilePath(picName) :
                getClipTempPath();

        //创建文件
        File f = new File(createFileName);

        // The crop action is not a public platform API. Whether any app handles it is checked only
        // before the permission grants below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Activity currActivity;
        if (activity == null) {
            currActivity = fragment.getActivity();
        } else {
            currActivity = activity;
        }
        // URIs from this gallery provider are replaced with a media-store URI built from the
        // file's real path, when one is found, before they reach the cropper.
        if (uri.toString().contains("com.miui.gallery.open")) {
            String realPath = getRealPathFromUri(currActivity, uri);
            if (realPath != null) {
                uri = getMediaUriForFile(currActivity,   new File(realPath));
            }
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //开启临时权限
        if (grantUriPermission) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // aspectX , aspectY :宽高的比例
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        // outputX , outputY : 裁剪图片宽高
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        Uri cropUri = Uri.fromFile(f);
        //兼容高版本FileUriExposedException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider, so it must match the provider
            // the app declares. The file f must also lie under one of that provider's configured
            // paths, or getUriForFile throws.
            cropUri = FileProvider.getUriForFile(currActivity, currActivity.getPackageName() + ".fileprovider", f);
        }
        //裁剪结果的输出位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The intent flags above are set only when grantUriPermission is true. Here each package
        // that can handle the intent is also given read and write access to both the source URI
        // and the output URI.
        if (intent.resolveActivity(currActivity.getPackageManager()) != null) {
            List<ResolveInfo> resInfoList = currActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                currActivity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                currActivity.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * The EXIF rotation is only checked when grantUriPermission is set, and the URI path must then be a file
     * path. A rotated image goes through BitmapUtils2.saveBitmap with 960, 960 and the user image
     * folder, and cropping starts from the path reported back.
     */
    public static void compressAndCrop(Uri uri, final Handler handler, final Activity activity, final Fragment fragment, final int requestCode, final int aspectX, final int aspectY, final int outputX, final int outputY, final boolean grantUriPermission, final String picName) {
        if (grantUriPermission) {
            // Picks the activity used as the dialogs' context: the given activity first, then the
            // fragment's activity, else null.
            final Activity currActivity;
            if (activity != null) {
                currActivity = activity;
            } else {
                if (fragment != null) {
                    currActivity = fragment.getActivity();
                } else {
                    currActivity = null;
                }
            }

            final String imagePath = uri.getPath();
            int orientation = BitmapUtils2.readExifRotation(imagePath);
            // Only a positive value from readExifRotation takes the re-save path. Any other value
            // crops the original URI directly.
            if (orientation > 0) {
                // The loading dialog is shown before the save starts and is dismissed at the end
                // of the callback on both outcomes.
                Dialog progressDialog = DialogUtils.createLoadingDialogWithResId(currActivity, StringResources.common_image_compress_doing);
                progressDialog.show();
                BitmapUtils2.saveBitmap(StorageUtils.imageDir, imagePath, 960, 960, new BitmapUtils2.CompressCallback() {
                    @Override
                    public void compress(String imagePath) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        // This imagePath is the callback's saved copy and shadows the outer one.
                        // On N and later it is wrapped through the FileProvider with the
                        // application context, as startCropIntent does for its output. Earlier
                        // versions use a plain file URI.
                        if (imagePath != null && !AppUtils.isEmptyString(imagePath)) {
                            Uri cutUri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                cutUri = FileProvider.getUriForFile(CMUBaseApplication.getAppContext(), CMUBaseApplication.getAppContext().getPackageName() + ".fileprovider", new File(imagePath));
                            } else {
                                cutUri = Uri.fromFile(new File(imagePath));
                            }
                            cropImage(cutUri, aspectX, aspectY, outputX, outputY, requestCode, activity, fragment, grantUriPermission, picName);
                        } else {
                            // The error dialog is built inside a runnable posted to the handler,
                            // so it is created on that handler's thread. It hides the positive
                            // button and shows the clip_error text with a single negative button.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog messageDialog = new MessageDialog(currActivity, 1);
                                    messageDialog.setContentText(currActivity.getString(StringResources.clip_error));
                                    messageDialog.setPositiveVisible(false);
                                    messageDialog.setNegativeText("确定");
                                    messageDialog.show();
                                }
                            });
                        }
                        progressDialog.dismiss();
                    }
                });
            } else {
                startCropIntent(uri, aspectX, aspectY, outputX, outputY, requestCode, activity, fragment, grantUriPermission, picName);
            }
        } else {
            startCropIntent(uri, aspectX, aspectY, outputX, outputY, requestCode, activity, fragment, grantUriPermission, picName);
        }
    }

    /**
     * Fragment entry point. It passes the output size through and no activity, so startCropIntent
     * uses the fragment's activity for context and starts the crop from the fragment.
     */
    public static void cropFromFragment(Uri uri, final Handler handler, Fragment fragment, int requestCode, int aspectX, int aspectY, int outputX, int outputY, boolean grantUriPermission, String picName) {
        compressAndCrop(uri, handler, null, fragment, requestCode, aspectX, aspectY, outputX, outputY, grantUriPermission, picName);
    }

    /**
     * Activity entry point. It sends -1 as both output width and height, which startCropIntent
     * treats as no requested output size.
     */
    public static void cropFromActivity(Uri uri, final Handler handler, Activity activity, int requestCode, int aspectX, int aspectY, boolean grantUriPermission, String picName) {
        compressAndCrop(uri, handler, activity, null, requestCode, aspectX,
                aspectY, -1, -1, grantUriPermission, picName);
    }

}

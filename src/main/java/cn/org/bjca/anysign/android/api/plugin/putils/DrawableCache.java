/*
 * Keeps one shared cache of images read as PNG entries from a zip archive in the app's assets,
 * decoded into drawables and held by SoftReference so the garbage collector may reclaim them under
 * memory pressure. getInstance builds the single instance once and, on each call with a non-null
 * context, swaps in that context's application context, which loadDrawable uses to open the asset.
 * A cache miss scans the archive from its start for an exactly matching entry name, decodes it and
 * caches it under that name. Button backgrounds are StateListDrawables built from a normal and a
 * pressed image and cached under their own keys.
 */
package cn.org.bjca.anysign.android.api.plugin.putils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*********************************************************/
/*file desc:	该类用于管理已加载过的图片资源				      */
/********************************************************/
public class DrawableCache {

	/**
	 * Entry names inside the asset archive; loadDrawable compares them with equals, so case and
	 * any folder prefix must match exactly.
	 */
	private static final String audioBackgroundFile = "audio_background.png";
	private static final String audioRecordingFile = "audio_btn_recording.png";
	private static final String audioStopRecordingFile = "audio_btn_stoprecording.png";
	private static final String audioPlayFile = "audio_btn_play.png";
	private static final String audioStopPlayFile = "audio_btn_stopplay.png";
	private static final String audioSaveFile = "audio_btn_save.png";
	
	/**
	 * Cache keys for assembled state lists, not archive entries; having no .png suffix keeps them
	 * apart from the bitmap keys in the same map.
	 */
	private static final String cameraShootStateList = "state_list_camera_shoot";
	private static final String cameraShootFile = "camera_shoot.png";
	private static final String cameraShootPressedFile = "camera_shoot_pressed.png";
	
	private static final String cameraSwitchStateList = "state_list_camera_switch";
	private static final String cameraSwitchFile = "camera_switch.png";
	private static final String cameraSwitchPressedFile = "camera_switch_pressed.png";
	
	private static final String cameraCloseStateList = "state_list_camera_close";
	private static final String cameraCloseFile = "camera_close.png";
	private static final String cameraClosePressedFile = "camera_close_pressed.png";
	
	private static final String previewOkStateList = "state_list_preview_btn_bg_ok";
	private static final String photoOkFile = "photo_btn_ok.png";

	private static final String previewReshootStateList = "state_list_preview_btn_bg_reshoot";
	private static final String photoReshootFile = "photo_btn_reshoot.png";
	
	private static final String photoButtonBgFile = "photo_btn_bg.png";
	private static final String photoButtonBgPressedFile = "photo_btn_bg_pressed.png";
	
	/**
	 * Maps an entry name or state-list key to a soft reference; a reference whose value was
	 * collected counts as a miss and is replaced on reload.
	 */
	private HashMap<String, SoftReference<Drawable>> drawableCache = null;
	
	private static DrawableCache instance = null;
	
	private Context context = null;
	
	/**
	 * Name of the zip archive opened from assets on every cache miss.
	 */
	private final String assetFileName = "XSSP.data";
	
	/**
	 * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
	 * and the second test inside the lock stops two first callers from each building one. The very
	 * first call needs a non-null ctx, because the constructor calls getApplicationContext on it.
	 */
	public static DrawableCache getInstance(Context ctx) {
		if(instance == null) {
			synchronized (DrawableCache.class) {
				if(instance == null) {
					instance = new DrawableCache(ctx);
				}
			}
		}
		// Every later non-null ctx replaces the stored context; a null ctx keeps the previous one,
		// which is what asset loading then uses.
		if(ctx != null)
			instance.updateContext(ctx);
		
		return getCachedInstance(); 
	}
	
	//更新context
	private void updateContext(Context ctx) {
		context = ctx.getApplicationContext();
	}
	
	private static DrawableCache getCachedInstance() {
		return instance;
	}
	
	private DrawableCache(Context ctx) {
		super();
		
		// The application context is kept rather than ctx itself, so the singleton holds no
		// reference to an activity passed in.
		context = ctx.getApplicationContext();
		
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
	}
	
	//减少内存
	private void resetCache() {
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
	}
	
	//减少内存
	private void clearCache() {
		if(drawableCache != null) {
			drawableCache.clear();
		}
	}
	
	//释放缓存并清空context，谨慎操作
	private void releaseResources() {
		if(drawableCache != null) {
			drawableCache.clear();
		}
		
		context = null;
	}
	
	//从资源包中读取指定条目的数据
	private byte[] getZipEntrys(String assetCustomName,String zipEntryName) throws IOException {
		InputStream asset = context.getAssets().open(assetCustomName);
		ZipInputStream zip = new ZipInputStream(asset);
    	ZipEntry zipEnt = null;
    	byte[] buffer = new byte[1024];
    	byte[] zipContent = null;
		while ((zipEnt = zip.getNextEntry()) != null) {
    		String entryName = zipEnt.getName();
    		if(entryName.contains("../")) { //文件目录非法字符
    			throw new IOException("unSecurity ZipFile！");
    		}
    		if(entryName.equals(zipEntryName)) { //有效资源文件
				int size = 0;
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				while ((size = zip.read(buffer, 0, buffer.length)) != -1) {
	    			outputStream.write(buffer, 0, size);
	    		}
	    		outputStream.flush();
	    		zipContent = outputStream.toByteArray();
	    		break;
    		}
    	} 
		zip.close();
		return zipContent;
	}
	
	/**方法功能：根据资源名称加载图片
	 * 输入参数：@param name 图片的文件名
	 * 返回类型：@return Drawable 加载出的图片数据
	*/
	private Drawable loadDrawable(String name) {
		Drawable drawable;
		try {
			// Returns early only when the soft reference still holds its drawable; a missing key
			// or a collected value falls through to a fresh read.
			SoftReference<Drawable> dr = drawableCache.get(name);
			
			if(dr != null) {
				drawable = dr.get();
				if(drawable != null) {
					return drawable;
				}
			}
			
			InputStream asset = context.getAssets().open(assetFileName);
			ZipInputStream zip = new ZipInputStream(asset);
	    	ZipEntry zipEnt = null;
	    	byte[] buffer = new byte[1024];
	    	byte[] zipContent = null;
			// Entries are read in archive order until the match is found, so each miss costs a
			// scan up to that entry; if no entry matches, zipContent stays null.
			while ((zipEnt = zip.getNextEntry()) != null) {
	    		String entryName = zipEnt.getName();
	    		// Only entries up to and including the match are checked, since the loop breaks
	    		// there; a '../' name among them aborts the load, and the catch below turns it
	    		// into a null result.
	    		if(entryName.contains("../")) { //文件目录非法字符
	    			throw new IOException("unSecurity ZipFile！");
	    		}
	    		if(entryName.equals(name)) { //有效资源文件
					int size = 0;
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					// ZipInputStream.read returns -1 at the end of the current entry, so this
					// copies exactly the matched entry's bytes, 1024 at a time.
					while ((size = zip.read(buffer, 0, buffer.length)) != -1) {
		    			outputStream.write(buffer, 0, size);
		    		}
		    		outputStream.flush();
		    		zipContent = outputStream.toByteArray();
		    		break;
	    		}
	    	} 
			zip.close();
			// Nothing is cached for a name that is absent, so the next request for it scans the
			// archive again.
			if(zipContent == null) {
				return null;
			}
			
			Bitmap b = BitmapFactory.decodeByteArray(zipContent, 0, zipContent.length);
			// Passing the application resources lets BitmapDrawable scale for the device density.
			BitmapDrawable bd = new BitmapDrawable(context.getResources(), b);
			dr = new SoftReference<Drawable>(bd);
			
			drawableCache.put(name, dr);
			
			return bd;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取缓存中的StateListDrawable，不存在时新建并缓存
	 * 
	 * @param stateListResId
	 *            缓存中使用的名称
	 * @return 对应的StateListDrawable
	 */
	private StateListDrawable getOrCreateStateList(String stateListResId) {
		// A live cached value under this key is returned as it is, already populated; the cast
		// relies on the key only ever holding a StateListDrawable.
		SoftReference<Drawable> dr = drawableCache.get(stateListResId);
		
		StateListDrawable stateList = null;
		if(dr != null) {
			stateList = (StateListDrawable)dr.get();
			if(stateList != null) {
				return stateList;
			}
		}
		
		// The new list is empty and cached at once; the caller fills it, and the reference keeps
		// it from being rebuilt while it stays reachable.
		stateList = new StateListDrawable();
		dr = new SoftReference<Drawable>(stateList);
		drawableCache.put(stateListResId, dr);
		
		return stateList;
	}
	
	private StateListDrawable cameraShootSelector() {
		StateListDrawable stateList = getOrCreateStateList(cameraShootStateList);
		if(stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadDrawable(cameraShootFile));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadDrawable(cameraShootPressedFile));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadDrawable(cameraShootPressedFile));
			stateList.addState(StateSet.WILD_CARD,
					loadDrawable(cameraShootFile));
		}
		return stateList;
	}

	private StateListDrawable cameraSwitchSelector() {
		StateListDrawable stateList = getOrCreateStateList(cameraSwitchStateList);
		if(stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadDrawable(cameraSwitchFile));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadDrawable(cameraSwitchPressedFile));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadDrawable(cameraSwitchPressedFile));
			stateList.addState(StateSet.WILD_CARD,
					loadDrawable(cameraSwitchFile));
		}
		return stateList;
	}

	private StateListDrawable cameraCloseSelector() {
		StateListDrawable stateList = getOrCreateStateList(cameraCloseStateList);
		if(stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadDrawable(cameraCloseFile));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadDrawable(cameraClosePressedFile));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadDrawable(cameraClosePressedFile));
		}
		return stateList;
	}
	
	private StateListDrawable previewOkSelector() {
		StateListDrawable stateList = getOrCreateStateList(previewOkStateList);
		if(stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadDrawable(photoButtonBgFile));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadDrawable(photoButtonBgPressedFile));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadDrawable(photoButtonBgPressedFile));
			stateList.addState(StateSet.WILD_CARD,
					loadDrawable(photoButtonBgFile));
		}
		return stateList;
	}

	private Drawable audioBackgroundDrawable() {
		return loadDrawable(audioBackgroundFile);
	}
	
	private Drawable audioRecordingDrawable() {
		return loadDrawable(audioRecordingFile);
	}
	
	private Drawable audioStopRecordingDrawable() {
		return loadDrawable(audioStopRecordingFile);
	}
	
	private Drawable audioPlayDrawable() {
		return loadDrawable(audioPlayFile);
	}
	
	private Drawable audioStopPlayDrawable() {
		return loadDrawable(audioStopPlayFile);
	}

	private Drawable audioSaveDrawable() {
		return loadDrawable(audioSaveFile);
	}
	
	/**
	 * Bitmaps below are decoded once and then served from the cache, so callers share the same
	 * Drawable while the soft reference holds it; null means the entry was missing or unreadable.
	 */
	public final Drawable photoOkDrawable() {
		return loadDrawable(photoOkFile);
	}
	
	public final Drawable photoReshootDrawable() {
		return loadDrawable(photoReshootFile);
	}
	
	/**
	 * A freshly created list has no current drawable, so its states are added only on first use
	 * and later calls get the cached list as is. StateListDrawable picks the first matching spec,
	 * so a view that is not pressed, focused or not, shows photo_btn_bg.png and a pressed one
	 * shows photo_btn_bg_pressed.png; the wildcard entry is the fallback.
	 */
	public final StateListDrawable previewReshootSelector() {
		StateListDrawable stateList = getOrCreateStateList(previewReshootStateList);
		if(stateList.getCurrent() == null) {
			stateList.addState(new int[] { -android.R.attr.state_pressed },
					loadDrawable(photoButtonBgFile));
			stateList.addState(new int[] { android.R.attr.state_pressed },
					loadDrawable(photoButtonBgPressedFile));
			stateList.addState(new int[] { android.R.attr.state_focused },
					loadDrawable(photoButtonBgPressedFile));
			stateList.addState(StateSet.WILD_CARD,
					loadDrawable(photoButtonBgFile));
		}
		return stateList;
	}
}

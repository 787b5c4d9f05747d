/*
 * Plays spoken face-detection prompts through a static, single-stream SoundPool. init builds the
 * pool, keeps the application context, and loads the prompt clips. play throttles prompts using
 * the clip durations that getDuration reads from each raw resource's metadata and caches. All
 * state is static, so every caller shares one pool, one throttle window and one enabled flag.
 */
package f.g.a.v.b.c.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;

import com.zalberex.fibp.R;

public class SoundPlayer {
	public static SoundPlayer instance;
	public static SoundPool pool;
	public static Context context;
	public static int currentEvent;
	public static int lastSoundId;
	public static long duration;
	public static long lastPlayTime;
	public static SparseArray<Long> durationCache = new SparseArray();
	public static boolean enabled = true;

	public static void initSoundPool() {
		if (pool == null) {
			// API 21+ builds the pool with a legacy STREAM_MUSIC attribute and the older path uses
			// STREAM_SYSTEM; both allow only one stream at a time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				SoundPool.Builder builder = new SoundPool.Builder();
				builder.setMaxStreams(1);
				AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
				attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
				builder.setAudioAttributes(attrBuilder.build());
				pool = builder.build();
			} else {
				pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
			}

		}
	}

	public static long getDuration(int soundId) {
		int resId = 0;
		// Numbers 3, 10 and 11 have no case here, so they keep resId 0 and fall through to the 600
		// ms default.
		switch (soundId) {
		case 1:
			resId = R.raw.detection_forward;
			break;
		case 2:
			resId = R.raw.blink_eye;
			break;
		case 4:
			resId = R.raw.detection_blurness;
			break;
		case 5:
			resId = R.raw.detection_bright;
			break;
		case 6:
			resId = R.raw.detection_dark;
			break;
		case 7:
			resId = R.raw.detection_far;
			break;
		case 8:
			resId = R.raw.detection_near;
			break;
		case 9:
			resId = R.raw.detection_unlive;
			break;
		case 12:
			resId = R.raw.lower_head;
			break;
		case 13:
			resId = R.raw.upper_head;
			break;
		case 14:
			resId = R.raw.open_mouth;
			break;
		case 15:
			resId = R.raw.shake_head;
			break;
		case 16:
			resId = R.raw.keep_pose;
			break;
		case 17:
			resId = R.raw.time_out;
			break;
		case 18:
			resId = R.raw.gravity_illegal;
			break;
		case 19:
			resId = R.raw.nod_head;
			break;
		case 20:
			resId = R.raw.attack;
			break;
		case 21:
			resId = R.raw.local_live_failed;
		}

		long duration = 600L;
		Long cache = durationCache.get(resId);
		String debug = "value=" + cache + ", rawId=" + resId;
		// A successful read is cached by resource id. Any failure (no context before init, missing
		// metadata, or a non-numeric value throwing NumberFormatException) keeps 600 ms uncached,
		// so the lookup is retried next time.
		if (cache == null) {
			MediaMetadataRetriever retr = new MediaMetadataRetriever();

			try {
				Uri path = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + resId);
				retr.setDataSource(context, path);
				String durationStr = retr
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				duration = Long.valueOf(durationStr).longValue();
				durationCache.put(resId, Long.valueOf(duration));
			} catch (Exception e) {
				;
			} finally {
				try {
					retr.release();
				} catch (Exception e) {
					;
				}
			}
		} else {
			duration = cache.longValue();
		}

		return duration;
	}

	public static SoundPlayer init(Context appCtx) {
		if (instance == null) {
			instance = new SoundPlayer();
		}

		// Each call re-enables sound and reloads every clip; the pool itself is built only once.
		enabled = true;
		initSoundPool();
		context = appCtx.getApplicationContext();
		// The third argument of load is SoundPool's priority. The sound ID that load returns is
		// discarded, and play later passes its own number as the sound ID.
		pool.load(context, R.raw.detection_forward, 1);
		pool.load(context, R.raw.blink_eye, 2);
		pool.load(context, R.raw.detection_multi_face, 3);
		pool.load(context, R.raw.detection_blurness, 4);
		pool.load(context, R.raw.detection_bright, 5);
		pool.load(context, R.raw.detection_dark, 6);
		pool.load(context, R.raw.detection_far, 7);
		pool.load(context, R.raw.detection_near, 8);
		pool.load(context, R.raw.detection_unlive, 9);
		pool.load(context, R.raw.left_head, 10);
		pool.load(context, R.raw.right_head, 11);
		pool.load(context, R.raw.lower_head, 12);
		pool.load(context, R.raw.upper_head, 13);
		pool.load(context, R.raw.open_mouth, 14);
		pool.load(context, R.raw.shake_head, 15);
		pool.load(context, R.raw.keep_pose, 16);
		pool.load(context, R.raw.time_out, 17);
		pool.load(context, R.raw.gravity_illegal, 18);
		pool.load(context, R.raw.nod_head, 19);
		pool.load(context, R.raw.attack, 20);
		pool.load(context, R.raw.local_live_failed, 21);
		return instance;
	}

	public static void play(int resId) {
		currentEvent = resId;
		// A new sound is only started once the previous one's duration has passed; sound 17 always plays
		if (System.currentTimeMillis() - lastPlayTime > duration) {
			duration = getDuration(resId);
			lastPlayTime = System.currentTimeMillis();
			if (lastSoundId != resId && enabled && resId != 17) {
				pool.play(resId, 1.0F, 1.0F, 0, 0, 1.0F);
			}

			lastSoundId = resId;
		}

		// Sound 17 skips both the window and the repeat check, only honouring enabled. Excluding
		// it above stops it from playing twice in one call.
		if (resId == 17 && enabled) {
			pool.play(resId, 1.0F, 1.0F, 0, 0, 1.0F);
		}

	}

}

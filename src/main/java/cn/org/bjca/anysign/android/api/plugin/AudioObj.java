package cn.org.bjca.anysign.android.api.plugin;

/**
 * 录音参数封装类
 */
public class AudioObj {

	/**
	 * 3GP录音
	 */
	public static final String MEDIA_FORMAT_3GP = "3gp";

	/**
	 * MPEG4录音
	 */
	public static final String MEDIA_FORMAT_MPEG4 = "mpeg4";

	/**
	 * WAV录音(wav)
	 */
	public static final String MEDIA_FORMAT_WAV = "wav";

	/**
	 * 录音时长限制50s
	 */
	public static final int RECORD_DURATION_LIMIT = 50;

	/**
	 * 标记是否显示AnySign提供的录音界面，默认为true显示
	 */
	private boolean showAudioUI = true;

	/**
	 * 录音格式（可取3gp，mpeg4或者wav，默认为3gp）
	 */
	public String audioFormat = "3gp";

	/**
	 * 录音持续时间（最大不能超过50s,默认为10s）
	 */
	public int max_duration = 10;

	/**
	 * @return the audioFormat
	 */
	public String getAudioFormat() {
		return audioFormat;
	}

	/**
	 * @return the max_duration
	 */
	public int getMaxDuration() {
		return max_duration;
	}

	/**
	 * @return the showAudioUI
	 */
	public boolean isShowAudioUI() {
		return showAudioUI;
	}

	/**
	 * @param max_duration
	 *            the max_duration to set 录音时长需大于0且不超过50s，否则忽略
	 */
	public void setMaxDuration(int max_duration) {
		// Values outside 1..50 are ignored and the previous duration is kept. For example, 0 or 60
		// leave the default 10. Writing the public field directly skips this check.
		if (max_duration > 0 && max_duration <= RECORD_DURATION_LIMIT) {
			this.max_duration = max_duration;
		}
	}

	/**
	 * 是否显示AnySign提供的录音界面
	 * 
	 * @param showAudioUI
	 */
	public void setShowAudioUI(boolean showAudioUI) {
		this.showAudioUI = showAudioUI;
	}
}

/*
 * Exposes audio-recording and photo-capture entry points to a host app and guards each one with
 * integer status codes: 0 for success, and a distinct 3105xxxx code for each failed precondition.
 * The constructor asks ConfigManager for unsupported permissions and undeclared activities, logs
 * them, and publishes them to PermissionList and ActivityList, which the later checks consult.
 * photoInProgress and audioInProgress together keep one capture flow at a time per instance. These
 * flags are set when a flow starts and are cleared through the static clear methods or by release.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.config.ActivityList;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.config.PermissionList;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;
import cn.org.bjca.anysign.android.api.plugin.pcore.audio.AudioRecorder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCallbackHolder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraSession;

import java.util.ArrayList;

/**
 * 插件接口
 * <p>
 * 该类定义了AnySign插件所支持的功能及其调用接口。
 * </p>
 */
public final class AnySignPlugin {
	
	/**
	 * 当前插件版本号
	 */
	private final String version = "AnySignPluginV2.6.4";
	
	/**
	 * 记录当前拍照流程是否仍在进行，True为正在进行
	 */
	private boolean photoInProgress = false;
	
	/**
	 * 记录当前录音流程是否仍在进行，True为正在进行
	 */
	private boolean audioInProgress = false;
	
	/**
	 * AnySignPlugin使用的容器上下文
	 */
	private Context context;
	
	/**
	 * 标记该AnySignPlugin实例是否已经初始化
	 */
	private boolean initialized;
	
	/**
	 * AnySignPlugin权限/配置注册管理器
	 */
	private ConfigManager configManager;
	
	/**
	 * 录音器对象
	 */
	private AudioRecorder audioRecorder;
	
	/**
	 * 录音参数对象
	 */
	private AudioObj audioObj;
	
	/**
	 * 录音状态监听器
	 */
	private OnRecordStatusListener recordStatusListener;
	
	/**
	 * 获取当前版本号
	 * 
	 * @return 当前插件版本号
	 */
	public static String getVersion(){
		return "AnySignPluginV2.6.4";
	}
	
	/**
	 * 初始化AnySignPlugin实例
	 * <p>
	 * AnySignPlugin实例的创建将检查功能所需权限及Activity注册情况
	 * </p>
	 * @param  context 在AnySignPlugin中使用的容器上下文
	 */
	public AnySignPlugin(Context context){
		this.context = context;
		configManager = ConfigManager.getInstance(context);
		//清理注册包中的缓冲空间
		configManager.clearBuffer();
		//设置不存在的权限列表并打印到log中
		ArrayList<String> unsupportedList = configManager.getUnsupportedPermissions();
		// A null or empty list skips the warning table, but it is still passed on to
		// PermissionList below.
		if(unsupportedList!=null&&unsupportedList.size()!=0){
			AnySignLogger.w("--------------------------------------------------------");
			// "%-55s" left-justifies the text and pads it with spaces to 55 characters before the
			// bar, so the rows line up as a box; "| android.permission.CAMERA" is padded out to
			// column 55.
			AnySignLogger.w(String.format("%-55s|\n","| AnySign requires permissions:"));
			AnySignLogger.w(String.format("%-55s|\n","| (lack of any one of those may cause function loss)"));
			AnySignLogger.w("--------------------------------------------------------");
			String permissionsWarning = "";
			for(String element : unsupportedList){
				permissionsWarning += String.format("%-55s|\n", "| "+element);
			}
			AnySignLogger.w(permissionsWarning);
			AnySignLogger.w("--------------------------------------------------------");
		    AnySignLogger.saveLogIfDebug(permissionsWarning, true);
		}
		PermissionList.setUnsupportedList(unsupportedList);
		//设置不存在的功能所需Activity列表并打印到log中
		unsupportedList = configManager.getUndeclaredActivities();
		if(unsupportedList!=null&&unsupportedList.size()!=0){
			AnySignLogger.w("--------------------------------------------------------");
			AnySignLogger.w(String.format("%-55s|\n","| AnySign requires activities in manifest:"));
			AnySignLogger.w(String.format("%-55s|\n","| (lack of any one of those may cause function loss)"));
			AnySignLogger.w("--------------------------------------------------------");
			String activitiesWarning = "";
			for(String element : unsupportedList){
				activitiesWarning += String.format("%-55s|\n", "| "+element);
			}
			AnySignLogger.w(activitiesWarning);
			AnySignLogger.w("--------------------------------------------------------");
		    AnySignLogger.saveLogIfDebug(activitiesWarning, true); 
		}
		ActivityList.setUnsupportedList(unsupportedList);
		//设置当前实例已经初始化
		this.initialized = true;
	}
	
	/**
	 * 开始录音，录音参数封装在AudioObj对象中传入
	 * 
	 * @param c 录音参数封装
	 */
	public final int startAudioRecording(AudioObj c){
		
		//检查插件初始化状态
		if(!initialized){
			// The checks run in a fixed order and the code of the first failure is returned, so an
			// uninitialized plugin reports 31050101 even when the argument is also null.
			return 31050101;
		}
			//判断参数是否存在
			if(c==null)
			{
					return 31050301;
			}
		/*全部参数检查完毕*/
		//检查控制流程是否正在进行
		if(photoInProgress||audioInProgress){
			// If either flow is already running, a new recording is blocked, so photo and audio
			// never overlap on one instance.
			return 31050302;
		}
		//检测录音所需AnySign库权限注册情况
		if(!PermissionList.hasPermission(Manifest.permission.RECORD_AUDIO)){
			// This first checks the unsupported-permission list gathered in the constructor, then
			// checks the runtime grant at the moment of the call, and each check has its own code.
			return 31050304;
		}
		if(androidx.core.content.ContextCompat.checkSelfPermission(context,
				Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED){
			return 31050307;
		}
		//检查完成用录音参数封装类复制录音参数
		this.audioObj = c;
		//如果还未生成录音Recorder则进行初始化
		if(audioRecorder==null){
			// Obtained lazily and reused for later recordings until release sets it to null.
			audioRecorder = AudioRecorder.getInstance();
		}
		//开始录音流程
		this.audioRecorder.setListener(new AudioRecordForwarder(this));
		if(this.audioRecorder.start(context, this.audioObj)){
			// audioInProgress is set only when start succeeds, so a failed start returns 31050305
			// and leaves the plugin free for another attempt.
			this.audioInProgress = true;
			return 0;
		}else{
			return 31050305;
		}

	}	
	
	public final int stopRecording(){
		
		//检查插件初始化状态
		if(!initialized){
			return 31050101;
		}
		//检查录音流程是否正在执行
		if(!audioInProgress){
			// audioInProgress is not reset here; it goes back to false through
			// clearAudioInProgress or release.
			return 31050306;
		}
		//检查录音器
		if(this.audioRecorder==null){
			return 31050303;
		}
		//停止录音
		if(this.audioRecorder.stop(this.audioObj)){
			return 0;
		}else{
			return 31050305;
		}
		
	}
	
	/**
	 * 弹出摄像头界面进行拍照，拍照参数封装在PhotoObj对象中传入
	 * 
	 * @param p 拍照参数封装
	 */
	public final int takePhoto(PhotoObj p) {
			//检查插件初始化状态
			if(!initialized){
				return 31050101;
			}
			if(p==null)
			{
					return 31050201;
			}
			//检查控制流程是否正在进行
			if(photoInProgress||audioInProgress){
				return 31050202;
			}
			//检测context是否可用
			if(!(context instanceof Activity))
			{
				return 31050203;
			}
			//检测拍照所需AnySign库权限注册情况
			if(!PermissionList.hasPermission(Manifest.permission.CAMERA)){
				return 31050204;
			}
			//检测拍照所需AnySign库Activity注册情况
			if(!ActivityList.hasActivity(CameraActivity.class.getName())){
				return 31050205;
			}
			//全部检查完毕，启动拍照流程
					PhotoCameraCallback callback = new PhotoCameraCallback(this,
							p);
					// The callback is registered before launch, so results from the camera screen,
					// such as BitmapSaveTask's onCameraResult, reach this request's callback.
					CameraCallbackHolder.getInstance().setCallback(
							callback);
					CameraSession.getInstance(context);
					// The photo parameters are stored on the session before launch so they are
					// already in place when the camera screen starts.
					CameraSession.setPhotoObj(p);
					CameraSession.getInstance(context).launch((Activity)context);
					// Set only after launch returns; it stays true until clearPhotoInProgress or
					// release resets it.
					photoInProgress = true;
					return 0;
		
	}
	
	/**
	 * 手动清除拍照流程状态
	 * 
	 * @param keepOnProgress 当前流程状态
	 * 
	 * @return 清除后的流程状态
	 */
	public static boolean clearPhotoInProgress(AnySignPlugin o,boolean keepOnProgress){
		// Static and given the instance, so collaborators can reset the flag; because the
		// assignment's value is returned, the result is always false.
		return o.photoInProgress = false;
	}

	/**
	 * 手动清除录音流程状态
	 * 
	 * @param keepOnProgress 当前流程状态
	 * 
	 * @return 清除后的流程状态
	 */
	public static boolean clearAudioInProgress(AnySignPlugin o,boolean keepOnProgress) 
	{
		return o.audioInProgress = false;
	}
	
	public static OnRecordStatusListener getRecordStatusListener(AnySignPlugin o){
		return o.recordStatusListener;
	}
	
	public static Context getContext(AnySignPlugin o){
		return o.context;
	}
	
	/**
	 * 设置当前调用了AnySignPlugin的容器上下文
	 * @param context 容器上下文，为null时忽略
	 */
	public final void setContext(Context context){
		// A null context is ignored; otherwise the plugin and its ConfigManager are updated
		// together so that both use the same context.
		if(context!=null){
			this.context = context;
			configManager.setContext(context);
		}
	}
	
	/**
	 * 设置录音过程中的状态监听器
	 * @param recordStatusListener the recordStatusListener to set
	 */
	public final void setRecordStatusListener(OnRecordStatusListener recordStatusListener) {
		this.recordStatusListener = recordStatusListener;
	}
	
	/**
	 * 释放AnySignPlugin
	 * <p>
	 * 调用此方法取消AnySignPlugin中的各种注册信息，再次需要使用的时候需要重新初始化
	 * </p>
	 */
	public final void release(){
		// A running recording is stopped and its listener detached so the recorder no longer calls
		// back into this instance; the other fields are then reset, and startAudioRecording,
		// stopRecording and takePhoto return 31050101 until a new instance is made.
		if(this.audioInProgress&&this.audioRecorder!=null){
			this.audioRecorder.stop(this.audioObj);
			this.audioRecorder.setListener(null);
		}
		this.initialized = false;
		this.photoInProgress = false;
		this.audioInProgress = false;
		this.recordStatusListener = null;
		this.audioRecorder = null;
		this.audioObj = null;
		this.context = null;
		if(configManager!=null)
			configManager.recycle();
	}

	
}

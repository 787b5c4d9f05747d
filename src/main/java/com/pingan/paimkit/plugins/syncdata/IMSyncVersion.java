/*
 * Holds the local and server version numbers of one sync data type, together with its processing
 * status, a stop flag and the request class used to build a sync request for it. Values are loaded
 * from and written to the database through SyncVersionDao. clearValue, setStop and setSyncStatus
 * write at once, while initValue, setValue and setServerValue change only memory until save is
 * called. needRequest compares the two versions to decide whether a request is worth sending, and
 * newInstanceRequest builds that request by reflection.
 */
package com.pingan.paimkit.plugins.syncdata;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionDao;

import java.lang.reflect.InvocationTargetException;

/** 
 * 同步数据版本信息
 */
public class IMSyncVersion{

	private static final String TAG = IMSyncVersion.class.getSimpleName();
	
	/**
	 * Status codes kept in mSyncStatus; DSY_LOW_MAX is only the exclusive upper bound used by
	 * setSyncStatus, not a status.
	 */
	public static final int DSY_NONE = 0;
	public static final int DSY_HANDLE = 1;
	public static final int DSY_STOP = 2;
	public static final int DSY_ERROR = 3;
	public static final int DSY_LOW_MAX = 4;
	
	public static final String VERSION_FRIENDS = "k3";
	public static final String VERSION_THIRD_BIND = "k2";
	public static final String VERSION_USERINFO = "k1";
	public static final String VERSION_GROUP_MEMBER = "k4";
	public static final String VERSION_GROUP_LIST = "k5";
	public static final String VERSION_PUBLIC_INFO = "k6";
	public static final String VERSION_PUBLIC_ATTENTION = "k7";
	public static final String VERSION_KEY_WORD = "k8";
	public static final String VERSION_SYNC_MSG_HINT = "k9";
	public static final String VERSION_SYNC_DEFAULT_PUBLIC = "k11";
	
	private IMDataSyncType mType;//一个类型对应一个key对应一个mRequestClass
	
	/**
	 * Numeric key. getKeyStr prefixes it with "k", so key 3 gives "k3", the same string as
	 * VERSION_FRIENDS.
	 */
	private int mKey;
	
	/**客户端更新版本**/
	private long mValue;

	/**服务器更新版本**/
	private long mServerValue;
	
	/**0 未处理 1 开始处理数据，2 停止处理数据 3 设置请求服务器失败**/
	private int mSyncStatus;
	
	/**true表示停止更新数据**/
	private boolean IsStop;
	
	private Class<?> mRequestClass;
	
	private void initSyncVersion(){
		this.mValue = 0;
		this.mServerValue = 0;
		this.IsStop = true;
		this.mSyncStatus = DSY_NONE;
	}
	
	public void clearValue(){
		mValue = 0;
		save();
	}
	public IMSyncVersion(IMDataSyncType type,int key,Class<?> cls){
		this.mType = type;
		this.mKey = key;
		this.mRequestClass = cls;
		
		initSyncVersion();
	}

	/**当前的key**/
	public int getKey() {
		return mKey;
	}
	
	public String getKeyStr(){
		return "k" + mKey;
	}

	public Class<?> getRequestClass() {
		return mRequestClass;
	}

	/**服务器更新版本**/
	public long getServerValue() {
		return mServerValue;
	}

	public int getSyncStatus() {
		return mSyncStatus;
	}

	/**
	 * Resets every field before the DAO fills them in, so a value the database does not supply
	 * stays 0. The stop flag is cleared only afterwards, and from then on setValue takes effect.
	 */
	public void getSyncVersion(){
		initSyncVersion();
		SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
		dao.getSyncVersion(this);
		IsStop = false;
	}
	/**属于哪个Model**/
	public IMDataSyncType getType() {
		return mType;
	}

	/**客户端更新版本**/
	public long getValue() {
		return mValue;
	}
	
	/**初始化服务器版本和本地版本**/
	public void initValue(long serverValue,long value){
		this.mValue = value;
		this.mServerValue = serverValue;
	}
	
	public boolean isHandleData(){
		return (mSyncStatus == DSY_HANDLE?true:false);
	}
	public boolean isStop(){
		return this.IsStop;
	}
	
	/**本地版本与服务器版本是否相同，相同没必要请求**/
	public boolean needRequest(){
		PALog.d(TAG, "  syncdata type: "+mKey + "  \u5df2\u7ecf\u662f\u6700\u65b0\u6570\u636e  localVerson:"+ mValue +",   serverVersion:"+mServerValue);
		// A zero on either side means the version is unknown, so a request is made. Otherwise no
		// request is needed once local has caught up: local 5 and server 5 gives false, while
		// local 4 and server 5 gives true.
		if(mValue != 0 && mServerValue != 0 && mValue >= mServerValue){
			return false;
		}
		return true;
	}
	
	public IMSyncDataRequestBase newInstanceRequest(IMDataSyncListener listener){
		IMSyncDataRequestBase base = null;
		// The request class needs a public constructor taking (IMDataSyncListener, IMSyncVersion).
		// Any reflection failure is printed and null is returned, so callers must check the
		// result.
		synchronized(mRequestClass){
			try {
				base = (IMSyncDataRequestBase)mRequestClass.getConstructor(IMDataSyncListener.class,IMSyncVersion .class).newInstance(listener,this);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} 
		}
		
		return base;
	
	}
	
	public void save(){
		SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
		// Write failures are printed and swallowed, so the caller cannot tell whether the row was
		// stored.
		try {
			dao.updateSyncVersion(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**保存服务器返回的最新版本号**/
	public boolean setServerValue(long serverValue){
		// The server version only moves forward: an equal or lower value is ignored and returns
		// false. Nothing is persisted here.
		if(serverValue <= mServerValue){
			return false;
		}else{
			this.mServerValue = serverValue;
			return true;
		}
	}
	
	public void setStop(boolean stop){
		this.IsStop = stop;
		save();
	}
	
	public boolean setSyncStatus(int status) {
		// only the statuses DSY_NONE..DSY_ERROR are accepted
		if(status < DSY_NONE || status >= DSY_LOW_MAX){
			return false;
		}
		this.mSyncStatus = status;
		save();
		return true;
	}
	
	/**保存版本号到mValue**/
	public void setValue(long value){
		// Ignored while stopped, which covers every object that has not yet run getSyncVersion.
		if(IsStop){
			return;
		}
		this.mValue = value;
	}

	@Override
	public String toString() {
		return "version:"+mKey +" locVersion:"+mValue+" serverVersion:"+mServerValue + " status:"+mSyncStatus +" isStop:"+IsStop;
	}
	
	
}

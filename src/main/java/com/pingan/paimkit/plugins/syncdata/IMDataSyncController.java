/*
 * Coordinates syncing several kinds of account data with the server. The constructor registers one
 * IMSyncVersion per data type under a numeric key, and server version numbers are loaded into them
 * either from a versions request or from an array indexed by key minus one. Each sync pass then
 * asks every type whether it needs a request, and either starts one or reports the type to the
 * listener as already current. isSyncNetData gates every network pass, and syncLocalAll spaces
 * passes out with an interval that grows by ten seconds per pass and then wraps.
 */
package com.pingan.paimkit.plugins.syncdata;

import android.content.Context;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMAttentionPublicSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMDefaultAttentionPublicSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMFriendsSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMPublicAccountInfoSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMSynGroupAllChangeInfoRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMUserInfoSyncRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMDataSyncController implements HttpSimpleListener {
	private static final String TAG = "IMDataSyncController";
	
	/**
	 * getInstance publishes this through double-checked locking, and volatile makes the fully
	 * built instance visible to threads that skip the lock.
	 */
	public static volatile IMDataSyncController sInstance;
	
	// 记录所有数据的版本
    private Map<IMDataSyncType, IMSyncVersion> mDataSyncStatus;
    /**
     * Built from two config values; onHttpFinish compares response URLs against it to pick out
     * version replies.
     */
    private String mVersionsUrl;
    
    // 最后一次请求的时间
    private long lastTime = 0;
    // 最小设置10秒监测一次
    private static final int baseTime = 10;
    // 当前两次拉取之间的最小间隔（秒）
    private long maxTime = baseTime;
    // 请求的计数
    private int fetchCount = 1;
    
    /**
     * Set to false to stop all network syncing; every sync entry point then returns early, though
     * syncAll with an array still records the server versions before it checks.
     */
    public boolean isSyncNetData = true;
    
	private IMDataSyncController() {
		mVersionsUrl = PAConfig.getConfig("UserHost") + PAConfig.getConfig("GetVersionsURL");
		
		// The keys given here double as array indexes: a type with key k reads c_values[k - 1], so
		// friends (3) reads index 2, and any array passed in needs at least 11 slots.
		mDataSyncStatus = new HashMap<IMDataSyncType, IMSyncVersion>(10);
		dataSyncPut(IMDataSyncType.userinfo, 1, IMUserInfoSyncRequest.class);
		dataSyncPut(IMDataSyncType.friends, 3, IMFriendsSyncRequest.class);
		dataSyncPut(IMDataSyncType.publicAccountInfo, 6, IMPublicAccountInfoSyncRequest.class);
		dataSyncPut(IMDataSyncType.attentionPublicList, 7, IMAttentionPublicSyncRequest.class);
		dataSyncPut(IMDataSyncType.synGroupAllChangeInfo, 10, IMSynGroupAllChangeInfoRequest.class);
		dataSyncPut(IMDataSyncType.syncNoAttentionPublic, 11, IMDefaultAttentionPublicSyncRequest.class);
		Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
		for (IMSyncVersion v : c_values) {
			v.getSyncVersion();
		}
	}
	
	private void dataSyncPut(IMDataSyncType type, int key, Class<?> classType) {
		IMSyncVersion v = new IMSyncVersion(type, key, classType);
		mDataSyncStatus.put(v.getType(), v);
	}

	public static IMDataSyncController getInstance() {
		if (sInstance == null) {
			synchronized (IMDataSyncController.class) {
				if (sInstance == null) {
					sInstance = new IMDataSyncController();
				}
			}
		}
		return sInstance;
	}
	/**
	 * 同步所有网络数据
	 */
	public void syncNetAll(IMDataSyncListener listener) {
		PALog.d(TAG, "syncAll start...");
		// Asynchronous; the controller is the HTTP listener, and the caller's listener travels
		// with the request so processGetVersion can recover it once onHttpFinish sees the versions
		// URL.
		new SyncHttpManager().getVersions(this, null, new Object[]{listener});
	}
	
	/**
	 * Succeeds only when the response code is 200; each registered type then takes the body's
	 * value under its key string, or -1 when that key is absent. A missing body throws inside the
	 * loop, and that or any other error is caught and turns into false.
	 */
	private boolean json2Version(HttpResponse response) {
		try {
			JSONObject jsonObject = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
			if (jsonObject != null) {
				int code = jsonObject.optInt("code", 0);
				if (code == 200) {
					JSONObject bodyJson = jsonObject.optJSONObject("body");
					Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
					for (IMSyncVersion v : c_values) {
						v.setServerValue(bodyJson.optLong(v.getKeyStr(), -1));
					}
					return true;
				}
			}
			PALog.e(TAG, "syncdata processGetVersion.. get versions error...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void processGetVersion(HttpResponse response) {
		PALog.d(TAG, "syncdata processGetVersion.. response: " + response);
		try {
			// If this cast or anything after it throws, the exception is caught and no sync runs.
			IMDataSyncListener listener = (IMDataSyncListener) response.getHttpRequest().getData();
			// A failed versions fetch does not call the listener at all.
			if (json2Version(response)) {
				syncAll(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sync(IMDataSyncListener listener, IMSyncVersion imsync) {
		sync(listener, imsync, false);
	}
	
	/**
	 * 普通同步，
	 * 已经设置了版本号才会生效
	 * @param listener
	 * @param imsync
	 * @param isSync
	 */
	private void sync(IMDataSyncListener listener, IMSyncVersion imsync, boolean isSync) {
		if (!isSyncNetData) {
			return;
		}
		// 此处需要做判断，是否需要去请求 如果版本相同则不需要请求了
		if (imsync.needRequest()) {
			syncDataByType(listener, imsync, isSync);
		} else {
			// Types that need no request are reported at once with null, 0 and true.
			if (listener != null) {
				listener.onIMDataSyncResult(imsync.getType(), null, 0, true);
			}
		}
	}
	
	/**
	 * Login variant of sync: a started request is registered with IMDataSyncProgress so that its
	 * later stop advances the bar, and a type that needs nothing adds 10 to progress directly
	 * before it is reported current.
	 */
	private void syncDataRequest(IMDataSyncListener listener, IMSyncVersion imsync) {
		IMDataSyncProgress progress = IMDataSyncProgress.getInstance();
		if (imsync.needRequest()) {
			IMSyncDataRequestBase request = imsync.newInstanceRequest(listener);
			if (request != null) {
				progress.addRequest(request);
				request.startFetchDataASync();
			}
		} else {
			progress.updateProgress(imsync.getType());
			if (listener != null) {
				listener.onIMDataSyncResult(imsync.getType(), null, 0, true);
			}
		}
	}
	
	public void LoginSyncAll(IMDataSyncListener listener, long [] c_values){
        PALog.i(TAG, "syncdata  LoginSyncAll");
		// Set before the versions are fetched, so syncLocalAll measures its interval from the
		// start of login.
		lastTime = System.currentTimeMillis();
		{
		    Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
            for (IMSyncVersion v : collectionValues) {
                v.getSyncVersion();
            }
		}
		// A null array means no versions were supplied, so a versions request is made on this
		// thread; if it fails, the method returns without starting progress or notifying the
		// listener.
		if(c_values==null){
		    PALog.i(TAG, "syncdata  LoginSyncAll 没有数据，正在跟服务器同步数据");
		    { // 先走网络同步数据
		        if (!json2Version(new SyncHttpManager().getVersions(listener))) {
		            return;
		        }
		    }
        }else{
            Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
            for (IMSyncVersion v : collectionValues) {
                v.setServerValue(c_values[v.getKey()-1]);
            }
        }
		// 因为前面对比好了服务器的版本，此处需要做的是看本地的数据有没有请求了数据库
		{ // 走网络同步请求数据，无论成功失败，都会走通知，告知给UI，便于关闭动画其他的操作
		    // Checked only after the versions are stored, so turning syncing off still updates
		    // them.
		    if (!isSyncNetData) {
	            return;
	        }
	        IMDataSyncProgress progress = IMDataSyncProgress.getInstance();
	        // Resets the bar to 1 and clears earlier requests before this pass registers its own.
	        progress.startProgress();
	        
	        // 全部同步
	        Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
	        for (IMSyncVersion v : collectionValues) {
	            syncDataRequest(listener, v);
	        }
		}
	}

	/**
	 * 按传入的服务器版本号同步所有数据
	 * @param listener
	 * @param c_values 各数据类型的服务器版本号，按 key-1 索引
	 */
	public void syncAll(IMDataSyncListener listener, long [] c_values) {
		PALog.i(TAG, "syncdata  SyncAll  isSyncNetData:" + isSyncNetData);
	
		// Counts every pass, including those skipped below, which lengthens the next syncLocalAll
		// interval.
		fetchCount++;
		{
			Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
			for (IMSyncVersion v : collectionValues) {
				// Requires a non-null array; null throws here before anything else happens.
				v.setServerValue(c_values[v.getKey()-1]);
			}
		}
		if (!isSyncNetData) {
			return;
		}
		lastTime = System.currentTimeMillis();
		{
			Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
			PALog.i(TAG, "syncdata  SyncAll  c_values:" + collectionValues.size());
			for (IMSyncVersion v : collectionValues) {
				sync(listener, v);
			}
		}
	}
	/**
	 * Uses the server versions already stored, either from an earlier versions fetch or from an
	 * array.
	 */
	public void syncAll(IMDataSyncListener listener) {
		PALog.i(TAG, "syncdata  SyncAll");
		fetchCount++;
		if (!isSyncNetData) {
			return;
		}
		lastTime = System.currentTimeMillis();
		{
			Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
			for (IMSyncVersion v : collectionValues) {
				sync(listener, v);
			}
		}
	}
	
	/** 
	 * 同步 本地数据
	 */
	public void syncLocalAll(final IMDataSyncListener listener) {
		Context context = AppGlobal.getInstance().getApplicationContext(); 
		// Without a network the call returns without touching lastTime, so the next call made with
		// a network fires as soon as the interval allows.
		if (!NetworkTool.isNetworkAvailable(context)) {
			// 无连接网络
			PALog.e(TAG, "没有连接网络!");
			return;
		}
		
		final long newtime = System.currentTimeMillis(); 
		final long offTime = newtime - lastTime;
		long all = maxTime * 1000L;
		
		// The test is strictly greater than, so after clearMaxTime sets the interval to 0, any
		// later call fires provided some time has passed.
		if (offTime > all) {
			PALog.v(TAG, "时间到，拉取  old时间：" + lastTime + "  最新时间:"
					+ newtime);
			lastTime = newtime;
			// The wait in seconds is fetchCount times 10, and each syncAll pass raises fetchCount;
			// with only this path running, the waits go 10 s, 20 s and so on up to 100 s, then the
			// count passes 10, wraps to 1, and the wait falls back to 10 s.
			if (fetchCount > baseTime) {
				fetchCount = 1;
			}
			maxTime = fetchCount * baseTime;
			// 异步执行
			Runnable run = new Runnable() {
				@Override
				public void run() {
					syncAll(listener);
				}
			};
			// syncAll then runs on the shared pool, off the caller's thread.
			ThreadPools.execute(run);
		} else {
			PALog.v(TAG, "时间没有到，不用拉取  old时间：" + lastTime
					+ "  最新时间:" + newtime);
		}
	}

	/**
	 * 单独同步某一个
	 * @param listener
	 * @param imsync
	 * @param isSync
	 */
	public void syncDataByType(final IMDataSyncListener listener, final IMSyncVersion imsync, boolean isSync) {
		if (!isSyncNetData) {
			return;
		}
		// A null request from newInstanceRequest is skipped silently; isSync chooses between
		// startFetchDataSync and startFetchDataASync.
		IMSyncDataRequestBase post = imsync.newInstanceRequest(listener); 
		if (post != null) {
		    if (isSync) {
		        post.startFetchDataSync();
            }else{
                post.startFetchDataASync();
            }
		}
	}
	
	public void syncDataByTypeASync(final IMDataSyncListener listener, final IMSyncVersion imsync) {
		this.syncDataByType(listener, imsync, false);
	}
	
	public void syncDataByTypeSync(final IMDataSyncListener listener, final IMSyncVersion imsync) {
		this.syncDataByType(listener, imsync, true);
	}
	// 暂停所有的处理
	public void stopAll() {
		// Only sets every type's stop flag; the only method here that clears a flag is
		// stopClearVersion, one type at a time.
		Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
		for (IMSyncVersion v : collectionValues) {
			v.setStop(true);
		}
	}
	
	/**
	 * 是否存在处理任何事物
	 * 
	 * @return true(存在) false(不存在)
	 */
	public synchronized boolean isHandleData() {
		boolean isIt = false;
		Collection<IMSyncVersion> collectionValues = mDataSyncStatus.values();
		for (IMSyncVersion v : collectionValues) {
			// True as soon as any type's stored sync status equals 1.
			if (v.getSyncStatus() == 1) {
				isIt = true;
				break;
			}
		}
		return isIt;
	}

	/**
	 * 清除指定类型的版本数据
	 *
	 * @param type 版本类型
	 */
	public void clearSynVersionData(IMDataSyncType type) {
	    // Raises the type's stop flag around the clear, so isStopHandleData reports it stopped
	    // while the value is reset; a type not registered in the constructor gives a null lookup
	    // and a NullPointerException, as in every per-type method below.
	    startClearVersion(type);
	    mDataSyncStatus.get(type).clearValue();
	    stopClearVersion(type);
	}
	
	/**
	 * 是否正在处理数据
	 * 
	 * @param type 版本类型
	 * @return true(正在处理) false(没有处理)
	 */
	public synchronized boolean isHandleData(IMDataSyncType type) {
		return mDataSyncStatus.get(type).isHandleData();
	}

	/**
	 * 是否停止
	 * 
	 * @param type 版本类型
	 * @return true(停止) false(没有停止处理数据)
	 */
	public synchronized boolean isStopHandleData(IMDataSyncType type) {
		return mDataSyncStatus.get(type).isStop();
	}

	public synchronized int getHandleData(IMDataSyncType type) {
		return mDataSyncStatus.get(type).getSyncStatus();
	}
	
    /**
     * 开始清空版本
     * 
     * @param type 版本类型
     */
    public synchronized void startClearVersion(IMDataSyncType type) {
        PALog.v(TAG, "开始清除版本：" + type);
        mDataSyncStatus.get(type).setStop(true);
    }

    /**
     * 结束清空版本
     * 
     * @param type 版本类型
     */
    public synchronized void stopClearVersion(IMDataSyncType type) {
        PALog.v(TAG, "结束清除版本：" + type);
        mDataSyncStatus.get(type).setStop(false);
    }

    public synchronized void saveDataSyncStatus(IMDataSyncType type, int status) {
        mDataSyncStatus.get(type).setSyncStatus(status);
    }
    
    public boolean isSyncNetData() {
        return isSyncNetData;
    }

    public void setSyncNetData(boolean isSyncNetData) {
        this.isSyncNetData = isSyncNetData;
    }

    /**
     * 清空拉取间隔
     */
    public void clearMaxTime() {
        maxTime = 0;
    }
    
    @Override
	public void onHttpFinish(HttpResponse ret) {
		try {
			String url = ret.getHttpRequest().getUrl();
			PALog.v(TAG, "请求地址:" + url);
			// Only version replies are handled; responses for other URLs are logged and ignored.
			if (mVersionsUrl.equals(url)) {
				processGetVersion(ret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

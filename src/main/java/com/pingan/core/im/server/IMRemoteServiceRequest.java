/*
 * Client-side proxy that lets the app process drive the IM push service through an AIDL binder. A
 * shared instance from getInstance holds the context, the bound proxy and a lock object. init must
 * run before startService, which starts the service, binds with auto-create and asks for a
 * connection once a proxy exists. Login and send calls bind on demand and wait up to one second on
 * the lock for onServiceConnected to store the proxy and notify. The other calls just return when
 * no proxy is held. Calls back from the service arrive on mCallback and are forwarded to PAIMApi
 * or the offline message fetcher.
 */
package com.pingan.core.im.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.syncdata.IMMessageDataProcess;

import java.util.List;

public class IMRemoteServiceRequest {

    /**
     * Uses PAIMApi's simple name, so log lines from this class appear under that class's tag.
     */
    private static final String TAG = PAIMApi.class.getSimpleName();
    /**
     * Guards mRemoteService and is also the monitor for the wait in checkAndBindService and the
     * notifyAll in the connection callbacks.
     */
    private Object lockObject = new Object();
    private Context applicationContext;
    /**
     * Null until onServiceConnected sets it; set back to null on disconnect or unbind.
     * checkService treats non-null as bound.
     */
    private IRemoteServiceAidlInterface mRemoteService = null;
    private static IMRemoteServiceRequest s_instance;

    public static IMRemoteServiceRequest getInstance() {
        // The class-level lock makes concurrent first calls create one instance rather than
        // several.
        synchronized (IMRemoteServiceRequest.class) {
            if (s_instance == null)
                s_instance = new IMRemoteServiceRequest();
        }
        return s_instance;
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        this.applicationContext = context;
    }

    /**
     * 启动服务
     */
    public void startService() {
        // Guards startService only; bindService and getIMRemoteServiceIntent use
        // applicationContext without a check, so init must come first.
        if(applicationContext == null)
            throw new RuntimeException("please init IMServiceAPI.init()");

        PALog.d(TAG, "startService 启动服务！");
        // A failed start is only logged and binding is still tried; BIND_AUTO_CREATE lets the bind
        // create the service on its own.
        try {
            Intent intent = getIMRemoteServiceIntent();
            applicationContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            PALog.d(TAG, "startService 启动服务失败！");
        }

        //绑定服务
        if (bindService()) {
            // If the bind is new, the proxy is set only when onServiceConnected runs, so
            // requestConnection makes no remote call unless that has already happened.
            PALog.d(TAG, "startService 请求连接！");
            //请求连接...
            requestConnection();
        }
    }


    /**
     * 停止服务
     */
    public void stopService() {
        PALog.i(TAG, "stopService context="+applicationContext);

        if(applicationContext !=null){
            // Unbinding comes before stopService because Android keeps a service bound with
            // BIND_AUTO_CREATE alive while the binding exists.
            if(Tools.isServiceRunning(applicationContext, PAIMRemoteService.class.getPackage().getName())){
                unbindService();
                Intent intent = new Intent(applicationContext, PAIMRemoteService.class);
                applicationContext.stopService(intent);
            }
        }
        PALog.i(TAG,"PAIMRemoteService is dead");
    }

    public void unbindService() {
        PALog.d(TAG, "unbindService 解除绑定");
        synchronized (lockObject) {
            if (!checkService()) {
                PALog.d(TAG, "unbindService 服务为空！");
            } else {
            try {
                PALog.d(TAG, "stopService 停止服务,解除回调！！");
                // Unregistering first stops the service from calling into mCallback after this
                // side drops its proxy.
                mRemoteService.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "stopService 停止服务,解除回调失败");
            }catch (NullPointerException e){
                PALog.d(TAG, "unbindService 服务为空！");
            }
            }
            // Cleared whether or not unregistering succeeded, so later calls see the service as
            // unbound.
            mRemoteService = null;
        }
        // Runs outside the lock, also when no proxy exists, so a pending or dead binding is
        // released too.
        if (applicationContext != null) {
            try {
                applicationContext.unbindService(mRemoteConnection);
            } catch (IllegalArgumentException e) {
                PALog.d(TAG, "unbindService not bound");
            }
        }
    }

    /**
     * IM服务
     * @return
     */
    private Intent getIMRemoteServiceIntent() {
        // The intent names the component explicitly, pins the package and sets an action whose
        // suffix is this app's package name from getApplicationInfo.
        Intent intent = new Intent(applicationContext, PAIMRemoteService.class);
        PALog.d(TAG, "getIMRemoteServiceIntent package:"+applicationContext.getApplicationContext().getPackageName());
        intent.setPackage(applicationContext.getApplicationContext().getPackageName());
        intent.setAction("action.com.pingan.core.im.client.push.PAIMRemoteService."+applicationContext.getApplicationInfo().packageName);
        return intent;
    }

    /**
     * 绑定服务
     * @return
     */
    public boolean bindService() {
        // A held proxy counts as bound and skips a new bind. Otherwise the result is
        // Context.bindService's: true means a connection will be delivered later, not that
        // mRemoteService is set yet.
        if (checkService()) {
            return true;
        }
            PALog.d(TAG, "bindService 启动服务！");
        Intent intent = getIMRemoteServiceIntent();
        boolean bind = applicationContext.bindService(intent, mRemoteConnection, Context.BIND_AUTO_CREATE);
            PALog.d(TAG, "bindService bind:" + bind);
        return bind;
    }

    /**
     * 请求连接
     */
    public void requestConnection() {
        // Unlike the login and send calls, these never bind; with no proxy they return without a
        // remote call.
        synchronized (lockObject) {
            if (!checkService()) {
                return;
            }
            try {
                PALog.d(TAG, "requestConnection 连接请求！");
                mRemoteService.requestConnection();
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "requestConnection 连接请求调用失败！！");
            }catch (NullPointerException e){
                PALog.d(TAG, "requestConnection 服务为空！");
            }
        }
    }

    /**
     * 请求断开连接
     */
    public void requestDisconnect() {
        synchronized (lockObject) {
            if (!checkService()) {
                return;
            }
            try {
                PALog.d(TAG, "requestDisconnect 断开连接");
                mRemoteService.requestDisconnect();
            } catch (RemoteException e) {
                PALog.d(TAG, "requestDisconnect 断开连接请求调用失败！");
                e.printStackTrace();
            }catch (NullPointerException e){
                PALog.d(TAG, "requestDisconnect 服务为空！");
            }
        }
    }

    /**
     * 请求正常登录
     */
    public void requestLoginSuccess() {
        synchronized (lockObject) {
            // Called while holding lockObject, so the wait inside releases the monitor and lets
            // onServiceConnected take it and store the proxy. If it is still null after the
            // timeout, the remote call throws NullPointerException, which is caught and only
            // logged.
            checkAndBindService();
            try {
                PALog.d(TAG, "requestLoginSuccess 正常登录！！");
                mRemoteService.requestLoginSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "requestLoginSuccess 正常登录失败！！");
            }catch (NullPointerException e){
                PALog.d(TAG, "requestLoginSuccess 服务为空!");
            }
        }
    }

    /**
     * 请求持续登录
     */
    public void requestLoginAccesstoken() {
        synchronized (lockObject) {
            checkAndBindService();
            try {
                PALog.d(TAG, "requestLoginAccesstoken 持续登录！！");
                mRemoteService.requestLoginAccesstoken();
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "requestLoginAccesstoken 持续登录失败！");
            }catch (NullPointerException e){
                PALog.d(TAG, "requestLoginAccesstoken 服务为空！");
            }
        }
    }

    /**
     * 发送包
     * @param packet 数据报文
     * @return
     */
    public boolean doSend(PAPacket packet) {
        // Returns true once the binder call returns without RemoteException. It returns false when
        // no proxy appeared within the wait or the remote call failed. For example, unbound with
        // no callback within 1000 ms leads to NullPointerException and then false.
        PALog.i("AppClient", "Send To Push Service : " + packet.getPacketID());
        synchronized (lockObject) {
            checkAndBindService();
            try {
                PALog.d(TAG, "doSend 发送报文：" + packet.getPacketID());
                mRemoteService.doSend(packet);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "doSend 发送报文失败：" + packet.getPacketID());
            } catch (NullPointerException e) {
                PALog.d(TAG, "doSend 服务为空！");
            }
            return false;
        }
    }

    /**
     * 发送包(新接口)
     * @param packet 数据报文
     * @return
     */
    public boolean doSendNew(PAPacket packet) {
        // Same flow and return rules as doSend, but goes through the service's doSendNew.
        PALog.i("AppClient", "new Send To Push Service : " + packet.getPacketID());
        synchronized (lockObject) {
            checkAndBindService();
            try {
                PALog.d(TAG, "doSendNew 发送报文：" + packet.getPacketID());
                mRemoteService.doSendNew(packet);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                PALog.d(TAG, "doSendNew 发送报文失败：" + packet.getPacketID());
            } catch (NullPointerException e) {
                PALog.d(TAG, "doSendNew 服务为空！");
            }
            return false;
        }
    }

    /**
     * 是否已经连接
     * @return
     */
    public boolean isSocketConnection() {
        synchronized (lockObject) {
            if(!checkService()){
                return false;
            }
            // Stays false when the remote call throws; any other exception is also caught, so this
            // never propagates an error.
            boolean isConnect = false;
            try {
                PALog.d(TAG, "isSocketConnection 请求连接状态");
                isConnect = mRemoteService.isSocketConnection();
            } catch (RemoteException e) {
                PALog.d(TAG, "isSocketConnection 无法获取连接状态");
                e.printStackTrace();
            }catch (NullPointerException e) {
                PALog.d(TAG, "isSocketConnection 服务为空");
                e.printStackTrace();
            }catch(Exception e){
                PALog.d(TAG, "isSocketConnection 未知错误");
                e.printStackTrace();
            }
            return isConnect;
        }
    }

    /**
     * 是否已经绑定服务
     * @return
     */
    public boolean isBindService(){
        // True only when a proxy is held, not while a bind is still pending.
        return checkService();
    }

    // 未绑定时发起绑定，并最多等待1秒等待服务连接回调
    private void checkAndBindService() {
        if (checkService()) {
            return;
        }
        // The bind result is ignored. The wait then ends on notifyAll from either connection
        // callback or after 1000 ms, and nothing re-checks the proxy in a loop.
        bindService();
        try {
            // wait needs the monitor; every shown caller holds lockObject. Without it,
            // IllegalMonitorStateException is thrown at once and caught, so no waiting happens. An
            // interrupt is swallowed, which leaves the thread's interrupt status cleared.
            lockObject.wait(1000);
        } catch (InterruptedException e) {
        }catch (java.lang.IllegalMonitorStateException e){
            e.printStackTrace();
        }
    }

    /**
     * 检查服务
     * @return
     */
    private boolean checkService() {
        if (mRemoteService != null) {
            return true;
        } else {
            PALog.d(TAG, "checkService 没有服务！");
            return false;
        }
    }

    /**
     * 绑定服务
     */
    public ServiceConnection mRemoteConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            PALog.d(TAG, "onServiceConnected 绑定服务！！");
            synchronized (lockObject) {
                // Converts the binder to the AIDL proxy, then registers mCallback so the service
                // can push states and packets to this process.
                mRemoteService = IRemoteServiceAidlInterface.Stub.asInterface(service);
                try {
                    PALog.d(TAG, "onServiceConnected 注册服务！！");
                    boolean isRegister = mRemoteService.registerCallback(mCallback);
                    PALog.d(TAG, "onServiceConnected:"+isRegister);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    PALog.d(TAG, "onServiceConnected 注册失败！！");
                }catch (NullPointerException e){
                    PALog.d(TAG, "onServiceConnected 注册失败！！ 服务为空！");
                }
                // Waiters are woken even when registration failed, so they go on with whatever
                // proxy is set.
                unlockObject();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            PALog.d(TAG, "onServiceDisconnected 断开服务！！");
            synchronized (lockObject) {
                // The service process went away. Clearing the proxy and waking waiters makes
                // pending login or send calls fail fast with a logged NullPointerException instead
                // of waiting out the full second.
                mRemoteService = null;
                unlockObject();
            }
        }
    };

    /**
     * Every shown caller invokes this inside synchronized(lockObject), which notifyAll requires.
     */
    private void unlockObject() {
        try {
            lockObject.notifyAll();
        }catch (IllegalMonitorStateException e){
            e.printStackTrace();
        }
    }

    /**
     * The service calls these methods across processes; AIDL stub methods run on this process's
     * binder threads, not the main thread.
     */
    private IRemoteServiceCallback.Stub mCallback = new IRemoteServiceCallback.Stub() {

        /**
         * 回调方法：处理IM连接状态
         * @param state
         * @throws RemoteException
         */
        public void processIMConnectState(IMConnectState state) throws RemoteException {
            PALog.d(TAG, "processIMConnectState 回调方法："+ state);
            PAIMApi.getInstance().processIMConnectState(state);
        }

        /**
         * 回调方法：收到IM通知、消息、回执等
         * @param packet 数据报文
         * @throws RemoteException
         */
        public void processPacket(PAPacket packet) throws RemoteException {
            PALog.d(TAG, "processPacket 回调方法："+ packet.getPacketID());
            PAIMApi.getInstance().processPacket(packet);
        }

        /**
         * 回调方法：处理状态报文
         * @param packet
         * @throws RemoteException
         */
        public void processStatusPacket(PAPacket packet) throws RemoteException {
            PALog.d(TAG, "processStatusPacket 回调方法："+ packet);
            // The service sends a generic PAPacket; it is converted to a StatusPacket before
            // PAIMApi gets it.
            StatusPacket p = StatusPacket.changeToStatusPacket(packet);
            PAIMApi.getInstance().processStatusPacket(p);

        }

        /**
         * 回调方法：处理离线消息
         * @param packet
         * @throws RemoteException
         */
        @Override
        public void processOfflinePacket(PAPacket packet) throws RemoteException {
            PALog.d(TAG, "processOfflinePacket 回调方法："+ packet);
            PAIMApi.getInstance().processOfflinePacket(packet);
        }

        /**
         * 回调方法：通知主进程开始拉取离线消息
         */
        @Override
        public void fetchOfflinePackets() {
            PALog.e(TAG, "processPacketList,主进程接收到跨进程调用拉取离线消息的指令，开始拉取");
            // Creates a fresh offline processor on each call and fetches from the network in this
            // process, whereas processPacketList receives already-fetched packets.
            IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
        }

        /**
         * 回调方法：收到一组离线消息，通知主进程分发
         * @param packets
         * @throws RemoteException
         */
        @Override
        public void processPacketList(List<PAPacket> packets) throws RemoteException {
            PALog.e(TAG, "processPacketList,跨进程调用，分发离线消息");
            // The whole list is handed to PAIMApi in one call rather than packet by packet.
            PAIMApi.getInstance().processPacketList(packets);
        }
    };
}

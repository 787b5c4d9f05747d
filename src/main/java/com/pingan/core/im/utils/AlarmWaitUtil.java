/*
 * Blocks a caller's thread for a delay timed by an AlarmManager alarm, which can fire while the
 * device sleeps, or until the wait is woken early. init builds the single instance and registers a
 * receiver for an action tied to the app's package. The static methods delegate to that instance,
 * so they throw a NullPointerException if init has not run. A WaitObject schedules its alarm,
 * files itself in a shared map under its sequence key and waits on its own lock; the receiver or
 * notifyLock finds it, wakes it and drops it from the map. wait runs this on a background thread
 * and then hands a Message to a Handler.
 */
package com.pingan.core.im.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 延时器
 * 本质上就是通过AlarmManager设置闹钟实现时间延迟
 */
public class AlarmWaitUtil
{
    /**
     * 广播说明，当前闹铃的类型，如登录、长连接事件
     */
    public static final String INTENT_PARAM_WAIT_TYPE = "waitType";

    /**
     * 闹铃阻塞序号
     */
    public static final String INTENT_PARAM_WAIT_NUMBER = "waitNumber";

    /**
     * 等待序号，用于查找要唤醒的等待对象
     */
    public static final String INTENT_PARAM_WAIT_SEQUENCE_NUMBER = "waitSequenceNumber";

    /**
     * Socket创建等待
     */
    public static final String WAIT_TYPE_SOCKET_CREATE = "socket_create";

    /**
     * 身份验证等待
     */
    public static final String WAIT_TYPE_TOKEN = "request_token";

    /**
     * Socket登录等待
     */
    public static final String WAIT_TYPE_LOGIN_SESSION = "socket_loginSession";

    /**
     * ping发包等待
     */
    public static final String WAIT_TYPE_PING_SEND = "ping_send";

    /**
     * ping包收包等待
     */
    public static final String WAIT_TYPE_PING_NEXT = "ping_next";

    private Context mContext;

    /**
     * Waits currently blocked, keyed by sequence key. Entries are added just before blocking and
     * removed on wake-up. The receiver reads the map on the main thread while wait threads write
     * it, hence a concurrent map.
     */
    private ConcurrentHashMap<String, WaitObject> mLockedMap = new ConcurrentHashMap<String, WaitObject>();

    /**
     * Single broadcast action used by every alarm intent and by the receiver's filter; the
     * constructor appends the package name, so the action is specific to this app.
     */
    private final String ACTION_ALARM_WAIT;

    /**
     * 闹铃逻辑处理的广播接受器
     */
    private AlarmWaitReceiver mAlarmWaitReceiver;

    private static AlarmWaitUtil mInstance;

    /**
     * Counter shared by all WaitObjects. Each constructor increments it under a lock on this
     * instance, so the first wait gets 1, the next 2, and sequence keys stay distinct.
     */
    private int number = 0;

    /**
     * Holds only the thread most recently started by waitAlarm; shutDown interrupts just that one.
     */
    private Thread thread;

    private AlarmWaitUtil(Context context)
    {
        mContext = context;

        mAlarmWaitReceiver = new AlarmWaitReceiver();

        IntentFilter filter = new IntentFilter();

        ACTION_ALARM_WAIT = "action.com.pingan.core.alarm." + context.getApplicationInfo().packageName;
        filter.addAction(ACTION_ALARM_WAIT);

        // Alarms reach a wait only while this receiver stays registered; after shutDown
        // unregisters it, a late alarm finds no receiver.
        context.registerReceiver(mAlarmWaitReceiver, filter);
    }

    private WaitObject getWaitObject(String lockKey)
    {
        return mLockedMap.get(lockKey);
    }

    public static void init(Context context)
    {
        // Only the first call with a non-null context builds the instance; later calls keep the
        // existing one.
        if (context != null && mInstance == null)
        {
            mInstance = new AlarmWaitUtil(context);
        }
    }

    private void putWaitObject(String key, WaitObject obj)
    {
        mLockedMap.put(key, obj);
    }

    private void removeWaitObject(String lockKey)
    {
        mLockedMap.remove(lockKey);
    }

    /**
     * Returns a fresh WaitObject that has not started waiting; the caller blocks with waitLock,
     * and another thread may end the wait early with notifyLock.
     */
    public static WaitObject requestWait(String waitType)
    {
        return mInstance.requestWaitAlarm(waitType);
    }

    /**
     * Always returns a new WaitObject. Waits are kept by type and number, so waits of the same
     * type stand side by side.
     */
    private WaitObject requestWaitAlarm(String waitType)
    {
        return new WaitObject(waitType);
    }

    private void shutDown()
    {
        mContext.unregisterReceiver(mAlarmWaitReceiver);

        // notifyLock() wakes each blocked wait, cancels its pending alarm and removes its entry;
        // removing entries during this loop is allowed by the concurrent map's iterator.
        if (mLockedMap != null && !mLockedMap.isEmpty())
        {
            Collection<WaitObject> lockObject = mLockedMap.values();

            for (WaitObject wait : lockObject)
            {
                wait.notifyLock();
            }
        }
        // Interrupting the latest wait thread makes its waitLock end through InterruptedException,
        // after which that thread still sends its message.
        if (thread != null)
        {
            if (mLockedMap != null) mLockedMap.clear();
            thread.interrupt();
        }
    }

    public static void shutdownAll()
    {
        mInstance.shutDown();
    }

    public static void wait(String waitType, long time, Handler backHandler, Message msg)
    {
        mInstance.waitAlarm(waitType, time, backHandler, msg);
    }

    /**
     * Each call gets its own WaitObject, so concurrent waits of one type never share a lock. The
     * message is sent however the wait ends: alarm, shutDown or interrupt.
     */
    private void waitAlarm(final String waitType, final long time, final Handler handler, final Message msg)
    {
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                requestWaitAlarm(waitType).waitLock(time);

                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * 等待对象
     * 每个等待对象都有一个等待类型，内部唯一标识一个等待对象
     * 可通过wait方式设置等待时间，通过AlarmManger实现等待
     */
    public class WaitObject
    {
        /**
         * Taken from the shared counter at creation. waitLock later increments it to get the
         * PendingIntent request code, so the code is one above the number placed in the extras;
         * for example, wait 3 puts 3 in the intent and uses request code 4.
         */
        private int mWaitNumber;

        /**
         * Built once at creation, e.g. "ping_send_3", so later increments of mWaitNumber do not
         * change the map key.
         */
        private String mSequenceNumber;

        private String mWaitType;

        private Object mLockObject;

        /**
         * Alarm of the pending wait; cleared on wake-up so that a later notifyLock does not cancel
         * it again.
         */
        private PendingIntent mPendingIntent;

        private long mDelayed;

        /** Set by notifyLock; a wait woken before waitLock runs does not wait at all. */
        private boolean mNotified;

        public WaitObject(String waitType)
        {
            mWaitType = waitType;
            mLockObject = new Object();

            // Constructors may run on several threads at once, so the increment is guarded by the
            // outer instance's monitor.
            synchronized (AlarmWaitUtil.this)
            {
                mWaitNumber = ++number;
            }
            mSequenceNumber = waitType + "_" + mWaitNumber;
        }

        /**
         * The map key is the wait type plus the number given at creation, so overlapping waits of
         * the same type keep separate entries.
         */
        private String getSequenceNumber()
        {
            return mSequenceNumber;
        }

        /**
         * Runs under the lock that waitLock holds from its mNotified check until wait() releases
         * it, so a wake-up cannot slip in between scheduling the alarm and blocking.
         * Alarm-triggered wakes skip the cancel because that alarm has already fired.
         */
        private void notifyLock(boolean isFromReceiver)
        {
            synchronized (mLockObject)
            {
                mNotified = true;
                mLockObject.notify();

                removeWaitObject(getSequenceNumber());

                if (!isFromReceiver && mPendingIntent != null)
                {
                    // 非闹钟触发的唤醒，需取消尚未触发的闹钟
                    AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

                    alarm.cancel(mPendingIntent);
                }
                mPendingIntent = null;
            }
        }

        /**
         * 阻塞等待
         */
        public void waitLock(long delayed)
        {
            try
            {
                synchronized (mLockObject)
                {
                    if (mNotified)
                    {
                        return;
                    }
                    mDelayed = delayed;

                    Intent intent = new Intent(AlarmWaitUtil.this.ACTION_ALARM_WAIT);
                    intent.putExtra(AlarmWaitUtil.INTENT_PARAM_WAIT_TYPE, mWaitType);
                    intent.putExtra(AlarmWaitUtil.INTENT_PARAM_WAIT_NUMBER, mWaitNumber);
                    intent.putExtra(AlarmWaitUtil.INTENT_PARAM_WAIT_SEQUENCE_NUMBER, getSequenceNumber());

                    // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take on this
                    // intent's extras.
                    mPendingIntent = PendingIntent.getBroadcast(mContext, ++mWaitNumber, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    AlarmManager alarm = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
                    alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayed,
                            mPendingIntent);

                    // Filed only once the alarm is set, so the receiver and shutDown can find this
                    // object for as long as it waits.
                    putWaitObject(getSequenceNumber(), this);

                    // wait() releases mLockObject so notifyLock can take it; it returns after a
                    // notify or throws on interrupt.
                    mLockObject.wait();
                }
            }
            catch (InterruptedException e)
            {
                // An interrupted wait returns normally after printing the trace, so callers see it
                // like a completed one.
                e.printStackTrace();
            }
        }

        public void notifyLock()
        {
            notifyLock(false);
        }
    }

    /**
     * 闹铃接收器
     */
    public class AlarmWaitReceiver extends BroadcastReceiver
    {
        private AlarmWaitReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // These extras mirror what waitLock put in the intent. Type and number serve only the
            // log line below, and number reads as 0 if absent.
            String type = intent.getStringExtra(INTENT_PARAM_WAIT_TYPE);
            String sequenceNumber = intent.getStringExtra(INTENT_PARAM_WAIT_SEQUENCE_NUMBER);
            int number = intent.getIntExtra(INTENT_PARAM_WAIT_NUMBER, 0);

            // Looked up by sequence number; null means that wait was already woken or cleared.
            WaitObject wait = getWaitObject(sequenceNumber);

            if (wait != null)
            {
                // true skips the cancel, since this alarm has already fired.
                wait.notifyLock(true);
            }
            else
            {
                DemoLog.v("wait_alarm", "等待类型：" + type + "  等待序号：" + number + "  闹钟无法找到想要唤醒的对象？");
            }
        }
    }
}

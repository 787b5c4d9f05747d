/*
 * Samples the app's proportional set size every five seconds on the main looper and keeps three
 * capped histories: the five highest samples, samples whose whole-MB change since the previous
 * tick exceeds 10 MB either way, and samples taken when growth above 5 MB keeps repeating past a
 * doubling count. Memory is measured as total PSS above a baseline read in the constructor, and
 * usage percent divides that by largeMemoryClass minus the same baseline. startMemoryMonitor seeds
 * the threshold list and posts the first START message; each handled tick updates the histories,
 * fires MemoryMonitorCB callbacks and posts the next. stopMemoryMonitor passes the histories as
 * grouped text rows to OcftLogHttpUtil, cancels pending ticks and clears the lists. Each method
 * first asks PatchProxy and returns early when its result reports isSupported.
 */
package com.telravo.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.text.format.Formatter;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.bean.MemoryUsageBean;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.DeviceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MemoryMonitor {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method index; when the returned
     * result has isSupported set, the method skips its own body and, if it returns a value,
     * returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //内存占用率阈值
    public final double UPLOAD_THRESHOLD = 0.7;
    /**
     * Caps the threshold and continuous-growth lists; because entries are added while size <= 50
     * and the oldest is dropped after that, each list settles at 51 entries.
     */
    private final int MAX_SIZE = 50;
    /**
     * Message.what value for the sampling tick, matched in DelayMsgHandler.handleMessage.
     */
    public final int START = 1011;
    //记录最高内存的个数
    private final int TOP_MEMORY_SIZE = 5;
    //内存连续增长阈值
    private final double CONTINUE_ICE_THRESHOLD = 5d;
    //内存单次增长阈值
    private final int UNDULATE_THRESHOLD = 10;
    /**
     * Used for the ActivityManager queries and Formatter output; with a null context
     * getRunTimeMemoryPercent returns 0.001 straight away.
     */
    private final Context mContext;

    //初始内存值
    private long initMemory;
    //超过阈值的内存记录
    private final List<MemoryUsageBean> thresholdMemoryList = Collections.synchronizedList(new LinkedList<MemoryUsageBean>());
    //连续增长的内存记录（每超过基础连续增长计数，记录当前内存）
    private final List<MemoryUsageBean> continueIncMemoryList = Collections.synchronizedList(new LinkedList<MemoryUsageBean>());
    //最高内存的记录
    private final List<MemoryUsageBean> topMemoryList = Collections.synchronizedList(new LinkedList<MemoryUsageBean>());

    /**
     * Optional listener; every callback site checks it for null, so the monitor also runs without
     * one.
     */
    private MemoryMonitorCB memoryMonitorCB;
    private DelayMsgHandler delayMsgHandler;
    /**
     * Runtime memory (bytes above initMemory) seen at the previous tick; it starts at 0, so the
     * first tick's delta is the whole current runtime memory.
     */
    private long mLastMemory;

    /**
     * Number of consecutive ticks whose whole-MB growth exceeded 5; any other tick resets it to 0.
     */
    private int continueIncCount;
    /**
     * Count that continueIncCount must exceed before a growth sample is recorded; it starts at 10,
     * doubles after each record and drops to 3 on any non-growth tick. From a reset, records
     * happen at counts 4, 7 and 13 as the base moves 3, 6, 12, 24.
     */
    private int CONTINUE_COUNT_BASE = 10;

    public MemoryMonitor(Context mContext) {
        super();
        this.mContext = mContext;

        if (delayMsgHandler == null) {
            // Bound to the main looper, so ticks, their list updates and the callbacks they fire
            // run on the main thread.
            delayMsgHandler = new DelayMsgHandler(Looper.getMainLooper());
        }
        DrLogger.i("COMMON", "内存监控 初始化");
        // Baseline total PSS in bytes; runtime memory and the allocation are both measured
        // relative to it. mContext must already be set because getAppMemoryInfo formats its log
        // with it.
        initMemory = getAppMemoryInfo(mContext);
        mLastMemory = 0L;
    }

    public void setMemoryMonitorCB(MemoryMonitor.MemoryMonitorCB memoryMonitorCB) {
        this.memoryMonitorCB = memoryMonitorCB;
    }

    /**
     * 启动内存监控
     */
    public void startMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 870,new Class[0],void.class).isSupported) {
            return;
        }
        if (delayMsgHandler == null) {
            return;
        }
        // The handler treats an empty thresholdMemoryList as not started, so the first call seeds
        // it with a snapshot; that seed is also uploaded later if its stored percent passes 0.7.
        if (thresholdMemoryList.size() < 1) {
            MemoryUsageBean memoryUsageBean = createMemoryBeanLog();
            if (memoryUsageBean != null) {
                thresholdMemoryList.add(memoryUsageBean);
            }
        }

		android.os.Message message = android.os.Message.obtain();
		message.what = START;
		// One tick fires after 5000 ms and each handled tick calls back here, so sampling repeats
		// about every five seconds; each further call starts another self-repeating chain.
		delayMsgHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * 停止内存监控
     */
    public void stopMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871,new Class[0],void.class).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "内存监控 停止");
        // Upload runs before the lists are cleared, since it reads all three of them.
        uploadMemoryLog();
        if (delayMsgHandler != null) {
            // Drops pending START messages so the tick chain ends; mLastMemory, continueIncCount
            // and CONTINUE_COUNT_BASE keep their values, so a restart's first delta is measured
            // from the last sample before stop.
            delayMsgHandler.removeCallbacksAndMessages(null);
        }

        thresholdMemoryList.clear();
        continueIncMemoryList.clear();
        topMemoryList.clear();
    }

    /**
     * 记录连续增长的内存
     *
     * @param memoryValue 内存的增减值（MB）
     */
    private void recordContinueIceMemory(double memoryValue, MemoryUsageBean memoryUsageBean) {
        if (PatchProxy.proxy(new Object[]{new Double(memoryValue),memoryUsageBean},this,changeQuickRedirect,false,872,new Class[]{Double.TYPE,MemoryUsageBean.class},void.class).isSupported) {
            return;
        }
        // Strictly above 5 MB; since the handler truncates the delta to whole MB, a 5.9 MB rise
        // counts as 5 and resets the streak.
        if (memoryValue > CONTINUE_ICE_THRESHOLD) {
            continueIncCount++;
            if (continueIncCount > CONTINUE_COUNT_BASE) {
                // A null bean means recordTopMemory did not record this tick, so a fresh snapshot
                // is taken.
                if (memoryUsageBean == null) {
                    memoryUsageBean = createMemoryBeanLog();
                }

                if (continueIncMemoryList.size() <= MAX_SIZE) {
                    continueIncMemoryList.add(memoryUsageBean);
                } else {
                    continueIncMemoryList.remove(0);
                    continueIncMemoryList.add(memoryUsageBean);
                }

                if (memoryMonitorCB != null) {
                    // The count is stored only when a listener is present; the bean may be the
                    // same object held in topMemoryList, so the count then also appears in that
                    // list's uploaded row.
                    memoryUsageBean.setContinueIncCount(continueIncCount);
                    memoryMonitorCB.continueIncMemory(memoryUsageBean);
                }

                CONTINUE_COUNT_BASE = CONTINUE_COUNT_BASE * 2;
            }
        } else {
            continueIncCount = 0;
            CONTINUE_COUNT_BASE = 3;
        }
    }

    /**
     * 记录最高内存的信息
     */
    private MemoryUsageBean recordTopMemory(long currentMemory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(currentMemory)},this,changeQuickRedirect,false,874,new Class[]{Long.TYPE},MemoryUsageBean.class);
        if (proxyResult.isSupported) {
            return (MemoryUsageBean) proxyResult.result;
        }
        MemoryUsageBean currentMemoryBean = null;
        // Fill phase: each of the first five calls records a new snapshot and returns it.
        // createMemoryBeanLog samples memory again instead of using currentMemory.
        if (topMemoryList.size() < TOP_MEMORY_SIZE) {
            MemoryUsageBean memoryUsageBean = createMemoryBeanLog();
            topMemoryList.add(memoryUsageBean);
            if (memoryMonitorCB != null) {
                memoryMonitorCB.topMemoryUpdate(memoryUsageBean);
            }
            if (topMemoryList.size() == TOP_MEMORY_SIZE) {
                // Sorted by MemoryUsageBean's natural order once full; the replacement branch
                // compares only against the entry at index 0.
                Collections.sort(topMemoryList);
            }
            currentMemoryBean = memoryUsageBean;
        } else {
            MemoryUsageBean firstNode = topMemoryList.get(0);
            // Replaces index 0 only when the new value is strictly larger; a null return tells
            // callers nothing was recorded this tick.
            if (firstNode.getMemoryUsage() < currentMemory) {
                topMemoryList.remove(0);

                // Built from the passed sample rather than createMemoryBeanLog, so the stored
                // usage is exactly the value that was compared.
                MemoryUsageBean memoryUsageBean = new MemoryUsageBean();
                memoryUsageBean.setMemoryUsage(currentMemory);
                double usagePercent = getRunTimeMemoryPercent(currentMemory);
                memoryUsageBean.setUsagePercent(usagePercent);
                memoryUsageBean.setUsageTime(DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis())));

                topMemoryList.add(memoryUsageBean);
                if (memoryMonitorCB != null) {
                    memoryMonitorCB.topMemoryUpdate(memoryUsageBean);
                }
                Collections.sort(topMemoryList);
                currentMemoryBean = memoryUsageBean;
            } else {
                currentMemoryBean = null;
            }
        }
        return currentMemoryBean;
    }

    /**
     * 记录内存抖动情况
     * <p>
     * 记录单次内存涨跌超过10M的情况
     * </p>
     *
     * @param memoryValue 内存的增减值（MB）
     */
    private void recordUndulateMemory(double memoryValue, MemoryUsageBean memoryUsageBean) {
        if (PatchProxy.proxy(new Object[]{new Double(memoryValue),memoryUsageBean},this,changeQuickRedirect,false,873,new Class[]{Double.TYPE,MemoryUsageBean.class},void.class).isSupported) {
            return;
        }
        // Both directions count; the delta is in whole MB, so a change of exactly 10 MB, or up to
        // 10.99 MB before truncation, is not recorded, while 11 MB up or down is.
        if (memoryValue > UNDULATE_THRESHOLD
                || memoryValue < -UNDULATE_THRESHOLD) {
            if (memoryUsageBean == null) {
                memoryUsageBean = createMemoryBeanLog();
            }
            //记录内存超过阈值占用率的记录
            if (thresholdMemoryList.size() <= MAX_SIZE) {
                thresholdMemoryList.add(memoryUsageBean);
            } else {
                thresholdMemoryList.remove(0);
                thresholdMemoryList.add(memoryUsageBean);
            }

            if (memoryMonitorCB != null) {
                // The direction flag is set only when a listener is present.
                memoryUsageBean.setIncORDec(memoryValue > 0);
                memoryMonitorCB.overThresholdValue(memoryUsageBean);
            }
        }
    }

    /**
     * 获取内存使用占比（相对于可分配的最大内存）
     */
    public double getRunTimeMemoryPercent(long... usedMemorys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{usedMemorys},this,changeQuickRedirect,false,885,new Class[]{long[].class},Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        if (mContext == null) {
            return 0.001;
        }
        BigDecimal divideResult = new BigDecimal(0.001);

        // Allowance in whole MB; the long division truncates before the value becomes a double.
        double maxMemory = getAppMemoryAllocation(mContext) / (1024L * 1024);

        long usedMemory = 0L;
        // With no argument a fresh runtime sample is used; otherwise only the first element is
        // read, as bytes, and further elements are ignored.
        if (usedMemorys.length == 0) {
            usedMemory = getAppRuntimeMemory();
            usedMemory = usedMemory / (1024L * 1024);
        } else {
            usedMemory = usedMemorys[0];
            usedMemory = usedMemory / (1024L * 1024);
        }

        // Returns 0.001 when the allowance is under 1 MB; usage above it gives more than 1. For example, a
        // largeMemoryClass of 512 and an initMemory of 100 MB give an allowance of 412 MB, and 300
        // MB used gives 0.728.
        if (maxMemory < 1) {
            return divideResult.doubleValue();
        }

        // Both operands are measured above initMemory; the quotient is rounded half-up to three
        // decimals.
        divideResult = new BigDecimal(usedMemory / maxMemory);
        divideResult = divideResult.setScale(3, BigDecimal.ROUND_HALF_UP);
        return divideResult.doubleValue();
    }

    /**
     * 内存变化回调
     */
    public interface MemoryMonitorCB {
        /**
         * 监控到内存超过阈值值
         */
        void overThresholdValue(MemoryUsageBean memoryUsageBean);

        /**
         * 监控到内存使用占比超过总阈值
         */
        void overTotalThresholdUsagePercent(MemoryUsageBean memoryUsageBean);

        /**
         * 连续内存增加超过阈值
         */
        void continueIncMemory(MemoryUsageBean memoryUsageBean);

        /**
         * 最高内存更新
         */
        void topMemoryUpdate(MemoryUsageBean memoryUsageBean);
    }

    /**
     * Inner, non-static handler, so it reads and updates the monitor's lists and mLastMemory
     * directly.
     */
    public class DelayMsgHandler extends android.os.Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DelayMsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message message) {
            if (PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,890,new Class[]{android.os.Message.class},void.class).isSupported) {
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                case START:
                    // An empty threshold list means no seed exists yet; startMemoryMonitor seeds
                    // it and posts a new tick instead of sampling now.
                    if (thresholdMemoryList.size() < 1) {
                        startMemoryMonitor();
                        return;
                    }
                    long lastMemory = mLastMemory;
                    long currentMemory = getAppRuntimeMemory();
                    mLastMemory = currentMemory;
                    // Long division truncates the change to whole MB before it becomes a double:
                    // going from 20 MB to 31.8 MB gives 11, which passes both the 10 MB swing
                    // check and the 5 MB growth check.
                    double currentMemoryValue = (currentMemory - lastMemory) / 1024L / 1024L;
                    // Runs first so its recorded bean, if any, is reused by the next two steps and
                    // the percent callback, keeping one snapshot object per tick.
                    MemoryUsageBean memoryUsageBean = recordTopMemory(currentMemory);
                    recordUndulateMemory(currentMemoryValue, memoryUsageBean);
                    recordContinueIceMemory(currentMemoryValue, memoryUsageBean);
                    // Takes its own memory sample for the percent, separate from currentMemory.
                    double percentTotal = getRunTimeMemoryPercent();
                    // The callback fires on every tick while usage stays above 0.7, not only on
                    // crossing it.
                    if (percentTotal > 0.7) {
                        if (memoryMonitorCB != null) {
                            if (memoryUsageBean == null) {
                                memoryUsageBean = createMemoryBeanLog();
                            }
                            memoryMonitorCB.overTotalThresholdUsagePercent(memoryUsageBean);
                        }
                    }
                    // Schedules the next tick; the fall-through into default only reaches break.
                    startMemoryMonitor();
                default:
                    break;
            }
        }
    }

    /**
     * 记录当前内存信息（值和使用率）
     */
    private MemoryUsageBean createMemoryBeanLog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,879,new Class[0],MemoryUsageBean.class);
        if (proxyResult.isSupported) {
            return (MemoryUsageBean) proxyResult.result;
        }
        // Usage is runtime memory in bytes above the baseline, and getRunTimeMemoryPercent takes
        // its own second sample, so the two fields can differ slightly.
        MemoryUsageBean memoryUsageBean = new MemoryUsageBean();
        long usedMemory = getAppRuntimeMemory();
        memoryUsageBean.setMemoryUsage(usedMemory);
        double usagePercent = getRunTimeMemoryPercent();
        memoryUsageBean.setUsagePercent(usagePercent);
        memoryUsageBean.setUsageTime(DeviceUtil.getAbsoluteTime(Long.toString(System.currentTimeMillis())));
        return memoryUsageBean;
    }

    /**
     * 上传内存监控日志
     */
    private void uploadMemoryLog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,875,new Class[0],void.class).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "内存监控 上传");
        // The baseline total PSS is logged first, formatted by Formatter.formatFileSize.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类",
                "内存使用量监控",
                "初始内存值", Formatter.formatFileSize(mContext, initMemory));

        // All top entries go in a single row, each ended by ';'.
        if (topMemoryList != null && topMemoryList.size() > 0) {
            StringBuilder currentLog = new StringBuilder();
            for (MemoryUsageBean memoryUsageBean : topMemoryList) {
                createMaxMemoryLog(memoryUsageBean, currentLog);
            }
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类",
                    "内存使用量监控",
                    "top内存使用情况", currentLog.toString());
        }

        createMemoryOverThresholdLog();
        createContinueIncLog();
    }

    /**
     * 最大内存记录日志串
     */
    private void createMaxMemoryLog(MemoryUsageBean memoryUsageBean, StringBuilder currentLogs) {
        if (PatchProxy.proxy(new Object[]{memoryUsageBean,currentLogs},this,changeQuickRedirect,false,876,new Class[]{MemoryUsageBean.class,StringBuilder.class},void.class).isSupported) {
            return;
        }
        // -99 marks an unset chapter or command index and such fields are left out; a bean with
        // both unset and no streak count yields only size, percent and time joined by '-' and
        // ended by ';'.
        if (memoryUsageBean.getChapterIndex() != -99) {
            currentLogs.append(memoryUsageBean.getChapterIndex() + "-");
        }
        if (memoryUsageBean.getCmdIndex() != -99) {
            currentLogs.append(memoryUsageBean.getCmdIndex() + "-");
        }
        currentLogs.append(Formatter.formatFileSize(mContext, memoryUsageBean.getMemoryUsage()) + "-");
        currentLogs.append(memoryUsageBean.getUsagePercent() + "-");
        if (memoryUsageBean.getContinueIncCount() > 0) {
            currentLogs.append(memoryUsageBean.getContinueIncCount() + "-");
        }
        currentLogs.append(memoryUsageBean.getUsageTime());
        currentLogs.append(";");
    }

    /**
     * 创建内存应用使用内存是否超过系统分配最大内存
     */
    private void createMemoryOverThresholdLog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,877,new Class[0],void.class).isSupported) {
            return;
        }
        StringBuilder currentLogs = null;
        int position = 0;

        List<StringBuilder> stringBuilders = new ArrayList<>();
        for (MemoryUsageBean memoryUsage : thresholdMemoryList) {
            // Only entries whose byte usage is below the allowance and whose stored percent
            // exceeds 0.7 are written; the allowance is recomputed for each entry.
            long memoryAllocation = getAppMemoryAllocation(mContext);
            if (memoryAllocation > memoryUsage.getMemoryUsage()) {
                double usagePercent = memoryUsage.getUsagePercent();
                if (usagePercent > 0.7) {
                    // Starts a new row every five qualifying entries, so 12 matches give rows of
                    // 5, 5 and 2, each sent as its own log item.
                    if (position % 5 == 0) {
                        currentLogs = new StringBuilder();
                        stringBuilders.add(currentLogs);
                    }
                    position++;
                    if (memoryUsage.getChapterIndex() != -99) {
                        currentLogs.append(memoryUsage.getChapterIndex());
                        currentLogs.append("-");
                    }

                    if (memoryUsage.getCmdIndex() != -99) {
                        currentLogs.append(memoryUsage.getCmdIndex());
                        currentLogs.append("-");
                    }
                    currentLogs.append(Formatter.formatFileSize(mContext, memoryUsage.getMemoryUsage()));
                    currentLogs.append("-");
                    currentLogs.append(usagePercent);
                    currentLogs.append("-");
                    currentLogs.append(memoryUsage.getUsageTime());
                    currentLogs.append(";");
                }
            }
        }

        for (StringBuilder builder : stringBuilders) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类",
                    "内存使用量监控",
                    "内存使用超过阈值项", builder.toString());
        }
    }

    /**
     * 创建内存连续增长日志
     */
    private void createContinueIncLog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,878,new Class[0],void.class).isSupported) {
            return;
        }
        if (continueIncMemoryList != null && continueIncMemoryList.size() > 0) {
            StringBuilder currentLog = null;
            int position = 0;
            List<StringBuilder> stringBuilders = new ArrayList<>();

            for (MemoryUsageBean memoryUsageBean : continueIncMemoryList) {
                // Rows of four entries: 9 recorded growth samples give rows of 4, 4 and 1, each
                // sent separately.
                if (position % 4 == 0) {
                    currentLog = new StringBuilder();
                    stringBuilders.add(currentLog);
                }
                position++;

                createMaxMemoryLog(memoryUsageBean, currentLog);
            }
            for (StringBuilder builder : stringBuilders) {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类",
                        "内存使用量监控",
                        "内存持续增长情况", builder.toString());
            }
        }
    }

    /**
     * 返回系统为应用分配的最大内存（largeMemoryClass）减去初始内存
     */
    public long getAppMemoryAllocation(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx},this,changeQuickRedirect,false,882,new Class[]{Context.class},Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (ctx != null) {
            // largeMemoryClass is in MB; it is converted to bytes and the baseline is subtracted,
            // so 512 MB with a 100 MB baseline gives 412 MB of allowance, in bytes.
            int memSize = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass();
            return memSize * 1024 * 1024 - initMemory;
        } else {
            // With no context the allowance is 0, so createMemoryOverThresholdLog writes no rows
            // for that context.
            return 0;
        }
    }

    /**
     * 返回当前应用所分配的Pss值初始内存占用大小
     */
    public long getAppMemoryInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,883,new Class[]{Context.class},Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // From API 23 the total-pss summary stat is read in KB and scaled to bytes; earlier
        // versions ask ActivityManager for this process's PSS, also in KB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            long totalPssValue = 0;
            String totalPss = memoryInfo.getMemoryStat("summary.total-pss");
            totalPssValue = Long.parseLong(totalPss) * 1024L;
            DrLogger.d("RECORDING", "内存监控-初始时候initPss内存：" + Formatter.formatFileSize(mContext, totalPssValue));
            return totalPssValue;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            int[] pids = new int[]{pid};
            Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(pids);
            if (memInfo.length > 0) {
                int totalPss = memInfo[0].getTotalPss() * 1024;
                DrLogger.d("RECORDING", "内存监控-初始时候initPss内存：" + Formatter.formatFileSize(mContext, totalPss));
                return totalPss;
            }
            // Returns 0 when no process info comes back.
            return 0;
        }
    }

    /**
     * 返回当前总PSS相对初始内存的增量（API 23以下返回0）
     */
    public long getAppRuntimeMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,884,new Class[0],Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // Below API 23 this returns 0, so every tick sees no change and the computed percent stays
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String javaHeap = memoryInfo.getMemoryStat("summary.java-heap");
            String javaHeapText = Formatter.formatFileSize(mContext, Long.parseLong(javaHeap) * 1024L);

            String nativeHeap = memoryInfo.getMemoryStat("summary.native-heap");
            String nativeHeapText = Formatter.formatFileSize(mContext, Long.parseLong(nativeHeap) * 1024L);

            String codeHeap = memoryInfo.getMemoryStat("summary.code");
            String codeHeapText = Formatter.formatFileSize(mContext, Long.parseLong(codeHeap) * 1024L);

            String stackHeap = memoryInfo.getMemoryStat("summary.stack");
            String stackHeapText = Formatter.formatFileSize(mContext, Long.parseLong(stackHeap) * 1024L);

            String graphicsHeap = memoryInfo.getMemoryStat("summary.graphics");
            String graphicsHeapText = Formatter.formatFileSize(mContext, Long.parseLong(graphicsHeap) * 1024L);

            String otherHeap = memoryInfo.getMemoryStat("summary.private-other");
            String otherHeapText = Formatter.formatFileSize(mContext, Long.parseLong(otherHeap) * 1024L);

            String totalHeap = memoryInfo.getMemoryStat("summary.total-pss");
            String totalHeapText = Formatter.formatFileSize(mContext, Long.parseLong(totalHeap) * 1024L);
            //返回应用差值
            long runtimeMemory = Long.parseLong(totalHeap) * 1024L;
            long runMemDiff = 0L;
            if (runtimeMemory > initMemory) {
                runMemDiff = runtimeMemory - initMemory;
            }
            return runMemDiff;
        }
        return 0L;
    }


    //返回当前设备的总内存（字节），并打印可用内存与内存阈值
    public long getDeviceMemory(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,880,new Class[]{Context.class},Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Returns the device's total RAM in bytes from ActivityManager.MemoryInfo; available
        // memory and the low-memory threshold are only logged.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        String availMemText = Formatter.formatFileSize(context, memoryInfo.availMem);

        DrLogger.d("RECORDING", "内存监控-当前设备总内存：" + Formatter.formatFileSize(context, memoryInfo.totalMem) + "|可用内存："
                + availMemText + "当前进程maxMemory内存使用上限值：" + Formatter.formatFileSize(context, memoryInfo.threshold));

        return memoryInfo.totalMem;
    }

    /**
     * 返回当前进程可使用的最大内存（Runtime.maxMemory），而非设备内存
     */
    public long getRunTimeMaxMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,881,new Class[0],Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Heap limit of this VM from Runtime.maxMemory, logged and returned unchanged.
        long maxMemory = Runtime.getRuntime().maxMemory();
        DrLogger.d("RECORDING", "内存监控-当前设备总内存：当前进程maxMemory内存使用上限值：" + Formatter.formatFileSize(mContext, maxMemory));
        return maxMemory;
    }

}

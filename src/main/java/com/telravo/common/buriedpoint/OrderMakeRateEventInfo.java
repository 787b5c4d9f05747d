/*
 * Builds progress events for a double-recording session. The chapters and commands being recorded
 * are kept in static lists shared by every instance. Code must call setAllNodeItems and
 * setCurrentNodeItems before building instances with the index constructor. That constructor works
 * out how far the given chapter and command sit within currentNodeItems and rounds the ratio to a
 * tenth. It names the event "录制进度" plus that percentage, giving a name only when it differs from
 * the last one given. The name constructor resets the shared lists and counter at start or
 * completion. CommonConstants.COMPLETE_STATISTIC switches counting and marking between whole
 * chapters and single commands.
 */
package com.telravo.common.buriedpoint;

import android.text.TextUtils;

import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class OrderMakeRateEventInfo {
    public final static String RECORD_PROGRESS = "录制进度";
    public final static String START_DOUBLE_RECORD = "开始双录";
    public final static String START_RECORD = "开始录制";
    public final static String COMPLETED_RECORD = "录制完成";
    public final static String ENTER_RECORD_PAGE = "进入录制界面";
    private String chapterName;
    private String eventName;
    private String doubleInfo;
    public static String busniessNo;
    // 补丁重定向入口，方法调用可交由补丁处理
    public static PatchChange changeQuickRedirect;
    private int commandIndex;
    private int chapterIndex;
    /**
     * Remembers the last progress name given out, so repeated progress events at the same
     * percentage are not renamed. It is reset to null by the name constructor and by
     * setCurrentNodeItems.
     */
    public static String tempEventName;
    private String commandId;
    /**
     * Only the index constructor sets this to true, so setMarker does nothing on instances built
     * from an event name.
     */
    private boolean isMarker;
    public static String recordMode = "";
    public static final String PREFIX_ORDER_MAKE_RATE_LABEL = "成单率统计-";
    /**
     * These lists are static and shared across all instances. The name constructor's clear()
     * empties whatever list object was last handed to the setter, not a copy.
     */
    public static List<NodeItem> allNodeItems = new ArrayList<NodeItem>();
    public static List<NodeItem> currentNodeItems = new ArrayList<NodeItem>();
    public static int additionalRecordCount = 0;

    /**
     * 构造方法
     *
     * @param eventName 事件对象名称
     */
    public OrderMakeRateEventInfo(String eventName) {
        if (START_DOUBLE_RECORD.equals(eventName) || COMPLETED_RECORD.equals(eventName)) {
            allNodeItems.clear();
            currentNodeItems.clear();
        }
        // Only the start event resets the extra-recording counter; the completion event leaves it
        // as it is.
        if (START_DOUBLE_RECORD.equals(eventName)) {
            additionalRecordCount = 0;
        }
        this.eventName = eventName;
        this.doubleInfo = null;
        // Resetting this means the next progress event is renamed even if its percentage matches
        // the last one.
        tempEventName = null;
    }

    /**
     * 附加录制次数加一
     */
    public static void addAdditionalRecordCount() {
        OrderMakeRateEventInfo.additionalRecordCount += 1;
    }

    /**
     * 将所有环节及其指令设置为未标记
     */
    public static void clearMarker() {
        if (PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 270, new Class[0],
                Void.TYPE).handled) {
            return;
        }
        // Resets markers only in allNodeItems, both chapter and command markers, whichever
        // statistics mode is active.
        for (int itemNum = 0; itemNum < allNodeItems.size(); itemNum++) {
            allNodeItems.get(itemNum).setChaterMarker(false);
            for (int cmdNum = 0; cmdNum < allNodeItems.get(itemNum).getCommands().size(); cmdNum++) {
                allNodeItems.get(itemNum).getCommands().get(cmdNum).setCommandMarker(false);
            }
        }
    }

    private Double getAllNodeItemCount() {
        double count = 0;
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 272,
                new Class[0], Double.class);
        if (patchResult.handled) {
            return (Double) patchResult.result;
        }
        // Counts the commands across every chapter in currentNodeItems. For example, chapters with
        // 2 and 3 commands give 5.0.
        for (int itemNum = 0; itemNum < currentNodeItems.size(); itemNum++) {
            for (int cmdNum = 0; cmdNum < currentNodeItems.get(itemNum).getCommands().size(); cmdNum++) {
                count++;
            }
        }
        return count;
    }

    public static List<NodeItem> getAllNodeItems() {
        return allNodeItems;
    }

    private Double getCurrentChapterCount() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 274,
                new Class[0], Double.class);
        if (patchResult.handled) {
            return (Double) patchResult.result;
        }
        // Returns the 1-based position of the first item whose getChapterIndex equals this
        // chapterIndex. For items indexed 0, 1 and 2 with chapterIndex 1, the result is 2. If
        // there is no match, the result is size + 1.
        double count = 1;
        for (int itemNum = 0; itemNum < currentNodeItems.size(); itemNum++) {
            if (currentNodeItems.get(itemNum).getChapterIndex() == chapterIndex) {
                break;
            }
            count++;
        }
        return count;
    }

    private Double getCurrentCommandCount() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 273,
                new Class[0], Double.class);
        if (patchResult.handled) {
            return (Double) patchResult.result;
        }
        double count = 0;
        // Adds up the commands of the chapters before the matching one, then adds commandIndex +
        // 1. For chapters of 2 and 3 commands, with the match on the second chapter and
        // commandIndex 1, the result is 2 + 2 = 4. If there is no match, the result is the total.
        for (int itemNum = 0; itemNum < currentNodeItems.size(); itemNum++) {
            if (currentNodeItems.get(itemNum).getChapterIndex() == chapterIndex) {
                count += commandIndex + 1;
                break;
            } else {
                for (int cmdNum = 0; cmdNum < currentNodeItems.get(itemNum).getCommands().size(); cmdNum++) {
                    count++;
                }
            }
        }
        return count;
    }

    private Double getCurrentCommandPercent() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 271,
                new Class[0], Double.class);
        if (patchResult.handled) {
            return (Double) patchResult.result;
        }
        double percent;
        // In chapter mode the ratio is position divided by chapter count, for example 2/3. In
        // command mode it is 4/5 for the example above. An empty currentNodeItems gives Infinity
        // or NaN, which converToPercent turns into "".
        if (CommonConstants.COMPLETE_STATISTIC) {
            percent = getCurrentChapterCount() / currentNodeItems.size();
            PaLogger.d("OrderMakeRate eventId:" + getCurrentChapterCount() + "----------" + currentNodeItems.size() + "；比率：" + getCurrentChapterCount() * 1.0 / currentNodeItems.size());
        } else {
            percent = getCurrentCommandCount() / getAllNodeItemCount();
            PaLogger.d("OrderMakeRate eventId:" + getCurrentCommandCount() + "----------" + getAllNodeItemCount() + "；比率：" + (getCurrentCommandCount() / getAllNodeItemCount()));
        }
        return percent;
    }

    public static List<NodeItem> getCurrentNodeItems() {
        return currentNodeItems;
    }

    public static void setAllNodeItems(List<NodeItem> allNodeItems) {
        if (PatchDispatcher.dispatch(new Object[]{allNodeItems}, null, changeQuickRedirect, true, 276,
                new Class[]{List.class}, Void.TYPE).handled) {
            return;
        }
        // Stores the reference itself and then clears every marker on it, so earlier marks never
        // carry over to a new chapter list.
        OrderMakeRateEventInfo.allNodeItems = allNodeItems;
        clearMarker();
    }

    public static void setCurrentNodeItems(List<NodeItem> currentNodeItems) {
        if (PatchDispatcher.dispatch(new Object[]{currentNodeItems}, null, changeQuickRedirect, true, 277,
                new Class[]{List.class}, Void.TYPE).handled) {
            return;
        }
        // The reference is stored as given. tempEventName and the markers in allNodeItems are
        // reset as well.
        OrderMakeRateEventInfo.currentNodeItems = currentNodeItems;
        tempEventName = null;
        clearMarker();
    }

    public static void setRecordMode(String recordMode) {
        OrderMakeRateEventInfo.recordMode = recordMode;
    }

    /**
     * 百分比转换，按个位四舍五入到10%的整数倍
     *
     * @param num 比例值
     * @return 返回对应百分比字段
     */
    public String converToPercent(Double num) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{num}, this, changeQuickRedirect, false, 278,
                new Class[]{Double.class}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // Finite ratios above 1, such as 1.5, count as 100%. Exact multiples such as 1.0 or 2.0
        // become 100%.
        double number = num > 1 && !num.isInfinite() ? 100 : num * 100 % 100;
        // The ones digit decides the rounding: 5 or more rounds up to the next ten, and less than
        // 5 rounds down. For example, 0.667 gives 66.7, then 70, then "70%" in the default
        // locale's percent format. A ratio of 0.04 gives 4, which rounds to 0, so the result is
        // "".
        double left = number % 10;
        if (number != 0) {
            if (left >= 5) {
                number = number + (10 - left);
            } else {
                number = number - left;
            }
        } else {
            // A ratio of exactly 1.0 makes the remainder 0, so this branch reports it as 100. A
            // ratio of 0 stays at 0.
            if (num > 0) {
                number = 100;
            }
        }
        NumberFormat percent = NumberFormat.getPercentInstance();
        if (number > 0) {
            return percent.format(number / 100);
        }
        // Zero, rounded-down values below 5%, negative ratios and NaN (including the NaN made from
        // Infinity) all return an empty string.
        return "";
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getDoubleInfo() {
        return doubleInfo;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventOrderMakeRateEventNameId() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 275,
                new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        return PREFIX_ORDER_MAKE_RATE_LABEL + eventName;
    }

    public String getRecordMode() {
        return recordMode;
    }

    public boolean isMarker() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 268,
                new Class[0], Boolean.TYPE);
        if (patchResult.handled) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // chapterIndex is used here as a direct position in allNodeItems. An index outside the
        // list, or a commandIndex outside that chapter, counts as not marked.
        if (allNodeItems.size() <= 0 || allNodeItems.size() <= chapterIndex || allNodeItems.get(chapterIndex).getCommands().size() <= commandIndex) {
            return false;
        } else {
            if (CommonConstants.COMPLETE_STATISTIC) {
                return allNodeItems.get(chapterIndex).isChaterMarker();
            } else {
                return allNodeItems.get(chapterIndex).getCommands().get(commandIndex).isCommandMarker();
            }
        }
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setDoubleInfo(String addText) {
        this.doubleInfo = addText;
    }

    public void setMarker() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 269, new Class[0],
                Void.TYPE).handled) {
            return;
        }
        // The same bounds check as isMarker applies, so indices outside the list are ignored
        // silently. The mode decides whether the whole chapter or just this command is flagged.
        if (isMarker) {
            if (allNodeItems.size() > 0 && allNodeItems.size() > chapterIndex && allNodeItems.get(chapterIndex).getCommands().size() > commandIndex) {
                if (CommonConstants.COMPLETE_STATISTIC) {
                    allNodeItems.get(chapterIndex).setChaterMarker(true);
                } else {
                    allNodeItems.get(chapterIndex).getCommands().get(commandIndex).setCommandMarker(true);
                }
            }
        }
    }

    @Override
    public String toString() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 279,
                new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        return "EventInfo{" +
                "eventName='" + eventName + '\'' +
                '}';
    }

    /**
     * 构造方法
     */
    public OrderMakeRateEventInfo(int commandIndex, int chapterIndex) {
        this.commandIndex = commandIndex;
        this.chapterIndex = chapterIndex;
        isMarker = true;
        try {
            String percent = converToPercent(getCurrentCommandPercent());
            // When allNodeItems is empty, or the percentage is "", eventName stays null.
            if (allNodeItems.size() > 0) {
                if (!TextUtils.isEmpty(percent)) {
                    String temp = RECORD_PROGRESS + percent;
                    // Two instances in a row at "70%" give the name only to the first; the second
                    // keeps a null eventName.
                    if (!temp.equals(tempEventName)) {
                        this.eventName = temp;
                        tempEventName = temp;
                    }
                }
            }
            // This reads allNodeItems by position. An index out of range throws, and the catch
            // below handles it.
            this.doubleInfo = "环节名称：" + allNodeItems.get(chapterIndex).getPointName() + "，指令名称：" +
                    allNodeItems.get(chapterIndex).getCommands().get(commandIndex).getCmdName();
        } catch (Exception e) {
            // Any exception, including an out-of-range index, replaces both the name and the
            // details with the exception message.
            this.eventName = e.getMessage();
            this.doubleInfo = e.getMessage();
            PaLogger.d("OrderMakeRate eventId:" + e.getMessage());
        }
    }
}

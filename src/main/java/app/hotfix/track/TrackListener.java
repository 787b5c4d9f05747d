package app.hotfix.track;

import java.util.HashMap;

/**
 * for patch sdk track case
 */

public interface TrackListener {
    /**
     * 事件上报
     *
     * @param event : 事件名称
     * @param params : 事件属性
     */
    void onTrack(String event, HashMap<String, Object> params);
}

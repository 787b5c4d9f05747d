/*
 * Contract for a preloader: start it with a callback, read the loaded entries, check a cache path,
 * and release it when done.
 */
package app.preload;

import app.patch.model.PatchFileConfig;

import java.util.List;

public interface PreLoadController {
    /**
     * 开始预加载
     */
    void start(PreLoadCallback callback);

    /**
     * 获取已经预加载的文件
     */
    List<PatchFileConfig> getLoadedItems();

    /**
     * 检查预览文件：路径为空返回 false，文件不存在返回 true
     */
    boolean isFileReady(String cacheKey);

    /**
     * 释放资源
     */
    void release();
}

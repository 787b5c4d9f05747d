/*
 * Drives a two-phase preload for a PreLoadConfig. The start method checks state and then requests
 * product info for each document one after another through loadItem, turning each response into
 * PatchFileConfig entries. Once the last document answers, that list becomes the config's items,
 * and threadCount parallel chains load them: each finished item at position p starts the one at p
 * + threadCount. The loadState field gates all of this, because loadItemAt does nothing once the
 * state is IDLE, and completion, failure and release all set IDLE. Most methods first offer the
 * call to PatchDispatcher.dispatch with quickRedirect and return early when it reports the call
 * handled.
 */
package app.preload;

import android.text.TextUtils;

import app.patch.model.PatchFileConfig;
import com.telravo.doublerecord.manager.bean.ProductInfoIntendResponseBean;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import com.garnonia.base.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePreLoader implements PreLoadController {
    public static PatchChange quickRedirect;

    /**
     * Shared by all instances and incremented on every start call, including calls that
     * hasStartError rejects.
     */
    protected static int sessionId = 1;

    protected static final int IDLE = 0, LOADING = 1;

    protected PreLoadCallback callback;
    protected PreLoadConfig config;

    /**
     * loadItemAt passes this as the starting attempt index, and onPreloadError allows one retry
     * after attempt 0.
     */
    protected int retryCount = 0;
    protected int loadState = IDLE;
    /**
     * Counts the items finished in the current session; start resets it to 0 and onItemLoaded
     * compares it with the item count.
     */
    protected volatile int loadedCount = 0;
    protected PreLoadLogger logger;

    /**
     * Collects the entries built from product-info responses; start replaces the list, so a new
     * session never appends to the previous session's entries.
     */
    protected List<PatchFileConfig> results;

    @Override
    public void start(PreLoadCallback callback) {
        if (PatchDispatcher.dispatch(new Object[]{callback}, this, quickRedirect, false, 1006, new Class[]{PreLoadCallback.class}, void.class).handled) {
            return;
        }

        // Kept so that a start rejected while loading can give the running session its own
        // callback back; hasStartError reports the error through the new callback first.
        PreLoadCallback previousCallback = this.callback;
        this.callback = callback;
        sessionId++;

        // 校验start异常
        if (hasStartError()) {
            if (isLoading()) {
                this.callback = previousCallback;
            }
            return;
        }

        results = new ArrayList<>();
        loadedCount = 0;

        // Clamps the page count to 1 to 5 parallel chains: 8 gives 5, 0 or -2 gives 1, and 3 gives
        // 3.
        if (config.getPageCount2() > 5) {
            this.threadCount = 5;
        } else if (config.getPageCount2() <= 0) {
            this.threadCount = 1;
        } else {
            this.threadCount = config.getPageCount2();
        }

        logDebug("线程数：" + threadCount);

        // The state becomes LOADING before the first request, so a second start is rejected with
        // -1002 while documents are still being fetched.
        setLoadState(LOADING);
        loadItem(0);
    }

    /**
     * Number of parallel loading chains; start sets it, and it is 1 until then.
     */
    protected int threadCount = 1;

    @Override
    public List<PatchFileConfig> getLoadedItems() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1010, new Class[0], List.class);
        if (patchResult.handled) {
            return (List) patchResult.value;
        }
        // Returns the config's items, which stay the config's starting list until the last
        // document response replaces them.
        return config != null ? config.getItems() : null;
    }

    @Override
    public boolean isFileReady(String cacheKey) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cacheKey}, this, quickRedirect, false, 1009, new Class[]{String.class}, boolean.class);
        if (patchResult.handled) {
            return (boolean) patchResult.value;
        }

        // A null or empty path gives false and a missing path gives true. Otherwise the result of
        // FileUtil.deleteDirectory decides, so anything at the path is removed as a side effect.
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        File file = new File(cacheKey);
        if (!file.exists()) {
            return true;
        }
        return FileUtil.deleteDirectory(file.getAbsolutePath());
    }

    private boolean hasStartError() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1017, new Class[0], boolean.class);
        if (patchResult.handled) {
            return (boolean) patchResult.value;
        }
        // Checked in this order: a missing config (-1001, also sent to the callback), a missing
        // callback (logged only), then a running session (-1002).
        if (config == null) {
            logDebug("需要初始化 showFilePreLoadConfig");
            if (callback != null) {
                callback.onStartError("-1001", "初始化失败");
            }
            return true;
        }
        if (callback == null) {
            logDebug("需要初始化 ShowFilePreLoadCallBack");
            return true;
        }
        if (isLoading()) {
            logDebug("加载中，不能多次开始");
            if (callback != null) {
                callback.onStartError("-1002", "正在加载中，不能多次开始");
            }
            return true;
        }
        return false;
    }

    protected void onLoadFailed(String errorCode, String errorMessage) {
        if (PatchDispatcher.dispatch(new Object[]{errorCode, errorMessage}, this, quickRedirect, false, 1015, new Class[]{String.class, String.class}, void.class).handled) {
            return;
        }
        notifyLoadFailed(errorCode, errorMessage);
    }

    protected void onProductInfoResponse(int position, ProductInfoIntendResponseBean response) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(position), response}, this, quickRedirect, false, 1013, new Class[]{int.class, ProductInfoIntendResponseBean.class}, void.class);
        if (patchResult.handled) {
            return;
        }

        // Each product in the response becomes one entry appended to results; documents are
        // requested one at a time, so entries keep document order.
        List<ProductInfoIntendResponseBean.ProductInfo> productList = response.getProductList();
        for (int i = 0; i < productList.size(); i++) {
            ProductInfoIntendResponseBean.ProductInfo productInfo = productList.get(i);
            PatchFileConfig patchFileConfig = new PatchFileConfig();
            // As the readers use them: checksum the product code, patch name the product name,
            // download URL the screen position; the signature is left for the document's etag.
            patchFileConfig.setChecksum(productInfo.getProductCode());
            patchFileConfig.setPatchName(productInfo.getProductName());
            patchFileConfig.setDownloadUrl(response.getScreenPositionCode());
            // Every entry built from this response shares its document type and business number.
            patchFileConfig.setPatchId(response.getDocumentType());
            patchFileConfig.setBaseDir(response.getBusinessNo());

            results.add(patchFileConfig);
        }
        logDebug("请求单证的长度：" + results.size());

        // 接口请求加载完毕
        int nextPosition = position + 1;
        if (nextPosition >= config.getDocuments().size()) {
            config.setItems(results);
            // With no entries there is nothing to load, so the state returns to IDLE.
            // onStartSuccess still fires, and preloadInitialItems then returns at once in each
            // loadItemAt.
            if (results.isEmpty()) {
                setLoadState(IDLE);
            }
            if (callback != null) {
                callback.onStartSuccess();
            }
            preloadInitialItems();
            return;
        }

        loadItem(nextPosition);
    }

    private boolean isLoading() {
        return loadState == LOADING;
    }

    private boolean isIdle() {
        return loadState == IDLE;
    }

    protected abstract void loadItem(int position);

    protected abstract void loadItemAttempt(int position, int attemptIndex);

    protected void loadItemAt(int position) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 1007, new Class[]{int.class}, void.class).handled) {
            return;
        }
        // Ends a chain once the session has finished, failed or been released.
        if (isIdle()) {
            return;
        }
        // Positions past the end end a chain quietly: with 5 items and 3 chains, position 3 hands
        // off to 6, which is dropped here.
        if (position >= config.getItems().size()) {
            return;
        }
        loadItemAttempt(position, retryCount);
    }

    protected void notifyLoadFailed(String errorCode, String errorMessage) {
        if (PatchDispatcher.dispatch(new Object[]{errorCode, errorMessage}, this, quickRedirect, false, 1016, new Class[]{String.class, String.class}, void.class).handled) {
            return;
        }
        // Setting IDLE makes every pending loadItemAt return, so the first failure halts all
        // chains.
        setLoadState(IDLE);
        if (callback != null) {
            callback.onLoadError(errorCode, errorMessage);
        }
    }

    protected void onPreloadError(int position, int attemptIndex, String errorCode, String errorMessage) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(position), new Integer(attemptIndex), errorCode, errorMessage}, this, quickRedirect, false, 1012, new Class[]{int.class, int.class, String.class, String.class}, void.class).handled) {
            return;
        }

        logDebug("预加载报错，position：" + position);

        // Each item gets one retry: a failure at attempt 0 retries with attempt 1, and a failure
        // at attempt 1 or later ends the whole session.
        if (attemptIndex >= 1) {
            notifyLoadFailed(errorCode, errorMessage);
        } else {
            loadItemAttempt(position, attemptIndex + 1);
        }
    }

    protected void onItemLoaded(int position) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, 1011, new Class[]{int.class}, void.class).handled) {
            return;
        }
        if (this.config == null) {
            return;
        }
        loadedCount++;

        logDebug("当前加载数：" + loadedCount + " 总共：" + this.config.getItems().size());

        // Reaching the item count ends the session, so the loadItemAt call below then returns
        // without loading.
        if (loadedCount >= this.config.getItems().size()) {
            setLoadState(IDLE);
        }
        if (callback != null) {
            callback.onLoadProgress(loadedCount, this.config.getItems().size());
        }
        // Chain stride: with threadCount 3, item 0 leads to 3 and then 6, so the chains started at
        // 0, 1 and 2 together cover every position once.
        loadItemAt(position + threadCount);
    }

    private void preloadInitialItems() {
        if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1014, new Class[0], void.class).handled) {
            return;
        }
        // Starts one chain per thread at positions 0 to threadCount - 1; with fewer items than
        // threads, the extra calls fall past the list and return.
        for (int i = 0; i < threadCount; i++) {
            loadItemAt(i);
        }
    }

    protected void logDebug(String msg) {
        if (PatchDispatcher.dispatch(new Object[]{msg}, this, quickRedirect, false, 1018, new Class[]{String.class}, void.class).handled) {
            return;
        }
        if (this.logger != null) {
            this.logger.printD(msg);
        }
    }

    private void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public void release() {
        if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1019, new Class[0], void.class).handled) {
            return;
        }

        // With callback and logger cleared, later reports are dropped by the null checks above,
        // and IDLE stops each chain at its next loadItemAt.
        if (callback != null) {
            callback = null;
        }
        setLoadState(IDLE);
        if (logger != null) {
            logger = null;
        }
    }
}

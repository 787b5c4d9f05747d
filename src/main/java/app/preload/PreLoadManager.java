/*
 * Static entry point that holds one shared preloader plus the config and logger from the last
 * init. init builds a fresh PreLoadConfig from PreLoadParams. getPreLoader creates a
 * PreLoadShowFileAI on first use and passes it the stored config and logger on every call, so init
 * should come first. reset drops only the preloader, so the next getPreLoader builds a new one
 * with the same config.
 */
package app.preload;

import com.telravo.doublerecord.manager.PreLoadShowFileAI;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class PreLoadManager {
    public static PatchChange quickRedirect;
    private static PreLoadShowFileAI preLoader;
    private static PreLoadConfig config;
    private static PreLoadLogger logger;

    public static PreLoadController getPreLoader() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, quickRedirect, true, 1022, new Class[0], PreLoadController.class);
        if (patchResult.handled) {
            return (PreLoadController) patchResult.value;
        }
        if (preLoader == null) {
            preLoader = new PreLoadShowFileAI();
        }

        // A null config or logger leaves the preloader's current value in place instead of
        // clearing it.
        if (config != null) {
            preLoader.config = config;
        }
        if (logger != null) {
            preLoader.logger = logger;
        }

        return preLoader;
    }

    public static void init(PreLoadParams params, PreLoadLogger logger) {
        if (PatchDispatcher.dispatch(new Object[]{params, logger}, null, quickRedirect, true, 1021, new Class[]{PreLoadParams.class, PreLoadLogger.class}, void.class).handled) {
            return;
        }
        // Each init makes a new config object; a preloader that already exists receives it only on
        // its next getPreLoader call.
        PreLoadManager.config = new PreLoadConfig();

        PreLoadManager.config.setCacheKey(params.getCacheKey());
        PreLoadManager.config.setFilePath(params.getFilePath());
        PreLoadManager.config.setPageCount(params.getPageCount());

        PreLoadManager.config.setMimeType(params.getMimeType());
        // The documents list is shared, not copied, so later changes to it show in the config.
        PreLoadManager.config.setDocuments(params.getDocuments());
        PreLoadManager.config.setEtag(params.getEtag());
        PreLoadManager.config.setAppId(params.getAppId());
        PreLoadManager.config.setToken(params.getToken());
        PreLoadManager.config.setTitle(params.getTitle());
        PreLoadManager.config.setUrl(params.getUrl());
        PreLoadManager.config.setUserId(params.getUserId());
        PreLoadManager.config.setSource(params.getSource());
        PreLoadManager.config.setExtra(params.getExtra());

        PreLoadManager.logger = logger;
    }

    public static void reset() {
        preLoader = null;
    }
}

/*
 * Turns a Modules entry into a background Bolts task that downloads it, then on reported success
 * installs or unpacks it and records it in ModulesManager. KeplerLauncher's handle collects these
 * tasks and waits on them together. PLUGIN downloads an APK and installs it from the local root
 * directory. HTML downloads a zip, then unpacks it and deletes the archive.
 */
package com.quanora.kepler;

import com.quanora.kepler.download.Downloads;
import com.quanora.kepler.download.Modules;
import com.quanora.kepler.download.ModulesManager;
import com.quanora.kepler.download.UnZips;
import com.quanora.kepler.internal.Files;
import com.quanora.kepler.plugin.APPluginUtils;
import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 启动辅助器
 */
public final class KeplerLauncherHelper {


    /**
     * Both helpers delegate to the enum, so each module kind has a single task builder.
     */
    public static Task<Void> createHtmlTask(final Modules modules) {
        return TaskGenerate.HTML.generate(modules);
    }

    public static Task<Void> createPluginTask(final Modules modules) {
        return TaskGenerate.PLUGIN.generate(modules);
    }






    public static interface TaskGenerator<T, R> {
        Task<T> generate(R params);
    }


    /**
     * Each constant wraps one Downloads call in Task.callInBackground. Work after the download
     * happens only in the success callback, so a module that was never reported downloaded is
     * never stored.
     */
    public static enum TaskGenerate implements TaskGenerator<Void, Modules> {
        PLUGIN {
            @Override
            public String toString() {
                return "TaskGenerate.PLUGIN";
            }

            @Override
            public Task<Void> generate(final Modules modules) {
                return Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Downloads.downloadApk(modules, new Downloads.DownloadSuccessCallback() {
                            @Override
                            public void success() {
                                // The APK path is the download root joined with the module name,
                                // for example root/commonplugin.
                                final String finalApkPath = Files.rootDirectoryGenerator() + File.separator + modules.getModulesName();
                                APPluginUtils.installFromLocal(KeplerSdk.getApplicationContext(), finalApkPath);
                                ModulesManager.getInstance().set(modules.getModulesName(), modules);
                            }
                        });

                        return null;
                    }
                });
            }
        },
        HTML {
            @Override
            public String toString() {
                return "TaskGenerate.HTML";
            }

            @Override
            public Task<Void> generate(final Modules modules) {
                return Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        Downloads.downloadZip(modules, new Downloads.DownloadSuccessCallback() {
                            @Override
                            public void success() {
                                // The module is recorded only after unzipAndDelZip returns, so a
                                // stored version refers to content that has already been unpacked.
                                UnZips.unzipAndDelZip(modules);
                                ModulesManager.getInstance().set(modules.getModulesName(), modules);
                            }
                        });

                        return null;
                    }
                });
            }
        };

        public TaskGenerate withNarrowedType() {
            return this;
        }

        @Override
        public abstract Task<Void> generate(Modules modules);
    }


}

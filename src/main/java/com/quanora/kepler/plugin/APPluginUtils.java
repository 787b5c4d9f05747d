/*
 * Manages a set of plugin APK files kept in private app directories: it installs them from a zip
 * in the app's assets or from a staging update directory, and checks them against MD5 digests
 * carried in file names or listed in a MidasSign.ini file. It also extracts native libraries for
 * the device's CPU ABI and answers questions about which plugins are present and at what version.
 * Every member is static, so the install-path cache, the PackageInfo cache and the lib directory
 * counter are shared by all callers in the process. When an install method fails, it calls
 * unInstallPlugin, which deletes the plugin, dex and lib directories and clears both caches.
 * getInstallPath and getPackageInfo fill the caches lazily, so code that changes the plugin
 * directory without going through unInstallPlugin or release can leave stale entries behind.
 */
package com.quanora.kepler.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.quanora.kepler.plugin.comm.APLog;
import com.quanora.kepler.plugin.comm.APMidasRSATools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class APPluginUtils {
    /**
     * Holds the same prefix that isPluginInstalled(Context) and getPluginNameFromAssets write out
     * as a literal string.
     */
    public static final String iloanpluginName = "ILoanPlugin";
    /**
     * Maps a module name to the first file in the plugin directory whose name starts with it.
     * getInstallPath fills it; unInstallPlugin and release empty it.
     */
    private static Map<String, File> sInstallPathMap = new ConcurrentHashMap<String, File>();
    /**
     * Caches PackageInfo by APK path for getPackageInfo. Only non-null results are stored, so a
     * failed parse is retried on the next call. This map is separate from
     * APPluginStatic.sPackageInfoMap, which installPlugins uses.
     */
    private static Map<String, PackageInfo> sPackageInfoMap = new ConcurrentHashMap<String, PackageInfo>();
    /**
     * Return codes of the install methods. Success is 0, and the install methods compare their
     * result with 0 directly.
     */
    private static final int INSTALL_SUCC = 0;
    private static final int INSTALL_ERR_SYSTEM = -1;
    private static final int INSTALL_ERR_LOSTZIPFILE = -2;   // ZIP丢失
    private static final int INSTALL_ERR_MD5CHECKFAIL = -3;  // MD5校验失败
    /**
     * Chunk size for the copy and hash loops.
     */
    private static final int BUFFER_LENGTH = 8192;
    /**
     * Upper-case digits, so toHexString output is upper case. Digest comparisons ignore case, so
     * expected values written in lower case still match.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Text of the most recent install or extraction failure. extractLibs resets it to null on
     * entry and also reads it as its own error flag.
     */
    private static String installErrMsg = null;//底层错误提示
    /**
     * Suffix of the native library directory name. It is incremented after the lib directory is
     * deleted, so getLibPath then names a fresh directory (keplerlib_1, keplerlib_2 and so on).
     * Because it is static, it starts again at 0 in a new process.
     */
    private static int libExtend = 0;
    /**
     * Only the path-taking installFromLocal reads this flag; the no-argument overload always
     * checks the MD5.
     */
    public static boolean isNeedCheckMD5 = false;
    private static final String LOG_TAG = "APPluginUtils";

    /**
     * Walks the cause chain down to the innermost throwable and returns the printed stack trace of
     * that one only; the outer wrappers are left out. t must not be null.
     */
    public static String getExceptionInfo(Throwable t) {
        // 找到最底层的异常
        while (t.getCause() != null) {
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw, true));
        return sw.getBuffer().toString();
    }


    /**
     * Registers a module that is already installed. It resolves the module's file in the plugin
     * directory and, if APPluginStatic's map has no PackageInfo for that canonical path yet,
     * parses and stores one. It then asks APPluginStatic for a class loader built from paths.
     * Returns false when the module name is empty, when no file for the module exists (the null
     * from getInstallPath surfaces as an exception), when parsing yields null, or when any step
     * throws.
     */
    public static boolean installPlugins(Context context, String moduleName, String[] paths) {
        if (TextUtils.isEmpty(moduleName)) {
            APLog.e("APPLuginUtil", "plugin copy success,but pluginName can not be empty");
            return false;
        }

        // key starts empty, so the install path lookup below runs on every call.
        String key = "";
        if (TextUtils.isEmpty(key)) {
            try {
                key = getInstallPath(context, moduleName).getCanonicalPath();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            PackageInfo packageInfo = null;
            ConcurrentHashMap<String, PackageInfo> map = APPluginStatic.sPackageInfoMap;
            // Each path is parsed once; later calls reuse the stored PackageInfo and go straight
            // to the class loader step.
            if (map.get(key) == null) {
                packageInfo = APApkFileParser.getPackageInfo(context, key, PackageManager.GET_ACTIVITIES);
                if (packageInfo == null) {
                    APLog.e("APPLuginUtil", "plugin packageInfo  parse fail");
                    return false;
                }
                map.put(key, packageInfo);
            }

            APPluginStatic.getOrCreateClassLoaderByPath(context, paths, moduleName, key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies srcFileName to destPath + destFile and feeds the same bytes into an MD5 digest, so
     * the source is read only once. destFile is appended with no separator, so destPath must end
     * with one. An existing destination is not overwritten. In the finally block the hex digest is
     * compared case-insensitively with sourceMD5, and the destination is deleted when they differ.
     */
    private static void copyFile(Context context, String srcFileName, String destPath, String destFile, String sourceMD5) {
        InputStream fos = null;
        FileOutputStream fot = null;
        String MD5 = "";
        File destfileName = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            fos = new FileInputStream(srcFileName);
            File file = new File(destPath);
            if (!file.exists()) {
                // mkdir creates only the last path segment; the parent directory must already
                // exist.
                file.mkdir();
            }
            destfileName = new File(destPath + destFile);
            if (!destfileName.exists()) {
                fot = new FileOutputStream(destfileName);
                byte byte1[] = new byte[BUFFER_LENGTH];
                int l = 0;
                while ((l = fos.read(byte1)) != -1) {
                    fot.write(byte1, 0, l);
                    messagedigest.update(byte1, 0, l);
                }
                byte[] bytes = messagedigest.digest();
                MD5 = toHexString(bytes);
                fot.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fot != null) {
                try {
                    fot.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (MD5.compareToIgnoreCase(sourceMD5) != 0 && destfileName != null) {
                destfileName.delete();
            }
        }
    }

    /**
     * Hashes the whole file in 8192-byte chunks. Returns true only when the upper-case hex digest
     * equals sourceMD5, ignoring case. A read error is logged, and the method still reaches the
     * comparison without a computed digest.
     */
    private static boolean checkFileMD5(String srcFileName, String sourceMD5) {
        InputStream fos = null;
        String MD5 = "";
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            fos = new FileInputStream(srcFileName);
            byte byte1[] = new byte[BUFFER_LENGTH];
            int l = 0;
            while ((l = fos.read(byte1)) != -1) {
                messagedigest.update(byte1, 0, l);
            }
            fos.close();
            byte[] bytes = messagedigest.digest();
            MD5 = toHexString(bytes);
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        APLog.i("APPluginUtils", "checkFileMD5 sMD5:" + MD5);
        APLog.i("APPluginUtils", "checkFileMD5 MD5:" + sourceMD5);
        if (MD5.equalsIgnoreCase(sourceMD5)) {
            return true;
        }
        return false;
    }

    /**
     * Turns each byte into two characters, high nibble first. For 0xA7, (0xA7 & 0xF0) >>> 4 = 10
     * gives 'A' and 0xA7 & 0x0F = 7 gives '7'. The mask comes before the shift because bytes are
     * signed. A 16-byte MD5 digest yields 32 characters, the same length the signature parsing
     * cuts from the end of the decoded key.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);

        for (int i = 0; i < b.length; i++) {
            // 取出这个字节的高4位，得到一个0-15之间的数据，通过HEX_DIGITS转换成16进制字符
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            // 取出这个字节的低位，与0x0f与运算，得到一个0-15之间的数据，通过HEX_DIGITS转换成16进制字符
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Returns the versionCode of the first plugin file whose name starts with pluginName. Returns
     * 0 when no such file exists, when its canonical path cannot be resolved, or when the archive
     * cannot be parsed. The PackageInfo comes from getPackageInfo, so repeated calls hit the
     * cache.
     */
    public static int getPluginVersion(Context ctx, String pluginName) {
        Boolean isInstall = isPluginInstalled(ctx, pluginName);
        APLog.i(LOG_TAG, "getPluginVersions isInstall:" + isInstall + " pluginName:" + pluginName);
        int versionCode = 0;
        // When isPluginInstalled finds a prefix match, getInstallPath scans the same directory
        // with the same prefix test, so it finds a file too, unless its cache still holds an entry
        // for a file that was deleted.
        if (isInstall) {
            String pluginPath = "";
            try {
                pluginPath = getInstallPath(ctx, pluginName).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pluginPath)) {
                PackageInfo pi = getPackageInfo(ctx, pluginPath);
                versionCode = pi != null ? pi.versionCode : 0;
            } else {
                versionCode = 0;
            }
        }
        APLog.i(LOG_TAG, "getPluginVersions versionCode:" + versionCode);
        return versionCode;
    }

    /**
     * Hashes the installed file for pluginName and returns its upper-case hex MD5, or an empty
     * string if the plugin is absent or reading fails. Unlike getPluginVersion, nothing is cached:
     * the file is read in full on every call.
     */
    public static String getPluginMD5(Context ctx, String pluginName) {
        Boolean isInstall = isPluginInstalled(ctx, pluginName);
        APLog.i(LOG_TAG, "getPluginMD5 isInstall:" + isInstall + " pluginName:" + pluginName);
        String pluginMD5 = "";
        if (isInstall) {
            String pluginPath = "";
            try {
                pluginPath = getInstallPath(ctx, pluginName).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pluginPath)) {
                InputStream fos = null;
                try {
                    fos = new FileInputStream(pluginPath);
                    MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                    byte byte1[] = new byte[BUFFER_LENGTH];
                    int l = 0;
                    while ((l = fos.read(byte1)) != -1) {
                        messagedigest.update(byte1, 0, l);
                    }
                    fos.close();
                    byte[] bytes = messagedigest.digest();
                    pluginMD5 = toHexString(bytes);
                } catch (Exception e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
                APLog.i(LOG_TAG, "getPluginMD5 pluginMD5:" + pluginMD5);
            }
        }
        return pluginMD5;
    }

    /**
     * Reports whether any file in the plugin directory starts with the ILoanPlugin prefix. The
     * loop keeps going after a match, so it always walks the whole listing.
     */
    public static boolean isPluginInstalled(Context ctx) {
        boolean isInstalled = false;
        File dirPath = getPluginPath(ctx);
        if (dirPath != null) {
            File[] list = dirPath.listFiles();
            for (int j = 0; j < list.length; j++) {
                if (list[j].getName().startsWith("ILoanPlugin")) {
                    isInstalled = true;
                }
            }
        }
        return isInstalled;
    }

    /**
     * Runs the same scan with a prefix given by the caller. Because the test is a prefix, a name
     * such as MidasCore is also satisfied by any longer file name that begins with it.
     */
    public static boolean isPluginInstalled(Context ctx, String pluginName) {
        boolean isInstalled = false;
        File dirPath = getPluginPath(ctx);
        if (dirPath != null) {
            File[] list = dirPath.listFiles();
            for (int j = 0; j < list.length; j++) {
                if (list[j].getName().startsWith(pluginName)) {
                    isInstalled = true;
                }
            }
        }
        return isInstalled;
    }

    /**
     * Reads MidasSign.ini from the plugin directory and builds a map from module prefix to
     * expected MD5. It then checks each file that starts with Midas, other than the sign file,
     * against the map. Files whose digest differs are deleted on the spot, so this check changes
     * the plugin directory. Returns true when every listed module matched or when at least three
     * matched; a missing sign file or any exception gives false.
     */
    public static boolean isPluginValid(Context ctx) {
        // 遍历文件列表和MD5校验
        APLog.i("APPluginUtils", "isPluginValid");
        boolean isValid = false;
        File sFile = getPluginPath(ctx);
        HashMap<String, String> nameAndMD5 = new HashMap<String, String>();
        BufferedReader in = null;
        try {
            // The sign file lives in the plugin directory itself, so it also appears in the
            // listing below, where its MidasSign prefix keeps it out of the digest check.
            File iFile = new File(sFile.getCanonicalPath() + "/MidasSign.ini");
            if (!iFile.exists()) {
                APLog.i("APPluginUtils", "isPluginValid sig file is not found");
                return isValid;
            }
            FileReader sReader = new FileReader(iFile.getCanonicalPath());
            in = new BufferedReader(sReader);
            APMidasRSATools rsa = new APMidasRSATools();
            String sline = in.readLine();
            // 解析签名文档
            while (sline != null) {
                APLog.i("APPluginUtils", "isPluginValid sline:" + sline);
                // A blank line ends the list; any entries after it are ignored.
                if (TextUtils.isEmpty(sline)) {
                    break;
                }
                // Each line has the form name:value. The value goes through deCodeKey, and the
                // last 32 characters of the result are taken as the MD5 hex. A line without a
                // colon makes str[1] throw, which ends the method with false.
                String str[] = sline.split("\\:");
                String name = str[0];
                String codeKey = rsa.deCodeKey(str[1]);
                String MD5 = codeKey.substring(codeKey.length() - 32);
                // Only the part before the first underscore is kept, so MidasCore_1.0_5_x.apk
                // becomes MidasCore. Two lines with the same prefix overwrite each other: the
                // later one wins and size counts the prefix once.
                name = name.split("\\_")[0];
                APLog.i("APPluginUtils", "isPluginValid name:" + name);
                APLog.i("APPluginUtils", "isPluginValid md5:" + MD5);
                nameAndMD5.put(name, MD5);
                sline = in.readLine();
            }
            int size = nameAndMD5.size();
            int count = 0;
            String MD5 = "";
            File[] list = sFile.listFiles();
            for (int j = 0; j < list.length; j++) {
                File file = list[j];
                String fileName = file.getName();
                if (!fileName.startsWith("MidasSign")) {
                    if (fileName.startsWith("Midas")) {
                        String moduleName = fileName.split("\\_")[0];
                        MD5 = nameAndMD5.get(moduleName);
                        APLog.i("APPluginUtils", "isPluginValid file:" + fileName + " MD5:" + MD5);
                        // Files whose prefix has no entry in the map are left alone and not
                        // counted.
                        if (!TextUtils.isEmpty(MD5)) {
                            if (!checkFileMD5(file.getCanonicalPath(), MD5)) {
                                file.delete();
                            } else {
                                count++;
                            }
                        }
                    }
                }
            }
            APLog.i("APPluginUtils", "isPluginValid count:" + count);
            // Example: with 4 listed modules and 3 matching files, the check passes through count
            // >= 3. With 2 listed modules, both must match, because count must then equal 2.
            if (count == size || count >= 3) {
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isValid;
    }

    /**
     * Returns the cached file for moduleName. On a cache miss it scans the plugin directory and
     * caches the first file whose name starts with moduleName. File.listFiles gives no order
     * guarantee, so when several files share the prefix, which one is picked is not fixed. Returns
     * null for an empty name or when nothing matches; a null is not cached, so the next call scans
     * again.
     */
    public static File getInstallPath(Context context, String moduleName) {
        APLog.i(LOG_TAG, "APPluginUtils getInstallPath pluginName:" + moduleName + " sInstallPathMap:" + sInstallPathMap);
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        File iFile = sInstallPathMap.get(moduleName);
        APLog.i(LOG_TAG, "APPluginUtils getInstallPath installFile:" + iFile);
        if (iFile == null) {
            File dirPath = getPluginPath(context);
            if (dirPath == null) {
                return null;
            }
            File[] list = dirPath.listFiles();
            APLog.i(LOG_TAG, "APPluginUtils getInstallPath fileList.length =" + list.length);
            for (int j = 0; j < list.length; j++) {
                File file = list[j];
                APLog.i(LOG_TAG, "APPluginUtils getInstallPath file:" + file.getName());
                if (file.getName().startsWith(moduleName)) {
                    APLog.i(LOG_TAG, "APPluginUtils getInstallPath true");
                    sInstallPathMap.put(moduleName, file);
                    return file;
                }
            }
        }
        return iFile;
    }

    /**
     * Returns the canonical path of the module's installed file, or an empty string when the file
     * is absent or its path cannot be resolved.
     */
    public static String getInstallPathString(Context context, String moduleName) {
        String iFilePath = "";
        File installFile = getInstallPath(context, moduleName);
        try {
            if (installFile != null) {
                iFilePath = installFile.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return iFilePath;
    }

    /**
     * Context.getDir creates the directory when it is missing, so these getters bring back a
     * directory that deleteFiles removed.
     */
    public static File getPluginPath(Context context) {
        return context.getDir("keplerplugins", Context.MODE_PRIVATE);
    }

    public static File getPluginUpdatePath(Context context) {
        return context.getDir("keplerpluginsTemp", Context.MODE_PRIVATE);
    }

    public static File getOptimizedDexPath(Context context) {
        return context.getDir("keplersodex", Context.MODE_PRIVATE);
    }

    /**
     * The directory name depends on libExtend, so the result changes whenever the counter is
     * bumped. A deleteLibs call made before the increment removes the old directory.
     */
    public static File getLibPath(Context context) {
        return context.getDir("keplerlib_" + libExtend, Context.MODE_PRIVATE);
    }

    /**
     * Returns the first root asset named ILoanPlugin*.zip, in the order AssetManager.list reports
     * them, or null when listing fails or no asset matches.
     */
    public static String getPluginNameFromAssets(Context context) {
        AssetManager am = context.getAssets();
        String assets[] = null;
        String assetFile, fileName = null;
        try {
            assets = am.list("");
        } catch (IOException e) {
            APLog.w("APPLuginUtils", "getPluginNameFromAssets e:" + e.getMessage());
        }
        if (assets == null) {
            return null;
        }
        int length = assets.length;
        for (int i = 0; i < length; i++) {
            assetFile = assets[i];
            APLog.i("APPluginUtils", "assetFile:" + assetFile);
            if (assetFile.startsWith("ILoanPlugin") && assetFile.endsWith(".zip")) {
                fileName = assetFile;
                break;
            }
        }
        APLog.i("APPluginUtils", "fileName:" + fileName);
        return fileName;
    }

    public static boolean isAssetsHasPlugin(Context context) {
        String fileName = getPluginNameFromAssets(context);
        return !TextUtils.isEmpty(fileName);
    }

    /**
     * Decides whether the plugin should be reinstalled from the asset zip. If nothing is installed
     * and a zip is present, it wipes the install and returns true. Otherwise it compares the third
     * underscore-separated field of the zip name with the versionCode of the installed MidasCore.
     */
    public static boolean isNeedUpdateFromAssets(Context context) {
        boolean isInstall = isPluginInstalled(context);
        String fileName = getPluginNameFromAssets(context);
        APLog.i("APPluginUtils", "isNeedUpdateFromAssets isInstall:" + isInstall + " fileName:" + fileName);
        if (!isInstall && !TextUtils.isEmpty(fileName)) {
            unInstallPlugin(context);
            return true;
        }
        String pluginPath = "";
        try {
            // If MidasCore is not installed, getInstallPath returns null and the resulting
            // exception is caught here. pluginPath then stays empty and coreVersionCode stays 0.
            pluginPath = getInstallPath(context, "MidasCore").getCanonicalPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int coreVersionCode = 0;
        try {
            if (!TextUtils.isEmpty(pluginPath)) {
                PackageInfo pi = getPackageInfo(context, pluginPath);
                coreVersionCode = pi != null ? pi.versionCode : 0;
            }
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            // Example: ILoanPlugin_a_120.zip becomes ILoanPlugin_a_120, and splitting gives
            // [ILoanPlugin, a, 120]. assetsVersionCode is then 120, so an installed core with
            // versionCode 110 triggers an update.
            int pos = fileName.lastIndexOf(".zip");
            APLog.i("APPluginUtils", "isNeedUpdateFromAssets lastIndexOf pos:" + pos);
            String name = fileName.substring(0, pos);
            APLog.i("APPluginUtils", "isNeedUpdateFromAssets name:" + name);
            name = name.split("_")[2];
            int assetsVersionCode = Integer.parseInt(name);
            APLog.i("APPluginUtils", "isNeedUpdateFromAssets assetsVersionCode:" + assetsVersionCode + " coreVersionCode:" + coreVersionCode);
            if (assetsVersionCode > coreVersionCode) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the update directory holds MidasSign.ini, every file named in it
     * exists there with the listed MD5, and the list names at least one MidasPay* file and one
     * MidasCore* file. Unlike isPluginValid, the map is keyed by full file name and matched
     * against directory entries ignoring case. Nothing is deleted here.
     */
    public static boolean isNeedUpdateFromLocal(Context context) {
        File updatePath = getPluginUpdatePath(context);
        BufferedReader in = null;
        try {
            // 检查更新目录中是否存在签名文件
            File iFile = new File(updatePath.getCanonicalPath() + "/MidasSign.ini");
            if (!iFile.exists()) {
                return false;
            }
            HashMap<String, String> nameAndMD5 = new HashMap<String, String>();
            FileReader sReader = new FileReader(iFile.getCanonicalPath());
            in = new BufferedReader(sReader);
            APMidasRSATools rsa = new APMidasRSATools();
            String sline = in.readLine();
            // 解析签名文档
            while (sline != null) {
                APLog.i(LOG_TAG, "isNeedUpdateFromLocal sline:" + sline);
                if (TextUtils.isEmpty(sline)) {
                    break;
                }
                String str[] = sline.split("\\:"); // 注意需要使用\\
                String fileName = str[0];
                String codeKey = rsa.deCodeKey(str[1]);
                String MD5 = codeKey.substring(codeKey.length() - 32);
                APLog.i(LOG_TAG, "isNeedUpdateFromLocal read file name:" + fileName);
                APLog.i(LOG_TAG, "isNeedUpdateFromLocal read file md5:" + MD5);
                nameAndMD5.put(fileName, MD5);
                sline = in.readLine();
            }
            Iterator iter = nameAndMD5.entrySet().iterator();
            boolean isMidasPay = false;
            boolean isMidasCore = false;
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String name = (String) entry.getKey();
                String val = (String) entry.getValue();
                if (name.startsWith("MidasPay")) {
                    isMidasPay = true;
                }
                if (name.startsWith("MidasCore")) {
                    isMidasCore = true;
                }
                // 检查文件是否存在和MD5
                boolean isValid = false;
                // The directory is listed again for every entry, so the cost grows with the number
                // of entries times the number of files.
                File[] list = updatePath.listFiles();
                for (int j = 0; j < list.length; j++) {
                    File file = list[j];
                    if (file.getName().equalsIgnoreCase(name) && checkFileMD5(file.getCanonicalPath(), val)) {
                        isValid = true;
                        break;
                    }
                }
                APLog.i(LOG_TAG, "isNeedUpdateFromLocal List isValid:" + isValid);
                // The first entry that is missing or has the wrong digest ends the check with
                // false.
                if (!isValid) {
                    return false;
                }
            }
            APLog.i(LOG_TAG, "isNeedUpdateFromLocal List isMidasPay:" + isMidasPay);
            APLog.i(LOG_TAG, "isNeedUpdateFromLocal List isMidasCore:" + isMidasCore);
            // The list must include both a MidasPay entry and a MidasCore entry; a list that
            // verifies fully but lacks either still means no update.
            if (!isMidasPay || !isMidasCore) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Copies each .apk from path into the plugin directory, first deleting every installed file
     * whose name starts with the same module prefix. The MD5 embedded in the file name is checked
     * only when isNeedCheckMD5 is set. Any failure or exception returns INSTALL_ERR_SYSTEM after
     * unInstallPlugin has wiped the whole plugin install, not just the module that failed. The
     * source directory is left as it is.
     */
    public static int installFromLocal(Context context, String path) {
        int state = INSTALL_ERR_SYSTEM;

        try {
            File modulesDir = getPluginPath(context);
            File updateDir = new File(path);
            File list[] = updateDir.listFiles();
            BufferedOutputStream bos = null;
            InputStream is = null;
            String fileName;
            boolean isValid = true;
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                fileName = file.getName();
                APLog.i("APPluginUtils", "installFromLocal src fileName:" + fileName);
                if (!fileName.endsWith(".apk")) {
                    continue;
                }
                // The module prefix is the text before the first underscore, for example MidasPay
                // from MidasPay_1.0_7_abc.apk. Older files with that prefix are removed first so
                // that only one version of a module remains; getInstallPath could otherwise pick
                // either one.
                String moduleName = fileName.split("\\_")[0];
                APLog.i("APPluginUtils", "installFromLocal name:" + moduleName);
                if (modulesDir != null) {
                    // 删除apk和dex
                    File myList[] = modulesDir.listFiles();
                    for (int j = 0; j < myList.length; j++) {
                        File myFile = myList[j];
                        String destFileName = myFile.getName();
                        APLog.i("APPluginUtils", "installFromLocal destFileName:" + destFileName);
                        if (destFileName.startsWith(moduleName)) {
                            myFile.delete();
                        }
                    }

                }
                // The copy keeps the source file name, so getMD5FromPath can later recover the
                // digest from it.
                String destfileName = modulesDir.getCanonicalPath() + File.separator + fileName;
                APLog.i("APPluginUtils", "installFromLocal destfileName:" + fileName);
                File destDir = new File(destfileName);
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(destDir));
                    is = new FileInputStream(file.getCanonicalPath());
                    byte[] buffer = new byte[BUFFER_LENGTH];
                    int ch = 0;
                    while ((ch = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, ch);
                    }
                    bos.flush();
                } finally {
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (
                            IOException e
                            ) {
                        e.printStackTrace();
                    }
                }
                if (fileName.endsWith(".apk")) {
                    String MD5 = getMD5FromPath(fileName);
                    APLog.i("APPluginUtils", "installFromLocal MD5:" + MD5);
                    // A mismatch stops the loop. Files already copied stay until the
                    // unInstallPlugin call below removes the whole plugin directory.
                    if (isNeedCheckMD5 && !checkFileMD5(destDir.getCanonicalPath(), MD5)) {
                        isValid = false;
                        break;
                    }
                }
            }
            if (isValid) {
                state = INSTALL_SUCC;
            }
        } catch (Exception e) {
            e.printStackTrace();
            installErrMsg = e.toString();
        }
        // After an exception or an MD5 failure, state is still INSTALL_ERR_SYSTEM, so both paths
        // end in a full uninstall.
        if (state != 0) {
            unInstallPlugin(context);
        }
        APLog.i("APPluginUtils", "installFromLocal state:" + state);
        return state;
    }

    /**
     * Installs from the staging directory returned by getPluginUpdatePath, copying .apk and .ini
     * files and always checking each APK against the MD5 in its name. On success the staging
     * directory is deleted; on failure the installed plugins are wiped and the staging files
     * remain.
     */
    public static int installFromLocal(Context context) {
        int state = INSTALL_ERR_SYSTEM;
        File updateDir = getPluginUpdatePath(context);
        File modulesDir = getPluginPath(context);
        String fileName, destFileName;
        BufferedOutputStream bos = null;
        InputStream is = null;
        try {
            // 从更新目录安装模块
            File list[] = updateDir != null ? updateDir.listFiles() : new File[0];
            boolean isValid = true;
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                fileName = file.getName();
                APLog.i("APPluginUtils", "installFromLocal src fileName:" + fileName);
                // An .ini file such as MidasSign.ini has no underscore, so its whole name is its
                // prefix. The old sign file is therefore deleted and replaced by the new one,
                // which isPluginValid reads later.
                if (!fileName.endsWith(".apk") && !fileName.endsWith(".ini")) {
                    continue;
                }
                String moduleName = fileName.split("\\_")[0];
                APLog.i("APPluginUtils", "installFromLocal name:" + moduleName);
                if (modulesDir != null) {
                    // 删除apk和dex
                    File myList[] = modulesDir.listFiles();
                    for (int j = 0; j < myList.length; j++) {
                        File myFile = myList[j];
                        destFileName = myFile.getName();
                        APLog.i("APPluginUtils", "installFromLocal destFileName:" + destFileName);
                        if (destFileName.startsWith(moduleName)) {
                            myFile.delete();
                        }
                    }

                }
                destFileName = modulesDir.getCanonicalPath() + File.separator + fileName;
                APLog.i("APPluginUtils", "installFromLocal destfileName:" + fileName);
                File destDir = new File(destFileName);
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(destDir));
                    is = new FileInputStream(file.getCanonicalPath());
                    byte[] buffer = new byte[BUFFER_LENGTH];
                    int ch = 0;
                    while ((ch = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, ch);
                    }
                    bos.flush();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (
                            IOException e
                            ) {
                        e.printStackTrace();
                    }
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // .ini files are copied without a digest check.
                if (fileName.endsWith(".apk")) {
                    String MD5 = getMD5FromPath(fileName);
                    APLog.i("APPluginUtils", "installFromLocal MD5:" + MD5);
                    if (!checkFileMD5(destDir.getCanonicalPath(), MD5)) {
                        isValid = false;
                        break;
                    }
                }
            }
            if (isValid) {
                state = INSTALL_SUCC;
            }
        } catch (Exception e) {
            e.printStackTrace();
            installErrMsg = e.toString();
        }
        if (state != 0) {
            unInstallPlugin(context);
        } else {
            // The staging files are removed only after every copy succeeded.
            deleteUpdatePlugin(context);
        }
        APLog.i("APPluginUtils", "installFromLocal state:" + state);
        return state;
    }

    /**
     * Streams the ILoanPlugin zip from assets and writes each file entry straight into the plugin
     * directory. A .jar entry is stored under its name with .jar replaced by .apk and is checked
     * against the fourth underscore field of that name. Other entries keep their name, and their
     * digest result is ignored. Returns INSTALL_ERR_LOSTZIPFILE when no zip is in assets,
     * INSTALL_ERR_MD5CHECKFAIL on a jar digest mismatch, INSTALL_ERR_SYSTEM on an exception, and
     * INSTALL_SUCC otherwise. It does no cleanup itself; installPlugin does.
     */
    public static int installFromAssets(Context context) {
        String fileName = getPluginNameFromAssets(context);
        APLog.i("APPluginUtils", "installPluginFromAssets sUnzipMidasPayFile:" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            return INSTALL_ERR_LOSTZIPFILE;
        }
        boolean isValid = true;
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            is = context.getAssets().open(fileName);
            zis = new ZipInputStream(is);
            ZipEntry zipEntry;
            zipEntry = zis.getNextEntry();
            // This is the absolute path rather than the canonical one; entries are written
            // directly beneath it.
            String path = getPluginPath(context).getAbsolutePath();
            while (zipEntry != null) {
                String name = zipEntry.getName();
                // Directory entries are skipped and no subdirectories are created, so a file entry
                // inside a folder needs that folder to exist already under the plugin directory.
                if (zipEntry.isDirectory()) {
                    zipEntry = zis.getNextEntry();
                    continue;
                }
                String dir = null;
                APLog.i("APPluginUtils", "installPluginFromAssets zipEntry.getName:" + name);
                boolean isJar = false;
                String MD5 = "";
                String sourceName = "";
                String versionName = "";
                String versionCode = "";
                if (name.endsWith(".jar")) {
                    isJar = true;
                    int pos = name.lastIndexOf(".jar");
                    APLog.i("APPluginUtils", "installPluginFromAssets lastIndexOf pos:" + pos);
                    if (pos != -1) {
                        name = name.substring(0, pos);
                    }
                    APLog.i("APPluginUtils", "installPluginFromAssets name:" + name);
                    // Example: MidasCore_1.0_100_abcd.jar gives sourceName MidasCore, versionName
                    // 1.0, versionCode 100 and MD5 abcd, with destination
                    // MidasCore_1.0_100_abcd.apk, the same shape getMD5FromPath parses. A jar name
                    // with fewer than four fields throws, and the install returns
                    // INSTALL_ERR_SYSTEM.
                    sourceName = name.split("_")[0];
                    versionName = name.split("_")[1];
                    versionCode = name.split("_")[2];
                    MD5 = name.split("_")[3];
                    APLog.i("APPluginUtils", "installPluginFromAssets sourceName:" + sourceName);
                    APLog.i("APPluginUtils", "installPluginFromAssets versionName:" + versionName);
                    APLog.i("APPluginUtils", "installPluginFromAssets versionCode:" + versionCode);
                    APLog.i("APPluginUtils", "installPluginFromAssets MD5:" + MD5);
                    dir = path + File.separator + name + ".apk";
                } else {
                    dir = path + File.separator + name;
                }
                File file = new File(dir);
                APLog.i("APPluginUtils", "installPluginFromAssets destFileName:" + dir);
                java.io.BufferedOutputStream bout = null;
                try {
                    bout = new java.io.BufferedOutputStream(new java.io.FileOutputStream(file));
                    int b = -1;
                    byte[] buffer = new byte[BUFFER_LENGTH];
                    // zis.read stops at the end of the current entry, so each pass of this loop
                    // writes exactly one entry's bytes.
                    while ((b = zis.read(buffer)) != -1) {
                        bout.write(buffer, 0, b);
                    }
                    bout.flush();
                } finally {
                    if (bout != null) {
                        bout.close();
                    }
                }

                // 只有jar包的MD5校验失败才中止安装
                if (!checkFileMD5(file.getCanonicalPath(), MD5) && isJar) {
                    isValid = false;
                    break;
                }
                zipEntry = zis.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            installErrMsg = e.toString();
            return INSTALL_ERR_SYSTEM;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!isValid) {
            return INSTALL_ERR_MD5CHECKFAIL;
        } else {
            return INSTALL_SUCC;
        }
    }

    /**
     * Performs a full reinstall from assets. It wipes the current install first, unpacks the asset
     * zip, and wipes again on any non-zero result so that a half-written install does not remain.
     * Returns the code from installFromAssets, or INSTALL_ERR_SYSTEM if an exception escapes.
     */
    public static int installPlugin(Context context) {
        int state = 0;
        try {
            unInstallPlugin(context);
            state = installFromAssets(context);
        } catch (Exception e) {
            e.printStackTrace();
            installErrMsg = getExceptionInfo(e);
            state = INSTALL_ERR_SYSTEM;
        }
        if (state != 0) {
            unInstallPlugin(context);
        }
        APLog.i(LOG_TAG, "installPlugin retCode:" + state);
        return state;
    }

    /**
     * Removes the current lib directory, advances libExtend so getLibPath names a new directory,
     * and extracts native libraries from every file in the plugin directory into it. The results
     * of extractLibs are not checked, so one failing archive does not stop the others. A file that
     * is not a zip, such as an .ini, makes extractLibs fail and return an error code.
     */
    public static void extractMidasPluginsLibs(Context ctx) {
        // 清空
        try {
            deleteLibs(ctx);
            // Incrementing after deleteLibs means the deletion hits the old directory and the
            // extraction writes to a new one.
            ++libExtend;
            String libDestPath = getLibPath(ctx).getCanonicalPath();
            // 遍历文件列表
            File sFile = getPluginPath(ctx);
            if (sFile != null) {
                File[] list = sFile.listFiles();
                for (int j = 0; j < list.length; j++) {
                    extractLibs(list[j].getCanonicalPath(), libDestPath);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteLibs(Context context) {
        APLog.i(LOG_TAG, "deleteLibs");
        File list = getLibPath(context);
        deleteFiles(list);
    }

    public static void deleteDex(Context context) {
        APLog.i(LOG_TAG, "deleteDex");
        File list = getOptimizedDexPath(context);
        deleteFiles(list);
    }

    public static void deleteUpdatePlugin(Context context) {
        APLog.i(LOG_TAG, "deleteUpdatePlugin");
        File list = getPluginUpdatePath(context);
        deleteFiles(list);
    }

    public static void deletePlugin(Context context) {
        APLog.i(LOG_TAG, "deletePlugin");
        File list = getPluginPath(context);
        deleteFiles(list);
    }

    /**
     * Deletes the direct children of a directory and then the directory itself, or just the file
     * when given a file. Only one level is removed: a non-empty subdirectory cannot be deleted, so
     * the parent cannot be either. Return values from delete are not checked.
     */
    public static void deleteFiles(File list) {
        if (list == null) {
            return;
        }
        if (list.isDirectory()) {
            File[] myList = list.listFiles();
            for (int j = 0; j < myList.length; j++) {
                File myFile = myList[j];
                if (myFile == null) {
                    continue;
                }
                if (!myFile.exists()) {
                    continue;
                }
                myFile.delete();
            }
            list.delete();
        } else {
            list.delete();
        }
    }

    /**
     * Deletes the plugin, optimized dex and lib directories, clears this class's caches and calls
     * APPluginStatic.release. libExtend is incremented last, so the next getLibPath names a
     * directory different from the one just deleted.
     */
    public static void unInstallPlugin(Context context) {
        APLog.i(LOG_TAG, "unInstallPlugin");
        deletePlugin(context);
        deleteDex(context);
        deleteLibs(context);
        sInstallPathMap.clear();
        sPackageInfoMap.clear();
        APPluginStatic.release();
        ++libExtend;
    }

    /**
     * Extracts the native libraries for one ABI from the zip at filename into extractDir, reducing
     * each to its bare file name. The first pass scans the entries to choose an ABI folder name;
     * the second copies every entry with a path component of that name. installErrMsg is reset on
     * entry and serves as the error flag between passes. Returns 0 on success, including when no
     * ABI matched and nothing was copied, and INSTALL_ERR_SYSTEM on an I/O error.
     */
    public static int extractLibs(String filename, String extractDir) {
        int state = INSTALL_ERR_SYSTEM;
        installErrMsg = null;
        ZipFile zipFile = null;
        String dirToExtract = null;
        if (!extractDir.endsWith(File.separator)) {
            extractDir += File.separator;
        }
        try {
            zipFile = new ZipFile(filename);
            // 找出当前的设备所使用的cpu 类型
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(File.separator)) {
                    continue;
                }
                // An entry is considered when its path contains lib or its name ends in .so, for
                // example lib/armeabi-v7a/libfoo.so.
                if (!name.contains("lib") && !name.endsWith(".so")) {
                    continue;
                }
                File tempFile = new File(extractDir + name);
                // The ABI is taken from the name of the entry's immediate parent folder:
                // lib/armeabi-v7a/libfoo.so gives armeabi-v7a.
                String targetCpuType = tempFile.getParentFile().getName();
                // 优先匹配精确类型
                if (targetCpuType.equals(Build.CPU_ABI)) {
                    dirToExtract = Build.CPU_ABI;
                    break;
                }
                // 同族类型
                if (targetCpuType.equals("armeabi") || targetCpuType.equals("armeabi-v7a")) {
                    if (dirToExtract == null) {
                        dirToExtract = targetCpuType;
                    }
                    continue;
                }
                if (Build.CPU_ABI.equals("x86")) {
                    if (targetCpuType.equals("armeabi") || targetCpuType.equals("armeabi-v7a")) {
                        dirToExtract = targetCpuType;
                        break;
                    }
                }
                if (Build.CPU_ABI.equals("mips")) {
                    if (targetCpuType.equals("armeabi")) {
                        dirToExtract = "armeabi";
                        break;
                    }
                    if (targetCpuType.equals("armeabi-v7a")) {
                        dirToExtract = "armeabi-v7a";
                        break;
                    }
                }
            }
            state = 0;
        } catch (IOException e) {
            e.printStackTrace();
            installErrMsg = getExceptionInfo(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        APLog.i(LOG_TAG, "extractLibs end to dirToExtract:" + dirToExtract);
        try {
            // A failure in the first pass stops here with INSTALL_ERR_SYSTEM and nothing
            // extracted.
            if (installErrMsg != null) {
                return state;
            }
            // The archive is opened again for the copy pass because the first pass closed it.
            zipFile = new ZipFile(filename);
            byte[] buf = new byte[4096];
            // 释放文件列表
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(File.separator)) {
                    continue;
                }
                if (!name.contains("lib") && !name.endsWith(".so")) {
                    continue;
                }
                File tempFile = new File(extractDir + name);
                File tempParentFile = tempFile;
                boolean isMatch = false;
                // Walks from the entry up through its parents; if any component equals
                // dirToExtract, the entry is selected. While dirToExtract is still null, no name
                // equals it, so nothing is copied.
                while (tempParentFile != null) {
                    if (tempParentFile.getName().equals(dirToExtract)) {
                        isMatch = true;
                        break;
                    }
                    tempParentFile = tempParentFile.getParentFile();
                }
                if (!isMatch) {
                    continue;
                }
                // Only the last path segment is kept, so lib/armeabi-v7a/libfoo.so is written as
                // extractDir/libfoo.so. Two entries with the same file name in different folders
                // overwrite each other.
                if (name.lastIndexOf(File.separator) != -1) {
                    name = name.substring(name.lastIndexOf(File.separator) + 1);
                }
                File targetDir = new File(extractDir + name);
                // mkdirs creates extractDir if needed and does nothing when the directory already
                // exists.
                targetDir.getParentFile().mkdirs();
                FileOutputStream os = null;
                InputStream is = null;
                try {
                    is = zipFile.getInputStream(entry);
                    os = new FileOutputStream(targetDir);
                    int len = 0;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    installErrMsg = getExceptionInfo(e);
                    state = INSTALL_ERR_SYSTEM;
                } finally {
                    if (os != null)
                        os.close();
                }
                // A failed copy ends the extraction; files written earlier stay in place.
                if (installErrMsg != null)
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            installErrMsg = getExceptionInfo(e);
            state = INSTALL_ERR_SYSTEM;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return state;
    }

    /**
     * Parses the archive at pluginPath with PackageManager.getPackageArchiveInfo and caches
     * non-null results by path. Returns null for an empty path or an unparsable file. Unlike
     * installPlugins, it asks only for GET_META_DATA and uses this class's own map.
     */
    public static PackageInfo getPackageInfo(Context context, String pluginPath) {
        PackageManager pm = context.getPackageManager();
        if (TextUtils.isEmpty(pluginPath)) {
            return null;
        }
        PackageInfo packageInfo = sPackageInfoMap.get(pluginPath);
        if (packageInfo == null) {
            packageInfo = pm.getPackageArchiveInfo(pluginPath, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                sPackageInfoMap.put(pluginPath, packageInfo);
            }
        }
        return packageInfo;
    }

    /**
     * Clears the path and PackageInfo caches without touching any file or libExtend, so later
     * lookups rescan the directory after files change outside unInstallPlugin.
     */
    public static void release() {
        sInstallPathMap.clear();
        sPackageInfoMap.clear();
    }

    /**
     * Finds the first file in the plugin directory that starts with MidasCore and returns its
     * versionCode, or 0 when no such file exists or parsing fails. It scans the directory directly
     * instead of using getInstallPath, so its result does not depend on sInstallPathMap.
     */
    public static int getMidasCoreVersionCode(Context ctx) {
        File sFile = getPluginPath(ctx);
        String pluginPath = "";
        if (sFile != null) {
            File[] list = sFile.listFiles();
            for (int j = 0; j < list.length; j++) {
                File file = list[j];
                if (file.getName().startsWith("MidasCore")) {
                    try {
                        pluginPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        PackageInfo info = getPackageInfo(ctx, pluginPath);
        if (info != null) {
            return info.versionCode;
        }
        return 0;
    }

    /**
     * Does the same lookup as getMidasCoreVersionCode but returns versionName, or an empty string
     * when no MidasCore file exists or parsing fails.
     */
    public static String getMidasCoreVersionName(Context ctx) {
        File sFile = getPluginPath(ctx);
        String pluginPath = "";
        if (sFile != null) {
            File[] list = sFile.listFiles();
            for (int j = 0; j < list.length; j++) {
                File file = list[j];
                if (file.getName().startsWith("MidasCore")) {
                    try {
                        pluginPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        PackageInfo info = getPackageInfo(ctx, pluginPath);
        if (info != null) {
            return info.versionName;
        }
        return "";
    }


    /**
     * Returns the text between the last underscore and the last .apk: MidasPay_1.0_7_ab12.apk
     * gives ab12. If either marker is missing, the result is empty. If the underscore comes after
     * .apk, substring throws, the exception is caught, and the empty result is kept.
     */
    public static String getMD5FromPath(String fileName) {
        String MD5 = "";
        if (!TextUtils.isEmpty(fileName)) {
            int endpos = fileName.lastIndexOf(".apk");
            int startpos = fileName.lastIndexOf("_");
            APLog.i("APPluginUtils", "getMD5FromPath lastIndexOf startpos:" + startpos + " endpos:" + endpos);
            if (endpos != -1 && startpos != -1) {
                try {
                    MD5 = fileName.substring(startpos + 1, endpos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        APLog.i("APPluginUtils", "getMD5FromPath MD5:" + MD5);
        return MD5;
    }

}

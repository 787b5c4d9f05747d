/*
 * Static helpers for file and directory handling, for extracting or reading zip archives, and for
 * downloading a module package over HTTP. download opens the module's update URL. On a 200
 * response it passes the body stream to Files.download, targeting the directory Files returns for
 * the module name. Any other status becomes a KeplerException built from the error body.
 * downloadApk and downloadZip only pick the target path through Files and then call download. The
 * zip helpers stream entries through ZipInputStream and report failure as false or null instead of
 * throwing.
 */
package com.quanora.kepler.download;

import android.text.TextUtils;

import com.quanora.kepler.exception.KeplerException;
import com.quanora.kepler.internal.Files;
import com.quanora.kepler.internal.ServerProtocol;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.log.Logger;
import com.quanora.kepler.log.LoggingBehavior;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 1、文件IO操作 2、zip 解压
 */
public class Downloads {

	/**
	 * Chunk size for each zip read loop here, 8192 bytes.
	 */
	private static final int BUF_SIZE = 1024 * 8;

	/**
	 * Swallows and prints anything thrown, so it can sit in finally blocks without replacing the
	 * real outcome.
	 */
	public static void close(Closeable target) {
		if (target != null) {
			try {
				target.close();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the path did not exist and mkdirs created it; an existing file or
	 * directory gives false.
	 */
	public static boolean createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// 如果创建成功
			return dir.mkdirs();
		}
		return false;
	}

	/**
	 * A path ending in '/' is the directory itself, otherwise its parent is used, so 'a/b/c.txt'
	 * makes sure 'a/b' exists. The directory is returned whether or not mkdirs succeeds.
	 */
	public static File createDirWithFile(String path) {
		File target = null;
		File dir = new File(path);
		if (path.endsWith("/")) {
			target = dir;
		} else {
			target = dir.getParentFile();
		}
		if (!target.exists()) {
			target.mkdirs();
		}
		return target;
	}

	/**
	 * Only a regular file is deleted; null, empty, missing paths and directories return false.
	 */
	public static boolean delete(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File target = new File(path);
		if (target.isFile() && target.exists()) {
			return target.delete();
		}
		return false;
	}

	public static boolean deleteFile(File file) {

		// The file is first renamed to its path plus the current millis, e.g. 'x.apk' plus the
		// millis digits, and then that new path is deleted. The result ignores renameTo and only
		// reports the delete.
		String suffix = String.valueOf(System.currentTimeMillis());
		File newName = new File(file.getAbsolutePath() + suffix);
		file.renameTo(newName);
		return newName.delete();
	}

	/**
	 * Depth-first: files and subdirectories go first, the emptied directory last, each through
	 * deleteFile. A non-directory argument is ignored.
	 */
	public static void deleteDirectory(File file) {
		if (!file.isDirectory()) {
			return;
		}
		for (File childFile : file.listFiles()) {
			if (childFile.isDirectory()) {
				deleteDirectory(childFile);
			} else {
				// 删除文件
				deleteFile(childFile);
			}
		}
		deleteFile(file);
	}

	/**
	 * True only for an existing path that is not a directory.
	 */
	public static boolean exists(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return !file.isDirectory() && file.exists();
	}

	/**
	 * Clears any regular file at newPath, creates newPath's missing parent directories, then
	 * renames. Returns false on an empty path, a missing source or a failed renameTo.
	 */
	public static boolean rename(String oldPath, String newPath) {
		if (TextUtils.isEmpty(oldPath)) {
			return false;
		}
		if (TextUtils.isEmpty(newPath)) {
			return false;
		}
		// Runs before the source is checked, so a missing oldPath still removes the destination
		// file.
		delete(newPath);
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		if (!oldFile.exists()) {
			return false;
		}
		File dir = newFile.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (oldFile.renameTo(newFile)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Extracts entries whose names start with zipEntryNamePrizex. If extPlace is an existing
	 * directory, each entry lands at extPlace + entryName after a containment check. Otherwise
	 * extPlace is one output file that each matching entry overwrites in turn. Returns true only
	 * if the whole archive was read without an exception.
	 */
	public static boolean unzipFile(String zipFileName, String extPlace,
			String zipEntryNamePrizex) {

		boolean succ = false;
		ZipInputStream zin = null;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			File zipFile = new File(zipFileName);
			fileInputStream = new FileInputStream(zipFile);
			zin = new ZipInputStream(fileInputStream);
			for (ZipEntry ze; (ze = zin.getNextEntry()) != null;) {
				String entryName = ze.getName();
				if (entryName.startsWith(zipEntryNamePrizex)) {
					// Plain concatenation, so extPlace needs a trailing separator: 'out/' +
					// 'lib/a.so' gives 'out/lib/a.so'.
					String entryPath = extPlace + entryName;
					// 目标为目录时按条目名写入其中，否则直接写入目标文件
					File file = new File(extPlace);
					if (file.isDirectory()) {
						// An entry such as '../x' resolves outside extPlace. The IOException is
						// caught below, so the method returns false while files already written
						// stay.
						if (!isWithinDir(extPlace, new File(entryPath))) {
							throw new IOException("Invalid zip entry: " + entryName);
						}
						// Creates the entry's parent, or the entry itself when its name ends in
						// '/', which is why directory entries need nothing more.
						createDirWithFile(entryPath);
						if (ze.isDirectory()) {
							continue;
						}
						file = new File(entryPath);
					}
					fileOutputStream = new FileOutputStream(file);

					int len;
					byte[] buf = new byte[BUF_SIZE];
					// read returns -1 at the end of the current entry, not of the archive.
					while ((len = zin.read(buf, 0, BUF_SIZE)) != -1) {
						fileOutputStream.write(buf, 0, len);
					}
					// Closed per entry; the close in finally covers an entry cut short by an
					// exception.
					close(fileOutputStream);
				}
			}
			succ = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(fileInputStream);
			close(zin);
			close(fileOutputStream);
		}
		return succ;
	}

	/**
	 * Canonical paths resolve '..' and symlinks. When dirPath ends in a separator, base keeps one,
	 * so base '/data/out/' rejects '/data/outside/x', which a bare prefix '/data/out' would
	 * accept.
	 */
	private static boolean isWithinDir(String dirPath, File target) throws IOException {
		String base = new File(dirPath).getCanonicalPath();
		if ((dirPath.endsWith("/") || dirPath.endsWith(File.separator))
				&& !base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

	/**
	 * Returns the first entry named exactly zipEntryName that holds at least one byte, decoded
	 * with the platform default charset. An empty match lets the scan go on. Returns null when the
	 * file is missing, nothing matches or reading fails.
	 */
	public static String readZipFileString(String zipFileName,
			String zipEntryName) {

		String zipEntryContent = null;

		ZipInputStream zipInputStream = null;
		byte[] buf = new byte[BUF_SIZE];
		ByteArrayOutputStream outStream = null;
		FileInputStream fileInputStream = null;
		try {
			File zipFile = new File(zipFileName);
			if (zipFile.exists()) {
				// 执行压缩文件的读取
				fileInputStream = new FileInputStream(zipFile);
				zipInputStream = new ZipInputStream(fileInputStream);

				for (ZipEntry ze; (ze = zipInputStream.getNextEntry()) != null;) {
					if (ze.getName().equals(zipEntryName)) {
						int len;
						int count = 0;
						outStream = new ByteArrayOutputStream();
						while ((len = zipInputStream.read(buf, 0, BUF_SIZE)) != -1) {
							outStream.write(buf, 0, len);
							count += len;
						}
						// 不为空
						if (count > 0) {
							zipEntryContent = outStream.toString();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				close(fileInputStream);
				close(zipInputStream);
				close(outStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return zipEntryContent;
	}

	/**
	 * Redirects are turned off, so a 3xx status is treated as a failure. The error is held until
	 * finally closes the stream and connection, then rethrown. callback runs only after a
	 * successful write, on the calling thread.
	 */
	public static void download(Modules modules,String path,DownloadSuccessCallback callback) throws IOException {
		HttpURLConnection urlConn = null;  
    	Exception exception = null;  
    	InputStream ins = null;  
    	
    	try {  
			URL url = new URL(modules.getUpdateUrl());
			urlConn = ServerProtocol.safeHttpURLConnection(url);
			urlConn.setInstanceFollowRedirects(false);
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK){  
    		    ins = urlConn.getErrorStream();  
    		    StringBuilder errorMsg = new StringBuilder();  
    		    if (ins != null) {  
    		        InputStreamReader streamReader = new InputStreamReader(ins);  
    		        char[] buffer = new char[128];  
    		        int count = 0;  
    		        // Reads the error body in 128-char chunks, which become the exception message.
    		        while ((count = streamReader.read(buffer, 0, buffer.length)) > 0)  
    		            errorMsg.append(buffer, 0, count);  
    		        Utility.closeQuietly(streamReader);  
    		    } else {  
    		        errorMsg.append("download file fail");  
    		    }  
    		    KeplerException keplerException = new KeplerException(errorMsg.toString());  
    		    Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "download", errorMsg.toString());  
    		    exception = keplerException;  
    		}else {  
    			ins = urlConn.getInputStream();
    			Files.download(ins, Files.generateAndCreateRootDirectory(modules.getModulesName()), path); 
    		}
			
		} catch (IOException e) {
			exception = e;
		}
		finally {  
            Utility.closeQuietly(ins);  
            Utility.disconnectQuietly(urlConn);  
        } 
    	
        // IOExceptions are rethrown unchanged. Throwing KeplerException here compiles only because
        // it is unchecked, since only IOException is declared.
        if (exception instanceof IOException) {
            throw (IOException) exception;
        } else if (exception != null) {
            throw (KeplerException) exception;
        }
        if (callback != null) {
    		callback.success();
    	}
	}
	
    public static void downloadApk(Modules modules,DownloadSuccessCallback callback) throws IOException {  
    	// Files maps the module name to the apk path; only this path differs from downloadZip.
    	String apkName = Files.toApkPath(modules.getModulesName());
    	download(modules, apkName, callback);
    }
    
    public static void downloadApk(Modules modules) throws IOException{
    	downloadApk(modules, null);
    }
    
    public static void downloadZip(Modules modules,DownloadSuccessCallback callback) throws IOException{
    	String zipName = Files.toZipPath(modules.getModulesName());
    	download(modules,zipName,callback);
    }
    
    /**
     * Same download with no completion callback.
     */
    public static void downloadZip(Modules modules) throws IOException{
    	downloadZip(modules, null);
    }
	
	public interface DownloadSuccessCallback{
    	void success();
    }


}

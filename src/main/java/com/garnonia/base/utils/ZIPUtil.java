/*
 * Packs a single file or a whole directory tree into a zip archive named after the source plus
 * ".zip", placed in the source's parent directory. zip opens the output stream and hands the root
 * to addEntry, which recurses through directories and writes one entry per regular file, so
 * directories, even empty ones, get no entry. Both methods first defer to PatchProxy.proxy and
 * skip their body when it reports isSupported.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZIPUtil {

	private static final int BUFFER = 1024;
	public static ChangeQuickRedirect changeQuickRedirect;

	private static void addEntry(String relativePath,File file,ZipOutputStream out) throws IOException {
		if (PatchProxy.proxy(new Object[] { relativePath, file, out }, null, changeQuickRedirect, true, 3621, new Class[] { String.class, File.class,ZipOutputStream.class }, Void.TYPE).isSupported) {
			return;
		}
		// The prefix grows by one name and File.separator per level, so a file b.txt in root
		// directory a is stored as a, separator, b.txt; the root's own name is always included.
		relativePath += file.getName();
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				addEntry(relativePath + File.separator,f,out);
			}
		}else{
			int count;
			byte data[] = new byte[BUFFER * 10];
			FileInputStream fis = null;
			BufferedInputStream origin = null;
			try {
				fis = new FileInputStream(file);
				origin = new BufferedInputStream(fis, BUFFER * 10);
				
				ZipEntry entry = new ZipEntry(relativePath);
				out.putNextEntry(entry);
				while ((count = origin.read(data, 0, BUFFER * 10)) != -1) {
					out.write(data, 0, count);
				}
				out.closeEntry();
				
			} finally {
				IOUtil.safeClose(origin);
				IOUtil.safeClose(fis);
			}
		}
	}
	
	public static File zip(String dirOrFilePath) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { dirOrFilePath }, null, changeQuickRedirect, true, 3620, new Class[] { String.class }, File.class);
		if (proxyResult.isSupported) {
			return (File) proxyResult.result;
		} else {
			File src = new File(dirOrFilePath);
			File zip = null;
			// Returns null when the source path does not exist; an existing archive of the same
			// name is deleted before writing.
			if (src.exists()) {
				String outFileName = src.getName() + ".zip";
				zip = new File(src.getParent(), outFileName);
				if (zip.exists()) {
					zip.delete();
				}
				ZipOutputStream out = null;
				FileOutputStream outFile = null;
				try {
					outFile = new FileOutputStream(zip);
					out = new ZipOutputStream(new BufferedOutputStream(outFile));
					addEntry("",src, out);
					out.close();
				} finally {
					IOUtil.safeClose(out);
					IOUtil.safeClose(out);
				}
			}
			return zip;
		}
	}
}

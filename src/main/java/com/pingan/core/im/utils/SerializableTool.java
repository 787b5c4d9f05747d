/*
 * Stores Serializable objects as .ser files, named by the current millisecond, under a shared
 * static directory, then reads them back by path and deletes them. setSerializDir must be called
 * before saveObject so the files land in the intended directory. saveObject returns the path that
 * getSerializable and deleteFile later take.
 */
package com.pingan.core.im.utils;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableTool {

	private static final String TAG = SerializableTool.class.getSimpleName();

	private static String serializDir = "";

	public static void deleteFile(String filePath) {
		if (filePath == null) {
			return;
		}

		File file = new File(filePath);
		// Only plain files are deleted. A directory or a missing path is left alone, and the
		// result of delete is ignored.
		if (file.isFile()) {
			file.delete();
		}
	}

	public static String getSerializDir() {
		return serializDir;
	}

	/**
	 * 返回得到的 <b>对象</b>
	 */
	public static Serializable getSerializable(String filePath) {
		// Stays null when the file is missing or unreadable, or when it holds a class that cannot
		// be deserialized.
		Serializable serializable = null;
		FileInputStream fileInputStream = null;
		ObjectInputStream inputStream = null;

		try {
			fileInputStream = new FileInputStream(filePath);
			// 读取对象
			inputStream = new ObjectInputStream(fileInputStream);
			serializable = (Serializable) inputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return serializable;
	}

	private static File newFileWithPath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		// Without a separator the name is used as it stands and no directory is created.
		int index = filePath.lastIndexOf(File.separator);
		if (index != -1) {
			String pathDir = filePath.substring(0, index);

			if (!TextUtils.isEmpty(pathDir)) {
				// 创建文件夹
				File newDir = new File(pathDir.toString());
				// Missing parent directories are created with mkdirs. A failure is only logged,
				// and the FileOutputStream in saveObject then throws FileNotFoundException, which
				// is caught there.
				if (!newDir.exists() && !newDir.isDirectory()) {
					boolean result = newDir.mkdirs();
					if (result) {
						PALog.d(TAG, "创建文件夹成功：" + newDir.getPath());
					} else {
						PALog.e(TAG, "创建文件夹失败：" + newDir.getPath());
					}
				}
			}
		}

		return new File(filePath);
	}

	/**
	 * 返回保存的 <b>文件路径</b>
	 */
	public static String saveObject(Serializable object) {
		// Two saves within the same millisecond get the same name, and the later one overwrites
		// the earlier.
		String serializeFileName = serializDir + File.separator + System.currentTimeMillis() + ".ser";
		FileOutputStream fos = null;
		ObjectOutputStream os = null;
		try {
			// 写入文件
			fos = new FileOutputStream(newFileWithPath(serializeFileName));
			// 创建序列化用的输出流
			os = new ObjectOutputStream(fos);
			// 序列化
			os.writeObject(object);
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned even when writing failed, so callers cannot tell a failed save from
		// a good one by the result.
		return serializeFileName;
	}

	public static void setSerializDir(String serializDir) {
		SerializableTool.serializDir = serializDir;
	}

}

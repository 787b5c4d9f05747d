/*
 * Declares storage for upload records by key and bucket: save raw bytes, load or delete them, and
 * list stored Context objects.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.models.Context;

import java.io.File;
import java.util.List;

public interface RecordStore {
	List<Context> listRecords(File dir, String uploadKey,String bucket);

	void saveRecord(String dir, String key, byte[] data);

	byte[] loadRecord(String key,String bucket);

	void deleteRecord(String  key,String bucket);

	List<Context> queryRecords(String dir, String bucket);
}

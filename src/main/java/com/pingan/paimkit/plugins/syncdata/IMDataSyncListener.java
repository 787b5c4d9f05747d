package com.pingan.paimkit.plugins.syncdata;

public interface IMDataSyncListener {
	boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess);
}

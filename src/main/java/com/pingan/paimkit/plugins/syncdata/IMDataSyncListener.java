package com.pingan.paimkit.plugins.syncdata;

/**
 * Hears how a data sync request went.
 */
public interface IMDataSyncListener {
	boolean onIMDataSyncResult(IMDataSyncType imDataSyncType, String strErroCode, int databaseOpResult, boolean isNetProcess);
}

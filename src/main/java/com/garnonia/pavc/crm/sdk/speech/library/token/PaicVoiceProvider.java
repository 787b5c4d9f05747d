/*
 * Captures the application Context when Android creates this content provider, and keeps it in a
 * public static field for other code to read. The provider serves no data: query, insert and
 * getType return null, and update and delete report zero rows changed.
 */
package com.garnonia.pavc.crm.sdk.speech.library.token;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * For initiate
 * 通过ContentProvider 初始化
 */

public class PaicVoiceProvider extends ContentProvider {

    /**
     * Holds null until onCreate runs, so code reading it earlier gets null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext();
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }


}

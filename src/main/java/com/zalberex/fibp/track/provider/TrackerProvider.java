package com.zalberex.fibp.track.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zalberex.fibp.track.Tracker;

/**
 * Content provider that the system creates with the application, before any activity: it hands
 * the tracker its context. It holds no data of its own, so every data operation finds nothing.
 */
public class TrackerProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Tracker.INSTANCE.init(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

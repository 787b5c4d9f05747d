package com.pingan.pad.skyeye.data;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Hands an inserted event to the provider. Until the SDK is initialized (an init event), events
 * wait in the provider's buffer; the init event opens the provider and lets them through.
 */
final class InsertTask implements Runnable {
    private final SkyEyeContentProvider provider;
    private final Uri uri;
    private final ContentValues values;

    InsertTask(SkyEyeContentProvider provider, Uri uri, ContentValues values) {
        this.provider = provider;
        this.uri = uri;
        this.values = values;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            Integer type = values.getAsInteger("event_type");
            if (!SkyEyeContentProvider.isEnabled(provider) && (type == null || type != 1)) {
                SkyEyeContentProvider.getPendingValues(provider).add(values);
                return;
            }
            SkyEyeContentProvider.dispatchTo(provider, values);
            if (!SkyEyeContentProvider.isEnabled(provider)) {
                SkyEyeContentProvider.setEnabled(provider, true);
                RingBuffer<ContentValues> pending = SkyEyeContentProvider.getPendingValues(provider);
                for (ContentValues waiting; (waiting = pending.poll()) != null; ) {
                    SkyEyeContentProvider.dispatchTo(provider, waiting);
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log("insert " + uri, t);
        }
    }
}

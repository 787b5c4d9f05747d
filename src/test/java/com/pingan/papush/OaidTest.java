/*
 * Reads the device OAID with OaidUtils.getOaid on a device set up to look like a vendor phone. The
 * manufacturer is set, a system property is overridden to "1", and a content provider registered
 * under the vendor authority answers the query. The returned value must be the provider's row. The
 * same value must also be stored in the tdid preferences under pref.oaid.key.
 */
package com.pingan.papush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.pingan.papush.push.oaid.OaidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** Push: the device's OAID read from the phone maker's id service, then kept. */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /** A vivo phone's id service, as the phone would answer. */
    public static class VivoIdService extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets a one-column cursor named value. Only a path ending in /OAID gets a
            // row; any other path gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            if (uri.getPath().endsWith("/OAID")) {
                cursor.addRow(new Object[]{"vivo-oaid-1"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Inserts, deletes and updates change nothing and return null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void oaidComesFromTheMakersServiceAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("vivo");
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        // Registers the provider under com.vivo.vms.IdProvider, so a content query to that
        // authority reaches VivoIdService.
        Robolectric.setupContentProvider(VivoIdService.class, "com.vivo.vms.IdProvider");
        assertEquals("vivo-oaid-1", OaidUtils.getOaid(app));
        // Reads the preferences directly, so it checks that getOaid stored the value it returned.
        assertEquals("vivo-oaid-1", app.getSharedPreferences("tdid", 0).getString("pref.oaid.key", null));
    }
}

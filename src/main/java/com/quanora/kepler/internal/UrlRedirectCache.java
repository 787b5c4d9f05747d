package com.quanora.kepler.internal;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers where a URL redirected to, so the next read can go to the target's cached copy. */
public final class UrlRedirectCache {
    private static final Map<String, Uri> REDIRECTS = new ConcurrentHashMap<>();

    private UrlRedirectCache() {
    }

    public static void cacheUriRedirect(Uri from, Uri to) {
        if (from != null && to != null) {
            REDIRECTS.put(from.toString(), to);
        }
    }

    /** The last target of the chain of redirects from this URL, null when it never redirected. */
    public static Uri getRedirectedUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Uri target = REDIRECTS.get(uri.toString());
        for (int hops = 0; target != null && hops < 10; hops++) {
            Uri next = REDIRECTS.get(target.toString());
            if (next == null) {
                break;
            }
            target = next;
        }
        return target;
    }

    public static void clearCache() {
        REDIRECTS.clear();
    }
}

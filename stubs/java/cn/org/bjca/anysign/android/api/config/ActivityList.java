package cn.org.bjca.anysign.android.api.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the BJCA AnySign SDK's list of its screens missing from the manifest (the SDK is not served). */
public final class ActivityList {
    private static List<String> unsupported = new ArrayList<>();

    private ActivityList() {
    }

    public static void setUnsupportedList(List<String> list) {
        unsupported = list == null ? new ArrayList<String>() : list;
    }

    public static boolean hasActivity(String className) {
        return !unsupported.contains(className);
    }
}

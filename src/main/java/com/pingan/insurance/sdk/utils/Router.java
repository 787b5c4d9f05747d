/*
 * Singleton that opens a page for a path by asking each registered PageJumper in turn until one
 * returns true. initRouters must run first; calling startPage before that throws
 * IllegalArgumentException.
 */
package com.pingan.insurance.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Router {

    public static String ENTRY_PRARM = "entryParam";

    public static Router getInstance() {
        return IntanceHolder.helper;
    }
    private Router() {
    }

    private List<PageJumper> mPageJumpers;

    public void initRouters(List<PageJumper> jumpers) {
        // Reverses the caller's list in place, so the last registered jumper is asked first; the
        // unmodifiable view still reads that same list.
        Collections.reverse(jumpers);
        mPageJumpers = Collections.unmodifiableList(jumpers);
    }

    public boolean startPage(Context context, String path, Bundle value) {
        // A null Bundle, including the one a null map produces, becomes empty, so jumpers never
        // receive null.
        if (value == null) {
            value = new Bundle();
        }
        return handleJump(context, path, value);
    }

    public boolean startPage(Context context, String path, Map<String, String> param) {
        return startPage(context, path, toBundle(param));
    }

    private boolean handleJump(Context context, String path, Bundle value) {
        if (mPageJumpers != null) {
            for(PageJumper jumper:mPageJumpers){
               if(jumper.startPage(context, path, value)) {
                   return true;
               }
            }
        } else {
            throw new IllegalArgumentException("ModulePageJumper not init, please call ModuleManager.initModuleJumpers()");
        }
        return false;
    }



    private Bundle toBundle(Map<String, String> param) {
        if (param == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : param.entrySet()){
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * The nested holder creates the single Router when getInstance first touches it, giving lazy,
     * thread-safe setup through class initialisation.
     */
    public static final class IntanceHolder {
        private static final Router helper = new Router();

        private IntanceHolder() {
        }
    }
}

package com.zalberex.fibp.information.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.InfoEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + safe(v) : "") + " vis=" + v.getVisibility();
        if (v instanceof android.widget.TextView) s += " '" + ((android.widget.TextView) v).getText() + "'";
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) s += " items=" + ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount();
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView) v).getAdapter() != null) s += " items=" + ((android.widget.AdapterView) v).getAdapter().getCount();
        if (v.getVisibility() != View.VISIBLE) { System.out.println(s); return; }
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); } }

    void run(String name, Class<? extends Activity> c, Intent extras) {
        System.out.println("PROBE ===== " + name);
        try {
            InfoEndpoints.reset();
            Intent intent = extras == null ? new Intent() : extras;
            intent.setClassName(RuntimeEnvironment.getApplication(), c.getName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); Thread.sleep(40); }
            System.out.println("PROBE finishing=" + a.isFinishing() + " next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            dump(a.getWindow().getDecorView(), "PROBE ");
        } catch (Throwable t) {
            System.out.println("PROBE FAILED " + name);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() throws Exception {
        com.zalberex.fibp.CMUApplication.getInstance().setUserInfo(new com.zalberex.fibp.bean.UserInfoBean("loginUser"));
        com.zalberex.fibp.own.activity.OwnServiceActivity a = Robolectric.buildActivity(com.zalberex.fibp.own.activity.OwnServiceActivity.class).setup().get();
        System.out.println("PROBE own frags=" + a.getProductFragments().size() + " " + a.getProductFragments() + " adapter=" + a.viewPager.getAdapter().getCount());
    }
}

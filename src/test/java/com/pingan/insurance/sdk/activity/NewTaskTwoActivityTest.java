package com.pingan.insurance.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.ULLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.Servers;

/** Creating a task, step two: the page loads its option lists from the server and its pickers offer them. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskTwoActivityTest {

    @BeforeClass
    public static void server() throws Exception { Servers.start(); }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static NewTaskTwoActivity open(String isHandNewTask) {
        ULLib.init(RuntimeEnvironment.getApplication(), 1, null, null, null);
        Bundle data = new Bundle();
        data.putString("companyNo", "C01");
        data.putString("orgCode", "O01");
        data.putString("empNo", "E001");
        data.putString("empName", "王五");
        data.putString("isHandNewTask", isHandNewTask);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTaskTwoActivity.class)
                .putExtra("activity_data", data);
        return Robolectric.buildActivity(NewTaskTwoActivity.class, intent).setup().get();
    }

    @Test
    public void thePickersOfferTheServersOptionLists() throws Exception {
        NewTaskTwoActivity page = open("1");
        assertEquals("新建双录任务", ((TextView) page.findViewById(R.id.nav_bar_title)).getText().toString());
        Dialog loading = ShadowDialog.getLatestDialog();
        ArrayList<View> text = new ArrayList<>();
        loading.getWindow().getDecorView().findViewsWithText(text, "正在加载", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
        waitFor(() -> !loading.isShowing() && page.saleChannelET != null);
        assertFalse(page.isFinishing());

        page.saleChannelET.getRightTextView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        RecyclerView list = popup.getContentView().findViewById(R.id.rc_task_datasource);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        ArrayList<View> rows = new ArrayList<>();
        list.findViewsWithText(rows, "银保", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertEquals("银保", page.saleChannelET.getRightTvText());
    }
}

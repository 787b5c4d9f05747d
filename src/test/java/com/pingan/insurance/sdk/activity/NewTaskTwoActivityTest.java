package com.pingan.insurance.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Creating a task, step two: the page opens under its title and first loads its option lists. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskTwoActivityTest {

    @Test
    public void thePageAsksForItsOptionListsBeforeShowingTheForm() {
        Bundle data = new Bundle();
        data.putString("companyNo", "C01");
        data.putString("orgCode", "O01");
        data.putString("empNo", "E001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTaskTwoActivity.class)
                .putExtra("activity_data", data);
        NewTaskTwoActivity page = Robolectric.buildActivity(NewTaskTwoActivity.class, intent).setup().get();
        assertEquals("新建双录任务", ((TextView) page.findViewById(R.id.nav_bar_title)).getText().toString());
        assertFalse(page.isFinishing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ArrayList<View> text = new ArrayList<>();
        loading.getWindow().getDecorView().findViewsWithText(text, "正在加载", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, text.size());
    }
}

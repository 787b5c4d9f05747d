package com.zalberex.fibp.information.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.AppServer;
import server.InfoEndpoints;

/**
 * The product shelf: the shelves and their sub categories come from the server's catalogue, each
 * shelf with "全部" first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.start();
    }

    @Before
    public void clean() {
        InfoEndpoints.reset();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shelvesComeFromTheCatalogue() throws Exception {
        ProductShelfActivity activity = Robolectric.buildActivity(ProductShelfActivity.class).setup().get();
        waitFor(() -> activity.shelves.size() == 2);

        assertEquals(2, activity.shelves.size());
        assertEquals("保险", activity.shelves.get("01").getCategoryName());
        assertEquals("全部", activity.shelves.get("01").getSubCategoryList().get(0).getName());
        assertEquals(3, activity.shelves.get("01").getSubCategoryList().size());
        assertTrue(activity.emptyView.getVisibility() != android.view.View.VISIBLE);
    }
}

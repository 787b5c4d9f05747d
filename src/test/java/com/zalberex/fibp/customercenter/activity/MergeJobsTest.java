package com.zalberex.fibp.customercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;
import server.CustomerEndpoints;

/** Suspected duplicates (same name) are listed once each and merged on the server. */
@RunWith(RobolectricTestRunner.class)
public class MergeJobsTest {

    @BeforeClass
    public static void server() throws Exception { AppServer.start(); }

    @Before
    public void clean() { CustomerEndpoints.reset(); }

    @Test
    public void duplicatePairIsListedAndMerged() throws Exception {
        String a = CustomerEndpoints.addCustomer("张三", "13800000000", "");
        String b = CustomerEndpoints.addCustomer("张三", "13900000000", "");
        CustomerEndpoints.addCustomer("李四", "13700000000", "");
        AutoMergeActivity activity = Robolectric.buildActivity(AutoMergeActivity.class).setup().get();
        CustomerJobsTest.waitFor(() -> activity.adapter3.getData().size() == 1);
        assertEquals(1, activity.adapter3.getData().size());

        activity.mergeItem(0);
        CustomerJobsTest.waitFor(() -> !CustomerEndpoints.customers.get(a).mergeId.isEmpty());
        assertEquals(CustomerEndpoints.customers.get(a).mergeId, CustomerEndpoints.customers.get(b).mergeId);
        CustomerJobsTest.waitFor(() -> activity.adapter3.getData().isEmpty());
        assertTrue(activity.adapter3.getData().isEmpty());
    }
}

package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.ServiceShowCashActivity;
import com.zalberex.fibp.own.activity.ShowCashDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.OwnEndpoints;

/** Withdrawal records (/money/withdrawal/record) and one record's detail (/money/withdrawal/detail). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    OwnEndpoints.Profile profile;

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
        profile = new OwnEndpoints.Profile();
        profile.userId = "U1001";
        profile.userName = "代理人8000";
        profile.mobileNo = OwnSupport.MOBILE;
        profile.bankName = "招商银行";
        profile.claimBankNo = "6214830112345678";
        OwnEndpoints.profiles.put("U1001", profile);
        OwnEndpoints.Order order = OrdersTest.order("D010", System.currentTimeMillis());
        order.status = "AVAILABLE";
        order.serviceCharge = 1200;
    }

    @Test
    public void aWithdrawalShowsItsAmountsAndSteps() throws Exception {
        OwnEndpoints.Withdrawal w = OwnEndpoints.record(profile, 1000);
        w.status = "支付成功";
        ShowCashDetailsActivity detail = OwnSupport.start(ShowCashDetailsActivity.class,
                new Intent().putExtra("applyNo", w.applyNo));
        TextView status = detail.findViewById(R.id.tv_status);
        OwnSupport.runUntil(() -> "提现成功".equals(status.getText().toString()));
        assertEquals("招商银行 5678", ((TextView) detail.findViewById(R.id.deposit)).getText().toString());
        assertEquals(3, detail.stepTitles.size());
        assertEquals("已支付", detail.stepTitles.get(2));
    }

    @Test
    public void recordsListTheAgentsWithdrawals() throws Exception {
        OwnEndpoints.record(profile, 300);
        OwnEndpoints.record(profile, 200);
        ServiceShowCashActivity records = OwnSupport.start(ServiceShowCashActivity.class, null);
        OwnSupport.runUntil(() -> records.adapter != null && records.adapter.getData().size() == 2);
        // the first page asked again (as the screen's start does besides the base's refresh) replaces the rows
        java.util.List<?> before = records.adapter.getData();
        records.loadPage(0, false);
        OwnSupport.runUntil(() -> records.adapter.getData() != before);
        assertEquals(2, records.adapter.getData().size());
        assertEquals(0, records.pageIndex);
    }
}

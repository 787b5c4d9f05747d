/*
 * Robolectric tests for renewal management, the renewal search and reminder screens, and one
 * customer's policies due. Each test signs in, seeds policies in OwnEndpoints through policy(),
 * opens a screen and waits with runUntil for its lists to load. The lists mix head rows with
 * policy rows, so slips() keeps only the policy beans and row() lays a RecyclerView out before
 * reading a view holder. The policy list is shared with the endpoints, so every change to it is
 * made under a lock on the list.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.activity.CustomerRenewalActivity;
import com.zalberex.fibp.own.renewal.activity.PdfPicActivity;
import com.zalberex.fibp.own.renewal.activity.RenewInsuerDetailsActivity;
import com.zalberex.fibp.own.renewal.activity.RenewInsurActivity;
import com.pa.share.util.ShareData;
import com.zalberex.fibp.own.renewal.activity.RenewalRemindActivity;
import com.zalberex.fibp.own.renewal.activity.RenewalSearchActivity;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionGroups;
import app.renewal.policy.AllRenewFragment;
import app.renewal.policy.MySlipFragment;
import app.renewal.policy.RenewalSlipFragment;
import app.renewal.slip.detail.CustomerSlipFragment;
import server.OwnEndpoints;

/**
 * Renewal management (/insurance/renew): the agent's policies by state, one policy's detail (/insurance/details)
 * and PDF (/insurance/pdfpic); the renewal search (/insurance/renewal_search) and reminder (/insurance/renewal_remind);
 * one customer's policies due (RenewalSlipFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
    }

    /**
     * Every policy gets the same user, product, transaction time and amount; only the order
     * number, names, end date and customer differ. The tests pass an empty customerId for the
     * agent's own policies and a customer id for a customer's.
     */
    static OwnEndpoints.Policy policy(String orderNo, String applicant, long endDate, String customerId) {
        OwnEndpoints.Policy p = new OwnEndpoints.Policy();
        p.userId = "U1001";
        p.orderNo = orderNo;
        p.productCode = "P0AC01";
        p.productName = "安心意外险";
        p.applicantName = applicant;
        p.insurantName = applicant;
        p.customerId = customerId;
        p.txnDate = 1714521600000L;
        p.endDate = endDate;
        p.txnAmount = 300;
        // Locked on the list, as the removal in the refresh test also is.
        synchronized (OwnEndpoints.policies) {
            OwnEndpoints.policies.add(p);
        }
        return p;
    }

    /**
     * The adapter also holds head rows (a month's head sits above its policies), so only
     * SlipListBean rows are counted.
     */
    static List<SlipBean.SlipListBean> slips(MySlipFragment list) {
        List<SlipBean.SlipListBean> slips = new ArrayList<>();
        for (Object row : list.slipAdapter.getData()) {
            if (row instanceof SlipBean.SlipListBean) {
                slips.add((SlipBean.SlipListBean) row);
            }
        }
        return slips;
    }

    /** A list's row as the screen lays the list out. */
    static View row(androidx.recyclerview.widget.RecyclerView rows, int position) {
        // Without measure and layout no view holders are bound and
        // findViewHolderForAdapterPosition returns null; 1080 × 1920 px gives room for the first
        // rows.
        int exactly = View.MeasureSpec.EXACTLY;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void policiesShowByStateAndOpenTheirDetail() throws Exception {
        // S1 ends in a year, S2 and S3 in ten days; S3 belongs to customer C9.
        long now = System.currentTimeMillis();
        policy("S1", "张三", now + 365 * DAY, "");
        policy("S2", "李四", now + 10 * DAY, "");
        policy("S3", "王五", now + 10 * DAY, "C9"); // a customer's, not the agent's own

        RenewInsurActivity renew = OwnSupport.start(RenewInsurActivity.class, null);
        AllRenewFragment all = (AllRenewFragment) renew.getSupportFragmentManager().findFragmentById(R.id.ll_layout_insurance);
        // The first list shows the agent's own two, S1 and S2; the customer's S3 is left out.
        OwnSupport.runUntil(() -> all.listFragment != null && all.listFragment.slipAdapter != null
                && slips(all.listFragment).size() == 2);

        // Of the two, only S2, ten days from its end, is renewable; S1, a year out, is not.
        all.statusTabs.getTabAt(2).select(); // 可续保
        OwnSupport.runUntil(() -> slips(all.listFragment).size() == 1);
        assertEquals("S2", slips(all.listFragment).get(0).getOrderNo());

        View row = row(all.listFragment.recyclerView, 1); // under its month's head row
        assertEquals("李四", ((android.widget.TextView) row.findViewById(R.id.tv_slip_applicant)).getText().toString());
        assertEquals("可续保", ((android.widget.TextView) row.findViewById(R.id.tv_slip_status)).getText().toString());
        row.findViewById(R.id.tv_slip_detail).performClick();
        // The intent the click started is used to open the detail screen itself.
        RenewInsuerDetailsActivity detail = OwnSupport.start(RenewInsuerDetailsActivity.class, OwnSupport.nextStarted());
        assertEquals("安心意外险", detail.tvProductName.getText().toString());
        assertEquals("李四", detail.tvCustomerName.getText().toString());
        assertEquals("可续保", detail.tvStatus.getText().toString());

        // the policy's PDF (/insurance/pdfpic), fetched and saved once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.storagePermissions);
        row.findViewById(R.id.tv_slip_pdf).performClick();
        PdfPicActivity pdf = OwnSupport.start(PdfPicActivity.class, OwnSupport.nextStarted());
        // Waits for a non-empty file, so a partly written download does not pass.
        OwnSupport.runUntil(() -> pdf.pdfFile != null && pdf.pdfFile.length() > 0);
        assertEquals("S2.pdf", pdf.pdfFile.getName());
        assertEquals(View.GONE, pdf.mEmptyView.getVisibility());

        // Switching to the customers' tab lists only S3.
        all.customPolicyTab.performClick(); // the customers' policies due
        OwnSupport.runUntil(() -> slips(all.listFragment).size() == 1 && "S3".equals(slips(all.listFragment).get(0).getOrderNo()));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aReturnVisitReminderIsSentToTheCustomer() throws Exception {
        // Ends in 100 days.
        OwnEndpoints.Policy health = policy("S9", "孙七", System.currentTimeMillis() + 100 * DAY, "");
        health.source = "H"; // a health policy whose return visit is still to come
        RenewInsurActivity renew = OwnSupport.start(RenewInsurActivity.class, null);
        AllRenewFragment all = (AllRenewFragment) renew.getSupportFragmentManager().findFragmentById(R.id.ll_layout_insurance);
        // the first list has come (two loads at once would list each row twice: both append)
        OwnSupport.runUntil(() -> all.listFragment != null && all.listFragment.pageIndex > 0);
        all.myPolicyTab.performClick(); // the agent's own policies
        // "00" is the reminder state before anything is sent.
        OwnSupport.runUntil(() -> slips(all.listFragment).size() == 1 && "00".equals(slips(all.listFragment).get(0).getSmsStatus()));
        row(all.listFragment.recyclerView, 1).findViewById(R.id.tv_slip_sms).performClick(); // 回访提醒
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(app.account.cancel.IdRes.btn2).performClick(); // 确定
        // The endpoint marks the policy once its reminder is sent.
        OwnSupport.runUntil(() -> health.smsSent);
        com.zalberex.fibp.Phone.touch(renew.findViewById(R.id.base_back_icon), 0);   // 返回
        org.junit.Assert.assertTrue(renew.isFinishing());
    }

    @Test
    public void searchFindsPoliciesByTheApplicantsName() throws Exception {
        // One more policy whose applicant name contains 李, added to what the endpoints already
        // hold.
        policy("S4", "李四", System.currentTimeMillis() + 100 * DAY, "");
        // as renewal management's search icon opens it
        RenewalSearchActivity search = OwnSupport.start(RenewalSearchActivity.class, new Intent()
                .putExtra("resources_config", SearchConfig.CONFIG_RENEWAL).putExtra("resources_def", "请输入投保人或被保人姓名"));
        search.inputView.setText("李");
        // A one-element array so the waiting lambda can keep the fragment it finds.
        CustomerSlipFragment[] found = new CustomerSlipFragment[1];
        OwnSupport.runUntil(() -> (found[0] = (CustomerSlipFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.renewal_container)) != null && found[0].slipAdapter.getData().size() == 2);
        assertEquals(View.VISIBLE, search.resultContainer.getVisibility());
        assertEquals(View.GONE, search.renewalEmptyView.getVisibility());

        // A name with no policy: the empty view shows and the results are hidden.
        search.inputView.setText("赵六");
        OwnSupport.runUntil(() -> search.renewalEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.resultContainer.getVisibility());
    }

    @Test
    public void aRenewalReminderSharesTheProductsChannelOrCopiesItsLink() throws Exception {
        // as a customer's renewable policy opens it
        RenewalRemindActivity remind = OwnSupport.start(RenewalRemindActivity.class,
                new Intent().putExtra("productName", "安心意外险"));
        // Sharing starts an activity carrying ShareData whose title is the product name from the
        // intent followed by a fixed suffix.
        remind.findViewById(R.id.ll_weichat).performClick();
        Intent share = OwnSupport.nextStarted();
        assertEquals("安心意外险续保专属通道", ((ShareData) share.getSerializableExtra("sharedata")).getTitle());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // a bound click waits for the last one to settle
        assertEquals("复制链接", ((android.widget.TextView) remind.findViewById(R.id.ll_link)).getText().toString());
        remind.findViewById(R.id.ll_link).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                remind.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The link copied is the first item of the clipboard's primary clip.
        assertEquals("https://portal.example/#/customer/login", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the bound click settles here, not in the next test's clicks
    }

    @Test
    public void aCustomersPoliciesDueListUnderTheApplicantAndOpenTheirDetail() throws Exception {
        long now = System.currentTimeMillis();
        // Two policies for C9 and one for C8; only C9's are asked for.
        policy("S5", "王五", now + 20 * DAY, "C9");
        policy("S6", "王五", now + 40 * DAY, "C9");
        policy("S7", "赵六", now + 20 * DAY, "C8");
        // as the customer's page opens it (/customer/renewal)
        CustomerRenewalActivity due = OwnSupport.start(CustomerRenewalActivity.class, new Intent().putExtra("customerId", "C9"));
        RenewalSlipFragment list = due.renewalFragment;
        // The C8 policy is absent: one head row for the applicant plus C9's two policies make
        // three.
        OwnSupport.runUntil(() -> list.slipAdapter != null && list.slipAdapter.getData().size() == 3); // 王五 and two policies
        // Position 1 is the first policy, just below the applicant's row.
        row(list.recyclerView, 1).findViewById(R.id.tv_slip_detail).performClick();
        RenewInsuerDetailsActivity detail = OwnSupport.start(RenewInsuerDetailsActivity.class, OwnSupport.nextStarted());
        assertEquals("王五", detail.tvCustomerName.getText().toString());
        assertEquals("可续保", detail.tvStatus.getText().toString());
    }

    @Test
    public void aCustomersPoliciesDueLeaveTheListWhenARefreshFindsNone() throws Exception {
        long now = System.currentTimeMillis();
        // Kept so the test can remove this very policy later.
        OwnEndpoints.Policy due = policy("S8", "王五", now + 20 * DAY, "C9");
        CustomerRenewalActivity renewal = OwnSupport.start(CustomerRenewalActivity.class, new Intent().putExtra("customerId", "C9"));
        RenewalSlipFragment list = renewal.renewalFragment;
        OwnSupport.runUntil(() -> list.slipAdapter != null && list.slipAdapter.getData().size() == 2); // 王五 and the policy

        synchronized (OwnEndpoints.policies) {
            OwnEndpoints.policies.remove(due); // renewed meanwhile
        }
        // The refresh reloads from the endpoints; with no policy left the whole list clears, the
        // applicant's row included.
        list.refreshLayout.startRefresh(); // a pull to refresh
        OwnSupport.runUntil(() -> list.slipAdapter.getData().isEmpty());
    }
}

/*
 * Drives the customer-merge screens in Robolectric against a local test server whose customer
 * records the tests seed and read directly. The server starts once for the class and its customer
 * data is reset before each test. Most tests sign an agent in, seed customers, build an activity,
 * and poll until its asynchronous loading settles. They then click or touch views and check both
 * the adapter contents and the mergeId stored on the server. Each move to another screen takes the
 * next started intent from the current activity's shadow and builds the next activity from that
 * intent.
 */
package com.zalberex.fibp.customercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;

import app.res.anim2.ViewIds;
import app.ui.MessageDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;


import server.AppServer;
import server.CustomerEndpoints;

/** Suspected duplicates (same name) are listed once each, merged on the server and unbound again. */
@RunWith(RobolectricTestRunner.class)
public class MergeJobsTest {

    /**
     * One start per class is enough because the per-test reset below clears only customer data.
     */
    @BeforeClass
    public static void server() throws Exception { AppServer.start(); }

    /**
     * Without this reset, customers and merge ids from one test would change the list counts and
     * merge ids that the next test expects.
     */
    @Before
    public void clean() { CustomerEndpoints.reset(); }

    @Test
    public void duplicatePairIsListedAndMerged() throws Exception {
        // An agent must be signed in before any screen is built, because the screens load data for
        // the current user.
        CustomerJobsTest.agent();
        // Both customers share a name and differ only by phone, so they form one suspected group.
        // The third customer has a unique name and must not be listed, which is why exactly one
        // row is expected.
        String a = CustomerEndpoints.addCustomer("张三", "13800000000", "");
        String b = CustomerEndpoints.addCustomer("张三", "13900000000", "");
        CustomerEndpoints.addCustomer("李四", "13700000000", "");
        AutoMergeActivity activity = Robolectric.buildActivity(AutoMergeActivity.class).setup().get();
        // The duplicate list fills asynchronously, so the test polls before it asserts.
        CustomerJobsTest.waitFor(() -> activity.mergeAdapter.getData().size() == 1);
        assertEquals(1, activity.mergeAdapter.getData().size());

        // Merges the only listed group. The result is read on the server, where both customers
        // must end up with the same non-empty mergeId.
        activity.mergeItem(0);
        CustomerJobsTest.waitFor(() -> !CustomerEndpoints.customers.get(a).mergeId.isEmpty());
        assertEquals(CustomerEndpoints.customers.get(a).mergeId, CustomerEndpoints.customers.get(b).mergeId);
        // After the merge the screen reloads, and the pair no longer counts as a duplicate.
        CustomerJobsTest.waitFor(() -> activity.mergeAdapter.getData().isEmpty());
        assertTrue(activity.mergeAdapter.getData().isEmpty());

        // the merged customers (the right button) are unbound again
        activity.onRightClick(null);
        // The intent comes from the right button, so the merged-customers screen receives whatever
        // extras AutoMergeActivity put on it.
        UnbindCustomerActivity merged = Robolectric.buildActivity(UnbindCustomerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        CustomerJobsTest.waitFor(() -> merged.mergeCustomerAdapter.getData().size() == 1);
        // Calls the row-0 child-click listener directly for the bt_customer view, which opens a
        // confirmation MessageDialog.
        merged.mergeCustomerAdapter.getOnItemChildClickListener().onItemChildClick(merged.mergeCustomerAdapter, merged.findViewById(R.id.bt_customer), 0);
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        // Unbinding clears mergeId on the server for every member of the group, so customer b must
        // also end empty.
        CustomerJobsTest.waitFor(() -> CustomerEndpoints.customers.get(a).mergeId.isEmpty());
        assertEquals("", CustomerEndpoints.customers.get(b).mergeId);
    }

    /**
     * A fixed screen size and density give the views a real layout, so the touches below land on
     * measured views.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMergedCustomersButtonShowsAndOpensThem() throws Exception {
        CustomerJobsTest.agent();
        CustomerContactsActivity contacts = Robolectric.buildActivity(CustomerContactsActivity.class).setup().get();
        // The contacts list binds asynchronously, so the merge row exists only after loading.
        CustomerJobsTest.waitFor(() -> contacts.findViewById(R.id.item_contact_merge_layout) != null);
        Phone.touch(contacts.findViewById(R.id.item_contact_merge_layout), 0);   // 合并客户
        AutoMergeActivity merge = Robolectric.buildActivity(AutoMergeActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        // Checks the label of the right-hand title text before that text is used as the button.
        assertEquals("已合并客户", merge.getBaseRightTv().getText().toString());
        Phone.touch(merge.getBaseRightTv(), 0);
        // Only the target class of the started intent is checked; that screen is not built.
        assertEquals(UnbindCustomerActivity.class.getName(), shadowOf(merge).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The reset leaves no merged customers, so the unbind screen falls back to its empty view. A
     * positive icon height shows the picture was laid out at the configured size.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void noMergedCustomersShowTheEmptyPictureAndWords() throws Exception {
        CustomerJobsTest.agent();
        UnbindCustomerActivity merged = Robolectric.buildActivity(UnbindCustomerActivity.class).setup().get();
        CustomerJobsTest.waitFor(() -> merged.emptyView.isShown());
        assertEquals("空空如也", merged.emptyView.getTextView().getText().toString());
        assertTrue(merged.emptyView.getIconView().getHeight() > 0);
    }

    @Test
    public void unbindIsWhatItsConfirmButtonDoes() throws Exception {
        // Signs in directly instead of through agent(). A merged group is then seeded by giving
        // two customers the same mergeId, so no merge step runs first.
        UserInfoBean agent = new UserInfoBean("loginUser");
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
        String a = CustomerEndpoints.addCustomer("张三", "13800000000", "");
        CustomerEndpoints.customers.get(a).mergeId = "7";
        CustomerEndpoints.customers.get(CustomerEndpoints.addCustomer("张三", "13900000000", "")).mergeId = "7";
        // The screen opens on that one group, as it would from a customer's info page.
        Intent opened = new Intent().putExtra("mergeId", "7").putExtra("isFromInfo", true);
        UnbindCustomerActivity activity = Robolectric.buildActivity(UnbindCustomerActivity.class, opened).setup().get();
        // This button opens a dialog. The checks below confirm that its btn2 carries the confirm
        // label and that clicking it unbinds.
        activity.findViewById(R.id.btn).performClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(ViewIds.btn2);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        CustomerJobsTest.waitFor(() -> CustomerEndpoints.customers.get(a).mergeId.isEmpty());
        assertEquals("", CustomerEndpoints.customers.get(a).mergeId);
    }

    @Test
    public void mergingOnFromTheMergedListMergesTheSelected() throws Exception {
        CustomerJobsTest.agent();
        // The two names differ, so nothing is suggested automatically; the customers are merged
        // only by manual selection.
        String a = CustomerEndpoints.addCustomer("李四", "13700000000", "");
        String b = CustomerEndpoints.addCustomer("王芳", "13600000000", "");
        UnbindCustomerActivity merged = Robolectric.buildActivity(UnbindCustomerActivity.class).setup().get();
        merged.getBaseRightTv().performClick();   // 继续合并
        MergeCustomActivity merge = Robolectric.buildActivity(MergeCustomActivity.class, shadowOf(merged).getNextStartedActivity()).setup().get();
        RecyclerView list = merge.findViewById(R.id.merge_recycler_view);
        // Waits until both rows are bound as RecyclerView children, so the loop can touch each of
        // them.
        CustomerJobsTest.waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {   // each row tapped where it is drawn
            Phone.touch(list.getChildAt(i).findViewById(R.id.contact_info_layout), 0);
        }
        // Merges the selected rows. As in the first test, the dialog's negativeButton is the one
        // that confirms.
        Phone.touch(merge.findViewById(R.id.tv_merge_customer), 0);
        Phone.touch(((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton, 0);
        // The toast appears only after the server replies, so the test polls for it.
        CustomerJobsTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("合并成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CustomerEndpoints.customers.get(a).mergeId, CustomerEndpoints.customers.get(b).mergeId);
    }
}

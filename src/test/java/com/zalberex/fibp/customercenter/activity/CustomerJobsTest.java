/*
 * Drives the customer-centre screens against a local AppServer, started once per class.
 * CustomerEndpoints holds the server's customers, tags, posts and policies in static collections;
 * each test is given empty data before it runs, seeds data there directly, and reads it back after
 * the UI acts. Most tests follow a chain of screens: they take the intent the current screen
 * started from its shadow and build the next activity from it. The helpers waitFor, agent, sync,
 * withTwoDynamics, loaded and anyShown are shared by the tests.
 */
package com.zalberex.fibp.customercenter.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import app.ui.MessageDialog;
import org.robolectric.shadows.ShadowDialog;
import java.util.function.BooleanSupplier;
import app.customer.db.CustomerDao;
import app.customercenter.ui.InsuranceUnPayFragment;
import customercenter.insurance.InsuranceRecordFragment;
import com.zalberex.fibp.widget.CMUImageView;
import app.common.core.home.customer.CustomerTabFragment;
import org.robolectric.annotation.Config;
import com.zalberex.fibp.customercenter.bean.TagBean;
import server.AppServer;
import server.CustomerEndpoints;

/** Customer centre: added/edited customers are kept on the server, a wrong number is not sent, a tag opens for editing. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Started once for the whole class, while the endpoints' data is reset before each test
     * instead.
     */
    @BeforeClass
    public static void server() throws Exception { AppServer.start(); }

    /**
     * Resetting before each test lets tests expect an empty customer list and exact counts at
     * their start.
     */
    @Before
    public void clean() { CustomerEndpoints.reset(); }

    /**
     * Runs up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds in
     * all, then idles once more so work posted during the last sleep still runs. Unlike await it
     * does not assert: a timeout only shows as the failing assertion that follows.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedCustomerIsKeptOnTheServer() throws Exception {
        AddCustomerActivity activity = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_customer_mobile)).setText("13700000000");
        // The title bar's right action is called directly, with no view.
        activity.onRightClick(null);
        waitFor(() -> !CustomerEndpoints.customers.isEmpty());

        // After a successful add the map holds this one customer, so the first value is the saved
        // one.
        CustomerEndpoints.Customer saved = CustomerEndpoints.customers.values().iterator().next();
        assertEquals("王五", saved.name);
        assertEquals("13700000000", saved.phone);
    }

    @Test
    public void anEmptyNameIsAskedForInWords() {
        AddCustomerActivity activity = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        activity.onRightClick(null);
        // An empty name is refused with a toast before anything is sent.
        assertEquals("请输入正确的姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBirthdayPickerFillsInTheMonth() {
        // The controller is kept so the screen can be destroyed at the end and leave nothing
        // running.
        ActivityController<AddCustomerActivity> screen = Robolectric.buildActivity(AddCustomerActivity.class).setup();
        AddCustomerActivity activity = screen.get();
        Phone.touch(activity.findViewById(R.id.tv_customer_birthday), 0);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar months count from 0, hence the +1. The target is April, or May when this month
        // is April. In July, for example, the values are 7 and 4.
        int month = now.get(java.util.Calendar.MONTH) + 1, turned = month == 4 ? 5 : 4;
        // the month wheel, opened on this month, turned by a finger to April (May in April)
        android.view.View months = activity.birthdayPicker.findViewById(R.id.wheel_date_picker_month);
        // The offset is (month - turned) fifths of the wheel's height: July to April gives 3/5 of
        // it, and a month before the target gives a negative offset.
        Phone.touch(months, (month - turned) * months.getHeight() / 5f);
        TextView confirm = activity.birthdayPicker.findViewById(R.id.picker_confirm);
        assertEquals("确定", confirm.getText().toString());
        Phone.touch(confirm, 0);
        // The expected text is the current year followed by the two-digit month, with %02d padding
        // 4 to 04.
        assertEquals(String.format("%d%02d", now.get(java.util.Calendar.YEAR), turned), activity.birthdayView.getText().toString());
        screen.destroy();
    }

    @Test
    public void aCustomerAddedByHandCanBeDeleted() throws Exception {
        // The user is set first, because the customer store belongs to an agent.
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        // The customer reaches the screen as JSON of the first entry sync returned, the same shape
        // the app passes under key_custom_info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("key_custom_info", new Gson().toJson(sync().get(0)));
        CustomerInfoActivity screen = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        // A customer added by hand has an editable birthday.
        assertTrue(screen.birthDayView.isEnabled());
        screen.deleteView.performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        waitFor(CustomerEndpoints.customers::isEmpty);
        assertTrue(CustomerEndpoints.customers.isEmpty());
    }

    @Test
    public void aWrongNumberIsNotSent() throws Exception {
        AddCustomerActivity activity = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_customer_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.et_customer_mobile)).setText("1370");
        activity.onRightClick(null);
        // A condition that is never true makes waitFor wait its full five seconds, so any request
        // sent for the short number would have arrived before the check.
        waitFor(() -> false);
        assertTrue(CustomerEndpoints.customers.isEmpty());
    }

    @Test
    public void editedPhoneIsKeptAndReturned() throws Exception {
        // addCustomer returns the new customer's id, which the edit screen gets as key_custom_id.
        String id = CustomerEndpoints.addCustomer("张三", "13800000000", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("key_edit_type", "1").putExtra("key_custom_id", id);
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        activity.et_edit_info.setText("13911112222");
        activity.onRightClick(null);
        // The screen finishes once the save is done, and its result intent carries the new number
        // back under key_return_data.
        waitFor(activity::isFinishing);

        assertEquals("13911112222", CustomerEndpoints.customers.get(id).phone);
        assertEquals("13911112222", shadowOf(activity).getResultIntent().getStringExtra("key_return_data"));
    }

    @Test
    public void aTappedTagOpensForEditing() throws Exception {
        agent();
        CustomerEndpoints.newTag("老客户");
        ContactsTagActivity tags = Robolectric.buildActivity(ContactsTagActivity.class).setup().get();
        waitFor(() -> tags.tagAdapter.getData().size() == 1);
        // The adapter's child click listener is called directly for position 0, with no view, as a
        // tap on the tag row would call it.
        tags.tagAdapter.getOnItemChildClickListener().onItemChildClick(tags.tagAdapter, null, 0);
        Intent edit = shadowOf(tags).getNextStartedActivity();
        ContactsEditTagActivity screen = Robolectric.buildActivity(ContactsEditTagActivity.class, edit).setup().get();
        assertTrue(screen.editMode);
        assertEquals("老客户", screen.tagBean.getTagName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTagIsOpenedAndMadeByAFinger() throws Exception {
        agent();
        CustomerEndpoints.newTag("老客户");
        CustomerContactsActivity contacts = Robolectric.buildActivity(CustomerContactsActivity.class).setup().get();
        // The tag entry appears only after the screen has loaded, so the test waits for the view
        // to exist.
        waitFor(() -> contacts.findViewById(R.id.item_tag_layout) != null);
        Phone.touch(contacts.findViewById(R.id.item_tag_layout), 0);   // 标签管理
        ContactsTagActivity tags = Robolectric.buildActivity(ContactsTagActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        // Two children: the header row at index 0 and the one tag row after it.
        waitFor(() -> tags.mRecyclerView.getChildCount() == 2);
        Phone.touch(tags.mRecyclerView.getChildAt(1), 0);   // the tag's row
        assertEquals("老客户", shadowOf(tags).getNextStartedActivity().<TagBean>getParcelableExtra("contacts_tag_model").getTagName());
        Phone.touch(tags.headerView, 0);   // 新建标签
        // The new-tag header starts its screen for a result, with request code 8888.
        assertEquals(8888, shadowOf(tags).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aRenamedTagKeepsItsMembers() throws Exception {
        agent();
        CustomerEndpoints.Tag tag = CustomerEndpoints.newTag("老客户");
        // The member is stored on the server's tag as the new customer's id.
        tag.members.add(CustomerEndpoints.addCustomer("张三", "13811110001", ""));
        // sync fills the phone's store with the member, so the edit screen can show it.
        sync();
        ContactsTagActivity tags = Robolectric.buildActivity(ContactsTagActivity.class).setup().get();
        waitFor(() -> tags.tagAdapter.getData().size() == 1);
        tags.tagAdapter.getOnItemChildClickListener().onItemChildClick(tags.tagAdapter, null, 0);
        ContactsEditTagActivity screen = Robolectric.buildActivity(ContactsEditTagActivity.class, shadowOf(tags).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.tvTagMembers.getText().toString().equals("标签成员（1）"));
        assertEquals("标签成员（1）", screen.tvTagMembers.getText().toString());

        screen.edTag.setText("VIP客户");
        screen.getBaseRightTv().performClick();
        // The rename reaches the server's tag object itself, and its member list must still hold
        // the one member.
        waitFor(() -> tag.name.equals("VIP客户"));
        assertEquals("VIP客户", tag.name);
        assertEquals(1, tag.members.size());
    }

    static void agent() {
        // Every test that calls this acts as the same user, A1001.
        UserInfoBean agent = new UserInfoBean("loginUser");   // the contacts are an agent's
        agent.setUserId("A1001");
        CMUApplication.getInstance().setUserInfo(agent);
    }

    /** The customers into the phone's store, as the customer tab's sync does. */
    static List<CustomCenterBean> sync() throws InterruptedException {
        // Each callback adds the page it got; only the first page delivered is returned.
        List<List<CustomCenterBean>> synced = new ArrayList<>();
        CustomerDao.fetchCustomerPage(0, (list, changed) -> synced.add(list));
        waitFor(() -> !synced.isEmpty());
        return synced.get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void rowsInsideALetterGroupShowNoLetterAfterScrolling() throws Exception {
        agent();
        // 22 surnames, and i / 2 gives each two customers, so 44 in all. The phone numbers run
        // from 13811110010 to 13811110053, eleven digits each.
        String surnames = "安白陈丁方郭何金孔李马牛欧潘钱任孙唐王谢杨赵";
        for (int i = 0; i < 44; i++) {   // two customers a letter
            CustomerEndpoints.addCustomer(surnames.charAt(i / 2) + "先生" + i, "138111100" + (10 + i), "");
        }
        sync();
        CustomerContactsActivity contacts = Robolectric.buildActivity(CustomerContactsActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = contacts.findViewById(R.id.contact_recycler_view);
        // Waits for the first contact row to be drawn before dragging.
        waitFor(() -> list.findViewById(R.id.contact_info_layout) != null);
        for (int k = 0; k < 3; k++) {   // a finger drags the list up, three times
            // Three drags of 1400 px up bring rows far from the top onto the screen.
            Phone.drag(list, 0, -1400);
        }
        com.zalberex.fibp.customercenter.adapter.CustomerContactsAdapter adapter = (com.zalberex.fibp.customercenter.adapter.CustomerContactsAdapter) list.getAdapter();
        int last = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View letter = list.getChildAt(i).findViewById(R.id.tv_item_letter);
            // Adapter positions include the header rows, so the header count is taken off to get
            // the data index.
            int at = list.getChildAdapterPosition(list.getChildAt(i)) - adapter.getHeaderLayoutCount();
            if (letter != null) {
                // A letter shows only on a row whose item is marked as a letter row, the first of
                // its group.
                assertEquals(adapter.getItem(at).isLetter(), letter.isShown());
                last = at;
            }
        }
        // Rows past index 20 were checked, which proves the drags moved the list.
        assertTrue(last > 20);   // the rows checked came in with the drags
    }

    @Test
    public void aTickedContactShowsInTheSelectedStrip() throws Exception {
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        sync();
        // Opened with no extras, as a new tag.
        ContactsEditTagActivity tag = Robolectric.buildActivity(ContactsEditTagActivity.class).setup().get();
        Phone.touch(tag.findViewById(R.id.lay_add_tag), 0);   // 添加成员
        ContactsAddMembersActivity screen = Robolectric.buildActivity(ContactsAddMembersActivity.class, shadowOf(tag).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.mRecyclerView.getChildCount() == 1);
        Phone.touch(screen.mRecyclerView.getChildAt(0).findViewById(R.id.contact_info_layout), 0);
        // Ticking the contact gives the strip two children, the first being a CMUImageView.
        waitFor(() -> screen.selectedRecyclerView.getChildCount() == 2);
        assertTrue(screen.selectedRecyclerView.getChildAt(0) instanceof CMUImageView);
    }

    @Test
    public void aMemberOfANewTagCanBeLongPressed() throws Exception {
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        sync();
        ContactsEditTagActivity tag = Robolectric.buildActivity(ContactsEditTagActivity.class).setup().get();
        Phone.touch(tag.findViewById(R.id.lay_add_tag), 0);   // 添加成员
        // The intent is taken with its request, so the member screen's result can be handed back
        // to the tag screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(tag).getNextStartedActivityForResult();
        ContactsAddMembersActivity screen = Robolectric.buildActivity(ContactsAddMembersActivity.class, pick.intent).setup().get();
        waitFor(() -> screen.mRecyclerView.getChildCount() == 1);
        Phone.touch(screen.mRecyclerView.getChildAt(0).findViewById(R.id.contact_info_layout), 0);
        screen.getBaseRightTv().performClick();   // 完成（1）
        // receiveResult delivers the member screen's result intent to the tag screen, as the
        // system would when it closes.
        shadowOf(tag).receiveResult(pick.intent, android.app.Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> tag.mRecyclerView.getChildCount() == 1);
        // A long press on the member must not remove it: the member list still holds one entry
        // afterwards.
        tag.mRecyclerView.getChildAt(0).findViewById(R.id.contact_info_layout).performLongClick();
        assertEquals(1, tag.memberAdapter.getData().size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void unpaidPoliciesAreSearchedByNameAndRemindedWithTheProduct() throws Exception {
        // Both policies are added with false, so they show on the unpaid screen as its two rows.
        CustomerEndpoints.addPolicy(CustomerEndpoints.addCustomer("王五", "13811110003", ""), "机动车交强险", false, 0);   // the insurer's (PACX)
        CustomerEndpoints.addPolicy(CustomerEndpoints.addCustomer("李四", "13811110002", ""), "安心健康保", false, 0);
        ActivityController<CustomerUnPayActivity> unpaidScreen = Robolectric.buildActivity(CustomerUnPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerUnPayActivity.class).putExtra("isNative", true)).setup();
        CustomerUnPayActivity unpaid = unpaidScreen.get();
        waitFor(() -> unpaid.adapter.getData().size() == 2);
        // findViewById returns the first custom_pay view in the tree, which is the first row's
        // button.
        Phone.touch(unpaid.findViewById(R.id.custom_pay), 0);   // the first 提醒支付 on the screen: 王五's, by its order link
        // The share screen is started only after a request, so the test waits for the intent to
        // appear.
        waitFor(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:18080/h5/policy/P1000",
                ((com.pa.share.util.ShareData) shadowOf(unpaid).getNextStartedActivity().getSerializableExtra("sharedata")).getDrumpUrl());
        // The second row's button starts a product page, identified by productId p1.
        Phone.touch(unpaid.recyclerView.getChildAt(1).findViewById(R.id.custom_pay), 0);   // 李四's, from the product's page
        assertEquals("p1", shadowOf(unpaid).getNextStartedActivity().getStringExtra("productId"));

        // The title bar's right action opens the customer search.
        unpaid.onRightClick(null);
        ActivityController<CustomerSearchActivity> searchScreen = Robolectric.buildActivity(CustomerSearchActivity.class, shadowOf(unpaid).getNextStartedActivity()).setup();
        CustomerSearchActivity search = searchScreen.get();
        java.util.function.Supplier<InsuranceUnPayFragment> found = () ->
                (InsuranceUnPayFragment) search.getSupportFragmentManager().findFragmentById(R.id.customer_container);
        search.inputView.setText("王芳");
        // pageIndex 1 shows that a search for the name has come back, and with nothing in it the
        // list stays empty.
        waitFor(() -> found.get() != null && found.get().pageIndex == 1);
        assertTrue(found.get().adapter.getData().isEmpty());
        search.inputView.setText("李四");
        // A search for the other name finds its one unpaid policy.
        waitFor(() -> found.get().adapter.getData().size() == 1);
        assertEquals(1, found.get().adapter.getData().size());
        searchScreen.destroy();   // the screens stay on the event bus till then
        unpaidScreen.destroy();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theInForceTabListsThePoliciesInForce() throws Exception {
        String id = CustomerEndpoints.addCustomer("李四", "13811110002", "");
        // Both policies are added with true but different last arguments, and the in-force tab is
        // expected to list only the first.
        CustomerEndpoints.addPolicy(id, "机动车交强险", true, 0);   // a car policy (PACX), whose electronic policy is shared
        CustomerEndpoints.addPolicy(id, "少儿健康保", true, 1);
        InsuranceRecordActivity records = Robolectric.buildActivity(InsuranceRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceRecordActivity.class).putExtra("customerID", id)).setup().get();
        // The first product fragment is the tab listing the policies in force.
        InsuranceRecordFragment inForce = (InsuranceRecordFragment) records.getProductFragments().get(0);
        waitFor(() -> !inForce.recordAdapter.getData().isEmpty());
        assertEquals(1, inForce.recordAdapter.getData().size());
        assertEquals("机动车交强险", inForce.recordAdapter.getData().get(0).getProductName());
        assertEquals("0", inForce.recordAdapter.getData().get(0).getOrderState());   // 保障中
        Phone.touch(inForce.recyclerView.getChildAt(0).findViewById(R.id.custom_pay), 0);   // 分享电子保单
        Intent[] sheet = new Intent[1];
        // The assignment inside the lambda keeps the intent the condition found, so it is not
        // popped a second time.
        waitFor(() -> (sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("http://127.0.0.1:18080/h5/policy/P1000", ((com.pa.share.util.ShareData) sheet[0].getSerializableExtra("sharedata")).getDrumpUrl());
    }

    @Test
    public void thePolicySearchFindsEveryStateAndSaysWhenNothingIsFound() throws Exception {
        String id = CustomerEndpoints.addCustomer("王芳", "13811110003", "");
        // Both product names contain the searched word, so both must be found whatever their
        // state.
        CustomerEndpoints.addPolicy(id, "综合意外险", true, 1);
        CustomerEndpoints.addPolicy(id, "出行意外险", true, 0);
        ActivityController<InsuranceRecordActivity> recordsScreen = Robolectric.buildActivity(InsuranceRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceRecordActivity.class).putExtra("customerID", id)).setup();
        recordsScreen.get().onRightClick(null);
        ActivityController<InsuranceSearchActivity> searchScreen = Robolectric.buildActivity(InsuranceSearchActivity.class,
                shadowOf(recordsScreen.get()).getNextStartedActivity()).setup();
        InsuranceSearchActivity search = searchScreen.get();
        java.util.function.Supplier<customercenter.insurance.ProductInsuranceRecordFragment> found = () ->
                (customercenter.insurance.ProductInsuranceRecordFragment) search.getSupportFragmentManager().findFragmentById(R.id.insurance_container);
        search.inputView.setText("意外");
        waitFor(() -> found.get() != null && found.get().recordAdapter.getData().size() == 2);
        assertEquals(2, found.get().recordAdapter.getData().size());
        search.inputView.setText("健康");
        // With no match the screen shows its empty text instead of the list.
        TextView nothing = search.findViewById(R.id.renewal_empty_text);
        waitFor(nothing::isShown);
        assertEquals("抱歉，没有相关结果", nothing.getText().toString());
        assertTrue(nothing.isShown());
        searchScreen.destroy();   // the screens stay on the event bus till then
        recordsScreen.destroy();
    }

    @Test
    public void theGoalsGuideSetsTheFirstGoalOfTheTappedCustomer() throws Exception {
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route name with an empty parameter map opens the goals guide from any host activity.
        app.calendar.NavigationRouter.navigate(host, "contacts_upload_guide", new java.util.HashMap<>());
        ActivityController<ContactsMarkMembersActivity> guideScreen = Robolectric.buildActivity(ContactsMarkMembersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ContactsMarkMembersActivity guide = guideScreen.get();
        waitFor(() -> guide.mRecyclerView.getChildCount() == 1);
        assertEquals("将选中的客户的目标设置为“认同保险”", guide.button.getText().toString());
        // the customer's row tapped where it is drawn, then the button: the next goal is offered
        Phone.touch(guide.mRecyclerView.getChildAt(0).findViewById(R.id.contact_info_layout), 0);
        Phone.touch(guide.button, 0);
        // goalIndex moves to 1 once the first goal is set, and the button then offers the next
        // goal.
        waitFor(() -> guide.goalIndex == 1);
        assertEquals("将选中的客户的目标设置为“认同需求”", guide.button.getText().toString());
        guideScreen.destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCustomerCentresDynamicsStandBelowTheTitleBar() throws Exception {
        CustomerCenterActivity center = withTwoDynamics().get();
        android.view.View second = center.findViewById(R.id.cl_dynamic_two);
        int[] at = new int[2];
        second.getLocationInWindow(at);
        android.view.View title = center.findViewById(R.id.rl_common_header2);
        // The second dynamic row's top must not lie above the bottom of the title bar.
        assertTrue(at[1] >= title.getBottom());
        Phone.touch(center.mHeadImgTwo, 0);   // 新增客户 张三's row, a finger on its picture: the shared page, one host before its path
        // The page is the share path plus the dynamic's timeMillis and the customer id 10001, the
        // id the first added customer gets on this server.
        String page = "http://127.0.0.1:18080/app/share-base-path/share.html?#/detailInfo/"
                + center.dynamicList.get(1).getTimeMillis() + "/customer/10001";
        assertEquals(page, loaded(shadowOf(center).getNextStartedActivity()));
        // the same dynamic through the router's opener is the same page
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("operationType", "add");
        params.put("infoType", "customer");
        params.put("infoId", "10001");
        params.put("timeMillis", center.dynamicList.get(1).getTimeMillis());
        // The same parameters given to the router open the same page as the touch did.
        app.calendar.NavigationRouter.navigate(center, "customer_dynamic_detail", params);
        assertEquals(page, loaded(shadowOf(center).getNextStartedActivity()));
    }

    /** The agent's customer centre opened, its two dynamics (新增客户 张三, 李四) shown. */
    static ActivityController<CustomerCenterActivity> withTwoDynamics() throws Exception {
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        CustomerEndpoints.addCustomer("李四", "13811110002", "");
        ActivityController<CustomerCenterActivity> screen = Robolectric.buildActivity(CustomerCenterActivity.class).setup();
        // The method reference binds the view found now, and the test waits until that row is
        // shown.
        waitFor(screen.get().findViewById(R.id.cl_dynamic_two)::isShown);
        return screen;
    }

    /**
     * Returns true as soon as one view is shown, and false for none or an empty argument list.
     */
    static boolean anyShown(android.view.View... views) {
        for (android.view.View v : views) if (v.isShown()) return true;
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCountOfTheCentreOpensWhatItCounts() throws Exception {
        agent();
        CustomerEndpoints.addCustomer("张三", "13811110001", "");
        // 10001 is the id of the one customer added above.
        CustomerEndpoints.addPolicy("10001", "安心健康保", false, 0);
        CustomerCenterActivity center = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
        waitFor(() -> "1".equals(center.mTvUnpaid.getText().toString()));
        Phone.touch(center.mTvUnpaid, 0);   // the 1 in the row of 待支付保单
        assertEquals(CustomerUnPayActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    static String loaded(Intent details) {
        // The details screen is only created, not resumed, which is enough for it to start
        // loading; its web view's shadow gives the URL it loaded.
        return shadowOf(Robolectric.buildActivity(com.zalberex.fibp.information.activity.DetailsActivity.class, details).create().get().appView).getLastLoadedUrl();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAgentWithoutDynamicsSeesNoDynamicRows() throws Exception {
        agent();   // no customers, so no dynamics on the server
        CustomerCenterActivity center = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
        // A non-null list shows the load has finished, and an empty one must hide both dynamic
        // rows.
        waitFor(() -> center.dynamicList != null);
        assertTrue(center.dynamicList.isEmpty());
        assertFalse(center.findViewById(R.id.cl_dynamic_one).isShown());
        assertFalse(center.findViewById(R.id.cl_dynamic_two).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theDynamicRowsFollowTheServerWhenTheCentreReloads() throws Exception {
        ActivityController<CustomerCenterActivity> screen = withTwoDynamics();
        CustomerCenterActivity center = screen.get();
        android.view.View one = center.findViewById(R.id.cl_dynamic_one), two = center.findViewById(R.id.cl_dynamic_two);
        int[] at = new int[2];
        one.getLocationInWindow(at);
        // The centre of row 1 in window coordinates, kept for the touch after the rows are gone.
        float x = at[0] + one.getWidth() / 2f, y = at[1] + one.getHeight() / 2f;
        int[] below = new int[2];
        two.getLocationInWindow(below);
        assertTrue(below[1] >= at[1] + one.getHeight());   // row 1 above row 2
        Phone.touch(one, 0);   // 新增客户 李四's page; while it is up the two dynamics go and one other comes
        assertNotNull(shadowOf(center).getNextStartedActivity());
        // The server's data is replaced while the page is up, so the centre must show the new data
        // when it comes back.
        CustomerEndpoints.reset();
        CustomerEndpoints.addCustomer("王五", "13811110003", "");
        // Running this lifecycle brings the centre back to the front, where it reloads.
        screen.pause().stop().restart().resume();   // back on the centre, which reloads
        waitFor(() -> !two.isShown());
        assertEquals("《新增客户 王五》", center.mTvDynamicOne.getText().toString());
        assertTrue(one.isShown() && center.mCutomerNameOne.isShown() && center.mTvDynamicOne.isShown());
        assertFalse(anyShown(center.mHeadImgTwo, center.mCutomerNameTwo, center.mTvTimeTwo, center.mTvDynamicTwo));
        CustomerEndpoints.reset();   // the last dynamic goes too; a pull to refresh
        // Dragging 600 px down pulls the scroll view to refresh, after the last customer is gone.
        Phone.drag(center.mPsv, 0, 600);
        waitFor(() -> !one.isShown());
        assertFalse(two.isShown());
        assertFalse(anyShown(center.mHeadImgOne, center.mCutomerNameOne, center.mTvTimeOne, center.mTvDynamicOne));
        // a finger where row 1 stood opens no dynamic's page and throws nothing
        android.view.View root = center.getWindow().getDecorView();
        // Raw down and up events 80 ms apart are sent through the window's root at row 1's old
        // place, so they go to whatever view now lies there.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(center).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGoalsGuidesSideBarLandsALetterOnItsFirstCustomer() throws Exception {
        agent();
        for (String name : "阿明 白起 曹操 陈二 丁一 杜甫 范蠡 高适 韩信 黄忠 孔明 李四 刘备 马超 孟浩 欧阳 潘安 秦琼 孙权 唐僧 王五 吴用 萧何 杨过 张三 周瑜".split(" ")) {
            CustomerEndpoints.addCustomer(name, "13811110001", "");
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        app.calendar.NavigationRouter.navigate(host, "contacts_upload_guide", new java.util.HashMap<>());
        ContactsMarkMembersActivity guide = Robolectric.buildActivity(ContactsMarkMembersActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> guide.mRecyclerView.getChildCount() > 0);
        // a finger on L of the bar (A to Z and #, one row each)
        int[] at = new int[2];
        guide.mSideBar.getLocationInWindow(at);
        // The bar has 27 equal rows, A to Z and #, so a height of 11.5/27 is the middle of row 11,
        // which is L (A being row 0).
        float x = at[0] + guide.mSideBar.getWidth() / 2f, y = at[1] + guide.mSideBar.getHeight() * 11.5f / 27;
        android.view.View root = guide.mSideBar.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> "L".equals(guide.mLetter.getText().toString()));
        // The first visible item after the jump must be the first customer filed under L.
        int top = ((androidx.recyclerview.widget.LinearLayoutManager) guide.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("李四", guide.tagContactsAdapter.getData().get(top).getName());
        assertEquals("L", guide.mLetter.getText().toString());
    }

    @Test
    public void homeTabCountsTheCustomers() throws Exception {
        CustomerEndpoints.addCustomer("张三", "13800000000", "");
        CustomerEndpoints.addCustomer("李四", "13900000000", "");
        CustomerEndpoints.addPolicy("10001", "安心健康保", false, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerTabFragment tab = new CustomerTabFragment();
        // commitNow adds the fragment at once, so its views exist before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> "2".equals(tab.customerCount.getText().toString()));

        assertEquals("2", tab.customerCount.getText().toString());
        // The unpaid count comes from the one policy added with false.
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.tv_tab_unpaid_count)).getText().toString());
    }
}

/*
 * Each test signs in and stores a profile for U1001 with name, phone, bank and card, plus one
 * withdrawable order. It then drives the money screens against OwnEndpoints: the withdrawal form
 * and its dialogs, the withdrawal records and detail, the service fee tabs and the real name
 * reset. withdrawFromTheMePage goes the whole way from the login screen through the React-hosted
 * me page. The other tests start a screen directly, with the extras its caller would send. Results
 * are checked both on screen and in the endpoint's withdrawals, profiles and orders, which the
 * tests share with the screens under test.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.newregister.RegisterUpgradeMemberActivity;
import com.zalberex.fibp.login.LoginActivity;
import com.zalberex.fibp.login.LoginActivityTest;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.newregister.ui.PrivacyAgreementActivity;
import com.zalberex.fibp.rn.RnAppModule;
import com.zalberex.fibp.own.activity.ServiceShowCashActivity;
import com.zalberex.fibp.own.activity.OwnServiceActivity;
import com.zalberex.fibp.own.activity.ResetNameActivity;
import com.zalberex.fibp.own.activity.ServiceDrawCashDetailsActivity;
import com.zalberex.fibp.own.activity.ShowCashDetailsActivity;
import com.zalberex.fibp.own.activity.WithdrawMoneyActivity;

import org.robolectric.shadows.ShadowDialog;

import app.ui.MessageDialog;

import androidx.fragment.app.Fragment;

import app.order.income.ui.GuessYouLikeFragment;
import app.own.list.OwnServiceFeeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.OwnEndpoints;

/**
 * Withdrawing (/money/withdrawal), my service fee (/own/service) by status and an order's fee detail (/money/draw_cash/detail), withdrawal
 * records (/money/withdrawal/record), one record's detail (/money/withdrawal/detail), the real name reset
 * (/money/withdrawal/reset_name).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * This is the profile stored for U1001 in setUp. Tests read its card and name, and the reset
     * test checks it after the server has changed it.
     */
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
        // A current, withdrawable order with a charge of 1200, the same balance the withdrawal
        // form tests pass in. The fee tabs count it among the withdrawable orders.
        OwnEndpoints.Order order = OrdersTest.order("D010", System.currentTimeMillis());
        order.status = "AVAILABLE";
        order.serviceCharge = 1200;
    }

    @Test
    public void aWithdrawalShowsItsAmountsAndSteps() throws Exception {
        // record adds a withdrawal of 1000 for this profile; its applyNo is the extra the detail
        // screen is opened with.
        OwnEndpoints.Withdrawal w = OwnEndpoints.record(profile, 1000);
        w.status = "支付成功";
        ShowCashDetailsActivity detail = OwnSupport.start(ShowCashDetailsActivity.class,
                new Intent().putExtra("applyNo", w.applyNo));
        TextView status = detail.findViewById(R.id.tv_status);
        // The stored payment status is expected to be shown as a success text, so waiting for that
        // text also waits for the load to finish.
        OwnSupport.runUntil(() -> "提现成功".equals(status.getText().toString()));
        // The deposit line joins the bank name with the last four digits of claimBankNo.
        assertEquals("招商银行 5678", ((TextView) detail.findViewById(R.id.deposit)).getText().toString());
        assertEquals(3, detail.stepTitles.size());
        assertEquals("已支付", detail.stepTitles.get(2));
    }

    /** The agent signs in through the login screen and the privacy terms, and taps 提现 on the me page. */
    static void withdrawFromTheMePage() throws Exception {
        // Signs in with OwnSupport's mobile number. Each following screen is started from the
        // intent the previous one launched, so the chain follows the app's own navigation.
        LoginActivityTest.submit(OwnSupport.start(LoginActivity.class, null), OwnSupport.MOBILE, "abcd1234");
        OwnSupport.start(PrivacyAgreementActivity.class, OwnSupport.nextStarted()).findViewById(R.id.tv_btn_privacy_yes).performClick();
        MainActivity main = OwnSupport.start(MainActivity.class, OwnSupport.nextStarted()); // signed in, the home screen
        // The native module is looked up through the current React context, which stays null until
        // the background start has finished.
        OwnSupport.runUntil(() -> main.reactManager.getCurrentReactContext() != null);
        main.reactManager.getCurrentReactContext().getNativeModule(RnAppModule.class)
                .sendEventToNative("mineToWithdrawWithParams", "{\"type\":1,\"withDrawMoney\":\"12.00\"}"); // the me page's 提现
    }

    @Test
    public void theMePagesWithdrawalOpensWithTheAgentsNameAndCard() throws Exception {
        // With an ID number on the server's user, the ID check passes and the form opens; the next
        // test leaves it unset.
        server.LoginEndpoints.users.get(OwnSupport.MOBILE).idNo = "440301199001011234"; // the agent's ID, on the server
        withdrawFromTheMePage();
        Intent next = OwnSupport.started(WithdrawMoneyActivity.class);
        assertEquals("代理人8000", next.getStringExtra("userName"));
        WithdrawMoneyActivity withdraw = OwnSupport.start(WithdrawMoneyActivity.class, next);
        // The account view shows the card's last four digits, and the bank name sits in a view of
        // its own.
        assertEquals("5678 银行卡", withdraw.withdrawAccountView.getText().toString());
        assertEquals("招商银行", withdraw.accountNameView.getText().toString());
        assertEquals("请输入提现金额", withdraw.moneyEditText.getHint().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void withoutTheAgentsIdTheWithdrawalsNowGoesToTheProfileUpdate() throws Exception {
        withdrawFromTheMePage();
        // Without an ID number, the me page's event ends in a dialog that sends the agent to
        // complete the profile instead of opening the form.
        OwnSupport.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && "请先去完善个人信息吧".contentEquals(((MessageDialog) ShadowDialog.getLatestDialog()).contentView.getText()));
        MessageDialog ask = (MessageDialog) ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> now = new java.util.ArrayList<>();
        // The dialog's button is found by its text across the decor view and then touched where it
        // is drawn.
        ask.getWindow().getDecorView().findViewsWithText(now, "现在就去", android.view.View.FIND_VIEWS_WITH_TEXT);
        Phone.touch(now.get(0), 0);
        assertTrue(OwnSupport.started(RegisterUpgradeMemberActivity.class).getBooleanExtra("is_to_withdraw", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void recordsListTheAgentsWithdrawals() throws Exception {
        OwnEndpoints.record(profile, 300);
        // The second record's applyTime is pushed 1000 ms later so that it is the newest. The
        // first row after any headers is expected to be this record, showing 200.00.
        OwnEndpoints.Withdrawal last = OwnEndpoints.record(profile, 200);
        last.applyTime += 1000;
        ServiceShowCashActivity records = OwnSupport.start(ServiceShowCashActivity.class, null);
        OwnSupport.runUntil(() -> records.adapter != null && records.adapter.getData().size() == 2);
        // each row shows where the money went and how much; the newest, tapped, opens its detail
        int first = records.adapter.getHeaderLayoutCount();
        OwnSupport.runUntil(() -> records.recyclerView.getLayoutManager().findViewByPosition(first) != null);
        View row = records.recyclerView.getLayoutManager().findViewByPosition(first);
        assertEquals("招商银行 5678", ((TextView) row.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("200.00", ((TextView) row.findViewById(R.id.tv_bank_num)).getText().toString());
        Phone.touch(row, 0);
        assertEquals(last.applyNo, OwnSupport.started(ShowCashDetailsActivity.class).getStringExtra("applyNo"));
        // the first page asked again (as the screen's start does besides the base's refresh) replaces the rows
        java.util.List<?> before = records.adapter.getData();
        records.loadPage(0, false);
        OwnSupport.runUntil(() -> records.adapter.getData() != before);
        assertEquals(2, records.adapter.getData().size());
        assertEquals(0, records.pageIndex);
    }

    static OwnServiceFeeFragment feeList(Fragment tab) {
        // getChildFragmentManager throws while a fragment is not attached, so a tab not yet added
        // yields null. A tab that shows something other than the fee list also yields null.
        Fragment shown = tab == null || !tab.isAdded() ? null
                : tab.getChildFragmentManager().findFragmentById(R.id.container);
        return shown instanceof OwnServiceFeeFragment ? (OwnServiceFeeFragment) shown : null;
    }

    @Test
    public void serviceFeeTabsListOrdersByStatusAndOpenTheirDetail() throws Exception {
        // D020 keeps its default status and D021 is made available. Together with setUp's D010,
        // the pending tab expects one order and the withdrawable tab two.
        OrdersTest.order("D020", 1714521600000L);
        OrdersTest.order("D021", 1714521600000L).status = "AVAILABLE";
        // as the "me" tab opens it
        OwnServiceActivity service = OwnSupport.start(OwnServiceActivity.class, new Intent()
                .putExtra("key_commission", false).putExtra("key_monthTotalSum", "91.00")
                .putExtra("key_withdraw", "91.00").putExtra("key_uneffect", "45.50").putExtra("key_invalid", "0.00"));
        OwnServiceFeeFragment[] pending = new OwnServiceFeeFragment[1];
        OwnServiceFeeFragment[] available = new OwnServiceFeeFragment[1];
        OwnSupport.runUntil(() -> (pending[0] = feeList(service.pendingFragment)) != null
                && pending[0].serviceFeeAdapter.getData().size() == 1);
        service.viewPager.setCurrentItem(1); // a tab loads when first shown
        OwnSupport.runUntil(() -> (available[0] = feeList(service.withdrawableFragment)) != null
                && available[0].serviceFeeAdapter.getData().size() == 2);

        // no invalid fees: that tab suggests products instead
        server.InfoEndpoints.reset();
        service.viewPager.setCurrentItem(2);
        OwnSupport.runUntil(() -> service.invalidFragment.isAdded() && service.invalidFragment.getChildFragmentManager()
                .findFragmentById(R.id.container) instanceof GuessYouLikeFragment
                && ((GuessYouLikeFragment) service.invalidFragment.getChildFragmentManager().findFragmentById(R.id.container))
                .guessAdapter.getData().size() == 6);

        // Tapping the first pending row, D020, opens its fee detail with the order number and its
        // status text as extras.
        pending[0].onItemClick2(pending[0].serviceFeeAdapter, null, 0, pending[0].serviceFeeAdapter.getData().get(0));
        Intent next = OwnSupport.nextStarted();
        assertEquals("D020", next.getStringExtra("orderId"));
        assertEquals("待生效", next.getStringExtra("status"));
        ServiceDrawCashDetailsActivity detail = OwnSupport.start(ServiceDrawCashDetailsActivity.class, next);
        OwnSupport.runUntil(() -> "安心意外险".equals(detail.productNameText.getText().toString()));
        assertEquals("张三", detail.customerNameText.getText().toString());
        assertEquals("待生效", detail.statusText.getText().toString());
        assertEquals("D020", detail.orderNoText.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPendingFeeRowSaysWhetherItCanBeEnded() throws Exception {
        OrdersTest.order("D020", 1714521600000L);
        OwnServiceActivity service = OwnSupport.start(OwnServiceActivity.class, new Intent()
                .putExtra("key_commission", false).putExtra("key_monthTotalSum", "45.50")
                .putExtra("key_withdraw", "0.00").putExtra("key_uneffect", "45.50").putExtra("key_invalid", "0.00"));
        OwnServiceFeeFragment[] pending = new OwnServiceFeeFragment[1];
        OwnSupport.runUntil(() -> (pending[0] = feeList(service.pendingFragment)) != null
                && pending[0].serviceFeeAdapter.getData().size() == 1);
        // Headers come before the data rows, so the first row sits at the header count.
        int first = pending[0].serviceFeeAdapter.getHeaderLayoutCount();
        OwnSupport.runUntil(() -> pending[0].recyclerView.getLayoutManager().findViewByPosition(first) != null);
        View row = pending[0].recyclerView.getLayoutManager().findViewByPosition(first);
        assertEquals("不可终止", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aWithdrawalPassesTheTaxDialogsAndOpensItsRecord() throws Exception {
        // as the "me" tab opens it, with the agent's balance and card
        WithdrawMoneyActivity screen = OwnSupport.start(WithdrawMoneyActivity.class, new Intent()
                .putExtra("withdrawMoney", 1200.0).putExtra("accountNo", profile.claimBankNo)
                .putExtra("userName", profile.userName).putExtra("claimBankNo", profile.claimBankNo)
                .putExtra("bankCode", "CMB"));
        // Taking the whole balance fills the field with 1200 written to two decimals.
        screen.findViewById(R.id.tv_input_money_all).performClick();
        assertEquals("1200.00", screen.moneyEditText.getText().toString());

        // more than the balance: refused on the device, nothing asked of the server
        screen.moneyEditText.setText("1500");
        screen.findViewById(R.id.bt_ok).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        assertTrue(OwnEndpoints.withdrawals.isEmpty());

        // The tax preview needs the formula, so the amount is typed only after hasExpression turns
        // true.
        OwnSupport.runUntil(() -> screen.hasExpression);
        screen.moneyEditText.setText("1000"); // the tax previewed from the month's sum and formula
        // Of the 1000, 200 goes to tax, and 1000 − 200 = 800 is what is paid out.
        assertEquals("200.00", screen.serviceTaxAmountView.getText().toString());
        assertEquals("800.00", screen.serviceTaxFactView.getText().toString());
        screen.findViewById(R.id.bt_ok).performClick();
        MessageDialog subject = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("扣税主体说明", subject.titleView.getText().toString());
        // Here negativeButton moves the flow on: it closes the notice about who deducts the tax,
        // and the wait below holds until a new dialog has replaced it.
        subject.negativeButton.performClick();
        OwnSupport.runUntil(() -> ShadowDialog.getLatestDialog() != subject);
        MessageDialog tax = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(tax.contentView.getText().toString().startsWith("您本次提现金额为1000.00元"));
        // Confirming the tax dialog posts the withdrawal, opens its record by applyNo and finishes
        // the form.
        tax.negativeButton.performClick();
        Intent next = OwnSupport.nextStarted();
        assertEquals(ShowCashDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, OwnEndpoints.withdrawals.get(next.getStringExtra("applyNo")).txnAmount, 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyAmountIsNotWithdrawn() throws Exception {
        WithdrawMoneyActivity screen = OwnSupport.start(WithdrawMoneyActivity.class, new Intent()
                .putExtra("withdrawMoney", 1200.0).putExtra("accountNo", profile.claimBankNo)
                .putExtra("userName", profile.userName).putExtra("claimBankNo", profile.claimBankNo));
        // With no amount typed, the refusal dialog appears and no withdrawal reaches the server.
        screen.findViewById(R.id.bt_ok).performClick(); // nothing typed
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        assertTrue(OwnEndpoints.withdrawals.isEmpty());
    }

    @Test
    public void theRealNameForWithdrawalsIsReset() throws Exception {
        ResetNameActivity reset = OwnSupport.start(ResetNameActivity.class, null);
        reset.etName.setText("王小明");
        assertTrue(reset.btn.isEnabled());
        reset.btn.performClick();
        OwnSupport.runUntil(reset::isFinishing);
        // The server updates the very profile object that setUp stored, so the test's own
        // reference sees the new name.
        assertEquals("王小明", profile.userName);
    }
}

package com.pingan.insurance.sdk.activity;

import static com.garnonia.recorder.RecorderUploadTest.answer;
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
import com.pingan.insurance.sdk.widget.OcftComplexEditText;
import com.pingan.insurance.sdk.widget.OcftExtendedPopWin;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.AicertEndpoints;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import server.Servers;
import android.app.Activity;
import androidx.collection.ArrayMap;
import com.zalberex.fibp.cmutools.DoubleRecordTools;
import com.garnonia.recorder.activity.PaRecordWaitJoinActivity;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/** Creating a task, step two: the page loads its option lists from the server and its pickers offer them. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskTwoActivityTest {

    @BeforeClass
    public static void server() throws Exception { Servers.start(); }

    /** Waits until done comes, within a bound a loaded machine doesn't reach. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app runs on (its clock and, beside it, the player's thread) until done comes, within a bound a loaded machine doesn't reach. */
    static void runUntil(BooleanSupplier done, Runnable each) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            each.run();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The product form filled in: 平安福 (P001), a main policy paid yearly for 10 years, insured for 20. */
    static void fillProduct(Dialog product) {
        ((OcftExtendedPopWin) product.findViewById(R.id.epw_product_type)).setRightTvText("普通寿险");
        type(product.findViewById(R.id.et_insure_pd_num), "平安福");
        type(product.findViewById(R.id.et_insure_pd_code), "P001");
        ((OcftExtendedPopWin) product.findViewById(R.id.epw_main_subsidiary)).setRightTvText("主险");
        type(product.findViewById(R.id.et_insure_pd_first_premium), "1000");
        ((OcftExtendedPopWin) product.findViewById(R.id.ul_feeRate)).setRightTvText("年缴");
        ((TextView) product.findViewById(R.id.et_fee_period_time)).setText("10");
        type(product.findViewById(R.id.et_fee_value), "1000");
        ((TextView) product.findViewById(R.id.ul_et_insure_time)).setText("20");
    }

    static NewTaskTwoActivity open(String isHandNewTask) {
        Bundle data = new Bundle();
        data.putString("companyNo", "C01");
        data.putString("orgCode", "O01");
        data.putString("empNo", "E001");
        data.putString("empName", "王五");
        data.putString("isHandNewTask", isHandNewTask);
        return open(data);
    }

    static NewTaskTwoActivity open(Bundle data) {
        // the host's location and face consent callbacks, if the app set them, stay
        ULLib.init(RuntimeEnvironment.getApplication(), 1, null, com.garnonia.base.utils.CommonConstants.locationCallback, com.garnonia.base.utils.CommonConstants.faceAuthorizeCallBack);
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

    /** The host's recording version lower than the SDK's (36.1.0 against 37.0.1, though higher in its middle part): no upgrade is asked for and the page loads. */
    @Test
    public void aLowerHostVersionAsksForNoUpgrade() throws Exception {
        Bundle data = new Bundle();
        data.putString("companyNo", "C01");
        data.putString("orgCode", "O01");
        data.putString("empNo", "E001");
        data.putString("drSdkVer", "36.1.0");
        NewTaskTwoActivity page = open(data);
        ArrayList<View> upgrade = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(upgrade, "版本太低", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, upgrade.size());
        waitFor(() -> page.saleChannelET != null);
    }

    @Test
    public void aTaskOpenedForRecordModeTwoStartsWithItsMaterialsChecked() throws Exception {
        Bundle data = new Bundle();
        data.putString("companyNo", "C01");
        data.putString("orgCode", "O01");
        data.putString("empNo", "E001");
        data.putString("recordMode", "2");
        NewTaskTwoActivity page = open(data);
        waitFor(() -> page.saleChannelET != null);
        assertTrue(page.insuranceInstruction.getIsChecked() && page.confirmOrder.getIsChecked());
    }

    @Test
    public void optionListsThatFailedOfflineLoadOnRetry() throws Exception {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        NewTaskTwoActivity page = open("1");
        assertTrue(shown("网络未连接，请检查网络"));
        shadowOf(network).setActiveNetworkInfo(online);
        ArrayList<View> retry = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(retry, "重试", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        waitFor(() -> page.saleChannelET != null);
    }

    /** With no product types among the option lists the product form fetches them: a product saved, then edited, keeps its type's code. */
    @Test
    public void aProductEditedAfterTheFormFetchedItsTypesKeepsItsTypeCode() throws Exception {
        java.util.Map<String, String> types = AicertEndpoints.options.remove("productType");
        server.AppServer.route("/icpdr/doubleRecord/getProductType.api",
                r -> "{\"resultCode\":\"00000\",\"productTypeList\":[{\"orderNo\":1,\"typeCode\":\"01\",\"typeName\":\"普通寿险\"}]}");
        try {
            NewTaskTwoActivity page = open("1");
            waitFor(() -> page.saleChannelET != null);
            com.garnonia.base.utils.FastClickUtil.isFastClick(page.saleChannelET); // a tap elsewhere, as FastClickUtil takes no second tap of 添加产品 within a second
            page.findViewById(R.id.add_product).performClick();
            Dialog product = ShadowDialog.getLatestDialog();
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> {
                ArrayList<View> loading = new ArrayList<>();
                if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(loading, "正在加载", View.FIND_VIEWS_WITH_TEXT);
                return !loading.isEmpty();
            }));
            fillProduct(product);
            product.findViewById(R.id.dr_tv_dialog_ok).performClick();
            assertEquals("01", page.productListMain.get(0).getProductType());
            android.view.ViewGroup main = page.findViewById(R.id.product_content_main);
            main.getChildAt(main.getChildCount() - 1).findViewById(R.id.edit_product).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dr_tv_dialog_ok).performClick();
            assertEquals("01", page.productListMain.get(0).getProductType());
        } finally {
            AicertEndpoints.options.put("productType", types);
            server.AppServer.route("/icpdr/doubleRecord/getProductType.api", r -> { throw new IllegalStateException("down"); }); // failing afterwards, as with no such endpoint
        }
    }

    static void type(OcftComplexEditText field, String text) {
        field.getInputEditText().setText(text);
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The RN page's new task, the server knowing the agent's token and the organisation's recording options. */
    static Intent newTask(Activity host) throws Exception {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("companyNo", "C01");
        params.put("orgCode", "O01");
        params.put("empNo", "E001");
        params.put("empName", "王五");
        params.put("mobileNo", "13800000000");
        params.put("fuerToken", "tk-E001");
        server.RecorderEndpoints.icsTokens.put("tk-E001", "E001"); // the server knows the agent's token
        server.RecorderEndpoints.tasks.remove("E001"); // and holds none of the agent's tasks (a test before may have left its new task)
        // the organisation records on site or remotely, all locations taken before the rules
        server.RecorderEndpoints.orgConfigs.put("O01", java.util.Map.of("getAllLocationsBeforeGetRule", "1"));
        server.RecorderEndpoints.actionConfigs.put("O01", new JSONObject().put("isCanDR", "1").put("actionData", new JSONArray()
                .put(new JSONObject().put("recordMode", "1").put("fileShowMode", "0").put("broadcastType", "2")).put(new JSONObject().put("recordMode", "2"))));
        DoubleRecordTools.Instance.createNewTask(host, params);
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(NewTaskTwoActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The form filled in as the agent would, one main product, submitted: the record mode pop stands. */
    static View submitted(Intent intent, String idType, String idNo) throws Exception {
        NewTaskTwoActivity page = Robolectric.buildActivity(NewTaskTwoActivity.class, intent).setup().get();
        waitFor(() -> page.saleChannelET != null);
        type(page.insureSlipNumET, "00012345678901");
        type(page.orgName, "深圳分公司");
        page.ul_empType.setRightTvText("身份证");
        type(page.empIdNoET, "11010519491231002X");
        page.ul_idType.setRightTvText(idType);
        type(page.holderIdNumET, idNo);
        type(page.applicationHolderET, "李雷");
        type(page.ul_insure_birth_date, "35");
        page.ul_insure_sex.setRightTvText("男");
        type(page.et_insure_phone, "13800000000");
        type(page.et_insure_address, "深圳市福田区福华路1号");
        page.ul_switch_insurer_same.findViewById(R.id.switch_right).performClick();
        page.ul_insure_insurer_relative.setRightTvText("本人");
        page.ul_throw_channel.setRightTvText("其他");
        type(page.et_first_period, "1000");
        type(page.et_insure_income, "120000.00");
        page.saleChannelET.setRightTvText("银保");
        Thread.sleep(1100); // FastClickUtil takes no second tap of 添加产品 within a second, as the test before may have made
        page.findViewById(R.id.add_product).performClick();
        Dialog product = ShadowDialog.getLatestDialog();
        fillProduct(product);
        product.findViewById(R.id.dr_tv_dialog_ok).performClick();
        idle();
        for (OcftExtendedSwitch material : new OcftExtendedSwitch[]{page.insuranceInstruction, page.productInstruction, page.productClause, page.confirmOrder}) {
            material.findViewById(R.id.switch_right).performClick();
        }
        page.findViewById(R.id.new_task_btn).performClick();
        idle();
        // the new task's QR content read as its task, with neither toast of a code refused, nor a draft asked for (a new task has none)
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("扫码失败") || org.robolectric.shadows.ShadowToast.showedToast("不是有效的任务码")
                || org.robolectric.shadows.ShadowToast.showedToast("bad request: businessNo"));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The applicant's device in the meeting of the recording below (a second client of the meeting service), and the recording screen. */
    static MeetingEngine applicant;
    static org.robolectric.android.controller.ActivityController<MultiRecordCertificationActivity> screen;

    /** The recording closed and its meeting left after the test: a recording left open would meet the next one's. */
    @org.junit.After
    public void close() {
        if (screen != null) {
            applicant.leaveMeeting(com.pingan.pfmcwebrtclib.engine.HangupCode.PFMCHangupNormal);
            screen.pause().stop().destroy();
            screen = null;
            jalnoza.command.RecordFlow.instance = null; // the recording's node flow, made anew for the next
        }
    }

    /** The agent's new task recorded remotely in a room, with the applicant's device, the room waited in this long by the app's clock, until its result shows. */
    static MultiRecordCertificationActivity recordedInARoom(long millis) throws Exception {
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        Intent intent = newTask(host);
        server.RecorderEndpoints.actionConfigs.get("O01").getJSONArray("actionData").getJSONObject(1).put("recordMode", "4"); // remote is multi-party
        // the task's rules: one node broadcasting two scripts
        JSONObject read = new JSONObject().put("cmdId", "c1").put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", "您好").put("voiceGuideTips", "您好");
        JSONObject confirm = new JSONObject().put("cmdId", "c2").put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", "请确认").put("voiceGuideTips", "请确认");
        server.RecorderEndpoints.ruleLists.put("00012345678901", new org.json.JSONArray()
                .put(new JSONObject().put("pointCode", "1").put("pointName", "开场").put("cmdList", new org.json.JSONArray().put(read).put(confirm))));
        // a new single task ("1"), made by hand in the new flow ("2"), the agent's phone under the SDK's name
        android.os.Bundle data = intent.getBundleExtra("activity_data");
        assertEquals("1", data.getString("recordMode"));
        assertEquals("2", data.getString("isHandNewTask"));
        assertEquals("13800000000", data.getString("phone"));
        View modes = submitted(intent, "身份证", "110105194912310038");
        NewTaskTwoActivity page = (NewTaskTwoActivity) modes.getContext();
        // the agent picks remote recording: the task waits in the waiting room, which first saves it on the server
        modes.findViewById(R.id.dr_pop_tv_remote).performClick();
        assertFalse(shown("投保人证件类型非身份证")); // the applicant's ID card allows it
        waitFor(() -> modes.findViewById(R.id.dr_pop_tv_next).isEnabled()); // the server names the task's parties: remote is chosen
        assertEquals("1,2", CommonConstants.DR_ROLE_LIST);
        modes.findViewById(R.id.dr_pop_tv_next).performClick();
        idle();
        PaRecordWaitJoinActivity room = Robolectric.buildActivity(PaRecordWaitJoinActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ArrayList<View> asked = new ArrayList<>();
        waitFor(() -> {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, room.getString(R.string.apply_loc_permission), View.FIND_VIEWS_WITH_TEXT);
            return !asked.isEmpty();
        });
        // saved, the room goes on (its meeting set up, it asks for the location) and the task stands in the agent's list to record
        assertFalse(room.isFinishing());
        JSONObject held = heldTask();
        assertEquals("李雷", held.getString("applicationName"));
        assertEquals("02", held.getString("queryType"));
        // the task goes to the recording SDK with what the agent entered and picked
        PaRecordedInputParams task = PaRecordedSDK.getInstance().getInputParams();
        assertEquals("00012345678901", task.getBusinessNo());
        assertEquals("李雷", task.getApplicationName());
        assertEquals("A02", task.getChannelCode());
        assertEquals("P001", task.getProductList().get(0).getProductCode());
        assertEquals("01", task.getProductList().get(0).getProductType());
        assertEquals("Y", task.getProductList().get(0).getIsFirstMain());
        assertEquals("4", task.getRecordMode());
        // the agent allows the location, then camera and microphone: the room gets its meeting from the server and joins it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        asked.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "确定", View.FIND_VIEWS_WITH_TEXT);
        asked.get(0).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest location = shadowOf(room).getLastRequestedPermission();
        room.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[2]);
        waitFor(() -> shadowOf(room).getLastRequestedPermission() != location);
        String[] media = shadowOf(room).getLastRequestedPermission().requestedPermissions;
        room.onRequestPermissionsResult(shadowOf(room).getLastRequestedPermission().requestCode, media, new int[media.length]);
        idle();
        assertEquals(server.MulticertEndpoints.rooms.get("00012345678901")[0], com.garnonia.base.utils.CommonConstants.ROOM_NO);
        assertTrue(((com.pingan.pfmcwebrtclib.meeting.MeetingEngine) com.pingan.pfmcwebrtclib.engine.PFMCEngine.instance()).isInTheRoom());
        assertFalse(room.isFinishing());
        // the meeting shows the agent entered; the next step waits for the applicant's own device to join
        assertEquals(room.getString(R.string.wait_join_enter), ((TextView) room.findViewById(R.id.join_wait_agent_status)).getText().toString());
        assertFalse(room.findViewById(R.id.bt_next_step).isEnabled());
        // the applicant joins the same meeting from their own device (a second client of the meeting service): the agent may go on
        applicant = new MeetingEngine(CommonConstants.getRoleUserIdMd5("110105194912310038"));
        applicant.joinMeeting(CommonConstants.ROOM_NO);
        assertTrue(room.findViewById(R.id.bt_next_step).isEnabled());
        // location control passes, the rules come, the agent agrees to the face check: the multi-party recording opens
        com.zalberex.fibp.Phone.setUp(RuntimeEnvironment.getApplication());
        room.findViewById(R.id.bt_next_step).performClick();
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xxhdpi"); // the recording screen stands landscape, as the manifest declares it
        screen = Robolectric.buildActivity(MultiRecordCertificationActivity.class, agreedToFaceCheck()).setup();
        MultiRecordCertificationActivity recording = screen.get();
        idle();
        // it stands in the meeting, with the applicant in it
        assertFalse(recording.isFinishing());
        assertTrue(MultiRecordCertificationActivity.getMeetingCallback(recording).getRemoteUserList().contains(applicant.getUserID()));
        // the agent checks the surroundings (the device's battery charged); the checks the host can't pass fail
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80));
        laidOut(recording, R.id.btn_start_detection, R.id.agent_render_view_container, R.id.applicant_render_view_container);
        com.zalberex.fibp.Phone.touch(recording.findViewById(R.id.btn_start_detection), 0);
        grant(recording);
        waitFor(() -> "手机电量合格".contentEquals(((TextView) recording.findViewById(R.id.batteryDetection)).getText()));
        // the agent records anyway, past the speaker warning: the recording asks for the recorder and tells the applicant's device its version
        com.zalberex.fibp.Phone.touch(recording.findViewById(R.id.stillRecord), 0);
        asked.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "确认", View.FIND_VIEWS_WITH_TEXT);
        asked.get(0).performClick();
        waitFor(() -> shadowOf(recording).getLastRequestedPermission().requestCode == 10002);
        grant(recording);
        // once the applicant's device has answered, the first node's command goes to it
        jalnoza.command.RecordFlow flow = jalnoza.command.RecordFlow.getInstance();
        waitFor(() -> {
            if (jalnoza.command.RecordFlow.getCurrentCommand(flow) == null) acknowledge(recording, applicant.getUserID());
            return jalnoza.command.RecordFlow.getCurrentCommand(flow) != null; });
        assertEquals("c1", jalnoza.command.RecordFlow.getCurrentCommand(flow).getCmdId());
        laidOut(recording, R.id.tv_voicebroadcast, R.id.agent_render_view_container, R.id.applicant_render_view_container); // the agent sees what to read
        assertFalse(pending().isEmpty()); // it waits for the device's receipt
        // the parties stay in the room while it records, the app's clock going on
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // the device receipts it: the broadcast's speech comes from the gateway and plays in the call, then the next command follows
        runUntil(() -> "c2".equals(jalnoza.command.RecordFlow.getCurrentCommand(flow).getCmdId()), () -> acknowledge(recording, applicant.getUserID()));
        assertEquals("c2", jalnoza.command.RecordFlow.getCurrentCommand(flow).getCmdId());
        assertTrue(server.RecorderBaseEndpoints.speechAsked.stream().anyMatch(tts -> "您好".equals(tts.optString("text"))));
        // the last command receipted, the recording ends and its result shows
        runUntil(() -> recording.findViewById(R.id.recordresult_background_content).getVisibility() == View.VISIBLE, () -> acknowledge(recording, applicant.getUserID()));
        assertEquals(View.VISIBLE, recording.findViewById(R.id.recordresult_background_content).getVisibility());
        laidOut(recording, R.id.recordresult_background_content, R.id.agent_render_view_container, R.id.applicant_render_view_container);
        return recording;
    }

    /** 开始上传 on the task's row in the list, through the checks of a video the server holds: the task goes on to 质检中, where it plays. */
    static void uploaded(Activity home, View row) throws Exception {
        Thread.sleep(1100); // FastClickUtil takes no second tap within a second, as a person's hand
        com.zalberex.fibp.Phone.touch(row.findViewById(R.id.item_left_btn), 0);
        answer("环节少于应录环节数，是否继续上传？", "继续上传"); // the nodes' mark is kept under the phone's file, not the server's address
        answer("当前为非Wi-Fi网络，继续上传会消耗手机流量", "继续");
        inQualityCheck(home);
    }

    /** The server has taken the upload: its message acknowledged, the list goes on to 质检中, where the task stands and plays the room's recording. */
    static void inQualityCheck(Activity home) throws Exception {
        answer("双录文件已上传成功", "确定");
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tablayout_home);
        waitFor(() -> tabs.getSelectedTabPosition() == 3);
        Activity again = Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecordedHomeActivity.class, new Intent(home.getIntent()).putExtra("home_index", 3)).setup().get();
        RecyclerView checked = com.garnonia.recorder.RecorderHomeListTest.list((androidx.fragment.app.FragmentActivity) again, com.garnonia.recorder.fragment.PaRecoredQualityingFragment.class);
        com.garnonia.recorder.RecorderTaskRecordTest.shown(again);
        assertEquals("00012345678901", ((TextView) checked.getChildAt(0).findViewById(R.id.item_home_policy_no)).getText().toString());
        com.garnonia.recorder.RecorderHomeListTest.played(checked.getChildAt(0), MeetingEngine.recordedLengthOf(server.MulticertEndpoints.rooms.get("00012345678901")[0]));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAppsNewTaskOpensTheFormWhoseTaskStartsRecording() throws Exception {
        // a minute in the room, the least the company takes for a first recording
        View row = toUpload(recordedInARoom(60_000));
        // its play icon plays the room's recording, from the server, for as long as the room recorded; its 开始上传 takes it to 质检中
        com.garnonia.recorder.RecorderHomeListTest.played(row, MeetingEngine.recordedLengthOf(server.MulticertEndpoints.rooms.get("00012345678901")[0]));
        uploaded((Activity) row.getContext(), row);
    }

    /** A room's recording shorter than a minute: its 开始上传 on 待上传 is refused, and the task stays there, nothing sent. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomRecordedForLessThanAMinuteIsNotUploaded() throws Exception {
        View row = toUpload(recordedInARoom(30_000));
        Thread.sleep(1100); // FastClickUtil takes no second tap within a second, as a person's hand
        com.zalberex.fibp.Phone.touch(row.findViewById(R.id.item_left_btn), 0);
        answer("首录视频时长不能少于1分钟！", "确定");
        assertEquals("开始上传", ((TextView) row.findViewById(R.id.item_left_btn)).getText().toString());
        assertEquals("03", server.RecorderEndpoints.tasks.get("E001").get(0).optString("queryType"));
    }

    /** 确认完成 and the upload tip's 确认: the server holds the result with the room's recording, and the list opens on 待上传: the task's row. */
    static View toUpload(MultiRecordCertificationActivity recording) throws Exception {
        ArrayList<View> asked = new ArrayList<>();
        JSONObject held = heldTask();
        // 确认完成 (the applicant's camera not reported open): the recording stops on the server, the upload tip follows and the list opens
        com.zalberex.fibp.Phone.touch(recording.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv), 0);
        Activity home = onTheUploadTab(recording);
        // the server keeps the recording's result, sent with the agent's token: the task moves on to its upload
        assertEquals("E001/03", server.RecorderEndpoints.recordInfos.get("00012345678901").optString("empNo") + "/" + held.optString("queryType"));
        // recorded in the room: the result names it (no video of the phone's), and the server holds the room's recording as the task's video
        String[] meeting = server.MulticertEndpoints.rooms.get("00012345678901");
        assertEquals(meeting[1] + "/null", server.RecorderEndpoints.recordInfos.get("00012345678901").optString("roomId") + "/" + server.RecorderEndpoints.recordInfos.get("00012345678901").opt("sourcePath"));
        assertEquals("2/" + MeetingEngine.recordingOf(meeting[0]), held.optString("videoLocation") + "/" + held.optString("key"));
        // the list on 待上传 shows the task's row
        waitFor(() -> { asked.clear();
            home.getWindow().getDecorView().findViewsWithText(asked, "00012345678901", View.FIND_VIEWS_WITH_TEXT);
            return !asked.isEmpty() && asked.get(0).isShown(); });
        View row = asked.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The server's task of the new policy (00012345678901) in the agent's list. */
    static JSONObject heldTask() {
        return server.RecorderEndpoints.tasks.get("E001").stream().filter(t -> "00012345678901".equals(t.optString("businessNo"))).findFirst().get();
    }

    /**
     * The upload tip's 确认 hands the recording back, and the task list opens on the recordings to upload (待上传): once the
     * server keeps the recording's result, the list, the phone upright again.
     */
    static Activity onTheUploadTab(MultiRecordCertificationActivity recording) throws Exception {
        answer("【温馨提示】请尽快完成视频上传", "确认");
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.garnonia.recorder.activity.PaRecordedHomeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("home_index", -1));
        assertTrue(recording.isFinishing());
        JSONObject held = heldTask();
        waitFor(() -> "02".equals(held.optString("status")));
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        return Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecordedHomeActivity.class, list).setup().get();
    }

    /** The room's result that can't go up (the phone offline) is kept with its room; back on the network, the list opened on 待上传. */
    static org.robolectric.android.controller.ActivityController<com.garnonia.recorder.activity.PaRecordedHomeActivity> keptOffline() throws Exception {
        MultiRecordCertificationActivity recording = recordedInARoom(60_000);
        // 确认完成 and the upload tip's 确认 with the phone offline: the result can't go up, and the phone keeps it with its room
        android.net.ConnectivityManager network = recording.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo mobile = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        com.zalberex.fibp.Phone.touch(recording.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv), 0);
        answer("【温馨提示】请尽快完成视频上传", "确认");
        waitFor(() -> "上传初检结果信息失败，失败原因:请检查网络连接".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        String[] meeting = server.MulticertEndpoints.rooms.get("00012345678901");
        assertEquals(meeting[1], com.garnonia.recorder.specialLogic.DrOptimizationHandler.getInstance().getRequestInfoWithId("00012345678901").get("roomId"));
        // back on the network, the list the recording opened, on 待上传
        shadowOf(network).setActiveNetworkInfo(mobile);
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        org.robolectric.android.controller.ActivityController<com.garnonia.recorder.activity.PaRecordedHomeActivity> home =
                Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecordedHomeActivity.class, com.zalberex.fibp.login.LoginTestSupport.nextStarted()).setup();
        com.garnonia.recorder.RecorderTaskRecordTest.shown(home.get());
        return home;
    }

    /** A kept room's result: 开始上传 on 待上传 sends it, the server takes the upload (the room's recording held as the task's video), and the task plays from 质检中. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomsResultKeptOfflineGoesUpFromTheUploadTabAndPlays() throws Exception {
        com.garnonia.recorder.activity.PaRecordedHomeActivity home = keptOffline().get();
        RecyclerView rows = com.garnonia.recorder.RecorderHomeListTest.list(home, com.garnonia.recorder.fragment.PaRecoredStayUploadFragment.class);
        com.zalberex.fibp.Phone.touch(rows.getChildAt(0).findViewById(R.id.item_left_btn), 0); // 开始上传
        inQualityCheck(home);
    }

    /** A kept room's result sent from its row's play icon; in the list opened again, its 开始上传 takes the task to 质检中. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomsResultKeptOfflineGoesUpFromItsPlayIconThenUploads() throws Exception {
        org.robolectric.android.controller.ActivityController<com.garnonia.recorder.activity.PaRecordedHomeActivity> home = keptOffline();
        RecyclerView rows = com.garnonia.recorder.RecorderHomeListTest.list(home.get(), com.garnonia.recorder.fragment.PaRecoredStayUploadFragment.class);
        com.zalberex.fibp.Phone.touch(rows.getChildAt(0).findViewById(R.id.item_home_play), 0);
        JSONObject held = server.RecorderEndpoints.tasks.get("E001").get(0);
        waitFor(() -> "03".equals(held.optString("queryType"))); // the server holds the result, and the room's recording as the task's video
        home.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecordedHomeActivity.class, home.get().getIntent()).setup().get();
        rows = com.garnonia.recorder.RecorderHomeListTest.list((androidx.fragment.app.FragmentActivity) again, com.garnonia.recorder.fragment.PaRecoredStayUploadFragment.class);
        com.garnonia.recorder.RecorderTaskRecordTest.shown(again);
        uploaded(again, rows.getChildAt(0));
    }

    /** The applicant's device leaves while the result shows: the agent uploads what was recorded, and the task's 开始上传 on 待上传 takes it to 质检中. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRoomsResultHeldWhenTheApplicantLeavesGoesUpThenUploads() throws Exception {
        MultiRecordCertificationActivity recording = recordedInARoom(60_000);
        applicant.leaveMeeting(com.pingan.pfmcwebrtclib.engine.HangupCode.PFMCHangupNormal);
        answer("对方已下线，将退出录制，是否上传已录制视频？", "上传");
        Activity home = onTheUploadTab(recording);
        uploaded(home, com.garnonia.recorder.RecorderHomeListTest.list((androidx.fragment.app.FragmentActivity) home, com.garnonia.recorder.fragment.PaRecoredStayUploadFragment.class).getChildAt(0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onSiteRecordingOfANewTaskSpeaksItsNodesThroughTheGatewayAndGoesOn() throws Exception {
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.garnonia.base.utils.CommonConstants.setToken(null); // no gateway token kept yet: the SDK asks for one
        com.zalberex.fibp.Phone.setUp(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Intent intent = newTask(host);
        // the task's rules: two nodes, each reading a script
        JSONArray nodes = new JSONArray();
        for (String[] node : new String[][]{{"1", "开场", "s1", "您好，现在开始双录"}, {"2", "确认", "s2", "请确认已阅读"}}) {
            nodes.put(new JSONObject().put("pointCode", node[0]).put("pointName", node[1]).put("cmdList", new JSONArray().put(new JSONObject()
                    .put("cmdId", node[2]).put("cmdCode", "11").put("cmdSecondType", "11").put("cmdName", node[3]).put("voiceGuideTips", node[3]))));
        }
        server.RecorderEndpoints.ruleLists.put("00012345678901", nodes);
        int spoken = server.RecorderBaseEndpoints.speechAsked.size();
        View modes = submitted(intent, "身份证", "110105194912310038");
        modes.findViewById(R.id.dr_pop_tv_scence).performClick();
        modes.findViewById(R.id.dr_pop_tv_next).performClick();
        // the SDK's gateway client gets its token, the task's rules come, the agent agrees to the face check: the recording opens
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xxhdpi"); // the recording screen stands landscape, as the manifest declares it
        org.robolectric.android.controller.ActivityController<com.pingan.aicertification.activity.NewCertificationActivity> screen = Robolectric.buildActivity(
                com.pingan.aicertification.activity.NewCertificationActivity.class, agreedToFaceCheck()).setup();
        ArrayList<View> asked = new ArrayList<>();
        com.pingan.aicertification.activity.NewCertificationActivity recording = screen.get();
        java.util.List<String> events = com.pingan.aicertification.control.CommandNodesTest.events();
        // the phone has not allowed the camera: 确定 on the request asks for it; allowed, nothing is recorded or spoken yet
        waitFor(() -> shown(recording.getString(R.string.apply_record_permission)));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "确定", View.FIND_VIEWS_WITH_TEXT);
        asked.get(0).performClick();
        assertEquals(10001, shadowOf(recording).getLastRequestedPermission().requestCode);
        assertTrue(java.util.Arrays.asList(shadowOf(recording).getLastRequestedPermission().requestedPermissions).contains("android.permission.CAMERA"));
        grant(recording);
        idle();
        assertTrue(events.isEmpty());
        // the agent checks the surroundings: the phone's storage has room; the agent records anyway, past the speaker warning
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80));
        recording.findViewById(R.id.btn_start_detection).performClick();
        waitFor(() -> recording.findViewById(R.id.stillRecord).getVisibility() == View.VISIBLE);
        assertEquals("存储空间充足", ((TextView) recording.findViewById(R.id.storeDetection)).getText().toString());
        recording.findViewById(R.id.stillRecord).performClick();
        asked.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "确认", View.FIND_VIEWS_WITH_TEXT);
        asked.get(0).performClick();
        // the phone's place passes the location control: the cover of the nodes replaces the checks; the agent starts
        waitFor(() -> recording.findViewById(R.id.certification_detection_layout).getVisibility() == View.GONE);
        recording.findViewById(R.id.btn_start_record).performClick();
        waitFor(() -> shadowOf(recording).getLastRequestedPermission() != null && shadowOf(recording).getLastRequestedPermission().requestCode == 10002);
        grant(recording);
        // each node's script is spoken from the gateway's clip, its progress read off the player while it plays (the app's clock held), and the next follows
        java.util.List<Object> progress = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.pingan.aicertification.control.CommandControl.getInstance().addCommandControlListener((com.pingan.aicertification.control.impl.ICommandControlListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{com.pingan.aicertification.control.impl.ICommandControlListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onCommandProcess")) progress.add(a[1]);
                    return null; }), 0);
        runUntil(() -> events.contains("Start:s1"), () -> { });
        waitFor(() -> !progress.isEmpty());
        runUntil(() -> events.contains("Success:s2"), () -> { }); // the clips load and play in real time
        assertEquals(java.util.List.of("Start:s1", "Success:s1", "Start:s2", "Success:s2"), events);
        // in the voice the company config names (its older code 60190, sent as 10012S)
        java.util.Map<String, String> voices = new java.util.HashMap<>();
        server.RecorderBaseEndpoints.speechAsked.stream().skip(spoken).forEach(t -> voices.put(t.optString("text"), t.optString("vid")));
        assertEquals(java.util.Map.of("您好，现在开始双录", "10012S", "请确认已阅读", "10012S"), voices);
        // 确认完成, then the upload tip's 确认: the server, to which the task is new, keeps its result and the task waits for its upload
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(video -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0)); // the recording is a minute long
        View done = recording.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv);
        waitFor(done::isShown);
        com.zalberex.fibp.Phone.touch(done, 0);
        waitFor(() -> shown("【温馨提示】请尽快完成视频上传"));
        asked.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "确认", View.FIND_VIEWS_WITH_TEXT);
        Thread.sleep(1100); // the speaker warning's 确认 may be the same button: a second press within a second is dropped (FastClickUtil)
        com.zalberex.fibp.Phone.touch(asked.get(0), 0);
        waitFor(() -> server.RecorderEndpoints.tasks.getOrDefault("E001", java.util.List.of()).stream().anyMatch(t -> "00012345678901".equals(t.optString("businessNo")) && "03".equals(t.optString("queryType"))));
        screen.pause().stop().destroy();
    }

    @Test
    public void remoteRecordingIsRefusedInWordsForAnApplicantWithAPassport() throws Exception {
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        Intent intent = newTask(host);
        server.RecorderEndpoints.actionConfigs.get("O01").getJSONArray("actionData").getJSONObject(1).put("recordMode", "4"); // remote is multi-party
        View modes = submitted(intent, "护照", "E12345678");
        modes.findViewById(R.id.dr_pop_tv_remote).performClick();
        assertTrue(shown("投保人证件类型非身份证，不可远程双录！"));
    }

    /** The agent agrees to the face check the recording asks first: the recording screen's intent, past the permission request. */
    static Intent agreedToFaceCheck() throws InterruptedException {
        waitFor(() -> shown("我们需要采集您的人脸信息"));
        ArrayList<View> asked = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "同意", View.FIND_VIEWS_WITH_TEXT);
        asked.stream().filter(v -> "同意".contentEquals(((TextView) v).getText())).forEach(View::performClick);
        Intent[] started = new Intent[1];
        waitFor(() -> { Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) started[0] = next;
            return started[0] != null; });
        app.voice.auth.AuthManager.getInstance().libLoader = name -> { }; // the speech engine's native libraries are the host's
        return started[0];
    }

    /**
     * The multi-party screen as the phone shows it at a stage: the views stand whole in the window, apart; the camera
     * preview fills the agent's part; the title's 下一步, 开始录制 and 结束录制 stay hidden.
     */
    static void laidOut(MultiRecordCertificationActivity recording, int... apart) {
        com.pingan.aicertification.CertificationStartTest.onScreenApart(recording, apart);
        View frame = recording.findViewById(R.id.fl_preview), preview = ((android.view.ViewGroup) frame).getChildAt(0);
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), preview.getWidth() + "x" + preview.getHeight());
        for (int hidden : new int[]{R.id.btn_next, R.id.start_record, R.id.btn_stop_record}) assertFalse(recording.findViewById(hidden).isShown());
    }

    /** The seqs of the messages sent to the other parties that wait for their receipt. */
    static String pending() {
        StringBuilder seqs = new StringBuilder();
        for (int seq = 1; seq < 300; seq++) {
            if (com.brirovan.remoterecordersdk.RemoteRecordManager.getInstance().isMessageExist("" + seq)) seqs.append(seq).append(',');
        }
        return seqs.toString();
    }

    /** The party's device receipts what the recording sent it (the meeting service hands the receipt on). */
    static void acknowledge(MultiRecordCertificationActivity recording, String party) {
        for (String seq : pending().split(",")) {
            if (!seq.isEmpty()) {
                com.brirovan.remoterecordersdk.bean.MessageData.MsgResObj res = new com.brirovan.remoterecordersdk.bean.MessageData.MsgResObj();
                res.setSeq(seq);
                com.brirovan.remoterecordersdk.bean.MessageData receipt = new com.brirovan.remoterecordersdk.bean.MessageData();
                receipt.setContent(res);
                receipt.setDstUserId(party);
                MultiRecordCertificationActivity.getMeetingCallback(recording).onMessage(new com.google.gson.Gson().toJson(receipt));
            }
        }
    }

    /** The user allows what the screen asked for last: the system's permission screen answers the screen's request. */
    static void grant(Activity screen) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(screen).receiveResult(screen.getPackageManager().buildRequestPermissionsIntent(asked.requestedPermissions), Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.requestedPermissions.length]));
    }

    static boolean shown(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    @Test
    public void theAgentsScannedTaskCodeFillsTheFormWithItsDraft() throws Exception {
        server.RecorderEndpoints.addTask("E001", "02", new JSONObject().put("businessNo", "PA7020000001").put("applicationName", "韩梅梅")
                .put("productList", new JSONArray().put(product("P7021", "平安福", "Y")).put(product("P7022", "平安福附加", "N"))));
        NewTaskTwoActivity page = open("1");
        waitFor(() -> page.saleChannelET != null);
        // a number the server doesn't hold, typed in and looked up
        type(page.insureSlipNumET, "00070200000009");
        page.insureSlipNumET.getRightImg().performClick();
        waitFor(() -> "系统无此单数据，请手工补充保单信息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the agent's own task code, scanned: the form shows the server's draft with its products
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        page.findViewById(R.id.nav_bar_right_rl).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                com.pingan.insurance.sdk.bean.QrContentTest.encrypt("C01|O01|E001|王五|13800000000|PA7020000001|310000|A01")));
        waitFor(() -> page.applicationHolderET.getInputContentText().toString().startsWith("韩"));
        ArrayList<View> products = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(products, "平安福", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, products.size());
    }

    static JSONObject product(String code, String name, String isMain) throws Exception {
        return new JSONObject().put("productCode", code).put("productName", name).put("productType", "01").put("isMain", isMain)
                .put("paymentNo", "1").put("paymentPeriod", "10").put("eachPremium", "1000").put("insurancePeriod", "20");
    }

    /** The app's new task at a phone's size, its form scrolled (as a finger would) to show the view. */
    static NewTaskTwoActivity onPhone() throws Exception {
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        NewTaskTwoActivity page = Robolectric.buildActivity(NewTaskTwoActivity.class, newTask(host)).setup().get();
        waitFor(() -> page.saleChannelET != null);
        return page;
    }

    static View scrolledTo(View view) {
        android.widget.ScrollView form = (android.widget.ScrollView) view.getRootView().findViewById(R.id.root_view).getParent().getParent();
        int top = 0;
        for (View v = view; v != form; v = (View) v.getParent()) top += v.getTop();
        form.scrollTo(0, top);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** 添加产品 pressed where drawn, after scrolling to it: the product form it opens. */
    static Dialog openProductForm(NewTaskTwoActivity page) throws Exception {
        Thread.sleep(1100); // FastClickUtil takes no second tap of 添加产品 within a second, as the test before may have made
        com.zalberex.fibp.Phone.touch(scrolledTo(page.findViewById(R.id.add_product)), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pingan.insurance.sdk.widget.OcftNewProductDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theNewTaskFormScrollsToItsProductAndRecordButtons() throws Exception {
        NewTaskTwoActivity page = onPhone();
        com.zalberex.fibp.Phone.touch(scrolledTo(page.findViewById(R.id.new_task_btn)), 0);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        openProductForm(page);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theProductFormOffersItsTypesAndGoesBack() throws Exception {
        NewTaskTwoActivity page = onPhone();
        Dialog product = openProductForm(page);
        OcftExtendedPopWin type = product.findViewById(R.id.epw_product_type);
        com.zalberex.fibp.Phone.touch(type.getRightTextView(), 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.dismiss();
        // the form's rows, and the page's, are drawn with their labels
        for (String label : new String[]{"产品名称", "产品代码", "产品首期保费", "每期保费", "是否销售身故险", "投保人姓名"}) {
            ArrayList<View> found = new ArrayList<>();
            product.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(label, found.size() == 1 && found.get(0).getWidth() > 0 && found.get(0).getHeight() > 0);
        }
        com.zalberex.fibp.Phone.touch(product.findViewById(R.id.ul_et_insure_time), 0);
        com.zalberex.fibp.Phone.touch(product.findViewById(R.id.dr_tv_dialog_cancel), 0);
        assertFalse(product.isShowing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aProductsRowFoldsItsDetailsAndIsEditedAndDeleted() throws Exception {
        NewTaskTwoActivity page = onPhone();
        Dialog product = openProductForm(page);
        fillProduct(product);
        com.zalberex.fibp.Phone.touch(product.findViewById(R.id.dr_tv_dialog_ok), 0);
        android.view.ViewGroup main = page.findViewById(R.id.product_content_main);
        View row = main.getChildAt(main.getChildCount() - 1); // under the section's title
        View details = row.findViewById(R.id.tv_product_type);
        assertTrue(details.isShown());
        com.zalberex.fibp.Phone.touch(scrolledTo(row.findViewById(R.id.ll_product_name)), 0);
        assertFalse(details.isShown());
        // the row's 编辑 opens the form on its product, 删除 (confirmed) takes the row away
        com.zalberex.fibp.Phone.touch(scrolledTo(row.findViewById(R.id.edit_product)), 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("平安福", ((OcftComplexEditText) edit.findViewById(R.id.et_insure_pd_num)).getInputContentText().toString());
        com.zalberex.fibp.Phone.touch(edit.findViewById(R.id.dr_tv_dialog_cancel), 0);
        com.zalberex.fibp.Phone.touch(scrolledTo(row.findViewById(R.id.delete_product)), 0);
        com.zalberex.fibp.Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dr_tv_dialog_ok), 0);
        assertEquals(null, row.getParent());
    }
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFormsPickersOpenWherePressedAndTakeThePick() throws Exception {
        NewTaskTwoActivity page = onPhone();
        PopupWindow popup = null;
        for (OcftExtendedPopWin row : new OcftExtendedPopWin[]{page.ul_empType, page.saleChannelET, page.ul_insure_sex, page.ul_idType}) {
            if (popup != null) popup.getContentView().findViewById(R.id.tv_popwindow_cancel).performClick();
            assertEquals("请选择", row.getRightTvText());
            com.zalberex.fibp.Phone.touch(scrolledTo(row.getRightTextView()), 0);
            assertTrue(popup != (popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) && popup.isShowing());
        }
        // 投保人证件类型's picker takes 身份证
        RecyclerView list = popup.getContentView().findViewById(R.id.rc_task_datasource);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.tv_show_data).performClick();
        assertEquals("身份证", page.ul_idType.getRightTvText());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aProductSectionsTitleIsOneRow() throws Exception {
        NewTaskTwoActivity page = onPhone();
        fillProduct(openProductForm(page));
        com.zalberex.fibp.Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dr_tv_dialog_ok), 0);
        android.view.ViewGroup main = page.findViewById(R.id.product_content_main);
        View title = main.getChildAt(0);
        assertEquals("主险", ((TextView) title.findViewById(R.id.main_subsidiary)).getText().toString());
        assertTrue(title.getHeight() > 0 && title.getHeight() <= page.insureSlipNumET.getHeight());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBeneficiaryAddedThroughTheFormIsEditedAndDeleted() throws Exception {
        NewTaskTwoActivity page = onPhone();
        com.zalberex.fibp.Phone.touch(scrolledTo(page.findViewById(R.id.add_beneficiary)), 0);
        Dialog bene = ShadowDialog.getLatestDialog();
        type(bene.findViewById(R.id.et_beneficiary_name), "李雷");
        ((OcftExtendedPopWin) bene.findViewById(R.id.epw_beneficiary_sex)).setRightTvText("男");
        ((OcftExtendedPopWin) bene.findViewById(R.id.beneficiary_businessType)).setRightTvText("护照");
        type(bene.findViewById(R.id.beneficiary_business_no), "E12345678");
        type(bene.findViewById(R.id.beneficiary_number), "13800000000");
        type(bene.findViewById(R.id.beneficiary_age), "30");
        com.zalberex.fibp.Phone.touch(bene.findViewById(R.id.dr_tv_dialog_ok), 0);
        android.view.ViewGroup list = page.findViewById(R.id.bene_content_main);
        View card = list.getChildAt(list.getChildCount() - 1);
        assertEquals("李雷", ((TextView) card.findViewById(R.id.beneficiary_name)).getText().toString());
        // the card's 编辑 opens the form on its beneficiary, 删除 (confirmed) takes the card away
        com.zalberex.fibp.Phone.touch(scrolledTo(card.findViewById(R.id.edit_beneficiary)), 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit != bene && edit.isShowing());
        assertEquals("李雷", ((OcftComplexEditText) edit.findViewById(R.id.et_beneficiary_name)).getInputContentText().toString());
        com.zalberex.fibp.Phone.touch(edit.findViewById(R.id.dr_tv_dialog_cancel), 0);
        com.zalberex.fibp.Phone.touch(scrolledTo(card.findViewById(R.id.delete_beneficiary)), 0);
        com.zalberex.fibp.Phone.touch(ShadowDialog.getLatestDialog().findViewById(R.id.dr_tv_dialog_ok), 0);
        assertEquals(null, card.getParent());
    }
}

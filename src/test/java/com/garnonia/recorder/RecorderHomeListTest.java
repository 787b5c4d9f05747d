/*
 * Opens the double-record task list the way the host app does, through
 * DoubleRecordTools.getTaskList against local endpoints, and checks its tabs, search, the
 * consolidated-task prompt, the network toast and the upgrade dialog. Before each test the servers
 * are started, the token "ics-1" is mapped to employee E001, and E001 is given one task in group
 * "02" and one in group "03". open builds the app's parameters and returns the intent that
 * getTaskList started; home replays that intent into PaRecordedHomeActivity. list waits until a
 * fragment's RecyclerView holds data rows and lays it out at a fixed size, so text can read rows
 * by child index.
 */
package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static com.zalberex.fibp.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.PaRecordBeforePromptActivity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecordedSearchActivity;
import com.garnonia.recorder.fragment.PaRecoredFinishedFragment;
import com.garnonia.recorder.fragment.PaRecoredHomeListFragment;
import com.garnonia.recorder.fragment.PaRecoredStayUploadFragment;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.sdkbuilder.R;
import com.facebook.react.ReactInstanceManager;
import com.google.android.material.tabs.TabLayout;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.cmutools.DoubleRecordTools;
import com.zalberex.fibp.rn.RnAppModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.http.SessionManager;
import server.LoginEndpoints;
import server.RecorderEndpoints;
import server.Servers;

/** The double-record task list as the app opens it (DoubleRecordTools.getTaskList): tabs, search, upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class RecorderHomeListTest {

    @Before
    public void server() throws Exception {
        Servers.start();
        // The server checks this token-to-employee mapping; aTokenTheServerDoesNotKnowOpensNothing
        // relies on "stolen" being absent from it.
        RecorderEndpoints.icsTokens.put("ics-1", "E001");
        // E001's old tasks are removed and the upgrade entries cleared, so rows and dialogs from
        // earlier tests do not leak into this one.
        RecorderEndpoints.tasks.remove("E001");
        RecorderEndpoints.upgrades.clear();
        // In the tests below, group "02" rows show on the first tab, group "03" rows on the upload
        // tab, and group "07" rows on the finished tab.
        RecorderEndpoints.addTask("E001", "02", task("B1", "张三", "01"));
        RecorderEndpoints.addTask("E001", "03", task("B2", "李四", "02").put("recordTimeEnd", "2024-05-01 10:00:00"));
    }

    static JSONObject task(String businessNo, String applicant, String status) throws Exception {
        return new JSONObject().put("businessNo", businessNo).put("applicationName", applicant)
                .put("productName", "安心保").put("status", status);
    }

    /**
     * getTaskList checks the token with the server and starts a screen; nextStarted returns the
     * intent that was started.
     */
    static Intent open(String token) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("fuerToken", token);
        params.put("empNo", "E001");
        params.put("empName", "王五");
        params.put("companyNo", "C003");
        params.put("orgCode", "86");
        params.put("mobileNo", "13800000000");
        DoubleRecordTools.Instance.getTaskList(host, params);
        return nextStarted();
    }

    static PaRecordedHomeActivity home() throws Exception {
        Intent started = open("ics-1");
        assertEquals(PaRecordedHomeActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the started intent itself, so it is replayed into a real
        // activity here.
        return Robolectric.buildActivity(PaRecordedHomeActivity.class, started).setup().get();
    }

    /** The list of the first fragment of that type, once it holds rows (the footer row aside). */
    public static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        // waitFor repeats this check, because the fragments load their rows asynchronously.
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.base_recyclerview);
                    // A RecyclerView with no measured size lays out no children, so getChildAt
                    // would find nothing. 1080 by 1920 is enough room for the few rows these tests
                    // read.
                    list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list[0].layout(0, 0, 1080, 1920);
                    // The adapter counts a footer row, so a tab with one task reports 2, and a
                    // count above 1 means at least one task has arrived.
                    return list[0].getAdapter().getItemCount() > 1;
                }
            }
            return false;
        });
        return list[0];
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(FragmentActivity a, int id) {
        Toolbar bar = a.findViewById(R.id.recorder_toolbar);
        // performIdentifierAction returns false when no menu item has that id, which fails the
        // test at this point.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    /** The texts a view tree shows. */
    static String shown(View v) {
        // A hidden view adds nothing, and neither does anything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView's text is followed by "|", so a contains check can look for a whole phrase
        // across the tree.
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static String text(RecyclerView list, int row, int id) {
        // row is a child index, so it is only valid after list has laid the rows out.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void taskListOpensOnItsTabsFromTheApp() throws Exception {
        // Added before home(), so the first load from the server already includes the finished
        // task.
        RecorderEndpoints.addTask("E001", "07", task("B8", "吴十", "05"));
        PaRecordedHomeActivity home = home();
        assertEquals("双录任务", ((TextView) home.findViewById(R.id.titlebar_tv)).getText().toString());
        RecyclerView toRecord = list(home, PaRecoredHomeListFragment.class);
        // 2 is B1 plus the footer row.
        assertEquals(2, toRecord.getAdapter().getItemCount());
        assertEquals("B1", text(toRecord, 0, R.id.item_home_policy_no));
        assertEquals("开始录制", text(toRecord, 0, R.id.item_left_btn));
        // the upload tab asks the server for its own rows when it is chosen
        ((TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(2).select();
        RecyclerView toUpload = list(home, PaRecoredStayUploadFragment.class);
        assertEquals(2, toUpload.getAdapter().getItemCount());
        assertEquals("B2", text(toUpload, 0, R.id.item_home_policy_no));
        // a finished task on its tab, with its state
        ((TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(4).select();
        RecyclerView finished = list(home, PaRecoredFinishedFragment.class);
        assertEquals("B8", text(finished, 0, R.id.item_home_policy_no));
        // Compared against the app's string resource, so the check follows the resource text.
        assertEquals(home.getString(R.string.ocft_state_finish_upload), text(finished, 0, R.id.item_home_recording_state));
    }

    /** The row's play icon pressed: the player opens on the address the server gives for the row's recording and reads it (as long as it lasts). */
    public static void played(View row, long millis) throws Exception {
        // Clearing first makes nextStarted return the player's intent, not an intent some screen
        // started earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // what the screens started before
        com.zalberex.fibp.Phone.touch(row.findViewById(R.id.item_home_play), 0);
        Intent started = nextStarted();
        assertEquals(com.garnonia.recorder.activity.PaRecoredExoPlayerVideoActivity.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.garnonia.recorder.activity.PaRecoredExoPlayerVideoActivity> screen =
                Robolectric.buildActivity(com.garnonia.recorder.activity.PaRecoredExoPlayerVideoActivity.class, started).setup();
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.PlayerView) screen.get().findViewById(R.id.playerView)).getPlayer();
        // The videoPath extra has to be an address on the local server, which shows the address
        // was taken from the server's answer.
        assertTrue(started.getStringExtra("videoPath"), started.getStringExtra("videoPath").startsWith("http://127.0.0.1:18080/"));
        // The reported duration matches only once the player has fetched and parsed the recording.
        waitFor(() -> player.getDuration() == millis);
        // Pausing, stopping and destroying the screen releases the player before the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void theRnPagesTranscribeOpensTheSignedInAgentsTaskList() throws Exception {
        LoginEndpoints.User agent = LoginEndpoints.users.get("13800138000");
        agent.token = "rec-session";
        agent.empNo = "E001";
        LoginEndpoints.icsAgents.put("E001", new JSONObject().put("companyNo", "C003").put("orgCode", "86"));
        // Saving the agent's session token lets the React Native module's request authenticate as
        // E001.
        SessionManager.saveToken(RuntimeEnvironment.getApplication(), agent.token);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReactInstanceManager rn = CMUApplication.getInstance().getReactInstanceManager();
        // The React context is built in the background; idling the main looper lets it finish, so
        // getCurrentReactContext is not null on the next line.
        rn.createReactContextInBackground();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Resuming with page makes it the current activity, which the native module starts the
        // task list from.
        rn.getCurrentReactContext().onHostResume(page);
        rn.getCurrentReactContext().getNativeModule(RnAppModule.class).sendEventToNative("goToTranscribe", "{}");
        Intent started = nextStarted();
        assertEquals(PaRecordedHomeActivity.class.getName(), started.getComponent().getClassName());
        PaRecordedHomeActivity home = Robolectric.buildActivity(PaRecordedHomeActivity.class, started).setup().get();
        assertEquals("B1", text(list(home, PaRecoredHomeListFragment.class), 0, R.id.item_home_policy_no));
    }

    @Test
    public void theTaskListIsToldWhenTheNetworkGoes() throws Exception {
        PaRecordedHomeActivity home = home();
        list(home, PaRecoredHomeListFragment.class);
        // A null active network counts as offline. The CONNECTIVITY_ACTION broadcast makes the
        // home screen's receiver check the network again.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "无网络连接,请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTokenTheServerDoesNotKnowOpensNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayMap<String, String> params = new ArrayMap<>();
        // No token mapping exists for this value, so the server refuses it.
        params.put("fuerToken", "stolen");
        params.put("empNo", "E001");
        params.put("orgCode", "86");
        DoubleRecordTools.Instance.getTaskList(host, params);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchFindsTasksByApplicant() throws Exception {
        PaRecordedHomeActivity home = home();
        menu(home, R.id.parecored_action_search);
        // The search screen is started for a result, so its intent is taken from the pending
        // result request and replayed.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        PaRecordedSearchActivity search = Robolectric.buildActivity(PaRecordedSearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        // The search text matches only B2's applicant, so the count of 2 is B2 plus the footer
        // row.
        box.setText("李");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list(search, PaRecoredHomeListFragment.class);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("B2", text(found, 0, R.id.item_home_policy_no));
        // cancel goes back to the list, which is told to update
        menu(search, R.id.parecored_action_cancel);
        assertTrue(search.isFinishing());
        assertEquals(17, shadowOf(search).getResultCode());
    }

    @Test
    public void consolidatedTaskWaitsForTheCustomersSignatures() throws Exception {
        // rule mode 2.0 (chosen on the new-task page); the applicant (ID type 01) of order B6 in this consolidated recording has not signed
        PaRecordedSPUtils.putString(RuntimeEnvironment.getApplication(), "select_rule_mode", "2.0");
        RecorderEndpoints.addTask("E001", "02", task("B5", "孙八", "01").put("isConsolidation", "Y")
                .put("applicationAge", "40").put("appIdType", "01").put("recordMode", "1"));
        // The server reports B6, inside consolidated task B5, at sign phase "1"; the prompt below
        // names B6 for this reason.
        RecorderEndpoints.signPhases.put("B5", new JSONArray().put(new JSONObject().put("businessNo", "B6").put("signPhase", "1")));
        PaRecordedHomeActivity home = home();
        menu(home, R.id.parecored_action_search);
        PaRecordedSearchActivity search = Robolectric.buildActivity(PaRecordedSearchActivity.class, nextStarted()).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        box.setText("孙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list(search, PaRecoredHomeListFragment.class);
        // For this task the row's left button opens the prompt screen instead of starting a
        // recording.
        found.getChildAt(0).findViewById(R.id.item_left_btn).performClick();
        Intent started = nextStarted();
        assertEquals(PaRecordBeforePromptActivity.class.getName(), started.getComponent().getClassName());
        PaRecordBeforePromptActivity prompt = Robolectric.buildActivity(PaRecordBeforePromptActivity.class, started).setup().get();
        TextView text = prompt.findViewById(R.id.prompt_text);
        waitFor(() -> text.getText().toString().startsWith("请代理人指导客户完成条码B6所有需要签名单证的签名部分"));
        // "next" does nothing until the server says the documents are signed
        prompt.findViewById(R.id.prompt_bottom).performClick();
        assertFalse(prompt.isFinishing());
        // Marks B6 as signed on the server; the prompt only learns of this when it polls again.
        RecorderEndpoints.signed.add("B6");
        waitFor(() -> {
            // Each round moves the main looper's clock on by one second, so delayed polling posts
            // run without waiting in real time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The prompt's toast view turning GONE is taken as the sign that the server now
            // reports B6 as signed.
            return prompt.findViewById(R.id.prompt_toast).getVisibility() == View.GONE;
        });
        Thread.sleep(1100); // the button takes no second tap within a second
        prompt.findViewById(R.id.prompt_bottom).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void forcedUpgradeLeavesOnlyTheUpgrade() throws Exception {
        // Upgrade entries are keyed by org code; "86" is the orgCode that open passes.
        RecorderEndpoints.upgrades.put("86", new JSONObject().put("forcedUpgrade", "Y").put("upgradeTips", "请升级到最新版本"));
        PaRecordedHomeActivity home = home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The texts shown anywhere in the dialog's window, in tree order.
        String shown = shown(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("请升级到最新版本") && shown.contains("立即升级"));
        // A forced upgrade shows no postpone option.
        assertFalse(shown, shown.contains("暂不升级"));
        // Back on a forced-upgrade dialog finishes the home screen instead of only closing the
        // dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}

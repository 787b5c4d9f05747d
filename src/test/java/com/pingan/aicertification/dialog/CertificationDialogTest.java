/*
 * Drives two dialogs in a Robolectric activity and checks what the user sees and what the listener
 * hears. The certification prompt is shown under the tag "certification" by a shared helper; the
 * tests check its tip, that each button removes the fragment, that only the right button reaches
 * onRight, and that the tip survives an activity recreation. The re-recording test fills the
 * CertificationManager singleton with three nodes. It then checks that an empty choice is refused
 * with a toast, and that confirming one checked row narrows the manager's node list to that node.
 */
package com.pingan.aicertification.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.widget.CheckBox;

import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResultControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.insurance.sdk.ULLib;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The certification prompt ("left" only closes it, "right" goes on) and the choice of nodes to record again. */
@RunWith(RobolectricTestRunner.class)
public class CertificationDialogTest {
    /**
     * Counts onRight calls; JUnit makes a new instance for each test method, so it starts at 0 in
     * every test.
     */
    private int rights;

    /**
     * Builds the prompt with a fixed tip and a listener whose onLeft and onRight both return true,
     * with only right clicks counted. It shows the prompt under the tag the assertions look up and
     * idles the main looper, so the fragment transaction runs and getView is non-null on return.
     */
    private CertificationDialog show(FragmentActivity host) {
        CertificationDialog dialog = new CertificationDialog("请确认投保人已到场");
        dialog.setOnCompleteListener(new OnCompleteListener() {
            @Override public boolean onRight(DialogInterface d) { rights++; return true; }
            @Override public boolean onLeft(DialogInterface d) { return true; }
        });
        dialog.show(host.getSupportFragmentManager(), "certification");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rightGoesOnAndLeftOnlyCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CertificationDialog dialog = show(host);
        assertEquals("请确认投保人已到场", ((TextView) dialog.getView().findViewById(R.id.tv_tip)).getText().toString());
        // After a left click the looper is idled so the dismissal completes; the test then
        // requires rights to stay 0 and the tag to be gone.
        dialog.getView().findViewById(R.id.tv_left).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rights);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("certification"));

        // The same tag can be reused because the first dialog was removed above; the new one is
        // what the right click hits.
        dialog = show(host);
        dialog.getView().findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rights);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("certification"));
    }

    @Test
    public void theTipStaysWhenTheScreenIsRecreated() {
        // The controller is kept, unlike in the other tests, because recreate is called on it.
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(controller.get());
        controller.recreate(); // the device turns
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The fragment found after recreation is the one the fragment manager restored for the new
        // activity, not the object show built, so the tip must have been carried across the
        // recreation.
        CertificationDialog again = (CertificationDialog) controller.get().getSupportFragmentManager().findFragmentByTag("certification");
        assertEquals("请确认投保人已到场", ((TextView) again.getView().findViewById(R.id.tv_tip)).getText().toString());
    }

    /**
     * Makes a node whose chapter index is one below its code, so codes 1, 2 and 3 give indexes 0,
     * 1 and 2, with an empty command list.
     */
    private static NodeItem node(int code, String name) {
        NodeItem item = new NodeItem();
        item.setPointCode(code);
        item.setPointName(name);
        item.setChapterIndex(code - 1);
        item.setCommands(new ArrayList<>());
        return item;
    }

    @Test
    public void rerecordingKeepsOnlyTheCheckedNodes() {
        ULLib.init(RuntimeEnvironment.getApplication(), 1, null, null, null); // the app starts the SDK first
        CertificationManager manager = CertificationManager.getInstance();
        List<NodeItem> nodes = Arrays.asList(node(1, "开场"), node(2, "风险提示"), node(3, "确认"));
        // The same three nodes serve as both the full and the current list, with names in the same
        // order, so the dialog's rows and the manager agree.
        manager.setAllNodeItems(nodes);
        manager.setNodeItems(nodes);
        manager.setNodeNames(Arrays.asList("开场", "风险提示", "确认"));
        QualityResultControl.getInstance().initResult(nodes);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupplementaryRerecordingDialog dialog = SupplementaryRerecordingDialog.newInstance();
        dialog.setOnCompleteListener(new OnCompleteListener() {
            // Here both callbacks return false, yet right clicks are still counted, so the
            // assertion below checks that the confirm path reaches onRight once.
            @Override public boolean onRight(DialogInterface d) { rights++; return false; }
            @Override public boolean onLeft(DialogInterface d) { return false; }
        });
        // This dialog goes through the activity's platform fragment manager, not the support one
        // used for the prompt.
        dialog.show(host.getFragmentManager(), "recordDialog");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.rv_custom_node;
        // The RecyclerView creates row views only when measured and laid out; a 1000 by 2000 box
        // leaves room for all three rows, giving three children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getChildCount());

        // nothing checked: the agent is told to choose
        dialog.iv_next.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择需要补录的环节", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the dialog open.
        assertTrue(dialog.getDialog().isShowing());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_node_name)).setChecked(true);
        // With the second row's box checked, next opens a confirmation dialog instead of the
        // toast; it is then found as the latest dialog shown.
        dialog.iv_next.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dr_tv_dialog_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rights);
        // After confirming, the manager keeps only the checked node, so its list shrinks from
        // three entries to one.
        assertEquals(1, manager.getNodeItems().size());
        assertEquals("风险提示", manager.getNodeItems().get(0).getPointName());
    }
}

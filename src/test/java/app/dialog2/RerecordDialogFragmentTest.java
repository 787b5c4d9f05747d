/*
 * Tests the dialog for choosing which remote nodes to record again. The shared config holder gets
 * three role codes and four remote nodes, and the result control is initialised from those nodes.
 * The fragment is then shown on a Robolectric activity. The test checks that the list shows three
 * rows. It checks that confirming with nothing checked keeps the dialog. It checks that checking
 * two rows and accepting the follow-up dialog writes the matching remote nodes into the holder's
 * local list.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.facecompare.RecordConfigHolder;

/** Choosing the remote nodes to record again. */
@RunWith(RobolectricTestRunner.class)
public class RerecordDialogFragmentTest {

    /**
     * Builds a bare node that carries just a point name; its command list is set to an empty list
     * rather than left unset.
     */
    private static NodeItem node(String pointName) {
        NodeItem item = new NodeItem();
        item.setPointName(pointName);
        item.setCommands(new ArrayList<>());
        return item;
    }

    /**
     * Depth-first search that tests a view before its children and returns the first TextView
     * whose text matches, or null when none does. contentEquals compares characters, so a styled
     * CharSequence with the same text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void checkedNodesBecomeTheLocalNodesInRemoteOrder() {
        RecordConfigHolder holder = RecordConfigHolder.getInstance();
        holder.setRoleCodes(new ArrayList<>(Arrays.asList("opening", "risk", "closing")));
        // The remote order differs from the role order and repeats "closing". The final assertion
        // reads this order back.
        holder.setRemoteNodes(new ArrayList<>(Arrays.asList(node("closing"), node("opening"), node("risk"), node("closing"))));
        QualityResultControl.getInstance().initResult(holder.getRemoteNodes());
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RerecordDialogFragment fragment = RerecordDialogFragment.newInstance();
        fragment.show(activity.getFragmentManager(), "rerecord");
        // Commits the show transaction at once instead of waiting for the main looper; idling the
        // looper next runs any work the dialog posted, so getView is ready below.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.getView();
        assertEquals("自定义补录的环节", ((TextView) root.findViewById(R.id.iv_title)).getText().toString());
        // In this mode the wheel picker is hidden and the checkbox list is used instead.
        assertEquals(View.GONE, root.findViewById(R.id.wheel_select).getVisibility());
        RecyclerView list = root.findViewById(R.id.rv_custom_node);
        // Measuring and laying out gives the RecyclerView a size, so it binds rows; the getChildAt
        // calls further down need those bound child views.
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        // Three rows for three role codes, though the remote list holds four nodes.
        assertEquals(3, list.getAdapter().getItemCount());

        // nothing checked: the dialog stays, no node is chosen
        root.findViewById(R.id.iv_next).performClick();
        // The fragment is still added, so the click with no row checked did not close the dialog.
        assertTrue(fragment.isAdded());

        ((CheckBox) list.getChildAt(2).findViewById(R.id.cb_node_name)).setChecked(true);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_node_name)).setChecked(true);
        // Rows 2 and 0 were checked in that order just above; the click then opens a confirmation
        // dialog.
        root.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is the confirmation opened by the click above. Clicking its confirm
        // text is the step after which the holder's local nodes are read.
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "确认").performClick();
        List<String> chosen = new ArrayList<>();
        for (NodeItem item : holder.getLocalNodes()) {
            chosen.add(item.getPointName());
        }
        // Filtering the remote list (closing, opening, risk, closing) by the checked rows drops
        // only risk and gives closing, opening, closing. That is remote order with the repeated
        // node kept, not role order and not check order.
        assertEquals("[closing, opening, closing]", chosen.toString());
    }
}

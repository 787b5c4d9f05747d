/*
 * Lets the user tick recording nodes for supplementary re-recording, then confirm the choice in a
 * second dialog. onCreateView builds the tickable node list with a SupplementaryRecordAdapter.
 * onActivityCreated puts that view into the dialog, blocks cancelling and turns Back or Escape
 * into dismissal, and onStart sizes the window to a share of the screen. Pressing next runs
 * startAdditionalRecord, which requires at least one ticked node before showAdditionalDialog
 * closes this dialog and opens a confirmation. Confirming stores the ticked node items in
 * CertificationManager, and both confirmation buttons are reported to the OnCompleteListener.
 */
package com.pingan.aicertification.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.WheelView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.SupplementaryRecordAdapter;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplementaryRerecordingDialog extends DialogFragment implements View.OnClickListener {
    public static PatchChange changeQuickRedirect;
    /**
     * The two labels selectContent switches on: index 0 shows the failed nodes as text, index 1
     * the tickable custom list.
     */
    private static final String[] SELECT_CONTENT = {"选择系统不通过的环节", "自定义补录的环节"};
    /**
     * Holds the tick state by list position; created in onCreateView and replaced with a new
     * instance when selectContent picks the custom mode.
     */
    public SupplementaryRecordAdapter additionalRecordAdapter;
    public TextView iv_last;
    public RelativeLayout rl_custom_node;
    public RecyclerView rv_custom_node;
    public String selectContent;
    /**
     * Read only by the confirmation dialog's buttons; it may stay null, in which case that dialog
     * dismisses itself.
     */
    private OnCompleteListener mOnCompleteListener;

    /**
     * Builds a new result on each call, holding the point names of QualityResultControl's current
     * no-pass list in that list's order; nothing is cached.
     */
    private CertificationResult getCertificationResult() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], CertificationResult.class);
        if (patchResult.isSupported) {
            return (CertificationResult) patchResult.result;
        }
        CertificationResult certificationResult = new CertificationResult();
        List<String> noPassPoints = new ArrayList<>();
        for (QualityResult.NodeResult nodeResult : QualityResultControl.getInstance().getNoPassPointList()) {
            noPassPoints.add(nodeResult.getPointName());
        }
        certificationResult.setNoPassNodeName(noPassPoints);
        return certificationResult;
    }

    public static SupplementaryRerecordingDialog newInstance() {
        // Static method, so the proxy call gets a null target and the static flag set.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 7641, new Class[0], SupplementaryRerecordingDialog.class);
        if (patchResult.isSupported) {
            return (SupplementaryRerecordingDialog) patchResult.result;
        }
        return new SupplementaryRerecordingDialog();
    }

    /**
     * Switches the body between two modes by the given label; a label matching neither entry
     * changes nothing, although the failed-node result is still built.
     */
    private void selectContent(String content) {
        if (PatchDispatcher.proxy(new Object[]{content}, this, changeQuickRedirect, false, 7646, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CertificationResult certificationResult = getCertificationResult();
        // Custom mode shows the tickable list with a new adapter and hides the failed-node text;
        // the wheel stays hidden in both modes.
        if (content == SELECT_CONTENT[1]) {
            wheel_select.setVisibility(View.GONE);
            intellect_fail_node.setVisibility(View.GONE);
            rl_custom_node.setVisibility(View.VISIBLE);
            additionalRecordAdapter = new SupplementaryRecordAdapter(getActivity());
            rv_custom_node.setAdapter(additionalRecordAdapter);

        } else if (content == SELECT_CONTENT[0]) {
            wheel_select.setVisibility(View.GONE);
            intellect_fail_node.setVisibility(View.VISIBLE);
            rl_custom_node.setVisibility(View.GONE);

            StringBuffer content1 = new StringBuffer();
            List<String> names = certificationResult.getNoPassNodeName();
            List allNodeNames = CertificationManager.getInstance().getNodeNames();
            // Numbers each failed node by its 1-based position in the full node list, not by its
            // rank among failures: with nodes [A, B, C] and only C failing, the text is "3.C"
            // followed by a newline.
            for (int i = 0; i < allNodeNames.size(); i++) {
                if (names.contains(allNodeNames.get(i))) {
                    content1.append((i + 1) + "." + (String) allNodeNames.get(i) + "\n");
                }
            }
            intellect_fail_node.setText(content1.toString());
        }
    }

    public TextView intellect_fail_node;
    public WheelView wheel_select;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7644, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keep the super call from attaching the view itself; it is attached to the dialog below
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        // Restored right after the super call so the fragment still behaves as a dialog, since
        // getDialog() is used below.
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            // setContentView needs a view without a parent, so a view already placed in a
            // container is refused.
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        Activity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }

        // Not cancelable, so touches outside are ignored; Back still closes the dialog because the
        // key listener below dismisses it directly.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 7652, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return (Boolean) patchResult.result;
                }
                // Back and Escape dismiss and are consumed; any other key returns false so the
                // dialog handles it as usual.
                if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_ESCAPE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public TextView iv_next;
    public TextView iv_title;

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7645, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tracking event is recorded before the selection is checked, so it is logged even
        // when no node is ticked.
        if (R.id.iv_next == view.getId()) {
            RecordTrack.recordEvent("点击开始补录");
            startAdditionalRecord();
        } else if (R.id.iv_last == view.getId()) {
            dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7643, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        // Inflated with attachToRoot false so the view has no parent when onActivityCreated sets
        // it as the dialog content.
        View inflate = inflater.inflate(R.layout.ocft_rerecording_dialog, container, false);
        iv_next = inflate.findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        iv_last = inflate.findViewById(R.id.iv_last);
        iv_last.setOnClickListener(this);
        iv_title = inflate.findViewById(R.id.iv_title);

        wheel_select = inflate.findViewById(R.id.wheel_select);
        wheel_select.setVisibility(View.GONE);

        rl_custom_node = inflate.findViewById(R.id.rl_custom_node);
        intellect_fail_node = inflate.findViewById(R.id.intellect_fail_node);
        intellect_fail_node.setMovementMethod(new ScrollingMovementMethod());

        rv_custom_node = inflate.findViewById(R.id.rv_custom_node);
        rv_custom_node.setLayoutManager(new LinearLayoutManager(getActivity()));

        iv_title.setText("自定义补录的环节");
        iv_next.setText("开始补录");
        iv_last.setText("返回");

        // Starts directly in custom mode: the failed-node text is hidden and the list is shown
        // without its two headings.
        intellect_fail_node.setVisibility(View.GONE);
        rl_custom_node.setVisibility(View.VISIBLE);
        TextView tvTitle = rl_custom_node.findViewById(R.id.node_title);
        tvTitle.setVisibility(View.GONE);
        TextView tvTips = rl_custom_node.findViewById(R.id.intellect_title);
        tvTips.setVisibility(View.GONE);
        // Attached now so nodes can be ticked at once, and startAdditionalRecord finds an adapter.
        additionalRecordAdapter = new SupplementaryRecordAdapter(getActivity());
        rv_custom_node.setAdapter(additionalRecordAdapter);
        return inflate;
    }

    @Override
    public void onStart() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window takes 75% of the screen width and 80% of its height, truncated to int: a
            // 1080 by 1920 pixel display gives 810 by 1536.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), (int) (dm.heightPixels * 0.8));

        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }

    /**
     * Turns the adapter's tick map into the node-item list stored in CertificationManager. Keys
     * are positions in getAllNodeItems, and only entries mapped to true count: with five items and
     * ticks {0: true, 2: false, 3: true}, items 0 and 3 are kept. If either the items or the map
     * is null, an empty list is stored, replacing the previous selection.
     */
    private void setNodeDate() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List checkNodes = new ArrayList<>();
        List allNodeItems = CertificationManager.getInstance().getAllNodeItems();
        Map<Integer, Boolean> checkStatus = additionalRecordAdapter.getCheckStatus();
        if (allNodeItems != null && checkStatus != null) {
            for (int i = 0; i < allNodeItems.size(); i++) {
                Boolean aBoolean = checkStatus.get(i);
                if (aBoolean != null && aBoolean == true) {
                    checkNodes.add(allNodeItems.get(i));
                }
            }
        }

        CertificationManager.getInstance().setNodeItems(checkNodes);
    }

    private void showAdditionalDialog() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This dialog closes before the confirmation opens, so the confirmation's buttons act on
        // their own DialogInterface, not on this fragment.
        dismiss();
        OcftDrDialogUtil.getCommonDialog(getActivity(), CommonConstants.PATCH_RECORD_TEXT_TIPS, "确认", "取消", new DialogInterface.OnClickListener() {
            public static PatchChange changeQuickRedirect;

            public void onClick(DialogInterface por, int index) {
                if (PatchDispatcher.proxy(new Object[]{por, new Integer(index)}, this, changeQuickRedirect, false, 7653, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (index) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        RecordTrack.recordEvent("由于您还有疑问，现对以下环节进行重新录制，点击取消");
                        // A listener returning true keeps the confirmation open and takes over
                        // closing it; with no listener, or with a false result, it is dismissed
                        // here.
                        if (mOnCompleteListener == null || !mOnCompleteListener.onLeft(por)) {
                            por.dismiss();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The selection is stored before onRight runs, so the listener already
                        // finds the ticked nodes in CertificationManager.
                        setNodeDate();
                        RecordTrack.recordEvent("由于您还有疑问，现对以下环节进行重新录制，点击确认");
                        if (mOnCompleteListener == null || !mOnCompleteListener.onRight(por)) {
                            por.dismiss();
                        }
                        break;

                    default:
                        break;
                }

            }
        }).setCancelable(false);

    }

    /**
     * Checks that at least one node is ticked before asking for confirmation. Each true entry
     * looks up a name by its key in getNodeNames, so keys must be valid positions there. Only the
     * number of names matters: zero shows the same toast as a missing adapter.
     */
    private void startAdditionalRecord() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List checkNodes = new ArrayList<>();
        if (additionalRecordAdapter == null) {
            PAFFToast.showCenter("请选择需要补录的环节");
            return;
        }
        Map<Integer, Boolean> checkStatus = additionalRecordAdapter.getCheckStatus();
        for (Map.Entry<Integer, Boolean> entry : checkStatus.entrySet()) {
            if (entry.getValue()) {
                checkNodes.add(CertificationManager.getInstance().getNodeNames().get(entry.getKey()));
            }
        }
        if (checkNodes.size() == 0) {
            PAFFToast.showCenter("请选择需要补录的环节");
            return;
        }
        showAdditionalDialog();


    }

}

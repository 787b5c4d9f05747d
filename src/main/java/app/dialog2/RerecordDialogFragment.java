/*
 * Lets the user tick which recording steps to redo and, after a confirm dialog, stores the
 * matching nodes as the local node list in RecordConfigHolder. onCreateView builds a checklist
 * backed by a SupplementaryNodeAdapter. The next button runs submitSelection, which turns the
 * ticked entries into role codes and passes them to showConfirmDialog. showConfirmDialog closes
 * this fragment and opens a confirm dialog, whose confirm button calls applyNodes to filter
 * RecordConfigHolder's remote nodes by point name. The DialogChoiceListener then decides whether
 * the confirm dialog closes. Every method except setListener first calls PatchProxy.proxy and,
 * when it reports isSupported, returns at once, with the proxy's result where one is needed.
 */
package app.dialog2;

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

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.WheelView;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchResult;
import app.facecompare.RecordConfigHolder;
import app.rtc.ui.adapter.SupplementaryNodeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RerecordDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Shared by the PatchProxy.proxy calls in this class; each anonymous listener below declares
     * its own field of the same name, which shadows this one inside it.
     */
    public static PatchChange patchChange;
    public static final String[] options = {"选择系统不通过的环节", "自定义补录的环节"};
    // 显示视图
    public TextView nextButton;
    public TextView lastButton;
    public TextView titleView;
    public WheelView wheelView;
    public RelativeLayout customNodeLayout;
    public TextView failNodeView;
    public RecyclerView customNodeList;
    // 右键回调，传入接口，当被点击则触发
    public DialogChoiceListener listener;
    /**
     * Created in onCreateView; submitSelection reads its check states and treats a null adapter
     * the same as an empty selection.
     */
    public SupplementaryNodeAdapter nodeAdapter;

    /**
     * Static, so the proxy call passes null as the receiver; otherwise it returns a plain instance
     * with no arguments set.
     */
    public static RerecordDialogFragment newInstance() {
        PatchResult patchResult = PatchProxy.proxy(new Object[0], null, patchChange, true, 2430, new Class[0], RerecordDialogFragment.class);
        if (patchResult.isSupported) {
            return (RerecordDialogFragment) patchResult.result;
        }
        //启动Fragment方法
        return new RerecordDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchChange, false, 2432, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        View view = inflater.inflate(R.layout.ocft_rerecording_dialog, container, false);
        // 初始化视图
        nextButton = view.findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        lastButton = view.findViewById(R.id.iv_last);
        lastButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.iv_title);
        wheelView = view.findViewById(R.id.wheel_select);
        // The wheel is hidden and reset to index 0, leaving the custom-node list as the only
        // choice shown.
        wheelView.setVisibility(View.GONE);
        wheelView.setSeletion(0);
        customNodeLayout = view.findViewById(R.id.rl_custom_node);
        failNodeView = view.findViewById(R.id.intellect_fail_node);
        failNodeView.setMovementMethod(new ScrollingMovementMethod());
        customNodeList = view.findViewById(R.id.rv_custom_node);
        customNodeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        titleView.setText("自定义补录的环节");
        nextButton.setText("开始补录");
        lastButton.setText("返回");
        failNodeView.setVisibility(View.GONE);
        customNodeLayout.setVisibility(View.VISIBLE);
        // The custom-node block's own title views are hidden, so only its list shows inside it.
        TextView nodeTitleView = customNodeLayout.findViewById(R.id.node_title);
        nodeTitleView.setVisibility(View.GONE);
        TextView intellectTitle = customNodeLayout.findViewById(R.id.intellect_title);
        intellectTitle.setVisibility(View.GONE);
        nodeAdapter = new SupplementaryNodeAdapter(getActivity());
        customNodeList.setAdapter(nodeAdapter);

        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置Dialog宽高为屏幕百分比
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width 0.75 and height 0.8 of the display, cast down to int: a 1081 x 1920 screen
            // gives 810 x 1536, because 810.75 truncates to 810.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), (int) (dm.heightPixels * 0.8));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchChange, false, 2433, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // With showsDialog off, the base onActivityCreated skips its own content-view and owner
        // setup, which the following lines do instead; the flag is turned back on right after.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            // A view that already has a parent cannot become the dialog's content.
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        Activity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        // Because the dialog is not cancelable, back does not close it by itself; the key listener
        // below closes it through dismiss, which also removes the fragment.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static PatchChange patchChange;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchResult patchResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, patchChange, false, 2441, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patchResult.isSupported) {
                    return ((Boolean) patchResult.result).booleanValue();
                }
                // Back and escape dismiss the fragment and consume the key; every other key
                // returns false and is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the two buttons register this listener; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchChange, false, 2434, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 右键点击
        if (R.id.iv_next == v.getId()) {
            // 开始补录
            submitSelection();
        } else if (R.id.iv_last == v.getId()) {
            // 左键点击
            dismiss();
        }
    }

    public final void submitSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> selectedNodes = new ArrayList<>();
        if (nodeAdapter == null) {
            PAFFToast.showCenter("请选择需要补录的环节");
            return;
        }
        // Each ticked entry's key is looked up in the role codes, so the result follows the map's
        // iteration order. For checks {0=true, 1=false, 2=true}, the codes at keys 0 and 2 are
        // collected.
        Map<Integer, Boolean> nodeMap = nodeAdapter.getCheckStatus();
        for (Map.Entry<Integer, Boolean> entry : nodeMap.entrySet()) {
            if (entry.getValue()) {
                selectedNodes.add(RecordConfigHolder.getInstance().getRoleCodes().get(entry.getKey()));
            }
        }
        // With nothing ticked, this dialog stays open and shows a prompt.
        if (selectedNodes.size() == 0) {
            PAFFToast.showCenter("请选择需要补录的环节");
        } else {
            // 开始补录
            showConfirmDialog(selectedNodes);
        }
    }

    public final void showConfirmDialog(final List<String> selectedNodes) {
        if (PatchProxy.proxy(new Object[]{selectedNodes}, this, patchChange, false, 2439, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // This fragment is dismissed before the confirm dialog is built; the confirm handler still
        // reads listener and selectedNodes through this instance.
        dismiss();
        OcftDrDialogUtil.getCommonDialog(getActivity(),
                CommonConstants.PATCH_RECORD_TEXT_TIPS, "确认", "取消", new DialogInterface.OnClickListener() {
                    public static PatchChange patchChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 2442, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Confirm stores the nodes before the listener runs, so onRight already
                        // finds them in RecordConfigHolder.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                applyNodes(selectedNodes);
                                // The confirm dialog closes when no listener is set or the
                                // listener returns false; a true return leaves it open for the
                                // listener to handle.
                                if (listener == null || !(listener.onRight(dialog))) {
                                    dialog.dismiss();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel changes no nodes; the same rule decides whether the
                                // dialog closes, using onLeft.
                                if (listener == null || !(listener.onLeft(dialog))) {
                                    dialog.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(false);
    }

    /**
     * Keeps each remote node whose point name is in selectedNodes, in remote order: remote points
     * [A, B, C] with selection [C, A] give [A, C]. A null remote list stores an empty list, which
     * replaces any earlier local nodes.
     */
    public final void applyNodes(final List<String> selectedNodes) {
        if (PatchProxy.proxy(new Object[]{selectedNodes}, this, patchChange, false, 2438, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 确定取值问题，会不会影响index
        List<NodeItem> localNodes = new ArrayList<>();
        List<NodeItem> totalNodes = RecordConfigHolder.getInstance().getRemoteNodes();
        if (totalNodes != null) {
            for (int i = 0; i < totalNodes.size(); i++) {
                if (selectedNodes.contains(totalNodes.get(i).getPointName())) {
                    localNodes.add(totalNodes.get(i));
                }
            }
        }
        RecordConfigHolder.getInstance().setLocalNodes(localNodes);
    }

    /**
     * Only the confirm dialog's buttons consult this listener; leaving it null makes both buttons
     * just close that dialog.
     */
    public void setListener(DialogChoiceListener listener) {
        this.listener = listener;
    }
}

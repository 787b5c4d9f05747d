package com.pingan.aicertification.activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.adapter.ShowFileNodeAdapter;
import com.pingan.aicertification.activity.adapter.ShowFileTitleAdapter;
import com.pingan.aicertification.bean.DocumentInfo;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    public static PatchChange changeQuickRedirect;
    private final int CONFIRM_COMPLETE_TYPE = 0;
    private ShowFileNodeAdapter fileNodeAdapter;
    private ShowFileTitleAdapter fileTitleAdapter;
    private LinearLayoutManager linearLayoutManager;
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // When the dispatcher reports the call as handled, the body below is skipped entirely;
            // the argument and type arrays must match this method's signature.
            if (PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6686, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            // Only the positive button dismisses the dialog and closes the screen; other buttons
            // are ignored here.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPermissionDialog.dismiss();
                finish();
            }
        }
    };
    public OcftDrCommonDialog mPermissionDialog;
    public long checkNoVoiceStartTime = 0L;
    public long checkNoVoiceContinuedTime = 0L;
    public int audioFragmentCount = 0;
    public int noVoiceFragmentCount = 0;
    private boolean checkPassClicked = false;
    private boolean ignoreClicked = false;
    private boolean retryClicked = false;
    private boolean needReadComplete = false;
    private boolean countDownComplete = true;
    private RecyclerView.OnScrollListener fileRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 6711, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6712, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            super.onScrolled(recyclerView, dx, dy);
            // The last attached child is the bottom-most laid-out row, used to judge whether the
            // end of the list is visible.
            View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);

            int lastChildBottom = lastChild.getBottom();
            // 列表内容区域底部（去掉底部内边距）
            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            // 获取最后一个view的position
            int lastPositioin = recyclerView.getLayoutManager().getPosition(lastChild);
            // Reading counts as complete when the final item sits flush with the content bottom,
            // or when a single item is shorter than the list. Both cases require that the node
            // adapter is not loading.
            if ((lastChildBottom == recyclerBottom && lastPositioin == recyclerView.getLayoutManager().getItemCount() - 1 && !fileNodeAdapter.getLoadingState())
                    || (lastChildBottom < recyclerBottom && lastPositioin == 0 && !fileNodeAdapter.getLoadingState())) {
                // Nothing in this listener clears this flag, so once set it stays set while
                // scrolling.
                needReadComplete = true;
                refreshShowFileNextBtn(true);
            }
            // Keeps the title highlight on the first visible node, for example row 3 after
            // scrolling past rows 0 to 2.
            if (fileTitleAdapter != null) {
                fileTitleAdapter.setSelectCurrentPosition(linearLayoutManager.findFirstVisibleItemPosition());
            }
        }
    };

}

/*
 * Lets the user pick a script text size on a seek bar with a live preview, and saves the choice.
 * initView reads the stored sp value (16 by default) from the "pa_recorded" preferences and
 * converts it to a seek bar position. It also refreshes the preview whenever a change is reported
 * as done. The save button converts the position back to sp, stores it under VOICETXTSIZE and
 * notifies OnSizeSaveListener. onDestroyView drops the listener and seek bar references.
 */
package com.garnonia.base.dialogfgt;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.OcftSeekBar;
import com.garnonia.sdkbuilder.R;

/**
 * 说明:话术字体大小设置Dialog
 */
@SuppressLint("ValidFragment")
public class VoiceTxtSizeDialogFgt extends DialogFragment {
    /**
     * 话术框-大小设置-sp
     */
    public static final String VOICETXTSIZE = "VoiceTxtSize";
    /**
     * Set in initView and cleared in onDestroyView. The save handler reads it, so saving relies on
     * the view still existing.
     */
    private OcftSeekBar paSeekBar;
    private TextView tv_preview_txt;
    /**
     * The field shares its interface's name. It is set through setOnSizeSaveListener and nulled in
     * onDestroyView, so a recreated view needs the listener set again.
     */
    private VoiceTxtSizeDialogFgt.OnSizeSaveListener OnSizeSaveListener;
    private String tip;

    public void setOnSizeSaveListener(VoiceTxtSizeDialogFgt.OnSizeSaveListener onSizeSaveListener) {
        OnSizeSaveListener = onSizeSaveListener;
    }

    @Override
    public OcftDrCommonDialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.voice_txt_size_setting, null);
        initView(layout);
        final OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(getActivity())
                .setTitle("话术字体大小")
                .setContentView(layout)
                .setPositiveButton("保存设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //保存字体大小
                        SPUtils.getInstance(getActivity(), "pa_recorded").put(VOICETXTSIZE, ScreenUtil.progressToSp(paSeekBar.getProgress()));
                        // The size is written before the listener runs, so onSaveClick can already
                        // read the new value from the preferences.
                        if (OnSizeSaveListener != null) {
                            OnSizeSaveListener.onSaveClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        // Back presses and outside touches cannot close the dialog; only save or cancel do.
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Tablets use the 500dp dimension as width. Phones use 60% of the display width from these
        // metrics; for example, 1080 px gives 648 px.
        if (ScreenUtil.isTablet(getActivity())) {
            dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int widthPixels = (int) (dm.widthPixels * 0.6);
            dialog.getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener and the seek bar callback drops the references that point back
        // into this fragment once its views are gone.
        this.OnSizeSaveListener = null;
        if (paSeekBar != null) {
            paSeekBar.setOnProgressChangedListener(null);
        }
        this.paSeekBar = null;
    }

    private void initView(View layout) {
        tv_preview_txt = (TextView) layout.findViewById(R.id.tv_preview_txt);
        paSeekBar = (OcftSeekBar) layout.findViewById(R.id.pa_seekBar);
        paSeekBar.setOnProgressChangedListener(new OcftSeekBar.OnProgressChangedListener() {
            @Override
            public void onChanged(OcftSeekBar seekBar, boolean fromUser, boolean done) {
                // The preview updates only when a change is reported as done. Positions 0 to 2 set
                // a label; any other position keeps the old label but still resizes the text.
                if (done) {
                    int lastProgress = seekBar.getLastProgress();
                    int progress = seekBar.getProgress();
                    PaLogger.d("lastProgress:" + lastProgress + " ;curprogress:" + progress);
                    switch (progress) {
                        case 0:
                            tv_preview_txt.setText("T 标准字体");
                            break;
                        case 1:
                            tv_preview_txt.setText("T 大号字体");
                            break;
                        case 2:
                            tv_preview_txt.setText("T 超大号字体");
                            break;
                    }
                    // Uses progressToSp, the same conversion the save button uses, so the preview
                    // matches the size that would be stored.
                    tv_preview_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenUtil.progressToSp(paSeekBar.getProgress()));
                }
            }
        });
        // 16sp is the fallback when nothing has been saved yet, and spToProgress maps the stored
        // size onto a seek bar position.
        float sp = SPUtils.getInstance(getActivity(), "pa_recorded").getFloat(VOICETXTSIZE, 16.0f);
        paSeekBar.setProgress(ScreenUtil.spToProgress(sp));
    }

    public interface OnSizeSaveListener {
        void onSaveClick();
    }
}

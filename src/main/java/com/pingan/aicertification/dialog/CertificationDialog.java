/*
 * Shows a tip with two buttons and reports the right-hand choice to a listener. The one-argument
 * constructor keeps the tip both in a field and in the arguments. onCreateView removes the title,
 * inflates the layout and calls initView, which fills the tip and wires both buttons to onClick.
 * The left button only dismisses; the right one dismisses and then notifies the listener, if one
 * is set.
 */
package com.pingan.aicertification.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * The lint suppression allows the constructor that takes a tip. The tip is also kept in the
 * arguments, so an instance the system recreates through the no-arg constructor shows it again.
 */
@SuppressLint("ValidFragment")
public class CertificationDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Each proxied method consults this through PatchDispatcher; when a call is reported as
     * supported, the method skips its own body and returns the dispatcher's result where it has
     * one.
     */
    public static PatchChange changeQuickRedirect;
    private OnCompleteListener onCompleteListener;
    private String tip;
    private View view;

    public CertificationDialog() {
    }

    public CertificationDialog(String tip) {
        this.tip = tip;
        Bundle args = new Bundle();
        args.putString("tip", tip);
        setArguments(args);
    }

    private void initView() {
        if(PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView leftText = view.findViewById(R.id.tv_left);
        TextView rightText = view.findViewById(R.id.tv_right);


        // Arguments win over the field: if arguments exist without a tip entry the text becomes
        // null, and the field is used only when no arguments were set.
        tvTip.setText(getArguments() != null ? getArguments().getString("tip") : tip);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7640, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_left) {
            dismiss();

        } else if (id == R.id.tv_right) {
            // Dismissal comes first, and onRight gets null because this fragment has no
            // DialogInterface to pass; its boolean result is ignored here.
            dismiss();
            if (onCompleteListener != null) {
                onCompleteListener.onRight(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7638, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.ai_dialog_certification,container);
        // Must follow the inflate, since initView finds its views through the view field.
        initView();
        return view;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}

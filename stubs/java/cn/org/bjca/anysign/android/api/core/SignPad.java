/*
 * Shows a dialog with the comment text, a read-only line field, a writing area, and cancel,
 * delete, OK and rewrite buttons. Each pen lift in DrawingView calls commitCharacter, which stores
 * the cut-out drawing, appends four spaces covered by an ImageSpan of it, and clears the area.
 * show() must run first, since it creates the views those steps use. The static accessors pass the
 * pad's state to the button and text listeners, and createView returns the root of the most
 * recently constructed pad. getBitmap draws the characters left to right on one bitmap as wide as
 * all of them together and as tall as the tallest, never smaller than 1×1.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.R3.api.MassInputType;
import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.UI.Interface.MyTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BJCA AnySign SDK's comment pad (the SDK is not served): the comment to copy
 * over a line of written characters and a writing area. Each character written (pen lifted) goes
 * into the line as an image taking four places; confirm, cancel and delete are the SDK's own
 * button handlers, which need as many characters as the comment has.
 */
public class SignPad {
    private static SignPad current;

    private final Context context;
    private final CommentObj comment;
    private final MassInputType type;
    private final List<Bitmap> characters = new ArrayList<>();
    private final Skin skin = new Skin();
    private final UndoManager undoManager = new UndoManager();
    private final Handler handler;
    private OnConfirmListener callback;
    private Dialog dialog;
    private View root;
    private InputField inputField;
    private DrawingView drawingView;
    private ImageButton deleteButton;
    private boolean confirmed;
    public boolean submitted;

    public SignPad(MassInputType type, Context context, CommentObj comment) {
        this.type = type;
        this.context = context;
        this.comment = comment;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 5) {
                Toast.makeText(this.context, "请按提示内容书写完整", Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        current = this;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(context);
        hint.setText(comment.commitment);
        layout.addView(hint);
        inputField = new InputField(context, new PadTextChangeListener(this));
        layout.addView(inputField);
        drawingView = new DrawingView(context, this);
        layout.addView(drawingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        LinearLayout buttons = new LinearLayout(context);
        ImageButton cancel = imageButton(skin.getCancel(), "取消");
        deleteButton = imageButton(skin.getDelete(), "删除");
        ImageButton ok = imageButton(skin.getOK(), "确定");
        SignButtonTouchListener touch = new SignButtonTouchListener(this, ok, cancel, deleteButton);
        for (ImageButton button : new ImageButton[]{cancel, deleteButton, ok}) {
            button.setOnTouchListener(touch);
            buttons.addView(button);
        }
        Button clear = new Button(context);
        clear.setText("重写");
        clear.setOnClickListener(new ClearClickListener(this));
        buttons.addView(clear);
        layout.addView(buttons);
        root = layout;
        undoManager.update();
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setOnCancelListener(d -> {
            if (!confirmed && callback != null) {
                callback.onDismiss();
            }
        });
        dialog.show();
    }

    private ImageButton imageButton(Drawable background, String description) {
        ImageButton button = new ImageButton(context);
        button.setBackground(background);
        button.setContentDescription(description);
        return button;
    }

    /** The current pad's view. */
    public static View createView() {
        return current == null ? null : current.root;
    }

    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }

    /** The written characters side by side. */
    public Bitmap getBitmap() {
        int width = 0;
        int height = 1;
        for (Bitmap character : characters) {
            width += character.getWidth();
            height = Math.max(height, character.getHeight());
        }
        Bitmap line = Bitmap.createBitmap(Math.max(width, 1), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(line);
        int x = 0;
        for (Bitmap character : characters) {
            canvas.drawBitmap(character, x, 0, null);
            x += character.getWidth();
        }
        return line;
    }

    /** The written characters, one bitmap each. */
    public List<Bitmap> getBuffer() {
        return new ArrayList<>(characters);
    }

    /** A character finished: into the line as an image over four places. */
    void commitCharacter() {
        Bitmap drawn = drawingView.getDrawing(AnySignImgType.SIGN_ALL_CUTOUT_IMG);
        characters.add(drawn);
        Editable text = inputField.getText();
        int start = text.length();
        text.append("    ");
        text.setSpan(new ImageSpan(context, drawn), start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        drawingView.clearDrawing();
    }

    public static DrawingView getDrawingView(SignPad pad) {
        return pad.drawingView;
    }

    public static OnConfirmListener getCallback(SignPad pad) {
        return pad.callback;
    }

    public static Handler getHandler(SignPad pad) {
        return pad.handler;
    }

    public static InputField getInputField(SignPad pad) {
        return pad.inputField;
    }

    /** How many characters the comment needs. */
    public static int getMaxLength(SignPad pad) {
        return pad.comment.commitment == null ? 0 : pad.comment.commitment.length();
    }

    public static Skin getSkin(SignPad pad) {
        return pad.skin;
    }

    /** The written characters; the delete button takes one out with its places in the line. */
    public static List<Bitmap> getStrokes(SignPad pad) {
        return pad.characters;
    }

    public static UndoManager getUndoManager(SignPad pad) {
        return pad.undoManager;
    }

    public static boolean isDisabled(SignPad pad) {
        return pad.dialog == null;
    }

    public static boolean isLocked(SignPad pad) {
        return pad.confirmed;
    }

    public static void onTextChanged(SignPad pad) {
        pad.undoManager.update();
    }

    public static void setConfirmed(SignPad pad, boolean confirmed) {
        pad.confirmed = confirmed;
    }

    /** Closes the pad. */
    public static void reset(SignPad pad) {
        if (pad.dialog != null) {
            pad.dialog.dismiss();
        }
    }

    /** The writing area: a signature view that knows when the pen is down. */
    public static class DrawingView extends AnySignSignatureView {
        private final SignPad pad;
        public boolean isWriting;

        DrawingView(Context context, SignPad pad) {
            super(context);
            this.pad = pad;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = super.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                isWriting = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                isWriting = false;
                pad.commitCharacter();
            }
            return handled;
        }
    }

    /** The line of written characters (four places each). */
    public static class InputField extends EditText {
        InputField(Context context, final MyTextChangeListener listener) {
            super(context);
            setKeyListener(null);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onMyTextChange();
                }
            });
        }

        /** Removes the last character; false when there is none. */
        public boolean delete() {
            Editable text = getText();
            if (text.length() < 4) {
                return false;
            }
            text.delete(text.length() - 4, text.length());
            return true;
        }

        public int getSelectionStartWithoutLineBreak() {
            int start = Math.max(getSelectionStart(), 0);
            int breaks = 0;
            for (int i = 0; i < start && i < getText().length(); i++) {
                if (getText().charAt(i) == '\n') {
                    breaks++;
                }
            }
            return start - breaks;
        }
    }

    /** Turns delete on only while there is something to delete. */
    public class UndoManager {
        public void update() {
            if (deleteButton != null) {
                deleteButton.setEnabled(inputField != null && inputField.length() > 0);
            }
        }
    }

    /** The buttons' looks, pressed and not. */
    public static class Skin {
        public Drawable getOK() {
            return round(0xFF2E7D32);
        }

        public Drawable getOKP() {
            return round(0xFF1B5E20);
        }

        public Drawable getCancel() {
            return round(0xFF757575);
        }

        public Drawable getCancelP() {
            return round(0xFF424242);
        }

        public Drawable getDelete() {
            return round(0xFFC62828);
        }

        public Drawable getDeleteP() {
            return round(0xFF8E0000);
        }

        private static Drawable round(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            return drawable;
        }
    }
}

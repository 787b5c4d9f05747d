package cn.org.bjca.anysign.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;
import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BJCA AnySign SDK's character-by-character signing dialog (the SDK is not
 * served): the name is written one character at a time; when the pen rests, InputTimeUpHandler
 * takes the character into the line; the SDK's button listener confirms once enough characters are
 * there, and the confirm listener gets the line. Handwriting recognition, the evidence camera and
 * video need engines that are not here: they are off.
 */
@SuppressWarnings("deprecation")
public class BJCAAnySignAbsSingleInputApi extends Dialog {
    private static final int DEFAULT_WIDTH = 40;
    private static final int DEFAULT_HEIGHT = 40;
    private static int ocrErrorCount;

    public boolean isConfirmed;
    private final BJCAAnySignSignatureObj signatureObj;
    private final BJCAAnySignOnConfirmListener confirmListener;
    private final int requiredWordCount;
    private final List<Bitmap> charBitmaps = new ArrayList<>();
    private final Handler handler;
    private final SignView signView;
    private final InputText editText;
    private Bitmap photoBitmap;
    private boolean confirmClicked;
    private boolean inputEnabled = true;
    private int faceCount;
    private long lastClickTime;
    private Bitmap result;

    public BJCAAnySignAbsSingleInputApi(Context context, BJCAAnySignSignatureObj signatureObj, int requiredWordCount,
                                        BJCAAnySignOnConfirmListener confirmListener) {
        super(context);
        this.signatureObj = signatureObj;
        this.requiredWordCount = requiredWordCount;
        this.confirmListener = confirmListener;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1) {
                @SuppressWarnings("unchecked")
                List<Bitmap> sizes = (List<Bitmap>) message.obj;
                addCharacter(sizes.get(1));
            } else if (message.what == 4 || message.what == 5) {
                Toast.makeText(getContext(), message.what == 4 ? "已写满，请确认" : "请按要求写完整", Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new InputText(context);
        layout.addView(editText);
        signView = new SignView(context, new InputTimeUpHandler(this));
        layout.addView(signView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        LinearLayout buttons = new LinearLayout(context);
        Button confirm = new Button(context);
        confirm.setText("确定");
        Button cancel = new Button(context);
        cancel.setText("取消");
        ImageButton delete = new ImageButton(context);
        delete.setContentDescription("删除");
        ButtonTouchListener touch = new ButtonTouchListener(this, confirm, cancel, delete);
        confirm.setOnTouchListener(touch);
        cancel.setOnTouchListener(touch);
        delete.setOnTouchListener(touch);
        buttons.addView(cancel);
        buttons.addView(delete);
        buttons.addView(confirm);
        layout.addView(buttons);
        setContentView(layout);
    }

    /** The custom single-input form: the caller lays out the writing area itself (msds.XSSCustomView). */
    public BJCAAnySignAbsSingleInputApi(android.app.Activity activity, Object signatureObj) {
        this(activity, signatureObj instanceof BJCAAnySignSignatureObj ? (BJCAAnySignSignatureObj) signatureObj
                : new BJCAAnySignSignatureObj(), 0, null);
    }

    /** The writing area, taken out of the dialog's own layout for the caller's. */
    public android.view.View getDoodleView() {
        if (signView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) signView.getParent()).removeView(signView);
        }
        return signView;
    }

    /** The caller's own layout, shown in place of the dialog's; none here. */
    public android.view.View getMySingleView() {
        return null;
    }

    /** Shows the dialog, with the caller's layout when there is one. */
    public void showSignatureDialog() {
        if (getMySingleView() != null) {
            setContentView(getMySingleView());
        }
        show();
    }

    public boolean isDrawn() {
        return signView.isDrawn;
    }

    private void addCharacter(Bitmap character) {
        charBitmaps.add(character);
        Editable text = editText.getText();
        int start = text.length();
        text.append("    ");
        text.setSpan(new ImageSpan(getContext(), character), start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The last line confirmed, null before. */
    public Bitmap getResult() {
        return result;
    }

    /** Scales the character just written (the sign view's picture) to the given size. */
    public Bitmap createScaledBitmap(int width, int height, float toWidth, float toHeight) {
        Bitmap fixed = signView.lastFixed != null ? signView.lastFixed : signView.getFixedBitmap();
        return Bitmap.createScaledBitmap(fixed, Math.max(1, Math.round(toWidth)), Math.max(1, Math.round(toHeight)), true);
    }

    /** Joins the characters into the signature and tells the confirm listener. */
    public void confirm() {
        if (charBitmaps.isEmpty() && signView.isDrawn) {
            // The custom single input: the whole writing is the signature.
            charBitmaps.add(signView.getFixedBitmap());
        }
        int width = 0;
        int height = 1;
        for (Bitmap character : charBitmaps) {
            width += character.getWidth();
            height = Math.max(height, character.getHeight());
        }
        result = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        int x = 0;
        for (Bitmap character : charBitmaps) {
            canvas.drawBitmap(character, x, 0, null);
            x += character.getWidth();
        }
        signatureObj.signature = result;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    /** No recognition engine here: the writing is taken as it is. */
    public void touchDistinguish() {
        ocrErrorCount++;
        confirm();
    }

    /** No video recorder here: the writing is confirmed. */
    public void touchVideoData() {
        confirm();
    }

    public static void dismissInput(BJCAAnySignAbsSingleInputApi api) {
        api.dismiss();
    }

    public static Preview getCameraPreview(BJCAAnySignAbsSingleInputApi api) {
        return null;
    }

    public static CameraView getCameraView(BJCAAnySignAbsSingleInputApi api) {
        return null;
    }

    public static List<Bitmap> getCharBitmaps(BJCAAnySignAbsSingleInputApi api) {
        return api.charBitmaps;
    }

    public static BJCAAnySignOnConfirmListener getConfirmListener(BJCAAnySignAbsSingleInputApi api) {
        return api.confirmListener;
    }

    public static Context getContext(BJCAAnySignAbsSingleInputApi api) {
        return api.getContext();
    }

    public static int getDefaultWidth() {
        return DEFAULT_WIDTH;
    }

    public static int getDefaultHeight() {
        return DEFAULT_HEIGHT;
    }

    public static InputText getEditText(BJCAAnySignAbsSingleInputApi api) {
        return api.editText;
    }

    public static int getFaceCount(BJCAAnySignAbsSingleInputApi api) {
        return api.faceCount;
    }

    public static void setFaceCount(BJCAAnySignAbsSingleInputApi api, int count) {
        api.faceCount = count;
    }

    public static Handler getHandler(BJCAAnySignAbsSingleInputApi api) {
        return api.handler;
    }

    public static long getLastClickTime(BJCAAnySignAbsSingleInputApi api) {
        return api.lastClickTime;
    }

    public static void setLastClickTime(BJCAAnySignAbsSingleInputApi api, long time) {
        api.lastClickTime = time;
    }

    public static int getOcrErrorCount() {
        return ocrErrorCount;
    }

    public static void setOcrErrorCount(int count) {
        ocrErrorCount = count;
    }

    public static Bitmap getPhotoBitmap(BJCAAnySignAbsSingleInputApi api) {
        return api.photoBitmap;
    }

    public static void setPhotoBitmap(BJCAAnySignAbsSingleInputApi api, Bitmap bitmap) {
        api.photoBitmap = bitmap;
    }

    public static int getRequiredWordCount(BJCAAnySignAbsSingleInputApi api) {
        return api.requiredWordCount;
    }

    public static SignView getSignView(BJCAAnySignAbsSingleInputApi api) {
        return api.signView;
    }

    public static BJCAAnySignSignatureObj getSignatureObj(BJCAAnySignAbsSingleInputApi api) {
        return api.signatureObj;
    }

    public static VideoRecorder getVideoRecorder(BJCAAnySignAbsSingleInputApi api) {
        return null;
    }

    public static boolean isCameraEnabled(BJCAAnySignAbsSingleInputApi api) {
        return false;
    }

    public static boolean isVideoEnabled(BJCAAnySignAbsSingleInputApi api) {
        return false;
    }

    public static boolean isInputInvalid(BJCAAnySignAbsSingleInputApi api) {
        return !api.inputEnabled;
    }

    public static void setCameraReady(BJCAAnySignAbsSingleInputApi api, boolean ready) {
    }

    public static void setConfirmClicked(BJCAAnySignAbsSingleInputApi api, boolean clicked) {
        api.confirmClicked = clicked;
    }

    public static void setInputEnabled(BJCAAnySignAbsSingleInputApi api, boolean enabled) {
        api.inputEnabled = enabled;
    }

    /** The writing area: knows whether something was drawn since the last character. */
    public static class SignView extends AnySignSignatureView {
        private final cn.org.bjca.anysign.Interface.OnInputTimeUpListener timeUp;
        public boolean isDrawn;
        Bitmap lastFixed;

        SignView(Context context, cn.org.bjca.anysign.Interface.OnInputTimeUpListener timeUp) {
            super(context);
            this.timeUp = timeUp;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = super.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                isDrawn = true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                timeUp.onInputTimeUp();
            }
            return handled;
        }

        /** The character written, cut to its ink. */
        public Bitmap getFixedBitmap() {
            lastFixed = getDrawing(AnySignImgType.SIGN_ALL_CUTOUT_IMG);
            return lastFixed;
        }

        /** Ready for the next character. */
        public void resetCorners() {
            clearDrawing();
        }
    }

    /** The line of written characters (four places each). */
    public static class InputText extends EditText {
        InputText(Context context) {
            super(context);
            setKeyListener(null);
        }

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

        public String getEditableWithoutLineBreak() {
            return getText().toString().replace("\n", "");
        }
    }

    /** The evidence camera (not here). */
    public interface CameraView {
        void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback jpeg);
    }

    /** The evidence video recorder (not here). */
    public interface VideoRecorder {
        void stopVideo();
    }
}

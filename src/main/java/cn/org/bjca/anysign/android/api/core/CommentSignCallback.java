/*
 * Receives the sign pad's confirm, cancel, dismiss and camera events for the comment being signed
 * and turns them into calls on the controller's result listener. On confirm it stores the pad
 * bitmap on the comment, passes the pad buffer to the config manager, applies the comment's sizing
 * rules, saves the comment and reports a copy of the bitmap. Cancel and dismiss always clear the
 * controller's pad reference; confirm clears it only after saving.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

public class CommentSignCallback implements OnConfirmListener {

    public final CommentSignController controller;

    public CommentSignCallback(CommentSignController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm() {
        Signature comment = CommentSignController.getComment(controller);
        ConfigManager configManager = CommentSignController.getConfigManager(controller);
        if (CommentSignController.getSignPad(controller) != null && comment != null) {
            Bitmap src = CommentSignController.getSignPad(controller).getBitmap();
            comment.signature = src;
            // The reported image is a new immutable ARGB_8888 copy, so the listener gets its own
            // bitmap while the comment keeps the original.
            Bitmap target = src.copy(Bitmap.Config.ARGB_8888, false);
            configManager.setBitmapBuffer(CommentSignController.getSignPad(controller).getBuffer());
            int stampwidth = target.getWidth();
            int stampheight = target.getHeight();
            // The sign rule is optional; without one only the image-size step runs on the copy's
            // dimensions.
            if(comment.SignRule != null){
                comment.SignRule.apply(configManager, stampwidth, stampheight);
            }
            comment.ImageSize.setCommentImageWH(configManager, stampwidth, stampheight);
            comment.save();
            if(CommentSignController.getListener(controller) != null){
                // The listener receives the comment id minus 300 as the index, e.g. id 302 is
                // reported as index 2.
                CommentSignController.getSignResult(controller).signIndex = CommentSignController.getCommentId(controller)-300;
                CommentSignController.getSignResult(controller).signType = SignatureType.SIGN_TYPE_COMMENT;
                CommentSignController.getSignResult(controller).resultCode = 0;
                CommentSignController.getSignResult(controller).signature = target;
                CommentSignController.getListener(controller).onSignResult(CommentSignController.getSignResult(controller));
            }
            CommentSignController.setSignPad(controller,null);
        }
    }
    @Override
    public void onCancel() {
        CommentSignController.setSignPad(controller, null);
        if(CommentSignController.getListener(controller) != null){

            // Same index arithmetic as on confirm, so listeners can match a cancel to the comment
            // it belongs to.
            CommentSignController.getListener(controller).onCancel(CommentSignController.getCommentId(controller)-300, SignatureType.SIGN_TYPE_COMMENT);
        }
    }

    @Override
    public void onDismiss() {
        CommentSignController.setSignPad(controller, null);
        if(CommentSignController.getListener(controller) != null){
            CommentSignController.getListener(controller).onDismiss(CommentSignController.getCommentId(controller)-300, SignatureType.SIGN_TYPE_COMMENT);
        }
    }

    @Override
    public void onCameraConfirm(int picture_type, byte[] eviPic) {
        // Only records the evidence photo on the pending result, which reaches the listener with
        // the result sent on confirm; picture_type is not used.
        CommentSignController.getSignResult(controller).eviPic = eviPic;
    }
}

/*
 * Lazily created singleton that runs one comment signature at a time: the caller sets a context
 * and comment id, then startSign finds the matching comment in the shared cache, opens a sign pad
 * and attaches a CommentSignCallback that reports to the cache's result listener. The static
 * accessors give that callback access to the private state. reset clears the singleton so the next
 * getInstance builds a fresh controller.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.view.View;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

/**
 * 控件签名的话，只是需要调用控件的签名面板，
 * 拿到签名图片。
 */
public class CommentSignController {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CommentSignController instance = null;

    private static AnySignMemcache memcache;   //缓存块

    private int commentId = -1;

    private CommentObj comment;

    private SignPad signPad;

    private ConfigManager configManager;

    private OnSignatureResultListener listener;     //签名回调函数

    private SignResult signResult;

    private Context context;

    private View view;

    public static CommentSignController getInstance(AnySignMemcache memcache) {
        // The cache is replaced on every call, even when the existing instance is returned, but
        // the listener is read from it only at construction.
        CommentSignController.memcache = memcache;
        if (instance == null) {
            synchronized (CommentSignController.class) {
                if (instance == null) {
                    instance = new CommentSignController();
                }
            }
        }
        return instance;
    }

    private CommentSignController() {
        // context is always null here, because setContext can only be called on an already built
        // instance.
        configManager = ConfigManager.getInstance(context);
        configManager.clearBuffer();
        listener = memcache.getOnSignatureResultListener();
    }

    public static OnSignatureResultListener getListener(CommentSignController controller) {
        return controller.listener;
    }

    public static SignPad setSignPad(CommentSignController controller, SignPad signPad) {
        controller.signPad = signPad;
        return signPad;
    }

    public static int getCommentId(CommentSignController controller) {
        return controller.commentId;
    }

    public static CommentObj getComment(CommentSignController controller) {
        return controller.comment;
    }

    public static ConfigManager getConfigManager(CommentSignController controller) {
        return controller.configManager;
    }

    public static SignPad getSignPad(CommentSignController controller) {
        return controller.signPad;
    }

    public static SignResult getSignResult(CommentSignController controller) {
        return controller.signResult;
    }

    public int startSign() {
        // setCommentId must name a comment present in the cache; otherwise comment keeps its
        // previous value, null after construction, and the next line dereferences it.
        for (Signature s : memcache.getCommentObjs()) {
            if (s.Cid == commentId) {
                comment = (CommentObj) s;
                break;
            }
        }
        signPad = new SignPad(comment.mass_dlg_type, context, comment);
        signResult = new SignResult();
        try {
            signPad.show();
            view = SignPad.createView();
        } catch (Throwable e) {
            String err = e.getMessage();
            if (err != null) {
                AnySignLogger.w_full(err);
            }
            // Only an out-of-memory failure is reported, with code 31000404 and the comment index;
            // other failures are just logged and the method still returns 0.
            if (e instanceof OutOfMemoryError) {
                //内存不足
                if (listener != null) {
                    signResult.signIndex = commentId - 300;
                    signResult.signType = SignatureType.SIGN_TYPE_COMMENT;
                    signResult.resultCode = 31000404;
                    listener.onSignResult(signResult);
                }
            }
        }
        // The callback is attached after show has been attempted, including when it failed.
        signPad.setCallback(new CommentSignCallback(CommentSignController.this));
        return 0;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void reset(){
        // Nulling instance and memcache means the next getInstance builds a new controller and
        // must be given a cache, since the constructor reads the listener from it.
        instance = null;
        view = null;
        memcache = null;
        comment = null;
        commentId = -1;
        configManager = null;
    }
}

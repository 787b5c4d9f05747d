package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.R3.api.MassInputType;

/** Stand-in for the BJCA AnySign SDK's handwritten comment (the SDK is not served). */
public class CommentObj extends Signature {
    public MassInputType mass_dlg_type = MassInputType.Scrollable;
    /** The comment text to copy; its length is how many characters must be written. */
    public String commitment = "";

    public CommentObj(int cid, String commitment) {
        this.Cid = cid;
        this.commitment = commitment;
    }
}

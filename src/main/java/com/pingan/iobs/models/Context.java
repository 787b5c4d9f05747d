package com.pingan.iobs.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of one 4 MiB block of a resumable upload: its number, how many slices of it went up,
 * and whether it is complete. Its JSON travels with each further slice (bput) and is kept in the
 * upload's record.
 */
public class Context {
    private final int blockId;
    private int sliceId;
    private boolean uploadOver;

    public Context(int blockId) {
        this.blockId = blockId;
    }

    public int getBlockId() {
        return blockId;
    }

    public int getSliceId() {
        return sliceId;
    }

    public void setSliceId(int sliceId) {
        this.sliceId = sliceId;
    }

    public boolean isUploadOver() {
        return uploadOver;
    }

    public void setUploadOver(boolean uploadOver) {
        this.uploadOver = uploadOver;
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("blockId", blockId).put("sliceId", sliceId).put("uploadOver", uploadOver);
    }

    public String toJson() {
        try {
            return toJSONObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static Context fromJSONObject(JSONObject json) {
        Context context = new Context(json.optInt("blockId"));
        context.sliceId = json.optInt("sliceId");
        context.uploadOver = json.optBoolean("uploadOver");
        return context;
    }
}

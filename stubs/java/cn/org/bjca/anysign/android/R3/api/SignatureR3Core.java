package cn.org.bjca.anysign.android.R3.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.SparseArray;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R3.api.exceptions.ApiNotInitializedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R3.api.exceptions.ConfigNotFoundException;
import cn.org.bjca.anysign.android.R3.api.exceptions.DataFormErrorException;
import cn.org.bjca.anysign.android.R3.api.exceptions.DocumentNotSpecifiedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.SignatureNotGeneratedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.WrongContextIdException;
import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.core.AnySignSignatureManager;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;
import cn.org.bjca.anysign.plugins.FdRecorderStatusListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BJCA AnySign SDK's signing core (the SDK is not served). It keeps one signing
 * session: the templates, the places to sign, the data and evidence; a signature is written on
 * the SDK's single-input screen; the upload datagram is the session as JSON (the real SDK seals it
 * with BJCA's certificates, which are not here). Photo, audio and video capture need the SDK's
 * capture plugin, which is not here either: those calls answer false. Sessions are kept by
 * business id in the "anysign_sessions" preferences.
 */
public class SignatureR3Core {
    private Context context;
    private final String appId;
    private final String serverUrl;
    private final List<OriginalContent> templates = new ArrayList<>();
    private final List<SignatureObj> signatures = new ArrayList<>();
    private final List<DataObj> data = new ArrayList<>();
    private final List<CachetObj> cachets = new ArrayList<>();
    private final List<PhotoObj> photos = new ArrayList<>();
    private final SparseArray<Object> contextData = new SparseArray<>();
    private final SparseArray<String> evidence = new SparseArray<>();
    private OnSignatureResultListener signatureListener;
    private String accountId;
    private String businessId;

    public SignatureR3Core(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setTemplate(int contextId, byte[] contentUtf8, String serial) throws WrongContextIdException, DataFormErrorException {
        Template template = new Template(contextId, contentUtf8, serial);
        templates.add(new OriginalContent(template.getTemplateType(), contentUtf8, null, serial));
        return 0;
    }

    public int setTemplate(int contextId, byte[] contentUtf8, String serial, String business) throws WrongContextIdException, DataFormErrorException {
        Template template = new Template(contextId, contentUtf8, business, serial);
        templates.add(new OriginalContent(template.getTemplateType(), contentUtf8, business, serial));
        return 0;
    }

    public int setTemplates(TemplateList list) throws DataFormErrorException {
        if (list == null || list.getSize() == 0) {
            throw new DataFormErrorException("templateList can not be null or empty.");
        }
        list.lock();
        templates.addAll(list.mList);
        return 0;
    }

    public int addSignatureObj(int contextId, SignRule rule, String title, int from, int to) throws BadFormatException {
        return add(new SignatureObj(contextId, rule, title, from, to));
    }

    public int addSignatureObj(int contextId, SignRule rule, String commitment) throws BadFormatException {
        return add(new SignatureObj(contextId, rule, commitment));
    }

    public int addSignatureObj(SignatureObj signatureObj) throws BadFormatException {
        if (signatureObj == null) {
            throw new BadFormatException("signatureObj could not be null.");
        }
        return add(signatureObj);
    }

    public int addBatchSignatureObj(BatchSignatureObj batch) throws BadFormatException {
        return addSignatureObj(batch);
    }

    private int add(SignatureObj signatureObj) {
        signatures.add(signatureObj);
        return signatures.size() - 1;
    }

    public void addChachetObj(CachetObj cachet) {
        cachets.add(cachet);
    }

    public int addDataObj(DataObj dataObj) {
        data.add(dataObj);
        return data.size() - 1;
    }

    public void addMediaObj(MediaObj media) {
        data.add(media);
    }

    public void addPhotoObj(PhotoObj photo) {
        photos.add(photo);
    }

    public void deleteData(int index) {
        if (index >= 0 && index < data.size()) {
            data.remove(index);
        }
    }

    public void setData(int contextIndex, Object information) throws WrongContextIdException {
        if (contextIndex < 0) {
            throw new WrongContextIdException("context id must not be negative.");
        }
        contextData.put(contextIndex, information);
    }

    public int setEvidence(int contextId, int sealIndex, BioType bioType, byte[] hash, boolean isPlain, int channelId)
            throws WrongContextIdException {
        if (sealIndex < 0 || sealIndex >= signatures.size()) {
            throw new WrongContextIdException("no signature at " + sealIndex);
        }
        evidence.put(sealIndex, bioType + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
        return 0;
    }

    public void showInputDialog(int index) throws ConfigNotFoundException, BadFormatException, ApiNotInitializedException,
            WrongContextIdException, DocumentNotSpecifiedException {
        showInputDialog(index, null);
    }

    public void showInputDialog(final int index, SignatureObj.Parameters parameters) throws ConfigNotFoundException,
            BadFormatException, ApiNotInitializedException, WrongContextIdException, DocumentNotSpecifiedException {
        if (context == null) {
            throw new ApiNotInitializedException("setContext first.");
        }
        if (templates.isEmpty()) {
            throw new DocumentNotSpecifiedException("no template set.");
        }
        if (index < 0 || index >= signatures.size()) {
            throw new WrongContextIdException("no signature at " + index);
        }
        final SignatureObj target = signatures.get(index);
        BJCAAnySignSignatureObj request = new BJCAAnySignSignatureObj();
        request.title = target.title;
        request.titleSpanFromOffset = target.titleSpanFromOffset;
        request.titleSpanToOffset = target.titleSpanToOffset;
        request.enableSignatureRecording = target.enableSignatureRecording;
        AnySignSignatureManager manager = new AnySignSignatureManager(context);
        manager.setOnSignatureResultListener(new BJCAAnySignOnSignatureResultListener() {
            @Override
            public void onSignResult(BJCAAnySignSignResult result) {
                if (result.resultCode != 0 || result.signature == null) {
                    return;
                }
                target.signature = result.signature.copy(Bitmap.Config.ARGB_8888, false);
                target.copyBitmapSigToB64();
                target.signature = result.signature;
                if (signatureListener != null) {
                    signatureListener.onSignResult(index, result.signature);
                }
            }

            @Override
            public void onCancel() {
                if (signatureListener != null) {
                    signatureListener.onCancel(index);
                }
            }

            @Override
            public void onClear() {
            }
        });
        if (manager.startSignature(request) != 0 || manager.launchSignatureActivity() != 0) {
            throw new BadFormatException("title span out of the title.");
        }
    }

    public Bitmap getSignatureBitmap(int index) {
        return index >= 0 && index < signatures.size() ? signatures.get(index).signature : null;
    }

    /** Ready once there is a template and every necessary signature was written. */
    public boolean isReadyToUpload() {
        if (templates.isEmpty() || signatures.isEmpty()) {
            return false;
        }
        for (SignatureObj signature : signatures) {
            if (signature.nessesary && signature.Image == null) {
                return false;
            }
        }
        return true;
    }

    public Object getUploadDataGram() throws SignatureNotGeneratedException, ConfigNotFoundException {
        if (appId == null || appId.isEmpty()) {
            throw new ConfigNotFoundException("no app id configured.");
        }
        if (!isReadyToUpload()) {
            throw new SignatureNotGeneratedException("not every necessary signature was written.");
        }
        try {
            JSONObject gram = new JSONObject().put("appId", appId).put("serverUrl", serverUrl)
                    .put("accountId", accountId).put("businessId", businessId);
            JSONArray serials = new JSONArray();
            for (OriginalContent template : templates) {
                serials.put(template.templateSerial);
            }
            gram.put("templates", serials);
            JSONArray signed = new JSONArray();
            for (int i = 0; i < signatures.size(); i++) {
                SignatureObj s = signatures.get(i);
                signed.put(new JSONObject().put("cid", s.Cid).put("title", s.title).put("imageFormat", s.ImageFMT)
                        .put("image", s.Image).put("evidence", evidence.get(i)));
            }
            gram.put("signatures", signed);
            JSONArray attached = new JSONArray();
            for (DataObj d : data) {
                if (d.encodeToDataGram) {
                    attached.put(new JSONObject().put("cid", d.Cid).put("name", d.Name).put("format", d.Format).put("data", d.Data));
                }
            }
            gram.put("data", attached);
            return gram.toString();
        } catch (org.json.JSONException e) {
            throw new SignatureNotGeneratedException(e.getMessage());
        }
    }

    /** The data that goes beside the datagram, by index. */
    public SparseArray<String> getAttachments() {
        SparseArray<String> attachments = new SparseArray<>();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).encodeToDataGram) {
                attachments.put(i, data.get(i).Data);
            }
        }
        return attachments;
    }

    private SharedPreferences sessions() {
        return context.getSharedPreferences("anysign_sessions", Context.MODE_PRIVATE);
    }

    public boolean setBusinessSessionID(String account, String business) {
        accountId = account;
        businessId = business;
        return business != null && !business.isEmpty();
    }

    /** Keeps the written signatures under the business id. */
    public void commit() {
        if (businessId == null || context == null) {
            return;
        }
        JSONArray images = new JSONArray();
        for (SignatureObj signature : signatures) {
            images.put(signature.Image == null ? JSONObject.NULL : signature.Image);
        }
        sessions().edit().putString(businessId, images.toString()).apply();
    }

    public boolean hasBufferedRecord(String business) {
        return context != null && sessions().contains(business);
    }

    public boolean restoreBusiness(String account, String business) {
        if (!hasBufferedRecord(business)) {
            return false;
        }
        try {
            JSONArray images = new JSONArray(sessions().getString(business, "[]"));
            for (int i = 0; i < images.length() && i < signatures.size(); i++) {
                if (!images.isNull(i)) {
                    signatures.get(i).Image = images.getString(i);
                }
            }
            accountId = account;
            businessId = business;
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    public boolean deleteBusinessSession(String business) {
        boolean had = hasBufferedRecord(business);
        if (had) {
            sessions().edit().remove(business).apply();
        }
        return had;
    }

    public boolean deleteBusinessSessionWithSub(String business) {
        if (context == null) {
            return false;
        }
        boolean any = false;
        SharedPreferences.Editor editor = sessions().edit();
        for (String key : sessions().getAll().keySet()) {
            if (key.startsWith(business)) {
                editor.remove(key);
                any = true;
            }
        }
        editor.apply();
        return any;
    }

    public void reset() {
        templates.clear();
        signatures.clear();
        data.clear();
        cachets.clear();
        photos.clear();
        contextData.clear();
        evidence.clear();
    }

    public void finalizeAPI() {
        reset();
        context = null;
    }

    /**
     * Returns a fixed string here, not the version of an installed AnySign SDK.
     */
    public String getAPIVersion() {
        return "R3-standin";
    }

    /**
     * The animation id is dropped here, so nothing in this class ever uses it, whereas the SDK
     * applies it to its signing dialog.
     */
    public void setDialogAnimation(int animId) {
    }

    public void setOnSignatureResultListener(OnSignatureResultListener listener) {
        signatureListener = listener;
    }

    /**
     * Each of the three setRecordStatusListener overloads drops its listener here. No recording or
     * data-saved event ever reaches the app, whereas the SDK reports its evidence recording to the
     * listener.
     */
    public void setRecordStatusListener(RecordStatusListener listener) {
    }

    public void setRecordStatusListener(OnRecordStatusListener listener) {
    }

    public void setRecordStatusListener(FdRecorderStatusListener listener) {
    }

    public boolean startMediaRecording(int contextId, boolean forSign) {
        return false;
    }

    public boolean stopMediaRecording(int contextId) {
        return false;
    }

    public boolean takePicture(int contextId) {
        return false;
    }

    public boolean takePictureEvidence(int contextId, PhotoObj photo, int sealIndex, BioType bioType, boolean isPlain) {
        return false;
    }
}

/*
 * Provides the public signing API by forwarding each call, with its arguments unchanged, to one
 * SignatureR3Core created in the constructor and returning whatever that core returns. The class
 * holds no state of its own besides that core, so all calls made on one SignatureAPI instance act
 * on the same core and see each other's effects, such as added signature objects, templates and
 * listeners. Checked exceptions declared on each method are not caught here and reach the caller
 * as the core throws them. Overloads of addSignatureObj, setTemplate, showInputDialog and
 * setRecordStatusListener are each routed to the core overload with the same parameter list.
 */
package cn.org.bjca.anysign.android.R3.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import cn.org.bjca.anysign.android.R3.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.R3.api.Interface.RecordStatusListener;
import cn.org.bjca.anysign.android.R3.api.Interface.SignatureAPIInterface;
import cn.org.bjca.anysign.android.R3.api.exceptions.ApiNotInitializedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.R3.api.exceptions.ConfigNotFoundException;
import cn.org.bjca.anysign.android.R3.api.exceptions.DataFormErrorException;
import cn.org.bjca.anysign.android.R3.api.exceptions.DocumentNotSpecifiedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.SignatureNotGeneratedException;
import cn.org.bjca.anysign.android.R3.api.exceptions.WrongContextIdException;
import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.plugins.FdRecorderStatusListener;

/**
 * @see SignatureAPIInterface 接口文档
 */
public class SignatureAPI implements SignatureAPIInterface {
    /**
     * Assigned only in the constructor and never replaced, so a fresh core needs a new
     * SignatureAPI; reset and finalizeAPI act on this same instance.
     */
    private SignatureR3Core R3Core;

    /**
     * The context, appID and serverUrl are handed straight to the core; no checking of them
     * happens in this class.
     */
    public SignatureAPI(Context context, String appID, String serverUrl) {
        R3Core = new SignatureR3Core(context, appID, serverUrl);
    }

    @Override
    public int addBatchSignatureObj(BatchSignatureObj batchSignatureObj) throws WrongContextIdException, BadFormatException, RuntimeException {
        return R3Core.addBatchSignatureObj(batchSignatureObj);
    }

    @Override
    public void addChachetObj(CachetObj cachetObj) {
        R3Core.addChachetObj(cachetObj);
    }

    @Override
    public int addDataObj(DataObj dataObj) throws WrongContextIdException, RuntimeException {
        return R3Core.addDataObj(dataObj);
    }

    @Override
    public void addMediaObj(MediaObj media) throws WrongContextIdException, BadFormatException, RuntimeException {
        R3Core.addMediaObj(media);
    }

    @Override
    public void addPhotoObj(cn.org.bjca.anysign.android.api.plugin.PhotoObj obj) throws WrongContextIdException, BadFormatException {
        R3Core.addPhotoObj(obj);
    }

    /**
     * The argument list matches the SignatureObj(int, SignRule, String, int, int) constructor,
     * where span_from and span_to are inclusive indexes into title that checkSpanRange validates.
     */
    @Override
    public int addSignatureObj(int contextId, SignRule signRule, String title, int span_from, int span_to) throws WrongContextIdException,  BadFormatException, RuntimeException{
        return R3Core.addSignatureObj(contextId,signRule,title,span_from,span_to);
    }

    @Override
    public void commit() {
        R3Core.commit();
    }

    @Override
    public boolean deleteBusinessSession(String businessId) {
        return R3Core.deleteBusinessSession(businessId);
    }

    @Override
    public boolean deleteBusinessSessionWithSub(String businessId) {
        return R3Core.deleteBusinessSessionWithSub(businessId);
    }

    @Override
    public void deleteData(int dataIndex) {
        R3Core.deleteData(dataIndex);
    }

    @Override
    public void finalizeAPI() {
        R3Core.finalizeAPI();
    }

    @Override
    public String getAPIVersion() {
        return R3Core.getAPIVersion();
    }

    @Override
    public SparseArray<String> getAttachments() {
        return R3Core.getAttachments();
    }

    @Override
    public Bitmap getSignatureBitmap(int index) {
        return R3Core.getSignatureBitmap(index);
    }

    @Override
    public Object getUploadDataGram() throws SignatureNotGeneratedException, ConfigNotFoundException, BadFormatException {
        return R3Core.getUploadDataGram();
    }

    @Override
    public boolean hasBufferedRecord(String businessId) {
        return R3Core.hasBufferedRecord(businessId);
    }

    @Override
    public boolean isReadyToUpload() {
        return R3Core.isReadyToUpload();
    }

    @Override
    public void reset() {
        R3Core.reset();
    }

    @Override
    public boolean restoreBusiness(String accountId, String businessId) {
        return R3Core.restoreBusiness(accountId,businessId);
    }

    @Override
    public boolean setBusinessSessionID(String accountId, String businessId) {
        return R3Core.setBusinessSessionID(accountId,businessId);
    }

    @Override
    public void setContext(Context context) {
        R3Core.setContext(context);
    }

    @Override
    public void setData(int contextIndex, Object information) throws WrongContextIdException {
        R3Core.setData(contextIndex,information);
    }

    @Override
    public void
    setDialogAnimation(int animId)
    {
        R3Core.setDialogAnimation(animId);
    }

    @Override
    public int setEvidence(int contextId, int sealIndex, BioType bioType, byte[] docHashValue, boolean isPlain, int channelId) throws WrongContextIdException {
        return  R3Core.setEvidence(contextId,sealIndex,bioType,docHashValue,isPlain,channelId);
    }

    @Override
    public void setOnSignatureResultListener(OnSignatureResultListener listener) {
        R3Core.setOnSignatureResultListener(listener);
    }

    @Override
    public void setRecordStatusListener(RecordStatusListener listener) {
        R3Core.setRecordStatusListener(listener);
    }

    /**
     * Template has a constructor with this same argument list that rejects null or empty
     * contentUtf8 or template_serial with DataFormErrorException and an unsupported type with
     * WrongContextIdException, the two checked exceptions declared here.
     */
    @Override
    public int setTemplate(int contextId, byte[] contentUtf8, String template_serial) throws WrongContextIdException, DataFormErrorException, RuntimeException {
        return R3Core.setTemplate(contextId,contentUtf8,template_serial);
    }

    /**
     * Each entry in a TemplateList has already been turned into an OriginalContent by addTemplate,
     * and after lock() further addTemplate and clear calls are ignored with a warning.
     */
    @Override
    public int setTemplates(TemplateList templateList) throws DataFormErrorException, RuntimeException {
        return R3Core.setTemplates(templateList);
    }

    @Override
    public void showInputDialog(int signatureIndex) throws ConfigNotFoundException, BadFormatException, ApiNotInitializedException, WrongContextIdException, DocumentNotSpecifiedException {
        R3Core.showInputDialog(signatureIndex);
    }

    /**
     * SignatureObj.Parameters carries savePicData (default false) and openFaceDetection (default
     * true); the one-argument overload above passes no Parameters object from here.
     */
    @Override
    public void showInputDialog(int signatureIndex, SignatureObj.Parameters parameters) throws ConfigNotFoundException, BadFormatException, ApiNotInitializedException, WrongContextIdException, DocumentNotSpecifiedException {
        R3Core.showInputDialog(signatureIndex,parameters);
    }

    @Override
    public boolean startMediaRecording(int contextId, boolean forSign) throws BadFormatException, ApiNotInitializedException, WrongContextIdException {
        return R3Core.startMediaRecording(contextId,forSign);
    }

    @Override
    public boolean stopMediaRecording(int contextId) throws BadFormatException, ApiNotInitializedException, WrongContextIdException {
        return R3Core.stopMediaRecording(contextId);
    }

    @Override
    public boolean takePicture(int contextId) throws BadFormatException, WrongContextIdException, ApiNotInitializedException {
        return R3Core.takePicture(contextId);
    }

    /**
     * Marked deprecated but still forwards every argument to the core unchanged.
     */
    @Deprecated
    @Override
    public boolean takePictureEvidence(int contextId, cn.org.bjca.anysign.android.api.plugin.PhotoObj photoObj, int sealIndex, BioType bioType, boolean isPlain) throws BadFormatException, WrongContextIdException, ApiNotInitializedException, DocumentNotSpecifiedException {
        return R3Core.takePictureEvidence(contextId,photoObj,sealIndex,bioType,isPlain);
    }

    /**
     * The argument list matches the SignatureObj constructor that takes a commitment instead of a
     * title, so no title span is involved.
     */
    @Override
    public int addSignatureObj(int cid,SignRule signRule, String commitment) throws WrongContextIdException,  BadFormatException, RuntimeException{
        return R3Core.addSignatureObj(cid, signRule, commitment);
    }

    @Override
    public void setRecordStatusListener(OnRecordStatusListener o) {
        R3Core.setRecordStatusListener(o);
    }

    /**
     * Matches the Template constructor that requires a non-empty businessId and does not check
     * template_serial.
     */
    @Override
    public int setTemplate(int contextId, byte[] contentUtf8,String template_serial,String businessId)throws WrongContextIdException, DataFormErrorException, RuntimeException {
        return R3Core.setTemplate(contextId,contentUtf8,template_serial,businessId);
    }

    /**
     * Takes a fully built SignatureObj; its title and commitment constructors throw
     * BadFormatException for a null SignRule, while the Bitmap-taking one accepts null.
     */
    @Override
    public int addSignatureObj(SignatureObj signatureObj)throws WrongContextIdException, BadFormatException, RuntimeException {
        return R3Core.addSignatureObj(signatureObj);
    }

    /**
     * Java picks among the three setRecordStatusListener overloads by the static type of the
     * argument, so the listener's declared type decides which core method receives it.
     */
    @Override
    public void setRecordStatusListener(FdRecorderStatusListener recorderStatusListener) {
        R3Core.setRecordStatusListener(recorderStatusListener);
    }
}

package cn.org.bjca.anysign.android.R3.api.Interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import cn.org.bjca.anysign.android.R3.api.BatchSignatureObj;
import cn.org.bjca.anysign.android.R3.api.BioType;
import cn.org.bjca.anysign.android.R3.api.DataObj;
import cn.org.bjca.anysign.android.R3.api.MediaObj;
import cn.org.bjca.anysign.android.R3.api.SignRule;
import cn.org.bjca.anysign.android.R3.api.SignatureObj;
import cn.org.bjca.anysign.android.R3.api.TemplateList;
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

/** Stand-in for the BJCA AnySign SDK's signing API contract (the SDK is not served). */
public interface SignatureAPIInterface {
    int addBatchSignatureObj(BatchSignatureObj batchSignatureObj) throws WrongContextIdException, BadFormatException, RuntimeException;

    void addChachetObj(CachetObj cachetObj);

    int addDataObj(DataObj dataObj) throws WrongContextIdException, RuntimeException;

    void addMediaObj(MediaObj media) throws WrongContextIdException, BadFormatException, RuntimeException;

    void addPhotoObj(cn.org.bjca.anysign.android.api.plugin.PhotoObj obj) throws WrongContextIdException, BadFormatException;

    int addSignatureObj(int contextId, SignRule signRule, String title, int span_from, int span_to) throws WrongContextIdException, BadFormatException, RuntimeException;

    void commit();

    boolean deleteBusinessSession(String businessId);

    boolean deleteBusinessSessionWithSub(String businessId);

    void deleteData(int dataIndex);

    void finalizeAPI();

    String getAPIVersion();

    SparseArray<String> getAttachments();

    Bitmap getSignatureBitmap(int index);

    Object getUploadDataGram() throws SignatureNotGeneratedException, ConfigNotFoundException, BadFormatException;

    boolean hasBufferedRecord(String businessId);

    boolean isReadyToUpload();

    void reset();

    boolean restoreBusiness(String accountId, String businessId);

    boolean setBusinessSessionID(String accountId, String businessId);

    void setContext(Context context);

    void setData(int contextIndex, Object information) throws WrongContextIdException;

    void setDialogAnimation(int animId);

    int setEvidence(int contextId, int sealIndex, BioType bioType, byte[] docHashValue, boolean isPlain, int channelId) throws WrongContextIdException;

    void setOnSignatureResultListener(OnSignatureResultListener listener);

    void setRecordStatusListener(RecordStatusListener listener);

    int setTemplate(int contextId, byte[] contentUtf8, String template_serial) throws WrongContextIdException, DataFormErrorException, RuntimeException;

    int setTemplates(TemplateList templateList) throws DataFormErrorException, RuntimeException;

    void showInputDialog(int signatureIndex) throws ConfigNotFoundException, BadFormatException, ApiNotInitializedException, WrongContextIdException, DocumentNotSpecifiedException;

    void showInputDialog(int signatureIndex, SignatureObj.Parameters parameters) throws ConfigNotFoundException, BadFormatException, ApiNotInitializedException, WrongContextIdException, DocumentNotSpecifiedException;

    boolean startMediaRecording(int contextId, boolean forSign) throws BadFormatException, ApiNotInitializedException, WrongContextIdException;

    boolean stopMediaRecording(int contextId) throws BadFormatException, ApiNotInitializedException, WrongContextIdException;

    boolean takePicture(int contextId) throws BadFormatException, WrongContextIdException, ApiNotInitializedException;

    boolean takePictureEvidence(int contextId, cn.org.bjca.anysign.android.api.plugin.PhotoObj photoObj, int sealIndex, BioType bioType, boolean isPlain) throws BadFormatException, WrongContextIdException, ApiNotInitializedException, DocumentNotSpecifiedException;

    int addSignatureObj(int cid,SignRule signRule, String commitment) throws WrongContextIdException, BadFormatException, RuntimeException;

    void setRecordStatusListener(OnRecordStatusListener o);

    int setTemplate(int contextId, byte[] contentUtf8,String template_serial,String businessId)throws WrongContextIdException, DataFormErrorException, RuntimeException;

    int addSignatureObj(SignatureObj signatureObj)throws WrongContextIdException, BadFormatException, RuntimeException;

    void setRecordStatusListener(FdRecorderStatusListener recorderStatusListener);
}

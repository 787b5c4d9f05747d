/*
 * Manages the signed-in user's own profile: it reads the profile from the in-memory cache or the
 * server, validates and submits edits, and toggles verification settings. Each edit builds a fresh
 * UserSetProcessing that is handed this manager, and onSetUserResult then broadcasts the cached
 * profile to other modules as a command message. In the other direction, commandMessage receives
 * profile changes from other modules and, when they concern the current user, tells the registered
 * UI listener to refresh. The instance is a lazily created singleton guarded by a synchronized
 * accessor.
 */
package com.pingan.paimkit.module.userset.manager;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;
import com.pingan.paimkit.module.userset.listener.PMGetUserInfoListener;
import com.pingan.paimkit.module.userset.listener.SetHeadPhotoListener;
import com.pingan.paimkit.module.userset.listener.SetUserListener;
import com.pingan.paimkit.module.userset.listener.UserUpdateViewListener;
import com.pingan.paimkit.module.userset.processing.UserSetProcessing;
import com.pingan.paimkit.plugins.emoji.EmojiParser;

/**
 * 用户信息设置
 */
public class PMUserSetManager extends BaseManager implements SetUserListener {

    private static final String TAG = "PMUserSetManager";
    /**
     * Created on the first call to getInstanct; the synchronized method keeps two threads from
     * each making one.
     */
    private static PMUserSetManager mSetManager;
    /**
     * Only one UI listener is held; setting a new one replaces the old, and null stops UI
     * notifications.
     */
    private UserUpdateViewListener mUserUpdateViewListener;

    public static synchronized PMUserSetManager getInstanct(){
        if (mSetManager == null){
            mSetManager = new PMUserSetManager();
        }
        return mSetManager;
    }

    private PMUserSetManager() {
        super(new BaseProcessor(PAConnectManager.getInstace()));
    }

    /**
     * 其他模块通知，用户信息发生改变时更新view
     */
    @Override
    public void commandMessage(int syncType, int command, Object object) {
        FriendsContact user = null;
        // Payloads of any other type, including null, are ignored. A contact counts only if its
        // user name equals the signed-in user's, so a change to a friend's profile does not
        // refresh the view.
        if(object instanceof FriendsContact){
            user = (FriendsContact) object;
            if(PMDataManager.getInstance().getUsername().equals(user.getUserName())){//YES就更新
                if(mUserUpdateViewListener!=null){
                    mUserUpdateViewListener.updataUser(true);
                }
            }
        }
    }


    /**
     * 用户主动获取自身的信息
     */
    public void getUserInformation(PMGetUserInfoListener listener) {
        // A cached profile is answered at once on the caller's thread with code 200. Only a cache
        // miss goes to the server, and then the processing layer calls the listener.
        FriendsContact user = PMDataManager.getInstance().getUserInformation();
        if(user != null){
            InfoUpdateResultBean resultBean = new InfoUpdateResultBean(200,"从内存中获取");
            listener.getUserInfo(resultBean, user);
        }else{
            new UserSetProcessing(this).getUserInfoFromServer(listener);
        }

    }

    /**********************************修改用户信息**********************************/

    /**
     * 返回的参数中包含 修改结果，和修改失败的原因
     */
    public InfoUpdateResultBean updateNickName(String nickName) {
        InfoUpdateResultBean result = new InfoUpdateResultBean();
        //昵称不能含有特殊字符
        if (TextUtils.isEmpty(nickName)) {
            result.setmResultCode(500);
            result.setMassage("昵称不能为空");
            return result;
        } else if (nickName.contains("&") || nickName.contains(" ")) {
            result.setmResultCode(500);
            result.setMassage("昵称中含有空格或者其他非法字符比如&");
            return result;
        } else if (EmojiParser.isEmojiFace(null, nickName)) {
            result.setmResultCode(500);
            result.setMassage("昵称中含有表情符号");
            return result;
        } else { //修改昵称
            // Code 200 below means only that validation passed and the update was handed to the
            // processing layer; the server outcome arrives later through onSetUserResult.
            UserSetProcessing processing = new UserSetProcessing(this);
            processing.updateNickName(nickName);
        }
        result.setmResultCode(200);
        return result;
    }

    /**
     * 修改签名
     * @param signature 签名
     */
    public InfoUpdateResultBean updateSignature(String signature) {
        InfoUpdateResultBean result = new InfoUpdateResultBean();
        //签名不能含有表情符号
        if (EmojiParser.isEmojiFace(null, signature)) {
            result.setmResultCode(500);
            result.setMassage("暂时不支持个性签名中含有表情符号");
            return result;
        } else { //修改签名
            UserSetProcessing processing = new UserSetProcessing(this);
            processing.updateSignature(signature);
        }
        result.setmResultCode(200);
        return result;
    }

    /**
     * 修改用户的手机号码
     */
    public InfoUpdateResultBean updateMoblePhone(String mobilePhone) {
        UserSetProcessing processing = new UserSetProcessing(this);
        // No local validation is done; the result bean comes wholly from the processing layer.
        return processing.updateMoblePhone(mobilePhone);
    }

    /**
     * 修改 性别
     */
    public void updateSex(final String sex) {
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateSex(sex);
    }

    /**
     * 修改地区
     */
    public void updateRegion(String region) {
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updateRegion(region);
    }

    /**
     * 修改头像通知
     *
     * @param filePath 文件路径
     */
    public void updateUserPhoto(String filePath, SetHeadPhotoListener listener) {
        // An empty or null path is reported through the listener synchronously with code 500, and
        // no upload is attempted.
        if (TextUtils.isEmpty(filePath)) {
            listener.OnUpdatePhotoFinish(new InfoUpdateResultBean(500, "参数错误"));
            return;
        }
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.updteUserPhoto(filePath, listener);
    }


    public void setNeedVerify(boolean flag, ResultListener listener) {
        // The flag is sent as the string "1" or "0" under the "needValidate" setting.
        String what = "0";
        if (flag) {
            what = "1";
        }
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.setNeedVerify("needValidate", what, listener);

    }

    public void setNeedVerify(ResultListener listener) {
        UserSetProcessing processing = new UserSetProcessing(this);
        // This overload takes no flag and always writes "0" to the "expertSmsOneSwitch" setting.
        processing.setNeedVerify("expertSmsOneSwitch", "0", listener);


    }

    public void queryVerifyState(ResultListener listener) {
        UserSetProcessing processing = new UserSetProcessing(this);
        processing.queryVerifyState(listener);
    }


    @Override
    public void onSetUserResult(UserSetType type, InfoUpdateResultBean result) {
        // Every result notifies other modules: after a failure the cached profile holds the old
        // value again. Null results are dropped silently.
        if (result != null) {
            PALog.v(TAG, "发送了一个更新到其他模块，更新的信息：" + type.toString());
            // The message carries the profile as re-read from the cache at send time, not the
            // result bean.
            sendNotifiMessage(new CommandMessage(2, PMDataManager.getInstance().getUserInformation()));
        }
    }


    /**
     * 设置UI更新回调
     */
    public void setUserUpdateViewListener(UserUpdateViewListener mUserUpdateViewListener) {
        this.mUserUpdateViewListener = mUserUpdateViewListener;
    }

}

/*
 * Keeps the local list of incoming friend applications through NewFriendApplyDao: its state, read
 * status, deletion and keyword search all go straight to the DAO. It also sends an
 * accept-application request to the server and reports the outcome through a ResultListener.
 */
package com.pingan.paimkit.module.contact.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.dao.NewFriendApplyDao;
import com.pingan.paimkit.module.contact.http.FriendsHttpManager;
import com.pingan.paimkit.module.contact.listener.ContactManagerListener;
import com.pingan.paimkit.module.contact.listener.ResultListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 申请列表
 */
public class NewFriendApplyerProcessing {

    private static final String TAG = "NewFriendApplyerProcessing";
    private NewFriendApplyDao applyDao = null;
    private FriendsDao friendsDao = null;
    private ContactManagerListener managerListener;

    public NewFriendApplyerProcessing() {
        // Both DAOs are opened on the default database helper, with the other two arguments null.
        applyDao = new NewFriendApplyDao(PMDataManager.defaultDbHelper(),null,null);
        friendsDao = new FriendsDao(PMDataManager.defaultDbHelper(),null,null);
    }

    public NewFriendApplyerProcessing(ContactManagerListener listener) {
        this();
        this.managerListener = listener;
    }

    /**
     * 更新申请项状态
     * @param username 好友jid
     * @param state 状态
     */
    public int updateApplyState(String username,String state){
        // Returns the DAO's int result for the state update without change.
        return applyDao.updateApplyState(username, state);

    }

    /**
     * 删除申请项
     * @param username 好友jid
     * @return
     */
    public boolean deleteApplyItem(String username){
        return applyDao.deleteApplyerByUsername(username);
    }

    /**
     * 获取好友申请列表
     * @return
     */
    public List<NewFriendApplyer> getApplyersList() {
        List<NewFriendApplyer> contacts = applyDao.getApplyersList();
        return contacts;
    }

    /**
     * 获取未读申请数
     * @return
     */
    public int getUnreadCount() {
        // The count comes from the DAO.
        return applyDao.getUnreadCount();
    }

    /**
     * 将所有数据设为已读状态
     */
    public void updateReadState() {
        // Marks every stored application as read, which changes what getUnreadCount reports
        // afterwards.
        applyDao.updateReadState();
    }



    /**
     * 根据关键字模糊查询本地好友
     *
     * @param keyword
     *            关键字
     * @param excellentNumber
     *            是否精确查找
     */
    public List<NewFriendApplyer> getFriendsListByKey(String keyword, boolean excellentNumber) {
        return applyDao.getNewApplyListByKey(keyword, excellentNumber);
    }

    /**
     * 添加好友
     * @param username 好友jid
     * @param listener
     */
    public void addFriend(String username, final ResultListener listener) {
        // The listener must not be null, since every path calls it. Code 200 passes the raw
        // response text to onSuccess. A missing code reads as 0 and gives onError, and so does a
        // non-String payload through the caught cast failure.
        FriendsHttpManager.getInstance().addApplyFriend(username, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                if (response instanceof HttpActionResponse && response.getStateCode()==0) {
                    try {
                    HttpActionResponse httpActionResponse = (HttpActionResponse) response;
                    String data = (String) httpActionResponse.getResponseData();
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code",0);
                    if (200 == code) {
                        listener.onSuccess(data);
                    }else {
                        listener.onError();
                    }
                    }catch (Exception e) {
                        listener.onError();
                        e.printStackTrace();
                    }
                }else {
                    listener.onError();
                }

            }

        });
    }
}

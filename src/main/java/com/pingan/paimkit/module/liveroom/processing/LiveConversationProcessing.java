/*
 * Turns live-room HTTP replies into LiveChatBaseMessage objects and listener callbacks. Message
 * loading and the speak-status check call the HTTP manager synchronously and parse the reply on
 * the caller's thread. Send, anchor-info, leave and mute requests pass a HttpSimpleListener, whose
 * onHttpFinish does the parsing. Each reply that is parsed must pass the same two checks:
 * transport state 0, then a JSON envelope where code 200 marks success and body holds the payload.
 * Loaded messages are checked against a short list of recently seen ids kept in this instance,
 * which the initial load (opcode 4) clears.
 */
package com.pingan.paimkit.module.liveroom.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomAnchorInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveConversationProcessing {

    /**
     * One HTTP manager per processing instance, used by every request below.
     */
    private LiveRoomHttpManager mLiveHttpManager = new LiveRoomHttpManager();

    /**
     * Recently seen message ids in arrival order, oldest first; isReceivedMsg caps it at 31
     * entries.
     */
    private List<String> receivedMsgIds = new ArrayList<>();

    /**
     * 接消息
     *
     * @param msg
     * @return
     */
    public LiveChatBaseMessage createMsgByType(JSONObject msg) {
        // Built first so that a message object is returned even when parsing fails part-way;
        // fields set before the failure keep their values.
        LiveChatBaseMessage liveMessage = new LiveChatBaseMessage();
        try {
            // optString yields "" for a missing key, so a message without contentType throws here
            // and the still-empty message is returned.
            int msgType = Integer.valueOf(msg.optString("contentType"));
            // Only types 1, 2 and 3 get a url path; other types still get the common fields below.
            switch (msgType) {
                case 1:
                    liveMessage.setUrlPath(msg.optString("body"));
                    break;
                case 3:
                    liveMessage.setUrlPath(msg.optString("body"));
                    break;

                case 2: {
                    liveMessage.setUrlPath(msg.optString("body"));
                    // For voice messages, a missing or non-numeric totalTime throws here and
                    // leaves all the common fields below unset.
                    int voiceTime = Integer.parseInt(msg.optString("totalTime"));
                    liveMessage.setTotalTime(voiceTime);
                }
                break;
            }
            String msgid = msg.optString("msgid");
            String time = msg.optString("lversion");
            String from = msg.optString("from");
            //0-自己发送的消息；1-其他人发送的消息
            int isMsg = 1 ^ (PMDataManager.getInstance().getUserInformation().getUserName().equals(from) ? 1 : 0);
            String body = msg.optString("body");
            //昵称
            String nickName = msg.optString("nickname");
            //头像
            String portrait = msg.optString("portrait");

            liveMessage.setMsgId(msgid);
            liveMessage.setFrom(from);
            liveMessage.setBody(body);
            liveMessage.setSendTime(time);
            liveMessage.setNickName(nickName);
            liveMessage.setPortrait(portrait);
            liveMessage.setContentType(msgType);
            liveMessage.setMsgProto(isMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveMessage;
    }


    /**
     * 加载历史消息，最新消息，上次notifi到这次notifi中间消息
     */
    public void loadLiveMessages(int opcode, String from, String liveid, String time, final LoadLiveMsgListener listener) {
        // Messages are collected here and handed over in a single onLoadSuccess call.
        List<LiveChatBaseMessage> newMsgList = new ArrayList<>();
        HttpResponse loadLiveMessageResponse = null;
        // Any opcode other than 4, 5 or 6 leaves the response null; the instanceof check then
        // fails and no callback fires.
        if (opcode == 4) {//加载最新消息，用于初始化
            // Clearing first means ids seen in a previous room or session cannot make the initial
            // load drop messages.
            receivedMsgIds.clear();
            loadLiveMessageResponse = mLiveHttpManager.loadLiveMessages(from, liveid, time);
        } else if (opcode == 5) {
            //加载历史消息
            loadLiveMessageResponse = mLiveHttpManager.loadLivePreviousMessages(from, liveid, time);
        } else if (opcode == 6) {
            //加载后续消息
            loadLiveMessageResponse = mLiveHttpManager.loadLiveNextMessages(from, liveid, time);
        }
        if (loadLiveMessageResponse instanceof HttpActionResponse) {
            if (loadLiveMessageResponse.getStateCode() == 0) {

                try {
                    String result = (String) ((HttpActionResponse) loadLiveMessageResponse).getResponseData();
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing code reads as 0; codes other than 200 and 4003 end without any
                    // callback.
                    int code = jsonObject.optInt("code", 0);
                    if (200 == code) {
                        JSONObject body = new JSONObject(jsonObject.optString("body"));
                        long minMsgTimestamp = body.optLong("minMsgTimestamp");
                        long maxMsgTimestamp = body.optLong("maxMsgTimestamp");
                        // If messageList is absent, data is null and the loop throws, which the
                        // catch reports as error 101.
                        JSONArray data = body.optJSONArray("messageList");
                        String newNotice = body.optString("newNotice");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject msgs = (JSONObject) data.get(i);
                            boolean isMyJson = PMDataManager.getInstance().getUserInformation().getUserName().equals(msgs.optString("from"));
                            //过滤自己发的消息
                            if (isMyJson && (opcode == 6)) {
                                continue;
                            }
                            LiveChatBaseMessage liveMessage = createMsgByType(msgs);
                            if (opcode != 6) {
                                // Marks messages from the initial and history loads; follow-up
                                // messages keep the object's default.
                                liveMessage.setIsLoad(true);
                            }
                            // isReceivedMsg also records the id, so a repeat later in this
                            // response or in a later one is dropped.
                            if (!isReceivedMsg(liveMessage)) {
                                // Inserting at index 0 reverses server order: a messageList of [a,
                                // b, c] becomes [c, b, a].
                                newMsgList.add(0, liveMessage);
                            }
                        }
                        if (listener != null)
                            listener.onLoadSuccess(minMsgTimestamp, maxMsgTimestamp, newMsgList, newNotice);
                    } else if (4003 == code) {
                        if (listener != null)
                            listener.onLoadError(4003);
                    }

                } catch (Exception e) {
                    // Parse errors are logged and reported to the listener as a load failure.
                    e.printStackTrace();
                    if (listener != null)
                        listener.onLoadError(101);
                }
            } else {
                // A transport failure is reported with the same 101 code as a parse failure.
                if (listener != null)
                    listener.onLoadError(101);
            }
        }
    }

    /**
     * 监听过滤
     * 是否是已经监听过的
     *
     * @param liveMessage
     * @return
     */
    public boolean isReceivedMsg(LiveChatBaseMessage liveMessage) {
        // contains is a linear scan over at most 31 ids; a message seen before returns true
        // without changing the list.
        if (receivedMsgIds.contains(liveMessage.getMsgId())) {
            return true;
        } else {
            // Trimmed before adding: at size 31 the oldest id is dropped and the new one added, so
            // the list stays at 31. An id pushed out this way is accepted again later.
            if (receivedMsgIds.size() > 30) {
                receivedMsgIds.remove(0);
            }
            receivedMsgIds.add(liveMessage.getMsgId());
        }
        return false;
    }

    public void leaveLiveRoom(String from) {
        // Fire-and-forget: the reply is ignored, so a failed leave is not reported.
        mLiveHttpManager.leaveLiveRoom(from, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {

            }
        });

    }

    public void getAnchorInfo(String anchorusername, String liveroomid, final LiveRoomAnchorInfoListener anchorInfoListener) {
        mLiveHttpManager.getAnchorInfo(anchorusername, liveroomid, new HttpSimpleListener() {

            @Override
            public void onHttpFinish(HttpResponse response) {
                if (response instanceof HttpActionResponse) {
                    if (response.getStateCode() == 0) {
                        LiveRoomAnchorInfo anchorInfo = new LiveRoomAnchorInfo();
                        try {
                            String result = (String) ((HttpActionResponse) response).getResponseData();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code", 0);
                            // Codes other than 200 produce neither a success nor an error
                            // callback.
                            if (200 == code) {
                                String body = jsonObject.optString("body");
                                // decode works on the raw body string; a throw from it ends in
                                // onExecuteError.
                                anchorInfo.decode(body);
                                if (anchorInfoListener != null) {
                                    anchorInfoListener.onExecuteSuccess(anchorInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (anchorInfoListener != null) {
                                anchorInfoListener.onExecuteError();
                            }
                        }

                    } else {
                        if (anchorInfoListener != null) {
                            anchorInfoListener.onExecuteError();
                        }
                    }
                }
            }
        });
    }

    public void sendLiveMessage(String from, final LiveChatBaseMessage message, String liveid, int msgtype, final LiveSession.LiveMsgSendListener liveSendListener) {
        mLiveHttpManager.sendLiveMessage(from, message, liveid, msgtype, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                if (response instanceof HttpActionResponse) {
                    if (response.getStateCode() == 0) {
                        try {
                            String result = (String) ((HttpActionResponse) response).getResponseData();
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code", 0);
                            if (200 == code) {
                                // The send time is the local clock when the reply arrives, as a
                                // millisecond string, not a server value.
                                message.setSendTime(System.currentTimeMillis() + "");
                                liveSendListener.onSendSuccessful(message);
                            } else {
                                // The server's code is passed on as the failure reason; JSON
                                // errors and transport failures use -1 instead.
                                liveSendListener.onSendFailed(message, jsonObject.optInt("code", 0));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            liveSendListener.onSendFailed(message, -1);
                        }

                    } else {
                        liveSendListener.onSendFailed(message, -1);
                    }
                }
            }
        });

    }

    public void prohibitSpeak(String liveroomid, String username) {
        // Fire-and-forget like leaveLiveRoom: the reply is ignored and the caller is told nothing.
        mLiveHttpManager.prohibitSpeak(liveroomid, username, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {

            }
        });
    }

    public boolean getSpeakStatus(String liveroomid, String username) {
        // Synchronous call that blocks the caller until the reply arrives.
        HttpResponse response = mLiveHttpManager.getSpeakStatus(liveroomid, username);
        boolean isHaveJurisdiction = false;
        if (response instanceof HttpActionResponse) {
            if (response.getStateCode() == 0) {
                try {
                    String result = (String) ((HttpActionResponse) response).getResponseData();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code", 0);
                    if (200 == code) {
                        // optBoolean gives false when body is missing or is neither a boolean nor
                        // a "true"/"false" string; every other failure path also leaves false.
                        isHaveJurisdiction = jsonObject.optBoolean("body");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isHaveJurisdiction;
    }
}

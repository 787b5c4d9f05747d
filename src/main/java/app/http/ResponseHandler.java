/*
 * Carries HTTP results to handler callbacks, on the thread that built the handler when that thread
 * has a Looper. The send methods wrap a result in a Message with a numeric code, and
 * dispatchMessage maps each code back to a callback: 0 to onResponse, 1 through handleFailure to
 * onFailure, 2 to onStart, and 3 to onFinish. Code 4 goes through handleError and dispatchSuccess
 * to onSuccess with the X-cmu-core-error header. The base callbacks are empty hooks for
 * subclasses, and requestUrl and requestTag are plain values set by callers.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.ParseException;

import app.search.StringUtils2;
import app.log.Logger2;

/**
 * 异步响应处理
 *
 */
public class ResponseHandler {
    public Handler uiHandler;

    // 请求的URL与标签
    public String requestUrl, requestTag;

    public ResponseHandler() {
        // new Handler() binds to the current thread's Looper, so it is created only when one
        // exists. Without it, uiHandler stays null and sendMessage dispatches synchronously on the
        // sending thread.
        if (Looper.myLooper() != null) {
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseHandler.this.dispatchMessage(msg);
                }
            };
        }
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 请求标签
     *
     * @return
     */
    public String getRequestTag() {
        // Never returns null: an unset or empty tag becomes "".
        return TextUtils.isEmpty(requestTag) ? "" : requestTag;
    }

    /**
     * Failure
     *
     * @param error
     * @param content
     */
    public void handleFailure(Throwable error, String content) {
        onFailure(error, content);
    }

    /**
     * 消息分发
     */
    public void dispatchMessage(Message msg) {
        // 对message的命令分发
        Object[] response;
        // The payload depends on the code: 0 and 4 carry {statusCode, headers, body}, 1 carries
        // {error, content}, and 2 and 3 carry nothing.
        switch (msg.what) {
            case 0:
                response = (Object[]) msg.obj;
                onResponse((Integer) response[0], (Header[]) response[1],
                        (String) response[2]);
                break;
            case 1:
                response = (Object[]) msg.obj;
                handleFailure((Throwable) response[0], (String) response[1]); // Failure
                break;
            case 2:
                onStart(); // 请求开始 onStart
                break;
            case 3:
                // Exceptions thrown by onFinish are logged here and do not propagate out of
                // dispatchMessage.
                try {
                    onFinish(); // 请求结束 onFinish
                } catch (Exception e) {
                    Logger2.logInfo(e.toString());
                }
                break;
            case 4:
                response = (Object[]) msg.obj;
                handleError((Integer) response[0], (Header[]) response[1],
                        (String) response[2]); // Success
                break;
            default:
                break;
        }
    }

    public void handleError(int statusCode, Header[] headers, String body) {
        dispatchSuccess(statusCode, headers, body);
    }

    /**
     * @param body http响应数据
     */
    public void onSuccess(int statusCode, Header header, String body) {
    }

    /**
     * 请求结束时调用
     */
    public void onFinish() {
    }

    /**
     * Failure
     *
     * @param error   包含的异常信息
     * @param content 异常时服务器对应的返回信息
     */
    public void onFailure(Throwable error, String content) {
    }

    /**
     * 请求开始时调用
     */
    public void onStart() {
    }

    public final void processResponse(int statusCode, Header[] headers, String body) {
        notifyText(statusCode, body);
    }

    public final void notifyText(int statusCode, String body) {
        logText(body);
    }

    /**
     * http响应
     *
     * @param statusCode
     * @param headers
     * @param body
     */
    public void onResponse(int statusCode, Header[] headers, String body) {
        // An empty or null body is replaced by "{}" before processing. JsonResponseHandler
        // overrides this method entirely.
        body = StringUtils2.isEmpty(body) ? "{}" : body;
        // 开始解析数据
        processResponse(statusCode, headers, body);
    }

    public Message obtainMessage(int responseMessage, Object response) {
        // Without a Handler this falls back to an untargeted Message, which sendMessage then
        // dispatches directly.
        return uiHandler != null
                ? uiHandler.obtainMessage(responseMessage, response)
                : Message.obtain(null, responseMessage, response);
    }

    /**
     * 取出 X-cmu-core-error 响应头后回调 onSuccess
     */
    public void dispatchSuccess(int statusCode, Header[] headers, String body) {
        // A placeholder whose name and value are null, passed to onSuccess when no header matches.
        Header header = new Header() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public String getValue() {
                return null;
            }

            @Override
            public HeaderElement[] getElements() throws ParseException {
                return new HeaderElement[0];
            }
        };
        // headers must be non-null. The loop does not stop at a match, so the last header whose
        // name contains "X-cmu-core-error" wins.
        for (int i = 0; i < headers.length; i++) {
            if (headers[i].getName().contains("X-cmu-core-error")) {
                header = headers[i];
            }
        }
        // Exceptions from onSuccess are logged instead of reaching the caller.
        try {
            onSuccess(statusCode, header, body);
        } catch (Exception e) {
            Logger2.logInfo(e.toString());
        }
    }

    public final void logText(String content) {
    }

    public void sendMessage(Message msg) {
        // With a Handler the message is queued and handled later on that Handler's thread;
        // otherwise it is handled before this method returns.
        if (uiHandler != null) {
            uiHandler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * 发送Failure消息
     *
     * @param error   包含的异常信息
     * @param content 异常时服务器对应的返回信息
     */
    public void sendFailure(Throwable error, String content) {
        sendMessage(obtainMessage(1, new Object[]{error, content})); // Failure
    }

    /**
     * 发送结束消息
     */
    public void sendFinish() {
        sendMessage(obtainMessage(3, null));
    }

    /**
     * 发送Success
     *
     * @param statusCode
     * @param headers
     * @param body
     */
    public void sendError(int statusCode, Header[] headers, String body) {
        // Code 4 is routed through handleError to dispatchSuccess and onSuccess, not to
        // onResponse.
        sendMessage(obtainMessage(4, new Object[]{statusCode, headers, body}));
    }

    /**
     * 发送Success
     *
     * @param statusCode
     * @param headers
     * @param body
     */
    public void sendSuccess(int statusCode, Header[] headers, String body) {
        // Code 0 reaches onResponse with the status, headers and body.
        sendMessage(obtainMessage(0, new Object[]{statusCode, headers, body}));
    }

    /**
     * 设置请求的URL
     *
     * @param requestUrl
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * 设置请求标签
     *
     * @param requestTag
     */
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}

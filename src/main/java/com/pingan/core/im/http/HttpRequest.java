/*
 * Abstract base for one HTTP call: it holds the URL, method, priority, headers, callback handler,
 * caller data, post parameters and a listener, while subclasses supply parameters, timeouts, error
 * responses and the pre-, doing- and post-execute hooks. Duplicate requests can be attached with
 * addSameRequest. When this request begins, reports upload progress or finishes, the same event is
 * forwarded to each attached request. After the finish, the response is cached so that a request
 * attached later is answered at once. Listener callbacks are posted to the handler when one is
 * set, otherwise each runs on a new thread. The instance monitor guards the attached-request list
 * and the finished flag.
 */
package com.pingan.core.im.http;

import android.os.Handler;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.listener.HttpListener;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * http请求对象。
 */
public abstract class HttpRequest {

    /**
     * isComplete accepts only these two exact strings; any other method, including lower-case
     * "get", makes the request count as not workable.
     */
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

    // 访问类型
    public static final int REQUEST_TYPE_ACTION = 0x0001;// 普通访问
    /**
     * Values a subclass can return from getRequestType; this class does not read them itself.
     */
    public static final int REQUEST_TYPE_DOWNLOAD = 0x0002;// 下载
    public static final int REQUEST_TYPE_UPLOAD = 0x0003; // 上传

    private LoginSession mLoginSession;

    private String TAG = HttpRequest.class.getSimpleName();
    /**
     * 访问的地址
     */
    public String mUrl;

    /**
     * 访问的方式
     */
    public String mRequestMethod;

    /**
     * 判断是否与给定请求重复
     */
    public boolean isRepeatRequest(HttpRequest request) {
        // This base version reports no request as a duplicate; a subclass may override it to
        // compare itself with the given request.
        return false;
    }

    /**
     * 是否已经响应完毕
     */
    private boolean isResponse = false;

    /**
     * 是否已经执行
     */
    private boolean isExecute = false;

    /**
     * Priority levels for mFirstLevel, which defaults to TOP; getFirstLevel is abstract, so the
     * field matters only where a subclass returns it.
     */
    public static final int FIRST_LEVEL_TOP = 0x01;
    public static final int FIRST_LEVEL_BOTTOM = 0x02;
    public static final int FIRST_LEVEL_SOON = 0x03;
    public static final int FIRST_LEVEL_CLEAR_TOP = 0x04;

    /**
     * HTTP的优先级信息
     */
    public int mFirstLevel = FIRST_LEVEL_TOP;

    /**
     * 接受数据的处理的handler
     */
    private Handler mHandler;

    /**
     * 传递过来的参数，调用者自己把控
     */
    private Object[] mObArrary;

    /**
     * Post 表单的参数
     */
    private Object mPostURLParam;

    /**
     * http响应监听器
     */
    public HttpSimpleListener mHttpListener = null;

    /**
     * 与本请求相同的请求集合
     */
    private List<HttpRequest> mSameRequestList = new ArrayList<HttpRequest>();

    /**
     * 重复请求次数
     */
    private int mRepeatCount = 0;

    /**
     * Stays null unless given to the four-argument or five-argument constructor or to
     * setHeaderMap.
     */
    private HashMap<String, Object> mHeaderMap;

    /**
     * Set at the end of postHttpFinish and passed to requests that are attached after the finish.
     */
    private HttpResponse mHttpResponse = null;

    /**
     * Becomes true only after postHttpFinish has delivered to this request and every attached one.
     * It is read and written under the instance lock, so addSameRequest either joins the list
     * before the finish loop or receives the cached response afterwards, and no attachment is left
     * without a result.
     */
    private boolean isCallbackAll = false;

    /**
     * With no handler, every listener callback runs on a newly started thread, and the priority
     * stays FIRST_LEVEL_TOP.
     */
    public HttpRequest(String url, String reMethod) {
        this.mUrl = url;
        this.mHandler = null;
        this.mRequestMethod = reMethod;
        mHeaderMap = null;
    }

    public HttpRequest(String url, Handler handler, String reMethod) {
        this.mUrl = url;
        this.mHandler = handler;
        this.mRequestMethod = reMethod;
        mHeaderMap = null;
    }

    public HttpRequest(String url, Handler handler, String reMethod, HashMap<String, Object> headerMap) {
        this.mUrl = url;
        this.mHandler = handler;
        this.mRequestMethod = reMethod;
        this.mHeaderMap = headerMap;
    }

    /**
     * Only constructor that sets mFirstLevel; the others keep the FIRST_LEVEL_TOP default.
     */
    public HttpRequest(String url, int level, Handler handler, String reMethod, HashMap<String, Object> headerMap) {
        this.mUrl = url;
        this.mFirstLevel = level;
        this.mHandler = handler;
        this.mRequestMethod = reMethod;
        this.mHeaderMap = headerMap;
    }

    /**
     * 获取缓存的http返回消息
     * 
     * @return
     */
    private HttpResponse getHttpResponse() {
        return mHttpResponse;
    }

    private void setCallbackAll(boolean isCallbackAll) {
        this.isCallbackAll = isCallbackAll;
    }

    /**
     * 缓存http返回消息
     * 
     * @param mHttpResponse
     */
    private void setHttpResponse(HttpResponse mHttpResponse) {
        this.mHttpResponse = mHttpResponse;
    }

    /**
     * 添加与本请求相似的请求，这些请求将和此条请求共享最后的数据
     * 
     * @param httpTask
     */
    public void addSameRequest(HttpRequest httpTask) {
        // Takes the same monitor that postHttpFinish holds for its whole run, so the flag check
        // and the list add cannot interleave with a finish.
        synchronized (HttpRequest.this) {
            if (isCallbackAll) {
                // 如果已经处理完毕了
                PALog.d(TAG, "addSameRequest  我所依赖的请求已经处理完所有回调，我得自己处理自己的回调");
                // The late request is served from the cached response with isSameRequest true, so
                // its own listener gets a response built by createSameResponse, on its own handler
                // or on a new thread.
                httpTask.updateHttpFinish(getHttpResponse(), true);
            } else {
                // 更新请求，表示仍未结束
                mSameRequestList.add(httpTask);
            }
        }
    }

    /**
     * 封装异常错误的returnState
     * 
     * @param returnState
     * @param url
     * @param httpRequest
     * @return HttpResponse
     */
    public HttpResponse createErrorResponse(int returnState, String url, HttpRequest httpRequest) {
        // The url argument is ignored; only returnState and httpRequest reach the subclass's
        // two-argument version.
        return createErrorResponse(returnState, httpRequest);
    }

    /**
     * 获取登录会话
     * 
     * @return
     */
    public LoginSession getLoginSession() {
        return mLoginSession;
    }

    /**
     * 获取传递过来的参数
     * 
     * @return
     */
    public Object getData() {
        // One stored value is returned unwrapped, any other count returns the array itself, and no
        // data returns null. For example, setData("a") gives "a", setData("a","b") gives the
        // two-element array, and setData() gives an empty array because its length is 0, not 1.
        return mObArrary != null ? mObArrary.length == 1 ? mObArrary[0] : mObArrary : null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public HashMap<String, Object> getHeaderMap() {
        return mHeaderMap;
    }

    /**
     * 获取Url连接参数的post数据
     * 
     * @return
     * @throws Exception
     */
    public abstract Object getParamData() throws Exception;

    public HttpSimpleListener getHttpListener() {
        return mHttpListener;
    }

    public Object getPostUrlParamData() {
        return mPostURLParam;
    }

    /**
     * 获取重复请求次数
     * 
     * @return int 返回类型
     */
    public int getRepeatCount() {
        return mRepeatCount;
    }

    /**
     * 获取请求方式
     * 
     * @return
     */
    public String getRequestMethod() {
        return mRequestMethod;
    }

    /**
     * Returns the live list rather than a copy; looping over it without the instance lock can race
     * with addSameRequest.
     */
    public List<HttpRequest> getSameRequestList() {
        return mSameRequestList;
    }

    /**
     * A copy taken under the lock, to loop over while other threads add to the list.
     */
    private List<HttpRequest> copySameRequestList() {
        synchronized (HttpRequest.this) {
            return new ArrayList<HttpRequest>(mSameRequestList);
        }
    }

    /**
     * 获取请求的优先级
     * 
     * @return
     */
    public abstract int getFirstLevel();

    /**
     * 获取访问地址
     * 
     * @return String 返回类型
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 获取请求类型
     * 
     * @return
     */
    public abstract int getRequestType();

    /**
     * 判断此条请求是否可行(有些请求是永远错误的)
     * 
     * @return boolean 返回类型
     */
    public boolean isComplete() {
        // Both checks must pass: HttpHelper.hasProtocol must accept the URL, and the method must
        // equal GET or POST exactly.
        return HttpHelper.hasProtocol(mUrl)
                && (REQUEST_METHOD_GET.equals(mRequestMethod) || REQUEST_METHOD_POST.equals(mRequestMethod));
    }

    /**
     * 判断请求是否已经开始执行
     * 
     * @return boolean 返回类型
     */
    public boolean isExecute() {
        return isExecute;
    }

    /**
     * 判断请求是否已经响应结束
     * 
     * @return boolean 返回类型
     */
    public boolean isResponse() {
        return isResponse;
    }

    /**
     * 生成一个异常的网络请求返回内容
     * 
     * @param returnState
     * @param mHttpRequest
     * @return HttpResponse
     */
    public abstract HttpResponse createErrorResponse(int returnState, HttpRequest mHttpRequest);

    /**
     * 网络请求连接超时时长
     * 
     * @return long
     */
    public abstract long getConnectTimeout();

    /**
     * 读取数据超时时长
     * 
     * @return long
     */
    public abstract long getReadTimeout();

    /**
     * 执行请求之前的操作
     * 
     * @throws Exception
     */
    public abstract HttpResponse onPreExecute() throws Exception;

    /**
     * 作预处理
     */
    public abstract void onPreExecute(HttpURLConnection conn) throws Exception;

    /**
     * 执行网络连接操作
     * 
     * @return
     * @throws Exception
     */
    public abstract HttpResponse onDoingExecute(HttpURLConnection conn) throws Exception;

    /**
     * 请求完毕执行的操作
     * 
     * @param mHttpAnswer
     * @return void
     */
    public abstract void onPostExecute(boolean mHttpAnswer);

    /**
     * 请求开始时进行回调
     */
    public void postHttpBegin() {
        // 全局请求监听
        HttpFilterListener httpFilterListener = HttpConnector.getHttpFilterListener();
        // The global filter from HttpConnector is told first, before any listener callback for
        // this or an attached request is queued.
        if (httpFilterListener != null) {
            httpFilterListener.onBeginFilter(HttpRequest.this);
        }
        // This request's own begin callback is queued before those of the attached requests.
        updateHttpBegin();
        // Because a snapshot is used, a request attached while this loop runs gets no begin
        // callback from it.
        List<HttpRequest> sameRequestList = copySameRequestList();
        for (int i = 0; i < sameRequestList.size(); i++) {
            PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()
                    + " postHttpBegin 累加监听回调", PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
            sameRequestList.get(i).updateHttpBegin();
        }
    }

    /**
     * Builds a STATE_FAILED response, delivers it to this request and every attached one, then
     * runs onPostExecute(false), and returns the same response.
     */
    public HttpResponse postHttpError(String url) {
        HttpResponse httpResponse = createErrorResponse(HttpResponse.STATE_FAILED, url, this);
        postHttpFinish(httpResponse);
        onPostExecute(false);
        return httpResponse;
    }

    /**
     * 请求结束时进行回调
     */
    public void postHttpFinish(HttpResponse httpResponse) {
        synchronized (HttpRequest.this) {
            // Cleared for the duration of the finish. Monitors are reentrant, so an addSameRequest
            // made on this thread from the filter callback below joins the list and is served by
            // the loop instead of receiving an older cached response.
            setCallbackAll(false);
            // 全局请求监听
            HttpFilterListener httpFilterListener = HttpConnector.getHttpFilterListener();
            if (httpFilterListener != null) {
                httpFilterListener.onFinishFilter(HttpRequest.this);
            }
            // This request gets the response as it is; only the attached requests get a
            // per-request copy.
            updateHttpFinish(httpResponse, false);
            // The live list is safe to loop over here because the lock is held, so addSameRequest
            // cannot add to it meanwhile.
            List<HttpRequest> sameRequestList = getSameRequestList();
            for (int i = 0; i < sameRequestList.size(); i++) {
                PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + "  postHttpFinish 累加监听回调", PALog.FILE_NAME_DEFAULT,
                        Tools.getHttpFileLogName(this));
                // With isSameRequest true, each attached request's callback calls
                // createSameResponse with that attached request.
                sameRequestList.get(i).updateHttpFinish(httpResponse, true);
            }
            // The response is cached before the flag is set, so a later addSameRequest that sees
            // true always finds a response.
            setHttpResponse(httpResponse);
            setCallbackAll(true);
        }
    }

    /**
     * 提交进度
     * 
     * @param uploadLength
     * @param sumLength void
     */
    public void postUploadProgress(long uploadLength, long sumLength) {
        // A total of zero or less is treated as unknown, and no progress is reported to anyone.
        if (sumLength > 0) {
            // The cast comes before the division so it is not done in integers. For example, 512
            // of 2048 gives 0.25 × 100 = 25.0, where long division would give 0.
            float procent = (float) uploadLength / sumLength * 100;
            updateUploadProgress(procent, uploadLength, sumLength);
            List<HttpRequest> sameRequestList = copySameRequestList();
            for (int i = 0; i < sameRequestList.size(); i++) {
                PALog.w(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:"
                        + Thread.currentThread().getName() + "  postUploadProgress 累加监听回调", PALog.FILE_NAME_DEFAULT,
                        Tools.getHttpFileLogName(this));
                sameRequestList.get(i).updateUploadProgress(procent, uploadLength, sumLength);
            }
        }
    }

    /**
     * 传递数据
     * 
     * @param obArrary
     * @return void
     */
    public void setData(Object... obArrary) {
        // The varargs call stores whatever array it receives; with no arguments this is an empty
        // array, not null.
        this.mObArrary = obArrary;
    }

    /**
     * Only stores the flag; the caller that runs the request decides when to set it.
     */
    public void setExecute(boolean execute) {
        this.isExecute = execute;
    }

    /**
     * 设置回调所用的handler
     * 
     * @param mHandler
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setHeaderMap(HashMap<String, Object> headerMap) {
        this.mHeaderMap = headerMap;
    }

    /**
     * 设置http返回监听
     * 
     * @param mHttpListener
     */
    public void setHttpListener(HttpSimpleListener mHttpListener) {
        this.mHttpListener = mHttpListener;
    }

    /**
     * 设置登录会话
     * 
     * @param loginSession
     * @return void
     */
    public void setLoginSession(LoginSession loginSession) {
        this.mLoginSession = loginSession;
    }

    /**
     * 设置Post表单的参数
     * 
     * @return void 返回类型
     */
    public void setPostUrlParamData(String param) {
        // Both overloads write the same Object field, so getPostUrlParamData returns whichever
        // String or HashMap was set last.
        this.mPostURLParam = param;
    }

    /**
     * 设置Post表单的参数
     * 
     * @return void 返回类型
     */
    public void setPostUrlParamData(HashMap<String, String> param) {
        this.mPostURLParam = param;
    }

    /**
     * 设置重复请求次数标记
     * 
     * @param repeatCount void 返回类型
     */
    public void setRepeatCount(int repeatCount) {
        this.mRepeatCount = repeatCount;
    }

    /**
     * 设置访问的方式
     * 
     * @param mRequestMethod
     */
    public void setRequestMethod(String mRequestMethod) {
        this.mRequestMethod = mRequestMethod;
    }

    /**
     * 标记请求为已经请求并响应完毕
     * 
     * @param isResponse
     */
    public void setResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    /**
     * 设置访问地址
     * 
     * @param mUrl
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * 通过handler或新线程回调进度
     * 
     * @param percent 进度百分比
     * @param downloadLength 已经传输长度
     * @param sumLength 总长度
     * @return void 返回类型
     */
    public void updateUploadProgress(final float percent, final long downloadLength, final long sumLength) {
        // Only an HttpProgressListener receives progress; any other listener, or none, makes this
        // a no-op.
        if (getHttpListener() instanceof HttpProgressListener) {
            Handler handler = getHandler();
            final HttpProgressListener httpLinstener = (HttpProgressListener) getHttpListener();
            // With a handler the callback runs on that handler's thread in posting order. Without
            // one, each callback gets its own thread, so the order of callbacks is not guaranteed.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The downloadLength parameter carries the uploaded byte count from
                        // postUploadProgress.
                        httpLinstener.onProgress(HttpRequest.this, percent, downloadLength, sumLength);
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        httpLinstener.onProgress(HttpRequest.this, percent, downloadLength, sumLength);
                    }
                }).start();
            }
        }
    }

    /**
     * 回调请求开始
     */
    public void updateHttpBegin() {
        PALog.i(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()
                + "  开始监听回调  url:" + getUrl(), PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(this));
        // The begin callback is sent only to listeners that are HttpListener; a plain
        // HttpSimpleListener gets only the finish callback.
        if (getHttpListener() instanceof HttpListener) {
            Handler handler = getHandler();
            final HttpListener httpLinstener = (HttpListener) getHttpListener();
            if (handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        httpLinstener.onHttpBegin(HttpRequest.this);
                    }
                });
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        httpLinstener.onHttpBegin(HttpRequest.this);
                    }
                }).start();
            }
        }
    }

    /**
     * 通过handler或新线程回调请求结束，isSameRequest代表是否从相同请求返回的消息
     * 
     * @param httpResponse
     * @param isSameRequest
     */
    public void updateHttpFinish(final HttpResponse httpResponse, final boolean isSameRequest) {
        // The response must not be null, and neither may its request, because toString reads the
        // response's URL for this log line before any callback is made.
        PALog.d(TAG, "httpFrame  " + getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()
                + "  结束监听回调  httpResponse:" + httpResponse.toString(), PALog.FILE_NAME_DEFAULT,
                Tools.getHttpFileLogName(this));
        // The field's type is already HttpSimpleListener, so this test only checks that a listener
        // is set.
        if (getHttpListener() instanceof HttpSimpleListener) {
            Handler handler = getHandler();
            final HttpSimpleListener httpLinstener = getHttpListener();
            if (handler != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The per-request copy is built inside the posted task, so
                        // createSameResponse runs on the handler's thread or on the new thread,
                        // not on the caller's thread.
                        if (isSameRequest) {
                            httpLinstener.onHttpFinish(httpResponse.createSameResponse(HttpRequest.this));
                        } else {
                            httpLinstener.onHttpFinish(httpResponse);
                        }
                    }
                });
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (isSameRequest) {
                            httpLinstener.onHttpFinish(httpResponse.createSameResponse(HttpRequest.this));
                        } else {
                            httpLinstener.onHttpFinish(httpResponse);
                        }
                    }
                }).start();
            }
        }
    }

}

package app.apitest;

/**
 * setHost and setMethod only store values; send() combines them with the view's path and
 * parameters.
 */
public interface ApiTestPresenter {

    /**
     * 切换结果显示方式并刷新
     *
     * @param flag true显示响应header列表，false显示格式化后的响应数据
     */
    void setRawMode(boolean flag);

    /**
     * 设置请求方式
     */
    void setMethod(String method);

    /**
     * 初始化环境、请求方法和请求头的显示
     */
    void start();

    /**
     * 设置环境地址
     */
    void setHost(String toLowerCase);

    /**
     * 发送请求
     */
    void send();
}

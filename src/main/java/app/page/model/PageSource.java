package app.page.model;

import java.util.Map;

/**
 * 页面来源
 */
public interface PageSource {

    /**
     * 获取页面信息
     */
    PageInfo getPageInfo();

    /**
     * 获取页面附加参数
     */
    Map<String, Object> getExtras2();

}

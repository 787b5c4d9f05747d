/*
 * Read-only description of a page: its number, description and title.
 */
package app.page.model;

/**
 * 页面信息
 */
public interface PageInfo {

    String getPageNo();

    String getPageDesc();

    String getPageTitle();

}

/*
 * Stand-in for SmartRefreshLayout 1.1.x (not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}

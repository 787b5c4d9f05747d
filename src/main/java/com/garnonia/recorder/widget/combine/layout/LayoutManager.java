/*
 * Layout contract: measure for a width, lay out, then report per-node widths and total height.
 */
package com.garnonia.recorder.widget.combine.layout;

import com.garnonia.recorder.widget.combine.node.Node;

public interface LayoutManager {

    void doMeasure(int width);

    void doLayout();

    /**
     * 获取节点宽度
     */
    int getNodeScopeWidth(Node node, int viewWidth);

    int getMeasuredHeight();
}

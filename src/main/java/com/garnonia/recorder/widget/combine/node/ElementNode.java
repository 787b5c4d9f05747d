/*
 * Base for nodes backed by one Element: it holds the shared Dimension and owning NodeList,
 * measures every element at the Dimension's element width, writes layout bounds into the Element
 * and reports them back to the NodeList, and answers the three drag queries. Touch tests use the
 * Element's own bounds, scope tests use the inherited scope rectangle, and collision tests compare
 * Element bounds with the dragged Element, keeping the closest match in a shared CollideResult.
 * Each method first offers its call to PatchDispatcher and returns the dispatched result instead
 * when that result is marked supported.
 */
package com.garnonia.recorder.widget.combine.node;

import com.garnonia.recorder.widget.combine.Dimension;
import com.garnonia.recorder.widget.combine.Element;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * 元素节点
 *
 * 一个”节点“（Node）代表一个Element（see {@link Element}），并且维护Element所映射的UI的
 * 计算、定位、碰撞检测和获取。
 *
 * Element节点拥有的属性：
 * - 节点所持有的Element（see {@link Element}）
 * - UI元素的尺寸维度和碰撞坐标
 *
 * 基于如上元素节点属性的列表操作：
 * - 计算UI元素的尺寸
 * - 给UI元素分配屏幕绘制坐标
 * - 给定拖拽元素（Dragging Element）后与当前列表中各元素进行碰撞检测
 */
public abstract class ElementNode extends Node {
    /**
     * Handed to PatchDispatcher on every call together with a per-method number; when the dispatch
     * result is supported, the method returns it and skips its own body.
     */
    public static PatchChange changeQuickRedirect;
    public final Dimension dimension;
    public final Element element;
    public final NodeList    nodeList;
    /**
     * Set only by measure(), so it reads 0 until the first measure pass.
     */
    private int measureWidth;

    public ElementNode(Element element, NodeList nodeList) {
        this.element = element;
        this.dimension = nodeList.mDimension;
        this.nodeList = nodeList;
    }

    /**
     * Squared distance between the two element centres, enough for ordering without a square root;
     * for example dX 3 and dY 4 give 25.
     */
    public final int distanceOf(NodeList.DraggingNode draggingNode) {
        int dX = element.centerX - draggingNode.element.centerX;
        int dY = element.centerY - draggingNode.element.centerY;
        return dX * dX + dY * dY;
    }

    /**
     * 3.判断被移动元素（DraggingElement）是否与当前ElementNode存在碰撞区域
     *
     * @param draggingNode 当前移动的元素节点
     */
    @Override
    public final void findCollided(NodeList.DraggingNode draggingNode, NodeList.CollideResult collideResult) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode, collideResult}, this,
                changeQuickRedirect, false, 6210,
                new Class[]{NodeList.DraggingNode.class, NodeList.CollideResult.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        // The node the drag started from is never reported as its own collision target.
        if (this == draggingNode.srcNode) {
            return;
        }
        if (isCollide(draggingNode)) {
            int distance = distanceOf(draggingNode);
            // Strict less-than keeps the node found first when two are equally close;
            // collideResult carries the best distance across every node visited.
            if (distance < collideResult.distance) {
                // 获得最近的一个节点
                collideResult.distance = distance;
                collideResult.collide = this;
            }
        }
    }

    /***
     * 2.判断拖拽元素（DraggingElement）是否包含在当前元素作用区域
     * @param draggingNode 当前移动的元素节点
     * @return 返回符合条件的元素节点
     */
    @Override
    public final Node findInScope(NodeList.DraggingNode draggingNode) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode}, this, changeQuickRedirect,
                false, 6211, new Class[]{NodeList.DraggingNode.class}, Node.class);
        if (patchResult.supported) {
            return (Node) patchResult.result;
        }
        // Only the dragged node's centre point is tested, so how much of the dragged rectangle
        // overlaps the scope does not matter.
        if (scope.contains(draggingNode.centerX(), draggingNode.centerY())) {
            return this;
        }
        return null;
    }

    /***
     * 1.触摸点是否落在UI元素范围内。
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return 找到返回 DraggingNode 否则返回null
     */
    @Override
    public final NodeList.DraggingNode findTouchOn(int x, int y) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{x, y}, this, changeQuickRedirect,
                false, 6209, new Class[]{int.class, int.class}, NodeList.DraggingNode.class);
        if (patchResult.supported) {
            return (NodeList.DraggingNode) patchResult.result;
        }
        int left = element.left;
        int top = element.top;
        int right = element.right;
        int bottom = element.bottom;
        // 判断触摸点是否落在元素内
        if (left < right && top < bottom) {
            if (x >= left && x < right && y >= top && y < bottom) {
                return new NodeList.DraggingNode(this);
            }
        }
        return null;
    }

    @Override
    public final int getMeasureWidth() {
        return measureWidth;
    }

    /**
     * Strict comparisons mean rectangles that only share an edge, such as one ending at 100 and
     * the other starting at 100, do not collide.
     */
    public final boolean isCollide(NodeList.DraggingNode draggingNode) {
        // 判断两个元素节点的是否出现碰撞区域
        return element.left < draggingNode.element.right
                && draggingNode.element.left < element.right
                && element.top < draggingNode.element.bottom
                && draggingNode.element.top < element.bottom;
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{left, top, right, bottom}, this,
                changeQuickRedirect, false, 6213,
                new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        // The element bounds are updated before the NodeList callbacks, so both callbacks see the
        // new position, node callback first.
        element.set(left, top, right, bottom);
        nodeList.onNodeLayout(this);
        nodeList.onElementLayout(element);
    }

    @Override
    public final void measure() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6212,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        // Every element node gets the same width from the Dimension, whatever its content.
        measureWidth = dimension.getElementWidth();
    }

}

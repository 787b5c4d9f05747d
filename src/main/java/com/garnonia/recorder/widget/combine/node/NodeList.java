/*
 * Keeps the ordered list of top-level nodes for a drag-to-combine view and turns touch events into
 * changes to that list. The constructor asks the config's factory for one element per role and
 * wraps each element in a SingleNode. handleActionDown picks the touched node, handleActionMove
 * moves it and tracks which node it collides with, and handleActionUp joins it to the collided
 * node, inserts it beside a node whose scope holds it, or moves it to the end. A successful drop
 * sets a flag so the next doLayout records positions, lays out and animates. doLayout also clears
 * the draw list, which onNodeLayout refills and doDraw paints.
 */
package com.garnonia.recorder.widget.combine.node;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.widget.combine.CombineView;
import com.garnonia.recorder.widget.combine.Dimension;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.Role;
import com.garnonia.recorder.widget.combine.anim.AnimationManager;
import com.garnonia.recorder.widget.combine.anim.AnimationManagerImpl;
import com.garnonia.recorder.widget.combine.draw.DebugDrawManagerImpl;
import com.garnonia.recorder.widget.combine.draw.DrawManager;
import com.garnonia.recorder.widget.combine.draw.DrawManagerImpl;
import com.garnonia.recorder.widget.combine.layout.LayoutManager;
import com.garnonia.recorder.widget.combine.layout.LayoutManagerImpl;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

/**
 * 拖拽视图中children布局等管理
 * <p>
 * 处理 ELEMENT 之间各种规则情况
 */

public final class NodeList {

    /**
     * Passed to each PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns that call's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nodes to paint. The list is cleared at the start of each doLayout and appended to by
     * onNodeLayout; doDraw draws nothing while it is empty.
     */
    private final LinkedList<Node> mDrawNodes = new LinkedList<>();
    /**
     * Top-level nodes in display order. Nodes change this list directly through insert, join and
     * unlink, and its order is the order getCombineRoleString reports.
     */
    public final LinkedList<Node> mLayoutNodes = new LinkedList<>();
    /**
     * content内绘制的范围
     */
    private final Rect mBoundary = new Rect();
    private final DrawManager mDrawManager;
    private final DrawManager mDebugDrawManager;
    private final AnimationManager mAnimationManager;
    /**
     * When true, doDraw paints the debug overlay after the normal pass over the same nodes.
     */
    private boolean mEnableDebugDraw ;
    public final Dimension mDimension;
    /**
     * One element per configured role, in role-list order. reset rebuilds the node list from this
     * array, so regrouping never loses an element.
     */
    private final Element[] mElements;
    private final int mTotalRoleNum;
    /**
     * Collision tracking and drop handling run only with two or more roles; with one role a drag
     * still moves the element but never changes the list.
     */
    private final boolean mTwoOrMoreElement;
    /**
     * Set by handleActionUp when a drop changed the list. The next doLayout then animates from the
     * old positions and clears the flag.
     */
    private boolean mNodeIndexChanged;
    /**
     * 拖拽中的ELEMENT
     */
    private DraggingNode mDraggingNode;
    /**
     * layout管理（计算ELEMENT的位置）
     */
    private final LayoutManager mLayoutManager;

    /**
     * 拖拽策略回调
     */
    private CombineView.DragStrategy mStrategy;

    private CombineView.ElementFactory mFactory;

    /**
     * Builds the managers and one SingleNode per role. The layout manager is handed the same node
     * list and boundary Rect that this class later changes in place.
     */
    public NodeList(
            View ancestor,
            CombineView.CombineConfig config,
            Dimension dimension
    ) {

        mDimension = dimension;
        mLayoutManager = new LayoutManagerImpl(mLayoutNodes, mBoundary, dimension);
        mDrawManager = new DrawManagerImpl(ancestor.getContext(),dimension);
        mDebugDrawManager = new DebugDrawManagerImpl();
        mAnimationManager = new AnimationManagerImpl(ancestor);
        mStrategy = config.getDragStrategy();
        mFactory = config.getElementFactory();
        List<Role> roleList = config.getRoleList();
        mTotalRoleNum = roleList.size();
        // With an empty role list, mElements is empty and no nodes exist, so every touch misses.
        mTwoOrMoreElement = mTotalRoleNum >= 2;
        mElements = new Element[mTotalRoleNum];
        for (int i = 0; i < mTotalRoleNum; i++) {
            Role role = roleList.get(i);
            Element element = mFactory.createElement(role);
            mElements[i] = element;
            // Each element is registered with the animation manager, as reset does again after
            // resetting it.
            mAnimationManager.addElement(element);
            SingleNode childNode = new SingleNode(element, this);
            mLayoutNodes.add(childNode);
        }
    }

    /**
     * Joins role codes with "/": codes A and B give "A/B", and a single role gives its code alone.
     * The array must not be empty, because roles[0] is read whenever the length is 0 or 1.
     */
    private String getRoleArrayString(Role[] roles) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{roles}, this, changeQuickRedirect, false,6239, new Class[]{Role[].class}, String.class);
        if (patchResult.isSupported) return (String) patchResult.result;
        if (roles.length <= 1) {
            return roles[0].code;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = roles.length; i < length; i++) {
                Role role = roles[i];
                sb.append(role.code);
                if (i < length - 1) {
                    sb.append("/");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 查找与拖拽中 ELEMENT 碰撞的 NODE
     */
    private ElementNode findCollidedNode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6246, new Class[0], ElementNode.class);
        if (patchResult.isSupported) return (ElementNode) patchResult.result;
        // Starting distance at Integer.MAX_VALUE lets any node's candidate replace it. Every
        // top-level node updates the same result object, so the returned collide reflects all
        // nodes, not just the first one hit, and may be null.
        CollideResult collideResult = new CollideResult();
        collideResult.distance = Integer.MAX_VALUE;
        for (Node child : mLayoutNodes) {
            child.findCollided(mDraggingNode, collideResult);
        }
        return collideResult.collide;
    }

    private Node findInsideScope() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6247, new Class[0], Node.class);
        if (patchResult.isSupported) return (Node) patchResult.result;
        // Returns the first node, in list order, for which findInScope reports a node holding the
        // dragged element, or null.
        for (Node child : mLayoutNodes) {
            Node insideScope = child.findInScope(mDraggingNode);
            if (insideScope != null) {
                return insideScope;
            }
        }
        return null;
    }

    private DraggingNode findTouchNode(int x, int y) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,6245, new Class[]{Integer.TYPE, Integer.TYPE}, DraggingNode.class);
        if (patchResult.isSupported) return (DraggingNode) patchResult.result;
        // The first non-null DraggingNode in list order wins, so where hit areas overlap the
        // earlier node takes the touch.
        for (Node child : mLayoutNodes) {
            DraggingNode touchNode = child.findTouchOn(x, y);
            if (touchNode != null) {
                return touchNode;
            }
        }
        return null;
    }

    private void layoutActual() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6252, new Class[0], Void.TYPE);
        if (patchResult.isSupported) return;
        mLayoutManager.doLayout();
    }

    private boolean moveToLast(ElementNode srcNode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{srcNode}, this, changeQuickRedirect, false,6248, new Class[]{ElementNode.class}, Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        // The new node is added before the source is unlinked, so the element stays in the list
        // throughout. The element always ends up as its own SingleNode at the tail, and the call
        // always reports success.
        SingleNode newNode = new SingleNode(srcNode.element, this);
        mLayoutNodes.addLast(newNode);
        srcNode.unlink();
        return true;
    }

    public int getNodeNum() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6237, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) return (int) patchResult.result;
        return mLayoutNodes.size();
    }

    public String getCombineRoleString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6238, new Class[0], String.class);
        if (patchResult.isSupported) return (String) patchResult.result;
        // Describes the grouping: each node's role codes are joined with "/", and nodes are joined
        // with "&". For example, nodes (A) and (B,C) give "A&B/C"; an empty list gives an empty
        // string.
        final List<Node> children = mLayoutNodes;
        final int childCount = children.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            Node child = children.get(i);
            Role[] roles = child.getRoles();
            sb.append(getRoleArrayString(roles));
            if (i < childCount - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * <p>
     * content内绘制的范围
     */
    public void setBoundary(int left, int top, int right, int bottom) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false,6243, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) return;
        // Changes the Rect the layout manager was given, so the new bounds apply from the next
        // layout.
        mBoundary.set(left, top, right, bottom);
    }

    public int getMeasuredHeight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6249, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) return (int) patchResult.result;
        return mLayoutManager.getMeasuredHeight();
    }

    public void doMeasure(int widthMeasureSpec) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec)}, this, changeQuickRedirect, false,6250, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) return;
        mLayoutManager.doMeasure(widthMeasureSpec);
    }

    public void doLayout() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6251, new Class[0], Void.TYPE);
        if (patchResult.isSupported) return;
        // Cleared so that only nodes reported through onNodeLayout after this call are drawn.
        mDrawNodes.clear();
        if (mNodeIndexChanged) {
            // Positions are recorded before layout and the animation starts after it, so elements
            // move from their old slots to their new ones. The order must stay record, layout,
            // start.
            mAnimationManager.recordPosition();
            layoutActual();
            mAnimationManager.startAnimation();
        } else {
            layoutActual();
        }
        // Reset so that later layouts with no drop in between do not animate.
        mNodeIndexChanged = false;
    }

    public void doDraw(Canvas canvas) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,6256, new Class[]{Canvas.class}, Void.TYPE);
        if (patchResult.isSupported) return;
        // Nothing is drawn until a layout has reported at least one node.
        if (mDrawNodes.size() > 0) {
            mDrawManager.draw(canvas, mDrawNodes);
            if (mEnableDebugDraw) {
                mDebugDrawManager.draw(canvas,mDrawNodes);
            }
        }
    }

    public boolean isAnimating() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        return mAnimationManager.isAnimating();
    }

    public void onElementLayout(Element element) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false,6255, new Class[]{Element.class}, Void.TYPE);
        if (patchResult.isSupported) return;
        // Passes the element's newly laid-out bounds to the animation manager.
        mAnimationManager.updateElement(element);
    }

    public void onNodeLayout(Node node) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false,6254, new Class[]{Node.class}, Void.TYPE);
        if (patchResult.isSupported) return;
        // Nodes are drawn in the order they are reported here.
        mDrawNodes.add(node);
    }

    public boolean handleActionDown(int x, int y) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,6240, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        // The result is stored even when it is null, so a missed touch also clears any previous
        // drag. If the strategy refuses the start, the node is marked as an error: move and the
        // drop logic then do nothing, though the up handler still clears the flags. Returns
        // whether a node was hit.
        DraggingNode touchNode = findTouchNode(x, y);
        mDraggingNode = touchNode;
        if (touchNode == null) {
            return false;
        }
        boolean onDragStart = mStrategy.onDragStart(touchNode.element.role, touchNode.element.fixed);
        mDraggingNode.setError(!onDragStart);
        mDraggingNode.setDragging(true);
        // The draw manager receives the source node, not the DraggingNode wrapper.
        mDrawManager.setDraggingNode(mDraggingNode.srcNode);
        return true;
    }

    public boolean handleActionMove(int x, int y) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,6241, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        DraggingNode draggingNode = mDraggingNode;
        if (draggingNode == null) {
            return false;
        }
        // A drag refused at action-down never moves.
        if (draggingNode.isError()) {
            return false;
        }
        // Moves the dragged element to (x, y) through Element.offset. With two or more roles, the
        // collided node is recomputed on every move so the highlight follows the finger.
        mDraggingNode.offset(x, y);
        if (mTwoOrMoreElement) {
            ElementNode collidedNode = findCollidedNode();
            mDraggingNode.setCollided(collidedNode);
        }
        return true;
    }

    public boolean handleActionUp() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6242, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        DraggingNode draggingNode = mDraggingNode;
        if (draggingNode == null) {
            return false;
        }
        // A drop is resolved in priority order: a collided node takes it by join; otherwise a node
        // whose scope holds it takes it by insert; otherwise it moves to the tail.
        if (!draggingNode.isError() && mTwoOrMoreElement) {
            boolean roleMatched;
            Node collidedNode = findCollidedNode();
            Node insideNode = findInsideScope();
            if (collidedNode != null) {
                // The strategy sees the dragged role, the target's roles and the role count. join
                // runs only if the strategy agrees, and join's own result then replaces that
                // answer.
                roleMatched = mStrategy.onDragEnd(mDraggingNode.element.role, collidedNode.getRoles(), mTotalRoleNum);
                if (roleMatched) {
                    DrLogger.d("RECORD_BEFORE", "NodeList | handleActionUp(), " + collidedNode + " join " + mDraggingNode);
                    roleMatched = collidedNode.join(mDraggingNode);
                }
            } else if (insideNode != null) {
                roleMatched = insideNode.insert(mDraggingNode);
            } else {
                DrLogger.d("RECORD_BEFORE", "NodeList | handleActionUp(), 移动到链表的尾部: " + mDraggingNode);
                roleMatched = moveToLast(mDraggingNode.srcNode);
            }
            if (roleMatched) {
                DrLogger.d("RECORD_BEFORE", "NodeList | handleActionUp(), 重新Layout: " + this);
                // Makes the next doLayout animate into the new order.
                mNodeIndexChanged = true;
            } else {
                DrLogger.d("RECORD_BEFORE", "NodeList | handleActionUp(), 回到原来的位置: " + mDraggingNode);
                mNodeIndexChanged = false;
                // Animates the element back to the bounds it had when the drag began.
                mDraggingNode.goBack();
            }
            // Clears the collision highlight on both the target and the dragged element.
            mDraggingNode.setCollided(null);
        }

        // Runs for every drag, refused or not, so no element is left marked as dragging or in
        // error.
        mDrawManager.setDraggingNode(null);
        mDraggingNode.setDragging(false);
        mDraggingNode.setError(false);
        mDraggingNode = null;
        return true;
    }

    public void putBack(DraggingNode draggingNode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{draggingNode}, this, changeQuickRedirect, false,6253, new Class[]{DraggingNode.class}, Void.TYPE);
        if (patchResult.isSupported) return;
        // The element's start bounds are restored between recordPosition and startAnimation, so
        // the return is animated rather than a jump.
        mAnimationManager.recordPosition();
        Element element = draggingNode.element;
        element.set(draggingNode.startLeft, draggingNode.startTop, draggingNode.startRight, draggingNode.startBottom);
        mAnimationManager.startAnimation();
    }

    public void reset() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6244, new Class[0], Void.TYPE);
        if (patchResult.isSupported) return;
        // Rebuilds the list as one SingleNode per element in role order, which undoes every
        // grouping. The animation manager is reset and each element is registered again.
        mAnimationManager.reset();
        mLayoutNodes.clear();
        final int size = mElements.length;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Element element = mElements[i];
                mAnimationManager.addElement(element);
                SingleNode node = new SingleNode(element, this);
                mLayoutNodes.add(node);
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6257, new Class[0], String.class);
        if (patchResult.isSupported) return (String) patchResult.result;
        StringBuilder sb = new StringBuilder();
        sb.append("NodeList").append("{ ");
        final List<Node> children = mLayoutNodes;
        final int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            Node child = children.get(i);
            sb.append(child);
            if (i < childCount - 1) {
                sb.append(", ");
            }
        }
        sb.append(" ").append("}");
        return sb.toString();
    }

    /**
     * Wraps the element being dragged and copies its bounds when created, so goBack can restore
     * them after any number of offsets.
     */
    public static final class DraggingNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ElementNode srcNode;

        public final Element element;
        public int startLeft;
        public int startTop;
        public int startRight;
        public int startBottom;
        /**
         * The node whose element currently shows the collision highlight, kept so the highlight
         * can be cleared when the target changes.
         */
        public ElementNode collided;

        public DraggingNode(ElementNode srcNode) {
            this.srcNode = srcNode;
            element = srcNode.element;
            startLeft = this.element.left;
            startTop = this.element.top;
            startRight = this.element.right;
            startBottom = this.element.bottom;
        }

        public int centerX() {
            return element.centerX;
        }

        public int centerY() {
            return element.centerY;
        }

        public void offset(int newX, int newY) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(newX), new Integer(newY)}, this, changeQuickRedirect, false,6258, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (patchResult.isSupported) return;
            element.offset(newX, newY);
        }

        /**
         * Compares centre x only; equal centres count as right of the target. insert and join use
         * this to choose a side.
         */
        public boolean isLeftOf(ElementNode collidedNode) {
            return element.centerX < collidedNode.element.centerX;
        }

        public void setCollided(ElementNode newCollided) {
            // The old target's flag is cleared before the new one is set, so at most one target is
            // highlighted through this field. The dragged element's flag mirrors whether any
            // target is set.
            if (collided != null) {
                collided.element.showColliding = false;
                collided = null;
            }
            if (newCollided != null) {
                newCollided.element.showColliding = true;
                element.showColliding = true;
            } else {
                element.showColliding = false;
            }
            collided = newCollided;
        }

        public boolean isError() {
            // Reads the element's showError flag, which handleActionDown sets when the strategy
            // refuses the drag.
            return element.showError;
        }

        public void setError(boolean showError) {
            element.showError = showError;
        }

        public void setDragging(boolean dragging) {
            element.showDragging = dragging;
        }

        public void goBack() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6259, new Class[0], Void.TYPE);
            if (patchResult.isSupported) return;
            // Hands the element back to the list that owns the source node, which animates it to
            // its start bounds.
            srcNode.nodeList.putBack(DraggingNode.this);
        }


        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6260, new Class[0], String.class);
            if (patchResult.isSupported) return (String) patchResult.result;
            return "DraggingNode" + '(' + element.role.name + ')';
        }
    }

    /**
     * Filled in by each node's findCollided. findCollidedNode starts distance at Integer.MAX_VALUE
     * and reads collide afterwards.
     */
    public static final class CollideResult {
        public ElementNode collide;
        public int distance;
    }
}

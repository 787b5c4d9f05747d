/*
 * Keeps a run of elements on one shared panel as MemberNodes whose list order is their
 * left-to-right order. measure() sums member widths plus spacing and sets the group scope to the
 * bounding box of the member elements; layout() fills the background rectangle and places members
 * side by side. Drag queries ask members first and then the group as a whole, and insert() puts a
 * dropped element beside the group as a SingleNode. When removals leave one member, the group is
 * replaced by a SingleNode at its list position; only the first member shows the executor.
 */
package com.garnonia.recorder.widget.combine.node;

import android.graphics.Rect;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.widget.combine.Dimension;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.Role;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.LinkedList;
import java.util.List;

/**
 * 多个元素连续分布在同一个panel上（可并排两个，或多个）
 */
public final class GroupNode extends Node {
    /**
     * Passed to PatchDispatcher on every call with a per-method number; a supported result is
     * returned in place of the method body.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * Whole panel bounds from the last layout(), exposed through getBackgroundRect().
     */
    private final Rect mBackgroundRect = new Rect();
    private final Dimension mDimension;
    private final NodeList mNodeList;
    /**
     * Order matters: index 0 holds the executor flag and is laid out first, and each next member
     * is placed one element width plus spacing further right.
     */
    private final LinkedList<MemberNode> mMembers = new LinkedList<>();
    private int mMeasureWidth;

    /**
     * A group starts with two members, elementA before elementB, and the first one is marked as
     * the executor.
     */
    public GroupNode(Element elementA, Element elementB, NodeList nodeList) {
        mNodeList = nodeList;
        mDimension = nodeList.mDimension;
        mMembers.add(new MemberNode(this, elementA, nodeList));
        mMembers.add(new MemberNode(this, elementB, nodeList));
        updateExecutor();
    }

    /**
     * 组内仅剩一个成员时，将其转换成一个普通卡片节点并移除自身
     */
    private void brokeUp() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6218,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        // Runs when only one member is left; that member's element is rewrapped as a SingleNode.
        ElementNode member = mMembers.peekFirst();
        SingleNode newNode = new SingleNode(member.element, mNodeList);
        int nodeIndex = mNodeList.mLayoutNodes.indexOf(this);
        // Adding at the group's index shifts the group one place later, so unlinking it afterwards
        // leaves the SingleNode exactly where the group was; with the group at index 3, the
        // SingleNode lands at 3 and the group moves to 4 before removal.
        mNodeList.mLayoutNodes.add(nodeIndex, newNode);

        unlink();
    }

    /**
     * Recomputes the executor flag on every member so only the current first member has it; needed
     * after any change to member order.
     */
    private void updateExecutor() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6217,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        ElementNode pastExecutor = mMembers.peekFirst();
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            ElementNode node = members.get(i);
            node.element.showExecutor = (node == pastExecutor);
        }
    }

    /**
     * The index is a position in mMembers, so it also decides the member's horizontal slot on the
     * next layout; the executor flag is refreshed because index 0 may have changed.
     */
    public void addMember(int index, MemberNode memberNode) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{index, memberNode}, this,
                changeQuickRedirect, false, 6215, new Class[]{int.class, MemberNode.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        mMembers.add(index, memberNode);
        updateExecutor();
    }

    /**
     * No collision test of its own: every member is checked, and the closest overlapping member
     * across all of them ends up in collideResult.
     */
    @Override
    public void findCollided(
            NodeList.DraggingNode draggingNode, NodeList.CollideResult collideResult) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode, collideResult}, this,
                changeQuickRedirect, false, 6221,
                new Class[]{NodeList.DraggingNode.class, NodeList.CollideResult.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode memberNode = members.get(i);
            memberNode.findCollided(draggingNode, collideResult);
        }
    }

    /**
     * Member scopes are tested before the group scope, so a centre inside a member returns that
     * MemberNode and only the remaining panel area returns the group itself.
     */
    @Override
    public Node findInScope(NodeList.DraggingNode draggingNode) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode}, this, changeQuickRedirect,
                false, 6222, new Class[]{NodeList.DraggingNode.class}, Node.class);
        if (patchResult.supported) {
            return (Node) patchResult.result;
        }
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode memberNode = members.get(i);
            Node foundNode = memberNode.findInScope(draggingNode);
            if (foundNode != null) {
                return foundNode;
            }
        }
        if (scope.contains(draggingNode.centerX(), draggingNode.centerY())) {
            return this;
        }
        return null;
    }

    /**
     * Only member elements are hit-tested; a touch on the spacing between members returns null,
     * and the first member containing the point wins.
     */
    @Override
    public NodeList.DraggingNode findTouchOn(int x, int y) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{x, y}, this, changeQuickRedirect,
                false, 6220, new Class[]{int.class, int.class}, NodeList.DraggingNode.class);
        if (patchResult.supported) {
            return (NodeList.DraggingNode) patchResult.result;
        }
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode member = members.get(i);
            NodeList.DraggingNode draggingNode = member.findTouchOn(x, y);
            if (draggingNode != null) {
                return draggingNode;
            }
        }
        return null;
    }

    /**
     * @return 背景rect
     */
    public Rect getBackgroundRect() {
        return mBackgroundRect;
    }

    @Override
    public int getMeasureWidth() {
        return mMeasureWidth;
    }

    /**
     * One role per member, in member order.
     */
    @Override
    public Role[] getRoles() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6219,
                new Class[0], Role[].class);
        if (patchResult.supported) {
            return (Role[]) patchResult.result;
        }
        List<MemberNode> members = mMembers;
        Role[] roles = new Role[members.size()];
        for (int i = 0, size = roles.length; i < size; ++i) {
            MemberNode member = members.get(i);
            roles[i] = member.element.role;
        }
        return roles;
    }

    public int indexOf(MemberNode memberNode){
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{memberNode}, this, changeQuickRedirect,
                false, 6214, new Class[]{MemberNode.class}, int.class);
        if (patchResult.supported) {
            return (Integer) patchResult.result;
        }
        return mMembers.indexOf(memberNode);
    }

    /**
     * Drop next to the group rather than into it: the dragged element becomes its own SingleNode
     * in the NodeList.
     */
    @Override
    public boolean insert(NodeList.DraggingNode draggingNode) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode}, this, changeQuickRedirect,
                false, 6228, new Class[]{NodeList.DraggingNode.class}, boolean.class);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }
        Node newNode = new SingleNode(draggingNode.element, mNodeList);
        ElementNode pastExecutor = mMembers.peekFirst();
        int nodeIndex;
        // The side comes from comparing left edges with the first member: equal or further left
        // goes before the group, anything else right after it; dragged left 40 against first
        // member left 50 gives the group's own index.
        if (draggingNode.element.left <= pastExecutor.element.left) {
            nodeIndex = mNodeList.mLayoutNodes.indexOf(this);
        } else {
            nodeIndex = mNodeList.mLayoutNodes.indexOf(this) + 1;
        }
        // indexOf(this) was taken before this add and before the source is unlinked, so it
        // reflects the list as it stood when the side was chosen.
        mNodeList.mLayoutNodes.add(nodeIndex, newNode);
        // drop源成员
        draggingNode.srcNode.unlink();
        DrLogger.d("RECORD_BEFORE",
                "GroupNode | insert(), index = " + nodeIndex + ", draggingNode = " + draggingNode);
        return true;
    }

    /**
     * Always declines with false; MemberNode.join() is the path that adds a member to a group.
     */
    @Override
    public boolean join(NodeList.DraggingNode draggingNode) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{draggingNode}, this, changeQuickRedirect,
                false, 6227, new Class[]{NodeList.DraggingNode.class}, boolean.class);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }
        DrLogger.d("RECORD_BEFORE", "GroupNode | join(), 不处理join逻辑，draggingNode = " + draggingNode);
        return false;
    }

    /**
     * Reports the group to the NodeList before placing members, so that callback fires ahead of
     * each member's own layout callbacks.
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{left, top, right, bottom}, this,
                changeQuickRedirect, false, 6224,
                new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        mNodeList.onNodeLayout(this);

        mBackgroundRect.set(left, top, right, bottom);
        Dimension dimension = mNodeList.mDimension;
        int elementW = dimension.getElementWidth();
        int elementH = dimension.getElementHeight();
        int memberSpacing = dimension.getMemberSpacing();
        int offset = 0;
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode node = members.get(i);
            // Each member gets the fixed element size from the Dimension at an offset from the
            // panel's left edge; with width 100 and spacing 10, three members start at left, left
            // + 110 and left + 220, all at the panel's top.
            node.layout(left + offset, top, left + offset + elementW, top + elementH);
            offset += elementW + memberSpacing;
        }
    }

    /**
     * The scope is built from the member elements' current bounds, which come from the previous
     * layout pass.
     */
    @Override
    public void measure() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6223,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        // Extreme start values let the first member set each bound; with no members the width
        // stays 0 and these extremes end up in the scope.
        int minLeft = Integer.MAX_VALUE,
                minTop = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE,
                maxBottom = Integer.MIN_VALUE;
        int nodeW;
        int sumW = 0;
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode node = members.get(i);
            minLeft = Math.min(minLeft, node.element.left);
            minTop = Math.min(minTop, node.element.top);
            maxRight = Math.max(maxRight, node.element.right);
            maxBottom = Math.max(maxBottom, node.element.bottom);
            node.measure();
            nodeW = node.getMeasureWidth();
            sumW += nodeW;
            // Spacing is added only between members: three members of width 100 with spacing 10
            // give 100 + 10 + 100 + 10 + 100 = 320.
            if (i < size - 1) {
                sumW += mDimension.getMemberSpacing();
            }
        }
        mMeasureWidth = sumW;
        scope.set(minLeft, minTop, maxRight, maxBottom);
    }

    /**
     * Removing down to one member dissolves the group; otherwise the executor moves to whichever
     * member is now first.
     */
    public void removeMember(MemberNode node) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{node}, this, changeQuickRedirect, false,
                6216, new Class[]{MemberNode.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        mMembers.remove(node);
        // 仅剩一个成员时解散分组
        if (mMembers.size() == 1) {
            brokeUp();
        } else {
            updateExecutor();
        }
    }

    /**
     * Member scopes share the group's top and bottom; horizontally each starts at its element's
     * left edge, and every member after the first is widened left by the member spacing so the gap
     * belongs to the member on its right. With elements at 0 to 100 and 110 to 210 and spacing 10,
     * the scopes become 0 to 100 and 100 to 210.
     */
    @Override
    public void setScope(int l, int t, int r, int b) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{l, t, r, b}, this, changeQuickRedirect,
                false, 6225, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        scope.set(l, t, r, b);
        LinkedList<MemberNode> members = mMembers;
        int elementMissedGap = mDimension.getMemberSpacing();
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode memberNode = members.get(i);
            Element element = memberNode.element;
            if (i == 0) {
                memberNode.setScope(element.left, t, element.right, b);
            } else {
                memberNode.setScope(element.left - elementMissedGap, t, element.right, b);
            }
        }
    }

    /**
     * Produces a bracketed, comma-separated list of each member's toString() in order.
     */
    @Override
    public String toString() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6229,
                new Class[0], String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        List<MemberNode> members = mMembers;
        for (int i = 0, size = members.size(); i < size; ++i) {
            MemberNode memberNode = members.get(i);
            builder.append(memberNode);
            if (i < size - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Removes only the group from the NodeList; its members are not unlinked one by one.
     */
    @Override
    public void unlink() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6226,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        mNodeList.mLayoutNodes.remove(this);
    }
}

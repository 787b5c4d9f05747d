/*
 * Wraps a single element inside a GroupNode: it reuses ElementNode's measuring, layout and hit
 * tests, and hands role lookup and removal to its group. A drop onto a member, through insert() or
 * join(), adds the dragged element as a new member next to it and then unlinks the dragged
 * element's source.
 */
package com.garnonia.recorder.widget.combine.node;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.Role;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * 连续的Node组的其中一个成员
 */
public final class MemberNode extends ElementNode {
    public static PatchChange changeQuickRedirect;
    /**
     * Fixed for this node's lifetime, so moving an element into a group creates a new MemberNode
     * rather than reassigning this one.
     */
    private final GroupNode group;

    public MemberNode(GroupNode group, Element element, NodeList nodeList) {
        super(element, nodeList);
        this.group = group;
    }

    /**
     * Returns the whole group's roles, not just this member's.
     */
    @Override
    public Role[] getRoles() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6230,
                new Class[0], Role[].class);
        if (patchResult.supported) {
            return (Role[]) patchResult.result;
        }
        return group.getRoles();
    }

    /**
     * Inserting onto a member is handled the same as joining its group.
     */
    @Override
    public boolean insert(NodeList.DraggingNode source) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{source}, this, changeQuickRedirect,
                false, 6234, new Class[]{NodeList.DraggingNode.class}, boolean.class);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }
        return join(source);
    }

    @Override
    public boolean join(NodeList.DraggingNode source) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{source}, this, changeQuickRedirect,
                false, 6233, new Class[]{NodeList.DraggingNode.class}, boolean.class);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }
        // Dropping a member onto itself changes nothing and reports false.
        if (source.srcNode == this) {
            return false;
        }

        // addMember() below resets these flags again, leaving the executor on whichever member
        // ends up first.
        element.showExecutor = false;
        source.element.showExecutor = false;

        // The new member goes directly before this one when the dragged node is left of it,
        // otherwise directly after; with this at index 1, idx is 1 or 2.
        boolean draggingLeft = source.isLeftOf(this);
        MemberNode newMember = new MemberNode(group, source.element, nodeList);
        int idx;
        if (draggingLeft) {
            idx = group.indexOf(this);
        } else {
            idx = group.indexOf(this) + 1;
        }
        group.addMember(idx, newMember);

        // The new member is added before the source is unlinked: when the source is the other
        // member of this same two-member group, the group passes through three members instead of
        // dropping to one and breaking up.
        source.srcNode.unlink();

        DrLogger.d("RECORD_BEFORE",
                "MemberNode | join(), index = " + idx + ", draggingNode = " + source);
        return true;
    }

    /**
     * Invoked by parent node
     *
     * @param l scope left
     * @param t     top
     * @param r     right
     * @param b     bottom
     */
    @Override
    public void setScope(int l, int t, int r, int b) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{l, t, r, b}, this, changeQuickRedirect,
                false, 6231, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        if (patchResult.supported) {
            return;
        }
        scope.set(l, t, r, b);
    }

    @Override
    public String toString() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6235,
                new Class[0], String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }
        return "<" + element.role.name + ">";
    }

    /**
     * Leaving the group may dissolve it when only one member remains.
     */
    @Override
    public void unlink() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6232,
                new Class[0], void.class);
        if (patchResult.supported) {
            return;
        }
        group.removeMember(this);
    }

}

/*
 * Top-level node that holds exactly one element and marks it with showExecutor while it stands
 * alone. insert places a new SingleNode for the dragged element before or after this node,
 * depending on which side the element's centre lies. join replaces this node with a GroupNode of
 * both elements, ordered the same way. Both then unlink the dragged element's source node from the
 * owning NodeList's shared list. Dropping an element onto its own node is refused, so the caller
 * animates it back.
 */
package com.garnonia.recorder.widget.combine.node;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.widget.combine.Element;
import com.garnonia.recorder.widget.combine.Role;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 单个 ELEMENT NODE
 */

public final class SingleNode extends ElementNode {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SingleNode(Element element, NodeList nodeList) {
        super(element, nodeList);
        // Set on every new single node; join turns it off for both elements when they form a
        // group.
        element.showExecutor = true;
    }

    @Override
    public Role[] getRoles() {
        // Returns a new one-element array on each call.
        return new Role[]{element.role};
    }

    @Override
    public boolean insert(NodeList.DraggingNode draggingNode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{draggingNode}, this, changeQuickRedirect, false,6264, new Class[]{NodeList.DraggingNode.class}, Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        // Returning false makes handleActionUp send the element back to its start bounds.
        if (draggingNode.srcNode == this) {
            // 拖到自己的位置，不处理
            DrLogger.d("RECORD_BEFORE", "SingleNode | insert(), insert到自己的位置，不处理，draggingNode = " + draggingNode);
            return false;
        }
        int index;
        SingleNode newNode = new SingleNode(draggingNode.element, nodeList);
        // The index is looked up before the source is unlinked. For example, with list (A)(B)(C)
        // and A dragged to the right of C: C's index is 2, the new node goes in at 3, and removing
        // the old A node leaves (B)(C)(A).
        if (draggingNode.isLeftOf(this)) {
            index = nodeList.mLayoutNodes.indexOf(this);
            nodeList.mLayoutNodes.add(index, newNode);
        } else {
            index = nodeList.mLayoutNodes.indexOf(this) + 1;
            nodeList.mLayoutNodes.add(index, newNode);
        }
        draggingNode.srcNode.unlink();
        DrLogger.d("RECORD_BEFORE", "SingleNode | insert(), index = " + index + ", draggingNode = " + draggingNode);
        return true;
    }

    @Override
    public boolean join(NodeList.DraggingNode draggingNode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{draggingNode}, this, changeQuickRedirect, false,6263, new Class[]{NodeList.DraggingNode.class}, Boolean.TYPE);
        if (patchResult.isSupported) return (boolean) patchResult.result;
        if (draggingNode.srcNode == this) {
            // 拖到自己的位置，不处理
            DrLogger.d("RECORD_BEFORE", "SingleNode | join(), join到自己的位置，不处理，draggingNode = " + draggingNode);
            return false;
        }
        GroupNode newGroup;
        this.element.showExecutor = false;
        draggingNode.element.showExecutor = false;
        // The group goes in at this node's index, which pushes this node one slot right. Both old
        // nodes are then unlinked, so the group takes their place. The dragged element comes first
        // when its centre is left of this one.
        int index = nodeList.mLayoutNodes.indexOf(this);
        if (draggingNode.isLeftOf(this)) {
            newGroup = new GroupNode(draggingNode.element, this.element, nodeList);
            nodeList.mLayoutNodes.add(index, newGroup);
        } else {
            newGroup = new GroupNode(this.element, draggingNode.element, nodeList);
            nodeList.mLayoutNodes.add(index, newGroup);
        }
        draggingNode.srcNode.unlink();
        unlink();
        DrLogger.d("RECORD_BEFORE", "SingleNode | join(), 组成新分组，draggingNode = " + draggingNode + ", group = " + newGroup);
        return true;
    }

    @Override
    public void setScope(int left, int top, int right, int bottom) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false,6261, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) return;
        scope.set(left, top, right, bottom);
    }

    @Override
    public void unlink() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6262, new Class[0], Void.TYPE);
        if (patchResult.isSupported) return;
        // Removes this node from the owning list; the element itself stays in NodeList's element
        // array, so reset can rebuild it.
        nodeList.mLayoutNodes.remove(this);
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,6265, new Class[0], String.class);
        if (patchResult.isSupported) return (String) patchResult.result;
        return "(" + element.role.name + ')';
    }

}

/*
 * Tree node holding an id, parent id, label and path, linked both ways through its children list
 * and parent reference. Depth, leaf status and root status are computed from these links on each
 * call. Collapsing a node also collapses every descendant.
 */
package app.widget.tree.node;

import java.util.ArrayList;
import java.util.List;

public class Node2 {

	/**
	 * Root status and depth come from the parent reference, not from pid, so the two can disagree
	 * if only one is set.
	 */
	public int pid = 0; // 上级节点
	public int id; // node节点id
	public String name; // 标签
	public String path;
	/**
	 * 是否展开
	 */
	public boolean expanded = false;

	/**
	 * 下级节点
	 */
	public List<Node2> children = new ArrayList<Node2>();
	public Node2 parent;

	public Node2() {
	}

	public Node2(int id, int pid, String name, String path) {
		super();
		this.id = id;
		this.pid = pid;
		this.name = name;
		this.path = path;
	}

	public List<Node2> getChildren() {
		return children;
	}

	public String getPath() {
		return path;
	}

	public int getId() {
		return id;
	}

	/**
	 * 是否为根节点
	 */
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * 判断父节点是否展开
	 */
	public boolean isParentExpanded() {
		// Roots have no parent and report false; TreeHelper admits roots to the visible list
		// separately.
		if (parent == null) {
			return false;
		}
		return parent.isExpanded();

	}

	/**
	 * 是否是叶子界点
	 */
	public boolean isLeaf() {
		return children.size() == 0;
	}

	/**
	 * 获取level
	 */
	public int getDepth() {
		// Walks up to the root on every call, so a node three levels down makes three recursive
		// calls and returns 3.
		if (parent == null)
			return 0;
		return parent.getDepth() + 1;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;

		// Only collapsing cascades; expanding leaves each child's own state unchanged, so
		// grandchildren stay hidden until their parent is opened.
		if (!expanded) { // 父节点收缩，所有子节点全部收缩
			for (Node2 node : children) {
				node.setExpanded(expanded);
			}
		}
	}

	public String getName() {
		return name;
	}

	public Node2 getParent() {
		return parent;
	}

	public void setParent(Node2 parent) {
		this.parent = parent;
	}

	public int getPid() {
		return pid;
	}

}

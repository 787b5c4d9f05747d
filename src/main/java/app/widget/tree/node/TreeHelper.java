/*
 * Static helpers that order linked Node2 trees for display and filter them. sortNodes picks nodes
 * with no parent as roots and appends each root and its descendants depth-first, expanding nodes
 * down to the requested level. getVisibleNodes then keeps roots and nodes whose parent is
 * expanded. Nodes must already have parent and children set, because nothing here links them.
 */
package app.widget.tree.node;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

	/**
	 * 传入的普通List,转成排序后的Node,
	 * 
	 * @param defaultExpandLevel
	 *            默认展开几级树
	 */
	public static <T> List<Node2> sortNodes(List<Node2> nodes,
                                            int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node2> result = new ArrayList<Node2>();
		List<Node2> nodes2ab = getRootNodes(nodes);
		for (Node2 node : nodes2ab) {
			addNode(result, node, defaultExpandLevel, 1);
		}
		return result;
	}

	/**
	 * 把一个节点上的所有的内容都挂上去
	 * 
	 * @param currentLevel
	 *            跟节点就是1 往下递增
	 */
	public static void addNode(List<Node2> nodes, Node2 node,
                                int defaultExpandLevel, int currentLevel) {

		nodes.add(node);
		// With defaultExpandLevel 1 only roots are expanded, so their children are visible and
		// grandchildren hidden; 0 expands nothing. Nodes past the level keep whatever state they
		// had.
		if (defaultExpandLevel >= currentLevel) {
			node.setExpanded(true);
		}

		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNode(nodes, node.getChildren().get(i), defaultExpandLevel,
					currentLevel + 1);
		}

	}

	/**
	 * 过滤出可见的节点
	 */
	public static List<Node2> getVisibleNodes(List<Node2> nodes) {

		List<Node2> result = new ArrayList<Node2>();

		for (Node2 node : nodes) {
			// 如果为跟节点 或者 父节点展开，将其添加
			if (node.isRoot() || node.isParentExpanded()) {
				result.add(node);
			}
		}

		return result;
	}

	/**
	 * 获取由根节点组成的List
	 */
	public static List<Node2> getRootNodes(List<Node2> nodes) {
		List<Node2> pid1 = new ArrayList<Node2>();
		for(Node2 n:nodes){
			if(n.isRoot()){
				pid1.add(n);
			}
		}
		return pid1;
	}

}

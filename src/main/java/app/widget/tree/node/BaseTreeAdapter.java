/*
 * Backs a ListView with a tree of Node2 objects, flattened once into depth-first order, showing
 * only nodes whose parent is expanded. The constructor installs the list's item click listener,
 * which calls toggleNode and then the optional OnNodeClickListener. toggleNode flips the expansion
 * of inner nodes, records leaf clicks and the positions it expands, then rebuilds visibleNodes
 * from allNodes before refreshing. toggleCheckedNodes replays those recorded positions to reverse
 * the expansions. Subclasses supply each row through createView, and getView adds indentation by
 * depth.
 */
package app.widget.tree.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeAdapter<T> extends BaseAdapter {

	public Context context;
	/**
	 * 所有node
	 */
	public List<Node2> allNodes;
	/**
	 * 可见node
	 */
	public List<Node2> visibleNodes;
	public LayoutInflater inflater;
	/**
	 * 点击的树中的node
	 */
	public Node2 clickedNode;

	/**
	 * Positions in visibleNodes at the time each collapsed node was expanded; collapses are not
	 * recorded.
	 */
	public List<Integer> checkedPositions = new ArrayList<Integer>();

	public BaseTreeAdapter(final ListView tree, Context context, List<Node2> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this.context = context;
		// visibleNodes is built from the pre-ordered allNodes, as later toggles also rebuild it
		// from allNodes.
		allNodes = TreeHelper.sortNodes(datas, defaultExpandLevel);
		visibleNodes = TreeHelper.getVisibleNodes(allNodes);

		inflater = LayoutInflater.from(context);
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggling runs first. Expanding or collapsing only adds or removes rows after the
				// clicked one, so position still points at the same node.
				toggleNode(position);
				if (clickListener != null) {
					Node2 node = visibleNodes.get(position);
					clickListener.onNodeClick(node, position, view);
				}
			}

		});

	}

	/**
	 * 展开或收缩节点，但不包括叶子节点
	 *
	 * @param position
	 */
	public void toggleNode(int position) {
		Node2 node = visibleNodes.get(position);
		if (node != null) {
			// 叶子节点记录为点击的节点
			if (node.isLeaf() && node.getDepth()>0) {
				clickedNode = node;
			}
			if (!node.isLeaf() && node.getDepth() > 0) {
				// 展开的所有节点的position
				if (!node.isExpanded()) {
					checkedPositions.add(position);
				}
				// Collapsing cascades to all descendants through Node2.setExpanded, so reopening a
				// node shows only its direct children.
				node.setExpanded(!node.isExpanded());
				visibleNodes = TreeHelper.getVisibleNodes(allNodes);
				notifyDataSetChanged();// 刷新视图
			}
		}
	}


	public Node2 getClickedNode() {
		return clickedNode;
	}

	/**
	 * 逆序切换已记录节点的展开状态，然后清空记录
	 */
	public void toggleCheckedNodes() {
		if (checkedPositions != null && checkedPositions.size() > 0) {
			if (checkedPositions.size() == 1) {// 只有一个记录
				toggleNode(checkedPositions.get(0));
				checkedPositions.clear();
				return;
			}
			// Walking from the latest record back to the earliest reverses the expansions in turn,
			// so each position is looked up against the visible list as it stood when it was
			// recorded, provided nothing else changed the list in between.
			for (int i = checkedPositions.size() - 1; i >= 0; i--) {
				Node2 node = visibleNodes.get(checkedPositions.get(i));
				if (node != null && !node.isLeaf() && node.getDepth() > 0) {
					node.setExpanded(!node.isExpanded());
				}
				// The visible list is rebuilt after each flip because the next recorded position
				// refers to that intermediate state.
				visibleNodes = TreeHelper.getVisibleNodes(allNodes);
			}
			notifyDataSetChanged();
			checkedPositions.clear();
		}

	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever rows are expanded or collapsed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Node2 node = visibleNodes.get(position);

		View item = createView(node, position, convertView, parent);

		// 设置内边距
		if (node.getDepth() <= 1) {
			item.setPadding(AppUtils.dp2px(context, 20), 3, 3, 3);
		} else {
			item.setPadding(node.getDepth() * 60, 3, 3, 3);
		}
		return item;
	}

	public abstract View createView(Node2 node, int position, View convertView, ViewGroup parent);

	/**
	 * 点击监听
	 */
	public interface OnNodeClickListener {
		public void onNodeClick(Node2 node, int position, View view);
	}

	public OnNodeClickListener clickListener;

	public void setOnNodeClickListener(OnNodeClickListener clickListener) {
		this.clickListener = clickListener;
	}

}

/*
 * Concrete tree adapter that renders each visible Node2 as one list row with a label, a right-hand
 * icon and a container. BaseTreeAdapter decides which nodes are visible and adds depth-based
 * padding. This class inflates or reuses the row, shows the icon only on the last clicked leaf and
 * styles top-level section rows differently from the rest.
 */
package app.widget.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.widget.treeList.SlideBar;

import app.account.cancel.ColorResources;
import app.account.cancel.IdRes;
import app.account.cancel.LayoutRes;
import app.widget.tree.node.BaseTreeAdapter;
import app.widget.tree.node.Node2;

import java.util.List;

public class TreeListAdapter<T> extends BaseTreeAdapter<T> {

	public TreeListAdapter(ListView tree, Context context, List<Node2> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
		super(tree, context, datas, defaultExpandLevel);
	}

	@Override
	public View createView(Node2 node, int position, View convertView, ViewGroup parent) {
		// 优化ListView
		ViewHolder viewHolder = null;
		// Row views are recycled by the list, so the holder cached in the view's tag saves
		// repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.labelView = (TextView) convertView.findViewById(IdRes.id_treenode_label);
			viewHolder.iconView = (ImageView) convertView.findViewById(IdRes.treenode_right_icon);
			viewHolder.containerLayout = (RelativeLayout) convertView.findViewById(IdRes.id_treenode_rel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Node2 targetNode = getClickedNode();
		
		// Reference comparison: only the exact node stored by the last leaf click shows the icon.
		// Every other row hides it, which also clears an icon left on a recycled view.
		if (targetNode == node) {
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iconView.setVisibility(View.GONE);
		}

		// Rows with pid 0 whose id is below the SlideBar.sections length get a fixed 85-pixel
		// height and grey background; all others wrap content on white. Both branches set both
		// properties, so a recycled row never keeps the previous row's style.
		if(node.getPid() == 0 && node.getId() < SlideBar.sections.length){
			viewHolder.containerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 85));
			viewHolder.containerLayout.setBackgroundColor(context.getResources().getColor(ColorResources.color_e8e8e8));
		}else {
			viewHolder.containerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder.containerLayout.setBackgroundColor(context.getResources().getColor(ColorResources.white));
		}

		viewHolder.labelView.setText(node.getName());

		return convertView;
	}

	public final class ViewHolder {
		public TextView labelView;
		public RelativeLayout containerLayout;
		public ImageView iconView;
	}

}

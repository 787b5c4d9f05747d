/*
 * Builds each row of a list-style view in code rather than from a layout resource. Each row puts a
 * numbered node name on the left. On the right it shows either a text label for nodes that need no
 * quality check or a status icon chosen by the node's certificate type. getCount and getItem read
 * the list given to the constructor, and getView assembles a new LinearLayout on every call.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.manager.entity.NodeEntity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class NodeAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Public list read by position in getCount, getItem and getView; it must not be null.
	 */
	public List<NodeEntity> data;

	public Context context;

	//图标宽度
	public static final int ICON_WIDTH_DPI = 20;
	//控件间距
	public static final int VIEW_MARGIN_DPI = 10;
	//字体大小
	public static final int VIEW_TEXT_SP = 14;

	public NodeAdapter(Context context, List<NodeEntity> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// When PatchProxy.proxy sets isSupported, its result is returned instead of the list size. The same
		// guard opens getItem and getView.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6791, new Class[0], Integer.TYPE);
		if(patchResult.isSupported){
			return ((Integer) patchResult.result).intValue();
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6792, new Class[]{Integer.TYPE}, Object.class);
		if(patchResult.isSupported){
			return patchResult.result;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6793, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if(patchResult.isSupported){
			return (View) patchResult.result;
		}
		NodeEntity node = data.get(position);

		LinearLayout lineaView = new LinearLayout(context);
		lineaView.setOrientation(LinearLayout.HORIZONTAL);

		//序号
		TextView text = new TextView(context);
		//设置控件布局
		LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		textViewLP.setMargins(0, 0, 0, 0);
		//设置权重
		textViewLP.weight = 1;
		// A weight of 1 lets the name take all width left over by the weight-0 item that follows,
		// which pushes that label or icon to the row's right end.
		text.setLayoutParams(textViewLP);
		//设置控件id
		text.setId(R.id.dr_ai_certification_audio_res_item);
		lineaView.addView(text);
		//设置控件字体大小
		text.setTextSize(VIEW_TEXT_SP);
		//居中
		text.setGravity(Gravity.CENTER_VERTICAL);
		// Numbering is 1-based: position 0 shows "1. " followed by the node name.
		text.setText((position+1)+". "+node.getNodeName());
		text.setTextColor(Color.parseColor("#999999"));

		// Certificate type "03" shows the label 无需质检 (no quality check needed) in the same grey as
		// the name, instead of an icon.
		if("03".equals(node.getCertificateType())){
			//文字
			TextView text2 = new TextView(context);
			//设置控件布局
			LinearLayout.LayoutParams textViewLP2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			textViewLP2.resolveLayoutDirection(RelativeLayout.ALIGN_PARENT_RIGHT);
			//设置权重
			textViewLP2.weight = 0;
			text2.setLayoutParams(textViewLP2);
			//设置控件字体大小
			text2.setTextSize(VIEW_TEXT_SP);
			//居中
			text2.setGravity(Gravity.CENTER_VERTICAL);
			text2.setText("无需质检");
			text2.setTextColor(Color.parseColor("#999999"));
			lineaView.addView(text2);
		}else{
			//图标宽度、高度
			int iconWidth = ScreenUtil.dip2px(context, ICON_WIDTH_DPI);
			//图标
			ImageView icon = new ImageView(context);
			//设置控件布局
			LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
			linearLP.resolveLayoutDirection(RelativeLayout.ALIGN_PARENT_RIGHT);
			//设置权重
			linearLP.weight = 0;
			//设置图标右边距
			linearLP.rightMargin = ScreenUtil.dip2px(context, VIEW_MARGIN_DPI);
			// The icon is a square ICON_WIDTH_DPI wide, converted to pixels, with VIEW_MARGIN_DPI
			// of right margin, both via ScreenUtil.dip2px.
			icon.setLayoutParams(linearLP);
			// "01" shows the ok icon and "02" the no icon. Any other type still adds the ImageView
			// without an image, so it only takes up space.
			if("01".equals(node.getCertificateType())){
				icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ai_result_item_ok));
			}else if("02".equals(node.getCertificateType())){
				icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ai_result_item_no));
			}
			lineaView.addView(icon);
		}


		// Nothing from convertView carries into the row returned here.
		return lineaView;
	}
}

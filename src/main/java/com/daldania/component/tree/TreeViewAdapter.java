/*
 * Flattens a list of root elements into the rows a ListView shows, and keeps that flat list in
 * step with each element's expanded flag. The shown list is rebuilt from roots when the adapter is
 * built and on every notifyDataSetChanged. getView binds each row from the shown list and installs
 * a click handler that toggles a parent and triggers that rebuild.
 */
package com.daldania.component.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.appexam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the root rows and the children of each expanded row. Tapping a parent row folds or
 * expands it; tapping any other row runs its listener.
 */
public class TreeViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private List<TreeElement> roots;
	private List<TreeElement> shown = new ArrayList<TreeElement>();

	public TreeViewAdapter(Context context, int resource, ArrayList<TreeElement> roots) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.roots = roots;
		collectShown();
	}

	/**
	 * Only roots and the direct children of expanded roots appear, and deeper children are never
	 * shown whatever their flag. Example: three roots with the second expanded and holding two
	 * children give five rows.
	 */
	private void collectShown() {
		shown.clear();
		for (TreeElement root : roots) {
			shown.add(root);
			if (root.expanded) {
				shown.addAll(root.children);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The shown list is rebuilt before the base call, so the list already sees the new count
		// when it asks for it.
		collectShown();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		final TreeElement element = shown.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.menu_last_ico);
		TextView caption = (TextView) row.findViewById(R.id.caption);
		caption.setText(element.title);
		// Indents by 48 pixels per level, so a root sits flush and a level-1 child gets 48.
		row.setPadding(element.level * 48, 0, 0, 0);
		if (element.hasChild) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(element.expanded ? R.drawable.tree_space_y : R.drawable.tree_space_n);
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
		// The listener is set on every bind, because a recycled row would otherwise keep the
		// handler of the element it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (element.hasChild) {
					element.expanded = !element.expanded;
					notifyDataSetChanged();
				} else if (element.listener != null) {
					element.listener.onClick(v);
				}
			}
		});
		return row;
	}
}

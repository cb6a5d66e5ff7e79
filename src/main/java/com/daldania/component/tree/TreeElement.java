/*
 * Holds one node of a tree that a list adapter shows: its title, its fold state, its click
 * listener and its child list.
 */
package com.daldania.component.tree;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a two-level list: a parent that folds its children, or a child that runs its listener.
 */
public class TreeElement {
	String id;
	String title;
	String value;
	boolean hasChild;
	boolean expanded;
	View.OnClickListener listener;
	int position;
	int level;
	List<TreeElement> children = new ArrayList<TreeElement>();

	public TreeElement(String id, String title, String value, boolean hasChild, boolean expanded,
			View.OnClickListener listener, int position) {
		this(id, title, value, hasChild, expanded, listener);
		this.position = position;
	}

	public TreeElement(String id, String title, String value, boolean hasChild, boolean expanded,
			View.OnClickListener listener) {
		this.id = id;
		this.title = title;
		this.value = value;
		this.hasChild = hasChild;
		this.expanded = expanded;
		this.listener = listener;
	}

	public void addChild(TreeElement child) {
		// A child sits one level below its parent, so a root at level 0 gives its children level
		// 1. The level is copied when the child is added and is not updated later, so a parent's
		// own level must be set before its children are added.
		child.level = level + 1;
		children.add(child);
	}
}

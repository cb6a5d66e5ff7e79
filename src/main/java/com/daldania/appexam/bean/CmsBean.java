/*
 * Holds public fields and no behaviour, so beanList stays null until something assigns it.
 */
package com.daldania.appexam.bean;

import java.util.List;

/**
 * A node of the server's province and city tree; beanList holds its children.
 */
public class CmsBean {
	public String id;
	public String name;
	public List<CmsBean> beanList;
}

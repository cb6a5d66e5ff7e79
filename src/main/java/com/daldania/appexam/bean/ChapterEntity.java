/*
 * Holds an immutable pair of a code and a name, set once by the constructor and read through the
 * two getters.
 */
package com.daldania.appexam.bean;

/**
 * 科目: its code and its name.
 */
public class ChapterEntity {
	private String code;
	private String name;

	public ChapterEntity(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}

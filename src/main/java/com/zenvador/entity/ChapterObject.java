package com.zenvador.entity;

/**
 * A grammar chapter, or a group heading when only the group fields are set. GrammarActivity
 * receives it as Gson JSON, so every field travels with it.
 */
public class ChapterObject {
	private int id;
	private int groupId;
	private String nameGroup;
	private String title;
	private String subTitle;
	private String content;
	private String words;
	private boolean isFravorite = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getNameGroup() {
		return nameGroup;
	}

	public void setNameGroup(String nameGroup) {
		this.nameGroup = nameGroup;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public boolean isFravorite() {
		return isFravorite;
	}

	public void setFravorite(boolean isFravorite) {
		this.isFravorite = isFravorite;
	}

}

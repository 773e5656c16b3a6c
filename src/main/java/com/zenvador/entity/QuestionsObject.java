/*
 * Carries one word row from the database along with the state the screens keep on it while it is
 * shown: the favourite flag, panel visibility and height, the chosen answer, the list of choices,
 * and a media player with its loaded flag. Every member is a plain field or accessor, so no value
 * is checked or derived here.
 */
package com.zenvador.entity;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * One word row: a quiz question or a vocabulary entry. type holds the level, lesson or daily type
 * of its table; visible is -1 until the row's panel is first toggled, then a View visibility.
 */
public class QuestionsObject {
	private int id;
	private int type;
	private String kanji;
	private String hiragana;
	private String sim_chinese;
	private String tradi_chinese;
	private String english;
	private String table;
	private boolean isFravorite = false;
	/**
	 * Starts at -1 rather than 0, because 0 is View.VISIBLE and would make an untouched row look
	 * already expanded.
	 */
	private int visible = -1;
	private int heightExpand;
	private int choiceId;
	/**
	 * Null until set; getListQuest hands out this same list, so changes a caller makes show up
	 * here.
	 */
	private ArrayList<String> listQuest;
	/**
	 * player and isLoad are meant for Util.recycleMedia, which stops the player only when isLoad
	 * is true and releases it whenever it is not null.
	 */
	private MediaPlayer player;
	private boolean isLoad = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getKanji() {
		return kanji;
	}

	public void setKanji(String kanji) {
		this.kanji = kanji;
	}

	public String getHiragana() {
		return hiragana;
	}

	public void setHiragana(String hiragana) {
		this.hiragana = hiragana;
	}

	public void setSim_chinese(String sim_chinese) {
		this.sim_chinese = sim_chinese;
	}

	public void setTradi_chinese(String tradi_chinese) {
		this.tradi_chinese = tradi_chinese;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public boolean isFravorite() {
		return isFravorite;
	}

	public void setFravorite(boolean isFravorite) {
		this.isFravorite = isFravorite;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getHeightExpand() {
		return heightExpand;
	}

	public void setHeightExpand(int heightExpand) {
		this.heightExpand = heightExpand;
	}

	public int getChoiceId() {
		return choiceId;
	}

	public void setChoiceId(int choiceId) {
		this.choiceId = choiceId;
	}

	public ArrayList<String> getListQuest() {
		return listQuest;
	}

	public void setListQuest(ArrayList<String> listQuest) {
		this.listQuest = listQuest;
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	public boolean isLoad() {
		return isLoad;
	}

}

/*
 * Holds one symbol's hira, kana and english strings, plus an optional MediaPlayer and a load flag
 * that starts false. PronounFragment uses the english value to name the symbol's "pronoun/...mp3"
 * asset.
 */
package com.zenvador.entity;

import android.media.MediaPlayer;

public class SymbolObject {
	private String kana;
	private String english;
	private String hira;

	private MediaPlayer player;
	private boolean isLoad = false;

	/**
	 * Arguments come in the order hira, kana, english, which is not the field order, so callers
	 * must pass hira first.
	 */
	public SymbolObject(String hira, String kana, String english) {
		super();
		this.kana = kana;
		this.english = english;
		this.hira = hira;
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public String getKana() {
		return kana;
	}

	public void setKana(String kana) {
		this.kana = kana;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getHira() {
		return hira;
	}

	public void setHira(String hira) {
		this.hira = hira;
	}

}

/*
 * Pairs a MediaPlayer with a flag that records whether it succeeded. The no-argument constructor
 * leaves the player null and the flag false until the setters fill them in.
 */
package com.zenvador.entity;

import android.media.MediaPlayer;

public class ListenObject {
	private MediaPlayer mediaPlayer;
	private boolean isSuccess;
	public ListenObject()
	{
		
	}
	public ListenObject(MediaPlayer mediaPlayer, boolean isSuccess) {
		super();
		this.mediaPlayer = mediaPlayer;
		this.isSuccess = isSuccess;
	}
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	
}

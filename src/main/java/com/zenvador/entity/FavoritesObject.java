/*
 * Holds a favorite's integer id and the name of its table; the no-argument constructor leaves the
 * id at 0 and the table null.
 */
package com.zenvador.entity;

public class FavoritesObject {
	private int id_favorite;
	private String table;
	public FavoritesObject() {
		
	}
	public FavoritesObject(int id_favorite,String table) {
		this.id_favorite=id_favorite;
		this.table=table;
	}
	public int getId_favorite() {
		return id_favorite;
	}
	public void setId_favorite(int id_favorite) {
		this.id_favorite = id_favorite;
	}
	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
	
}

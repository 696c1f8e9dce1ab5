/*
 * Caches one grid cell's thumbnail and checkbox, stored as the cell's tag by FileGridAdapter.
 */
package com.welvelio.edu.noteshare.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * @see FileGridAdapter
 */
public class FileGridHolder{
	public ImageView thumb;
	public CheckBox checkBox;
	final FileGridAdapter owner;
	public FileGridHolder(FileGridAdapter owner){
		this.owner = owner;
	}
}

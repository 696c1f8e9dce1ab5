/*
 * Stores one recorded step as a plain holder: the type picks which fields matter, setOld and
 * setNew fill the five before and after text properties in one call each, and the four lists start
 * empty and are handed out live, so callers fill them through the getters.
 */
package com.welvelio.edu.noteshare.player;

import java.util.ArrayList;
import java.util.List;

/**
 * One undoable step on a player page. Types: 10/11 pen and eraser stroke (points, newColor and
 * newSize give the stroke); 20-24 text add, modify, delete, move, lock; 30-35 sticker add, move,
 * delete, rotate, scale, lock. Old and new values are the text properties before and after a
 * modify.
 */
public class DrawAction {
	private int kind;
	/**
	 * Starts at 0, outside every listed type, until setType is called; the constructor's argument
	 * goes to kind, not here.
	 */
	private int type;
	private TextNote textNote;
	private ImageSticker sticker;
	private int oldColor, oldSize, oldWidth, oldHeight;
	private int newColor, newSize, newWidth, newHeight;
	private String oldText, newText;
	private boolean locked;
	private long startTime, endTime;
	/**
	 * Raw lists, never null, shared with callers through getPoints and the other getters rather
	 * than copied; their element types are set by whoever fills them.
	 */
	private List points = new ArrayList();
	private List times = new ArrayList();
	private List rotations = new ArrayList();
	private List scales = new ArrayList();

	public DrawAction(int kind) {
		this.kind = kind;
	}

	/**
	 * Takes the text note's colour, size, text, width and height together so one call records the
	 * whole before state; setNew mirrors it for the after state.
	 */
	public void setOld(int color, int size, String text, int width, int height) {
		oldColor = color;
		oldSize = size;
		oldText = text;
		oldWidth = width;
		oldHeight = height;
	}

	public void setNew(int color, int size, String text, int width, int height) {
		newColor = color;
		newSize = size;
		newText = text;
		newWidth = width;
		newHeight = height;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TextNote getTextNote() {
		return textNote;
	}

	public void setTextNote(TextNote textNote) {
		this.textNote = textNote;
	}

	public ImageSticker getSticker() {
		return sticker;
	}

	public void setSticker(ImageSticker sticker) {
		this.sticker = sticker;
	}

	public int getOldColor() {
		return oldColor;
	}

	public int getOldSize() {
		return oldSize;
	}

	public String getOldText() {
		return oldText;
	}

	public int getOldWidth() {
		return oldWidth;
	}

	public int getOldHeight() {
		return oldHeight;
	}

	public int getNewColor() {
		return newColor;
	}

	public int getNewSize() {
		return newSize;
	}

	public String getNewText() {
		return newText;
	}

	public int getNewWidth() {
		return newWidth;
	}

	public int getNewHeight() {
		return newHeight;
	}

	public List getPoints() {
		return points;
	}

	public List getTimes() {
		return times;
	}

	public List getRotations() {
		return rotations;
	}

	public List getScales() {
		return scales;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}

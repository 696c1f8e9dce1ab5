/*
 * Keeps the undo and redo stacks for a whiteboard player. Recorded actions go into a done list.
 * Undo reverses the newest done action and moves it to an undone list, and redo reapplies it and
 * moves it back. The integer type of each action decides how it is reversed: types 10 and 11 go
 * through the canvas view, adding and removing notes or stickers go through the group player, and
 * edits, moves, rotations, scales and locks go through the note or sticker itself. Every record
 * method empties the redo list first, while pushDone leaves it alone.
 */
package com.welvelio.edu.noteshare.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionHistory {
	protected int mode = 1;

	/**
	 * Wrapped by Collections.synchronizedMap, so single calls are synchronized, but iterating
	 * still needs a lock on the map.
	 */
	protected Map cache;
	
	private WacomViewGroupPlayer groupPlayer;

	protected List pendingActions;

	private List doneActions;

	private List undoneActions;

	private float[] point;

	public ActionHistory(WacomViewGroupPlayer groupPlayer) {
		this.groupPlayer = groupPlayer;
		cache = Collections.synchronizedMap(new HashMap());
		pendingActions = new ArrayList();
		doneActions = new ArrayList();
		undoneActions = new ArrayList();
	}

	public void clearRedo() {
		undoneActions.clear();
	}

	/**
	 * 重新执行历史操作（实际上只针对画笔操作类的）
	 * 
	 * @param wacomView
	 */
	public void replay(WacomViewPlayer wacomView) {
		// Only types 10 and 11 are drawn, in recorded order, and the canvas is refreshed once
		// after the loop rather than once per action.
		for (int i = 0, len = doneActions.size(); i < len; i++) {
			int actionCode = ((DrawAction) doneActions.get(i)).getType();
			if(actionCode == 10 || actionCode == 11) {
				wacomView.drawAction((DrawAction) doneActions.get(i));
			}
		}

		wacomView.refreshCanvas();
	}

	/**
	 * 撤销
	 * 
	 * @param wacomView
	 * @param isReal
	 */
	public void undo(WacomViewPlayer wacomView, boolean isReal) {
		DrawAction da;
		if (doneActions.size() >= 1) {
			da = (DrawAction) doneActions.get(doneActions.size() - 1);
			int actionCode = da.getType();
			switch (actionCode){
			case 10:
			case 11:
				// The stroke is undone by clearing the canvas and redrawing every earlier done
				// action of type 10 or 11, leaving out the last one; isReal only decides whether
				// the view is refreshed afterwards.
				wacomView.clearCanvas();

				for (int i = 0, len = doneActions.size() - 1; i < len; i++) {
					if (((DrawAction) doneActions.get(i)).getType() == 10 || ((DrawAction) doneActions.get(i)).getType() == 11) {
						wacomView.drawAction((DrawAction) doneActions.get(i));
					}
				}

				if (isReal) {
					wacomView.refreshCanvas();
				}
				break;
			// Types 20 and 30 are undone by removing the note or sticker, and 22 and 32 by adding
			// it back; redo swaps these calls.
			case 20://文字
				groupPlayer.removeTextNote(da.getTextNote(), isReal, false);
			break;
			case 21:
				// Restores the old color, size, text and dimensions kept in the action; setColor
				// and setSize also overwrite the activity's current text color and size.
				da.getTextNote().setColor(da.getOldColor(), isReal);
				da.getTextNote().setSize(da.getOldSize(), isReal);
				da.getTextNote().setTextStr(da.getOldText(), isReal);
				da.getTextNote().resize(da.getOldWidth(), da.getOldHeight(), isReal);
			break;
			case 22:
				groupPlayer.addTextNote(da.getTextNote(), isReal);
			break;
			case 23:
				// Undo moves back to the first recorded point, and redo moves to the last one.
				point = (float[]) da.getPoints().get(0);
				da.getTextNote().moveTo((int) point[0], (int) point[1], isReal);
			break;
			case 24:
				// Returning early leaves this lock toggle in the done list instead of moving it to
				// the undone list; type 35 does the same.
				da.getTextNote().setLock(!da.isLocked());
			return;
			case 30:
				groupPlayer.removeSticker(da.getSticker(), isReal, false);
			break;
			case 31:
				point = (float[]) da.getPoints().get(0);
				da.getSticker().moveCenterTo(point[0], point[1], isReal);
			break;
			case 32:
				groupPlayer.addSticker(da.getSticker(), isReal);
			break;

			case 33: // rotate
				List moveList = da.getRotations();
				int len = moveList.size();
				for (int i = 0; i < len; i++) {
					// Each recorded delta is applied negated, with appendToAction false so that
					// undoing does not extend the action's own list.
					float angle = (Float) moveList.get(i);
					da.getSticker().applyRotation(-angle, false);
				}
			break;
			case 34: // scale
				List scaleList = da.getScales();
				// Divides 1 by every recorded factor and insets the current size by the result:
				// factors 2 and 1.5 give 1/3, so a sticker 300 wide returns to 100.
				float scale = 1;
				for (int len2 = scaleList.size(), i = 0; i < len2; i++) {
					scale /= (Float) scaleList.get(i);
				}
				da.getSticker().insetBy(scale, isReal);
			break;
			case 35:
				da.getSticker().setLock(!da.isLocked());
			return;
			}

			// Cases that break end up here, and so does a type with no case, which is moved
			// without any other effect.
			undoneActions.add(da);
			doneActions.remove(da);
		}
	}
	
	
	public void record(DrawAction action) {
		clearRedo();
		doneActions.add(action);
	}

	/**
	 * 重做
	 * 
	 * @param wacomView
	 * @param isReal
	 */
	public void redo(WacomViewPlayer wacomView, boolean isReal) {
		if (undoneActions.size() >= 1) {
			DrawAction da = (DrawAction) undoneActions.get(undoneActions.size() - 1);
			float scale,rotate;
			List scaleList,rotateList;
			float[] deltaPoint;
			int len;

			switch (da.getType()) {
			case 10:
			case 11:
				wacomView.drawAction(da);

				if (isReal) {
					wacomView.refreshCanvas();
				}

				break;
			
			case 20://文本
				groupPlayer.addTextNote(da.getTextNote(), isReal);
			break;
			case 21:
				da.getTextNote().setColor(da.getNewColor(), isReal);
				da.getTextNote().setSize(da.getNewSize(), isReal);
				da.getTextNote().setTextStr(da.getNewText(), isReal);
				da.getTextNote().resize(da.getNewWidth(), da.getNewHeight(), isReal);
			break;
			case 22:
				groupPlayer.removeTextNote(da.getTextNote(), isReal, false);
			break;
			case 23:
				// text note move
				deltaPoint = (float[]) da.getPoints().get(da.getPoints().size() - 1);

				da.getTextNote().moveTo((int) (deltaPoint[0]), (int) (deltaPoint[1]), isReal);
			break;
			case 24:
				da.getTextNote().setLock(da.isLocked());
			return;

			// sticker
			case 30:
				groupPlayer.addSticker(da.getSticker(), isReal);
			break;
			case 31: // move
				len = da.getPoints().size();
				System.out.println(len);
				deltaPoint = (float[]) da.getPoints().get(da.getPoints().size() - 1);
				da.getSticker().moveCenterTo(deltaPoint[0], deltaPoint[1], isReal);
			break;
			case 32:
				groupPlayer.removeSticker(da.getSticker(), isReal, false);
			break;

			case 33: // increaseDegree
				rotateList = da.getRotations();

				rotate = 0;
				// The deltas are summed and applied as one rotation, whereas undo applies them one
				// by one.
				for (int i = 0, len2 = rotateList.size(); i < len2; i++) {
					rotate += (Float) rotateList.get(i);
				}

				da.getSticker().applyRotation(rotate, false);
			break;

			case 34: // scale
				scaleList = da.getScales();
				int len2 = scaleList.size();
				scale = 1;
				// Factors 2 and 1.5 multiply to 3, and insetBy(3) grows a width of 100 to 300
				// around the center.
				for (int i = 0; i < len2; i++) {
					scale *= (Float) scaleList.get(i);
				}

				da.getSticker().insetBy(scale, isReal);
			break;
			case 35:
				da.getSticker().setLock(da.isLocked());
			return;
			
			}

			doneActions.add(da);
			undoneActions.remove(da);
		}
	}

	/**
	 * The redo list is cleared for any action, but only type 32 is appended.
	 */
	public void recordView(DrawAction action) {
		clearRedo();
		if (action.getType() == 32 ) {
			doneActions.add(action);
		}
	}

	public void pushDone(DrawAction da) {
		doneActions.add(da);
	}
	
	public void recordPoint(DrawAction action) {
		clearRedo();
		
		// Only types 31 and 23 are kept; any other type is dropped after the redo list has already
		// been cleared.
		if (action.getType() == 31) {
			doneActions.add(action);
		} else if (action.getType() == 23) {
			doneActions.add(action);
		}
	}

	public void recordAdd(DrawAction action) {
		clearRedo();
		doneActions.add(action);
	}

	public void recordRemove(DrawAction action) {
		clearRedo();
		doneActions.add(action);
	}

}

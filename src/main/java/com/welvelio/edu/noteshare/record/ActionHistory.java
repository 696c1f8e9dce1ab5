/*
 * Tracks edits on a note canvas as PageElement actions, sends each to RecordSession and keeps undo
 * and redo stacks. The add, remove and transform methods clear the redo stack, append to history
 * and notify the OperateGroup. undo moves the newest history entry to redoStack and reverses its
 * effect, and redo does the opposite. A separate pencilStrokes list, filled only while
 * RecordActivity.isRecording is false, is what redrawStrokes replays after clearing history.
 * redrawList replays another list into savedActions and, once per element id tracked in
 * handledIds, re-records strokes or saves images.
 */
package com.welvelio.edu.noteshare.record;

import com.welvelio.edu.noteshare.util.DateUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the undo/redo lists for one OperateGroup and forwards each action to RecordSession; type
 * codes 10/11 are strokes, 17 is a page, 2x act on text elements and 3x on image elements.
 */
public class ActionHistory{
	/**
	 * Applied actions, oldest first; undo takes from the end.
	 */
	private List<PageElement> history;
	/**
	 * Undone actions, newest last; any new add, remove, transform or lock call empties it.
	 */
	private List<PageElement> redoStack;
	private OperateGroup noteCanvas;
	/**
	 * Actions gathered only while not recording; redrawStrokes replays them, and removeAction and
	 * undo shrink the list.
	 */
	private ArrayList<PageElement> pencilStrokes;
	/**
	 * Holds the start point that undo reads for a move.
	 */
	private float[] lastPoint;
	/**
	 * Non-image actions replayed by redrawList; a stroke undo redraws their strokes along with
	 * history.
	 */
	private ArrayList<PageElement> savedActions;
	/**
	 * Element ids (boxed Integer) already handled by prepareForSave or saveImageAction, so each id
	 * is processed once across redrawList calls.
	 */
	private ArrayList handledIds;

	public ActionHistory(OperateGroup noteCanvas){
		this.noteCanvas=noteCanvas;
		savedActions=new ArrayList<PageElement>();
		history=new ArrayList<PageElement>();
		redoStack=new ArrayList<PageElement>();
		pencilStrokes=new ArrayList<PageElement>();
		handledIds=new ArrayList();
	}

	public List<PageElement> getHistory() {
		return history;
	}
	
	public void addAction(PageElement action){
		clearRedoStack();
		if (!RecordActivity.isRecording){
			pencilStrokes.add(action);
		}
		switch(action.getType()){
		case 10:
		case 11:{
			RecordSession.getInstance().recordStroke(action);
			break;
		}
		case 17:{
			RecordSession.getInstance().recordCursor(action);
			break;
		}
		case 20:{
			RecordSession.getInstance().recordAddText(action.getTextElement());
			break;
		}
		case 30:{
			RecordSession.getInstance().recordAddImage(action.getImageElement());
			break;
		}
		}

		// Type 17 is recorded and kept in history without notifying the canvas through
		// onActionAdded.
		if (action.getType() != 17){
			noteCanvas.onActionAdded();
		}
		history.add(action);
	}
	/**
	 * Rebuilds the page from pencilStrokes. clearHistory first takes every text and image element
	 * of the old history off the canvas and empties both stacks. Then each stroke is drawn, each
	 * text or image element is added again, and history is refilled in the same order. An
	 * exception is printed and ends the replay at that entry.
	 */
	public void redrawStrokes(DrawView drawView){
		try{
			drawView.resetBitmap();
			//重新画
			drawView.refresh();
			noteCanvas.setDelPencilNum(pencilStrokes.size());
			clearHistory();
			for (int i=0;i<pencilStrokes.size();i++){
				PageElement action=pencilStrokes.get(i);
				switch(action.getType()){
				case 10:
				case 11:{
					drawView.drawRecord(action);
					break;
				}
				case 20:{
					noteCanvas.addElement(action.getTextElement());
					break;
				}
				case 30:{
					noteCanvas.addElement(action.getImageElement());
					break;
				}
				}
				drawView.refresh();
				
				history.add(action);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Replays an external list onto the current bitmap without resetting it. Strokes are drawn,
	 * and images (type 30) go to saveImageAction and stay out of savedActions. Every other type
	 * passes through prepareForSave and is kept in savedActions. An exception ends the loop
	 * without any report.
	 */
	public void redrawList(DrawView drawView,ArrayList actions){
		try{
			//重新画
			drawView.refresh();
			for (int i=0;i<actions.size();i++){
				PageElement action=(PageElement)actions.get(i);
				switch(action.getType()){
				case 10:
				case 11:{
					drawView.drawRecord(action);
					break;
				}
				case 30:{
					saveImageAction(action);
					break;
				}
				}
				drawView.refresh();
				if (action.getType() != 30){
				
					prepareForSave(action);
					savedActions.add(action);
				}
			}
			
		}catch (Exception e){
		}
	}
	public List<PageElement> getSavedActions() {
		return savedActions;
	}
	
	/**
	 * Types 32 and 22 are pushed to history and recorded as deletions; any other type only changes
	 * pencilStrokes below.
	 */
	public void removeAction(PageElement action){
		clearRedoStack();
		if (action.getType()==32){
		    	noteCanvas.onActionAdded();
		    	history.add(action);
		    	RecordSession.getInstance().recordDeleteImage(action);
		}else if (action.getType()==22){
		    	noteCanvas.onActionAdded();
		    	history.add(action);
		    	RecordSession.getInstance().recordDeleteText(action);
		}
		if (!RecordActivity.isRecording){
			// Elements are compared by reference; i steps back after a removal, so the next entry
			// is checked too.
			for (int i=0;i<pencilStrokes.size();i++){
				if (pencilStrokes.size()>0&&action.getImageElement()!=null&&action.getImageElement()==pencilStrokes.get(i).getImageElement()){
					pencilStrokes.remove(i--);
				}else if (pencilStrokes.size()>0&&action.getTextElement()!=null&&action.getTextElement()==pencilStrokes.get(i).getTextElement()){
					pencilStrokes.remove(i--);
				}
			}
		}
	}
	
	/**
	 * Repaints from a clean bitmap using history alone: strokes through drawRecord and type 17
	 * entries through redrawRecord, while text and image entries are left to the canvas.
	 */
	public void drawHistory(DrawView drawView) {
		drawView.resetBitmap();
		for (int i = 0,size=history.size(); i <size; i++) {
			if (history.get(i).getType() == 10 || history.get(i).getType() == 11) {
				drawView.drawRecord(history.get(i));
			}
			if (history.get(i).getType() == 17) {
				drawView.redrawRecord(history.get(i));
			}
		}
		drawView.refresh();
	}

	/**
	 * Each added text (20) or image (30) in history is taken off the canvas before both stacks are
	 * emptied; other types are dropped with no canvas change.
	 */
	public void clearHistory() {
		for (int i=0;i<history.size();i++){
			PageElement action=history.get(i);
			switch (action.getType()){
			case 20:{
				noteCanvas.removeElement(action.getTextElement(),false);
				break;
			}
			case 30:{
				noteCanvas.removeElement(action.getImageElement(),false);
				break;
			}
			}
		}
		this.history.clear();
		redoStack.clear();
	}
	
	/**
	 * Only type 35 is pushed; for any other type the call just clears the redo stack.
	 */
	public void addLockAction(PageElement action){
		clearRedoStack();
		if (action.getType()==35){
		    
			action.setType(35);
		    	noteCanvas.onActionAdded();
		    	history.add(action);
		}
	}
	
	
	/**
	 * Reverses the newest history entry, moves it to redoStack, drops it from pencilStrokes when
	 * not recording and records the undo. An empty history makes this a no-op.
	 */
	public void undo(DrawView drawView) {
		if (history.size() >= 1) {
			PageElement action = history.get(history.size() - 1);
			switch (action.getType()) {
			case 20: {
				noteCanvas.removeElement(action.getTextElement(), false);
				break;
			}
			case 22: {
				noteCanvas.addElement(action.getTextElement());
				break;
			}
			case 21: {
				action.getTextElement().setTextStr(action.getOldText());
				action.getTextElement().setSize(action.getOldTextSize());
				action.getTextElement().setColor(action.getOldColor());
				break;
			}

			case 23: {
				// A move undo restores the first recorded point, the position before the drag,
				// while redo uses the last point.
				lastPoint=(float[])action.getPoints().get(0);
				action.getTextElement().moveTo(lastPoint[ 0],lastPoint[1]);
				break;
			}

			case 30: {
				noteCanvas.removeElement(action.getImageElement(), false);
				break;
			}

			case 31: {
				lastPoint=(float[])action.getPoints().get(0);
				action.getImageElement().moveTo(lastPoint[0],lastPoint[1]);
				break;
			}
			case 32: {
				noteCanvas.addElement(action.getImageElement());
				break;
			}
			case 33: {
				action.getImageElement().rotateBack(false);
				break;
			}
			case 34:{
				// Undo divides by each step's factor, so steps 2 and 1.5 give 1/(2*1.5) = 1/3.
				List scales=action.getScales();
				int size=scales.size();
				float undoScaleRatio = 1.0f;
				for (int i=0;i<size;i++){
					undoScaleRatio/=(float)scales.get(i);
				}
				action.getImageElement().scale(undoScaleRatio,false);
				break;
			}
			case 35:{
				// The stored flag is the state after the lock action, so undo applies its
				// negation.
				action.getImageElement().setLock(!action.isLocked());
				break;
			}
			case 10:
			case 11:{
				// A single stroke cannot be erased, so the bitmap is rebuilt from every history
				// stroke except the last one (the one being undone), followed by the strokes in
				// savedActions.
				drawView.resetBitmap();
				int length=history.size()-1;
				for (int i=0;i<length;i++){
					if (history.get(i).getType()==10||history.get(i).getType()==11){
				    	drawView.drawRecord(history.get(i));
					}
				}
				int size = savedActions.size();
				for (int i = 0; i < size; i++) {
					if (savedActions.get(i).getType() == 10 || savedActions.get(i).getType() == 11){
						drawView.drawRecord(savedActions.get(i));
					}
				}
				drawView.refresh();
				break;
			}
			}
			redoStack.add(action);
			history.remove(action);
			if (!RecordActivity.isRecording){
				pencilStrokes.remove(action);
			}
			RecordSession.getInstance().recordUndo();
		}
	}

	public void clearRedoStack() {
		redoStack.clear();
	}

	/**
	 * Records a text change. Unlike the other add methods, it leaves redoStack and pencilStrokes
	 * as they are.
	 */
	public void pushAction(PageElement action) {
		history.add(action);
		noteCanvas.onActionAdded();
		RecordSession.getInstance().recordModifyText(action);
	}

	/**
	 * Mirrors undo for the newest redoStack entry, then appends it to history (and to
	 * pencilStrokes when not recording) and records the redo. An empty stack makes this a no-op.
	 */
	public void redo(DrawView drawView) {

		if (redoStack.size() >= 1) {
			PageElement action = redoStack.get(redoStack.size() - 1);
			switch (action.getType()) {
			
			case 20: {
				noteCanvas.addElement(action.getTextElement());
				break;
			}

			case 22: {
				noteCanvas.removeElement(action.getTextElement(), false);
				break;
			}
			case 21: {
				action.getTextElement().setTextStr(action.getNewText());
				action.getTextElement().setSize(action.getNewTextSize());
				action.getTextElement().setColor(action.getNewColor());
				break;
			}
			case 23: {
				float[] lastPoint=(float[])action.getPoints().get(action.getPoints().size()-1);
				action.getTextElement().moveTo(lastPoint[0],lastPoint[1]);
				break;
			}
			case 30: {
				noteCanvas.addElement(action.getImageElement());
				break;
			}
			case 31: {
				int size=action.getPoints().size();
				System.out.println(size);
				float[] lastPoint=(float[])action.getPoints().get(action.getPoints().size()-1);
				action.getImageElement().moveTo(lastPoint[0],lastPoint[1]);				
				break;
			}
			case 32: {
				noteCanvas.removeElement(action.getImageElement(), false);
				break;
			}
			case 33: {
				action.getImageElement().rotate(false);
				break;
			}
			case 34:{
				List scales=action.getScales();
				int size=scales.size();
				float undoScaleRatio = 1.0f;
				for (int i=0;i<size;i++){
					// Redo multiplies the same factors, so steps 2 and 1.5 give 3, which cancels
					// undo's 1/3.
					undoScaleRatio*=(float)scales.get(i);
				}
				action.getImageElement().scale(undoScaleRatio,false);
				break;
			}	
			case 35: {
				action.getImageElement().setLock(action.isLocked());
				break;
			}
			case 10:
			case 11:{
				// A redone stroke is drawn on top of the current bitmap, so no rebuild is needed.
				drawView.drawRecord(action);
				drawView.refresh();
				break;
			}
			}

			history.add(action);
			if (!RecordActivity.isRecording){
				pencilStrokes.add(action);
			}
			redoStack.remove(action);
			RecordSession.getInstance().recordRedo();
		}

	}

	/**
	 * Empties history only; redoStack and the canvas elements stay, unlike in clearHistory.
	 */
	public void clearActions() {
		this.history.clear();
	}

	/**
	 * Only moves (31 image, 23 text) are pushed; other types just clear the redo stack.
	 */
	public void addTransformAction(PageElement action) {
		clearRedoStack();
		if (action.getType()==31){
		    	noteCanvas.onActionAdded();
		    	history.add(action);
		    	RecordSession.getInstance().recordMoveImage(action);
		}else if (action.getType()==23){
		    	noteCanvas.onActionAdded();
		    	history.add(action);
		    	RecordSession.getInstance().recordMoveText(action);
		}
	}

	public void addImageAction(PageElement action) {
		clearRedoStack();
		noteCanvas.onActionAdded();
		history.add(action);
		// Any type other than 33 is recorded as a scale.
		if (action.getType() == 33) RecordSession.getInstance().recordRotateImage(action); else RecordSession.getInstance().recordScaleImage(action);
	}
	public void addShapeAction(PageElement action){
		clearRedoStack();
		noteCanvas.onActionAdded();
		history.add(action);
		// Shape actions are recorded as cursor entries like type 17, but unlike it they notify the
		// canvas.
		RecordSession.getInstance().recordCursor(action);
	}
	/**
	 * Only the first action seen for a mid is handled. It gets its start and end time set to the
	 * current time, and only strokes are recorded. Later actions with the same mid are still kept
	 * in savedActions by the caller.
	 */
	private void prepareForSave(PageElement smartPaintAction) {
		int actionTargetId = smartPaintAction.getMid();
		if (!this.handledIds.contains(actionTargetId)) {
			this.handledIds.add(Integer.valueOf(actionTargetId));
			smartPaintAction.setStartTime(DateUtils.getCurrentTimeMillis());
			smartPaintAction.setEndTime(DateUtils.getCurrentTimeMillis());
			switch (smartPaintAction.getType()) {
			case 10:
			case 11:
				RecordSession.getInstance().recordStroke(smartPaintAction);
				break;
			}
		}
	}
	
	/**
	 * Saves an image once per mid. It passes the canvas its last drag point (null if it never
	 * moved), the product of its scale steps and its text sizes.
	 */
	private void saveImageAction(PageElement smartPaintAction) {
		int targetId = smartPaintAction.getMid();
		if (!this.handledIds.contains(Integer.valueOf(targetId))) {
			this.handledIds.add(Integer.valueOf(targetId));
			String prevFileName=smartPaintAction.getFileName();
			float[] dragPoint = null;
			String path = smartPaintAction.getImagePath();
			if (smartPaintAction.getPoints().size()>0){
				dragPoint =(float[])smartPaintAction.getPoints().get(smartPaintAction.getPoints().size()-1);
			}
			float scaleRatio = 1.0f;
			List scales=smartPaintAction.getScales();
			for (int i=0;i<scales.size();i++){
				scaleRatio*=(float)scales.get(i);
			}
			List textSizes=smartPaintAction.getTextSizes();
			// The extension is replaced with .png, so "photo.jpg" becomes "photo.png". A name with
			// no dot makes substring throw, and redrawList's catch then ends its loop.
			String saveImgPath = prevFileName.substring(0, prevFileName.lastIndexOf("."));
			 
			saveImgPath = new StringBuilder(String.valueOf(saveImgPath)).append(".png").toString();
				
			noteCanvas.saveImage(smartPaintAction,dragPoint,scaleRatio,textSizes,path,saveImgPath,targetId);
		}
	}
}

/*
 * Shows a small popup of add, share and lock buttons for one RecordItem; showAt must run first,
 * since it sets the item every button acts on.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.RecordItem;
import com.welvelio.edu.noteshare.session.AppConfig;

public class NoteActionPopup implements OnClickListener{
	
	private PopupWindow popup;
	private ImageButton addButton;
	private ImageButton shareButton;
	private ImageButton lockButton;
	
	private RecordItem selectedItem;
	
	public NoteActionPopup(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_note_action, null);
		addButton = (ImageButton) contentView.findViewById(R.id.btnAdd);
		shareButton = (ImageButton) contentView.findViewById(R.id.btnShare);
		lockButton = (ImageButton) contentView.findViewById(R.id.btnLock);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		// 180 by 60 dp converted to pixels, e.g. 360 by 120 at density 2.
		popup = new PopupWindow(contentView, 
				(int)(180 * AppConfig.getInstance().getDensity()), 
				(int)(60 * AppConfig.getInstance().getDensity()));
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_mask));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupDismissListener());
	}
	
	public void showAt(View parent, RecordItem item){
		this.selectedItem = item;
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// x centres the popup over parent on screen: parent at x 100 and 400 wide with a 360 wide
		// popup gives 100 + 20 = 120; y is parent height minus popup height minus 10, not offset
		// by the parent's screen y.
		popup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + (parent.getWidth() - popup.getWidth()) / 2, 
				parent.getHeight() - popup.getHeight() - 10);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.btnAdd:
			// Add treats the item's parent view as an OperateGroup and closes the popup after
			// finishImage; share and lock leave it open.
			OperateGroup group = (OperateGroup) selectedItem.getParent();
			group.finishImage();
			popup.dismiss();
			break;
		case R.id.btnShare:
			selectedItem.share(true);
			break;
		case R.id.btnLock:
			// The lock icon shows the new state: btn_locked after locking, btn_lock after
			// unlocking.
			if(selectedItem.isLocked()){
				selectedItem.setLock(false);
				lockButton.setBackgroundResource(R.drawable.btn_lock);
			}else{
				selectedItem.setLock(true);
				lockButton.setBackgroundResource(R.drawable.btn_locked);
			}
			break;
		}
	}
}

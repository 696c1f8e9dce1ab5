/*
 * Toggles the check mark of a tapped cell in the picker's second grid, keeping the adapter's
 * checked-state map, the cell's CheckBox and the attachment's downloaded flag in step.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.welvelio.edu.noteshare.adapter.FileGridHolder;
import com.welvelio.edu.noteshare.model.Attachment;

class CheckItemClickListener implements AdapterView.OnItemClickListener{

	final FilePickerDialog owner;
	
	CheckItemClickListener(FilePickerDialog dialog){
		super();
		owner = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Attachment attachment = (Attachment) owner.secondList.get(position);
        FileGridHolder holder = (FileGridHolder) view.getTag();
		CheckBox checkBox = holder.checkBox;
		// Checking sets downloaded to false and unchecking sets it to true, so after each tap the
		// flag holds the opposite of the check.
		if(checkBox.isChecked()){
			owner.secondAdapter.getCheckedStates().put(position, false);
			checkBox.setChecked(false);
			attachment.setDownloaded(true);
		}else{
			owner.secondAdapter.getCheckedStates().put(position, true);
			checkBox.setChecked(true);
			attachment.setDownloaded(false);
		}
	}
	
}

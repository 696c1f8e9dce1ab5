/*
 * Opens the item page for a tapped file in the picker's first grid.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.welvelio.edu.noteshare.model.Attachment;

class ImageItemClickListener implements AdapterView.OnItemClickListener{

	final FilePickerDialog owner;
	
	ImageItemClickListener(FilePickerDialog dialog){
		super();
		owner = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.itemSelected = true;
		Attachment attachment = (Attachment) owner.firstList.get(position);
		// PageListLoader stores the file id in the size field, so getSize yields the id loadPage
		// fetches pages for.
		owner.loadPage(attachment.getSize());
	}
	
}

/*
 * Applies worker results to the picker's adapters, keyed by FilePickerDialog's message codes: 1
 * and 4 empty the file and item grids, 2 and 5 show firstList or secondList and close the loading
 * dialog, 3 and 6 show network-error or nothing-found toasts.
 */
package com.welvelio.edu.noteshare.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;

import java.util.ArrayList;

class PickerHandler extends Handler{

	final FilePickerDialog owner;
	
	PickerHandler(FilePickerDialog dialog){
		super();
		owner = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			owner.firstAdapter.setItems(new ArrayList());
			owner.firstAdapter.notifyDataSetInvalidated();
			break;
		case 2:
			// loadingDialog is set here because the loaders start only after the network check
			// that creates it.
			owner.loadingDialog.dismiss();
			owner.firstAdapter.setItems(owner.firstList);
			owner.firstAdapter.notifyDataSetInvalidated();
			break;
		case 3:
			Toast.makeText(owner.activity, R.string.tip_network_error, Toast.LENGTH_SHORT).show();
			owner.loadingDialog.dismiss();
			break;
		case 4:
			owner.secondAdapter.setItems(new ArrayList());
			owner.secondAdapter.notifyDataSetInvalidated();
			break;
		case 5:
			owner.loadingDialog.dismiss();
			owner.secondAdapter.setItems(owner.secondList);
			owner.secondAdapter.notifyDataSetInvalidated();
			break;
		case 6:
			owner.loadingDialog.dismiss();
			Toast.makeText(owner.activity, R.string.no_find_pdf, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}

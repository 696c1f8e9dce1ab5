/*
 * Caps an EditText at a fixed length by truncating it in onTextChanged, and reports each overflow
 * with a toast or a MaxLengthListener callback.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;

public class MaxLengthWatcher implements TextWatcher{
	
	private int maxLength = 0;
	private EditText editText = null;
	
	private MaxLengthListener listener;
	
	private Context context;
	
	public MaxLengthWatcher(int maxLength, EditText editText){
		this.maxLength = maxLength;
		this.editText = editText;
	}
	
	public MaxLengthWatcher(int maxLength, EditText editText, Context context){
		this.maxLength = maxLength;
		this.editText = editText;
		this.context = context;
	}
	
	public void setListener(MaxLengthListener listener) {
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		Editable editable = editText.getText();
		int len = editable.length();
		if(len > maxLength){
			// A Context selects the toast; without one the listener is called, so the two-argument
			// constructor needs setListener before text can overflow.
			if(context != null){
				Toast.makeText(context, R.string.note_too_large, Toast.LENGTH_SHORT).show();
			}else{
				listener.onLimitExceeded();
			}
			
			// Example: limit 10, 12 characters with the cursor at 12: the text is cut to its first
			// 10 and the cursor clamped to 10. setText re-enters onTextChanged, but the length
			// then equals maxLength, so this branch is skipped.
			int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            editable = editText.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen){
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
		}
	}
	
}

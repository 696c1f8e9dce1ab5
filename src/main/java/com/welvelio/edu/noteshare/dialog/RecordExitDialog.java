/*
 * Confirmation dialog over RecordActivity for leaving a recording: confirm clears the note and
 * closes, while cancel only closes. Neither a touch outside nor a back press dismisses it.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.RecordActivity;

public class RecordExitDialog extends Dialog implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;

    RecordActivity activity;

    public RecordExitDialog(RecordActivity a) {
        // CustomAlertDialog is the theme style applied to the window.
        super(a, R.style.CustomAlertDialog);
        activity = a;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        // There is no break here: after clearNote, control falls into the cancel case, so the
        // dialog is dismissed as well.
        case R.id.recorddlg_toolbar_confirm_btn:
            // click confirm button
            activity.clearNote();

        case R.id.recorddlg_toolbar_cancel_btn:
            // click cancel button
            dismiss();

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, since findViewById returns null before
        // the layout is set.
        setContentView(R.layout.dialog_record_leave);

        confirmButton = (TextView) findViewById(R.id.recorddlg_toolbar_confirm_btn);
        cancelButton = (TextView) findViewById(R.id.recorddlg_toolbar_cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // disable cancel
        setCanceledOnTouchOutside(false);

        // back key should not cancel dialog
        setOnKeyListener(new RecordExitKeyListener(this));
    }

}

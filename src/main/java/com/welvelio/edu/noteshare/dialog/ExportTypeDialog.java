/*
 * Lets the user pick an export format: image, PDF, PPT or DOC. Tapping a format row opens a
 * FilePickerDialog given this dialog, the RecordActivity and a format tag, and this dialog stays
 * open beneath it.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.RecordActivity;

/**
 * Rows and the close button all share the one click handler below, which tells them apart by view
 * id.
 */
public class ExportTypeDialog extends Dialog implements View.OnClickListener {
	private RecordActivity activity;
	private RelativeLayout imgItem;
	private TextView closeButton;
	private RelativeLayout pdfItem;
	private RelativeLayout pptItem;
	private RelativeLayout docItem;

	public ExportTypeDialog(RecordActivity activity) {
		super(activity, R.style.CommonInfoDialog);
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picker gets this dialog as its first argument. None of the format cases dismisses
		// this dialog here.
		switch (v.getId()) {
		case R.id.export_type_img_layout:
			new FilePickerDialog(this,activity,"IMG").show();
			break;
		case R.id.export_type_pdf_layout:
			new FilePickerDialog(this,activity,"PDF").show();
			break;
		case R.id.export_type_ppt_layout:
			new FilePickerDialog(this,activity,"PPT").show();
			break;
		case R.id.export_type_doc_layout:
			new FilePickerDialog(this,activity,"DOC").show();
			break;
		// The close button is the only case that dismisses this dialog directly.
		case R.id.exporttype_close_button:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.export_type_dialog);
		closeButton = (TextView) findViewById(R.id.exporttype_close_button);
		closeButton.setOnClickListener(this);
		imgItem = (RelativeLayout) findViewById(R.id.export_type_img_layout);
		imgItem.setOnClickListener(this);
		pdfItem = (RelativeLayout) findViewById(R.id.export_type_pdf_layout);
		pdfItem.setOnClickListener(this);
		pptItem = (RelativeLayout) findViewById(R.id.export_type_ppt_layout);
		pptItem.setOnClickListener(this);
		docItem = (RelativeLayout) findViewById(R.id.export_type_doc_layout);
		docItem.setOnClickListener(this);
		// Only the close button dismisses; outside touches are ignored and back goes to
		// ExportTypeKeyListener.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new ExportTypeKeyListener(this));
	}
}

/*
 * Dialog over RecordActivity for naming a recorded note, gathering unique tags, and then saving it
 * or deleting the recording. onCreate builds the tag list and views and attaches NoteTagAdapter.
 * Clicks then edit that list, or write the title, tags and identity into the AppConfig current
 * note before activity.saveNote(). isAddMode changes the title and button labels, and lets create
 * skip the recorded-time check.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.RecordSession;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存或添加笔记的对话框，可编辑笔记名称和标签
 */
public class RecordNoteDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText nameEdit;
    private EditText tagEdit;
    private GridView tagGrid;

    private Button cancelButton;
    private Button confirmButton;
    private Button addTagButton;

    private TextView titleText;
    private TextView deleteButton;

    private NoteTagAdapter tagAdapter;
    /**
     * Raw tag list, null until onCreate; it is package-visible, and NoteTagAdapter receives this
     * dialog.
     */
    List tags;
    /**
     * Fixed at "0" in the constructor and passed to setUploader on create.
     */
    private String grade;
    private String tagsJoined;

    RecordActivity activity;

    private boolean isAddMode;

    private Resources resources;

    public RecordNoteDialog(RecordActivity a, boolean isAddMode) {
        super(a, R.style.NoteDialogTheme);
        grade = "0";
        tagsJoined = "";
        activity = a;
        this.isAddMode = isAddMode;
        resources = activity.getResources();
    }

    /**
     * Empty input does nothing. A duplicate only shows the illegal-tag toast and keeps the text; a
     * new tag is appended, the grid is redrawn and the input is cleared.
     */
    private void addTag(String tag) {
        if (!"".equals(tag)) {
            if (tags.contains(tag)) {
                Toast.makeText(activity, resources.getString(R.string.illegal_tag), Toast.LENGTH_SHORT).show();
            } else {
                tags.add(tag);
                tagAdapter.notifyDataSetChanged();
                tagEdit.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        // Deletes the session's record directory, finishes the RecordActivity instances tracked by
        // ActivityStack, then closes this dialog.
        case R.id.ib_dialog_menu_delete:
            // 点击销毁按钮
            FileUtils.deleteRecursive(RecordSession.getInstance().getRecordDir(), true);
            ActivityStack.getInstance().finishActivitiesOfClass(RecordActivity.class);
            dismiss();
            break;

        case R.id.button_dialog_bottom_left:
            // 点击添加标签按钮
            String currentTag = tagEdit.getText().toString();
            if (!"".equals(currentTag)) {
                addTag(currentTag);
            }
            break;

        case R.id.ib_dialog_menu_cancel:
            // 点击取消按钮
            dismiss();
            break;

        // Outside add mode, zero or negative elapsed recording time blocks saving, and the return
        // leaves the dialog showing.
        case R.id.ib_dialog_menu_create:
            // 点击完成按钮
            if (RecordSession.getInstance().getElapsedTime() <= 0 && !isAddMode) {
                Toast.makeText(activity, R.string.video_to_save, Toast.LENGTH_SHORT).show();
                return;
            }

            // 读取笔记的基础信息
            String title = nameEdit.getText().toString().trim();
            // Strips the brackets from List.toString: tags [a, b] give "a, b", while an empty list
            // "[]" gives "", which then selects the default tag.
            tagsJoined = tags.toString();
            tagsJoined = tagsJoined.substring(1, tagsJoined.length()-1);

            // A blank or whitespace-only name falls back to the default note name, since the text
            // was trimmed.
            if ("".equals(title)) {
                title = resources.getString(R.string.note_default_name);
            }
            Note currentNote = AppConfig.getInstance().getCurrentNote();
            currentNote.setTitle(title);
            currentNote.setCreator(tagsJoined == null || "".equals(tagsJoined) ? resources
                    .getString(R.string.note_default_tag) : tagsJoined);
            currentNote.setSubject("");
            currentNote.setUploader(grade);

            // 记录当前用户或本设备的标识
            if (AppSettings.isLoggedIn) {
                // Logged in, the user id is stored through setLocalPath; the else branch stores
                // the Android id instead.
                currentNote.setLocalPath(AppConfig.getInstance().getCurrentUser().getUserId());
            } else {
                currentNote.setLocalPath(FileUtils.getAndroidId(activity));
            }

            currentNote.setShared(true);

            // 保存笔记及其元数据
            activity.saveNote();
            dismiss();

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No size is given here, unlike NoteEditDialog's three quarters by 85 percent.
        setContentView(View.inflate(activity, R.layout.dialog_note_edit, null));

        // Outside touches cannot close the dialog, and BackKeyListener is attached for the back
        // key.
        setCanceledOnTouchOutside(false); // disable cancel

        // back key should not cancel dialog
        setOnKeyListener(new BackKeyListener(this));

        tags = new ArrayList();
        tagGrid = (GridView) findViewById(R.id.gridview_dialog_tags);
        titleText = (TextView) findViewById(R.id.textview_dialog_title);
        cancelButton = (Button) findViewById(R.id.ib_dialog_menu_cancel);
        confirmButton = (Button) findViewById(R.id.ib_dialog_menu_create);
        nameEdit = (EditText) findViewById(R.id.editText_title);
        tagEdit = (EditText) findViewById(R.id.editText_tag);
        addTagButton = (Button) findViewById(R.id.button_dialog_bottom_left);
        deleteButton = (TextView) findViewById(R.id.ib_dialog_menu_delete);

        // Mode only changes text: the title and the button with the cancel id show the add-note or
        // save-note labels.
        if (isAddMode) {
            cancelButton.setText(R.string.dialog_button_add_note);
            titleText.setText(R.string.dialog_title_add_note);
        } else {
            cancelButton.setText(R.string.dialog_button_save_note);
            titleText.setText(R.string.dialog_title_save_note);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addTagButton.setOnClickListener(this);

        // The adapter is built on the first run; if one already exists, it is only refreshed.
        if (tagAdapter == null) {
            tagAdapter = new NoteTagAdapter(this);
            tagGrid.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }
}

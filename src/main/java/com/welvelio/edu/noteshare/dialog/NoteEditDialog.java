/*
 * Modal dialog over RecordActivity for naming a recorded note, collecting unique tags, and then
 * saving the note or deleting the recording. onCreate must run before any click, because it
 * creates the tag list, finds the views and attaches TagGridAdapter, which reads that list
 * together with TagRemoveListener. On create, the title, tags and identity are written into the
 * shared AppConfig current note before activity.saveNote() runs. isAddMode picks the title and
 * button texts, and lets create skip the recorded-time check.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.RecordSession;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.MessageToast;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存或添加笔记的对话框，可编辑笔记名称和标签
 */
public class NoteEditDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText nameEdit;
    private EditText tagEdit;
    private GridView tagGrid;

    private Button cancelButton;
    private Button confirmButton;
    private Button addTagButton;

    private TextView titleText;
    private TextView deleteButton;

    private TagGridAdapter tagAdapter;

    /**
     * Raw list of tag strings, null until onCreate, shared with TagGridAdapter and
     * TagRemoveListener; addTag keeps it free of duplicates.
     */
    List tags;
    /**
     * Always "0". It is stored as the note's grade (GRADE_ID).
     */
    private String grade;
    private String tagsJoined;

    RecordActivity activity;

    private boolean isAddMode;

    private Resources resources;

    public NoteEditDialog(RecordActivity a, boolean isAddMode) {
        super(a, R.style.NoteDialogTheme);
        grade = "0";
        tagsJoined = "";
        activity = a;
        this.isAddMode = isAddMode;
        resources = activity.getResources();
    }

    /**
     * Ignores an empty tag. A duplicate only shows a toast and keeps the typed text; a new tag is
     * appended, the grid is refreshed and the input is cleared.
     */
    private void addTag(String tag) {
        if (!"".equals(tag)) {
            if (tags.contains(tag)) {
                MessageToast.makeText(activity, resources.getString(R.string.illegal_tag), 1000).show();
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

        case R.id.ib_dialog_menu_delete:
            // 点击销毁按钮，之后继续执行添加标签
            FileUtils.deleteRecursive(RecordSession.getInstance().getRecordDir(), true);
            ActivityStack.getInstance().finishAndRemove(activity);
            dismiss();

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

        // Outside add mode, a recording with zero or negative elapsed time cannot be saved: the
        // toast shows and the return leaves the dialog open.
        case R.id.ib_dialog_menu_create:
            // 点击完成按钮
            if (RecordSession.getInstance().getElapsedTime() <= 0 && !isAddMode) {
                Toast.makeText(activity, R.string.video_to_save, Toast.LENGTH_SHORT).show();
                return;
            }

            // 读取笔记的基础信息
            String title = nameEdit.getText().toString().trim();
            // List.toString gives "[a, b]", so cutting the first and last characters leaves "a,
            // b". An empty list gives "[]" and so an empty string.
            tagsJoined = tags.toString();
            tagsJoined = tagsJoined.substring(1, tagsJoined.length()-1);

            if ("".equals(title)) {
                title = resources.getString(R.string.note_default_name);
            }
            Note currentNote = AppConfig.getInstance().getCurrentNote();
            currentNote.setTitle(title);
            // The joined tag text, or the default tag string when there are no tags, is stored
            // through setCreator.
            currentNote.setCreator(tagsJoined == null || "".equals(tagsJoined) ? resources
                    .getString(R.string.note_default_tag) : tagsJoined);
            currentNote.setSubject("");
            currentNote.setUploader(grade);

            // 记录当前用户或本设备的标识
            if (AppSettings.isLoggedIn) {
                // Logged in, the user id is stored through setLocalPath; otherwise the Android id
                // from FileUtils is used.
                currentNote.setLocalPath(AppConfig.getInstance().getCurrentUser().getUserId());
            } else {
                currentNote.setLocalPath(FileUtils.getAndroidId(activity));
            }

            currentNote.setShared(true);

            // 保存笔记及其元数据
            activity.saveNote();
            // Closes only after saveNote returns, once the current note's fields above are set.
            dismiss();

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = AppConfig.getInstance().getScreenWidth();
        int screenHeight = AppConfig.getInstance().getScreenHeight();

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog = inflater.inflate(R.layout.dialog_note_edit, null);

        // The size is fixed from the screen at three quarters of the width and 85 percent of the
        // height; for example, 1280 x 800 gives 960 x 680.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 3 / 4, screenHeight * 85 / 100);
        setContentView(viewDialog, layoutParams);
        // Touches outside do not close the dialog, and the key listener below swallows a single
        // back press, so the buttons are the way out.
        setCanceledOnTouchOutside(false);

        // back key should not cancel dialog
        setOnKeyListener(new NoteDialogKeyListener(this));

        tags = new ArrayList();
        tagGrid = (GridView) findViewById(R.id.gridview_dialog_tags);
        cancelButton = (Button) findViewById(R.id.ib_dialog_menu_cancel);
        titleText = (TextView) findViewById(R.id.textview_dialog_title);
        confirmButton = (Button) findViewById(R.id.ib_dialog_menu_create);
        nameEdit = (EditText) findViewById(R.id.editText_title);
        tagEdit = (EditText) findViewById(R.id.editText_tag);
        addTagButton = (Button) findViewById(R.id.button_dialog_bottom_left);
        deleteButton = (TextView) findViewById(R.id.ib_dialog_menu_delete);

        // Mode only changes text: the title and the button with the cancel id get the add-note or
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

        // The adapter is built on the first run; if one already exists, it is refreshed instead of
        // replaced.
        if (tagAdapter == null) {
            tagAdapter = new TagGridAdapter(this);
            tagGrid.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Binds notes to claim-list rows, each with a title and a screenshot sized to the width and height
 * given at construction. Callers mark rows through the map getSelection returns, while getView and
 * getSelectedNotes only read it, so marks show once the list is redrawn.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notes offered for claiming: each row shows the note's screenshot and title, and a mark
 * when it is selected. The selection is kept by position.
 */
public class NoteAdapter extends BaseAdapter {
	private final Context context;
	private final List<Note> notes;
	private final int itemWidth;
	private final int itemHeight;
	/**
	 * A missing position counts as unselected, and keys are positions, so they stop matching their
	 * notes if the list is reordered or shrunk.
	 */
	private final Map<Integer, Boolean> selection = new HashMap<Integer, Boolean>();

	public NoteAdapter(Context context, List<Note> notes, int itemWidth, int itemHeight) {
		this.context = context;
		this.notes = notes;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	public Map<Integer, Boolean> getSelection() {
		return selection;
	}

	/** The selected notes, in list order. */
	public List<Note> getSelectedNotes() {
		List<Note> selected = new ArrayList<Note>();
		for (int i = 0; i < notes.size(); i++) {
			// Comparing against Boolean.TRUE treats a missing key and a null value alike as
			// unselected; keys at or beyond notes.size() are never visited.
			if (Boolean.TRUE.equals(selection.get(i))) {
				selected.add(notes.get(i));
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_claim_item, parent, false);
			ImageView image = (ImageView) convertView.findViewById(R.id.video_img);
			// Sized only when the row is inflated, since a recycled row keeps these layout params.
			image.getLayoutParams().width = itemWidth;
			image.getLayoutParams().height = itemHeight;
		}
		// The screenshot path is root dir + createTime + separator + screenshot.pdt, and it is
		// decoded again on every bind with no cache.
		Note note = notes.get(position);
		((TextView) convertView.findViewById(R.id.video_name)).setText(note.getTitle());
		((ImageView) convertView.findViewById(R.id.video_img)).setImageBitmap(BitmapUtils.loadScaledBitmap(
				AppConfig.getInstance().getNoteRootDir() + note.getCreateTime() + File.separator + "screenshot.pdt",
				itemWidth, itemHeight));
		// Set on every bind because a recycled row may still show the mark of the row it held
		// before.
		convertView.findViewById(R.id.videoSelected).setVisibility(
				Boolean.TRUE.equals(selection.get(position)) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}

/*
 * Feeds a ListView with the owning RecordNoteDialog's tags, one row per tag. Each row has a delete
 * icon wired to an ItemRemoveListener.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;

class NoteTagAdapter extends BaseAdapter {
	final RecordNoteDialog owner;
	NoteTagAdapter(RecordNoteDialog d){
		owner=d;
	}
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return owner.tags != null ? owner.tags.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the tag; callers get the tag from owner.tags.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their two views cached in a ViewHolder; recycled rows
		// reuse the holder stored in the tag.
		if(convertView == null){
			convertView=View.inflate(owner.activity, R.layout.note_list_item, null);
			holder=new ViewHolder(owner);
			holder.deleteIcon=(ImageView)convertView.findViewById(R.id.video_list_item_thumbnail);
			holder.tagText=(TextView)convertView.findViewById(R.id.video_list_item_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tagText.setText((CharSequence) owner.tags.get(position));
		if(holder.deleteIcon!=null){
			// A new listener is attached on every bind, because a recycled row may now show a
			// different position.
			holder.deleteIcon.setOnClickListener(new ItemRemoveListener(this,position));
		}
		return convertView;
	}

}

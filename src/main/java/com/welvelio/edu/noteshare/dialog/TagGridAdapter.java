/*
 * Grid adapter for NoteEditDialog's tags: one deletable cell per entry in the dialog's tags list.
 * Each cell's delete icon is bound to a TagRemoveListener for its current position.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;

class TagGridAdapter extends BaseAdapter {
    final NoteEditDialog dialog;

    TagGridAdapter(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Zero while tags is still null, before the dialog's onCreate creates it.
        return dialog.tags != null ? dialog.tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the tag; code that needs the text reads dialog.tags.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        // Recycles rows: a new view gets a TagViewHolder stored as its tag, and a reused view
        // hands it back without lookups.
        if (convertView == null) {
            convertView = View.inflate(dialog.activity, R.layout.item_grid_tag_deletable, null);
            holder = new TagViewHolder(dialog);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageview_tag_delete);
            holder.textView = (TextView) convertView.findViewById(R.id.textview_tag_id);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        holder.textView.setText((CharSequence) dialog.tags.get(position));

        if (holder.iconView != null) {
            // A new listener is made on each bind, so its stored position matches the row's
            // current index.
            holder.iconView.setOnClickListener(new TagRemoveListener(this, position));
        }

        return convertView;
    }
}

/*
 * Lists FileEntry objects by name, one text row per entry, and reuses rows through TextItemHolder
 * tags. The adapter keeps the list it was given rather than a copy, so clearItems and any outside
 * changes act on the caller's list.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.FileEntry;

import java.util.List;

/**
 * Lists file entries by name.
 */
public class TextListAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;

    public TextListAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public FileEntry getItemAt(int position) {
        return (FileEntry) items.get(position);
    }
    
    /**
     * Empties the shared list in place. The view only updates once notifyDataSetChanged is called.
     */
    public void clearItems(){
    	items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the grid adapters here, getItem returns the entry itself, not its position.
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            TextItemHolder holder;
            // A null convertView means a fresh row: it is inflated and its label cached in the
            // tag. Otherwise the cached label is reused.
            if (convertView == null) {
                convertView =
                        inflater.inflate(R.layout.textlist_item, null);

                holder = new TextItemHolder(this);
                holder.label =
                        (TextView) convertView.findViewById(R.id.dashboard_label);

                convertView.setTag(holder);
            } else {
                holder = (TextItemHolder) convertView.getTag();
            }

            final FileEntry entry = (FileEntry) items.get(position);
            holder.label.setText(entry.getName());
        return convertView;
    }
    
    @Override public boolean isEnabled(int position) { return super.isEnabled(position); }
}

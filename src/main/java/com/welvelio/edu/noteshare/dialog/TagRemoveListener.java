/*
 * Delete-icon listener that removes the bound index from NoteEditDialog's tags and redraws the
 * grid.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;

class TagRemoveListener implements View.OnClickListener {
    final TagGridAdapter adapter;
    private final int position;

    TagRemoveListener(TagGridAdapter tagGridAdapter, int position) {
        adapter = tagGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The int argument selects remove(int), so removal is by index.
        adapter.dialog.tags.remove(position);
        adapter.notifyDataSetChanged();
    }
}

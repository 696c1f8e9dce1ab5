/*
 * Holds a tag cell's delete icon and text view, so TagGridAdapter skips findViewById on recycled
 * rows.
 */
package com.welvelio.edu.noteshare.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class TagViewHolder {
    final NoteEditDialog dialog;
    public ImageView iconView;
    public TextView textView;

    TagViewHolder(NoteEditDialog dialog) {
        this.dialog = dialog;
    }
}

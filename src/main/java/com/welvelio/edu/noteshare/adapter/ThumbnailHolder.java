/*
 * Caches a grid cell's thumbnail and badge views, stored as the cell's tag by
 * ThumbnailGridAdapter.
 */
package com.welvelio.edu.noteshare.adapter;

import android.widget.ImageView;

public class ThumbnailHolder {
    ImageView thumb;
    ImageView typeIcon;
    final ThumbnailGridAdapter adapter;

    public ThumbnailHolder(ThumbnailGridAdapter adapter) {
        this.adapter = adapter;
    }
}

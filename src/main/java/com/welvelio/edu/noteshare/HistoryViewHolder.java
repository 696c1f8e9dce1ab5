/*
 * Caches the text view of one inflated history row so a recycled row need not look it up again.
 */
package com.welvelio.edu.noteshare;

import android.widget.TextView;

/**
 * 历史记录Holder
 * 
 *
 */

class HistoryViewHolder {

    public TextView textView;
    final VideoSearchHistoryAdapter adapter;

    HistoryViewHolder(final VideoSearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}// ~ {@link HistoryViewHolder}

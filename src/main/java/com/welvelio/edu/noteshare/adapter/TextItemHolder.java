/*
 * Caches a row's label so TextListAdapter can reuse recycled rows.
 */
package com.welvelio.edu.noteshare.adapter;

import android.widget.TextView;

public class TextItemHolder {
    TextView label;
    final TextListAdapter adapter;
    public TextItemHolder(TextListAdapter adapter){
    	this.adapter = adapter;
    }
}

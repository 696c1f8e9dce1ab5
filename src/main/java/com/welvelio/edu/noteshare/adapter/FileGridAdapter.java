/*
 * Shows attachments as fixed-size thumbnails with a checkbox in a grid, and prunes the list using
 * a per-position check map. getView inflates or recycles a cell, loads the image from the
 * attachment URL, and ticks the box for attachments not yet downloaded. Callers fill the check
 * map, keyed by position, through getCheckedStates. removeUnchecked then drops the attachments
 * mapped to false from the same list the adapter displays.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cache.image.AsyncImageLoader;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileGridAdapter extends BaseAdapter{
	private List items;
	private AsyncImageLoader imageLoader;
	private LayoutInflater inflater;
	private RelativeLayout.LayoutParams thumbParams;
	/**
	 * Maps an Integer position to a Boolean checked flag. Here only removeUnchecked reads it, and
	 * getCheckedStates hands out this same map so callers can fill it.
	 */
	private HashMap checkedStates;
	public HashMap getCheckedStates(){
		return checkedStates;
	}
	public void setItems(List items){
		this.items = items;
	}
	private List uncheckedItems;
	/**
	 * Removes the items whose state in the map is false and returns the rest.
	 */
	public List removeUnchecked(){
	  // Collects the false entries first and removes them afterwards, because removing while
	  // looking items up by position would shift later positions. Example: items [a, b, c] with
	  // {0:false, 2:false} gathers a and c, then leaves [b].
	  uncheckedItems.clear();
	  Set keys = checkedStates.entrySet();
	  for(Iterator it = keys.iterator(); it.hasNext();){
		  Map.Entry entry = (Map.Entry)it.next();
		  if (!(Boolean)entry.getValue()) uncheckedItems.add((Attachment) items.get((Integer)entry.getKey()));
	  }
	  for (int i=0;i<uncheckedItems.size();i++){
		  // Removal is by equality, so the first matching element is the one removed. The map is
		  // not cleared and still holds the old positions afterwards.
		  this.items.remove(uncheckedItems.get(i));
	  }
	  return items;
	}
	public FileGridAdapter(Context context, List items, GridView gridView,int width,int height){
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
        // All cells share this one params object, so every thumbnail is the given width by height
        // in pixels.
        thumbParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        thumbParams.width = width;
        thumbParams.height = height;
        checkedStates = new HashMap();
        uncheckedItems = new ArrayList();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileGridHolder holder ;
        if (convertView == null){
        	convertView = inflater.inflate(R.layout.local_photo_item, null);
            holder = new FileGridHolder(this);
            holder.thumb = (ImageView)convertView.findViewById(R.id.dashboard_image);
            holder.thumb.setLayoutParams(thumbParams);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.session_photo_select);
            convertView.setTag(holder);
        }else{
        	holder = (FileGridHolder)convertView.getTag();
        }
        Attachment item = (Attachment) items.get(position);
        final String path = item.getUrl();
        holder.thumb.setTag(path);
        try {
			imageLoader.displayImage(holder.thumb, path);
		} catch (Exception e) {
			holder.thumb.setImageResource(R.drawable.ic_thumbnail_default);
		}
        // A downloaded attachment starts unticked and any other starts ticked. The box is set on
        // every bind, so a recycled cell never keeps another item's state.
        if (item.isDownloaded()){
        	holder.checkBox.setChecked(false);
        } else {
        	holder.checkBox.setChecked(true);
        }
		return convertView;
	}

}

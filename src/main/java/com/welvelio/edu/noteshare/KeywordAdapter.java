/*
 * Supplies rows for the activity's keyword list, each showing the keyword and a delete icon. Rows
 * are inflated once and reused through a holder kept in the view's tag. Every bind installs a
 * fresh click listener that removes the keyword at that position and refreshes this adapter.
 */
package com.welvelio.edu.noteshare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class KeywordAdapter extends BaseAdapter {
   
   KeywordAdapter(VideoModifyActivity activity) {
      this.activity = activity;
   }

   VideoModifyActivity activity;
   
   @Override
   public int getCount() {
      return activity.keywords != null ? activity.keywords.size() : 0;
   }

   @Override
   public Object getItem(int position) {
      // Returns the position itself rather than the keyword object.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      KeywordViewHolder holder;

      if (convertView == null) {
         convertView = View.inflate(activity.getApplicationContext(), R.layout.item_video_mark, null);

         holder = new KeywordViewHolder(activity);
         holder.icon = (ImageView) convertView.findViewById(R.id.iv_delete);
         holder.title = (TextView) convertView.findViewById(R.id.tv_mark_name);
         
         convertView.setTag(holder);
      } else {
         holder = (KeywordViewHolder) convertView.getTag();
      }
      
      holder.title.setText((CharSequence) activity.keywords.get(position));
         
      // Clicking the icon removes this keyword from the list
      if (holder.icon != null) {
         // A new listener is set on every bind because a reused row can show a different position.
         // The captured index must match the row currently shown.
         holder.icon.setOnClickListener(new RemoveItemListener(this, position));
      }

      return convertView;
   }

}

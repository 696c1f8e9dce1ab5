/*
 * Shows attachments as fixed-size thumbnails in a grid, each overlaid with a file-type badge in
 * its bottom-right corner. The type is fixed when the adapter is constructed, so every cell shows
 * the same badge. getView inflates or recycles a cell through ThumbnailHolder, loads the thumbnail
 * from the attachment URL and applies the badge. getItem and getItemId return the position, so
 * callers read attachments from their own list.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cache.image.AsyncImageLoader;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.e.ImageLoader;
import com.welvelio.edu.noteshare.model.Attachment;

import java.util.List;

/**
 * Grid of attachment thumbnails with a badge showing the file type.
 */
public class ThumbnailGridAdapter extends BaseAdapter {
    private List items;
    private GridView gridView;
    private AsyncImageLoader imageLoader;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams thumbParams;
    private RelativeLayout.LayoutParams badgeParams;
    private ImageLoader helper;
    /**
     * One of IMG, PDF, PPT or DOC selects the badge. Any other value leaves the badge as the
     * layout defines it.
     */
    private String type;

    public void setItems(List items) {
        this.items = items;
    }

    public ThumbnailGridAdapter(Context context, List items, GridView gridView,
                                int imageSize, int imageHeight,
                                String type) {
        this.items = items;
        this.gridView = gridView;
        this.type = type;

        inflater = LayoutInflater.from(context);
        helper = new ImageLoader();
        imageLoader = new AsyncImageLoader(context);
        thumbParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        thumbParams.width = imageSize;
        thumbParams.height = imageHeight;

        badgeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The badge is a square a fifth of imageSize, using integer division. For example,
        // imageSize 200 gives a 40 by 40 badge and imageSize 4 gives 0.
        badgeParams.width = imageSize / 5;
        badgeParams.height = imageSize / 5;
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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

            ThumbnailHolder holder;
            if (convertView == null) {
                convertView =
                        inflater.inflate(R.layout.photo_thumbnail_item, null);

                holder = new ThumbnailHolder(this);
                holder.thumb =
                        (ImageView) convertView.findViewById(R.id.session_photo_image);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.session_photo_image_websource);
                holder.thumb.setLayoutParams(thumbParams);
                holder.typeIcon.setLayoutParams(badgeParams);

                convertView.setTag(holder);
            } else {
                holder = (ThumbnailHolder) convertView.getTag();
            }

            final Attachment attachment = (Attachment) items.get(position);
            final String thumbnail = attachment.getUrl();
            holder.thumb.setTag(thumbnail);
            // If displayImage throws, the cell falls back to the default thumbnail drawable.
            try {
				imageLoader.displayImage(holder.thumb, thumbnail);
			} catch (Exception e) {
				holder.thumb.setImageResource(R.drawable.ic_thumbnail_default);
			}
            // IMG hides the badge. The other types only set its background and rely on the
            // layout's default visibility, since type never changes for this adapter.
            if ("IMG".equals(type)){
            	holder.typeIcon.setVisibility(View.INVISIBLE);
            } else if ("PDF".equals(type)){
            	holder.typeIcon.setBackgroundResource(R.drawable.file_view_pdf);
            } else if ("PPT".equals(type)){
            	holder.typeIcon.setBackgroundResource(R.drawable.file_view_ppt);
            } else if ("DOC".equals(type)){
            	holder.typeIcon.setBackgroundResource(R.drawable.file_view_doc);
            }
        return convertView;
    }
}

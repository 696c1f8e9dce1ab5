/*
 * Binds notes and videos to swipeable list rows. The front view shows a cover, thumbnail, title,
 * owner, page count or duration, and a date heading; the back view holds play, share and delete
 * buttons. getView rebuilds the date headings, binds the row and attaches fresh click listeners
 * for its position. The listeners read the package-visible fields videos, context, selected and
 * pendingDelete, and report to VideoActivity or VideoSearchActivity through their handlers.
 */
package com.welvelio.edu.noteshare.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.image.AsyncImageLoader;
import com.brasazo.slidelistview.SlideListView;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.e.ImageLoader;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.DensityUtil;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Slide list adapter for the notes and videos shown in VideoActivity and
 * VideoSearchActivity.
 */
public class VideoSlideAdapter extends com.brasazo.slidelistview.SlideBaseAdapter {
	/**
	 * The caller's list, which the click listeners read at click time. Row positions index into
	 * it.
	 */
	List        videos;
	private Note          current;
	Note selected;
	Context                  context;
	/**
	 * Holds at most one note: confirmDelete clears it before each dialog, and
	 * ConfirmDeleteListener adds the confirmed note.
	 */
	List             pendingDelete;
	/**
	 * Maps an Integer position to a formatted date, holding only the first position of each
	 * distinct date. refreshDates rebuilds it.
	 */
	Map dateByPosition = new HashMap();
	private RelativeLayout.LayoutParams     imageParams;
	private RelativeLayout.LayoutParams     separatorParams;
	private SlideListView listView;
	private AsyncImageLoader             imageLoader;
	private AppConfig        screenInfo;
	private Resources        resources;
	private ImageLoader      helper;

	public VideoSlideAdapter(Activity activity, List videos, SlideListView listView) {
		super(activity);
		this.videos = videos;
		this.listView = listView;
		imageLoader = new AsyncImageLoader(activity);
		context = activity;
		screenInfo = AppConfig.getInstance();

		imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The thumbnail is 20% by 12% of the screen width, rounded by adding 0.5 before
		// truncation. A 1080-pixel width gives 216 by 130 (216.5 and 130.1 truncated).
		imageParams.width = (int) (screenInfo.getScreenWidth() * 0.2 + 0.5);
		imageParams.height = (int) (screenInfo.getScreenWidth() * 0.12 + 0.5);
		separatorParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		separatorParams.width = DensityUtil.dip2px(context, 2);
		separatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The separator is 2dp wide, pinned to the right, and 16% of the screen width tall; a
		// 1080-pixel width gives 173 (172.8 plus 0.5, truncated).
		separatorParams.height = (int) (screenInfo.getScreenWidth() * 0.16 + 0.5);
		resources = activity.getResources();
		helper = new ImageLoader();
		pendingDelete = new ArrayList();
	}

	/**
	 * Asks for confirmation before deleting a single item. A confirmed item
	 * is added to {@link #pendingDelete} by {@link ConfirmDeleteListener}.
	 * @param video the clicked entry.
	 */
	void confirmDelete(Note video) {
		pendingDelete.clear();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A note of type video gets the video message, and any other type, including null, gets
		// the note message. The title is the same for both.
		if ("video".equals(video.getType())) {
			builder.setMessage(resources.getString(R.string.delete_video_msg));
		} else builder.setMessage(resources.getString(R.string.delete_note_msg));
		builder.setTitle(R.string.delete_video);
		builder.setPositiveButton(R.string.delete_ok, new ConfirmDeleteListener(this, video));
		builder.setNegativeButton(R.string.delete_cancel, new DismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// maps each position to its date, skipping dates already in the map.
	private void refreshDates(){
		// values() is a live view, so each put is seen by later contains checks. Rows with dates
		// A, A, B, A map to {0:A, 2:B}.
		dateByPosition.clear();
		Collection dates = dateByPosition.values();
		for (int i=0;i<videos.size();i++){
			// A 13-digit category is taken as milliseconds; any other length is taken as seconds
			// and multiplied by 1000. A non-numeric category makes parseLong throw.
			String currentDate = DateUtils.formatDate(((Note)videos.get(i)).getCategory().toString().length()==13?Long.parseLong(((Note)videos.get(i)).getCategory()):Long.parseLong(((Note)videos.get(i)).getCategory())*1000);
			if (!dates.contains(currentDate)){
				dateByPosition.put(i, currentDate);
			}
		}
	}
	/**
	 * @return the items confirmed for deletion.
	 */
	public List getPendingDelete() {
		return this.pendingDelete;
	}

	@Override
	public int getFrontViewResourceId(int position) {
		return R.layout.videoslide_manager_item;
	}

	@Override
	public int getLeftBackViewResourceId(int position) {
		return R.layout.photoslide_manager_hidden_item;
	}

	@Override
	public int getRightBackViewResourceId(int position) {
		return R.layout.videoslide_manager_hidden_item_noleft;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null or empty list counts as zero rows.
		if (videos != null && videos.size() != 0) {
			count = videos.size();
		}
		return count;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With an empty list, a blank View is returned for the row.
		if (videos.size() < 1) {
			convertView = new View(context);
		} else {
			// Rebuilding on every bind keeps the headings in step with any change made to videos
			// since the last bind.
			refreshDates();
			VideoItemHolder holder;
			if (convertView == null) {
				holder = new VideoItemHolder(this);
				convertView = createConvertView(position);
				holder.cover = (ImageView) convertView.findViewById(R.id.photo_manger_item_show_image);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.photo_manage_item_images);
				holder.thumbnail.setLayoutParams(imageParams);
				holder.title = (TextView) convertView.findViewById(R.id.photo_manger_item_tv_title);
				holder.ownerText = (TextView) convertView.findViewById(R.id.photo_manger_item_tv_context);
				holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
				holder.separator = (View) convertView.findViewById(R.id.index_separator);
				holder.separator.setLayoutParams(separatorParams);
				holder.separator.setBackgroundColor(Color.GRAY);
				holder.playButton = (ImageView) convertView.findViewById(R.id.videoslide_manager_item_hidden_right_view_play);
				holder.shareButton = (ImageView) convertView.findViewById(R.id.videoslide_manager_item_hidden_right_view_share);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.videoslide_manager_item_hidden_right_view_del);
				convertView.setTag(holder);
			} else {
				holder = (VideoItemHolder) convertView.getTag();
			}

			// current is shared by the whole adapter and overwritten on each bind, so it only
			// describes the row being bound.
			current = (Note) videos.get(position);
			if ("note".equals(current.getType())) holder.cover.setBackgroundResource(R.drawable.note_cover);
			else holder.cover.setBackgroundResource(R.drawable.video_cover);
			if ("".equals(current.getTitle()))
                holder.title.setText(R.string.no_title);
			else holder.title.setText(current.getTitle());
			holder.ownerText.setText(resources.getString(R.string.owner) + ": "
                    + ((current.getCreator() != null && !"".equals(current.getCreator())) ? current.getCreator() : resources.getString(R.string.system_owner)));
			if ("note".equals(((Note) videos.get(position)).getType())) {
				holder.timeText.setText(resources.getString(R.string.number_of_page)
                        + ": " + current.getPageCount());
			} else {
				holder.timeText.setText(resources.getString(R.string.duration)
                        + ": "+ DateUtils.formatDurationString(current.getTags()));
			}

			// Only a date's first row shows a heading. Row 0 shows the today string when its date
			// equals DateUtils.getCurrentDate(). Other heading rows show characters 5 through 9 of
			// the formatted date, and rows without a heading get empty text.
			if (dateByPosition.keySet().contains(position)){
				if (position==0 && ((String)dateByPosition.get(position)).equals(DateUtils.getCurrentDate())){
					holder.dateText.setText(R.string.today);
				} else holder.dateText.setText(((String)dateByPosition.get(position)).subSequence(5, 10));
			} else holder.dateText.setText("");

			// When offline or when the PDF URL is empty, the thumbnail comes from a local
			// screenshot.pdt file in a folder under the note root named by the creation time.
			// Otherwise it comes from the remote URL, and exceptions from that call are not caught
			// here.
			String urlStr = screenInfo.getNoteRootDir() + current.getCreateTime() + File.separator + "screenshot"+".pdt";
			String imageStr = current.getPdfUrl();
			if (!FileUtils.isNetworkConnected(context) || "".equals(imageStr)) {
				try {
					imageLoader.displayImage(holder.thumbnail, urlStr);
				} catch (Exception e) {
					holder.thumbnail.setImageResource(R.drawable.ic_thumbnail_default);
				}
			} else imageLoader.displayImage(holder.thumbnail, imageStr);
			// Listeners are replaced on each bind so a recycled row acts on its new position. The
			// null checks allow back layouts that lack these buttons.
			if (holder.playButton != null) {
				holder.playButton.setOnClickListener(new PlayClickListener(this, position));
			}
			if (holder.shareButton != null) {
				holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
			}
			if (holder.deleteButton != null) {
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
			}
		}
		return convertView;
	}
}

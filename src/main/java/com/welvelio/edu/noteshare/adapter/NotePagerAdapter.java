/*
 * Pages through image files, one ImageView per path, each decoded to screen size in
 * instantiateItem. The first landscape image it meets resizes the ViewPager to a weight-3,
 * zero-height LinearLayout slot and records the orientation in both the static portrait flag and
 * AppSettings.isPortrait; after that the check stops. setPaths must run before the pager counts
 * pages, and a null list becomes an empty one.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.BitmapUtils;
import com.welvelio.edu.noteshare.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Shows each page image path as an image.
 * <p/>
 * Changes the pager's layout weight once when a landscape page is shown.
 */
public class NotePagerAdapter extends PagerAdapter {
	/**
	 * Static, so it is shared across instances and holds the result for the last page checked
	 * before a landscape page fixed the layout.
	 */
	public static boolean            portrait = true;
	private Context                  context;
	private List paths;
	private ViewPager                viewPager;
	/**
	 * Set once a landscape page has resized the pager and never reset, so each instance resizes
	 * the pager at most once.
	 */
	private boolean                  layoutFixed;

	public NotePagerAdapter(Context context, ViewPager viewPager) {
		this.context = context.getApplicationContext();
		this.viewPager = viewPager;
	}

	public void setPaths(List paths) {
		if (paths == null) this.paths = new ArrayList();
		else this.paths = paths;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
			return paths.size();
	}

	// a landscape page switches the pager to the weighted layout.
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// Decode errors, including running out of memory, are swallowed, so a blank ImageView is
		// still added and returned for the position.
		try {
			Bitmap image = BitmapUtils.decodeScreenSized((String) paths.get(position));
			imageView.setImageBitmap(image);
			if (!layoutFixed) {
				if (image.getWidth()>image.getHeight()
						&& viewPager!=null){
                    AppSettings.isPortrait = false;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0);
					layoutParams.weight = 3f;
					// Both margins are zero. With height 0 and weight 3, the pager's height comes
					// from its weighted share of the parent LinearLayout.
					layoutParams.leftMargin = DensityUtil.dip2px(context, 0);
					layoutParams.rightMargin = DensityUtil.dip2px(context, 0);
					viewPager.setLayoutParams(layoutParams);
					layoutFixed = true;
					portrait = false;
				}else{
					portrait = true;
					AppSettings.isPortrait = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

/*
 * Shows a note's pages in a swipeable pager. onCreate reads the Note from the "NOTE" intent extra
 * and turns its comma-separated page file names into sorted page paths. It then sizes a page
 * indicator bar and hands the paths to NotePagerAdapter, with a PageChangeListener that is given
 * this activity. The back button, the back layout and onDestroy all end through finishWithResult,
 * which sets RESULT_OK and removes the activity from ActivityStack.
 */
package com.welvelio.edu.noteshare.player;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.adapter.NotePagerAdapter;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.dialog.VideoSharePopup;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.model.Note;

import java.io.File;
import java.util.ArrayList;

public class NotePlayerActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager pager;
	private int screenWidth;
	private RelativeLayout menuLayout,backLayout;
	private TextView titleView,infoView;
	TextView pageCountView;
	private ArrayList pagePaths;
	private Note note;
	private Button backButton;
	private VideoSharePopup popupMenu = null;
	LinearLayout indicatorContainer;
	ImageView indicator;
	int pageWidth,  currentPage=0, position = 0;
	int pageCount;
	Handler handler;

	/**
	 * Builds the page file paths from the note. For each comma-separated entry, the text before
	 * its first "." is parsed as the page number. For example, "3.pdt,1.pdt" gives [3, 1], which
	 * sorts to [1, 3] and becomes root + createTime + separator + "1.pdt", and so on. An entry
	 * with no "." makes subSequence throw, and a non-numeric prefix throws NumberFormatException.
	 */
	private ArrayList buildPagePaths(Note note) {
		ArrayList pages = new ArrayList(), result = new ArrayList();
		String[] pagesStrings = note.getOwnerName().split(",");
		// pageCount is set here as a side effect. This is why onCreate must call this method
		// before it builds the page label and calls setupIndicator.
		pageCount = pagesStrings.length;
		if (pageCount > 0) {
			for (int i = 0; i < pagesStrings.length; i++) {
				pages.add(Integer.parseInt(pagesStrings[i]
						.subSequence(0, pagesStrings[i].indexOf(".")).toString()));
			}
			pages=sortPageNumbers(pages);
			for (int i = 0; i < pages.size(); i++) {
				result.add(AppConfig.getInstance().getNoteRootDir() + note.getCreateTime() + File.separator 
						+ pages.get(i) + ".pdt");
			}
			return result;
		}
		return null;
	}

    // Sorts the page numbers in ascending order (bubble sort, in place)
    private ArrayList sortPageNumbers(ArrayList list) {
        // Each pass moves the largest remaining value to the end. Every element must be an
        // Integer, or the cast fails.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                if (((Integer) list.get(j - 1)).compareTo((Integer) list.get(j)) > 0) {
                    Integer temp = (Integer) list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
        return list;
    }
	
	private void setupIndicator() {		
		indicator = (ImageView) findViewById(R.id.page_indicator);
		indicatorContainer=(LinearLayout) findViewById(R.id.indicator_container);
		indicatorContainer.setVisibility(View.INVISIBLE);
		// The bar is one page's share of the screen, using integer division. For example, 1080 px
		// across 4 pages gives 270 px.
		pageWidth=AppConfig.getInstance().getScreenWidth()/pageCount;
		LinearLayout.LayoutParams indicatorLayoutParams=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorLayoutParams.width=pageWidth;
		indicatorLayoutParams.height=AppConfig.getInstance().dpToPx(4.0F);
		indicator.setLayoutParams(indicatorLayoutParams);
	}
	
	private void finishWithResult() {
		setResult(RESULT_OK);
		ActivityStack.getInstance().finishAndRemove(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.more_rlayout:
			// The popup is created once, on the first menu click, and reused on later clicks.
			if (popupMenu == null) {
				popupMenu = new VideoSharePopup(NotePlayerActivity.this,
						screenWidth);
			}
			// currentPage starts at 0, and its value is handed to the popup together with all page
			// paths.
			popupMenu.showAtDropDown(v,pagePaths, currentPage,note);
			break;
			
		case R.id.back_rlayout:
		case R.id.back:

			finishWithResult();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_player);
		AppSettings.notePlayerOpened = true;
		screenWidth = AppConfig.getInstance().getScreenWidth();
		handler = new Handler();
		note = (Note) getIntent().getSerializableExtra("NOTE");
		backLayout = (RelativeLayout) findViewById(R.id.back_rlayout);
		titleView = (TextView) findViewById(R.id.title);
		menuLayout = (RelativeLayout) findViewById(R.id.more_rlayout);
		pageCountView = (TextView) findViewById(R.id.page_count_text);
		infoView = (TextView) findViewById(R.id.info_text);
		pager = (ViewPager) findViewById(R.id.note_pager);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		pagePaths = buildPagePaths(note);
		// 页号
		pageCountView.setText("：1/" + pageCount);
		// An empty title falls back to the over_title string resource.
		if ("".equals(note.getTitle())) {
			titleView.setText(R.string.over_title);
		} else {
			titleView.setText(note.getTitle());
		}
		infoView.setText(""
				+ "："
				+ (note.getCreator().equals("") ? getString(R.string.nameIsnull)
						: note.getCreator()));
		setupIndicator();
		NotePagerAdapter adapter = new NotePagerAdapter(this, pager);
		adapter.setPaths(pagePaths);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The result is also set and the activity removed from ActivityStack when it is destroyed
		// by a path other than the back controls.
		finishWithResult();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A popup left open is dismissed when the activity resumes.
		if (popupMenu != null) {
			popupMenu.dismissIfShowing();
		}
		super.onResume();
	}
}

/*
 * Lets the user pick items of one file type and passes the checked ones to
 * RecordActivity.loadPages on confirm. onCreate runs initData for cell sizes and the search key,
 * then initViews, which builds both pager pages and, for types other than IMG, starts
 * PageListLoader to fill firstList with files. Tapping a file calls loadPage, which moves to page
 * 1 and starts PageFetchTask to fill secondList with that file's pages; for IMG, loadPage(-1) runs
 * at once and the second page lists the files directly. Workers post codes 1 to 6 to
 * PickerHandler, which updates the adapters.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.adapter.CustomPagerAdapter;
import com.welvelio.edu.noteshare.adapter.FileGridAdapter;
import com.welvelio.edu.noteshare.adapter.ThumbnailGridAdapter;
import com.welvelio.edu.noteshare.e.AccountService;
import com.welvelio.edu.noteshare.model.Attachment;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.CanNotScrollViewPager;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.ui.pull.PullToRefreshGridView;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件选择对话框，选中的文件交给RecordActivity处理
 *
 */
public class FilePickerDialog extends Dialog implements OnClickListener{
	
	private float density = 1.0f;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int columnCount = 4;
	
	/**
	 * PickerHandler and the worker tasks switch on the literal numbers 1 to 6, so these values
	 * must stay as they are.
	 */
	private final int msgClearFiles = 1;
	private final int msgFilesLoaded = 2;
	private final int msgNetworkError = 3;
	private final int msgClearPages = 4;
	private final int msgPagesLoaded = 5;
	private final int msgNothingFound = 6;
	/**
	 * Confirm imports only while this is true; a file tap or the IMG path sets it and Back clears
	 * it.
	 */
	boolean itemSelected = false;
	
	private final String typeImage = "IMG";
	private final String typeSlides = "PPT";
	private final String typePdf = "PDF";
	private final String typeDoc = "DOC";
	
	private RelativeLayout backButton;
	private RelativeLayout confirmButton;
	private TextView titleView;
	
	
	private PullToRefreshGridView firstGrid;
	private PullToRefreshGridView secondGrid;
	private View firstPage;
	private View secondPage;
	private List pages;
	LinkedList firstList;
	LinkedList secondList;
	private GridView firstGridView;
	private GridView secondGridView;
	private CustomPagerAdapter pagerAdapter;
	ThumbnailGridAdapter firstAdapter;
	FileGridAdapter secondAdapter;
	AccountService dataManager;
	String searchKey = "";
	LoadingDialog loadingDialog;
	Attachment currentPage;
	
	private LayoutInflater inflater;
	String fileType;
	
	CanNotScrollViewPager pager;
	/**
	 * A Thread can be started only once, so this loader serves a single file-list load per dialog.
	 */
	Thread pageLoader = new PageListLoader(this);
	
	Handler handler = new PickerHandler(this);
	
	RecordActivity activity;
	private ExportTypeDialog parent;
	
	public FilePickerDialog(ExportTypeDialog parent, RecordActivity context, String type) {
		super(context, R.style.mask_dialog);
		this.parent = parent;
		this.activity = context;
		this.fileType = type;
	}
	
	/**
	 * An objId of -1 makes PageFetchTask fetch the file list instead of one file's pages.
	 */
	final void loadPage(int objId){
		pager.setCurrentItem(1);
		secondGrid = (PullToRefreshGridView) secondPage.findViewById(R.id.grid2);
		secondGridView = (GridView) secondGrid.getRefreshableView();
		secondList = new LinkedList();
		// The clear message is queued, not handled inline, so secondAdapter is assigned below
		// before PickerHandler case 4 uses it.
		handler.sendEmptyMessage(msgClearPages);
		Thread pageFetchTask = new Thread(new PageFetchTask(this, objId));
		pageFetchTask.start();
		secondAdapter = new FileGridAdapter(activity, secondList, 
				secondGridView, itemWidth, itemHeight);
		secondGridView.setAdapter(secondAdapter);
		secondGridView.setOnItemClickListener(new CheckItemClickListener(this));
	}
	
	private void initData(){
		this.setCanceledOnTouchOutside(false);
		AppSettings.pickerShowing = true;
		dataManager = AccountService.getInstance();
		density = AppConfig.getInstance().getDensity();
        int screenWidth = AppConfig.getInstance().getScreenWidth();
        int screenHeight = AppConfig.getInstance().getScreenHeight();
        // Four columns with 10 dp gaps: a 1080 px wide screen at density 3 gives (1080 - 3*10*3) /
        // 4 = 247 px; a 1920 px screen height then gives 1920/1080 * 247 = 439 px, so each cell
        // has the screen's aspect ratio.
        itemWidth = (int)((screenWidth - (columnCount - 1) * 10 * density) / columnCount);
        itemHeight = (int)(((float)screenHeight / (float)screenWidth) * itemWidth);
        if(AppSettings.isLoggedIn){
        	searchKey = AppConfig.getInstance().getCurrentUser().getUserId();
        }
	}
	
	private void initViews(){
		inflater = getLayoutInflater();
		firstPage = inflater.inflate(R.layout.page_grid1, null);
		secondPage = inflater.inflate(R.layout.page_grid2, null);
		titleView = (TextView) findViewById(R.id.tvTitle);
		if(typeImage.equals(fileType)){
			titleView.setText(R.string.photo_select);
		}else if(typePdf.equals(fileType)){
			titleView.setText(R.string.pdf_select);
		}else if(typeSlides.equals(fileType)){
			titleView.setText(R.string.slides_select);
		}else if(typeDoc.equals(fileType)){
			titleView.setText(R.string.doc_select);
		}
		pager = (CanNotScrollViewPager) findViewById(R.id.pager);
		backButton = (RelativeLayout) findViewById(R.id.rlBack);
		backButton.setOnClickListener(this);
		confirmButton = (RelativeLayout) findViewById(R.id.rlConfirm);
		confirmButton.setOnClickListener(this);
		// Must follow the lookup of pager, since setupFirstPage attaches its page listener.
		setupFirstPage();
		pagerAdapter = new CustomPagerAdapter();
		pagerAdapter.setPageViews(pages);
		pager.setAdapter(pagerAdapter);
		// For IMG, loadPage already ran inside setupFirstPage before the pager had an adapter, so
		// the switch to page 1 is repeated here.
		if(typeImage.equals(fileType)){
			pager.setCurrentItem(1);
		}
	}
	
	private void setupFirstPage(){
		setupPageListener();
		pages = new ArrayList();
		firstGrid = (PullToRefreshGridView) firstPage.findViewById(R.id.grid1);
		firstGridView = (GridView) firstGrid.getRefreshableView();
		firstList = new LinkedList();
		// Runs before firstAdapter exists; the clear message it queues is handled only after the
		// adapter is assigned.
		checkNetworkAndLoad();
		firstAdapter = new ThumbnailGridAdapter(activity, 
				firstList, firstGridView, itemWidth, itemHeight, fileType);
		firstGridView.setNumColumns(columnCount);
		firstGridView.setAdapter(firstAdapter);
		firstGridView.setOnItemClickListener(new ImageItemClickListener(this));
		// This order gives the file grid index 0 and the item grid index 1, the indices loadPage
		// and Back rely on.
		pages.add(firstPage);
		pages.add(secondPage);
	}
	
	private void setupPageListener(){
		pager.setOnPageChangeListener(new PagerScrollListener(this));
	}
	
	private void checkNetworkAndLoad(){
		if(FileUtils.isNetworkConnected(activity)){
			loadingDialog = new LoadingDialog(activity, R.string.loading_data);
			loadingDialog.show();
			handler.sendEmptyMessage(msgClearFiles);
			if(typeImage.equals(fileType)){
				itemSelected = true;
				loadPage(-1);
			}else{
				pageLoader.start();
			}
		}else{
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			Toast.makeText(activity, R.string.note_net_lost, Toast.LENGTH_SHORT).show();
		}
	}

	public void close(){
		AppSettings.pickerShowing = false;
		this.dismiss();
	}
	
	@Override
	public void onBackPressed(){
		close();
	}
	
	@Override
	public void onClick(View v) {
		if(com.welvelio.edu.noteshare.fremework.ClickGuard.isValidClick(v)){
			List writeOut;
			switch(v.getId()){
			case R.id.rlBack:
				itemSelected = false;
				// Back on the item page returns to the file list, except for IMG, which has no
				// file list and closes instead.
				if(pager.getCurrentItem() == 1){
					if(!typeImage.equals(fileType)){
						pager.setCurrentItem(0);
					}else{
						close();
					}
				}else{
					close();
				}
				break;
			case R.id.rlConfirm:
				// No file has been opened, so both this dialog and the parent ExportTypeDialog
				// close.
				if(secondAdapter == null){
					Toast.makeText(activity, R.string.no_select_file, Toast.LENGTH_SHORT).show();
					parent.dismiss();
					close();
				}else{
					// The list returned here is what gets imported; an empty one keeps the dialog
					// open with a toast.
					writeOut = secondAdapter.removeUnchecked();
					if(itemSelected){
						if(writeOut.size() > 0){
							RecordActivity.pagesImported = true;
							activity.loadPages(writeOut);
							parent.dismiss();
							close();
						}else{
							Toast.makeText(activity, R.string.no_select_item, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(activity, R.string.no_select_item, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pdf_select);
		initData();
		initViews();
	}
	
}

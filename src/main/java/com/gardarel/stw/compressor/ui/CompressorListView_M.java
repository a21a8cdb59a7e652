/*
 * Builds the "M" mode screen for the mock-up site. onCreate inflates the swipe layout and pushes
 * this activity's handler onto the shared ActivityClass. It then reads the stored Mode value and
 * sets up, in order, the title, the two buttons, the side menu and one summary card per entry in
 * summaryUrls. Each card is an inflated item layout holding a WebView, a model title and a detail
 * button, and it is appended to itemContainer. onResume reads Mode again and, when it is "S",
 * starts CompressorListView and finishes this screen. The handler pushed in onCreate is popped in
 * onDestroy, so the two calls stay paired.
 */
package com.gardarel.stw.compressor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.MenuAdapter;
import com.gardarel.stw.compressor.util.T2mApiConstants;

import java.util.ArrayList;

import shared.ui.actionscontentview.ActionsContentView;

public class CompressorListView_M extends Activity {

	private Button swipeButton;
	private Button listButton;
	LinearLayout itemContainer;
	TextView titleText;
	
	// 메뉴 리스트
	private ListView menuList;
	/**
	 * Labels for the side menu; setupMenu copies them into the MenuAdapter in this order, so list
	 * positions follow this array's indexes.
	 */
	private final String[] menuTitles = 
		{" Home ", " Settings ", " Comp.Monitoring ", " Newsletter ", " Product Brochure ", " Metric Conversions ", " Sales & Service ", " Version Info ", " Licences ", " Abbreviation "};
	
	/**
	 * Sliding menu container; onBackPressed checks isOpen() on it before letting the activity
	 * close.
	 */
	ActionsContentView actionsView; // 조작버튼 view
	
	// home site
	String[] siteNames = {"Mock-up site"};
	String siteName = "Mock-up site";
	
	String mode;
	
	ActivityClass app;
	
	// summary html
	private final String[] summaryUrls = {"file:///android_asset/html/site_summary1.html", "file:///android_asset/html/site_summary2.html", "file:///android_asset/html/site_summary3.html" };

	private boolean flag = false;
	/**
	 * Pushed onto the application's handler list in onCreate and popped in onDestroy.
	 */
	private Handler handler = new ListHandler(this);
	
	/* --------- FIELDS --------- */
	public static PowerManager.WakeLock wakeLock;
	
	// ------------------------------------------------------------ //
	// ------------------- OnCreate()/ onResume_() --------------------//
	// ------------------------------------------------------------ //
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    // sleep mode 방지
        setContentView( R.layout.comp_listview_swipe );
        
        // The cast throws ClassCastException unless the application object is an ActivityClass.
        app = (ActivityClass) getApplicationContext();
		app.pushHandler(handler);
		
		// 메뉴 영역
		actionsView = (ActionsContentView) findViewById( R.id.actionsContentView );
		
		String[] fields = new String[]{ "Mode" };
		// Only one field is requested, and values[0] is read as its Mode entry.
		String[] values = T2mApiConstants.loadEncryptedPrefs(this, fields);
		mode = values[0];
		
		// addSummaryItems runs last and sets itemContainer itself; because of that, the later call
		// from onResume finds it set and adds no cards.
		initTitle();
		setupButtons();
		setupMenu();
		addSummaryItems();
    }
	
	@Override
	protected void onDestroy()
	{
		// Pops the same handler instance that onCreate pushed.
		app.popHandler(handler);
		
		WebView webview;
		int count = itemContainer.getChildCount();
		for(int i=0; i<count; i++)
		{
			webview = (WebView) itemContainer.getChildAt(i).findViewById(R.id.comp_listview_content_webview);
		}

		app.clearCacheDir(null);
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		String[] fields = new String[]{ "Mode" };
		String[] values = T2mApiConstants.loadEncryptedPrefs(this, fields);
		mode = values[0];
		
		// Mode "S" is handled by CompressorListView, so this screen starts it and finishes.
		// finish() does not return early, so the rest of onResume still runs.
		if(mode.compareTo("S") == 0)
		{
			Intent intent = new Intent(CompressorListView_M.this, CompressorListView.class);
			startActivity(intent);
			this.finish();
		}
		
		WebView webview;
		try
		{
			int count = itemContainer.getChildCount();
			for(int i=0; i<count; i++)
			{
				webview = (WebView) itemContainer.getChildAt(i).findViewById(R.id.comp_listview_content_webview);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// On every resume after the first, itemContainer is already set, so this call adds nothing
		// and each activity instance keeps exactly three cards.
		addSummaryItems();
	}
	
	@Override
    protected void onStop()
    {
		super.onStop();
		
		WebView webview;
		try
		{
			// Returns early when the cards have not been built yet.
			if(itemContainer == null || itemContainer.getChildCount() == 0)
			{
				return;
			}
			
			int count = itemContainer.getChildCount();
			for(int i=0; i<count; i++)
			{
				webview = (WebView) itemContainer.getChildAt(i).findViewById(R.id.comp_listview_content_webview);
				
				if(webview != null)
				{
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
	
	//-----------------------------------------------------------------
    //                 |             초기화             |              
    //-----------------------------------------------------------------
    /**
	 * site 이름 설정
	 */
	private void initTitle()
	{
		titleText = (TextView) findViewById( R.id.comp_listview_content_title_text );
		titleText.setText( "Mock-up site" );
	}

	/**
	 * summary 각각에 대한 설정
	 * @param layout
	 * @param url
	 */
	private void setupItem( LinearLayout layout, String url, int index )
	{
		WebView webview = (WebView) layout.findViewById( R.id.comp_listview_content_webview );
		webview.getSettings().setJavaScriptEnabled( true );
		webview.getSettings().setLoadsImagesAutomatically( true );
		webview.loadUrl( url );
		webview.setWebViewClient( new LinkWebViewClient(this) );

		// 타이틀
		TextView title = (TextView) layout.findViewById( R.id.comp_listview_content_index_title );
		
		String titleName = "";
		switch (index) {
		case 0:
			titleName = "SM7000";
			break;
		case 1:
			titleName = "SA3100";
			break;
		case 2:
			titleName = "SM6000";
			break;
		default:
			titleName = "SM7000";
			break;
		}
		
		title.setText( titleName );

		// 버튼 이벤트 <-> 아래의 터치리스너 중복
		Button button = (Button) layout.findViewById( R.id.comp_listview_content_detail_btn );
		// The click listener and the touch listener below are built with the same index and title
		// view, so both inputs carry the same card identity.
		button.setOnClickListener( new DetailClickListener(this, index, title) );
		
		// 웹뷰 터치 이벤트
		webview.setOnTouchListener( new DetailTouchListener(this, index, title) );
		
		// 리스트에 추가
		itemContainer.addView( layout );
		// Across the three calls from addSummaryItems, this logs counts 1, 2 and 3.
		Log.d( "SseOk", "child :: " + itemContainer.getChildCount() );
	}
    
    //-----------------------------------------------------------------
    //                 |           리스너 등록           |              
    //-----------------------------------------------------------------
    /**
	 * 전달받은 메시지를 SMS 다이얼로그로 보여준다.
	 */ 
	AlertDialog smsDialog;
	/**
	 * Dismisses and drops any dialog still held before building the new one, so this field tracks
	 * at most one SMS dialog. OK is handled by ReleaseDialogListener.
	 */
	final void showSmsDialog( String msg )
	{
		if( smsDialog != null )
		{
			smsDialog.dismiss();
			smsDialog = null;
		}
		
		smsDialog = new AlertDialog.Builder(CompressorListView_M.this)
			.setTitle( "S M S" )
			.setMessage( msg )
			.setPositiveButton( R.string.ok, new ReleaseDialogListener(this) )
			.create();
		
		smsDialog.show();
	}
	
	/**
	 * 조작버튼 설정
	 */
	private void setupButtons()
	{
		swipeButton = (Button) findViewById( R.id.comp_listview_content_swipe_btn );
		swipeButton.setOnClickListener( new ToggleClickListener(this) );
		
		listButton = (Button) findViewById( R.id.comp_listview_content_list_btn );
		listButton.setOnClickListener( new SiteListClickListener(this) );
	}

	/**
	 * 리스트뷰 메뉴(사이드메뉴)를 설정한다.
	 */
	private void setupMenu()
	{
		// 메뉴 이름
		ArrayList<String> list = new ArrayList<String>();
		for( int i=0; i<menuTitles.length; i++ )
		{
			list.add( menuTitles[i] );
		}
		
		// 메뉴 어댑터 설정
		menuList = (ListView) findViewById( R.id.comp_listview_content_menu_list );
		MenuAdapter adapter = new MenuAdapter( this, list, this );
		menuList.setAdapter( adapter );
		
		// 메뉴 이벤트
		menuList.setOnItemClickListener( new MenuItemClickListener(this) );
	}
	
	/**
	 * 요약 정보 webview들을 설정한다.
	 */
	final void addSummaryItems()
	{
		// itemContainer also serves as a built-once guard: it is null only before the first call,
		// and it is set before the loop because setupItem adds each card to it.
		if( itemContainer == null )
		{
			// 스크롤뷰 설정
			itemContainer = (LinearLayout) findViewById( R.id.comp_listview_list_items );
	
			// 요약 설정
			LinearLayout summaryLayout;
			LayoutInflater inflater;
			for( int i=0; i<summaryUrls.length; i++ )
			{
				inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				// Inflated with a null root, so the item is attached only by the addView call
				// inside setupItem.
				summaryLayout = (LinearLayout) inflater.inflate( R.layout.comp_listview_content_item, null );
				setupItem( summaryLayout, summaryUrls[i], i );
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The first back press closes an open side menu; leaving the activity takes a back press
		// while the menu is closed.
		if(actionsView.isOpen() == true) {
			actionsView.close();
		} else {
			super.onBackPressed();
		}
	}
}

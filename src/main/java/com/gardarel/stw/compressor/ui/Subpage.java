/*
 * Shows one web page chosen by the caller. onCreate reads the MENU_NAME and URL extras, shows the
 * name as the title and picks a background by menu name. It sets up the WebView with JavaScript,
 * multiple windows and no caching, loads the URL and posts timeoutTask on handler 10 seconds
 * later. Page, chrome and download callbacks go to helper classes built with this activity.
 * Download progress uses managed dialog id 0 from onCreateDialog, and showNetworkError removes
 * that dialog before showing an alert. onDestroy cancels the pending timeout, pops the handler and
 * tears down the WebView.
 */
package com.gardarel.stw.compressor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.MessageSender;

public class Subpage extends Activity
{
	private final String tag = "Subpage";
	private ActivityClass app;
	
	/**
	 * Reached only through getListener and setListener in this class.
	 */
	private MessageSender listener;

	// Page1 = summary web view
	WebView summaryView;
	
	boolean paused = false;
	
	/* --------- FIELDS --------- */
	public static PowerManager.WakeLock wakeLock;
	
	/**
	 * 전달받은 메시지를 SMS 다이얼로그로 보여준다.
	 */ 
	AlertDialog smsDialog;
	/**
	 * Keeps at most one SMS dialog in this field, titled from a string resource; OK is handled by
	 * ReleaseSubpageDialogListener.
	 */
	final void showSmsDialog( String msg )
	{
		if( smsDialog != null )
		{
			smsDialog.dismiss();
			smsDialog = null;
		}
		
		smsDialog = new AlertDialog.Builder(Subpage.this)
								   .setTitle( getResources().getString(R.string.sms_title) )
								   .setMessage( msg )
								   .setPositiveButton( R.string.ok, new ReleaseSubpageDialogListener(this) )
								   .create();
		
		smsDialog.show();
	}
	
	// ProgressDialog
	ProgressDialog downloadDialog;
	/**
	 * removeDialog(0) drops the activity's managed copy, so a later showDialog(0) calls
	 * onCreateDialog again instead of reusing the dismissed instance.
	 */
	final void showNetworkError()
	{
		if( downloadDialog != null )
		{
			downloadDialog.dismiss();
			removeDialog( 0 );
			downloadDialog = null;
		}
		
		new AlertDialog.Builder(Subpage.this)
			.setTitle( getResources().getString(R.string.network_error_title) )
			.setMessage( getResources().getString(R.string.network_error_message) )
			.setPositiveButton( R.string.ok, new SubpageDismissListener(this) )
			.create()
			.show();
	}
	
	// ------------------------------------------------------------ //
	// ----------------------- OnCreate() -------------------------//
	// ------------------------------------------------------------ //
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    // sleep mode 방지
        setContentView( R.layout.subpage );
        
        app = (ActivityClass) getApplicationContext();
        app.pushHandler(handler);
        
        // 바로가기 버튼으로 인해 전달된 데이터를 추출한다.
        String menuName = null;
        String url = null;
        
        Bundle bundle = this.getIntent().getExtras(); 
        if( bundle != null )
        {
        	menuName = bundle.getString( "MENU_NAME" );
        	url = bundle.getString( "URL" );
        }
        
        // 타이틀을 설정한다.
        TextView temp_title = (TextView) findViewById( R.id.subpage_temp_title_text );
        temp_title.setText( menuName );
        
        RelativeLayout webViewLayout = (RelativeLayout) findViewById(R.id.subpage_temp_webview_layout);
        
        // Exact, case-sensitive matches: two names get the parsed colour and "Manual" gets white,
        // while any other name keeps the layout's own background.
        if(menuName.equals("Sales & Service") || menuName.equals("Metric Conversions")) {
        	webViewLayout.setBackgroundColor(Color.parseColor("#778CA2"));
        } else if(menuName.equals("Manual")) {
        	webViewLayout.setBackgroundColor(Color.WHITE);
        }
        
		// webview 설정
        summaryView = (WebView) findViewById( R.id.subpage_temp_summary_webview );
        summaryView.getSettings().setJavaScriptEnabled( true );
        summaryView.getSettings().setSupportMultipleWindows( true );
        // Caching is off in three ways: LOAD_NO_CACHE, app cache disabled, and an app cache size
        // limit of 1 byte.
        summaryView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );  // 캐시 사용 안함
        summaryView.getSettings().setAppCacheEnabled(false);
        summaryView.getSettings().setAppCacheMaxSize(1);
        summaryView.setWebViewClient( new SubpageWebViewClient(this) );
        summaryView.setWebChromeClient( new SubpageChromeClient(this) );
        summaryView.loadUrl( url );
        // handler and timeoutTask are field initializers, so they exist before onCreate runs even
        // though they are declared further down. The delay is 10000 ms, which is 10 seconds.
        handler.postDelayed(timeoutTask, 10000);
        summaryView.setDownloadListener( new PdfDownloadListener(this) );
        
        // 백버튼
        Button back = (Button) findViewById( R.id.subpage_temp_home_btn );
        back.setOnClickListener( new BackClickListener(this) );
	}
    
	// ------------------------------------------------------------ //
	// ----------------------- Showing Dialog ----------------------//
	// ------------------------------------------------------------ //
	@Override
	protected Dialog onCreateDialog( int id )
	{
		if( downloadDialog != null )
		{
			downloadDialog.dismiss();
			downloadDialog = null;
		}
		
		downloadDialog = new ProgressDialog( this );
		downloadDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		downloadDialog.setIndeterminate( true );
		downloadDialog.setCanceledOnTouchOutside( false );
		
		switch( id )
		{
			case 0:
			{
				downloadDialog.setMessage( getResources().getString(R.string.downloading_message) );
				downloadDialog.setOnCancelListener( new DismissCancelListener(this) );
				break;
			}
		}
		
		return downloadDialog;
	}
	
	// ------------------------------------------------------------ //
	// --------------------- OnDestroy() -------------------------//
	// ------------------------------------------------------------ //
	Handler handler = new SubpageHandler(this);
	/**
	 * Posted 10 seconds after the load in onCreate; onDestroy removes it before nulling handler.
	 */
	Runnable timeoutTask = new ReloadRunnable(this);
	
	@Override
	protected void onDestroy()
	{
		// Removing the callback first stops a pending timeout from running against the WebView
		// destroyed below.
		handler.removeCallbacks(timeoutTask);
		
		app.popHandler(handler);
		handler = null;
		
		// Stops loading and clears history, cache and form data before destroy(); the field is
		// nulled afterwards so nothing in this class reuses the destroyed view.
		summaryView.stopLoading();
		summaryView.clearHistory();
		summaryView.clearCache(true);
		summaryView.clearFormData();
		summaryView.destroy();
		summaryView = null;
		
		app.clearCacheDir(null);
		
        super.onDestroy();
	}

	public com.gardarel.stw.compressor.util.MessageSender getListener() {
		return listener;
	}
	public void setListener(com.gardarel.stw.compressor.util.MessageSender listener) {
		this.listener = listener;
	}
}

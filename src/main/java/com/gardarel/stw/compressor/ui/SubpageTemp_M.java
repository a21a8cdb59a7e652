/*
 * Shows a caller-chosen web page. onCreate reads the MENU_NAME and URL extras, sets the title and
 * a background by menu name, sets up a WebView with JavaScript, multiple windows and
 * LOAD_NO_CACHE, and loads the URL. Page, chrome and download callbacks go to SubpageTemp helper
 * classes built with this activity; no timeout is scheduled. Download progress uses managed dialog
 * id 0 from onCreateDialog, and showNetworkError dismisses and removes that dialog before an alert
 * with literal texts. onDestroy pops the handler, tears down the WebView and calls
 * finishActivity(0).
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
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;

public class SubpageTemp_M extends Activity
{
	/* --------- FIELDS --------- */
	public static PowerManager.WakeLock wakeLock;
	
	private ActivityClass app;
	
	private WebView summaryView;
	
	/**
	 * Created with the activity instance. It is pushed in onCreate, popped in onDestroy and then
	 * set to null.
	 */
	Handler handler = new SubpageTempHandler(this);
	
	/**
	 * 전달받은 메시지를 SMS 다이얼로그로 보여준다.
	 */ 
	AlertDialog smsDialog;
	/**
	 * Keeps at most one SMS dialog in this field; OK is handled by
	 * ReleaseSubpageTempDialogListener.
	 */
	final void showSmsDialog( String msg )
	{
		if( smsDialog != null )
		{
			smsDialog.dismiss();
			smsDialog = null;
		}
		
		smsDialog = new AlertDialog.Builder(SubpageTemp_M.this)
								   .setTitle( "S M S" )
								   .setMessage( msg )
								   .setPositiveButton( R.string.ok, new ReleaseSubpageTempDialogListener(this) )
								   .create();
		
		smsDialog.show();
	}
	
	// ProgressDialog
	ProgressDialog downloadDialog;
	/**
	 * Dismisses the progress dialog and calls removeDialog(0), so the next showDialog(0) builds a
	 * fresh dialog through onCreateDialog.
	 */
	final void showNetworkError()
	{
		if( downloadDialog != null )
		{
			downloadDialog.dismiss();
			removeDialog( 0 );
			downloadDialog = null;
		}

		new AlertDialog.Builder(SubpageTemp_M.this)
			.setTitle( "Network Error" )
			.setMessage( "Occured network error.\nplease check network state." )
			.setPositiveButton( "OK", new SubpageTempDismissListener(this) )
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
        setContentView( R.layout.subpage_temp_m );
        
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
        
        // Exact, case-sensitive name checks: two names get the parsed colour, "Manual" gets white,
        // and any other name keeps the layout default.
        if(menuName.equals("Sales & Service") || menuName.equals("Metric Conversions")) {
        	webViewLayout.setBackgroundColor(Color.parseColor("#778CA2"));
        } else if(menuName.equals("Manual")) {
        	webViewLayout.setBackgroundColor(Color.WHITE);
        }
        
		// webview 설정
        summaryView = (WebView) findViewById( R.id.subpage_temp_summary_webview );
        summaryView.getSettings().setJavaScriptEnabled( true );
        summaryView.getSettings().setSupportMultipleWindows( true );
        summaryView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );  // 캐시 사용 안함
        summaryView.setWebViewClient( new SubpageTempWebViewClient(this) );
        summaryView.setWebChromeClient( new SubpageTempChromeClient(this) );
        summaryView.loadUrl( url );
        summaryView.setDownloadListener( new SubpageTempDownloadListener(this) );
        
        // 백버튼
        Button back = (Button) findViewById( R.id.subpage_temp_home_btn );
        back.setOnClickListener( new SubpageTempBackListener(this) );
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
		
		Log.d( "SseOk", "progress dialog created" );
		
		downloadDialog = new ProgressDialog( this );
		downloadDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		downloadDialog.setIndeterminate( true );
		downloadDialog.setCanceledOnTouchOutside( false );
		
		switch( id )
		{
			case 0:
			{
				downloadDialog.setMessage( "Downloading..." );
				downloadDialog.setOnCancelListener( new SubpageTempCancelListener(this) );
				break;
			}
		}
		
		return downloadDialog;
	}

	// ------------------------------------------------------------ //
	// --------------------- OnDestroy() -------------------------//
	// ------------------------------------------------------------ //
	@Override
	protected void onDestroy()
	{
		// The handler is popped before the field is nulled, so the application's list does not
		// keep this instance.
		app.popHandler(handler);
		handler = null;
        
        // The WebView stops loading and its cache and history are cleared before destroy(); the
        // field is then nulled.
        summaryView.stopLoading();
        summaryView.clearCache(true);
        summaryView.clearHistory();
        summaryView.destroy();
        summaryView = null;
        
		// finishActivity(0) finishes any activity this one started with startActivityForResult and
		// request code 0.
		finishActivity( 0 );
        super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}

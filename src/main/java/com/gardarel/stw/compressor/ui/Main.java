/*
 * Home screen. onCreate opens the application database, pushes exitHandler, shows a dialog with
 * the pushed message when hasPushMessage is set and the intent carries extras, and routes five
 * buttons to onClick. onClick builds one Intent per button. The monitoring button picks a list
 * screen from the stored Mode; the other four open Subpage with a MENU_NAME and URL extra. Leaving
 * takes two back presses: the first shows a toast, sets exitPending and sends exitHandler a
 * message after 2000 ms. onDestroy pops the handler and closes the database opened in onCreate.
 */
package com.gardarel.stw.compressor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.T2mApiConstants;

public class Main extends Activity implements View.OnClickListener {
	
	private ActivityClass app;
	
	private final String tag = "Main";
	private Button compMonitorButton;
	private Button newsletterButton;
	private Button brochureButton;
	private Button metricButton;
	private Button salesButton;
	
	public static PowerManager.WakeLock wakeLock;
	
	/* ---- PUSH ---- */
	public static boolean hasPushMessage = false;
	
	// ------------------------------------------------------------ //
	// ----------------------- OnCreate() -----------------------//
	// ------------------------------------------------------------ //
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    // sleep mode 방지
        setContentView( R.layout.main );
        
        app = (ActivityClass) getApplicationContext();
        // Paired with closeDatabase in onDestroy.
        app.openDatabase();
        app.pushHandler(exitHandler);
        
    	/* PUSH */
        if (hasPushMessage) {
	        if( getIntent().getExtras() != null ) {
				// Bundle.getString returns null when "push_msg" is absent, and the dialog then has
				// no message text.
				showSmsDialog(getIntent().getExtras().getString("push_msg"));
				getIntent().getExtras().clear();
			}
        }

        compMonitorButton = (Button) findViewById( R.id.comp_monitor_btn );
        newsletterButton = (Button) findViewById( R.id.newsletter_btn );
        brochureButton = (Button) findViewById( R.id.brochure_btn );
        metricButton = (Button) findViewById( R.id.metric_btn );
        salesButton = (Button) findViewById( R.id.sales_btn );
        
        compMonitorButton.setOnClickListener( this );
        newsletterButton.setOnClickListener( this );
        brochureButton.setOnClickListener( this );
        metricButton.setOnClickListener( this );
        salesButton.setOnClickListener( this );
    }
    
    // 앱 종료
 	boolean exitPending;
 	private Handler exitHandler = new MainHandler(this);
 	
 	/**
 	 * PUSH 알림을 SMS 형태의 다이얼로그를 보여준다.
 	 */
 	AlertDialog smsDialog;
 	/**
 	 * Keeps at most one dialog in this field. The title comes from a string resource, and OK is
 	 * handled by MainExitDialogListener.
 	 */
 	final void showSmsDialog( String msg )
 	{
 		if( smsDialog != null )
 		{
 			smsDialog.dismiss();
 			smsDialog = null;
 		}
 		
 		smsDialog = new AlertDialog.Builder(Main.this)
 							.setTitle( getResources().getString(R.string.sms_title) )
 							.setMessage( msg )
 							.setPositiveButton( R.string.ok, new MainExitDialogListener(this) )
 							.create();
 		
 		smsDialog.show();
 	}
    
    @Override
    public void onBackPressed() {
    	Log.i(tag, "onBackPressed");

    	// Example: the first press shows the toast and schedules message 0 for 2000 ms later; a
    	// second press before exitPending is cleared finishes the activity.
    	if(!exitPending) {
    		Toast.makeText(this, R.string.exit_message, Toast.LENGTH_SHORT).show();
			exitPending = true;
			
			// 2초 후 핸들러에 메시지 전송
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else
			super.onBackPressed();
    }
    
	@Override
	protected void onDestroy()
	{
		app.popHandler(exitHandler);
		app.closeDatabase();
		app.clearCacheDir(null);
		
		super.onDestroy();
	}
	    
	// ------------------------------------------------------------ //
	// ----------------------- 리스너 클래스 -----------------------//
	// ------------------------------------------------------------ //
    @Override
    public void onClick( View v )
    {
    	Intent intent = null;

	    // Ids are compared one after another. Only the first branch reads preferences; the other
	    // four set a fixed MENU_NAME and URL for Subpage.
	    if( v.getId() == R.id.comp_monitor_btn ) { 			// monitoring 버튼을 누르면
	    	String[] fields = new String[]{ "Mode" };
			String[] values = T2mApiConstants.loadEncryptedPrefs(this, fields);
			
	    	// A missing array, a null value or the literal string "null" all count as unset. In
	    	// that case "S" is saved before launching, so later reads and
	    	// CompressorListView_M.onResume see a real value. Example: stored "M" opens
	    	// CompressorListView_M, while "X" opens CompressorListView.
	    	if(values == null || values[0] == null || values[0].compareTo("null") == 0) { // 저장된 모드가 없으면 기본값 S 모드 실행
	    		values = new String[]{ "S" };
	    		T2mApiConstants.saveEncryptedPrefs(this, fields, values);
	    		intent = new Intent(this, CompressorListView.class);
	    	}
	    	else if(values[0].compareTo("M") == 0) { // M 모드 실행
	    		intent = new Intent(this, CompressorListView_M.class);
	    	}
	    	else {                                   // S 모드 실행
	    		intent = new Intent(this, CompressorListView.class);
			}
	    }
	    else if( v.getId() == R.id.newsletter_btn )			// Newsletter 버튼을 누르면
	    {
	    	intent = new Intent( this, Subpage.class );
	    	intent.putExtra( "MENU_NAME", "Newsletter" );
	    	intent.putExtra( "URL", "http://www.vendor.example/energy/mobile/newsletter.asp" );
	    }
	    else if( v.getId() == R.id.brochure_btn )			// Product brochure 버튼
	    { 
	    	intent = new Intent( this, Subpage.class );
	    	intent.putExtra( "MENU_NAME", "Product Brochure" );
	    	intent.putExtra( "URL", "http://www.vendor.example/energy/mobile/brochure.asp" );
	    }
	    else if( v.getId() == R.id.metric_btn )				// Metric Conversions 버튼
	    {
	    	intent = new Intent( this, Subpage.class );
	    	intent.putExtra( "MENU_NAME", "Metric Conversions" );
	    	intent.putExtra( "URL", "file:///android_asset/units/c.html" );
	    }
	    else if( v.getId() == R.id.sales_btn )				// Sales & Service 버튼
	    {
	    	intent = new Intent( this, Subpage.class );
	    	intent.putExtra( "MENU_NAME", "Sales & Service" );
	    	intent.putExtra( "URL", "file:///android_asset/sales/sales_service.html" );
	    }

	    startActivity( intent );
    }
}

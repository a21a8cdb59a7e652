/*
 * Shows a detail pager. onCreate reads TITLE and rowId from the intent extras, puts the title in
 * the header and opens a non-cancellable loading dialog. It then gives the ViewPager a
 * DetailPagerAdapter with a count of 3 and moves to page rowId. The pages array holds up to three
 * WebViews; onDestroy destroys each non-null entry and pops the handler pushed in onCreate.
 */
package com.gardarel.stw.compressor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;

public class DetailTest_M extends Activity {
	public static PowerManager.WakeLock wakeLock;
	int pageCount;
	private ViewPager pager;
	TextView titleText;
	Button homeButton;
	WebView[] pages;
	
	private ActivityClass app;
	
	/**
	 * Pushed in onCreate, popped and set to null in onDestroy.
	 */
	private Handler handler = new DetailHandler(this);
	
	/**
	 * 로딩중을 나타내는 팝업창을 띄운다.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Replaces any existing loading dialog. Back and outside touches cannot cancel it, so it
	 * closes only when code calls dismiss().
	 */
	final void showLoading()
	{
		if( loadingDialog != null )
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		loadingDialog = new ProgressDialog( this );
		loadingDialog.setIndeterminate( true );
		loadingDialog.setCanceledOnTouchOutside( false );
		loadingDialog.setCancelable( false );
		loadingDialog.setMessage( "Loading..." );
		loadingDialog.show();
	}
	
	/**
	 * 전달받은 메시지를 SMS 다이얼로그로 보여준다.
	 */ 
	AlertDialog smsDialog;
	/**
	 * Keeps at most one SMS dialog in this field; OK is handled by ReleaseDetailDialogListener.
	 */
	final void showSmsDialog( String msg )
	{
		if( smsDialog != null )
		{
			smsDialog.dismiss();
			smsDialog = null;
		}
		
		smsDialog = new AlertDialog.Builder(DetailTest_M.this)
								.setTitle( "S M S" )
								.setMessage( msg )
								.setPositiveButton( R.string.ok, new ReleaseDetailDialogListener(this) )
								.create();
		
		smsDialog.show();
	}
	
	// ------------------------------------------------------------ //
	// ----------------------- OnCreate() -------------------------//
	// ------------------------------------------------------------ //
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    // sleep mode 방지
        setContentView( R.layout.detail_pager_m );
        
        app = (ActivityClass) getApplicationContext();
		app.pushHandler(handler);
        
		// 전달받은 데이터 추출
        String title = "";
        // Stays -1 when the intent has no extras; that value is then passed to setCurrentItem.
        int rowId = -1;
        Bundle bundle = this.getIntent().getExtras();
        if( bundle != null )
        {
        	title = bundle.getString( "TITLE" );
        	rowId = bundle.getInt("rowId");
        }
        
        // The array is sized while pageCount is 3. Setting pageCount to 2 afterwards changes
        // neither the array length nor the adapter count, which is passed as the literal 3.
        pageCount = 3; // 하드코딩 사이트의 갯수에 따라 변경
        pages = new WebView[pageCount];
        
        pageCount =  2; // 테스트
        
        // TITLE 설정
        titleText = (TextView) findViewById( R.id.comp_detail_title_text_test );
        
        // HOME 버튼
        homeButton = (Button) findViewById( R.id.comp_detail_home_btn_test );
        
        titleText.setText( title ); // 타이틀 설정
        
        // 로딩창 on
        showLoading();
    	
        // 페이저 설정
        pager = (ViewPager) findViewById( R.id.pager );
        pager.setAdapter( new DetailPagerAdapter(this, this, 3) );
        
        pager.setCurrentItem( rowId );
        pager.setOnPageChangeListener( new DetailPageChangeListener(this) );
    }
	
	// ------------------------------------------------------------ //
	// --------------------- OnDestroy() -------------------------//
	// ------------------------------------------------------------ //
	@Override
	protected void onDestroy()
	{
		app.popHandler(handler);
		handler = null;
		
		try
		{
			// Skips null slots and destroys each WebView present. Any exception is printed so that
			// super.onDestroy still runs.
			for(int i=0; i<pages.length; i++)
			{
				if(pages[i] != null)
					pages[i].destroy();
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	
		try
		{
			for(int i=0; i<pages.length; i++)
			{
				WebView page = pages[i];
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			for(int i=0; i<pages.length; i++)
			{
				WebView page = pages[i];
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}

package com.gardarel.stw.compressor.ui;

/*******************************************************************************
 *  PageLoadTimeoutTask.java
 *
 *  Description: Timeout task of DetailWebViewClient.
 *               If a page is still loading after 10 seconds,
 *               this class counts it as done and closes the loading dialog.
 ******************************************************************************/
class PageLoadTimeoutTask implements Runnable
{
	final DetailWebViewClient webClient;

	PageLoadTimeoutTask(DetailWebViewClient webClient)
	{
		this.webClient = webClient;
	}

	@Override
	public void run()
	{
		try
		{
			// This runs on its own thread. If the sleep is interrupted, the check below runs
			// early.
			Thread.sleep(10000);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

        // A page still loading after ten seconds is counted as finished, so one slow page does not
        // keep the loading dialog open.
        if(webClient.pageLoading)
        {
			webClient.host.pageCount--;

			if(webClient.host.pageCount == 0)
			{
				if(webClient.host.loadingDialog != null)
				{
					webClient.host.loadingDialog.dismiss();
					webClient.host.loadingDialog = null;
				}
			}
        }

    }

}

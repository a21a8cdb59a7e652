/*
 * Handles messages posted to the Settings activity and moves on the add-entry flow begun by the
 * save button. Message 1002 parses an account reply and calls fetchSites, 1003 parses a device
 * list and fetches the account of the device at listIndex, 2007 moves listIndex to the next device
 * or ends the attempt, and 1007 stores the entry when its payload is "ok". Each ending path
 * dismisses and clears progressDialog, and shows the error dialog only if none is already up.
 * Message 300 shows an SMS dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.bean.SiteGroup;
import com.gardarel.stw.compressor.parser.AccountParser;
import com.gardarel.stw.compressor.parser.EwonParser;

import java.util.ArrayList;

/*******************************************************************************
 *  SettingsHandler.java
 *
 *  Description: Handler of Settings.
 *               This class handles the messages sent to the Settings activity.
 ******************************************************************************/
class SettingsHandler extends Handler
{
	final Settings activity;

	SettingsHandler(Settings activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 300:
				String smsValue = (String) msg.obj;
				activity.showSmsDialog(smsValue);
				break;
			case 1007:
				String addResStr = (String) msg.obj;
				// Only the exact string "ok" counts as success; any other payload shows the
				// setting error.
				if(addResStr.compareTo("ok") == 0)
				{
					// connectionType, not selectedType, picks which form's fields go into the new
					// entry.
					if(activity.connectionType.compareTo("C") == 0)
					{
						activity.app.getDatabase().insertEntry(activity.siteName, activity.selectedType, activity.dialogNameEdit.getText().toString(), activity.dialogIpEdit.getText().toString(), activity.dialogIdEdit.getText().toString(), activity.dialogPwEdit.getText().toString(), null, null, null, null, null, null);
					}
					else
					{
						activity.app.getDatabase().insertEntry(activity.siteName, activity.selectedType, null, null, null, null, activity.dialogAccountEdit.getText().toString(), activity.dialogUserNameEdit.getText().toString(), activity.dialogPasswordEdit.getText().toString(), activity.dialogDevIdEdit.getText().toString(), activity.dialogDevUserIdEdit.getText().toString(), activity.dialogDevUserPwEdit.getText().toString());
					}

					// Reset so the next add scans devices from the first one.
					activity.listIndex = 0;

					if(activity.isAddMode)
					{
						activity.isAddMode = false;
					}

					activity.clearCompList();

					activity.loadCompressors();

					activity.compressorDialog.dismiss();
				}
				else
				{
					// The check on settingErrorDialog keeps repeated failures from stacking
					// dialogs.
					if(activity.settingErrorDialog == null)
					{
						activity.showSettingErrorDialog(activity.getResources().getString(R.string.setting_error_message));
					}
				}

				/* close progress when the process is ended */
				if(activity.progressDialog != null)
				{
					// Dismissed on success and failure alike and set to null, so the next save can
					// show a new one.
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				break;
			case 1002:
				SiteGroup compAccount;
				AccountParser accountParser;
				String accountResStr = (String) msg.obj;

				// An empty SiteGroup is used if parsing throws, so fetchSites is never passed null
				// here.
				compAccount = new SiteGroup();

				try
				{
					accountParser = new AccountParser(accountResStr);
					compAccount = accountParser.getAccount();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				activity.fetchSites(compAccount);
				break;
			case 1003:
				// Reset before parsing; if the parser throws, the empty list leads to the
				// not-registered error below.
				activity.items = new ArrayList<DeviceCredential>();

				EwonParser ewonParser;

				String ewonStr = (String) msg.obj;

				try
				{
					ewonParser = new EwonParser(ewonStr);
					activity.items = ewonParser.getEwons();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if((activity.items != null) && (activity.items.size() > 0))
				{
					// deviceCount bounds the 2007 loop, where each failure moves listIndex on by
					// one. Example: with three devices, failures take listIndex from 0 to 1, 2 and
					// then 3, which ends the loop with an error.
					activity.deviceCount = activity.items.size();
					activity.fetchAccount((DeviceCredential) activity.items.get(activity.listIndex));
				}
				else
				{
					// Reset so a later attempt starts at the first device.
					activity.listIndex = 0;

					if(activity.progressDialog != null)
					{
						activity.progressDialog.dismiss();
						activity.progressDialog = null;
					}

					if(activity.settingErrorDialog == null)
					{
						activity.showSettingErrorDialog(activity.getResources().getString(R.string.not_registered_compressor));
					}
				}
				break;
			// For connection type "C" no next device is tried; the failure ends the attempt at
			// once.
			case 2007:
				/* In case of type "C", we show error message at once */
				if(activity.connectionType.compareTo("C") == 0)
				{
					/* close progress when the process is ended */
					if(activity.progressDialog != null)
					{
						activity.progressDialog.dismiss();
						activity.progressDialog = null;
					}

					if(activity.settingErrorDialog == null)
					{
						activity.showSettingErrorDialog(activity.getResources().getString(R.string.setting_error_message));
					}
					break;
				}

				// Other types try the next device in items; items and deviceCount come from the
				// last 1003 message.
				activity.listIndex++;

				if(activity.listIndex < activity.deviceCount)
				{
					activity.fetchAccount((DeviceCredential) activity.items.get(activity.listIndex));
				}
				else
				{
					// Every device failed, so the index is reset and the attempt ends with an
					// error.
					activity.listIndex = 0;

					/* close progress when the process is ended */
					if(activity.progressDialog != null)
					{
						activity.progressDialog.dismiss();
						activity.progressDialog = null;
					}

					if(activity.settingErrorDialog == null)
					{
						activity.showSettingErrorDialog(activity.getResources().getString(R.string.setting_error_message));
					}
				}
				break;
			// These two failures end the attempt at any stage with the same error, without moving
			// listIndex.
			case 2002:
			case 2003:
				/* close progress when the process is ended */
				if(activity.progressDialog != null)
				{
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}

				if(activity.settingErrorDialog == null)
				{
					activity.showSettingErrorDialog(activity.getResources().getString(R.string.setting_error_message));
				}
				break;
		}
	}
}

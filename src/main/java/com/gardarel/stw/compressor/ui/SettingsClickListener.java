/*
 * Dispatches clicks on the Settings screen by view id and drives site and compressor editing
 * there. Most buttons first check activity.siteMode: in mode "M" they only show a not-supported
 * message, while other modes edit sites and entries in the app database and reload the list with
 * clearCompList followed by loadCompressors. The dialog save button checks input fields and
 * duplicates, then shows a progress dialog and starts a remote fetch whose replies arrive at
 * SettingsHandler. Confirmations go through small DialogInterface listeners that hold this object
 * and reach the activity through it.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.CompressorDatabase;
import com.gardarel.stw.compressor.util.T2mApiConstants;

/*******************************************************************************
 *  SettingsClickListener.java
 *
 *  Description: Click listener of Settings.
 *               This class handles the click events of Settings activity.
 *               It controls site selection, renaming of the site,
 *               adding, modifying and deleting compressors.
 ******************************************************************************/
class SettingsClickListener implements View.OnClickListener
{
	final Settings activity;

	SettingsClickListener(Settings activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder builder;

		switch(v.getId())
        {
        	// Save and back behave the same: neither writes anything here, both set result 101 and
        	// finish.
        	case R.id.settings_save_btn:
        	case R.id.settings_back_btn:
        		activity.setResult(101);
        		activity.finish();
        		break;

        	/* Drop down menu button processing */
        	case R.id.settings_dropdown_btn:
				if(activity.siteMode.compareTo("M") == 0)
				{
					activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
				}
				else
				{
					// Names are reloaded each time the dropdown opens; SettingsSiteSelectListener
					// resolves the chosen index against this same array.
					activity.siteNames = activity.app.getDatabase().getSiteNames();

					if(v.getId() == R.id.settings_dropdown_btn)
					{
						builder= new AlertDialog.Builder(activity);
						builder.setTitle(activity.getResources().getString(R.string.site_lists_title)).setItems(activity.siteNames, new SettingsSiteSelectListener(this)).show();
					}
				}
	            break;

        	/* Add site button processing */
			case R.id.settings_site_add_btn:
				if(activity.siteMode.compareTo("M") == 0)
				{
					activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
				}
				else
				{
					// Adding a site only resets the form: the rename button hides, the name field
					// and siteName are cleared and the list is emptied. This branch stores
					// nothing.
					activity.siteSaveButton.setVisibility(View.GONE);
					activity.siteNameEdit.setText("");
					activity.siteName = "";
					activity.clearCompList();

					builder = new AlertDialog.Builder(activity);
					builder.setMessage(R.string.auto_save_message).setPositiveButton(R.string.ok, new SettingsDismissListener(this)).show();
				}
				break;

			/* Site rename button processing */
			case R.id.settings_site_save_btn:
				if(activity.siteMode.compareTo("M") == 0)
				{
					activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
				}
				else
				{
					String newSiteName = activity.siteNameEdit.getText().toString();

					// An empty field shows no prompt and leaves the site name as it is.
					if((newSiteName != null) && (newSiteName.length() > 0))
					{
						builder = new AlertDialog.Builder(activity);
						builder.setMessage(R.string.change_site_name_message).setPositiveButton(R.string.ok, new SettingsSiteRenameConfirmListener(this, newSiteName)).setNegativeButton(R.string.cancel, new SettingsSiteRenameCancelListener(this)).show();
					}
				}
				break;


			/* Add compressor button processing */
			case R.id.settings_comp_add_btn:
				if(activity.siteMode.compareTo("M") == 0)
				{
					activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
				}
				else
				{
					// With no site selected, the typed name becomes the current site before the
					// check below, so a new site takes its name from the field.
					if((activity.siteName == null) || (activity.siteName.length() < 1))
					{
						activity.siteName = activity.siteNameEdit.getText().toString();
					}

					// Still empty means there is neither a selected site nor a typed name, so the
					// user is asked for one instead of getting the add dialog.
					if((activity.siteName == null) || (activity.siteName.length() < 1))
					{
						builder = new AlertDialog.Builder(activity);
						builder.setMessage(R.string.site_name_enter_message).setPositiveButton(R.string.ok, new SettingsSiteNameDismissListener(this)).show();
					}
					else
					{
						activity.showAddCompressorDialog();
					}
				}
				break;

			case R.id.settings_comp_dialog_layout_save_btn:
				// Same fallback as the add button: a typed name becomes the site when none is
				// selected.
				if((activity.siteName == null) || (activity.siteName.length() < 1))
				{
					activity.siteName = activity.siteNameEdit.getText().toString();
				}

				// Type "C" entries are checked by name, IP, user id and password; other types use
				// the account fields.
				if(activity.selectedType.compareTo("C") == 0)
				{
					/* Add mock up compressors */
					if(activity.dialogIpEdit.getText().toString().compareTo("1.1.1.1") == 0)
					{
						String comp_model;
						String comp_ip;
						String user_id;

						for(int i = 0; i < 3; i++)
						{
							switch(i)
							{
								case 0:
									comp_model = "SM7000";
									break;
								case 1:
									comp_model = "SA3100";
									break;
								case 2:
									comp_model = "SM6000";
									break;
								// Not reached for i in 0..2; it keeps comp_model definitely
								// assigned before use.
								default:
									comp_model = "SM7000";
									break;
							}

							comp_ip = String.format("%d.%d.%d.%d", (i + 1), (i + 1), (i + 1), (i + 1));
							user_id = String.format("STW %d", (i + 1));
							activity.app.getDatabase().insertMirrorEntry("MockUp Site", activity.selectedType, comp_model, comp_ip, user_id, "***", null, null, null, null, null, null);
						}

						/* Save Mode */
						String[] modeKeys = {"Mode"};
						String[] modeValue = {"M"};

						// The mode is written to prefs and mirrored in siteMode, so later clicks
						// in this session take the mock-up branches at once.
						T2mApiConstants.saveEncryptedPrefs(activity, modeKeys, modeValue);

						activity.siteMode = "M";

						activity.clearCompList();

						activity.loadCompressors();

						activity.compressorDialog.dismiss();

						// Leaves the switch here so the validation and fetch below do not run.
						break;
					}

					int retVal;

					// Fields are checked in order and only the first empty one is reported.
					if(activity.isFieldEmpty(activity.dialogNameEdit))
					{
						Toast.makeText(activity, R.string.enter_comp_name, Toast.LENGTH_LONG).show();
					}
					else if(activity.isFieldEmpty(activity.dialogIpEdit))
					{
						Toast.makeText(activity, R.string.enter_comp_ip, Toast.LENGTH_LONG).show();
					}
					else if(activity.isFieldEmpty(activity.dialogIdEdit))
					{
						Toast.makeText(activity, R.string.enter_user_id, Toast.LENGTH_LONG).show();
					}
					else if(activity.isFieldEmpty(activity.dialogPwEdit))
					{
						Toast.makeText(activity, R.string.enter_user_pw, Toast.LENGTH_LONG).show();
					}
					else
					{
						// Duplicates are checked within the current site by name and IP; any other
						// return value lets the save go ahead.
						retVal = activity.app.getDatabase().checkDuplicate(activity.siteName, activity.dialogNameEdit.getText().toString(), activity.dialogIpEdit.getText().toString());

						switch(retVal)
						{
							case CompressorDatabase.RESULT_DUPLICATE_NAME:
								/* name is duplicated */
								Toast.makeText(activity, R.string.re_enter_comp_name, Toast.LENGTH_LONG).show();
								break;
							case CompressorDatabase.RESULT_DUPLICATE_IP:
								/* ip is duplicated */
								Toast.makeText(activity, R.string.re_enter_comp_ip, Toast.LENGTH_LONG).show();
								break;
							default:
								// The progress dialog stays up until SettingsHandler handles the
								// fetch result and dismisses it.
								activity.showProgressDialog();

								activity.fetchAccountWithAuth();
								break;
						}
					}
				}
				else
				{
					// Same first-empty-field rule, over the six account fields.
					if((activity.dialogAccountEdit.getText().toString() == null) || (activity.dialogAccountEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_account, Toast.LENGTH_LONG).show();
					}
					else if((activity.dialogUserNameEdit.getText().toString() == null) || (activity.dialogUserNameEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_user_name, Toast.LENGTH_LONG).show();
					}
					else if((activity.dialogPasswordEdit.getText().toString() == null) || (activity.dialogPasswordEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_password, Toast.LENGTH_LONG).show();
					}
					else if((activity.dialogDevIdEdit.getText().toString() == null) || (activity.dialogDevIdEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_dev_id, Toast.LENGTH_LONG).show();
					}
					else if((activity.dialogDevUserIdEdit.getText().toString() == null) || (activity.dialogDevUserIdEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_comp_user_id, Toast.LENGTH_LONG).show();
					}
					else if((activity.dialogDevUserPwEdit.getText().toString() == null) || (activity.dialogDevUserPwEdit.getText().toString().length() == 0))
					{
						Toast.makeText(activity, R.string.enter_comp_user_pw, Toast.LENGTH_LONG).show();
					}
					else
					{
						// Only the account name is checked for duplicates within the site.
						int retVal = activity.app.getDatabase().checkAccountDuplicate(activity.siteName, activity.dialogAccountEdit.getText().toString());

						switch(retVal)
						{
							case CompressorDatabase.RESULT_DUPLICATE_ACCOUNT:
								Toast.makeText(activity, R.string.re_enter_account, Toast.LENGTH_LONG).show();
								break;
							default:
								// As for type "C", SettingsHandler handles the outcome and closes
								// the progress dialog.
								activity.showProgressDialog();

								activity.requestAccountInfo();
								break;
						}
					}
				}
				break;
			case R.id.settings_comp_dialog_layout_cancel_btn:
				// Cancel closes the dialog without touching the database.
				activity.compressorDialog.dismiss();
				break;

			/* Compressor modify button processing */
			case R.id.settings_comp_list_layout_modify_btn:
				if(activity.siteMode.compareTo("M") == 0)
				{
					activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
				}
				else
				{
					// Each row's buttons carry the row index as their tag; the confirm listener
					// uses it to read that row's edit fields.
					int index = (Integer) v.getTag();

					builder = new AlertDialog.Builder(activity);
					builder.setMessage(R.string.save_message).setPositiveButton(R.string.ok, new SettingsCompModifyConfirmListener(this, index)).setNegativeButton(R.string.cancel, new SettingsCompModifyCancelListener(this)).show();
				}
				break;

			/* Compressor delete button processing */
			case R.id.settings_comp_list_layout_delete_btn:
				// In mode "M" only the first row may be deleted, and confirming it leaves mock-up
				// mode through SettingsModeSwitchListener; other rows just get the not-supported
				// message.
				if(activity.siteMode.compareTo("M") == 0)
				{
					int index = (Integer) v.getTag();

					if(index == 0)
					{
						builder = new AlertDialog.Builder(activity);
						builder.setMessage(activity.getResources().getString(R.string.mock_up_operate_delete)).setPositiveButton(R.string.ok, new SettingsModeSwitchListener(this)).setNegativeButton(R.string.cancel, new SettingsModeCancelListener(this)).show();
					}
					else
					{
						activity.showMessageDialog(activity.getResources().getString(R.string.not_support_feature_title), activity.getResources().getString(R.string.not_support_feature_message));
					}
				}
				else
				{
					int index = (Integer) v.getTag();

					// The database id sits on the row's account field tag, not on the button; it
					// drives both the query and the delete on confirm.
					int id = (Integer) activity.accountEdits[index].getTag();

					Cursor cursor = activity.app.getDatabase().queryById(id);

					// No prompt is shown when the id matches no row.
					if((cursor != null) && (cursor.getCount() > 0))
					{
						cursor.moveToFirst();

						// Stored values are encrypted; the decrypted type picks which column names
						// the entry in the prompt: comp_name for "C", account otherwise.
						String type = activity.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("type")));
						String name = "";

						if(type.compareTo("C") == 0)
						{
							name = activity.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_name")));
						}
						else
						{
							name = activity.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("account")));
						}

						String msg = name + " " + activity.getResources().getString(R.string.delete_message);

						builder = new AlertDialog.Builder(activity);
						builder.setMessage(msg).setPositiveButton(R.string.ok, new SettingsDeleteConfirmListener(this, id)).setNegativeButton(R.string.cancel, new SettingsDeleteCancelListener(this)).show();
					}
					// The cursor is closed whether or not a row was found.
					if (cursor != null)
						cursor.close();
				}
				break;
        }
	}
}

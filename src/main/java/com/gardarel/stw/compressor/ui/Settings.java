/*
 * Runs a settings screen for editing the compressors stored for a site, each either a cable entry
 * (name, IP, user id, password) or a wireless entry (account, user name, password, device id and
 * device user credentials). onCreate reads the "Mode" preference and the launch extras, then
 * loadCompressors queries the database for the current site, decrypts each row with valueDecoder
 * and inflates one editable row per compressor into compListLayout, keeping the row widgets in
 * parallel arrays indexed by row position. In mode "M" the rows come from a fixed mirror site and
 * every field is disabled. Edits go through modifyCompressor, which validates, writes the row and
 * rebuilds the whole list. Network lookups run ApiRequestTask or ServerGetRequest on new threads
 * and hand them the handler that onCreate pushes onto the application and onDestroy pops.
 */
package com.gardarel.stw.compressor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.bean.SiteGroup;
import com.gardarel.stw.compressor.bean.SiteServer;
import com.gardarel.stw.compressor.request.ApiRequestTask;
import com.gardarel.stw.compressor.request.HttpRequest;
import com.gardarel.stw.compressor.request.ServerGetRequest;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.CompressorDatabase;
import com.gardarel.stw.compressor.util.T2mApiConstants;
import com.gardarel.stw.compressor.util.TripleDesCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity {
    private final String TAG = "Settings";

    /**
     * Connection type codes: "C" marks a cable entry and "W" a wireless one; the same literals
     * also appear inline in loadCompressors, modifyCompressor and the two account fetch methods.
     */
    private final String cableType = "C";
    private final String wirelessType = "W";

    int deviceCount;
    int listIndex;

    /**
     * Decrypts every stored column value before it is shown, including the type column, so
     * compTypes holds decrypted text.
     */
    TripleDesCipher valueDecoder;

    String siteName;
    /**
     * Value of the "Mode" preference read in onCreate; "M" switches the screen to the read-only
     * mirror site. It is compared with compareTo, so it must be set before loadCompressors or
     * showAddCompressorDialog run.
     */
    String siteMode;

    private Button siteAddButton;
    private Button compAddButton;
    private Button dropdownButton;
    private Button backButton;
    private Button saveButton;
    Button siteSaveButton;

    EditText siteNameEdit;

    private LinearLayout compListLayout;

    /**
     * Decrypted type of each listed row, indexed like the widget arrays; modifyCompressor reads it
     * to choose which fields to validate and store.
     */
    String[] compTypes;

    /**
     * Cable-entry fields per row, sized to the cursor row count by loadCompressors so that index i
     * matches cursor position i.
     */
    EditText[] compNameEdits;
    EditText[] compIpEdits;
    EditText[] compIdEdits;
    EditText[] compPwEdits;

    /**
     * Wireless-entry fields per row, parallel to the cable arrays; in each row only one of the two
     * sets is visible, chosen by its type.
     */
    EditText[] accountEdits;
    EditText[] userNameEdits;
    EditText[] passwordEdits;
    EditText[] devIdEdits;
    EditText[] devUserIdEdits;
    EditText[] devUserPwEdits;

    private RadioGroup[] typeGroups;
    private RadioButton[] cableRadios;
    private RadioButton[] wirelessRadios;
    LinearLayout[] cableViews;
    LinearLayout[] wirelessViews;

    // Dialog layout
    private RadioGroup dialogTypeGroup;
    /**
     * Widgets of the add-compressor dialog, reassigned each time showAddCompressorDialog inflates
     * a new one; fetchSites, fetchAccount, requestAccountInfo and fetchAccountWithAuth read their
     * current text, so the dialog must have been shown first.
     */
    LinearLayout dialogCableView;
    EditText dialogNameEdit;
    EditText dialogIpEdit;
    EditText dialogIdEdit;
    EditText dialogPwEdit;

    LinearLayout dialogWirelessView;
    EditText dialogAccountEdit;
    EditText dialogUserNameEdit;
    EditText dialogPasswordEdit;
    EditText dialogDevIdEdit;
    EditText dialogDevUserIdEdit;
    EditText dialogDevUserPwEdit;

    /**
     * Type picked in the dialog; reset to "C" whenever the dialog is opened.
     */
    String selectedType;

    /**
     * Each dialog field holds at most one live dialog of its kind, because every show method
     * dismisses the old one before building a new one.
     */
    AlertDialog compressorDialog;

    AlertDialog smsDialog;
    AlertDialog errorDialog;
    AlertDialog settingErrorDialog;
    ProgressDialog progressDialog;

    /**
     * Cursor behind the listed rows; it stays open while the list exists and is closed before each
     * reload and in onDestroy.
     */
    Cursor cursor;

    ArrayList items;

    String[] siteNames;
    /**
     * Set to "W" by fetchAccount and to "C" by fetchAccountWithAuth; both requests use the same
     * code pair, so this field is what records which route was taken.
     */
    String connectionType;

    ActivityClass app;

    /**
     * Cleared only when the launch extras carry MODE "edit"; while true, onCreate stops after
     * showing the auto-save message and no list is loaded.
     */
    boolean isAddMode = true;

    public static PowerManager.WakeLock wakeLock;

    /**
     * Sends the dialog's wireless credentials plus a JSON list of the site's compressors to the
     * "getewons" API call; the credentials come from the dialog fields, not from the site
     * argument.
     */
    void fetchSites(SiteGroup site) {
        HttpRequest request = new ApiRequestTask(handler,
                T2mApiConstants.buildApiUrl("getewons"),
                "UTF-8", 1003, 2003, null);
        request.addParam("t2maccount", dialogAccountEdit.getText().toString());
        request.addParam("t2musername", dialogUserNameEdit.getText().toString());
        request.addParam("t2mpassword", dialogPasswordEdit.getText().toString());
        request.addParam("t2mguid", dialogDevIdEdit.getText().toString());

        // Each compressor becomes one object, so a site with two servers yields
        // [{"id":...,"name":...},{"id":...,"name":...}], sent as a single "pool" string parameter.
        JSONArray poolArray = new JSONArray();
        ArrayList compressors = site.getCompressors();
        JSONObject compressorObj = null;

        for (int i = 0; i < compressors.size(); i++) {
            compressorObj = new JSONObject();
            try {
                compressorObj.put("id", ((SiteServer) compressors.get(i)).getId());
                compressorObj.put("name", ((SiteServer) compressors.get(i)).getName());
                poolArray.put(compressorObj);
            } catch (JSONException e) {
                // A failed put drops only that compressor; the loop goes on with the rest.
                e.printStackTrace();
            }
        }

        request.addParam("pool", poolArray.toString());
        // Runs the request on a new thread so the UI thread is not blocked; the handler given to
        // the request is its only link back to this activity.
        new Thread(request).start();
    }

    /**
     * Asks the API for the account page of one device, addressed by the URL-encoded credential
     * name and authenticated with all six wireless dialog fields.
     */
    void fetchAccount(DeviceCredential credential) {
        String encodedAccount;
        String path;

        connectionType = "W";
        try {
            // Encoding keeps the name a single path segment: a name "My Dev" becomes "My+Dev",
            // giving the path "get/My+Dev/usr/account.html".
            encodedAccount = URLEncoder.encode(credential.getName(), "UTF-8");
            path = String.format("get/%s/usr/account.html", encodedAccount);
            HttpRequest request = new ApiRequestTask(handler,
                    T2mApiConstants.buildApiUrl(path),
                    "UTF-8", 1007, 2007, null);
            request.addParam("t2maccount", dialogAccountEdit.getText().toString());
            request.addParam("t2musername", dialogUserNameEdit.getText().toString());
            request.addParam("t2mpassword", dialogPasswordEdit.getText().toString());
            request.addParam("t2mguid", dialogDevIdEdit.getText().toString());
            request.addParam("t2mdeviceusername", dialogDevUserIdEdit.getText().toString());
            request.addParam("t2mdevicepassword", dialogDevUserPwEdit.getText().toString());
            new Thread(request).start();
        } catch (UnsupportedEncodingException e1) {
            // On an encoding failure no request is sent, while connectionType has already been set
            // to "W".
            e1.printStackTrace();
        }

    }

    /**
     * Replaces any message dialog still on screen with a new one whose OK button is handled by
     * DismissDialogListener.
     */
    final void showMessageDialog(String title, String message) {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        errorDialog = (new AlertDialog.Builder(this)).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, new DismissDialogListener(this)).create();
        errorDialog.show();
    }

    /**
     * A field counts as empty only when it has no characters; whitespace-only text counts as
     * filled.
     */
    boolean isFieldEmpty(EditText fieldText) {
        String fieldInfo = fieldText.getText().toString();
        return fieldInfo == null || fieldInfo.length() <= 0;
    }

    /**
     * Removes every inflated row; callers run it before loadCompressors, which appends rows rather
     * than replacing them.
     */
    final void clearCompList() {
        if (compListLayout != null && compListLayout.getChildCount() > 0) {
            compListLayout.removeAllViews();
        }
    }

    /**
     * Same emptiness rule as isFieldEmpty, applied to raw strings; modifyCompressor uses it for
     * the cable fields.
     */
    private boolean isStringEmpty(String s) {
        return s == null || s.length() <= 0;
    }

    /**
     * Rebuilds the row arrays and views from the database for the current site, first resolving
     * which site to show.
     */
    final void loadCompressors() {
        // The field is about to be reassigned, so the previous cursor is closed here to avoid
        // leaving it open.
        if (cursor != null)
            cursor.close();
        // Mirror mode always reads the fixed "MockUp Site" from the mirror query and never calls
        // showSaveButtons, so the buttons onCreate hid stay hidden.
        if (siteMode.compareTo("M") == 0) {
            cursor = app.getDatabase().queryMirrorBySiteName("MockUp Site");
            setSiteName("MockUp Site");
        } else {
            // Probes whether siteName still has rows; if not, it falls back to the first stored
            // site name, or leaves the screen when there is none.
            Cursor temp = app.getDatabase().queryBySiteName(siteName);

            if (temp == null || temp.getCount() <= 0) {
                if (temp != null)
                    temp.close();
                String[] siteNames = app.getDatabase().getSiteNames();
                if (siteNames == null) {
                    // onBackPressed sets result 101 and finishes; the return stops the load.
                    onBackPressed();
                    return;
                }

                siteName = siteNames[0];

                if (siteName == null || siteName.length() <= 0) {
                    onBackPressed();
                    return;
                }

                setSiteName(siteName);
                showSaveButtons();
            } else {
                temp.close();
                setSiteName(siteName);
                showSaveButtons();
            }

            // Queried again for the chosen site; both probe cursors were closed above, so this is
            // the one the row loop reads and keeps.
            cursor = app.getDatabase().queryBySiteName(siteName);
        }

        // With no rows nothing is inflated and the arrays keep whatever an earlier load put in
        // them.
        if (cursor != null && cursor.getCount() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Every array is sized to the same row count so one index i addresses all widgets of
            // row i.
            typeGroups = new RadioGroup[cursor.getCount()];
            cableRadios = new RadioButton[cursor.getCount()];
            wirelessRadios = new RadioButton[cursor.getCount()];
            cableViews = new LinearLayout[cursor.getCount()];
            wirelessViews = new LinearLayout[cursor.getCount()];
            compNameEdits = new EditText[cursor.getCount()];
            compIpEdits = new EditText[cursor.getCount()];
            compIdEdits = new EditText[cursor.getCount()];
            compPwEdits = new EditText[cursor.getCount()];

            accountEdits = new EditText[cursor.getCount()];
            userNameEdits = new EditText[cursor.getCount()];
            passwordEdits = new EditText[cursor.getCount()];
            devIdEdits = new EditText[cursor.getCount()];
            devUserIdEdits = new EditText[cursor.getCount()];
            devUserPwEdits = new EditText[cursor.getCount()];

            compTypes = new String[cursor.getCount()];

            for (int i = 0; i < cursor.getCount(); ++i) {
                cursor.moveToPosition(i);
                View inflatedview = inflater.inflate(R.layout.settings_comp_list_layout, null);
                // Two tags are kept per row: the row position i goes on the radio group and the
                // buttons, the database _id on every edit field.
                int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));

                typeGroups[i] = (RadioGroup) inflatedview.findViewById(R.id.list_radio_group_setting_type);
                // The position tag lets the one shared checkListener, which serves every row and
                // the dialog, find which row's group changed.
                typeGroups[i].setTag(Integer.valueOf(i));
                typeGroups[i].setOnCheckedChangeListener(checkListener);

                cableRadios[i] = (RadioButton) inflatedview.findViewById(R.id.list_radio_btn_setting_type_cable);
                wirelessRadios[i] = (RadioButton) inflatedview.findViewById(R.id.list_radio_btn_setting_type_wireless);
                cableViews[i] = (LinearLayout) inflatedview.findViewById(R.id.list_linear_setting_comp_cable_view);
                wirelessViews[i] = (LinearLayout) inflatedview.findViewById(R.id.list_linear_setting_comp_wireless_view);
                compNameEdits[i] = (EditText) inflatedview.findViewById(R.id.settings_comp_list_layout_name_text);
                compIpEdits[i] = (EditText) inflatedview.findViewById(R.id.settings_comp_list_layout_ip_text);
                compIdEdits[i] = (EditText) inflatedview.findViewById(R.id.settings_comp_list_layout_id_text);
                compPwEdits[i] = (EditText) inflatedview.findViewById(R.id.settings_comp_list_layout_pw_text);
                accountEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_account);
                userNameEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_user_name);
                passwordEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_password);
                devIdEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_dev_id);
                devUserIdEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_device_user_id);
                devUserPwEdits[i] = (EditText) inflatedview.findViewById(R.id.list_edit_settings_comp_device_user_pw);
                // Any decrypted type other than "C" takes the wireless branch, so only the cable
                // columns are read for "C" rows and only the wireless columns otherwise.
                compTypes[i] = valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("type")));
                if (compTypes[i].compareTo("C") == 0) {
                    cableViews[i].setVisibility(View.VISIBLE);
                    wirelessViews[i].setVisibility(View.GONE);

                    cableRadios[i].setChecked(true);

                    compNameEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_name"))));
                    compIpEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))));
                    compIdEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_id"))));
                    compPwEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_pw"))));

                    // Places the text cursor at the end of each filled field.
                    compNameEdits[i].setSelection(compNameEdits[i].length());
                    compIpEdits[i].setSelection(compIpEdits[i].length());
                    compIdEdits[i].setSelection(compIdEdits[i].length());
                    compPwEdits[i].setSelection(compPwEdits[i].length());
                } else {
                    cableViews[i].setVisibility(View.GONE);
                    wirelessViews[i].setVisibility(View.VISIBLE);
                    wirelessRadios[i].setChecked(true);
                    accountEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("account"))));
                    userNameEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_name"))));
                    passwordEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("password"))));
                    devIdEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("dev_id"))));
                    devUserIdEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("device_user_name"))));
                    devUserPwEdits[i].setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("device_user_pw"))));

                    accountEdits[i].setSelection(accountEdits[i].length());
                    userNameEdits[i].setSelection(userNameEdits[i].length());
                    passwordEdits[i].setSelection(passwordEdits[i].length());
                    devIdEdits[i].setSelection(devIdEdits[i].length());
                    devUserIdEdits[i].setSelection(devUserIdEdits[i].length());
                    devUserPwEdits[i].setSelection(devUserPwEdits[i].length());
                }

                // The database id, not the position, is what modifyCompressor needs as dbId to
                // update the right row.
                compNameEdits[i].setTag(Integer.valueOf(id));
                compIpEdits[i].setTag(Integer.valueOf(id));
                compIdEdits[i].setTag(Integer.valueOf(id));
                compPwEdits[i].setTag(Integer.valueOf(id));
                accountEdits[i].setTag(Integer.valueOf(id));
                userNameEdits[i].setTag(Integer.valueOf(id));
                passwordEdits[i].setTag(Integer.valueOf(id));
                devIdEdits[i].setTag(Integer.valueOf(id));
                devUserIdEdits[i].setTag(Integer.valueOf(id));
                devUserPwEdits[i].setTag(Integer.valueOf(id));

                // Disabling a RadioGroup does not disable its children, so the first two children,
                // the two radio buttons, are switched as well; this relies on them being at
                // positions 0 and 1.
                if (siteMode.compareTo("M") == 0) {
                    compNameEdits[i].setEnabled(false);
                    compIpEdits[i].setEnabled(false);
                    compIdEdits[i].setEnabled(false);
                    compPwEdits[i].setEnabled(false);

                    accountEdits[i].setEnabled(false);
                    userNameEdits[i].setEnabled(false);
                    passwordEdits[i].setEnabled(false);
                    devIdEdits[i].setEnabled(false);
                    devUserIdEdits[i].setEnabled(false);
                    devUserPwEdits[i].setEnabled(false);

                    typeGroups[i].setEnabled(false);
                    typeGroups[i].getChildAt(0).setEnabled(false);
                    typeGroups[i].getChildAt(1).setEnabled(false);
                } else {
                    compNameEdits[i].setEnabled(true);
                    compIpEdits[i].setEnabled(true);
                    compIdEdits[i].setEnabled(true);
                    compPwEdits[i].setEnabled(true);

                    accountEdits[i].setEnabled(true);
                    userNameEdits[i].setEnabled(true);
                    passwordEdits[i].setEnabled(true);
                    devIdEdits[i].setEnabled(true);
                    devUserIdEdits[i].setEnabled(true);
                    devUserPwEdits[i].setEnabled(true);

                    typeGroups[i].setEnabled(true);
                    typeGroups[i].getChildAt(0).setEnabled(true);
                    typeGroups[i].getChildAt(1).setEnabled(true);
                }

                Button modifyBtn = (Button) inflatedview.findViewById(R.id.settings_comp_list_layout_modify_btn);
                Button deleteBtn = (Button) inflatedview.findViewById(R.id.settings_comp_list_layout_delete_btn);
                // The shared clickListener serves every row, so the position tag is how a modify
                // or delete click maps back to the arrays.
                modifyBtn.setTag(Integer.valueOf(i));
                deleteBtn.setTag(Integer.valueOf(i));
                modifyBtn.setOnClickListener(clickListener);
                deleteBtn.setOnClickListener(clickListener);
                // Rows are appended in cursor order, so view order matches array index.
                compListLayout.addView(inflatedview);
            }
        }
    }

    /**
     * Shows an SMS message dialog, replacing any one still on screen; OK is handled by
     * ReleaseDialogListener2.
     */
    final void showSmsDialog(String smsMsgBody) {
        if (smsDialog != null) {
            smsDialog.dismiss();
            smsDialog = null;
        }

        smsDialog = (new AlertDialog.Builder(this)).setTitle(getResources().getString(R.string.sms_title)).setMessage(smsMsgBody).setPositiveButton(R.string.ok, new ReleaseDialogListener2(this)).create();
        smsDialog.show();
    }

    /**
     * Shows a spinner that neither back nor an outside touch can cancel, so only code dismisses
     * it; onDestroy does so before the activity goes away.
     */
    final void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.show();
    }

    /**
     * Shows the setting-error dialog, replacing any previous one; OK is handled by
     * ClearPendingDialogListener.
     */
    final void showSettingErrorDialog(String message) {
        if (settingErrorDialog != null) {
            settingErrorDialog.dismiss();
            settingErrorDialog = null;
        }

        settingErrorDialog = (new AlertDialog.Builder(this)).setTitle(getResources().getString(R.string.setting_error_title)).setMessage(message).setPositiveButton(R.string.ok, new ClearPendingDialogListener(this)).create();
        settingErrorDialog.show();
    }

    /**
     * Inflates a fresh add-compressor dialog, rebinding all dialog widget fields to it and
     * enabling or disabling them by mode.
     */
    final void showAddCompressorDialog() {
        if (compressorDialog != null) {
            compressorDialog.dismiss();
            compressorDialog = null;
        }

        Log.i(TAG, "Add compressor");
        View dlgView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_comp_dialog_layout, null);
        dialogTypeGroup = (RadioGroup) dlgView.findViewById(R.id.dlg_radio_group_setting_type);
        RadioButton radioBtnTypeCable = (RadioButton) dlgView.findViewById(R.id.dlg_radio_btn_setting_type_cable);
        RadioButton radioBtnTypeWireless = (RadioButton) dlgView.findViewById(R.id.dlg_radio_btn_setting_type_wireless);
        dialogTypeGroup.setOnCheckedChangeListener(checkListener);
        // Every new dialog starts as a cable entry, whatever was picked last time.
        selectedType = "C";
        dialogCableView = (LinearLayout) dlgView.findViewById(R.id.dlg_linear_setting_comp_cable_view);
        dialogNameEdit = (EditText) dlgView.findViewById(R.id.settings_comp_dialog_layout_name_text);
        dialogIpEdit = (EditText) dlgView.findViewById(R.id.settings_comp_dialog_layout_ip_text);
        dialogIdEdit = (EditText) dlgView.findViewById(R.id.settings_comp_dialog_layout_id_text);
        dialogPwEdit = (EditText) dlgView.findViewById(R.id.settings_comp_dialog_layout_pw_text);
        dialogWirelessView = (LinearLayout) dlgView.findViewById(R.id.dlg_linear_setting_comp_wireless_view);
        dialogAccountEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_account);
        dialogUserNameEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_user_name);
        dialogPasswordEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_password);
        dialogDevIdEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_dev_id);
        dialogDevUserIdEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_device_user_id);
        dialogDevUserPwEdit = (EditText) dlgView.findViewById(R.id.dlg_edit_settings_comp_device_user_pw);

        Button saveBtn = (Button) dlgView.findViewById(R.id.settings_comp_dialog_layout_save_btn);
        Button cancelBtn = (Button) dlgView.findViewById(R.id.settings_comp_dialog_layout_cancel_btn);
        saveBtn.setOnClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        WindowManager.LayoutParams winLayoutParam = new WindowManager.LayoutParams();
        winLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        winLayoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (siteMode.compareTo("M") == 0) {
            dialogNameEdit.setEnabled(false);
            dialogIpEdit.setEnabled(false);
            dialogIdEdit.setEnabled(false);
            dialogPwEdit.setEnabled(false);
            dialogAccountEdit.setEnabled(false);
            dialogUserNameEdit.setEnabled(false);
            dialogPasswordEdit.setEnabled(false);
            dialogDevIdEdit.setEnabled(false);
            dialogDevUserIdEdit.setEnabled(false);
            dialogDevUserPwEdit.setEnabled(false);
            dialogTypeGroup.setEnabled(false);
            dialogTypeGroup.getChildAt(0).setEnabled(false);
            dialogTypeGroup.getChildAt(1).setEnabled(false);
        } else {
            // ipWatcher is attached only when the fields are editable; each dialog has new
            // EditText views, so it is added once per dialog.
            dialogIpEdit.addTextChangedListener(ipWatcher);
            dialogNameEdit.setEnabled(true);
            dialogIpEdit.setEnabled(true);
            dialogIdEdit.setEnabled(true);
            dialogPwEdit.setEnabled(true);
            dialogAccountEdit.setEnabled(true);
            dialogUserNameEdit.setEnabled(true);
            dialogPasswordEdit.setEnabled(true);
            dialogDevIdEdit.setEnabled(true);
            dialogDevUserIdEdit.setEnabled(true);
            dialogDevUserPwEdit.setEnabled(true);
            dialogTypeGroup.setEnabled(true);
            dialogTypeGroup.getChildAt(0).setEnabled(true);
            dialogTypeGroup.getChildAt(1).setEnabled(true);
        }

        compressorDialog = (new AlertDialog.Builder(this)).setView(dlgView).create();
        compressorDialog.show();
        // The layout parameters are applied after show() so the dialog window spans the full
        // width; the transparent background leaves only the inflated layout visible.
        compressorDialog.getWindow().setAttributes(winLayoutParam);
        compressorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Requests account information from the "getaccountinfo" API call with the four account fields
     * of the dialog, on a new thread.
     */
    final void requestAccountInfo() {
        HttpRequest request = new ApiRequestTask(handler,
                T2mApiConstants.buildApiUrl("getaccountinfo"),
                "UTF-8", 1002, 2002, null);
        request.addParam("t2maccount", dialogAccountEdit.getText().toString());
        request.addParam("t2musername", dialogUserNameEdit.getText().toString());
        request.addParam("t2mpassword", dialogPasswordEdit.getText().toString());
        request.addParam("t2mguid", dialogDevIdEdit.getText().toString());
        new Thread(request).start();
    }

    /**
     * Fetches the account page straight from the device at the dialog's IP address using HTTP
     * Basic authentication built from the cable id and password fields.
     */
    final void fetchAccountWithAuth() {
        connectionType = "C";
        String service = String.format("http://%s/usr/account.html", dialogIpEdit.getText().toString());

        HttpRequest request = new ServerGetRequest(
                handler, service, "UTF-8",
                1007, 2007, null);
        String auth;
        try {
            // The header is "Basic " plus Base64 of "id:pw" in UTF-8; id "a" and password "b" give
            // "Basic YTpi". NO_WRAP keeps line breaks out of the header value.
            auth = String.format("Basic %s",
                    Base64.encodeToString(String.format("%s:%s",
                            dialogIdEdit.getText().toString(),
                            dialogPwEdit.getText().toString()).getBytes("UTF-8"), Base64.NO_WRAP));
            request.addHeader("Authorization", auth);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding failed, the request still goes out, only without an Authorization header.
        new Thread(request).start();
    }

    /**
     * The result must be set before super.onBackPressed(), which finishes the activity; every exit
     * through this method reports 101 to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(101);
        super.onBackPressed();
    }

    /**
     * Only turns GONE buttons visible, so calling it repeatedly is harmless.
     */
    public void showSaveButtons() {
        if (dropdownButton.getVisibility() == View.GONE) {
            dropdownButton.setVisibility(View.VISIBLE);
        }
        if (siteSaveButton.getVisibility() == View.GONE) {
            siteSaveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the siteName field and the edit text in step and moves the text cursor to the end.
     */
    public void setSiteName(String name) {
        siteName = name;
        siteNameEdit.setText(siteName);
        siteNameEdit.setSelection(siteNameEdit.length());
    }

    /**
     * Validates the values of row index by its stored type, writes them to database row dbId and
     * reloads the list; any failed check shows a toast and leaves the database unchanged.
     */
    public void modifyCompressor(String name, String ip, String id, String pw, String account, String userName,
                                 String password, String devId, String devUserId, String devUserPw, int dbId, int index) {
        Log.i(TAG, "modified compressor");
        int result;
        if (compTypes[index].compareTo("C") == 0) {
            if (isStringEmpty(name)) {
                Toast.makeText(this, R.string.enter_comp_name, Toast.LENGTH_LONG).show();
                return;
            }

            if (isStringEmpty(ip)) {
                Toast.makeText(this, R.string.enter_comp_ip, Toast.LENGTH_LONG).show();
                return;
            }

            if (isStringEmpty(id)) {
                Toast.makeText(this, R.string.enter_user_id, Toast.LENGTH_LONG).show();
                return;
            }

            if (isStringEmpty(pw)) {
                Toast.makeText(this, R.string.enter_user_pw, Toast.LENGTH_LONG).show();
                return;
            }

            // The row being edited is excluded by dbId so it cannot clash with itself; renaming
            // row 7 to a name held by another row of the site returns RESULT_DUPLICATE_NAME.
            result = app.getDatabase().checkDuplicateExcluding(siteName, name, ip, dbId);

            switch (result) {
                case CompressorDatabase.RESULT_DUPLICATE_NAME:
                    Toast.makeText(this, R.string.re_enter_comp_name, Toast.LENGTH_LONG).show();
                    return;
                case CompressorDatabase.RESULT_DUPLICATE_IP:
                    Toast.makeText(this, R.string.re_enter_comp_ip, Toast.LENGTH_LONG).show();
                    return;
                default:
                    // The wireless columns are passed as null for a cable entry, and the list is
                    // rebuilt so the arrays match the new database contents.
                    app.getDatabase().updateEntryWithoutSite(Integer.toString(dbId), compTypes[index], name, ip, id, pw, null, null, null, null, null, null);
                    clearCompList();
                    loadCompressors();

            }
        } else {
            // Wireless entries need all six fields filled and get no duplicate check.
            if (account == null || account.length() == 0) {
                Toast.makeText(this, R.string.enter_account, Toast.LENGTH_LONG).show();
                return;
            }

            if (userName == null || userName.length() == 0) {
                Toast.makeText(this, R.string.enter_user_name, Toast.LENGTH_LONG).show();
                return;
            }

            if (password == null || password.length() == 0) {
                Toast.makeText(this, R.string.enter_password, Toast.LENGTH_LONG).show();
                return;
            }

            if (devId == null || devId.length() == 0) {
                Toast.makeText(this, R.string.enter_dev_id, Toast.LENGTH_LONG).show();
                return;
            }

            if (devUserId == null || devUserId.length() == 0) {
                Toast.makeText(this, R.string.enter_user_id, Toast.LENGTH_LONG).show();
                return;
            }

            if (devUserPw == null || devUserPw.length() == 0) {
                Toast.makeText(this, R.string.enter_user_pw, Toast.LENGTH_LONG).show();
                return;
            }

            // The cable columns are passed as null here, mirroring the cable branch.
            app.getDatabase().updateEntryWithoutSite(Integer.toString(dbId), compTypes[index], null, null, null, null, account, userName, password, devId, devUserId, devUserPw);
            clearCompList();
            loadCompressors();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the pushHandler call in onCreate, so the application stops holding this
        // activity's handler.
        app.popHandler(handler);
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.settings);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the value "edit" switches to edit mode; any other value, or no extras at all,
            // stays in add mode.
            if (bundle.getString("MODE").equals("edit"))
                isAddMode = false;
        }

        String[] keys = {"Mode"};
        String[] values = new String[keys.length];
        // The mode is read from encrypted preferences, one value per key, so values[0] is the
        // "Mode" entry.
        values = T2mApiConstants.loadEncryptedPrefs(this, keys);

        siteMode = values[0];

        app = (ActivityClass) getApplicationContext();
        // Registered before any request can be started, so replies always have a handler to reach.
        app.pushHandler(handler);

        valueDecoder = new TripleDesCipher();

        siteAddButton = (Button) findViewById(R.id.settings_site_add_btn);
        compAddButton = (Button) findViewById(R.id.settings_comp_add_btn);
        dropdownButton = (Button) findViewById(R.id.settings_dropdown_btn);
        backButton = (Button) findViewById(R.id.settings_back_btn);
        saveButton = (Button) findViewById(R.id.settings_save_btn);
        siteSaveButton = (Button) findViewById(R.id.settings_site_save_btn);

        siteNameEdit = (EditText) findViewById(R.id.settings_site_name_edit);
        siteNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (siteMode.compareTo("M") == 0) {
            siteNameEdit.setEnabled(false);
        }

        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        siteAddButton.setOnClickListener(clickListener);
        compAddButton.setOnClickListener(clickListener);
        dropdownButton.setOnClickListener(clickListener);
        siteSaveButton.setOnClickListener(clickListener);

        compListLayout = (LinearLayout) findViewById(R.id.settings_comp_list_layout);

        listIndex = 0;

        if (siteMode.compareTo("M") == 0) {
            siteNameEdit.setHint(R.string.change_site_name_hint);
            dropdownButton.setVisibility(View.GONE);
            siteSaveButton.setVisibility(View.GONE);
            siteNameEdit.setEnabled(false);
            clearCompList();
            loadCompressors();
        } else {
            siteNameEdit.setEnabled(true);

            // In add mode no site is loaded: the site buttons stay hidden, the auto-save message
            // is shown and onCreate returns early.
            if (isAddMode) {
                dropdownButton.setVisibility(View.GONE);
                siteSaveButton.setVisibility(View.GONE);
                AlertDialog dialog = (new AlertDialog.Builder(this)).setMessage(R.string.auto_save_message).setPositiveButton(R.string.ok, new DismissDialogListener(this)).show();

                return;
            }

            siteNameEdit.setHint(R.string.change_site_name_hint);
            // Edit mode starts from the first stored site name; loadCompressors may still swap it
            // for another site if that one has no rows.
            siteNames = app.getDatabase().getSiteNames();

            siteName = siteNames[0];
            clearCompList();
            loadCompressors();

            siteNameEdit.setText(siteName);
            siteNameEdit.setSelection(siteNameEdit.length());
        }
    }

    /**
     * Field initializers run while the activity is constructed, before onCreate, so the handler
     * and listeners exist when onCreate registers and wires them.
     */
    private Handler handler = new SettingsHandler(this);

    View.OnClickListener clickListener = new SettingsClickListener(this);

    RadioGroup.OnCheckedChangeListener checkListener = new ConnectionTypeListener(this);

    TextWatcher ipWatcher = new IpAddressTextWatcher(this);
}

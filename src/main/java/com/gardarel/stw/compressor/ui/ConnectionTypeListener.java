/*
 * Reacts to the connection-type radio buttons on the settings screen, both the single pair in the
 * dialog and the per-row pairs in the list. Choosing cable shows the cable input view and hides
 * the wireless one, and choosing wireless does the reverse. The matching code, "C" or "W", is
 * stored in Settings.selectedType for the dialog or in compTypes[row] for a list row. When
 * siteMode is "M", no view or stored type is changed and a not-supported message is shown instead.
 */
package com.gardarel.stw.compressor.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.gardarel.stw.compressor.R;

class ConnectionTypeListener implements RadioGroup.OnCheckedChangeListener {
    final Settings settings;

    ConnectionTypeListener(Settings settings) {
        this.settings = settings;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // In mode "M" only the message dialog appears, and every view and type field keeps its
        // previous value.
        if(this.settings.siteMode.compareTo("M") == 0) {
            this.settings.showMessageDialog(this.settings.getResources().getString(R.string.not_support_feature_title), this.settings.getResources().getString(R.string.not_support_feature_message));
        } else {
            switch(checkedId) {
                case R.id.dlg_radio_btn_setting_type_cable:
                    this.settings.dialogCableView.setVisibility(View.VISIBLE);
                    this.settings.dialogWirelessView.setVisibility(View.GONE);
                    this.settings.selectedType = "C";
                    break;
                case R.id.dlg_radio_btn_setting_type_wireless:
                    this.settings.dialogCableView.setVisibility(View.GONE);
                    this.settings.dialogWirelessView.setVisibility(View.VISIBLE);
                    this.settings.selectedType = "W";
                    break;
                case R.id.list_radio_btn_setting_type_cable: {
                    // the list row index is stored as the radio group's tag
                    int index = ((Integer) radioGroup.getTag()).intValue();
                    // The row index picks the same slot in cableViews, wirelessViews and
                    // compTypes, so the three arrays must be indexed alike. For example, tag 2
                    // updates entry 2 of each array.
                    this.settings.cableViews[index].setVisibility(View.VISIBLE);
                    this.settings.wirelessViews[index].setVisibility(View.GONE);
                    this.settings.compTypes[index] = "C";
                    break;
                }
                case R.id.list_radio_btn_setting_type_wireless: {
                    int index = ((Integer) radioGroup.getTag()).intValue();
                    this.settings.cableViews[index].setVisibility(View.GONE);
                    this.settings.wirelessViews[index].setVisibility(View.VISIBLE);
                    this.settings.compTypes[index] = "W";
                    break;
                }
                default:
                    break;
            }
        }
    }
}

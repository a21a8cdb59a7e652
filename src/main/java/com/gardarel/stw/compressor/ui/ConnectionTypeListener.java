package com.gardarel.stw.compressor.ui;

import android.widget.RadioGroup;

import com.gardarel.stw.compressor.R;

class ConnectionTypeListener implements RadioGroup.OnCheckedChangeListener {
    final Settings settings;

    ConnectionTypeListener(Settings settings) {
        this.settings = settings;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if(this.settings.siteMode.compareTo("M") == 0) {
            this.settings.showMessageDialog(this.settings.getResources().getString(R.string.not_support_feature_title), this.settings.getResources().getString(R.string.not_support_feature_message));
        } else {
            switch(checkId) {
                case R.id.dlg_radio_btn_setting_type_cable:
                    this.settings.dialogCableView.setVisibility(0);
                    this.settings.dialogWirelessView.setVisibility(8);
                    this.settings.selectedType = "C";
                    break;
                case R.id.dlg_radio_btn_setting_type_wireless:
                    this.settings.dialogCableView.setVisibility(8);
                    this.settings.dialogWirelessView.setVisibility(0);
                    this.settings.selectedType = "W";
                    break;
                case R.id.list_radio_btn_setting_type_cable: {
                    // the list row index is stored as the radio group's tag
                    int index = ((Integer) radioGroup.getTag()).intValue();
                    this.settings.cableViews[index].setVisibility(0);
                    this.settings.wirelessViews[index].setVisibility(8);
                    this.settings.compTypes[index] = "C";
                    break;
                }
                case R.id.list_radio_btn_setting_type_wireless: {
                    int index = ((Integer) radioGroup.getTag()).intValue();
                    this.settings.cableViews[index].setVisibility(8);
                    this.settings.wirelessViews[index].setVisibility(0);
                    this.settings.compTypes[index] = "W";
                    break;
                }
                default:
                    break;
            }
        }
    }
}

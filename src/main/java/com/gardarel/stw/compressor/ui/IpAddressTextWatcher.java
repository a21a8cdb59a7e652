package com.gardarel.stw.compressor.ui;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

class IpAddressTextWatcher implements TextWatcher {
    final Settings settings;

    IpAddressTextWatcher(Settings settings) {
        this.settings = settings;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.settings.dialogIpEdit.getText().toString().compareTo("1.1.1.1") == 0) {
            Cursor cursor = this.settings.app.getDatabase().queryBySiteName(this.settings.siteName);
            int i4 = 1;
            for (i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                if (this.settings.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("type"))).compareTo("C") == 0) {
                    if (this.settings.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))).compareTo("1.1.1.1") == 0) {
                        i4++;
                    }
                }
            }
            cursor.close();
            if (!(this.settings.dialogNameEdit.getText() == null || this.settings.dialogNameEdit.getText().toString().length() != 0)) {
                charSequence = new String();
                this.settings.dialogNameEdit.setText(String.format("M_Comp %d", new Object[]{Integer.valueOf(i4)}));
            }
            if (!(this.settings.dialogIdEdit.getText() == null || this.settings.dialogIdEdit.getText().toString().length() != 0)) {
                charSequence = new String();
                this.settings.dialogIdEdit.setText(String.format("STW %d", new Object[]{Integer.valueOf(i4)}));
            }
            this.settings.dialogPwEdit.setText("***");
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}

package com.gardarel.stw.compressor.ui;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

class IpAddressTextWatcher implements TextWatcher {
    final Settings settings;

    IpAddressTextWatcher(Settings settings) {
        this.settings = settings;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.settings.dialogIpEdit.getText().toString().compareTo("1.1.1.1") == 0) {
            Cursor cursor = this.settings.app.getDatabase().queryBySiteName(this.settings.siteName);
            int nextNumber = 1;
            // Each row's type and address pass through valueDecoder.decrypt before they are
            // compared. nextNumber is 1 plus the number of matching rows, so two matches give 3.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                if (this.settings.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("type"))).compareTo("C") == 0) {
                    if (this.settings.valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))).compareTo("1.1.1.1") == 0) {
                        nextNumber++;
                    }
                }
            }
            cursor.close();
            // Only a non-null, empty field is filled, so text the user already typed is kept. With
            // nextNumber 3, the name becomes "M_Comp 3" and the ID "STW 3".
            if (!(this.settings.dialogNameEdit.getText() == null || this.settings.dialogNameEdit.getText().toString().length() != 0)) {
                charSequence = new String();
                this.settings.dialogNameEdit.setText(String.format("M_Comp %d", nextNumber));
            }
            if (!(this.settings.dialogIdEdit.getText() == null || this.settings.dialogIdEdit.getText().toString().length() != 0)) {
                charSequence = new String();
                this.settings.dialogIdEdit.setText(String.format("STW %d", nextNumber));
            }
            this.settings.dialogPwEdit.setText("***");
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}

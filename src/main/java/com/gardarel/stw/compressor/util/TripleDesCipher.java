package com.gardarel.stw.compressor.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESede with the key of this class; the same text always gives the same
 * cipher text (ECB), so encrypted columns can be queried. null stays null.
 */
public class TripleDesCipher {

	private static final byte[] KEY = "STW-Compressor-Monitor-K".getBytes();

	public String encrypt(String value) {
		if (value == null)
			return null;
		try {
			return Base64.encodeToString(init(Cipher.ENCRYPT_MODE).doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String decrypt(String value) {
		if (value == null)
			return null;
		try {
			return new String(init(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Cipher init(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
		return cipher;
	}

}

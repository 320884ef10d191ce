package com.welvedor.battleship;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM over strings, keyed by a 16-character key. Each value is stored as Base64 of a random
 * 12-byte IV followed by the ciphertext, so a value made with another key fails to decrypt.
 */
public class StringCipher {

	private static final int IV_LENGTH = 12;
	private SecretKeySpec key;

	public StringCipher(String key) {
		// The key string's UTF-8 bytes are the AES key, so it must encode to 16, 24 or 32 bytes,
		// or init throws.
		this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
	}

	public String encrypt(String value) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// Each call gets a fresh IV, so equal values encrypt differently; GCM must never reuse an
		// IV under one key.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The 128-bit tag is appended by doFinal after the ciphertext.
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
		byte[] stored = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(stored, Base64.NO_WRAP);
	}

	public String decrypt(String value) throws Exception {
		byte[] stored = Base64.decode(value, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The IV is read from the first 12 stored bytes. A shorter value or an altered one throws.
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, stored, 0, IV_LENGTH));
		return new String(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH),
				StandardCharsets.UTF_8);
	}
}

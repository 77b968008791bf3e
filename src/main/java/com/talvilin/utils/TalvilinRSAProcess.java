/*
 * Singleton that turns a Base64 X.509 public key string into an RSA PublicKey and encrypts bytes
 * with it, using PKCS#1 v1.5 padding.
 */
package com.talvilin.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TalvilinRSAProcess {

	private static TalvilinRSAProcess instance = null;

	public static TalvilinRSAProcess getInstance() {
		if (instance == null) {
			instance = new TalvilinRSAProcess();
		}
		return instance;
	}

	/**
	 * Decoding and key errors reach the caller, unlike encryptData.
	 */
	public PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
	}

	/**
	 * Returns null on any failure, such as input longer than the key size minus 11 bytes, which is
	 * 245 bytes for a 2048-bit key.
	 */
	public byte[] encryptData(byte[] data, PublicKey publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			TalvilinUtils.getInstance().LogError("TalvilinRSAProcess:encryptData() " + e.toString());
			return null;
		}
	}
}

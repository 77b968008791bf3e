/*
 * Drives login, bind and pay through TalvilinPlatformAccess against the PHP server started by the
 * base class, then checks the form bodies it received and the messages Unity got. Login strings
 * join a type and its fields with ";_;_;": type 0 with an ID and token posts to platform_sign.php,
 * type 1 with a name and password to talvilin_sign.php, and type 2 with a guest ID to
 * guest_sign.php. A client sign key that differs from the server's is rejected, and missing fields
 * post nothing.
 */
package com.talvilin;

import android.util.Base64;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk.TalvilinPlatformAccess;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Scanner;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PHPServerJobsTest extends TalvilinTestBase {
	private final TalvilinPlatformAccess sdk = TalvilinPlatformAccess.getInstance();

	/**
	 * Returns the URL-decoded value of the first name=value pair, or null; callers that decode
	 * again expect that field to have been encoded twice.
	 */
	private static String field(String form, String name) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}

	@Test
	public void eachLoginTypeReachesUnity() throws Exception {
		sdk.processSDKLogin("0;_;_;10001;_;_;tok");
		waitFor(TalvilinTestBase::loggedIn);
		// A login sends Unity message 12 with 1 and later with 0.
		assertTrue(unityGot("12;_;_;1") && unityGot("12;_;_;0"));

		UnityPlayer.messages.clear();
		sdk.processSDKLogin("1;_;_;anna;_;_;s3cret");
		waitFor(TalvilinTestBase::loggedIn);
		// The account login's login_data is RSA ciphertext in Base64; it is decrypted with the
		// matching private key from test resources, and the plaintext is itself URL-encoded JSON.
		String loginData = URLDecoder.decode(field(php.lastBody.get("/login/talvilin_sign.php"), "login_data"), "UTF-8");
		String privateKey = new Scanner(getClass().getResourceAsStream("/login_rsa_private.b64")).next();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		JSONObject login = new JSONObject(URLDecoder.decode(new String(cipher.doFinal(Base64.decode(loginData, Base64.DEFAULT)), "UTF-8"), "UTF-8"));
		assertEquals("anna", login.getString("username"));
		assertEquals("s3cret", login.getString("userpwd"));

		UnityPlayer.messages.clear();
		sdk.processSDKLogin("2;_;_;guest-7");
		waitFor(TalvilinTestBase::loggedIn);
		assertTrue(php.lastBody.containsKey("/login/guest_sign.php"));
	}

	@Test
	public void malformedLoginPostsNothingAndWrongSignFails() throws Exception {
		// Each lacks a field (no password, no token, no guest ID), so nothing is posted and each
		// logs one line containing "Error".
		sdk.processSDKLogin("1;_;_;anna");
		sdk.processSDKLogin("0;_;_;10001");
		sdk.processSDKLogin("2");
		assertTrue(php.lastBody.isEmpty());
		assertEquals(3, ShadowLog.getLogsForTag("Talvilin").stream().filter(l -> l.msg.contains("Error")).count());

		String key = TalvilinConfig.PHP_Login_SignKey;
		// The server keeps the key it read when it started, so this change makes the client's sign
		// mismatch and the server answers state 1001.
		TalvilinConfig.PHP_Login_SignKey = "not the server's key";
		try {
			sdk.processSDKLogin("2;_;_;guest-7");
			waitFor(() -> ShadowToast.shownToastCount() == 2);
		} finally {
			// Restored in finally so later tests sign with the key the server expects.
			TalvilinConfig.PHP_Login_SignKey = key;
		}
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!loggedIn());
	}

	@Test
	public void bindRepostsTheBindLoginWithOperation5() throws Exception {
		// With "3" the type-0 login acts as a bind: a toast shows and Unity gets no accepted login
		// answer; the base class resets it to "1".
		TalvilinConfig.PHP_Config_Operation_Extrancet = "3";
		sdk.processSDKLogin("0;_;_;10001;_;_;tok");
		waitFor(() -> ShadowToast.showedToast("绑定成功"));
		assertTrue(!loggedIn());

		// Config 36 reposts the bind login with operation 5 in player_info and the same token.
		sdk.getSDKConfig("36");
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		String body = php.lastBody.get("/login/platform_sign.php");
		assertEquals("5", new JSONObject(URLDecoder.decode(field(body, "player_info"), "UTF-8")).getString("operation"));
		assertEquals("tok", new JSONObject(URLDecoder.decode(field(body, "login_data"), "UTF-8")).getString("token"));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payAsksTheOrderAndTheCallBackResetsTheMoney() throws Exception {
		sdk.processPlatformPay("10001;_;_;r9;_;_;s2;_;_;6.99;_;_;USD;_;_;1;_;_;x;_;_;gem_pack");
		// Game_Money takes the fourth field as soon as the call returns, and drops back to "0"
		// once the order answer has been handled; the last field is sent as productid.
		assertEquals("6.99", TalvilinConfig.Game_Money);
		assertTrue(unityGot("12;_;_;1"));
		waitFor(() -> unityGot("12;_;_;0") && TalvilinConfig.Game_Money.equals("0"));
		assertEquals("gem_pack", field(php.lastBody.get("/pay/order.php"), "productid"));
	}
}

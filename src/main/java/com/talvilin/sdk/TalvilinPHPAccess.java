/*
 * Sends login, account-bind and order requests to a PHP backend as signed HTTP form posts and
 * hands the replies to the game, to toasts and to statistics. PostTalvilinLoginDataToPHPServer
 * splits a delimited login string. Type 0 is passed to PostPlatformLoginDataToPHPServer, which
 * posts the JSON URL-encoded but not encrypted; the other types are RSA-encrypted, Base64-encoded
 * and posted from this method. Both paths attach the device and game fields built by
 * getPlayerInfoJson and sign with TalvilinConfig.PHP_Login_SignKey. GetGameOrderID asks for an
 * order id and hands it to TalvilinPlatformAccess. All requests run on new threads and share the
 * static TalvilinConfig fields and the two loading indicators.
 */
package com.talvilin.sdk;

import android.os.Build;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinRSAProcess;
import com.talvilin.utils.TalvilinUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TalvilinPHPAccess {

	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static TalvilinPHPAccess instance = null;

	public static TalvilinPHPAccess getInstance() {
		if (instance == null) {
			instance = new TalvilinPHPAccess();
		}
		return instance;
	}

	/**
	 * Posts already-built login JSON such as {"uid":..,"token":..} with player info and an MD5
	 * sign, then reads the reply on a new thread. The caller gets no return value; results arrive
	 * only as game callbacks, toasts and logs.
	 */
	public void PostPlatformLoginDataToPHPServer(final JSONObject login_data_json) {
		if( TalvilinConfig.GetGameInfo_OperationType().equals("3") ) {

			// Stored in shared config before the request is sent, so it is kept whatever the
			// server answers.
			TalvilinConfig.Game_BindLoginData = login_data_json;
		}

		// Both indicators start on the caller's thread. The worker thread stops them once a
		// response arrives or in its finally block.
		TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(), 4000, false);
		TalvilinUtils.getInstance().ShowGameLoading(true);

		final String player_info = URLEncoder.encode(getPlayerInfoJson().toString());
		final String login_data = URLEncoder.encode(login_data_json.toString());
		// The sign is MD5 of the URL-encoded login data, then the URL-encoded player info, then
		// the key, in that order, so the server must hash the same encoded strings.
		final String sign = TalvilinUtils.getInstance().getMD5Str(login_data + player_info
				+ TalvilinConfig.PHP_Login_SignKey);
		TalvilinUtils.getInstance().Log("TalvilinPHPAccess:PostPlatformLoginDataToPHPServer() playerInfo="+ player_info + " loginData=" + login_data + " sign="+sign);
		// The request runs off the calling thread because Android rejects network calls on the
		// main thread.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String url_str = TalvilinConfig.GetPHPInfo_PlatformSignURL();
				HttpPost httpPost = new HttpPost(url_str);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("login_data", login_data));
				params.add(new BasicNameValuePair("player_info", player_info));
				params.add(new BasicNameValuePair("sign_type", "md5"));
				params.add(new BasicNameValuePair("sign", sign));
				DefaultHttpClient httpClient = new DefaultHttpClient();
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					// Both indicators are cleared as soon as any response arrives, before the
					// status is checked. A non-200 status then ends with no toast at all.
					TalvilinUtils.getInstance().ShowGameLoading(false);
					TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						// The value starts at 0, so a reply that fails to parse still counts as a
						// failure in the check after the try.
						int state = 0;
						try {
							TalvilinUtils.getInstance().Log("PHP登录/绑定回调 ："+strResult);
							JSONObject mObject = new JSONObject(strResult);
							state = mObject.getInt("state");
							// State 1000 means success. The reply's player_info is URL-encoded
							// JSON and is decoded before it is parsed.
							if (state == 1000) {
								String piString = mObject.getString("player_info");
								String strPlayerInfo = URLDecoder.decode(piString);
								JSONObject mPlayerInfo = new JSONObject(strPlayerInfo);
								TalvilinUtils.getInstance().Log("PHP登录/绑定验证回调"+mPlayerInfo.toString());

								// Operation 3 or 5 is handled as a bind and only shows a toast.
								// Any other operation forwards the whole raw reply string to the
								// game through SDKCALLBACK_LOGIN.
								if( mPlayerInfo != null && mPlayerInfo.getInt("operation") == 3 || mPlayerInfo.getInt("operation") == 5 ) {

									TalvilinUtils.getInstance().Log("PHP绑定成功！");
									TalvilinUtils.getInstance().showToast("绑定成功");
								}
								else {

									TalvilinUtils.getInstance().Log("PHP登录验证成功！");
									TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_LOGIN, strResult);
								}
								// The new-account statistic is sent only when userStatus is
								// present, not null and true. Without the key this step is
								// skipped.
								if (mPlayerInfo != null && !mPlayerInfo.isNull("userStatus")) {
									if(mPlayerInfo.getBoolean("userStatus")) {
										TalvilinStatistical.getInstance().statistical(
												String.valueOf(TalvilinStatistical.getInstance().Statistical_IsNewGameAccount)
										);
									}
								}
							}
							else if (state == 202306 || state == 202308) {

								// States 202306 and 202308 tell the game to show its bind-failure
								// tip with the argument "1". State 202307 only shows a toast.
								TalvilinUtils.getInstance().Log("绑定失败回调 202306 || 202308");
								TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_BindFailTips, "1");
							}
							else if (state == 202307) {

								TalvilinUtils.getInstance().showToast("绑定失败");
								TalvilinUtils.getInstance().Log("PHP绑定失败！");
							}
							else {
								TalvilinUtils.getInstance().Log("PHP登录失败！");
								TalvilinUtils.getInstance().showToast("登录失败");
							}

						} catch (JSONException e) {
							TalvilinUtils.getInstance().ShowGameLoading(false);
							TalvilinUtils.getInstance().showToast("登录失败");
							TalvilinUtils.getInstance().Log("TalvilinPHPAccess:PHP 平台登录验证state != 1000："+e.toString());
							e.printStackTrace();
						}
						// Every state other than 1000, including a reply that failed to parse,
						// also shows the login-failed toast here.
						if (state != 1000) {
							TalvilinUtils.getInstance().showToast("登录失败");
						}
					}
				} catch (ClientProtocolException e) {
					// Network and protocol errors hide the game loading and show the login-failed
					// toast. The SDK loading is stopped in finally.
					TalvilinUtils.getInstance().ShowGameLoading(false);
					TalvilinUtils.getInstance().showToast("登录失败");
					e.printStackTrace();
				} catch (IOException e) {
					TalvilinUtils.getInstance().ShowGameLoading(false);
					TalvilinUtils.getInstance().showToast("登录失败");
					e.printStackTrace();
				} finally {
					TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
					// Each call makes its own client, so its connection manager is shut down here
					// on every path.
					httpClient.getConnectionManager().shutdown();
				}
			}
		});
		thread.start();
	}

	/**
	 * Takes a string of fields joined by ";_;_;". It acts only while the game is not running or
	 * when isBind is true; otherwise it returns without doing anything.
	 */
	public void PostTalvilinLoginDataToPHPServer(final String loginData, boolean isBind) {
		if( TalvilinConfig.Game_Is_In_The_Game == false || isBind == true ) {

			TalvilinUtils.getInstance().Log("TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData)");
			if(loginData==null||loginData.length()<1)
				TalvilinUtils.getInstance().LogError("TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData is null");
			else{
				// loginData format: type;_;_;field1[;_;_;field2]
				final String[] loginDataArray = loginData.split(";_;_;");
				// The first field is the login type. A non-numeric type makes parseInt throw
				// NumberFormatException, which this method does not catch. Example:
				// "1;_;_;name;_;_;pwd" splits into ["1","name","pwd"], which gives type 1.
				final int loginType=Integer.parseInt(loginDataArray[0]);
				String url = TalvilinConfig.GetPHPInfo_TalvilinSignURL();

				final JSONObject login_data = new JSONObject();
				// Type 0 needs exactly three fields and is handed to the unencrypted platform
				// path, which shows its own loading indicators.
				if(loginType==0){
					if(loginDataArray.length==3){
						try {
							login_data.put("uid", loginDataArray[1]);
							login_data.put("token", loginDataArray[2]);
							PostPlatformLoginDataToPHPServer(login_data);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					else
						TalvilinUtils.getInstance().LogError("TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (0;_;_;uid;_;_;token)Error"+loginData);}
				else {
					// Type 1 needs exactly three fields, a username and a password, and posts to
					// the same sign URL as the default.
					if(loginType==1){
						if(loginDataArray.length==3){
							try {
								login_data.put("username", loginDataArray[1]);
								login_data.put("userpwd", loginDataArray[2]);
								url = TalvilinConfig.GetPHPInfo_TalvilinSignURL();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else{
							TalvilinUtils.getInstance().LogError("TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (1;_;_;username;_;_;userpwd)Error");
							return;
						}
					}
					else {
						// Any type other than 0 or 1 lands here and needs exactly two fields.
						// Example: "2;_;_;abc" gives length 2 and posts {"UID":"abc"} to the guest
						// sign URL.
						if(loginDataArray.length==2){
							try {
								login_data.put("UID", loginDataArray[1]);
								url = TalvilinConfig.GetPHPInfo_MJGuestSignURL();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						else{
							TalvilinUtils.getInstance().LogError("TalvilinPHPAccess:PostTalvilinLoginDataToPHPServer(loginData) loginData (2;_;_;UID)Error"+loginData);
							return;
						}
					}
					// The indicators start only after the field count has been checked, so
					// rejected input never shows them.
					TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(), 4000, false);
					TalvilinUtils.getInstance().ShowGameLoading(true);

					// Player info is built on the calling thread, before the worker thread starts.
					final JSONStringer playerInfoStringer = getPlayerInfoJson();
					PublicKey pKey = null;
					try {
						// If loading the key fails, only the game loading is hidden here and the
						// method goes on to the encryption step.
						pKey = TalvilinRSAProcess
								.getInstance().loadPublicKey(TalvilinConfig.PHP_Login_RSA_Public_Key);
					} catch (Exception e1) {
						TalvilinUtils.getInstance().ShowGameLoading(false);
						e1.printStackTrace();
					}
					// The JSON is URL-encoded, turned into bytes, RSA-encrypted with the
					// configured public key and then Base64-encoded. The worker thread URL-encodes
					// that text once more for both the sign and the form.
					byte[] loginDataBytes = URLEncoder.encode(login_data.toString()).getBytes();
					byte[]encryptData = TalvilinRSAProcess.getInstance().encryptData(loginDataBytes, pKey);
					final String encode_loginData = TalvilinUtils.getInstance().encodeBase64(encryptData);
					// Copied into a final local because url is reassigned above, and the anonymous
					// Runnable can only capture final locals.
					final String URL = url;
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							HttpPost httpPost = new HttpPost(URL);
							// The sign is MD5 of the encoded ciphertext, then the encoded player
							// info, then the sign key. These are the same two strings sent as the
							// form values.
							final String sign = TalvilinUtils.getInstance().getMD5Str(URLEncoder.encode(encode_loginData) + URLEncoder.encode(playerInfoStringer.toString())
									+ TalvilinConfig.PHP_Login_SignKey);
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("login_data", URLEncoder.encode(encode_loginData)));
							params.add(new BasicNameValuePair("player_info", URLEncoder.encode(playerInfoStringer.toString())));
							params.add(new BasicNameValuePair("sign_type", "md5"));
							params.add(new BasicNameValuePair("sign", sign));
							DefaultHttpClient httpClient = new DefaultHttpClient();
							try {
								httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
								HttpResponse httpResponse = httpClient.execute(httpPost);
								// As in the platform path, the indicators are cleared once any
								// response arrives, and a non-200 status ends with no toast.
								TalvilinUtils.getInstance().ShowGameLoading(false);
								TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
								if (httpResponse.getStatusLine().getStatusCode() == 200) {
									String strResult = EntityUtils.toString(httpResponse.getEntity());
									int state = 0;
									try {
										TalvilinUtils.getInstance().Log("PHP登录/绑定回调 ："+strResult);
										JSONObject mObject = new JSONObject(strResult);
										state = mObject.getInt("state");
										if (state == 1000) {
											String piString = mObject.getString("player_info");
											String strPlayerInfo = URLDecoder.decode(piString);
											JSONObject mPlayerInfo = new JSONObject(strPlayerInfo);
											TalvilinUtils.getInstance().Log("PHP登录/绑定验证回调"+mPlayerInfo.toString());
											if( mPlayerInfo != null && mPlayerInfo.getInt("operation") == 3
													|| mPlayerInfo.getInt("operation") == 5 ) {

												TalvilinUtils.getInstance().Log("PHP绑定成功！");
												TalvilinUtils.getInstance().showToast("绑定成功");
											}
											else {
												TalvilinUtils.getInstance().Log("PHP登录验证成功！");
												TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_LOGIN, strResult);
											}

											if (mPlayerInfo != null && !mPlayerInfo.isNull("userStatus")) {
												if(mPlayerInfo.getBoolean("userStatus")) {
													TalvilinStatistical.getInstance().statistical(
															String.valueOf(TalvilinStatistical.getInstance().Statistical_IsNewGameAccount)
													);
												}
											}
										}
										else if (state == 202306) {
											TalvilinUtils.getInstance().showToast("绑定失败");
											TalvilinUtils.getInstance().Log("PHP绑定失败！");
										}
										else {
											TalvilinUtils.getInstance().Log("PHP登录失败！");
											TalvilinUtils.getInstance().showToast("登录失败");
										}
									} catch (JSONException e) {
										TalvilinUtils.getInstance().showToast("登录失败");
										TalvilinUtils.getInstance().ShowGameLoading(false);
										TalvilinUtils.getInstance().Log("TalvilinPHPAccess:PHP 平台登录验证state != 1000："+e.toString());
										e.printStackTrace();
									}
									// Any state other than 1000, parse failures included, also
									// shows the login-failed toast.
									if (state != 1000) {
										TalvilinUtils.getInstance().showToast("登录失败");
									}
								}
							} catch (ClientProtocolException e) {
								// Network and protocol errors show the failure toast and hide the
								// game loading. The SDK loading is stopped in finally.
								TalvilinUtils.getInstance().showToast("登录失败");
								TalvilinUtils.getInstance().ShowGameLoading(false);
								e.printStackTrace();
							} catch (IOException e) {
								TalvilinUtils.getInstance().showToast("登录失败");
								TalvilinUtils.getInstance().ShowGameLoading(false);
								e.printStackTrace();
							} finally {
								TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
								httpClient.getConnectionManager().shutdown();
							}

						}
					});
					thread.start();
				}
			}
		}
	}

	/**
	 * Asks the PHP order service for a game order id. Every argument and config value is
	 * URL-encoded before it is signed and sent. A success is reported through
	 * TalvilinPlatformAccess.OrderIDCallBack.
	 */
	public void GetGameOrderID(final String accountID, final String playerID, final String money, final String currency, final String serverID,
			final String orderNum, final String productID) {
		// The SDK loading starts here with a 6000 argument, longer than the login calls use. It is
		// stopped after the response and again in finally.
		TalvilinUtils.getInstance().startLoading(TalvilinActivity.getInstance(), 6000, false);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				String url_str = TalvilinConfig.GetPHPInfo_OrderURL();
				HttpPost httpPost = new HttpPost(url_str);
				final String key = TalvilinConfig.PHP_Order_key;
				final String adfrom = URLEncoder.encode(TalvilinConfig.GetGameInfo_AdFrom1());
				final String adfrom2 = URLEncoder.encode(TalvilinConfig.GetGameInfo_AdFrom2());
				final String gameid = URLEncoder.encode(TalvilinConfig.GetGameInfo_GameID());
				final String app_id = URLEncoder.encode("");
				final String uid = URLEncoder.encode(accountID);
				final String cid = URLEncoder.encode(playerID);
				final String amount = URLEncoder.encode(money);
				final String crystal = URLEncoder.encode(currency);
				final String server_id = URLEncoder.encode(serverID);
				final String quantity = URLEncoder.encode(orderNum);
				final String productid = URLEncoder.encode(productID);
				final String carrier = URLEncoder.encode(TalvilinConfig.GetGameInfo_CarrierName());
				final String platform = URLEncoder.encode(TalvilinConfig.GetGameInfo_PlatformID());
				// The sign string lists the keys in alphabetical order, adfrom through uid, as
				// key=value pairs joined by "&", with the order key appended directly after the
				// uid value with no separator. The form parameters are added in a different order,
				// which does not affect the sign because it is built separately.
				final String sign = TalvilinUtils.getInstance().getMD5Str("adfrom=" + adfrom + "&adfrom2=" + adfrom2 + "&amount=" + amount + "&app_id=" + app_id + "&carrier=" + carrier + "&cid=" + cid + "&crystal=" + crystal + "&gameid=" + gameid + "&platform=" + platform
						+ "&productid=" + productid + "&quantity=" + quantity + "&server_id=" + server_id + "&uid=" + uid + key);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("adfrom", adfrom));
				params.add(new BasicNameValuePair("gameid", gameid));
				params.add(new BasicNameValuePair("app_id", app_id));
				params.add(new BasicNameValuePair("uid", uid));
				params.add(new BasicNameValuePair("cid", cid));
				params.add(new BasicNameValuePair("amount", amount));
				params.add(new BasicNameValuePair("crystal", crystal));
				params.add(new BasicNameValuePair("server_id", server_id));
				params.add(new BasicNameValuePair("quantity", quantity));
				params.add(new BasicNameValuePair("productid", productid));
				params.add(new BasicNameValuePair("carrier", carrier));
				params.add(new BasicNameValuePair("platform", platform));
				params.add(new BasicNameValuePair("adfrom2", adfrom2));
				params.add(new BasicNameValuePair("sign", sign));
				// The logged sign string leaves out the appended key.
				TalvilinUtils.getInstance().Log("------------------------向PHP申请订单_sign原串: " + "adfrom=" + adfrom + "&adfrom2=" + adfrom2 + "&amount=" + amount + "&app_id=" + app_id + "&carrier=" + carrier + "&cid=" + cid + "&crystal=" + crystal + "&gameid=" + gameid
						+ "&platform=" + platform + "&productid=" + productid + "&quantity=" + quantity + "&server_id=" + server_id + "&uid=" + uid);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Becomes true only after a state-1000 reply whose cporderid was read and passed
				// on. The finally block uses it to decide on cleanup.
				boolean ordered = false;
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						TalvilinUtils.getInstance().Log("------------------------向PHP申请订单_返回值: " + strResult);
						try {
							JSONObject jsonObject = new JSONObject(strResult);
							int state = jsonObject.getInt("state");
							if (state == 1000) {
								// A state-1000 reply without cporderid throws JSONException here,
								// so ordered stays false.
								String order = jsonObject.getString("cporderid");
								TalvilinUtils.getInstance().Log("------------------------向PHP申请订单号成功: " + order);
								// The callback runs on this worker thread, not on the UI thread.
								TalvilinPlatformAccess.getInstance().OrderIDCallBack(order);
								ordered = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					TalvilinUtils.getInstance().stopLoading(TalvilinActivity.getInstance());
					httpClient.getConnectionManager().shutdown();
					// Non-200 replies, non-1000 states, JSON errors and network exceptions all
					// reach this branch. After a success the game loading is not hidden here.
					if (!ordered) {// 没有拿到订单号: 关闭游戏的loading, 清空订单金额, 下次支付才能再申请
						TalvilinUtils.getInstance().ShowGameLoading(false);
						TalvilinConfig.Game_Money = "0";
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Builds the device and game fields sent as player_info by both login paths. A JSONException
	 * is only printed, and the stringer is returned as it stands.
	 */
	private JSONStringer getPlayerInfoJson() {
		JSONStringer playerInfoJson = new JSONStringer();

		try {
			playerInfoJson.object();
			playerInfoJson.key("operation");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_OperationType());
			playerInfoJson.key("carrier");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_CarrierName());
			playerInfoJson.key("platform");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_PlatformID());
			playerInfoJson.key("adfrom");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_AdFrom1());
			playerInfoJson.key("adfrom2");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_AdFrom2());
			playerInfoJson.key("gameid");
			playerInfoJson.value(TalvilinConfig.GetGameInfo_GameID());
			playerInfoJson.key("adid");
			// The same OpenUDID value is sent as both adid and mac.
			playerInfoJson.value(TalvilinUtils.getInstance().getOpenUDID());
			playerInfoJson.key("os");
			// Sent as "android:" followed by the OS release, for example "android:13".
			playerInfoJson.value("android:" + Build.VERSION.RELEASE);
			playerInfoJson.key("device");
			playerInfoJson.value(Build.MODEL);
			playerInfoJson.key("mac");
			playerInfoJson.value(TalvilinUtils.getInstance().getOpenUDID());
			playerInfoJson.key("ip");
			// ip is always sent as an empty string.
			playerInfoJson.value("");
			playerInfoJson.key("network_code");
			playerInfoJson.value(TalvilinUtils.getInstance().getNetWorkCode());
			playerInfoJson.key("network_type");
			playerInfoJson.value(TalvilinUtils.getInstance().getCurrentNetworkType());
			playerInfoJson.key("resolution");
			playerInfoJson.value(TalvilinUtils.getInstance().getSceenResolution());
			playerInfoJson.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return playerInfoJson;
	}
}

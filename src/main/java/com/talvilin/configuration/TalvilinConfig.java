/*
 * Process-wide static settings: game and role data kept as strings, SDK feature switches, and
 * per-environment PHP operation types and server URLs. Game_PHPServerType picks the environment,
 * and the getters and ProcessJumpURLCallBack share one switch on it. A redirect URL therefore
 * replaces only the selected environment's base, and every endpoint URL builder follows the
 * current choice. Game, platform and carrier IDs are fixed strings that do not depend on the
 * environment.
 */
package com.talvilin.configuration;

import org.json.JSONObject;

public class TalvilinConfig {

	// 游戏数据
	public static String Game_Account = "";
	public static String Game_RoleID = "";
	public static String Game_RoleName = "";
	public static String Game_RoleLevel = "";
	public static String Game_ServerID = "";
	public static String Game_ServerName = "";
	public static String Game_PartName = "";
	public static String Game_Balance = "";
	public static String Game_Vip = "";
	public static String Game_RoleCreateTime = "";
	public static String Game_Local_Asset_Path = "";
	/**
	 * Unlike the other game strings it starts at "0" rather than empty.
	 */
	public static String Game_Money = "0";
	/**
	 * Values other than 1 and 2 fall to the default branches below, so they act like 0.
	 */
	public static byte Game_PHPServerType = 0;// 0外网 1内网 2测试服
	public static JSONObject Game_BindLoginData = new JSONObject();
	public static boolean Game_Is_Permissions_OK = false;
	public static boolean Game_Is_In_The_Game = false;
	public static boolean Game_Is_EnterWeb = false;
	public static boolean Game_Is_UnityDebug = false;
	public static boolean Game_Is_RegistrationEvent = true;

	// SDK 开关
	public static boolean SDK_Config_Is_HaveSDKUpdate = true;
	public static boolean SDK_Config_Is_QueryRoleCreateTime = true;
	public static boolean SDK_Config_Is_Open_Platform_Pay_Screen = false;
	public static boolean SDK_Config_Is_HaveExitGameSceen = false;
	public static boolean SDK_Config_Is_HaveBindTask = false;

	// PHP 操作类型 1登录 3绑定登录 5绑定
	public static String PHP_Config_Operation_Extrancet = "1";
	public static String PHP_Config_Operation_Intranet = "1";
	public static String PHP_Config_Operation_Test = "1";

	// PHP 服务器地址
	public static String PHP_Config_ServerURL_Extrancet = "https://php.talvilin.com/";
	public static String PHP_Config_ServerURL_Intranet = "http://php.talvilin.lan/";
	public static String PHP_Config_ServerURL_Test = "https://test.php.talvilin.com/";

	public static String PHP_Login_SignKey = "talvilin_login_9c4e1b7a";
	public static String PHP_Order_key = "talvilin_order_5f2d8e3c";
	public static String PHP_Login_RSA_Public_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsvGo4GRIb2CzVUuR9EAmdNmQseIQyAtVsiO0bSrLt5hGtOTqq8heWHr8wQvqExhugF5Dgg990Y7ISg5X7eOUhYPVjFIvl0mE+7XR/i61OjMDtIqNL8U/CRHunI6Wx7X97Bo5jWmQ5yRY1g04hy+JrkfQRBrR4ECWD2YRTnoUIHN5rLNkEG1emlhl4H39F3aoHwTdMdtBzGG3W/LWLJtNLBuUn8SMvlK3f00aC+HzsUBVNwMOyxFO2pRu8Jt361/ObzJjEdCtc0pfmqGoSjPYjE+OcbGMdtR3dGj4thWp5M5LMOznx4TfU85Wk7/NezUlW1pYgf3vOIWdm7Ln5ZrWHQIDAQAB";

	/**
	 * Type 1 gives the intranet value, 2 the test value, and anything else the external one.
	 */
	public static String GetGameInfo_OperationType() {
		switch (Game_PHPServerType) {
		case 1:
			return PHP_Config_Operation_Intranet;
		case 2:
			return PHP_Config_Operation_Test;
		default:
			return PHP_Config_Operation_Extrancet;
		}
	}

	public static String GetPHPInfo_ServerURL() {
		switch (Game_PHPServerType) {
		case 1:
			return PHP_Config_ServerURL_Intranet;
		case 2:
			return PHP_Config_ServerURL_Test;
		default:
			return PHP_Config_ServerURL_Extrancet;
		}
	}

	/**
	 * Overwrites only the currently selected environment's base URL; for example, with type 2, URL
	 * X replaces the test base and later endpoint getters return X followed by their path, while
	 * the other two bases stay unchanged.
	 */
	public static void ProcessJumpURLCallBack(String url) {
		switch (Game_PHPServerType) {
		case 1:
			PHP_Config_ServerURL_Intranet = url;
			break;
		case 2:
			PHP_Config_ServerURL_Test = url;
			break;
		default:
			PHP_Config_ServerURL_Extrancet = url;
			break;
		}
	}

	/**
	 * Appends a relative path straight onto the base, so the base must end with a slash for the
	 * path to join as a new segment.
	 */
	public static String GetPHPInfo_PlatformSignURL() {
		return GetPHPInfo_ServerURL() + "login/platform_sign.php";
	}

	public static String GetPHPInfo_TalvilinSignURL() {
		return GetPHPInfo_ServerURL() + "login/talvilin_sign.php";
	}

	public static String GetPHPInfo_MJGuestSignURL() {
		return GetPHPInfo_ServerURL() + "login/guest_sign.php";
	}

	public static String GetPHPInfo_OrderURL() {
		return GetPHPInfo_ServerURL() + "pay/order.php";
	}

	/**
	 * Constant IDs that stay the same whatever the server type.
	 */
	public static String GetGameInfo_GameID() {
		return "5";
	}

	public static String GetGameInfo_PlatformID() {
		return "1";
	}

	public static String GetGameInfo_CarrierName() {
		return "talvilin";
	}

	public static String GetGameInfo_AdFrom1() {
		return "talvilin";
	}

	public static String GetGameInfo_AdFrom2() {
		return "android";
	}
}

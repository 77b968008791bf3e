/*
 * Receives game event messages as strings, records the player's account, server and role details
 * into the static fields of TalvilinConfig, and writes log lines. A message is a numeric event
 * type followed by fields separated by ";_;_;". statistical() checks and splits the message on the
 * calling thread, then starts a new thread that switches on the event type and copies each
 * non-empty field into the config. onCreate feeds in the launch event, and the other lifecycle
 * hooks only log. Each event type expects an exact field count, and a message with the wrong count
 * is dropped after logging.
 */
package com.talvilin.statistical;

import android.os.Bundle;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk.TalvilinUnityAccess;
import com.talvilin.utils.TalvilinUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TalvilinStatistical {

	/**
	 * 实例
	 */
	private static TalvilinStatistical instance = null;

	/**
	 * 获取实例
	 * 
	 * @return 实例
	 */
	public static TalvilinStatistical getInstance() {
		// Creates the shared instance lazily on the first call, with no locking. The constructor
		// is public, so other instances can still be built with new.
		if (instance == null) {
			instance = new TalvilinStatistical();
		}
		return instance;
	}

	/**
	 * These finals have constant initializers, so they are compile-time constants, which lets the
	 * int switch in statistical() use them as case labels. The first field of a message must equal
	 * one of these values.
	 */
	public final byte Statistical_LaunchGame = 0;// 启动游戏

	public final byte Statistical_AssetsDowloadStart = 1;// 开始下载资源
	public final byte Statistical_AssetsDownloadEnd = 2;// 资源下载完成

	public final byte Statistical_LoginScreen = 3;// 登陆界面

	public final byte Statistical_Logout = 4;// 切换登出界面（登出SDK）

	public final byte Statistical_LoginSucceed = 5;// 登录成功

	public final byte Statistical_EnterGame = 6;// 进入游戏

	public final byte Statistical_NoviceLevelStart = 7;// 进入新手关卡(开始)

	public final byte Statistical_NoviceLevelEnd = 8;// 退出新手关卡(结束)

	public final byte Statistical_CreationRoleScreen = 9;// 创建角色界面

	public final byte Statistical_CreationRoleSucceed = 10;// 创建角色成功

	public final byte Statistical_EnterMainLevel = 11;// 进入主城

	public final byte Statistical_RoleLevelUp = 12;// 角色升级

	public final byte Statistical_PrepaidScreen = 13;// 充值界面

	public final byte Statistical_PaySucceed = 14;// 支付成功

	public final byte Statistical_FBConnect = 15;// FB conncet

	public final byte Statistical_FTUE = 16;// 新手引导

	public final byte Statistical_PlayerInfo = 17;// 玩家信息变化

	public final byte Statistical_StartLoadNoviceLevel = 18;// 开始加载新手关卡（监控）

	public final byte Statistical_EndLoadNoviceLevel = 19;// 新手关卡加载完成（监控）

	public final byte Statistical_WhiteKnightAppeared = 20;// 白衣骑士出现（监控）

	public final byte Statistical_TheFirstPoint = 21;// 第一个拐点(大厅界面)

	public final byte Statistical_TheSecondPoint = 22;// 第二个拐点(点击主城后加载主城完成)

	public final byte Statistical_RobotAppeared = 23;// 大黄蜂出现

	public final byte Statistical_RylaiAppeared = 24;// 初次获得佣兵

	public final byte Statistical_BossAppeared = 25;// 精英出现

	public final byte Statistical_BossDeath = 26;// 击杀精英

	public final byte Statistical_SelectRoleStart = 27;// 选择角色

	public final byte Statistical_SelectRoleEnd = 28;// 进入游戏

	public final byte Statistical_CreateRoleTime = 29; // 游戏角色创建时间

	public final byte Statistical_IsNewGameAccount = 30; // 是否是新注册的游戏账号

	/**
	 * 构造
	 */
	public TalvilinStatistical() {
	}

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 *            savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Sends "0", which splits to the single element "0" and selects the launch case. That case
		// does nothing, so the only effects are a log line and a thread that ends at once.
		statistical(String.valueOf(Statistical_LaunchGame));
	}

	/**
	 * onStart
	 */
	public void onStart() {
		// This hook and the other lifecycle hooks below only write a log line and keep no state.
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onStart");
	}

	/**
	 * onRestart
	 */
	public void onRestart() {
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onRestart");
	}

	/**
	 * onResume
	 */
	public void onResume() {
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onResume");
	}

	/**
	 * onPause
	 */
	public void onPause() {
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onPause");
	}

	/**
	 * onStop
	 */
	public void onStop() {
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onStop");
	}

	/**
	 * onDestroy
	 */
	public void onDestroy() {
		TalvilinUtils.getInstance().Log("TalvilinStatistical  onDestroy");
	}

	/**
	 * 初始化
	 */
	public void Init() {

	}

	/**
	 * 统计
	 * 
	 * @param msg
	 *            消息
	 */
	public void statistical(String msg) {
		// A null or empty message is logged and ignored before any split or parse takes place.
		if (msg == null || msg.length() < 1) {
			TalvilinUtils.getInstance().LogError("TalvilinStatistical statistical(msg) msg is null");
			return;
		}
		TalvilinUtils.getInstance().Log("TalvilinStatistical statisticalMSG = " + msg);
		// The delimiter contains no regex metacharacters, so it matches literally. split drops
		// trailing empty strings, so "5;_;_;" becomes ["5"] with length 1, and a message whose
		// last field is empty fails the exact length checks below.
		final String[] statisticalArray = msg.split(";_;_;");
		// A first field that is not an integer makes parseInt throw NumberFormatException on the
		// caller's thread, before any thread is started.
		final int statisticalType = Integer.parseInt(statisticalArray[0]);
		// Each call starts its own thread, so the config writes of two quick calls may run in
		// either order.
		Thread s_thread = new Thread() {
			@Override
			public void run() {
				// Within this switch, return ends the worker thread early and leaves every config
				// field as it was.
				switch (statisticalType) {
				case Statistical_LaunchGame: // 启动游戏

					break;

				case Statistical_AssetsDowloadStart: // 开始下载资源

					break;

				case Statistical_AssetsDownloadEnd: // 资源下载完成

					break;

				case Statistical_LoginScreen: // 登陆界面

					break;

				case Statistical_Logout: // 切换登出界面（登出SDK）

					break;

				case Statistical_LoginSucceed: // 登录成功
					// Expects [type, account]. An empty account is skipped, so the earlier
					// Game_Account is kept.
					if (statisticalArray.length != 2) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_LoginSucceed msg length != 2");
						return;
					}

					// In every case an empty field means "keep the current value". A message can
					// therefore update some fields and leave the rest alone.
					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					break;

				case Statistical_EnterGame: // 进入游戏
					if (statisticalArray.length != 4) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_LoginSucceed msg length != 4");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					break;

				case Statistical_NoviceLevelStart: // 进入新手关卡
					// This flag is set before the length check, so it becomes true even when the
					// rest of the message is rejected.
					TalvilinConfig.Game_Is_In_The_Game = true;

					if (statisticalArray.length != 4) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_NoviceLevelStart msg length != 4");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					break;

				case Statistical_NoviceLevelEnd: // 退出新手关卡
					if (statisticalArray.length != 4) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_NoviceLevelEnd msg length != 4");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					break;

				case Statistical_CreationRoleScreen: // 创建角色界面

					if (statisticalArray.length != 4) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_CreationRoleScreen msg length != 4");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					break;

				case Statistical_CreationRoleSucceed: // 创建角色成功
					if (statisticalArray.length != 6) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_CreationRoleScreen msg length != 6");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					if (!(statisticalArray[4].isEmpty())) {
						TalvilinConfig.Game_RoleID = statisticalArray[4];
					}

					if (!(statisticalArray[5].isEmpty())) {
						TalvilinConfig.Game_RoleName = statisticalArray[5];
					}
					// A newly created role always starts at level "1" here. Later level-up or
					// main-city messages overwrite it.
					TalvilinConfig.Game_RoleLevel = "1";

					break;

				case Statistical_EnterMainLevel: // 进入主城
					// Expects ten parts: type, account, server id, server name, role id, role
					// name, level, part name, balance and vip. For example,
					// "11;_;_;a;_;_;1;_;_;S1;_;_;r9;_;_;Hero;_;_;12;_;_;;_;_;300;_;_;2" splits
					// into 10 parts. The empty middle part 7 is kept by split, so Game_PartName
					// stays unchanged while the other nine fields are set.
					if (statisticalArray.length != 10) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_EnterGame msg length != 10");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					if (!(statisticalArray[4].isEmpty())) {
						TalvilinConfig.Game_RoleID = statisticalArray[4];
					}

					if (!(statisticalArray[5].isEmpty())) {
						TalvilinConfig.Game_RoleName = statisticalArray[5];
					}

					if (!(statisticalArray[6].isEmpty())) {
						TalvilinConfig.Game_RoleLevel = statisticalArray[6];
					}

					if (!(statisticalArray[7].isEmpty())) {
						TalvilinConfig.Game_PartName = statisticalArray[7];
					}

					if (!(statisticalArray[8].isEmpty())) {
						TalvilinConfig.Game_Balance = statisticalArray[8];
					}

					if (!(statisticalArray[9].isEmpty())) {
						TalvilinConfig.Game_Vip = statisticalArray[9];
					}

					// After the role fields are stored, the role creation time can be requested
					// through the Unity bridge. This runs on the worker thread, not the caller's
					// thread.
					if (TalvilinConfig.SDK_Config_Is_QueryRoleCreateTime) {
						TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_GET_Role_CreateTime, "");
					}

					break;

				case Statistical_RoleLevelUp: // 角色升级
					// Expects seven parts, from the type up to the new role level, in the same
					// order as the main-city message.
					if (statisticalArray.length != 7) {
						TalvilinUtils.getInstance()
								.LogError("TalvilinStatistical statistical(msg) Statistical_RoleLevelUp msg length != 7");
						return;
					}

					if (!(statisticalArray[1].isEmpty())) {
						TalvilinConfig.Game_Account = statisticalArray[1];
					}

					if (!(statisticalArray[2].isEmpty())) {
						TalvilinConfig.Game_ServerID = statisticalArray[2];
					}

					if (!(statisticalArray[3].isEmpty())) {
						TalvilinConfig.Game_ServerName = statisticalArray[3];
					}

					if (!(statisticalArray[4].isEmpty())) {
						TalvilinConfig.Game_RoleID = statisticalArray[4];
					}

					if (!(statisticalArray[5].isEmpty())) {
						TalvilinConfig.Game_RoleName = statisticalArray[5];
					}

					if (!(statisticalArray[6].isEmpty())) {
						TalvilinConfig.Game_RoleLevel = statisticalArray[6];
					}

					break;

				case Statistical_PrepaidScreen: // 充值界面

					break;

				case Statistical_PaySucceed: // 支付成功

					break;
				case Statistical_EndLoadNoviceLevel:

					break;

				case Statistical_FBConnect: // FB链接

					break;

				case Statistical_FTUE: // 新手教学

					break;

				case Statistical_PlayerInfo:

					break;

				case Statistical_StartLoadNoviceLevel:

					break;

				// The position of default has no effect on dispatch. Event values with no matching
				// case, and each listed case with an empty body, simply end the thread.
				default:
					break;
				// Braces scope the local sdf and date variables to this case.
				case Statistical_CreateRoleTime: { // 游戏角色创建时间
					if (statisticalArray.length != 2) {
						TalvilinUtils.getInstance()
								.Log("TalvilinStatistical statistical(msg) Statistical_CreateRoleTime msg length != 2");
						return;
					}

					// The pattern needs 14 digits: year, month, day, hour, minute and second, in
					// the device's default time zone. A new SimpleDateFormat is built for each
					// message, so no formatter is shared between threads.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

					try {
						// The parsed time and its epoch millisecond value are only logged and are
						// not stored. A parse failure is caught and its stack trace is printed.
						Date date = sdf.parse(statisticalArray[1]);
						TalvilinUtils.getInstance().Log("创建角色时间：" + statisticalArray[1]);
						long timeStemp = date.getTime();
						TalvilinUtils.getInstance().Log("创建角色时间 时间戳 ：" + timeStemp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
					break;

				// Only a log line is written. Any further fields in the message are ignored.
				case Statistical_IsNewGameAccount: {
					TalvilinUtils.getInstance().Log("TalvilinStatistical statistical(msg) 当前账号是新注册游戏账号");
				}
					break;

				}

			}
		};
		s_thread.start();

	}

}

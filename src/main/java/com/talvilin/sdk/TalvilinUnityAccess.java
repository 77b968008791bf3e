/*
 * Sends messages from the Java side to Unity and names the numeric codes for each message type.
 * onSDKCallBack is the single exit point: it joins a type code and a payload with the separator
 * ";_;_;" and passes the result to UnitySendMessage for the "ConnectSDKToUnity" method on the
 * "Main Camera" object. The two message-box methods build a six-field payload with the same
 * separator and send it through onSDKCallBack. The UNITYCALLBACK and SDKCALLBACK groups both start
 * at 0 and reuse values, so a code only has meaning together with its direction.
 */
package com.talvilin.sdk;

import com.talvilin.utils.TalvilinUtils;
import com.unity3d.player.UnityPlayer;

public class TalvilinUnityAccess {

	/**
	 * Set on the first getInstance call and reused afterwards.
	 */
	private static TalvilinUnityAccess instance = null;

	// Runtime <-- Unity
	final public static byte UNITYCALLBACK_USERCENTER_LIST = 0;
	final public static byte UNITYCALLBACK_CHECK_PROCESS = 1;
	final public static byte UNITYCALLBACK_GET_UDID = 2;
	final public static byte UNITYCALLBACK_YAYA = 3;
	final public static byte UNITYCALLBACK_OPEN_PHP_SIGN_LOGIN = 4;
	final public static byte UNITYCALLBACK_SDCARD_MEMORY_SIZE = 5;
	final public static byte UNITYCALLBACK_SHOW_ALERT = 6;
	final public static byte UNITYCALLBACK_LAUNCHGAME = 7;
	final public static byte UNITYCALLBACK_PHPSERVER_TYPE = 8;
	final public static byte UNITYCALLBACK_QUIT_GAME = 9;
	final public static byte UNITYCALLBACK_OPEN_URL = 10;
	final public static byte UNITYCALLBACK_JUMP_URL = 11;
	final public static byte UNITYCALLBACK_UNITYDEBUG = 12;
	final public static byte UNITYCALLBACK_OBB_DOWNLOAD_STATE = 14;
	final public static byte UNITYCALLBACK_OBB_DOWNLOAD_PATH = 15;
	final public static byte UNITYCALLBACK_HELPSHIFT = 16;
	final public static byte UNITYCALLBACK_RUN_MEMORY_SIZE = 17;
	final public static byte UNITYCALLBACK_Android_CPU_Info = 18;
	final public static byte UNITYCALLBACK_Assits_Copy = 19;
	final public static byte UNITYCALLBACK_CURRENTSTAGEAREA_SHIP = 20;
	
	final public static byte UNITYCALLBACK_GET_APPGOODPRICE = 21;
	final public static byte UNITYCALLBACK_SET_APPGOODIDLIST = 22;
	final public static byte UNITYCALLBACK_Role_CreateTime_CallBack = 23;
	final public static byte UNITYCALLBACK_GET_SDKHAVE_EIXTBOX = 24;//判断SDK有没有退出框
	final public static byte UNITYCALLBACK_LOCAL_PUSH = 25;
	final public static byte UNITYCALLBACK_SHOW_DOWNLOADTIP = 26;
	final public static byte UNITYCALLBACK_SUBMIT_AchievementsSCORES = 27;
	final public static byte UNITYCALLBACK_UNLOCK_ACHIEVEMENT = 28;
	final public static byte UNITYCALLBACK_WeGamesAPI = 29;
	final public static byte UNITYCALLBACK_Is_HaveIcon1 = 30;
	final public static byte UNITYCALLBACK_Click_Icon1 = 31;
	final public static byte UNITYCALLBACK_Is_HaveIcon2 = 32;
	final public static byte UNITYCALLBACK_Click_Icon2 = 33;
	final public static byte UNITYCALLBACK_Get_Snid = 34;
	final public static byte UNITYCALLBACK_IS_BrazilianRegion = 35;
	final public static byte UNITYCALLBACK_ForceBind = 36;
	final public static byte UNITYCALLBACK_ShowBindScene = 37;
	final public static byte UNITYCALLBACK_CopyText = 43;
	final public static byte UNITYCALLBACK_GetDllByte = 44;
	
	// Runtime --> Unity
	final public static byte SDKCALLBACK_INIT_FINISH = 0;
	final public static byte SDKCALLBACK_VERSION_UPDATE_FINISH = 1;
	final public static byte SDKCALLBACK_LOGIN = 2;
	final public static byte SDKCALLBACK_LOGOUT = 3; // 切换账号
	final public static byte SDKCALLBACK_SHOW_GAME_MSG = 4;
	final public static byte SDKCALLBACK_PAY_ORDERID = 5;
	
	final public static byte SDKCALLBACK_USERCENTER = 6;
	final public static byte SDKCALLBACK_CHECK_PROCESS = 7;
	final public static byte SDKCALLBACK_GET_UDID = 8;

	final public static byte SDKCALLBACK_YAYA = 9;
	final public static byte SDKCALLBACK_OPEN_PHPSIGN = 10;
	final public static byte SDKCALLBACK_SDCARD_MEMORY_SIZE = 11;
	final public static byte SDKCALLBACK_SHOW_GAME_LOADING = 12;
	final public static byte SDKCALLBACK_RETURN_GAME_LOGINSCREEN = 13;
	final public static byte SDKCALLBACK_GAME_CLEAR_TOKEN = 14;
	final public static byte SDKCALLBACK_PLATFORM_INFO = 15;
	final public static byte SDKCALLBACK_SAVE_LOCAL_FILE = 16;
	final public static byte SDKCALLBACK_DELET_LOCAL_FILE = 17;
	final public static byte SDKCALLBACK_Purchased_Items1 = 18;
	final public static byte SDKCALLBACK_Purchased_Items2 = 19;
	final public static byte SDKCALLBACK_Assits_Copy_Finish = 20;
	final public static byte SDKCALLBACK_Purchased_Items3 = 21;
	final public static byte SDKCALLBACK_Google_OBBPath = 22;
	final public static byte SDKCALLBACK_GET_AndroidSign = 23;
	final public static byte SDKCALLBACK_GET_Android_DEVICETYPE = 24;
	final public static byte SDKCALLBACK_GET_Role_CreateTime = 25;
	final public static byte SDKCALLBACK_SHOW_DOWNLOADTIP = 26;// 显示下载提示
	final public static byte SDKCALLBACK_WeGamesAPI = 27;//weGames 
	final public static byte SDKCALLBACK_LoginUserInfo = 28;
	final public static byte SDKCALLBACK_RefresUserCenterWin = 29;
	final public static byte SDKCALLBACK_AccountBindState=30;//账号绑定状态
	final public static byte SDKCALLBACK_BindFailTips=31;// 绑定失败提醒
	final public static byte SDKCALLBACK_SHOW_GAME_MESSAGE=32;
	final public static byte SDKCALLBACK_IsHaveBindTask=33;

	/**
	 * Creates the instance lazily on first use and returns that same object afterwards.
	 */
	public static TalvilinUnityAccess getInstance() {
		if (instance == null) {
			instance = new TalvilinUnityAccess();
		}
		return instance;
	}

	/**
	 * 用在 逻辑里，就 TalvilinCallBackSDK()回调；这函数 接管所有的 传输，就MeChanistUnityAccess
	 * 内单独对外不 对外使用的。
	 * 
	 * @param callBackType
	 *            对应函数头数字常量值
	 * @param callBack
	 *            传递值
	 */
	public void onSDKCallBack(int callBackType, String callBack) {
		TalvilinUtils.getInstance().Log(
				"TalviLinUnityAccess:onSDKCallBack(callBackType,callBack) callBackType="
						+ callBackType + "\tcallBack=" + callBack);
		// The message is the type code, the separator, then the payload. For example, code 5 with
		// payload "abc" is sent as "5;_;_;abc". A payload that itself contains ";_;_;" splits into
		// more fields on the receiving side, which the message-box methods rely on.
		UnityPlayer.UnitySendMessage("Main Camera", "ConnectSDKToUnity",
				callBackType + ";_;_;" + callBack);
	}

	public void ShowGameMessageBox(String titleKeyStr, String contentKeyStr,
			String okButtonKeyStr, String cancelKeyStr, int okEventID,
			int cancelEventID) {

		// Each empty text field is replaced with "null" so the packed message never has two
		// separators side by side. A null argument throws NullPointerException at its isEmpty
		// call.
		if (titleKeyStr.isEmpty() == true) {
			titleKeyStr = "null";
		}

		if (contentKeyStr.isEmpty() == true) {
			contentKeyStr = "null";
		}

		if (okButtonKeyStr.isEmpty() == true) {
			okButtonKeyStr = "null";
		}

		if (cancelKeyStr.isEmpty() == true) {
			cancelKeyStr = "null";
		}
		
		// Packs six fields after the code 4. For example, title "T", content "", ok "OK", cancel
		// "C" and event IDs 1 and 2 produce "4;_;_;T;_;_;null;_;_;OK;_;_;C;_;_;1;_;_;2".
		onSDKCallBack(
				SDKCALLBACK_SHOW_GAME_MSG,
				titleKeyStr + ";_;_;" 
				+ contentKeyStr + ";_;_;" 
				+ okButtonKeyStr + ";_;_;" 
				+ cancelKeyStr + ";_;_;" 
				+ okEventID + ";_;_;" 
				+ cancelEventID);	
	}
	
	public void ShowGameMessageBox2(String titleStr, String contentStr,
            String okButtonStr, String cancelStr, int okEventID, int cancelEventID) 
	{

        // Same empty-to-"null" rule as ShowGameMessageBox, with the same NullPointerException on a
        // null argument.
        if (titleStr.isEmpty() == true)
        {
        	titleStr = "null";
        }

        if (contentStr.isEmpty() == true)
        {
        	contentStr = "null";
        }

        if (okButtonStr.isEmpty() == true)
        {
        	okButtonStr = "null";
        }

        if (cancelStr.isEmpty() == true)
        {
        	cancelStr = "null";
        }
        
        // The field layout matches ShowGameMessageBox; only the leading code differs, 32 instead
        // of 4.
        onSDKCallBack(SDKCALLBACK_SHOW_GAME_MESSAGE,
        		titleStr + ";_;_;" 
        + contentStr + ";_;_;" 
        + okButtonStr + ";_;_;" 
        + cancelStr + ";_;_;" 
        + okEventID + ";_;_;" 
        + cancelEventID
        );
	}
}

/*
 * Connects a Unity game layer to Android platform services: activity lifecycle hooks, SDK
 * start-up, login, role data, payment order requests, exit, and two command dispatchers. Unity
 * sends plain strings whose fields are separated by ";_;_;". The methods split these strings,
 * store fields in static TalvilinConfig members or pass them to other singletons, and answer
 * through TalvilinUnityAccess.onSDKCallBack codes or return values. TalvilinConfig flags are the
 * shared state. Game_Is_Permissions_OK stops start-up from running twice. Game_Money stays non-"0"
 * while an order is pending, from processPlatformPay until OrderIDCallBack resets it.
 */
package com.talvilin.sdk;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.pushNotification.TalvilinLocalNotification;
import com.talvilin.statistical.TalvilinStatistical;
import com.talvilin.utils.TalvilinPermissionsMgr;
import com.talvilin.utils.TalvilinSystemUi;
import com.talvilin.utils.TalvilinUtils;

import java.io.IOException;

/**
 * Single entry object that the game side calls for every platform request. It keeps no instance
 * fields, so all state it reads or changes lives in TalvilinConfig and the other singletons it
 * calls.
 */
public class TalvilinPlatformAccess {
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    private static TalvilinPlatformAccess instance = null;

    /**
     * The first call creates the object and every later call returns that same object.
     */
    public static TalvilinPlatformAccess getInstance() {
        if (instance == null)
            instance = new TalvilinPlatformAccess();
        return instance;
    }

    /**
     * Registers the system UI change listener and then at once reports SDKCALLBACK_INIT_FINISH
     * with "1" to Unity. Unity therefore learns that initialisation is done within this same call,
     * before any of the later processSDK steps have run.
     */
    public void onCreat(Bundle bundle) {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onCreat()");

        TalvilinSystemUi.getInstance().registUiChangeListen();
        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_INIT_FINISH, "1");
    }

    public void onStart() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onStart()");
    }

    public void onRestart() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onRestart()");
    }

    public void onResume() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onResume()");
    }

    public void onPause() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onPause()");
    }

    public void onStop() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:onStop()");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Runs its body at most once while Game_Is_Permissions_OK stays true. The flag is set only
     * after statistics Init and the version-update-finished callback. If Init throws, the flag
     * stays false and a later call tries the whole sequence again.
     */
    public void processSDKInit() {
         if (TalvilinConfig.Game_Is_Permissions_OK)
         {
             TalvilinUtils.getInstance().Log("调用 processSDKInit() 判断当前SDK已经初始化完成了，直接return");
             return;
         }
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processSDKInit(final Bundle bundle)");
        TalvilinStatistical.getInstance().Init();
        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_VERSION_UPDATE_FINISH, "1");
        TalvilinConfig.Game_Is_Permissions_OK = true;
    }

    /**
     * Returns 1 only when SDK_Config_Is_HaveSDKUpdate is set, otherwise 0. The permission manager
     * setup is posted to the UI thread, so the method returns before that setup has run.
     */
    public int processSDKVersionUpdate() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processSDKVersionUpdate()");
        int ret = 0;
        if (TalvilinConfig.SDK_Config_Is_HaveSDKUpdate) {
            TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TalvilinPermissionsMgr.GetInstance().InitPermissionsMgr(TalvilinActivity.getInstance());
                }
            });
            ret = 1;
        }
        return ret;
    }

    /**
     * The login string is forwarded unchanged to the PHP access layer with the flag false. The
     * post is moved onto the UI thread, so this method can be called from the Unity thread.
     */
    public void processSDKLogin(final String loginData) {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processSDKLogin(loginData) loginData:" + loginData);

         TalvilinActivity.getInstance().runOnUiThread(new Runnable()
         {
             public void run()
             {
                 TalvilinPHPAccess.getInstance().PostTalvilinLoginDataToPHPServer(loginData, false);
             }
         });
    }


    public void processSDKReLogin(final int isSwitchAccount) {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processSDKReLogin() isSwitchAccount=" + isSwitchAccount);
        TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Clears the in-game flag that processEnterGame sets, which marks the player as back on the
     * login screen.
     */
    public void processGameRetureLoginScreen() {
        TalvilinConfig.Game_Is_In_The_Game = false;
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processGameRetureLoginScreen()");
    }

    /**
     * Game_Is_In_The_Game is set before any check, so even an empty or malformed message marks the
     * player as in game. A valid message has at least six fields: account, role id, role name,
     * role level, server id, server name. Fields beyond the sixth are ignored.
     */
    public void processEnterGame(String accountMSG) {
        TalvilinConfig.Game_Is_In_The_Game = true;
        if (accountMSG == null || accountMSG.length() < 1) {
            TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:processEnterGame( accountMSG) accountMSG is null");
            return;
        }

        // The separator contains no regex metacharacters, so split treats it literally. split also
        // drops trailing empty strings. For example, "a;_;_;b;_;_;c;_;_;d;_;_;e;_;_;" yields only
        // five elements and is rejected below.
        String[] accountArray = accountMSG.split(";_;_;");

        if (accountArray.length < 6) {
            TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:processEnterGame( accountMSG) accountMSG is error");
            return;
        }
        // The registration log fires only when the registration flag is set and field 4 is exactly
        // "1". The flag is then cleared on every message that passed the length check, whatever
        // field 4 holds.
        if(TalvilinConfig.Game_Is_RegistrationEvent && accountArray[4].equals("1"))
        {
            TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:注册成功！");
        }
        TalvilinConfig.Game_Is_RegistrationEvent = false;
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processEnterGame(msg) msg=" + accountMSG);
        TalvilinConfig.Game_Account = accountArray[0];
        TalvilinConfig.Game_RoleID = accountArray[1];
        TalvilinConfig.Game_RoleName = accountArray[2];
        TalvilinConfig.Game_RoleLevel = accountArray[3];
        TalvilinConfig.Game_ServerID = accountArray[4];
        TalvilinConfig.Game_ServerName = accountArray[5];
    }

    /**
     * Always returns 0.
     */
    public int processGameLogout() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processGameLogout()");
        int ret = 0;

        return ret;
    }

    public int getSDKUserCenterAmount() {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getSDKUserCenterAmount()");

        int ret = 0;
        if (ret > 0) {
            String CallBack = "用户中心;_;_;论坛";
            TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getSDKUserCenterAmount() callBack:" + CallBack);
                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_USERCENTER, CallBack);
        }
        return ret;
    }

    /**
     * Every index reaches the default branch, which only logs the index.
     */
    public void processSDKUserCenterForIndex(int index) {
        switch (index) {
            default:
                TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processSDKUserCenterForIndex(index) index=" + index);
                break;
        }
    }

    /**
     * Returns 1 only when SDK_Config_Is_Open_Platform_Pay_Screen is set and payMSG splits into at
     * least eight fields. It returns 0 when the flag is off, the message is empty, or the message
     * is too short.
     */
    public int getIsOpenPlatformScreen(String payMSG) {
        int isOpen = 0;
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG=" + payMSG);
        if(TalvilinConfig.SDK_Config_Is_Open_Platform_Pay_Screen)
        {
            if (payMSG == null || payMSG.length() < 1) {
                TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG is null");
                return 0;
            }
            String[] payMSGArray = payMSG.split(";_;_;");
            if (payMSGArray.length < 8) {
                TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:getIsOpenPlatformScreen(payMSG) payMSG is error");
                return 0;
            }
            isOpen = 1;
            TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        return isOpen;
    }

    /**
     * Needs at least eight ";_;_;" fields. After validation the game loading indicator is shown.
     * An order id request goes out only when Game_Money is "0", which means no order is pending.
     */
    public void processPlatformPay(String payMSG) {
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processPlatformPay(payMsg) payMsg=" +payMSG );
        if (payMSG == null || payMSG.length() < 1) {
            TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:processPlatformPay(payMSG) payMSG is null");
            return;
        }
        String[] payMSGArray = payMSG.split(";_;_;");
        if (payMSGArray.length < 8) {
            TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:processPlatformPay(payMSG) payMSG.length<11");
            return;
        }
        TalvilinUtils.getInstance().ShowGameLoading(true);
        if(TalvilinConfig.Game_Money.equals("0"))
        {
            // Storing field 3 as Game_Money marks an order as pending. Any further pay call then
            // sends no request until OrderIDCallBack resets Game_Money to "0". The request takes
            // fields in the order 0, 1, 3, 4, 2, 5, 7, and field 6 is not passed.
            TalvilinConfig.Game_Money = payMSGArray[3];
            //发送游戏订单号请求
            TalvilinPHPAccess.getInstance().GetGameOrderID(payMSGArray[0], payMSGArray[1], payMSGArray[3], payMSGArray[4], payMSGArray[2], payMSGArray[5], payMSGArray[7]);
        }
    }

    /**
     * Completes the pay sequence started by processPlatformPay. It hides the loading indicator
     * and, on the UI thread, sets Game_Money back to "0" so that the next pay call can request a
     * new order id.
     */
    public void OrderIDCallBack(String orderID)
    {
        TalvilinUtils.getInstance().ShowGameLoading(false);
        TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清空当前的订单金额
                TalvilinConfig.Game_Money = "0";
            }
        });
    }

    /**
     * Asks the VM for a garbage collection and then kills this app's own process by its pid.
     */
    public void exit() {
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:exit()");
    }

    /**
     * Does nothing while Game_Is_EnterWeb is set. When the SDK is configured with its own exit
     * screen, only the fast-double-click check runs. Otherwise the game activity is finished.
     */
    public void processExitGame() {

            if(TalvilinConfig.Game_Is_EnterWeb)
            {
                return ;
            }
                if (TalvilinConfig.SDK_Config_Is_HaveExitGameSceen)
                {
                    if (TalvilinUtils.getInstance().isFastDoubleClick()) {
                    }
                }
                else
                {
                    TalvilinActivity.getInstance().finish();
                    TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:processExitGame()");
                }
    }
    /**
     * The raw message is handed to the statistics module first and then logged.
     */
    public void statisticalInterface(String statisticalMSG) {
        TalvilinStatistical.getInstance().statistical(statisticalMSG);
        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:statisticalInterface(statisticalMSG) statisticalMSG=" + statisticalMSG);
    }



    /**
     * Dispatches Unity commands that need no return value. Field 0 of the ";_;_;"-split message is
     * an integer command code and the later fields are its arguments. Replies, if any, go back
     * through onSDKCallBack. Unknown codes are ignored.
     */
    public void getSDKConfig(String _content) {

        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getSDKConfig content =" + _content);

        if (_content == null || _content.length() < 1) {
            TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:getSDKConfig(content) content is null");
            return;
        }
        else {
            String[] contentArray = _content.split(";_;_;");

            // Integer.parseInt throws NumberFormatException when field 0 is not a decimal integer,
            // and nothing in this method catches it.
            int configType = Integer.parseInt(contentArray[0]);

            switch (configType) {
                case TalvilinUnityAccess.UNITYCALLBACK_OPEN_PHP_SIGN_LOGIN:
                {
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_OPEN_PHPSIGN, "1");
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_GET_UDID://获取设备ID
                {
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_GET_UDID, TalvilinUtils.getInstance().getOpenUDID());
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_SDCARD_MEMORY_SIZE://查看内存
                {
                    // -1 means no size has been found yet. If a path argument is given, that path
                    // is measured and remembered as Game_Local_Asset_Path. If there is no path, or
                    // the helper also gives -1, the larger of free internal and external space is
                    // used and divided by 1024. For example, 2048000 internal and 1024000 external
                    // gives 2000, which is sent as "2000;_;_;0". A size measured from a given path
                    // is sent without that division.
                    long GameFilesSize = -1;
                    if (contentArray.length >= 2) {
                        GameFilesSize = TalvilinUtils.getInstance().GetTargetPathMemorySize(contentArray[1]);
                        TalvilinConfig.Game_Local_Asset_Path = contentArray[1];
                    }
                    if (GameFilesSize == -1) {
                        long inMemorySize = TalvilinUtils.getInstance().GetAvailableInternalMemorySize();
                        long exMemorySize = TalvilinUtils.getInstance().GetAvailableExternalMemorySize();
                        if (inMemorySize > exMemorySize) {
                            GameFilesSize = inMemorySize;
                        } else {
                            GameFilesSize = exMemorySize;
                        }
                        GameFilesSize /= 1024;
                    }
                    TalvilinUnityAccess.getInstance().onSDKCallBack(
                            TalvilinUnityAccess.SDKCALLBACK_SDCARD_MEMORY_SIZE, GameFilesSize + ";_;_;" + 0);
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_SHOW_ALERT://打印信息
                {
                    // Shows an alert with one or two text arguments. Any other field count shows
                    // nothing.
                    if (contentArray.length == 2)
                        TalvilinUtils.getInstance().alert(contentArray[1]);
                    else if (contentArray.length == 3)
                        TalvilinUtils.getInstance().alert(contentArray[1], contentArray[2]);
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_LAUNCHGAME://回传游戏与SDK信息
                {
                    // Sends seven ";_;_;"-joined values in a fixed order: game id, platform id,
                    // carrier name, PHP server URL, server type, and the two ad-from values. Four
                    // more callbacks follow in order: OBB path, app signature, device info, and
                    // the bind-task flag as "1" or "0".
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_PLATFORM_INFO, TalvilinConfig.GetGameInfo_GameID() + ";_;_;" + TalvilinConfig.GetGameInfo_PlatformID()
                            + ";_;_;" + TalvilinConfig.GetGameInfo_CarrierName() + ";_;_;" + TalvilinConfig.GetPHPInfo_ServerURL()
                            + ";_;_;" + TalvilinConfig.Game_PHPServerType + ";_;_;" + TalvilinConfig.GetGameInfo_AdFrom1()
                            + ";_;_;" + TalvilinConfig.GetGameInfo_AdFrom2());
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Google_OBBPath, TalvilinUtils.getInstance().GetOBBFilePath());
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_GET_AndroidSign, TalvilinUtils.getInstance().getSign());
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_GET_Android_DEVICETYPE, TalvilinUtils.getInstance().getDeviceInfo());
                    TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_IsHaveBindTask, TalvilinConfig.SDK_Config_Is_HaveBindTask ? "1" : "0");
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_PHPSERVER_TYPE://设置游戏运行环境
                {
                    // The parsed integer is narrowed to a byte before it is stored as the PHP
                    // server type.
                    TalvilinConfig.Game_PHPServerType = (byte) Integer.parseInt(contentArray[1]);
                    TalvilinUtils.getInstance().Log("当前游戏运行环境为：" + TalvilinConfig.Game_PHPServerType + " [0外网 1内网 2测试服]");
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_JUMP_URL://跳转地址
                {
                    // Exactly two fields are required. Any other count is logged and the whole
                    // method returns.
                    if (contentArray.length != 2) {
                        TalvilinUtils.getInstance().Log("跳转地址回调 contentArray.length!=2 错误：" + _content);
                        return;
                    }
                    TalvilinConfig.ProcessJumpURLCallBack(contentArray[1]);
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_QUIT_GAME://退出程序
                {
                    // Finishes the game activity directly, without the checks that processExitGame
                    // applies.
                    TalvilinActivity.getInstance().finish();
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_OPEN_URL://打开网页
                {
                    // With at least a URL argument, an ACTION_VIEW intent for the parsed Uri is
                    // started from the game activity. With no argument, nothing happens.
                    if (contentArray.length >= 2) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(contentArray[1]);
                        intent.setData(content_url);
                        TalvilinActivity.getInstance().startActivity(intent);
                    }
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_UNITYDEBUG://设置Unity调试开关
                {
                    if (contentArray.length != 2) {
                        TalvilinUtils.getInstance().Log("Unity Debug回调 contentArray.length!=2 错误：" + _content);
                        return;
                    }
                    // Debug mode is on only when the argument is "1". Any other value, such as
                    // "0", turns it off.
                    TalvilinConfig.Game_Is_UnityDebug = contentArray[1].equalsIgnoreCase("1");
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_LOCAL_PUSH:
                {
                    // Needs at least the payload field. Only field 1 is passed to the local
                    // notification module, and any fields after it are ignored.
                    if(contentArray.length<2 )
                    {
                        TalvilinUtils.getInstance().Log("调用本地推送 参数有问题 contentArray.length<2 " + _content);
                        return ;
                    }
                    TalvilinLocalNotification.getInstance().pushLocalNotification(contentArray[1]);
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_ForceBind:
                {
                    // All three operation settings are set to "5" before the stored bind login
                    // data is posted again. This order matters, because the post runs while those
                    // settings already hold the new value.
                    TalvilinConfig.PHP_Config_Operation_Extrancet = "5";
                    TalvilinConfig.PHP_Config_Operation_Intranet = "5";
                    TalvilinConfig.PHP_Config_Operation_Test = "5";
                    TalvilinPHPAccess.getInstance().PostPlatformLoginDataToPHPServer(TalvilinConfig.Game_BindLoginData);
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_HELPSHIFT:
                {
                    TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run()
                    {
                    }
                    });
                }
                break;
                // Field 1 holds ";"-separated entries of the form id:price:count. For example,
                // "a:1.99:1;b:2.99:5" stores price 1.99f and count 1 under "a", and price 2.99f
                // and count 5 under "b". Each id's show price is set to the string "null". Entries
                // without exactly three ":" parts are skipped. A non-numeric price or count
                // throws.
                case TalvilinUnityAccess.UNITYCALLBACK_SET_APPGOODIDLIST: {
                    if (contentArray.length != 2) {
                        TalvilinUtils.getInstance().Log("TalvilinUnityAccess.UNITYCALLBACK_SET_APPGOODIDLIST   contentArray.length != 2");
                        return;
                    }
                    String appGoodsInfoString = contentArray[1];
                    // The inner ";" split is safe because the outer split already removed every
                    // ";_;_;" separator. The whole list therefore arrives intact as field 1.
                    String[] appGoods = appGoodsInfoString.split(";");
                    for(int i=0;i<appGoods.length; i++)
                    {
                        TalvilinUtils.getInstance().Log("i=" + i+" appGoods" + appGoods );
                        String[] ary = appGoods[i].split(":");
                        if(ary.length != 3)
                        {
                            TalvilinUtils.getInstance().Log("appGoods[i].size!=3" );
                            continue;
                        }
                        TalvilinSDKPurchasedItems.GetInstance().PutAppGoodShowPrice(ary[0], "null");
                        TalvilinSDKPurchasedItems.GetInstance().PutAppGoodPrice(ary[0], Float.parseFloat(ary[1]));
                        TalvilinSDKPurchasedItems.GetInstance().PutAppGoodNum(ary[0],Integer.parseInt(ary[2]));
                    }
                }
                    break;
                case TalvilinUnityAccess.UNITYCALLBACK_Role_CreateTime_CallBack:
                {
                    // Requires exactly seven fields: the code, then year, month, day, hour,
                    // minute, second. Each part after the year is zero-padded to two digits. Month
                    // 5 becomes "05" and 12 stays "12", so a four-digit year gives a 14-character
                    // string.
                    if(contentArray.length != 7)
                    {
                        TalvilinUtils.getInstance().Log("TalvilinUnityAccess.UNITYCALLBACK_Role_CreateTime_CallBack   contentArray.length != 7");
                        return;
                    }
                    int year = Integer.parseInt(contentArray[1]);
                    int month = Integer.parseInt(contentArray[2]);
                    int day = Integer.parseInt(contentArray[3]);
                    int hour = Integer.parseInt(contentArray[4]);
                    int minute = Integer.parseInt(contentArray[5]);
                    int second = Integer.parseInt(contentArray[6]);

                    String createTimeStr = year + "";

                    if( month <10 )
                    {
                        createTimeStr = createTimeStr + "0"+month;
                    }
                    else
                    {
                        createTimeStr = createTimeStr + month;
                    }

                    if( day <10 )
                    {
                        createTimeStr = createTimeStr + "0"+day;
                    }
                    else
                    {
                        createTimeStr = createTimeStr + day;
                    }

                    if( hour <10 )
                    {
                        createTimeStr = createTimeStr + "0"+hour;
                    }
                    else
                    {
                        createTimeStr = createTimeStr + hour;
                    }

                    if( minute <10 )
                    {
                        createTimeStr = createTimeStr + "0"+minute;
                    }
                    else
                    {
                        createTimeStr = createTimeStr + minute;
                    }

                    if( second <10 )
                    {
                        createTimeStr = createTimeStr + "0"+second;
                    }
                    else
                    {
                        createTimeStr = createTimeStr + second;
                    }

                    // The joined time is kept in config and also reported to statistics, prefixed
                    // with its own statistics code and separator.
                    TalvilinConfig.Game_RoleCreateTime = createTimeStr;

                    TalvilinStatistical.getInstance().statistical(TalvilinStatistical.getInstance().Statistical_CreateRoleTime + ";_;_;" + createTimeStr);
                }
                    break;
                case TalvilinUnityAccess.UNITYCALLBACK_Assits_Copy://拷贝资源文件
                {
                    // Requires exactly four fields: copy type, source path, destination path. Type
                    // 0 copies from the packaged assets through AssetManager. Types 1 and 2 both
                    // copy a folder between file paths. Each of these three types replies with
                    // Assits_Copy_Finish "1" on success or "0" after an IOException. Any other
                    // type sends no reply.
                    if(contentArray.length != 4)
                    {
                        TalvilinUtils.getInstance().Log("TalvilinUnityAccess.SDKCALLBACK_Assits_Copy   contentArray.length != 4");
                        return;
                    }
                    final int type = Integer.parseInt(contentArray[1]);
                    final String oldPath = contentArray[2];
                    final String newPath = contentArray[3];
                    TalvilinUtils.getInstance().Log("Unity 传入的目标路径 :" + newPath);
                    String filesDirectory = TalvilinActivity.getInstance().getFilesDir().getAbsolutePath();
                    TalvilinUtils.getInstance().Log("SDK 验证过的路径 :" + filesDirectory);
                    TalvilinUtils.getInstance().Log("拷贝资源文件类型 type:" + type);
                    TalvilinUtils.getInstance().Log("拷贝资源文件 源地址：" + oldPath);
                    TalvilinUtils.getInstance().Log("拷贝资源文件 getExternalFilesDir：" + newPath);
                    Runnable copyRunnable = new Runnable()
                    {
                        public void run(){
                            boolean issucc = true;
                            switch (type)
                            {
                                case 0:
                                {
                                    AssetManager am = TalvilinActivity.getInstance().getAssets();
                                    try
                                    {
                                        TalvilinUtils.getInstance().copyAssetFolder(am, oldPath, newPath);
                                    }
                                    catch (IOException e)
                                    {
                                        TalvilinUtils.getInstance().Log("拷贝资源error ：" + e.toString());
                                        issucc = false;
                                        e.printStackTrace();
                                    }
                                    if(issucc)
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "1");
                                    }
                                    else
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "0");
                                    }
                                }
                                break;

                                case 1:
                                {
                                    try
                                    {
                                        TalvilinUtils.getInstance().copyFolder(oldPath, newPath);
                                    }
                                    catch (IOException e)
                                    {
                                        issucc = false;
                                        e.printStackTrace();
                                    }
                                    if(issucc)
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "1");
                                    }
                                    else
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "0");
                                    }
                                }
                                break;
                                case 2:
                                {
                                    try
                                    {
                                        TalvilinUtils.getInstance().copyFolder(oldPath, newPath);
                                    }
                                    catch (IOException e)
                                    {
                                        issucc = false;
                                        e.printStackTrace();
                                    }
                                    if(issucc)
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "1");
                                    }
                                    else
                                    {
                                        TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_Assits_Copy_Finish, "0");
                                    }
                                }
                                break;
                            }
                        }
                    };
                    // The copy runs on a new background thread, so getSDKConfig returns before it
                    // finishes. The finish callback is sent from that worker thread, not from the
                    // UI thread.
                    new Thread(copyRunnable).start();
                }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Handles commands whose answer is returned directly as a string, using the same message
     * format and code field as getSDKConfig. The result starts as "", which is returned for an
     * empty message, for unknown codes, and for commands such as CopyText that produce no value.
     */
    public String getSDKConfigInfo(String _content) {

        TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getSDKConfig content =" + _content);
        String retStr="";
        if (_content == null || _content.length() < 1) {
            {
                TalvilinUtils.getInstance().LogError("TalviLinPlatformAccess:getSDKConfig(content) content is null");
                return retStr;
            }
        }
        else {
            String[] contentArray = _content.split(";_;_;");

            int configType = Integer.parseInt(contentArray[0]);
            switch (configType)
            {
                case TalvilinUnityAccess.UNITYCALLBACK_RUN_MEMORY_SIZE://查看内存
                {
                    retStr = TalvilinUtils.getInstance().GetTotalMemory();
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_Android_CPU_Info:
                {
                    // Three ";_;_;"-joined values in order: core count, CPU frequency, and minimum
                    // CPU frequency.
                    retStr=TalvilinUtils.getInstance().getNumCores()+";_;_;"+TalvilinUtils.getInstance().
                            getCpuFrequence()+";_;_;"+TalvilinUtils.getInstance().getMinCpuFreq();
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_GET_APPGOODPRICE:
                {
                    if(contentArray.length != 2)
                    {
                        TalvilinUtils.getInstance().Log("获取商品显示价格失败！传进来的参数错误！");
                        // On a bad argument count this returns the string "null", the same
                        // placeholder that the goods-list command stores as each item's show
                        // price.
                        return "null";
                    }
                    retStr = TalvilinSDKPurchasedItems.GetInstance().GetAppGoodShowPrice(contentArray[1]);
                }
                break;

                // Returns "1" when the SDK has its own exit screen and "0" when it does not. The
                // "1" case returns at once, and the "0" case reaches the common return below.
                case TalvilinUnityAccess.UNITYCALLBACK_GET_SDKHAVE_EIXTBOX:
                {
                    TalvilinUtils.getInstance().Log("获取当前SDK是否有退出框：" + TalvilinConfig.SDK_Config_Is_HaveExitGameSceen);
                    String ExitScreen = "1";
                    if(!TalvilinConfig.SDK_Config_Is_HaveExitGameSceen)
                    {
                        ExitScreen = "0";
                        retStr = ExitScreen;
                    }
                    else
                    {
                        retStr = ExitScreen ;
                        return retStr;
                    }
                }
                break;
                case TalvilinUnityAccess.UNITYCALLBACK_CopyText:
                {
                    if(contentArray.length > 1)
                    {
                        TalvilinUtils.getInstance().copyText(contentArray[1]);
                    }
                    else
                    {
                        TalvilinUtils.getInstance().Log("复制文本到剪贴板 接口失败 传进来的参数错误！");
                    }
                }
                break;

                // With one argument the second parameter to getDllByte defaults to "". With two,
                // both are passed. Any other count leaves the result as "".
                case TalvilinUnityAccess.UNITYCALLBACK_GetDllByte:
                {
                    if(contentArray.length == 2)
                    {
                        retStr = TalvilinUtils.getInstance().getDllByte(contentArray[1],"");
                    }
                    else if(contentArray.length == 3)
                    {
                        retStr = TalvilinUtils.getInstance().getDllByte(contentArray[1],contentArray[2]);
                    }
                    else
                    {
                        TalvilinUtils.getInstance().Log("UNITYCALLBACK_GetDllByte 接口失败 传进来的参数错误！");
                    }
                }
                break;
                default:
                    break;
            }

            // Every path that reaches here, including unknown codes, logs the result before
            // returning it.
            TalvilinUtils.getInstance().Log("TalviLinPlatformAccess:getSDKConfigInfo return:" + retStr);
            return retStr;
        }
    }
}

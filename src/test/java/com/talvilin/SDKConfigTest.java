/*
 * Exercises getSDKConfig and getSDKConfigInfo, whose first field picks the job: goods (22),
 * display price (21), role creation time (23), game info (7), device ID (2), free space (5), DLL
 * bytes (44) and copies (19). statisticalInterface and processEnterGame are checked for how they
 * fill TalvilinConfig's game state and for the field counts they reject.
 */
package com.talvilin;

import android.os.Environment;

import com.talvilin.configuration.TalvilinConfig;
import com.talvilin.sdk.TalvilinPlatformAccess;
import com.talvilin.sdk.TalvilinSDKPurchasedItems;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SDKConfigTest extends TalvilinTestBase {
	private final TalvilinPlatformAccess sdk = TalvilinPlatformAccess.getInstance();

	@Test
	public void goodsAndRoleCreationTime() {
		// Goods are name:price:count joined by ";"; "bad:1" has only two parts, so it is not
		// stored and its price reads 0.
		sdk.getSDKConfig("22;_;_;gold1:0.99:60;bad:1;gold2:4.99:300");
		assertEquals(4.99f, TalvilinSDKPurchasedItems.GetInstance().GetAppGoodPrice("gold2"), 0.001f);
		assertEquals(60f, TalvilinSDKPurchasedItems.GetInstance().GetAppGoodNum("gold1"), 0.001f);
		assertEquals(0f, TalvilinSDKPurchasedItems.GetInstance().GetAppGoodPrice("bad"), 0.001f);
		// no store has given a display price yet
		assertEquals("null", sdk.getSDKConfigInfo("21;_;_;gold1"));
		assertEquals("null", sdk.getSDKConfigInfo("21"));

		sdk.getSDKConfig("23;_;_;2024;_;_;3;_;_;15;_;_;7;_;_;30;_;_;9");
		// Month, day, hour, minute and second are padded to two digits: 3 becomes "03", giving
		// 20240315073009.
		assertEquals("20240315073009", TalvilinConfig.Game_RoleCreateTime);
	}

	@Test
	public void gameInfoDeviceIdAndFreeMemory() {
		sdk.getSDKConfig("7");
		assertTrue(unityGot("15;_;_;5;_;_;1;_;_;talvilin;_;_;http://localhost:" + php.getPort() + "/;_;_;0;_;_;talvilin;_;_;android"));
		assertTrue(unityGot("33;_;_;0"));

		sdk.getSDKConfig("2");
		sdk.getSDKConfig("2");
		// The two device-ID messages are identical, so the ID stays the same from call to call.
		assertEquals(2, UnityPlayer.messages.stream().filter(m -> m.startsWith("ConnectSDKToUnity 8;_;_;")).count());
		assertEquals(1, UnityPlayer.messages.stream().filter(m -> m.startsWith("ConnectSDKToUnity 8;_;_;")).distinct().count());

		// a path that does not exist: the larger of internal and external free space, in KB
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 30, 20);
		sdk.getSDKConfig("5;_;_;/no/such/path");
		assertTrue(unityGot("11;_;_;" + (40L * ShadowStatFs.BLOCK_SIZE / 1024) + ";_;_;0"));
		// The path is kept even when it does not exist.
		assertEquals("/no/such/path", TalvilinConfig.Game_Local_Asset_Path);
		// the free space of a folder that exists; the type alone gives the device's
		ShadowStatFs.registerStats(activity.getFilesDir(), 100, 10, 8);
		sdk.getSDKConfig("5;_;_;" + activity.getFilesDir().getPath());
		assertTrue(unityGot("11;_;_;" + (8L * ShadowStatFs.BLOCK_SIZE / 1024) + ";_;_;0"));
		UnityPlayer.messages.clear();
		sdk.getSDKConfig("5");
		assertTrue(unityGot("11;_;_;" + (40L * ShadowStatFs.BLOCK_SIZE / 1024) + ";_;_;0"));
	}

	@Test
	public void dllBytesAndCopies() throws Exception {
		File dir = new File(activity.getFilesDir(), "src");
		dir.mkdirs();
		Files.write(new File(dir, "a.dll").toPath(), new byte[] { 1, 2, 3 });
		String dll = new File(dir, "a.dll").getPath();
		assertEquals("AQID", sdk.getSDKConfigInfo("44;_;_;" + dll));
		// XOR with "AB" (0x41 0x42): 0x40 0x40 0x42
		assertEquals("QEBC", sdk.getSDKConfigInfo("44;_;_;" + dll + ";_;_;AB"));

		File to = new File(activity.getFilesDir(), "dst");
		// Flag 1 copies a folder on disk and answers 20;_;_;1; flag 0 with a source that does not
		// exist answers 20;_;_;0.
		sdk.getSDKConfig("19;_;_;1;_;_;" + dir.getPath() + ";_;_;" + to.getPath());
		waitFor(() -> unityGot("20;_;_;1"));
		assertTrue(new File(to, "a.dll").exists());
		sdk.getSDKConfig("19;_;_;0;_;_;no_such_asset;_;_;" + to.getPath());
		waitFor(() -> unityGot("20;_;_;0"));
	}

	@Test
	public void statisticsAndEnterGameFillGameState() throws Exception {
		// Type 11 carries nine fields: the role name is fifth and the VIP level last.
		sdk.statisticalInterface("11;_;_;acc1;_;_;s2;_;_;North;_;_;r9;_;_;Hero;_;_;12;_;_;guild;_;_;300;_;_;4");
		// entering the main level asks Unity for the role's creation time
		waitFor(() -> unityGot("25;_;_;"));
		assertEquals("Hero", TalvilinConfig.Game_RoleName);
		assertEquals("4", TalvilinConfig.Game_Vip);

		sdk.statisticalInterface("12;_;_;acc1");
		// Type 12 needs seven fields; with one it logs the length error and the level set by type
		// 11 stays.
		waitFor(() -> ShadowLog.getLogsForTag("Talvilin").stream().anyMatch(l -> l.msg.contains("Statistical_RoleLevelUp msg length != 7")));
		assertEquals("12", TalvilinConfig.Game_RoleLevel);

		// Four fields are too few and leave the role name unchanged; six set role, server and the
		// in-game flags.
		sdk.processEnterGame("acc2;_;_;r1;_;_;Mage;_;_;3");
		assertEquals("Hero", TalvilinConfig.Game_RoleName);
		sdk.processEnterGame("acc2;_;_;r1;_;_;Mage;_;_;3;_;_;s5;_;_;South");
		assertEquals("Mage", TalvilinConfig.Game_RoleName);
		assertEquals("s5", TalvilinConfig.Game_ServerID);
		assertTrue(TalvilinConfig.Game_Is_In_The_Game);
		assertFalse(TalvilinConfig.Game_Is_RegistrationEvent);
	}
}

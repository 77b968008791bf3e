/*
 * Gathers device, network, storage and hardware queries, UI helpers (toast, alert, loading dialog)
 * and file copying behind one lazily created instance. UI work is posted with runOnUiThread, and
 * most calls take their context from TalvilinActivity.getInstance(), so that activity must exist
 * before they run. The loading dialog and its timeout handler are shared state: startLoading shows
 * at most one dialog and replaces any pending timeout, and stopLoading closes it. The copy helpers
 * recurse through asset or disk folders and end in one buffer loop, which getDllByte also uses
 * before it XORs the bytes with a key and Base64-encodes them.
 */
package com.talvilin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.talvilin.activity.TalvilinActivity;
import com.talvilin.sdk.TalvilinUnityAccess;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class TalvilinUtils {

	private static final String TAG = "Talvilin";
	/**
	 * Created on the first getInstance call; every caller then shares the dialog, timeout and
	 * click state below.
	 */
	private static TalvilinUtils instance = null;
	/**
	 * The one dialog startLoading may show, or null when none is open; it is only read and written
	 * inside runnables run on the UI thread.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Bound to the main looper, so timeouts run on the main thread; it holds at most one pending
	 * timeout because startLoading clears it before posting.
	 */
	private final Handler loadingTimeout = new Handler(Looper.getMainLooper());
	/**
	 * Milliseconds of the previous isFastDoubleClick call; starting at 0 makes the first call
	 * return false.
	 */
	private long lastClickTime = 0;

	public static TalvilinUtils getInstance() {
		if (instance == null) {
			instance = new TalvilinUtils();
		}
		return instance;
	}

	public void Log(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public void LogError(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public void showToast(final String msg) {
		TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(TalvilinActivity.getInstance(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void alert(String msg) {
		alert(null, msg);
	}

	public void alert(final String title, final String msg) {
		TalvilinActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(TalvilinActivity.getInstance()).setTitle(title).setMessage(msg)
						.setPositiveButton("OK", null).show();
			}
		});
	}

	/** Unity 的加载界面 */
	public void ShowGameLoading(boolean show) {
		// "1" asks Unity to show its loading screen, "0" to hide it.
		TalvilinUnityAccess.getInstance().onSDKCallBack(TalvilinUnityAccess.SDKCALLBACK_SHOW_GAME_LOADING, show ? "1" : "0");
	}

	/**
	 * Shows an untitled, indeterminate ProgressDialog and closes it after timeout ms. For example,
	 * startLoading(a, 5000) and then startLoading(a, 3000) one second later leave one dialog,
	 * which closes three seconds after the second call, because the first timeout has been
	 * removed.
	 */
	public void startLoading(final Activity activity, long timeout, final boolean cancelable) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Skipping creation while a dialog shows keeps a second dialog from stacking over
				// the first.
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = ProgressDialog.show(activity, null, null, true, cancelable);
				}
			}
		});
		// only the newest loading's timeout may close the dialog
		loadingTimeout.removeCallbacksAndMessages(null);
		// The delay is measured from this call; if stopLoading has already closed the dialog, this
		// only clears the field again.
		loadingTimeout.postDelayed(new Runnable() {
			public void run() {
				stopLoading(activity);
			}
		}, timeout);
	}

	/**
	 * The field is cleared even when nothing was showing, so the next startLoading builds a new
	 * dialog; a still-queued timeout later calls this again and finds nothing to close.
	 */
	public void stopLoading(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;
			}
		});
	}

	public void openWeb(String url) {
		Log("TalvilinUtils:openWeb() url=" + url);
		// The URL is handed to whichever app handles ACTION_VIEW for it, started from the current
		// activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		TalvilinActivity.getInstance().startActivity(intent);
	}

	public void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) TalvilinActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the current primary clip with a plain-text clip labelled "text".
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public String getMD5Str(String str) {
		// Hashes the UTF-8 bytes, so the result is always 32 lowercase hex characters unless the
		// digest fails.
		return md5Hex(str.getBytes(StandardCharsets.UTF_8));
	}

	private String md5Hex(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// Masking to 0..255 makes each byte give exactly two hex digits; the byte -1 gives
				// "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			LogError("TalvilinUtils:md5Hex() " + e.toString());
			// Any failure is logged and returns an empty string instead of throwing.
			return "";
		}
	}

	public String encodeBase64(byte[] data) {
		// NO_WRAP keeps the whole encoding on one line, with no line breaks every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * The ID is a random UUID made on the first call and kept under "OpenUDID" in the preferences
	 * file named by TAG. Later calls return the same value until app data is cleared. synchronized
	 * stops two first calls from storing two different IDs, and commit() writes before the method
	 * returns.
	 */
	public synchronized String getOpenUDID() {
		SharedPreferences prefs = TalvilinActivity.getInstance().getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String udid = prefs.getString("OpenUDID", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("OpenUDID", udid).commit();
		}
		return udid;
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getWifiMac(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service, missing connection info or null address all give "".
		String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}

	public String getNetWorkCode() {
		TelephonyManager tm = (TelephonyManager) TalvilinActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code of the registered network (MCC+MNC digits), or "" when there is no
		// telephony service.
		return tm == null ? "" : tm.getNetworkOperator();
	}

	public String getCurrentNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) TalvilinActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// "NONE" covers both no active network and one that is not yet connected; otherwise a type
		// name such as "WIFI" or "MOBILE".
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}

	public String getSceenResolution() {
		DisplayMetrics dm = TalvilinActivity.getInstance().getResources().getDisplayMetrics();
		// Width first, in pixels, e.g. "1080x2340".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public String getDeviceInfo() {
		return Build.MODEL;
	}

	public String getSign() {
		try {
			// GET_SIGNATURES fills info.signatures; the MD5 hex of the first certificate
			// identifies the signing key, and "" is returned when there is none.
			PackageInfo info = TalvilinActivity.getInstance().getPackageManager().getPackageInfo(
					TalvilinActivity.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			return md5Hex(info.signatures[0].toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String GetOBBFilePath() {
		Activity activity = TalvilinActivity.getInstance();
		try {
			// Builds the main expansion file path without checking that the file exists;
			// versionCode 12 and package com.x give <external
			// storage>/Android/obb/com.x/main.12.com.x.obb.
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			return Environment.getExternalStorageDirectory() + "/Android/obb/" + activity.getPackageName()
					+ "/main." + versionCode + "." + activity.getPackageName() + ".obb";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// True when this call comes within 800 ms of the previous one. Every call moves the
		// timestamp, so taps 500 ms apart keep returning true.
		boolean fast = now - lastClickTime < 800;
		lastClickTime = now;
		return fast;
	}

	public long GetAvailableInternalMemorySize() {
		// Bytes free to the app on the data partition.
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	public long GetAvailableExternalMemorySize() {
		// Without mounted external storage the free space is reported as 0, not an error.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	/** 目标路径的剩余空间 (KB)，路径不存在返回 -1 */
	public long GetTargetPathMemorySize(String path) {
		if (path == null || !new File(path).exists()) {
			return -1;
		}
		// Bytes divided by 1024 and rounded down: 1,536,000 free bytes give 1500.
		return new StatFs(path).getAvailableBytes() / 1024;
	}

	public String GetTotalMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) TalvilinActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// Total RAM in bytes, as a decimal string.
		return String.valueOf(info.totalMem);
	}

	public int getNumCores() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles();
		int cores = 0;
		for (int i = 0; cpus != null && i < cpus.length; i++) {
			// Only cpu followed by digits counts (cpu0, cpu1, ...), so cpufreq and cpuidle are
			// skipped; an unlistable folder or no match falls back to 1.
			if (cpus[i].getName().matches("cpu[0-9]+")) {
				cores++;
			}
		}
		return cores > 0 ? cores : 1;
	}

	public String getCpuFrequence() {
		// The cpufreq value is in kHz, as the Linux sysfs file reports it.
		return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
	}

	public String getMinCpuFreq() {
		return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
	}

	/**
	 * Returns the trimmed first line, or "0" when the file is empty or can't be read.
	 */
	private String readFirstLine(String path) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line = reader.readLine();
			return line == null ? "0" : line.trim();
		} catch (IOException e) {
			return "0";
		}
	}

	public void copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath) throws IOException {
		// A path with no listed children takes the file branch and is opened as an asset, so an
		// empty asset folder also goes there and open throws IOException; otherwise the target
		// folder is created and each child copied recursively.
		String[] files = assetManager.list(fromAssetPath);
		if (files == null || files.length == 0) {
			try (InputStream in = assetManager.open(fromAssetPath)) {
				copyStream(in, toPath);
			}
			return;
		}
		new File(toPath).mkdirs();
		for (String file : files) {
			copyAssetFolder(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
		}
	}

	public void copyFolder(String oldPath, String newPath) throws IOException {
		File from = new File(oldPath);
		// Anything that is not a directory, a missing path included, is opened as a file, so a
		// missing source throws FileNotFoundException.
		if (!from.isDirectory()) {
			try (InputStream in = new FileInputStream(from)) {
				copyStream(in, newPath);
			}
			return;
		}
		new File(newPath).mkdirs();
		for (String file : from.list()) {
			copyFolder(oldPath + "/" + file, newPath + "/" + file);
		}
	}

	private void copyStream(InputStream in, String toPath) throws IOException {
		File to = new File(toPath);
		// Parent folders are created first so a deep target path can be written; an existing file
		// there is overwritten.
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(to)) {
			copyStream(in, out);
		}
	}

	/**
	 * Copies in 8 KB chunks until end of stream; neither stream is closed here, as each caller's
	 * try-with-resources owns them.
	 */
	private void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/** Unity GetDllByte: 文件(路径或 APK 资源)的字节，按 key 异或后 Base64 */
	public String getDllByte(String name, String key) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A file on disk with this name wins over an APK asset of the same name.
		try (InputStream in = new File(name).exists() ? new FileInputStream(name)
				: TalvilinActivity.getInstance().getAssets().open(name)) {
			copyStream(in, bytes);
		} catch (IOException e) {
			LogError("TalvilinUtils:getDllByte() " + e.toString());
			return "";
		}
		byte[] data = bytes.toByteArray();
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		// The key repeats over the data: with "AB" (0x41 0x42) even bytes are XORed with 0x41 and
		// odd ones with 0x42. A key with no bytes leaves the data as read, and XOR with the same
		// key restores the original.
		for (int i = 0; keyBytes.length > 0 && i < data.length; i++) {
			data[i] ^= keyBytes[i % keyBytes.length];
		}
		return encodeBase64(data);
	}
}

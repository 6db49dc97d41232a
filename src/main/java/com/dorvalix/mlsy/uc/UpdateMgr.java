/*
 * Offers, downloads and installs a newer APK of the app. checkUpdate compares the server's version
 * with the installed versionCode and, if it is newer, shows an offer dialog. Accepting it opens a
 * progress dialog, sets apkFile and starts a DownloadThread, which streams the file and reports
 * back through mHandler with DOWN_UPDATE, DOWN_OVER or DOWN_FAIL. The handler runs on the main
 * looper, so it updates and dismisses the dialogs there and then starts the install or shows a
 * failure alert. mProgress and apkFile are shared by the dialog code, the thread and the handler,
 * so showDownloadDialog sets both before the thread starts.
 */
package com.dorvalix.mlsy.uc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateMgr {
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;
	private Context mContext;
	private ProgressDialog mProgress;
	private File apkFile;
	/**
	 * Bound to the main looper, so the download thread's messages change dialogs only on the UI
	 * thread; mProgress is set before any message can arrive because only showDownloadDialog
	 * starts the thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// arg1 is a percentage from 0 to 100, which matches setMax(100).
				mProgress.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				mProgress.dismiss();
				// The output stream is closed before DOWN_OVER is sent, so apkFile is complete
				// when the installer reads it.
				installApk();
				break;
			case DOWN_FAIL:
				mProgress.dismiss();
				AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
				ab.setMessage("新版本下载失败,请检查网络后重试");
				ab.setPositiveButton("确定", null);
				ab.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public UpdateMgr(Context context) {
		mContext = context;
	}

	/**
	 * A failed package lookup gives 0, so then any positive clientversion counts as newer.
	 */
	public int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * clientversion is the newest version the game's server knows. Only a newer one than the
	 * installed versionCode is offered; updatetype 1 is a forced update, with no later button.
	 */
	public void checkUpdate(int updatetype, final String downloadurl, int clientversion) {
		// An equal or older version shows nothing; for example, installed 1 and server 1 returns
		// here.
		if (clientversion <= getVersionCode(mContext)) {
			return;
		}
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		ab.setTitle("版本更新");
		ab.setMessage("发现新版本,是否立即更新?");
		ab.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showDownloadDialog(downloadurl);
			}
		});
		// A forced update gets no negative button and cannot be dismissed with back, so updating
		// is the only choice offered.
		if (updatetype == 1) {
			ab.setCancelable(false);
		} else {
			ab.setNegativeButton("以后再说", null);
		}
		ab.show();
	}

	private void showDownloadDialog(String downloadurl) {
		mProgress = new ProgressDialog(mContext);
		mProgress.setMessage("正在下载新版本");
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMax(100);
		mProgress.setCancelable(false);
		mProgress.show();
		// Each download writes to the same update.apk in the app's external files folder,
		// overwriting the previous one.
		apkFile = new File(mContext.getExternalFilesDir(null), "update.apk");
		new DownloadThread(downloadurl).start();
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	private class DownloadThread extends Thread {
		private final String downloadurl;

		DownloadThread(String downloadurl) {
			this.downloadurl = downloadurl;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(downloadurl).openConnection();
				// A non-200 answer, such as 404, throws before the file is opened, which ends in
				// DOWN_FAIL.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				// -1 when the server sends no length; then neither progress messages nor the
				// short-download check apply.
				int length = conn.getContentLength();
				int count = 0;
				try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(apkFile)) {
					byte[] buf = new byte[8192];
					int numread;
					while ((numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						if (length > 0) {
							// The product is computed as a long so that large files cannot
							// overflow an int: 50,000 of 100,000 bytes gives 5,000,000 / 100,000 =
							// 50.
							mHandler.obtainMessage(DOWN_UPDATE, (int) (count * 100L / length), 0).sendToTarget();
						}
					}
				}
				// A connection that ends before the announced length is a failed download.
				if (length > 0 && count < length) {
					throw new IOException("download ended at " + count + " of " + length);
				}
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
			}
		}
	}
}

/*
 * Checks whether the server offers a newer version code, asks the user, then downloads the APK on
 * a worker thread into the cache directory and hands it to the package installer. checkUpdate is a
 * plain blocking comparison; showNoticeDialog leads to showDownloadDialog, which creates the
 * progress bar and then starts the download thread. That thread shares progress, apkFile and
 * cancelUpdate with the main thread and reports through mHandler: DOWNLOAD redraws the bar and
 * DOWNLOAD_FINISH starts installApk.
 */
package com.norrerix.cheweishi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.norrerix.cheweishi.fragment.Main4Fragment;
import com.norrerix.cheweishi.util.TbitHttpClient;
import com.norrerix.cheweishi.widgets.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件更新：比较服务器版本号，提示更新，下载APK并交给安装程序。
 */
public class UpdateManager {
	/**
	 * Message codes sent from the download thread to mHandler.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;

	private Context mContext;
	/**
	 * Percent written by the download thread and read by mHandler each time a DOWNLOAD message
	 * arrives.
	 */
	private int progress;
	private File apkFile;
	/**
	 * Set by the download dialog's cancel button; the download loop checks it after each chunk and
	 * leaves without sending DOWNLOAD_FINISH, so no install starts.
	 */
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Bound to the main looper so the progress bar and the install intent are handled on the UI
	 * thread even though the messages come from the download thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Blocks on the network, so callers run it off the main thread.
	 * @return true when the server's version code is above the installed one
	 */
	public boolean checkUpdate() {
		int versionCode = Main4Fragment.getVersionCode(mContext);
		int serviceCode = TbitHttpClient.getVersion();
		// Equal codes mean no update, e.g. server 12 and installed 12 give false.
		return serviceCode > versionCode;
	}

	public void showNoticeDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.update_title))
				.setMessage(mContext.getString(R.string.update_findNewVersion))
				.setPositiveButton(mContext.getString(R.string.update_updateNow),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								showDownloadDialog();
							}
						})
				.setNegativeButton(mContext.getString(R.string.update_notUpdate),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext)
				.setTitle(R.string.update_title)
				.setView(v)
				.setNegativeButton(R.string.CANCEL_LABEL, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				}).create();
		mDownloadDialog.show();
		// The thread starts only after mProgress is assigned, because its DOWNLOAD messages make
		// mHandler update that bar.
		new downloadApkThread().start();
	}

	/**
	 * Fetches the APK that lies beside the version file on the server into the cache dir.
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				URL url = new URL(TbitHttpClient.host + "/version/android/cheweishi.apk");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// Total size from the response, used as the denominator of the percentage below.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				// Saved in the app's cache directory; installApk later shares this same file
				// through a content URI.
				apkFile = new File(mContext.getCacheDir(), "cheweishi.apk");
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					// read returns -1 at the end of the stream, and this is the only place
					// DOWNLOAD_FINISH is sent.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					count += numread;
					// e.g. 51200 of 204800 bytes gives 25.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWNLOAD);
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Dialog.dismiss may be called from any thread.
			mDownloadDialog.dismiss();
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The authority is the package name plus ".fileprovider" and must match a FileProvider
		// declared for the app; the flag below lets the installer read the URI.
		Uri apk = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
		i.setDataAndType(apk, "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(i);
	}
}

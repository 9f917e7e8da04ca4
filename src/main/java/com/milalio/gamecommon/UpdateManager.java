/*
 * Downloads an APK from a URL into the activity's private files directory while a modal progress
 * dialog is shown, then launches the package installer on the file. downloadApk builds the dialog
 * on the UI thread and runs the transfer on a new background thread. It then returns to the UI
 * thread to dismiss the dialog and install. The volatile cancelUpdate flag is shared between the
 * dialog's cancel button and the copy loop. A cancelled or failed download deletes its partial
 * file and starts no installer.
 */
package com.milalio.gamecommon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.raldavan.fish.mi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//下载新版本APK并安装
public class UpdateManager {

    private static UpdateManager instance = null;

    private volatile boolean cancelUpdate;

    public static UpdateManager Instance() {
        if (instance == null) {
            // Created on first call; every later call returns the same object.
            instance = new UpdateManager();
        }
        return instance;
    }

    public void downloadApk(final String updateURl, final String apkName) {
        // A GameActivity must already exist, since getInstance returns null before the first
        // onCreate.
        final GameActivity activity = GameActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress, null);
                final ProgressBar progress = view.findViewById(R.id.update_progress);
                // Back presses and outside touches do not close the dialog, so the negative button
                // is the only way to stop the download from it.
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.soft_updating)
                        .setView(view)
                        .setCancelable(false)
                        .setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelUpdate = true;
                            }
                        })
                        .show();
                // Cleared after the dialog appears so that a cancel from an earlier download does
                // not stop this one.
                cancelUpdate = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final File apkFile = new File(activity.getFilesDir(), apkName);
                        boolean done = download(updateURl, apkFile, progress);
                        if (!done) {
                            // Removes the partial file, so a cancelled or failed transfer leaves
                            // nothing under apkName.
                            apkFile.delete();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (done) {
                                    installApk(activity, apkFile);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    //下载到文件，取消或出错时返回false
    private boolean download(String updateURl, File apkFile, ProgressBar progress) {
        // Any IOException makes the method return false, for example getInputStream throwing on a
        // 404.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(updateURl).openConnection();
            // getContentLength is -1 when the server sends no length, and progress is then never
            // updated.
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buf = new byte[8192];
                int count = 0;
                int read;
                // The flag is checked before every read, so a cancel takes effect once the current
                // blocking read returns.
                while (!cancelUpdate && (read = in.read(buf)) > 0) {
                    out.write(buf, 0, read);
                    count += read;
                    if (length > 0) {
                        // The long multiply avoids int overflow on large files, since 30,000,000
                        // bytes times 100 exceeds Integer.MAX_VALUE. With 50,000 of 100,000 bytes
                        // read, the bar shows 50.
                        progress.setProgress((int) (count * 100L / length));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Returns false whenever the flag is set after the loop, even if every byte arrived.
            return !cancelUpdate;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(GameActivity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}

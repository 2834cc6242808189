/*
 * Asks the server for the latest app version and, if it is newer, takes the user through download
 * and install. Constructing an instance sends the request at once. A higher version name opens
 * UpdateVersionPop, whose update button starts the APK download. Progress callbacks lazily create
 * a non-cancelable UpdateProgressDialog on the UI thread, and both success and failure close it.
 * On success, installApk hands the file to the system installer through a FileProvider URI, but
 * only if its package name and signing certificates match the running app.
 */
package com.quarinia.hunan.versionupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.home.entity.UpdateVersionBean;
import com.quarinia.hunan.utils.MathUtil;
import com.quarinia.hunan.utils.ToastUtil;
import com.quarinia.hunan.utils.VersionUtil;

import demo.down.com.downloadlibrary.DownloadInfo;
import demo.down.com.downloadlibrary.DownloadManager;
import demo.down.com.downloadlibrary.listener.DownFileCallback;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * description:这个类是用来验证版本升级的
 */

public class VersionUpdateMode {
    private int success = 200;
    private String app_version;
    private int MAINACTIVITY = 1;
    private Activity parentThis;
    private int fromType;
    private UpdateVersionPop updateVersionPop;
    /**
     * Created on the first progress callback, so it stays null if the download ends before any
     * progress is reported; each callback checks for null before using it.
     */
    private UpdateProgressDialog updateProgressDialog;
    private String downUrl = IAdress.APK_URL;

    public VersionUpdateMode(Activity parentThis, int fromType) {
        this.parentThis = parentThis;
        this.fromType = fromType;
        // Creating the object is enough to start the check. parentThis must stay a live Activity,
        // because the reply later shows popups on it.
        getVersionUpdate();
    }

    private void getVersionUpdate() {
        String apiUrl = IAdress.UpdateVersion;
        HttpUtil httpUtil = HttpUtil.getInstance();
        httpUtil.getApiInterface().updateVersion(apiUrl).enqueue(new CallbackImple<UpdateVersionBean>() {
            @Override
            public void onError(Call<UpdateVersionBean> call, Throwable t) {
                // A failed request is only logged; the user sees no prompt and nothing is retried.
                t.printStackTrace();

            }

            @Override
            public void onSuccess(Call<UpdateVersionBean> call, UpdateVersionBean bean) {
                if (httpUtil.isRequestSuccess(parentThis, bean.getCode(), bean.getMsg())) {
                    UpdateVersionBean.DataBean data = bean.getData();
                    if (data != null) {
                        String version = VersionUtil.getAppVersionName(parentThis);
                        if (!TextUtils.isEmpty(data.getVersionName()) && !TextUtils.isEmpty(version)) {
                            String[] latest = data.getVersionName().split("\\.");
                            String[] installed = version.split("\\.");
                            // Version names are compared part by part as whole numbers, so "1.10"
                            // is newer than "1.2" and "1.0.1" newer than "1.0"; a missing part
                            // counts as 0.
                            int comparison = 0;
                            // The loop stops at the first part that differs. Example: installed
                            // 2.0 against latest 1.9.5 gives compare(2, 1) = 1 at the first part,
                            // so no prompt appears. Every part must be a plain integer, since
                            // Integer.parseInt throws on anything else.
                            for (int k = 0; comparison == 0 && k < Math.max(latest.length, installed.length); k++) {
                                comparison = Integer.compare(k < installed.length ? Integer.parseInt(installed[k]) : 0,
                                        k < latest.length ? Integer.parseInt(latest[k]) : 0);
                            }
                            // A negative result means the installed version is lower than the
                            // server's.
                            if (comparison < 0) {
                                //需要升级时弹框提示
                                checkUpdate();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 弹出更新提示
     */
    private void checkUpdate() {
        // The prompt is always built as non-forced, so the user can ignore it and "update now"
        // closes it. The listener is attached after showing, which still works because the popup
        // reads it only on a tap.
        updateVersionPop = new UpdateVersionPop(parentThis, false);
        updateVersionPop.showPopupWindow();
        updateVersionPop.setOnPopClickListener(new UpdateVersionPop.OnPopClickListener() {
            @Override
            public void onUpdateNowClick(View view) {
                try {
                    startDownFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss(boolean onBack) {

            }
        });
    }

    private void startDownFile() {
        try {

            String folder = "huicheng";
            // substring(9) drops the leading "huicheng/" and leaves "huicheng.apk". filePath
            // therefore becomes "/hc_filePath/huicheng/huicheng.apk", relative to external
            // storage, the same root as the folder created below.
            String fileName = "huicheng/huicheng.apk".substring(9);
            String folderPath = "/hc_filePath/" + folder;
            final String filePath = folderPath + "/" + fileName;
            File file = new File(Environment.getExternalStorageDirectory(), folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            DownloadManager.getInstance().downloadPath(file.getAbsolutePath()).
                    download("huicheng/huicheng.apk", downUrl, new DownFileCallback() {
                        @Override
                        public void onSuccess(DownloadInfo result) {
                            // installApk gets the precomputed filePath rather than anything taken
                            // from result, so the download must land at that path.
                            if (updateProgressDialog != null) {
                                updateProgressDialog.dismiss();
                            }
                            installApk(filePath);
                        }

                        @Override
                        public void onFail(String error) {
                            // Frees the screen the non-cancelable progress dialog blocks.
                            if (updateProgressDialog != null) {
                                updateProgressDialog.dismiss();
                            }
                            ToastUtil.showShortToast(parentThis, error);
                            Log.e("okGetObject", "失败" + error);
                        }

                        @Override
                        public void onProgress(final long currentSize, final long totalSize) {
                            // The value from MathUtil.divLong is passed unchanged to the dialog,
                            // whose maximum is 100. runOnUiThread is needed because the dialog is
                            // created and updated here, and views may only be touched from the
                            // main thread.
                            final  int round = MathUtil.divLong(totalSize, currentSize);
                            parentThis.runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    // show() runs the dialog's onCreate, so setProgress below
                                    // finds its view. setCancelable(false) keeps back from closing
                                    // the dialog until success or failure dismisses it.
                                    if (updateProgressDialog == null) {
                                        updateProgressDialog = new UpdateProgressDialog(parentThis);
                                        updateProgressDialog.setCancelable(false);
                                        updateProgressDialog.show();
                                    }
                                    updateProgressDialog.setProgress(round);
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installApk(String filePath) {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        // 如果文件不存在
        if (!file.exists()) {
            // 创建文件
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A file created empty just above must still pass this check. A package name or signer
        // mismatch stops the install, and the failure is only logged.
        if (!matchesInstalledSignature(file)) {
            Log.e("okGetObject", "失败 " + file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        // Both branches build the same content URI; only from Android N up does the intent add the
        // read grant. The authority must match a FileProvider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(parentThis, "com.quarinia.hunan.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = FileProvider.getUriForFile(parentThis, "com.quarinia.hunan.fileprovider", file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        parentThis.startActivity(intent);
    }

    /**
     * Rejects an archive that cannot be parsed, has no signatures or has another package name, and
     * rejects when the installed app's signatures are missing. Signers are compared as sets, so
     * order and duplicates are ignored: archive [A, B] against installed [B, A] matches, while [A]
     * against [A, B] does not. A NameNotFoundException also counts as a mismatch.
     */
    private boolean matchesInstalledSignature(File apk) {
        try {
            PackageManager pm = parentThis.getPackageManager();
            String packageName = parentThis.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}

/*
 * Runs on the UI thread after a download and decides what happens to the downloaded APK. It
 * dismisses the progress dialog and handles a cancel or a download error first. Then the archive
 * must parse, carry the running app's package name and share its signer. Every rejection deletes
 * the file before showing a message. Only after all checks do the version codes decide between
 * installing and offering close or reinstall.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.widget.Button;

import com.galaxy8k.iptv.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public final class ApkVerifyTask implements Runnable {
    public final Activity activity;
    public final File apkFile;
    public final String error;
    public final boolean[] cancelled;
    public final ProgressDialogHolder progressDialog;

    public ApkVerifyTask(Activity activity, ProgressDialogHolder progressDialog, boolean[] cancelled, File apkFile, String error) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.cancelled = cancelled;
        this.apkFile = apkFile;
        this.error = error;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // When the activity is finishing this returns before the dialog is dismissed and before
        // the file is deleted.
        if (activity.isFinishing()) {
            return;
        }
        this.progressDialog.dialog.dismiss();
        boolean[] cancelled = this.cancelled;

        File apkFile = this.apkFile;

        // A cancel deletes the file and shows nothing.
        if (cancelled[0]) {
            apkFile.delete();
            return;
        }


        String error = this.error;
        if (error != null) {
            apkFile.delete();
            KidsCatalogHelper.showUpdateDialog(activity, error);
            return;
        }

        PackageManager pm = activity.getPackageManager();
        // Requesting signer flags makes the parsed info carry the certificates hasSameSigner
        // needs; null means the file could not be read as an APK.
        PackageInfo remote = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), signatureFlags());
        if (remote == null) {
            apkFile.delete();

            KidsCatalogHelper.showUpdateDialog(activity,


                    activity.getString(R.string.upd_invalid));
            return;
        }

        if (!activity.getPackageName().equals(remote.packageName)) {
            apkFile.delete();

            KidsCatalogHelper.showUpdateDialog(activity,


                    activity.getString(R.string.upd_wrong_pkg, remote.packageName));
            return;
        }

        if (!hasSameSigner(pm, activity.getPackageName(), remote)) {
            apkFile.delete();

            KidsCatalogHelper.showUpdateDialog(activity,
                    activity.getString(R.string.upd_invalid));
            return;
        }

        // On API 28 and up the long version code is used; older releases only have the int
        // versionCode.
        long remoteCode = Build.VERSION.SDK_INT >= 28 ?
                remote.getLongVersionCode() : remote.versionCode;
        // Stays -1 if the installed package can't be read, so any remote code of 0 or more is
        // treated as newer. Example: remote 42 against local 42 is not newer and opens the dialog
        // below.
        long localCode = -1;
        String localName = "";
        try {
            PackageInfo local = pm.getPackageInfo(activity.getPackageName(), 0);
            localCode = Build.VERSION.SDK_INT >= 28 ?
                    local.getLongVersionCode() : local.versionCode;
            localName = local.versionName;
        } catch (Exception ignored) {
        }

        // Install only a newer build; otherwise offer to close or reinstall.
        if (remoteCode > localCode) {
            KidsCatalogHelper.installApk(activity, apkFile);
        } else {
            ProgressDialogHolder dlg = new ProgressDialogHolder(activity,


                    activity.getString(R.string.upd_title),


                    activity.getString(R.string.upd_latest, localName, remote.versionName));
            Button close = dlg.addButton(activity.getString(R.string.close),
                    new ActionRunnable(apkFile, 2));
            dlg.addButton(activity.getString(R.string.upd_reinstall),
                    new ActionRunnable2(1, activity, apkFile));
            dlg.showWithButton(close);
        }
    }

    /**
     * Picks the flag that fills signingInfo on API 28 and up, or the older signatures array below
     * that.
     */
    private static int signatureFlags() {
        return Build.VERSION.SDK_INT >= 28 ?
                PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
    }

    /**
     * Returns the certificates the APK is signed with now, or null when no signing data was
     * loaded.
     */
    private static Signature[] currentSigners(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = info.signingInfo;
            return signingInfo == null ? null : signingInfo.getApkContentsSigners();
        }
        return info.signatures;
    }

    /**
     * Returns true when the installed app and the archive have the same signer set. On API 28 and
     * up it also returns true when the archive has a single signer whose certificate history
     * contains the installed app's only signer. Null signers, no local signers and any exception
     * all give false.
     */
    private static boolean hasSameSigner(PackageManager pm, String packageName, PackageInfo remote) {
        try {
            Signature[] localSigners = currentSigners(pm.getPackageInfo(packageName, signatureFlags()));
            Signature[] remoteSigners = currentSigners(remote);
            if (localSigners == null || remoteSigners == null || localSigners.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates. Example: local {A} and remote {A}
            // match here; local {A} against remote {B} with history [A, B] falls through and is
            // accepted below.
            if (new HashSet<>(Arrays.asList(localSigners)).equals(new HashSet<>(Arrays.asList(remoteSigners)))) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= 28 && !remote.signingInfo.hasMultipleSigners()) {
                Signature[] history = remote.signingInfo.getSigningCertificateHistory();
                return localSigners.length == 1 && history != null
                        && Arrays.asList(history).contains(localSigners[0]);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}

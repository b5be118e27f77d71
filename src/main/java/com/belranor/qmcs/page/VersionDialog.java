/*
 * Builds an AlertDialog from a VersionConfig on the given activity and shows it at once; nothing
 * is returned or kept.
 */
package com.belranor.qmcs.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.belranor.qmcs.model.VersionConfig;

/**
 * 版本更新弹窗: shows the latest version and its notes; confirm opens the download address. A
 * forced update can't be dismissed.
 */
public class VersionDialog {

    public static void pop(final Activity origin, final VersionConfig config) {
        AlertDialog.Builder builder = new AlertDialog.Builder(origin)
                .setTitle("发现新版本 v" + config.getLatestVersion())
                .setMessage(config.getUpdateContent())
                .setCancelable(!config.isForcedupdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW hands the download address to whichever app handles it.
                        origin.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getVersionUrl())));
                    }
                });
        if (!config.isForcedupdate())
            builder.setNegativeButton("以后再说", null);
        builder.create().show();
    }
}

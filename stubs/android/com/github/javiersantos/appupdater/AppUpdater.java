// Stand-in for the AppUpdater library (no registry serves it). start() checks the store through
// AppUpdaterUtils and, when a newer version is there, shows the update dialog with the texts and
// buttons set; Update opens the store page.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdater {
    private final Context context;
    private String title, content, buttonUpdate, buttonDismiss, buttonDoNotShowAgain;
    private DialogInterface.OnClickListener dismissListener;
    private boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.title = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.content = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void start() {
        new AppUpdaterUtils(context).withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) showDialog();
            }

            @Override
            public void onFailed(AppUpdaterError error) {
            }
        }).start();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(buttonUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppUpdaterUtils.STORE_URL + context.getPackageName())));
                    }
                })
                .setNegativeButton(buttonDismiss, dismissListener);
        // The neutral button gets no listener in this stub, so clicking it only closes the dialog.
        // In the AppUpdater library, the do-not-show-again button also records that choice, so
        // later checks stay silent.
        if (buttonDoNotShowAgain != null) builder.setNeutralButton(buttonDoNotShowAgain, null);
        builder.show();
    }
}

/*
 * Checks Google Play for a newer version of the app before letting the user in. When an update
 * exists, it shows an update dialog that cannot be dismissed without choosing a button, and its
 * dismiss button closes the screen. When none exists, setLoggedIn opens Dashboard or User_Login
 * according to the stored "loggedIn" flag and finishes. A failed check offers a retry-or-exit
 * dialog, and returning to the screen repeats the whole check.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

public class Splash_New extends AppCompatActivity {
    boolean loggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary ));
        appUpdater();
    }

    /**
     * Reads the flag from the "Donor" preferences, false when unset, and finishes so Back does not
     * return to the splash.
     */
    public void setLoggedIn() {
        loggedIn = getSharedPreferences("Donor", Context.MODE_PRIVATE).getBoolean("loggedIn", false);
        if (loggedIn)
            startActivity(new Intent(this, Dashboard.class));
        else
            startActivity(new Intent(this, User_Login.class));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the check whenever the screen comes back to the foreground, so it proceeds once
        // no update is reported.
        appUpdater();
    }

    public void appUpdater(){
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        System.out.println("update is "+isUpdateAvailable);
                        if (isUpdateAvailable){

                            AppUpdater appUpdater = new AppUpdater(Splash_New.this)
                                    .setTitleOnUpdateAvailable(getString(R.string.update_title))
                                    .setContentOnUpdateAvailable(getString(R.string.update_msg_available))
                                    .setButtonUpdate(getString(R.string.update_msg_positive))
                                    .setButtonDismiss(getString(R.string.update_msg_negative))
                                    .setButtonDismissClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                           // Declining the update closes this screen without
                                           // opening any other one.
                                           finish();
                                        }
                                    })
                                    .setButtonDoNotShowAgain(null)
                                    .setCancelable(false);
                             appUpdater.start();
                        }else{
                            setLoggedIn();
                        }
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        // Any failed check goes to the retry dialog instead of the login flow.
                        updateIssueDialog();
                    }
                });
        appUpdaterUtils.start();

    }

    /**
     * Retry runs appUpdater again from the start, the other button finishes the screen, and the
     * dialog cannot be cancelled any other way.
     */
    public void updateIssueDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update_issue_title));
        builder.setMessage(getString(R.string.update_issue));

        builder.setPositiveButton(getString(R.string.update_issue_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                appUpdater();
            }
        });

        builder.setNegativeButton(getString(R.string.update_issue_negative), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

}

/*
 * Keeps one static ProgressDialog: showLoadingDialog builds and shows a new one in the given
 * context, and cancelLoading cancels whichever was shown last.
 */
package com.garvitia.soscvidonorapp1.Payment.Payment_utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog shown while the payment page is prepared.
 */
public class LoadingDialog {
    /**
     * Only the most recent dialog is reachable here, so each showLoadingDialog should be paired
     * with one cancelLoading.
     */
    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}

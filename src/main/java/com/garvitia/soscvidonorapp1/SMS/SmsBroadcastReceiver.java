/*
 * Filters for the SMS Retriever action and turns its Status extra into one of two listener calls;
 * the public listener must be set before a message arrives, or the broadcast is ignored.
 */
package com.garvitia.soscvidonorapp1.SMS;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast: on success hands the consent intent to the listener,
 * on timeout tells it that no message came.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set by the owner after constructing the receiver; while it is null onReceive does nothing.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && smsBroadcastReceiverListener != null) {
            Bundle extras = intent.getExtras();
            // Read with no null check, so a matching broadcast must carry its extras and status.
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Status codes other than SUCCESS and TIMEOUT match no case and produce no listener
            // call.
            switch (smsRetrieverStatus.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // The consent intent is what the listener launches to show the user the
                    // consent prompt for the message.
                    Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    smsBroadcastReceiverListener.onSuccess(messageIntent);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    smsBroadcastReceiverListener.onFailure();
                    break;
            }
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}

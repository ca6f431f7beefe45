package com.garvitia.soscvidonorapp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part under Robolectric (what the phone would do): the stand-in server up, the
 * manifest's providers started, the LAUNCHER activity launched, started activities brought up, and
 * the main looper run while the app waits for the network.
 */
public abstract class AppHost {

    @Before
    public void startHost() throws Exception {
        // The server starts and is reset before any activity exists, so no request can arrive
        // first.
        StubServer.start();
        StubServer.reset();
        // Each authority is the application id plus the library's suffix, as in the merged
        // manifest. The app's code expects both providers to be running.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "com.garvitia.soscvidonorapp1.firebaseinitprovider");
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.garvitia.soscvidonorapp1.com.squareup.picasso");
        // This phone has no Google advertising ID service: binding to it fails at once.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void login(String donorId) {
        // commit writes synchronously, so the login is in place when this returns.
        context().getSharedPreferences("Donor", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedIn", true).putString("donorId", donorId).commit();
    }

    /** Launches the app the way the launcher does. */
    static Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's explicit component; an intent without one throws
            // NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create, resume and visible, as a real launch does.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings up the activity that from started next, waiting for it if the app is still busy. */
    static <T extends Activity> T next(Activity from) {
        // The app may start the next screen only after a network reply arrives, hence the wait.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Taking the intent removes it from the queue, so the next call sees the one after.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The list once it holds that many rows. */
    static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // A child count above 0 means rows are laid out, not merely counted.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Row i of the list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        // An off-screen row has no view holder until it is scrolled to and laid out.
        list.scrollToPosition(i);
        await(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Runs the main looper (and its frames) until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, while idleFor advances the looper's own clock by 10 ms
        // per round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            // The message names the last toast and the requests made so far, to show where the app
            // stopped.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; requests: " + StubServer.requests);
            try {
                // A real sleep gives background threads, such as network calls, time to finish.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

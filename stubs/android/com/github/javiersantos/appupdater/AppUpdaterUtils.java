// Stand-in for the AppUpdater library (no registry serves it). Asks the store page of this app for
// its latest version off the main thread and compares it with the installed versionName; the
// listener is called on the main thread.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUpdaterUtils {
    static final String STORE_URL = "https://play.google.com/store/apps/details?hl=en&id=";
    private static final Pattern VERSION = Pattern.compile("softwareVersion\">\\s*([0-9.]+)\\s*<");

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The source argument is ignored in this stub, which always reads the Google Play page. In the
     * AppUpdater library, setUpdateFrom picks where the latest version is looked up, such as
     * Google Play or GitHub.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String latest = null;
                AppUpdaterError error = AppUpdaterError.NETWORK_NOT_AVAILABLE;
                try (InputStream in = new URL(STORE_URL + context.getPackageName()).openStream()) {
                    ByteArrayOutputStream page = new ByteArrayOutputStream();
                    in.transferTo(page);
                    Matcher m = VERSION.matcher(page.toString("UTF-8"));
                    if (m.find()) latest = m.group(1);
                    else error = AppUpdaterError.PLAY_STORE_NOT_PUBLISHED;
                } catch (Exception ignored) {
                }
                final String version = latest;
                final AppUpdaterError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (version == null) {
                            listener.onFailed(failure);
                        } else {
                            listener.onSuccess(new Update(version), isNewer(version, installedVersion()));
                        }
                    }
                });
            }
        }).start();
    }

    String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}

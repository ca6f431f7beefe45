package com.garvitia.soscvidonorapp1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from its LAUNCHER activity with the stand-in server up, follows
 * the screens it opens (the splash's update check, then login), saves a screenshot of each under
 * target/screens and prints the texts shown. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        show(splash);
        // next(splash) is the screen that the splash itself starts.
        show(next(splash));
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw. NATIVE graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by simple class name, so a second screen of the same class overwrites
        // the first one.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(activity.getClass().getSimpleName() + " (" + file + "):" + texts);
    }

    static void collect(View view, StringBuilder texts) {
        // isShown() is false when any ancestor is hidden, so only visible, non-empty texts are
        // printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

/*
 * Starts TranslatorService and then MainActivity on a 360 by 640 dp xhdpi screen with native
 * graphics. It draws the window's decor view into a bitmap, writes it to target/screen.png, and
 * prints what is visible. Each visible TextView, buttons and edit fields included, is printed with
 * its text; every other visible leaf view is printed with its class name.
 */
package com.selvovo.siri;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.TranslatorService;

/**
 * Starts the app on Robolectric, its host here (README: mvn -B test -Dtest=Start): the translation
 * stand-in, then MainActivity; writes target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        TranslatorService.start();
        View screen = AppTest.start().getWindow().getDecorView();
        // Sized from the laid-out decor view. At xhdpi (density 2), 360 by 640 dp is 720 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen);
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A view that is not shown, or has no visible rectangle on screen, is skipped together
        // with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextView is checked before ViewGroup, and a TextView's own children are not visited.
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(view.getClass().getSimpleName());
        }
    }
}

/*
 * Stand-in for the device: starts the station server stand-in, launches the app's launcher under
 * Robolectric, lets it run until the home shows, prints the activity shown and the texts on
 * screen, and writes a screenshot to target/screenshot.png. Run it with the README's start
 * command; the test suite leaves it out.
 */
package com.telvenia.radio.stub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telvenia.radio.AppDriver;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        AppDriver.startServer();
        Activity home = AppDriver.startApp();
        // lets the grid's images arrive
        long end = System.currentTimeMillis() + 1500;
        AppDriver.waitUntil("the images", () -> System.currentTimeMillis() > end);

        System.out.println("Activity shown: " + home.getClass().getName());
        System.out.println("Texts on screen: " + AppDriver.texts(home));

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}

package com.callazo.colegio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command, not a test (the plain `mvn test` leaves it out): `mvn test -Dtest=AppStart`
 * starts the stand-in server and MainActivity, as a device would, runs it until its calls are
 * answered, prints the texts on the screen and saves the window as target/app-start.png. With
 * -Dstart.user=LOGIN it logs in through the login screen first and shows what that opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in school server: " + server.url());
        // An empty or absent property opens MainActivity directly.
        String user = System.getProperty("start.user", "");
        Activity shown;
        if (user.isEmpty()) {
            shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else {
            shown = launch(login(user));
        }
        // Three seconds of real and of the looper's time, so that answers and images arrive.
        for (int i = 0; i < 30; i++) {
            // idleFor runs the main looper's due tasks. The real sleep gives background network
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        System.out.println("== " + shown.getClass().getSimpleName() + ": " + shown.getTitle());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }

        // Uses the decor view's laid-out size. The white fill keeps transparent areas white in the
        // PNG.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        root.draw(new Canvas(picture));
        // target/ must already exist, as it does after a Maven build. PNG is lossless, so the
        // quality value has no effect.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/app-start.png");
    }

    static void printTexts(View view) {
        // isShown also checks ancestors, so hidden branches are skipped entirely.
        if (!view.isShown()) return;
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.callazo.colegio.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.callazo.colegio.MainApplication;
import com.callazo.colegio.R;
import com.callazo.colegio.ServerTestBase;
import com.callazo.colegio.utils.*;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Job 34: ImageViewActivity, the two image loaders' disk cache, and customPicasso's cache. */
public class ImageTest extends ServerTestBase {

    Context context = RuntimeEnvironment.getApplication();

    static int width(ImageView view) {
        // Picasso sends its results on a delay, by the clock that only the main looper moves.
        waitFor(() -> {
            // Advances the main looper's clock 100 ms on each check; without this, Picasso's
            // delayed result never reaches the view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof BitmapDrawable;
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** The loaders' cache file of the url. */
    File file(String url) {
        // The name is the SHA-1 hex of the url's UTF-8 bytes, inside the private "Fotos"
        // directory; it must match the loaders' own naming, or cache() writes a file that nothing
        // reads.
        return new File(context.getDir("Fotos", Context.MODE_PRIVATE), Hashing.sha1().hashString(url, Charsets.UTF_8).toString());
    }

    /** Puts an image this wide in the loaders' cache file of the url. */
    void cache(String url, int width) throws Exception {
        File file = file(url);
        // A missing file has length 0, so cache() only overwrites a file that a loader has already
        // downloaded.
        assertTrue(file.length() > 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The width alone tells a cached image from the served one, which is 64 wide.
            Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void imageViewActivityShowsItsPath() throws Exception {
        ImageViewActivity screen = launch(new Intent(context, ImageViewActivity.class).putExtra("path", server.url() + "files/juan.png"));
        assertEquals(64, width(screen.findViewById(R.id.imagen)));
    }

    @Test
    public void loadersReadTheServerThenTheirCache() throws Exception {
        String url = server.url() + "files/ana.png";
        ImageView view = new ImageView(context);
        new ImageLoader(context, view).execute(url);
        assertEquals(64, width(view));
        // Overwriting the cache file with a 7-wide image shows whether the second load reads the
        // disk or the server.
        cache(url, 7);
        view = new ImageView(context);
        new ImageLoader(context, view).execute(url);
        assertEquals(7, width(view));
        // A failed download leaves no cache file.
        boolean[] done = {false};
        ImageLoader none = new ImageLoader(context, view);
        // The loader's callback is the only sign that it has finished, because on a failed
        // download the view keeps its earlier image, leaving nothing new on the view to wait for.
        none.setCallback(new MainApplication.BaseCallback() {
            public void ok(int bimestre) {
                done[0] = true;
            }
        });
        none.execute(server.url() + "files/none.png");
        waitFor(() -> done[0]);
        assertFalse(file(server.url() + "files/none.png").exists());

        url = server.url() + "files/docente.png";
        new SyncImageLoader(context, view).execute(url);
        assertEquals(64, width(view));
        cache(url, 9);
        new SyncImageLoader(context, view).execute(url);
        assertEquals(9, width(view));
        // Neither cached nor served: the view keeps what it showed.
        new SyncImageLoader(context, view).execute(server.url() + "files/none.png");
        // The width is still the cached 9, so the failed load neither cleared the view nor wrote a
        // file.
        assertEquals(9, width(view));
        assertFalse(file(server.url() + "files/none.png").exists());

        // Run, as it must be, off the main thread, it shows the image on a view in a window.
        ImageView shown = new ImageView(context);
        // A view in an activity's window gets laid out; a detached view would never pass
        // isLaidOut.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(shown);
        waitFor(shown::isLaidOut);
        Thread loader = new Thread(() -> new SyncImageLoader(context, shown).execute(server.url() + "files/admin.png"));
        loader.start();
        loader.join();
        // Whatever the loader posted to the main thread is delivered while width() idles the main
        // looper.
        assertEquals(64, width(shown));
        // The new image is laid out, which only the main thread may ask for.
        waitFor(() -> !shown.isLayoutRequested());
    }

    @Test
    public void customPicassoCachesOnDisk() throws Exception {
        Picasso picasso = MainApplication.customPicasso(context);
        String url = server.url() + "files/admin.png";
        ImageView view = new ImageView(context);
        picasso.load(url).into(view);
        assertEquals(64, width(view));
        // Exactly one file after one download.
        assertEquals(1, MainApplication.getCacheDirectory(context).listFiles().length);
        // Another view gets it from the cache at once, with no download.
        view = new ImageView(context);
        picasso.load(url).into(view);
        // The main looper is not advanced here, so the drawable must already be set inside into().
        assertNotNull(view.getDrawable());
    }
}

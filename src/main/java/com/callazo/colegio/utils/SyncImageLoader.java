/*
 * Does the same cache-or-download image loading as ImageLoader, but on the calling thread, posting
 * only the final setImageBitmap to the UI thread. Because it may download, execute must be called
 * off the main thread. There Android rejects network access with an exception, and the catch here
 * only logs it.
 */
package com.callazo.colegio.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SyncImageLoader {
    ImageView bmImage;
    Context context;
    /**
     * When false, the stored file is skipped on reading but still overwritten after the download.
     */
    boolean cache = true;

    public SyncImageLoader(Context context, ImageView bmImage) {
        this.context = context;
        this.bmImage = bmImage;
        cache = true;
    }

    public SyncImageLoader(Context context, ImageView bmImage, boolean _cache) {
        this.context = context;
        this.bmImage = bmImage;
        cache = _cache;
    }

    /**
     * Blocks until the image is read, or downloaded and saved. On any exception nothing is posted,
     * so the view keeps its previous image, even when only the save after a good download failed.
     */
    public void execute(String urldisplay) {
        try {
            // The SHA-1 hex of the URL gives the same 40-character file name in the same "Fotos"
            // directory as ImageLoader, so each loader reads the other's files.
            String urlHash = Hashing.sha1().hashString(urldisplay, Charsets.UTF_8).toString();
            File directory = new ContextWrapper(this.context.getApplicationContext()).getDir("Fotos", Context.MODE_PRIVATE);
            File imagePath = new File(directory, urlHash);
            nLog.d("IMAGELOADER", "Image Directory -> " + directory.getAbsolutePath());
            Bitmap image;
            if (imagePath.exists()&&cache){
                nLog.d("IMAGELOADER", "Image Exist -> Loading : " + urldisplay);
                try (FileInputStream in = new FileInputStream(imagePath)) {
                    // A corrupt stored file decodes to null, which is then posted and clears the
                    // view.
                    image = BitmapFactory.decodeStream(in);
                }
            }else{
                nLog.d("IMAGELOADER", "Image Not Exist -> Downloading : " + urldisplay);
                try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                }
                // The file is opened only once the download has decoded, so a failed download
                // leaves any existing copy as it was and no empty file behind.
                if (image == null) throw new IOException("No se pudo decodificar " + urldisplay);
                try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                    // Because the image is re-encoded as JPEG at quality 100, the saved file is
                    // not the downloaded bytes.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            }
            // Views may only be changed on the UI thread, so the image is handed to it.
            final Bitmap result = image;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bmImage.setImageBitmap(result);
                }
            });
        } catch (Exception e) {
            nLog.e("Error", "No se pudo cargar la imagen.");
            e.printStackTrace();
        }
    }
}

package com.callazo.colegio.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Blocking counterpart of ImageLoader with the same disk cache; it does network I/O on the calling
 * thread, so it must not run on the main thread.
 */
public class SyncImageLoader {
    ImageView bmImage;
    Context context;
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

    public void execute(String url_x) {
        try {
            String urldisplay = url_x;
            String urlHash = Hashing.sha1().hashString(urldisplay, Charsets.UTF_8).toString();
            // Same directory and hash naming as ImageLoader, so both share cached files.
            File directory = new ContextWrapper(this.context.getApplicationContext()).getDir("Fotos", 0);
            File imagePath = new File(directory, urlHash);
            nLog.d("IMAGELOADER", "Image Directory -> " + directory.getAbsolutePath());
            Bitmap image;
            if (imagePath.exists()&&cache){
                nLog.d("IMAGELOADER", "Image Exist -> Loading : " + urldisplay);
                image = BitmapFactory.decodeStream(new FileInputStream (imagePath));
            }else{
                nLog.d("IMAGELOADER", "Image Not Exist -> Downloading : " + urldisplay);
                // Opening the file first truncates any existing copy even if the download then
                // fails.
                FileOutputStream fos = new FileOutputStream(imagePath);
                InputStream in = new java.net.URL(urldisplay).openStream();
                image = BitmapFactory.decodeStream(in);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            // Touches the view from the calling thread; views may only be changed on the UI
            // thread.
            bmImage.setImageBitmap(image);
        } catch (Exception e) {
            // On any failure the view is left as it was.
            nLog.e("Error", "No se pudo cargar la imagen.");
            e.printStackTrace();
        }
    }
}

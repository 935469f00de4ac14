/*
 * Loads one image URL into an ImageView on a background AsyncTask and keeps a copy on disk under a
 * name derived from the URL. doInBackground either reads the stored file or downloads, decodes and
 * stores the image. onPostExecute then runs on the UI thread, sets the result on the view and
 * fires the optional callback. setCallback must be called before the task finishes for the
 * callback to fire. The cache flag chosen in the constructor decides whether an existing file is
 * reused.
 */
package com.callazo.colegio.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.callazo.colegio.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    Context context;
    /**
     * When false, any stored copy is ignored and the image is downloaded, but the new download
     * still overwrites the file.
     */
    boolean cache = true;
    MainApplication.BaseCallback callback;

    public ImageLoader(Context context, ImageView bmImage) {
        this.context = context;
        this.bmImage = bmImage;
        cache = true;
    }

    public ImageLoader(Context context, ImageView bmImage, boolean _cache) {
        this.context = context;
        this.bmImage = bmImage;
        cache = _cache;
    }

    public void setCallback(MainApplication.BaseCallback _callback) {
        callback = _callback;
    }

    /**
     * Only the first URL is used. Any exception, from the network or the file, is logged and the
     * result stays null. If decoding succeeded but saving then failed, the decoded bitmap is still
     * returned.
     */
    protected Bitmap doInBackground(String... urls) {
        String urldisplay = urls[0];
        Bitmap image = null;
        try {
            // The file name is the 40-character SHA-1 hex of the URL, so each distinct URL gets
            // its own file and the same URL always finds the same one.
            String urlHash = Hashing.sha1().hashString(urldisplay, Charsets.UTF_8).toString();
            File directory = new ContextWrapper(this.context.getApplicationContext()).getDir("Fotos", Context.MODE_PRIVATE);
            File imagePath = new File(directory, urlHash);
            nLog.d("IMAGELOADER", "Image Directory -> " + directory.getAbsolutePath());
            if (imagePath.exists()&&cache){
                nLog.d("IMAGELOADER", "Image Exist -> Loading : " + urldisplay);
                try (FileInputStream in = new FileInputStream(imagePath)) {
                    image = BitmapFactory.decodeStream(in);
                }
            }else{
                nLog.d("IMAGELOADER", "Image Not Exist -> Downloading: " + urldisplay);
                try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                    image = BitmapFactory.decodeStream(in);
                }
                // The output file is opened only once the download has decoded, so a failed
                // download leaves no empty file that later counts as cached.
                if (image == null) throw new IOException("No se pudo decodificar " + urldisplay);
                try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                    // The image is re-encoded as JPEG at quality 100, so the stored file is not a
                    // byte copy of the download.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            }


        } catch (Exception e) {
            nLog.e("Error", "No se pudo cargar la imagen.");
            e.printStackTrace();
        }
        return image;
    }

    protected void onPostExecute(Bitmap result) {
        // A null result also reaches here and empties the view.
        bmImage.setImageBitmap(result);
        if (callback != null) {
            // The callback is given 0 whether or not loading succeeded.
            callback.ok(0);
        }
    }
}

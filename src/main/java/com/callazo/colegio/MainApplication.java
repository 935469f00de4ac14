/*
 * Holds app-wide session state in static fields, plus two helpers that activities share.
 * seleccionarBimestre shows a four-item picker and hands the chosen index to a callback.
 * customPicasso builds a Picasso whose memory cache is really a directory of JPEG files, so cached
 * images persist on disk. MainActivity installs that instance as the Picasso singleton.
 */
package com.callazo.colegio;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.callazo.colegio.models.Usuario;
import com.callazo.colegio.utils.nLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MainApplication extends Application {

    public static String ENVIRONMENT = "PRODUCTION";
    /**
     * Assigned by MainActivity.onLoginSuccess together with token and rol.
     */
    public static Usuario usuario;
    public static String token;
    public static String rol;

    public static void seleccionarBimestre(BaseActivity _activity, BaseCallback callback) {
        AlertDialog.Builder seleccionarBimestreConfirm = new AlertDialog.Builder(_activity);
        seleccionarBimestreConfirm.setItems(new String[]{"Bimestre 1", "Bimestre 2", "Bimestre 3", "Bimestre 4"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the zero-based item index, so choosing Bimestre 3 passes 2. With a null
                // callback the tap does nothing beyond closing the list.
                if (callback != null)
                    callback.ok(which);
            }
        });
        seleccionarBimestreConfirm.create().show();
    }

    public static abstract class BaseCallback {
        public abstract void ok(int bimestre);
    }

    //IMAGE CACHE

    public static File getCacheDirectory(Context context) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // The private app directory named Cache_Fotos is created on first use and reused
        // afterwards.
        File directory = cw.getDir("Cache_Fotos", Context.MODE_PRIVATE);
        return directory;
    }

    public static Picasso customPicasso(final Context context) {
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.memoryCache(new Cache() {
            @Override
            public Bitmap get(String key) {
                // Keys are hashed with SHA-1 into a 40-character hex string, which gives a name
                // safe to use as a filename for any request key. set hashes the same way, so both
                // sides agree on the file.
                String _key = Hashing.sha1().hashString(key, Charsets.UTF_8).toString();
                File imagePath = new File(MainApplication.getCacheDirectory(context), _key);
                try {
                    if (imagePath.exists()) {
                        nLog.d("IMAGE-GET", "Cargando Imagen: " + imagePath.getAbsolutePath());
                        try (FileInputStream in = new FileInputStream(imagePath)) {
                            // A missing or undecodable file yields null, which Picasso treats as a
                            // cache miss.
                            return BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (Exception ex) {
                    nLog.d("IMAGE-GET", "No se pudo cargar la imagen: " + ex.getMessage());
                }
                return null;
            }

            @Override
            public void set(String key, Bitmap bitmap) {
                String _key = Hashing.sha1().hashString(key, Charsets.UTF_8).toString();
                File imagePath = new File(MainApplication.getCacheDirectory(context), _key);
                try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                    // Every cached bitmap is written as JPEG at quality 100, so transparency is
                    // not kept. Write failures are only logged.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    nLog.d("IMAGE-SET", "Guardando Imagen: " + imagePath.getAbsolutePath());
                } catch (Exception ex) {
                    nLog.d("IMAGE-SET", "No se pudo guardar la imagen: " + ex.getMessage());
                }
            }

            @Override
            public int size() {
                // size and maxSize both report zero and the clear methods are empty, so Picasso
                // never counts the files as using memory and nothing here deletes them.
                return 0;
            }

            @Override
            public int maxSize() {
                return 0;
            }

            @Override
            public void clear() {
            }

            @Override
            public void clearKeyUri(String keyPrefix) {

            }
        });
        return builder.build();
    }


}

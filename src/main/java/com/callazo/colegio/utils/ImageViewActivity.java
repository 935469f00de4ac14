/*
 * Shows the image whose location arrives in the intent extra "path", leaving Picasso to load it
 * and fill the ImageView asynchronously.
 */
package com.callazo.colegio.utils;

import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;

public class ImageViewActivity extends BaseActivity {

    ImageView imagen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        imagen = (ImageView) findViewById(R.id.imagen);

        String path = getIntent().getStringExtra("path");
        Picasso.get().load(path).into(imagen);
    }
}

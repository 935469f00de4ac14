/*
 * Feeds an array of Noticia items to a RecyclerView, one row per element. onCreateViewHolder
 * inflates the row layout and binds its views into a ViewHolder. onBindViewHolder then fills those
 * views from the item at that position, hiding the text when it is blank and the photo when the
 * item has no images. Tapping a shown photo asks the system to open the first image URL. The array
 * and context are kept as passed, and every row reads straight from that array.
 */
package com.callazo.colegio.fragments.noticias;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.callazo.colegio.R;
import com.callazo.colegio.models.Noticia;

import de.hdodenhof.circleimageview.CircleImageView;

public class NoticiasAdapter extends RecyclerView.Adapter<NoticiasAdapter.ViewHolder>{
    public Context context;
    public Noticia[] data;

    public NoticiasAdapter(Context _context, Noticia[] _data) {
        data = _data;
        context = _context;
    }

    @Override
    public int getItemCount() {
        // A null array throws NullPointerException here, so callers must always pass an array,
        // even an empty one.
        return data.length; // how many rows will be shown in the list
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.usuarioNombre)
        TextView usuarioNombre;
        @BindView(R.id.contenido)
        TextView contenido;
        @BindView(R.id.textAgo)
        TextView textAgo;
        @BindView(R.id.usuarioFoto)
        CircleImageView usuarioFoto;
        @BindView(R.id.foto)
        ImageView foto;

        public ViewHolder(View v) {
            super(v);
            // Fills the five annotated fields through NoticiasAdapter$ViewHolder_ViewBinding, and
            // throws if the layout lacks any of their ids.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Create a new view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false lets RecyclerView attach the row itself while still taking layout params
        // from viewGroup.
        View view = inflater.inflate(R.layout.adapter_noticias, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Noticia item = getItem(position);

        // populate the values for each row
        viewHolder.usuarioNombre.setText(item.usuarioNombre);
        viewHolder.textAgo.setText(item.textAgo);
        viewHolder.contenido.setText(item.contenido);

        // Trimming first means whitespace-only content is also hidden, so "  " gives GONE. The
        // else branch matters because a recycled holder may still be hidden from an earlier item.
        if(item.contenido.trim().isEmpty()){
            viewHolder.contenido.setVisibility(View.GONE);
        }else{
            viewHolder.contenido.setVisibility(View.VISIBLE);
        }

        // The size query is appended to whatever URL the item holds, and the defecto drawable
        // shows while the image loads.
        Picasso.get().load(item.usuarioFoto + "?size=40,40")
                .placeholder(R.drawable.defecto)
                .into(viewHolder.usuarioFoto);

        // Only images[0] is ever shown or opened. The listener is set again on each bind so it
        // captures this item rather than the one a recycled holder last showed.
        if(item.images.length > 0) {
            viewHolder.foto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(item.images[0]), "image/*");
                    context.startActivity(intent);
                }
            });
            viewHolder.foto.setVisibility(View.VISIBLE);
            Picasso.get().load(item.images[0]).into(viewHolder.foto);
        }else{
            viewHolder.foto.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        // Returns the item's own id rather than the position, so it follows the data and not the
        // row order.
        return data[i].id;
    }

    public Noticia getItem(int i) {
        return data[i];
    }
}

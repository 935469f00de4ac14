/*
 * Backs a ListView with a Mensaje array. getView reuses or inflates an adapter_mensajes row, keeps
 * its bound views in a ViewHolder stored as the row's tag, and copies the message fields into it.
 * getItem and getItemId read the array directly, using the message id as the row id.
 */
package com.callazo.colegio.fragments.mensajes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.callazo.colegio.R;
import com.callazo.colegio.models.Mensaje;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Adapter over a fixed array of messages (also used for notifications): sender photo and name,
 * subject, excerpt, date and state.
 */
public class MensajesAdapter extends BaseAdapter {

    static class ViewHolder {
        @BindView(R.id.mensaje_foto) CircleImageView mensajeFoto;
        @BindView(R.id.mensaje_remitente) TextView mensajeRemitente;
        @BindView(R.id.mensaje_asunto) TextView mensajeAsunto;
        @BindView(R.id.mensaje_excerpt) TextView mensajeExcerpt;
        @BindView(R.id.mensaje_fecha) TextView mensajeFecha;
        @BindView(R.id.mensaje_estado) TextView mensajeEstado;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Held by reference, not copied; getCount needs it to be non-null.
     */
    public Mensaje mensajes[];
    public Context context;

    public MensajesAdapter(Context _context, Mensaje _mensajes[]) {
        mensajes = _mensajes;
        context = _context;
    }

    @Override
    public int getCount() {
        return mensajes.length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The inflater is fetched on every call, though it is used only when no row is recycled.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // Recycled rows reuse the holder stored in their tag.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.adapter_mensajes, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // Every field is set on each call, because a recycled holder still shows its previous
        // message.
        Mensaje mensaje = this.getItem(i);
        holder.mensajeRemitente.setText(mensaje.remitente);
        holder.mensajeAsunto.setText(mensaje.asunto);
        holder.mensajeExcerpt.setText(mensaje.excerpt);
        holder.mensajeFecha.setText(mensaje.getFecha());
        holder.mensajeEstado.setText(mensaje.getEstado());

        // The size query is appended to whatever URL the server returns; the default drawable shows
        // until it loads.
        Picasso.get().load(mensaje.fotoRemitente + "?size=40,40").placeholder(R.drawable.defecto).into(holder.mensajeFoto);

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The message id becomes the row id, for example the id argument an item-click callback
        // receives.
        return mensajes[i].id;
    }

    @Override
    public Mensaje getItem(int i) {
        return mensajes[i];
    }
}

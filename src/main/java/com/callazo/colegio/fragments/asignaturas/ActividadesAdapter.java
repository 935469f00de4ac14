/*
 * Feeds the day's activity list dialog from a fixed array. Each row shows "tipo - curso" above the
 * description. getView reuses a recycled row with the ViewHolder stored in its tag, or inflates
 * adapter_actividades and binds a new holder, so view lookups happen once per row view.
 */
package com.callazo.colegio.fragments.asignaturas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Actividad;

public class ActividadesAdapter extends BaseAdapter {

    /**
     * Held as given, so getCount, getItem and getItemId all read the caller's array directly.
     */
    public Actividad[] items;
    public Context context;

    public ActividadesAdapter(Context _context, Actividad[] _items) {
        this.items = _items;
        this.context = _context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the activities' server ids, narrowed from int to long.
        return items[position].id;
    }

    @Override
    public Actividad getItem(int i){
        return items[i];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A recycled convertView always carries the holder set on the branch below, so the tag
        // cast is valid for views this adapter created.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_actividades, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Actividad item = getItem(position);
        // String concatenation prints a null tipo or curso as "null".
        holder.actividadTipo.setText( item.tipo + " - " + item.curso );
        holder.actividadDescripcion.setText( item.descripcion );

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.actividad_tipo) TextView actividadTipo;
        @BindView(R.id.actividad_descripcion) TextView actividadDescripcion;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

/*
 * Supplies one list row per Trabajo in the given ArrayList, in list order. getView inflates
 * adapter_trabajos only when no recycled row is offered, and it keeps a ViewHolder in the row's
 * tag so later calls skip the view lookups. It then copies titulo, descripcion, curso and
 * fecha_entrega as they are, plus the getSummary text, into the row.
 */
package com.callazo.colegio.fragments.trabajos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Trabajo;

import java.util.ArrayList;

public class TrabajosAdapter extends BaseAdapter {
    public Context context;
    /**
     * Kept as the caller's own list; getCount and getItem read it on every call.
     */
    public ArrayList<Trabajo> items;

    public TrabajosAdapter(Context _context, ArrayList<Trabajo> _items) {
        items = _items;
        context = _context;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A recycled row came from the else branch below, so its tag is a ViewHolder.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // The parent is passed for layout params only; false leaves attaching to the ListView.
            view = inflater.inflate(R.layout.adapter_trabajos, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        Trabajo item = getItem(position);

        holder.itemTitulo.setText(item.titulo);
        holder.itemDescripcion.setText(item.descripcion);
        holder.itemCurso.setText(item.curso);
        // The date goes in as received, with no formatting.
        holder.itemFechaEntrega.setText(item.fecha_entrega);
        holder.itemSummary.setText(item.getSummary());

        return view;
    }

    @Override
    public long getItemId(int i) {
        // Returns the position itself, so with 4 items the ids are 0 to 3 and they change when the
        // list order changes.
        return i;
    }

    /**
     * Holds one row's five views; the ButterKnife.bind call fills them by id.
     */
    static class ViewHolder {
        @BindView(R.id.item_titulo)
        TextView itemTitulo;
        @BindView(R.id.item_descripcion)
        TextView itemDescripcion;
        @BindView(R.id.item_curso)
        TextView itemCurso;
        @BindView(R.id.item_fecha_entrega)
        TextView itemFechaEntrega;
        @BindView(R.id.item_summary)
        TextView itemSummary;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Trabajo getItem(int i) {
        return items.get(i);
    }
}

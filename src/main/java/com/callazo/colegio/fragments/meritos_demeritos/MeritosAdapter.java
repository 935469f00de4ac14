/*
 * Turns a list of Merito into rows, one per item, and reuses inflated row views through a
 * ViewHolder kept in each view's tag. The adapter reads the list it was given on every call, and
 * each item's id is simply its position.
 */
package com.callazo.colegio.fragments.meritos_demeritos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Merito;

import java.util.ArrayList;

/**
 * Adapter for merit rows: description and "Registrado por ..." summary.
 */
public class MeritosAdapter extends BaseAdapter {

    public ArrayList<Merito> meritos;
    public Context context;

    public MeritosAdapter(Context _context, ArrayList<Merito> _meritos) {
        this.meritos = _meritos;
        this.context = _context;
    }

    @Override
    public int getCount() {
        return this.meritos.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;

        // A recycled row already carries its holder in the tag.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated with the parent for its layout params but not attached, since the ListView
            // adds the row itself.
            view = inflater.inflate(R.layout.adapter_meritos, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        final Merito merito = this.getItem(i);
        viewHolder.meritoDescripcion.setText(merito.descripcion);
        viewHolder.meritoSummary.setText(merito.getSummary());
        return view;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public Merito getItem(int i) {
        return this.meritos.get(i);
    }

    static class ViewHolder {

        @BindView(R.id.merito_descripcion) TextView meritoDescripcion;
        @BindView(R.id.merito_summary) TextView meritoSummary;

        public ViewHolder(View view) {
            // Binding here fills both fields, so the row layout must contain both ids.
            ButterKnife.bind(this, view);
        }
    }
}

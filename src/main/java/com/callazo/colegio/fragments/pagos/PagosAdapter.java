/*
 * Backs a ListView with a list of Pago, one row per element. getView reuses a convert view and its
 * holder when one is passed, and otherwise inflates a row and stores a new holder in its tag. Each
 * row shows six payment fields, and the status text is colored green for "CANCELADO" and red for
 * anything else.
 */
package com.callazo.colegio.fragments.pagos;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Pago;

import java.util.ArrayList;

public class PagosAdapter extends BaseAdapter {
    public ArrayList<Pago> items;
    public Context context;

    public PagosAdapter(Context _context, ArrayList<Pago> _items) {
        items = _items;
        context = _context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View v, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        // A recycled view already carries its holder in the tag set below, so the views are not
        // looked up again.
        if (v != null) {
            viewHolder = (ViewHolder) v.getTag();
        }else {
            v = inflater.inflate(R.layout.adapter_pagos, parent, false);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        }
        Pago item = getItem(i);

        viewHolder.itemTipo.setText(item.tipo);
        viewHolder.itemDescripcion.setText(item.descripcion);
        viewHolder.itemEstado.setText(item.estadoPago);
        viewHolder.itemFechaCancelado.setText(item.fechaCancelado);
        viewHolder.itemMonto.setText(item.monto);
        viewHolder.itemMora.setText(item.mora);

        // A null estadoPago throws here. The match is exact and case-sensitive, so "cancelado"
        // turns red. Both branches set a color because a recycled row keeps its previous one.
        if(item.estadoPago.equals("CANCELADO")){
            viewHolder.itemEstado.setTextColor(Color.rgb(34, 153, 84)); // Verde oscuro
        }else{
            viewHolder.itemEstado.setTextColor(Color.RED);
        }

        return v;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public Pago getItem(int i) {
        return items.get(i);
    }

    static class ViewHolder {
        @BindView(R.id.item_tipo) TextView itemTipo;
        @BindView(R.id.item_descripcion) TextView itemDescripcion;
        @BindView(R.id.item_estado) TextView itemEstado;
        @BindView(R.id.item_fecha_cancelado) TextView itemFechaCancelado;
        @BindView(R.id.item_monto) TextView itemMonto;
        @BindView(R.id.item_mora) TextView itemMora;
        /**
         * The ViewHolder is bound through PagosAdapter$ViewHolder_ViewBinding, which throws if any
         * of the six ids is missing from v.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

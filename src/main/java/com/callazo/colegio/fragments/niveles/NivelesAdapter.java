/*
 * BaseAdapter over an array of Nivel. Each row shows a level's name and its total number of
 * students. Inflated rows are reused through a ViewHolder stored in the view's tag.
 */
package com.callazo.colegio.fragments.niveles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Nivel;

public class NivelesAdapter extends BaseAdapter{

    /**
     * Holds the caller's array by reference. A null array makes getCount throw.
     */
    public Nivel[] niveles;
    public Context context;
    public NivelesAdapter(Context _context, Nivel[] _niveles) {
        niveles = _niveles;
        context = _context;
    }
    @Override
    public int getCount() {
        return niveles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looked up on every call, but only used when there is no row to recycle.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so it is not inflated or bound
        // again.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_niveles, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Nivel nivel = getItem(position);
        viewHolder.nivelNombre.setText(nivel.nombre);
        // For example, totalAlumnos 25 is shown as "Total Alumnos: 25".
        viewHolder.nivelTotalAlumnos.setText("Total Alumnos: " + nivel.totalAlumnos);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the array order stays the
        // same.
        return position;
    }

    @Override
    public Nivel getItem(int position) {
        return niveles[position];
    }

    static class ViewHolder {
        @BindView(R.id.nivel_nombre) TextView nivelNombre;
        @BindView(R.id.nivel_total_alumnos) TextView nivelTotalAlumnos;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

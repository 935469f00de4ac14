/*
 * Feeds attendance records to a ListView, one row per record showing its type and date. It keeps
 * the caller's list by reference and recycles row views through a ViewHolder stored in each view's
 * tag. It fills the holder's TextViews from getTipo and getFecha.
 */
package com.callazo.colegio.fragments.asistencia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Asistencia;

import java.util.ArrayList;

public class AsistenciasAlumnoAdapter extends BaseAdapter {

    public Context context;
    /**
     * The list is held by reference, so getCount and getItem reflect the caller's list as it is
     * whenever the ListView asks.
     */
    public ArrayList<Asistencia> asistencias;

    public AsistenciasAlumnoAdapter(Context _context, ArrayList<Asistencia> _asistencias){
        this.asistencias = _asistencias;
        this.context = _context;
    }

    @Override
    public int getCount() { return asistencias.size(); }

    @Override
    public Asistencia getItem(int position) { return asistencias.get(position); }

    /**
     * Ids are just positions, so they do not stay tied to a record if the list changes.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView != null) { holder = (ViewHolder) convertView.getTag(); }
        else {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.adapter_asistencia_alumno, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Asistencia item = getItem(position);
        holder.asistenciaTipo.setText(item.getTipo());
        holder.asistenciaFecha.setText(item.getFecha());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.asistencia_tipo)
        TextView asistenciaTipo;
        @BindView(R.id.asistencia_fecha)
        TextView asistenciaFecha;

        public ViewHolder(View view){
            // Binds the two TextViews through AsistenciasAlumnoAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}

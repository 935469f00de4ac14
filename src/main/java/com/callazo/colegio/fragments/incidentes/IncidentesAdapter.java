/*
 * Feeds Incidente rows to a ListView. The adapter keeps the caller's list reference and reads it
 * on every call. getView reuses recycled rows through a ViewHolder stored in the view's tag and
 * fills each row with the incident's description and summary.
 */
package com.callazo.colegio.fragments.incidentes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Incidente;

import java.util.ArrayList;

public class IncidentesAdapter extends BaseAdapter {

    public ArrayList<Incidente> incidentes;
    public Context context;

    public IncidentesAdapter(Context _context, ArrayList<Incidente> _incidentes) {
        this.incidentes = _incidentes;
        this.context = _context;
    }

    @Override
    public int getCount() {
        // The row count is read from the list on each call, so it follows the current size of the
        // list that was passed in.
        return this.incidentes.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = null;

        // A recycled row already holds its ViewHolder as a tag, so the view lookups are skipped; a
        // new row is inflated without being attached, because the ListView adds it itself.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.adapter_meritos, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        final Incidente incidente = this.getItem(i);
        viewHolder.meritoDescripcion.setText(incidente.getDescripcion());
        viewHolder.incidenteSummary.setText(incidente.getSummary());
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public Incidente getItem(int i) {
        return this.incidentes.get(i);
    }

    /**
     * Because the class is static, it holds no reference to the adapter; its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.merito_descripcion) TextView meritoDescripcion;
        @BindView(R.id.merito_summary) TextView incidenteSummary;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

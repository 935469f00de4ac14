/*
 * BaseAdapter over a list of Nota. Each row shows the course name and the grade. Rows are recycled
 * through a tag-stored ViewHolder, and the grade's colour is chosen from the item's flags.
 */
package com.callazo.colegio.fragments.notas;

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
import com.callazo.colegio.models.Nota;

import java.util.ArrayList;

public class NotasAdapter extends BaseAdapter{

    /**
     * Kept by reference, so changes the caller makes to the list show up after the next redraw.
     */
    public ArrayList<Nota> items;
    public Context context;
    public NotasAdapter(Context _context, ArrayList<Nota> _items) {
        items = _items;
        context = _context;
    }

    @Override
    public int getCount() {
        // A null list makes this throw.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        if (convertView != null) {
            // Recycled rows reuse their holder. The colour step below resets the colour in every
            // branch, so a colour from a previous item never carries over.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_notas, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Nota item = getItem(position);
        viewHolder.cursoNombre.setText(item.cursoNombre);
        viewHolder.nota.setText(item.nota);

        // When cambiarColor is "SI", an "APROBADO" estado paints the grade blue and any other
        // estado paints it red. Any other cambiarColor value gives black. A null cambiarColor, or
        // a null estado under "SI", throws here.
        if(item.cambiarColor.equals("SI")) {
            if(item.estado.equals("APROBADO")) {
                viewHolder.nota.setTextColor(Color.BLUE);
            } else {
                viewHolder.nota.setTextColor(Color.RED);
            }
        } else {
            viewHolder.nota.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order rather than the grade records
        // themselves.
        return position;
    }

    @Override
    public Nota getItem(int position) {
        return items.get(position);
    }

    static class ViewHolder {
        @BindView(R.id.cursoNombre) TextView cursoNombre;
        @BindView(R.id.nota) TextView nota;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

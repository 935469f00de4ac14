/*
 * Backs a ListView with an ArrayList of AtencionTopico, one row per element in list order. getView
 * reuses recycled rows by keeping a ViewHolder in each row's tag, so the four view lookups happen
 * only when a row is first inflated. It then fills motivo, diagnostico, tratamiento and the
 * getSummary text of the item at that position.
 */
package com.callazo.colegio.fragments.topico;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.AtencionTopico;

import java.util.ArrayList;

public class TopicoAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference exactly as passed in; the adapter never copies or modifies it.
     */
    public ArrayList<AtencionTopico> items;

    public TopicoAdapter(Context _context, ArrayList<AtencionTopico> _items) {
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

        // A non-null view is a row that this method inflated earlier, so its tag holds the
        // ViewHolder set in the else branch.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the ListView adds the row itself.
            view = inflater.inflate(R.layout.adapter_topico, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        AtencionTopico item = getItem(position);

        holder.itemMotivo.setText(item.motivo);
        holder.itemDiagnostico.setText(item.diagnostico);
        holder.itemTratamiento.setText(item.tratamiento);
        holder.itemSummary.setText(item.getSummary());

        return view;
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions: with 3 items, getCount returns 3 and the ids run from 0 to 2, so
        // an id follows the position, not the record.
        return i;
    }

    /**
     * Caches one row's views; ButterKnife.bind in the constructor fills the fields through the
     * matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_motivo)
        TextView itemMotivo;
        @BindView(R.id.item_diagnostico)
        TextView itemDiagnostico;
        @BindView(R.id.item_tratamiento)
        TextView itemTratamiento;
        @BindView(R.id.item_summary)
        TextView itemSummary;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public AtencionTopico getItem(int i) {
        return items.get(i);
    }
}

/*
 * Adapts a list of CitaPsicologia to rows of adapter_psicologia, one row per appointment. When
 * getView is given a recycled row, it reads that row's ViewHolder from the view tag. Otherwise it
 * inflates a new row and stores a fresh holder in the tag. In both cases it then writes the five
 * texts for position i.
 */
package com.callazo.colegio.fragments.psicologia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.CitaPsicologia;

import java.util.ArrayList;

public class PsicologiaAdapter extends BaseAdapter {
  public ArrayList<CitaPsicologia> items;
  public Context context;

  public PsicologiaAdapter(Context _context, ArrayList<CitaPsicologia> _items) {
    // The adapter keeps the caller's list by reference, so later changes to that list show up only
    // after the ListView is told to refresh.
    items = _items;
    context = _context;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    PsicologiaAdapter.ViewHolder viewHolder;
    // A recycled view must be one this method inflated, because only those carry a ViewHolder tag;
    // any other view would fail the cast.
    if (view != null)
      viewHolder = (PsicologiaAdapter.ViewHolder) view.getTag();
    else {
      // Inflating with the parent but attachToRoot false gives the row the ListView's layout
      // params without adding it; the ListView attaches the returned view itself.
      view = inflater.inflate(R.layout.adapter_psicologia, viewGroup, false);
      viewHolder = new PsicologiaAdapter.ViewHolder(view);
      view.setTag(viewHolder);
    }
    CitaPsicologia item = getItem(i);
    viewHolder.itemMotivo.setText(item.motivo);
    viewHolder.itemParticipantes.setText(item.participantes);
    viewHolder.itemAcuerdos.setText(item.acuerdos);
    viewHolder.itemRecomendaciones.setText(item.recomendaciones);
    viewHolder.itemSummary.setText(item.getSummary());
    return view;
  }

  @Override
  public long getItemId(int i) {
    // The position is used as the id, so ids change when the list's order or contents change.
    return i;
  }

  @Override
  public CitaPsicologia getItem(int i) {
    return items.get(i);
  }

  /**
   * Holds a row's TextViews so that reusing a row skips the view lookups. ButterKnife.bind fills
   * the fields in the constructor.
   */
  static class ViewHolder {
    @BindView(R.id.item_motivo)
    TextView itemMotivo;
    @BindView(R.id.item_participantes)
    TextView itemParticipantes;
    @BindView(R.id.item_acuerdos)
    TextView itemAcuerdos;
    @BindView(R.id.item_recomendaciones)
    TextView itemRecomendaciones;
    @BindView(R.id.item_summary)
    TextView itemSummary;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}

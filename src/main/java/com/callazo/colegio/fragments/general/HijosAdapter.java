/*
 * Adapts an array of Alumno records to list rows that show the name, group and photo. getView
 * reuses a recycled row and its ViewHolder through the view tag, or inflates a new row and binds a
 * new holder to it. It then fills the holder from getItem. Item ids are the students' matricula_id
 * values.
 */
package com.callazo.colegio.fragments.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.R;
import com.callazo.colegio.models.Alumno;
import com.callazo.colegio.utils.ImageLoader;

public class HijosAdapter extends BaseAdapter {

    static class ViewHolder {
        @BindView(R.id.hijo_nombre) TextView hijoNombre;
        @BindView(R.id.hijo_grupo) TextView hijoGrupo;
        @BindView(R.id.hijo_foto)   ImageView hijoFoto;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public Alumno hijos[];
    public Context context;

    public HijosAdapter(Context _context, Alumno _hijos[]) {
        hijos = _hijos;
        context = _context;
    }

    @Override
    public int getCount() {
        return hijos.length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        HijosAdapter.ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so the lookups by id are
        // skipped.
        if( view != null ) {
            holder = (HijosAdapter.ViewHolder)view.getTag();
        } else {
            view = inflater.inflate( R.layout.adapter_hijos, viewGroup, false );
            holder = new HijosAdapter.ViewHolder(view);
            view.setTag( holder );
        }

        Alumno hijo = this.getItem(i);
        holder.hijoNombre.setText(hijo.fullName);
        holder.hijoGrupo.setText(hijo.grupoNombre);

        //Loading images
        ImageLoader loader = new ImageLoader(context, holder.hijoFoto);
        loader.execute(hijo.fotoPath);

        return view;
    }

    @Override
    public long getItemId(int i) {
        // Returns matricula_id rather than the position, so the id that AdapterView hands to click
        // listeners identifies the enrollment.
        return hijos[i].matricula_id;
    }

    @Override
    public Alumno getItem(int i) {
        return hijos[i];
    }
}

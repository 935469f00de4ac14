/*
 * Turns an array of Alumno enrollments into RecyclerView rows and turns taps into navigation.
 * onCreateViewHolder inflates adapter_hijos and binds its views, and onBindViewHolder fills name,
 * group and photo and sets the click listener. abrir then picks the attendance, grades, payments
 * or assignments screen from the operation string fixed at construction, passing the row's
 * matricula_id.
 */
package com.callazo.colegio.fragments.matriculas;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.MainApplication;
import com.callazo.colegio.R;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.notas.NotasActivity;
import com.callazo.colegio.fragments.pagos.PagosActivity;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;
import com.callazo.colegio.models.Alumno;
import com.callazo.colegio.utils.ImageLoader;

/**
 * RecyclerView adapter over a fixed array of enrollments; tapping a row opens the screen of the
 * operation OP with that row's matricula_id.
 */
public class MatriculasAdapter extends RecyclerView.Adapter<MatriculasAdapter.ViewHolder> {
    public Context context;
    /**
     * Stored by reference, not copied; getItemCount reads its length, so it must not be null.
     */
    public Alumno[] data;
    BaseActivity _activity;
    /**
     * Matched in abrir as an exact, case-sensitive string; a value that matches no case makes taps
     * do nothing.
     */
    String operacion;

    /**
     * context inflates rows and feeds ImageLoader; activity starts the next screens and hosts the
     * term picker.
     */
    public MatriculasAdapter(Context _context, Alumno[] _data, BaseActivity activity, String OP) {
        data = _data;
        context = _context;
        _activity = activity;
        operacion = OP;
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hijo_nombre)
        TextView hijoNombre;
        @BindView(R.id.hijo_grupo)
        TextView hijoGrupo;
        @BindView(R.id.hijo_foto)
        ImageView hijoFoto;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies its layout params.
        View view = inflater.inflate(R.layout.adapter_hijos, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // final so the click listener below captures this row's Alumno.
        final Alumno item = getItem(position);

        viewHolder.hijoNombre.setText(item.fullName);
        viewHolder.hijoGrupo.setText(item.grupoNombre);

        //Loading images
        ImageLoader loader = new ImageLoader(context, viewHolder.hijoFoto);
        // A new loader is created and run on every bind, including when a recycled holder is
        // rebound.
        loader.execute(item.fotoPath);

        // Replaces the listener left from the holder's previous row, so a tap uses the current
        // item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrir(item.matricula_id);
            }
        });
    }

    void abrir(final int matricula_id) {
        // A null operacion makes this String switch throw NullPointerException.
        switch (operacion) {
            case "ASISTENCIA":
                Intent asistenciaIntent = new Intent(_activity, AsistenciaAlumnoActivity.class);
                asistenciaIntent.putExtra("matricula_id", matricula_id);
                _activity.startActivity(asistenciaIntent);
                break;
            case "NOTAS":
                // The grades screen starts only from the picker's ok callback, after a choice is
                // made.
                MainApplication.seleccionarBimestre(_activity, new MainApplication.BaseCallback() {
                    @Override
                    public void ok(int which) {
                        Intent notasIntent = new Intent(_activity, NotasActivity.class);
                        notasIntent.putExtra("matricula_id", matricula_id);
                        // The picker's index starts at 0, while "ciclo" starts at 1.
                        notasIntent.putExtra("ciclo", which + 1);
                        _activity.startActivity(notasIntent);
                    }
                });
                break;
            case "PAGOS":
                Intent pagosIntent = new Intent(_activity, PagosActivity.class);
                pagosIntent.putExtra("matricula_id", matricula_id);
                _activity.startActivity(pagosIntent);
                break;
            case "TRABAJOS":
                Intent trabajosIntent = new Intent(_activity, TrabajosActivity.class);
                trabajosIntent.putExtra("matricula_id", matricula_id);
                _activity.startActivity(trabajosIntent);
                break;
        }
    }

    @Override
    public long getItemId(int i) {
        // The row id is the enrollment's matricula_id; RecyclerView consults it only when stable
        // ids are enabled.
        return data[i].matricula_id;
    }

    public Alumno getItem(int i) {
        return data[i];
    }
}

/*
 * Student home screen. It shows a summary of new messages taken from MainApplication.usuario and
 * has three cards. The messages card swaps HomeActivity's content to MensajesFragment. The
 * attendance and assignments cards start their activities with the student's matricula_id. The
 * click handlers use _activity and matricula_id, which are set in onCreateView.
 */
package com.callazo.colegio.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.HomeActivity;
import com.callazo.colegio.MainApplication;
import com.callazo.colegio.R;
import com.callazo.colegio.fragments.asistencia.AsistenciaAlumnoActivity;
import com.callazo.colegio.fragments.mensajes.MensajesFragment;
import com.callazo.colegio.fragments.trabajos.TrabajosActivity;

public class MainAlumnoFragment extends Fragment {

	@BindView(R.id.cv_descripcion1) TextView cvDescripcion1;

	/**
	 * The host cast to BaseActivity, set in onCreateView.
	 */
	BaseActivity _activity;

	public int matricula_id;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main_alumno, container, false);
		ButterKnife.bind(this, view);
		_activity = (BaseActivity) getActivity();
		_activity.setTitle("Instituto Alameda");

		// Read once when the view is created, so later changes to usuario appear only when the
		// view is rebuilt.
		matricula_id = MainApplication.usuario.matricula_id;

		cvDescripcion1.setText(MainApplication.usuario.getMensajesNuevosSummary());

		return view;
	}

	/**
	 * The host must be a HomeActivity, otherwise the cast below throws ClassCastException.
	 */
	@OnClick(R.id.cv1)
	public void onClickMensajesCV() {
		// Se crea el fragment requerido.
		final Fragment fragment = new MensajesFragment();
		// Se reemplaza el contenido del activity.
		((HomeActivity) getActivity()).changeFragmentContent(fragment);
	}

	@OnClick(R.id.cv2)
	public void onClickAsistenciaCV() {
		final Intent intent = new Intent(_activity, AsistenciaAlumnoActivity.class);
		// The attendance screen receives the id under the "matricula_id" key; the assignments
		// handler below uses the same key.
		intent.putExtra("matricula_id", matricula_id);
		_activity.startActivity(intent);
	}

	@OnClick(R.id.cv3)
	public void onClickTrabajosCV() {
		final Intent intent = new Intent(_activity, TrabajosActivity.class);
		intent.putExtra("matricula_id", matricula_id);
		_activity.startActivity(intent);
	}

}

/*
 * General home screen. It shows the new-messages summary from MainApplication.usuario and has a
 * single card that swaps HomeActivity's content to MensajesFragment. onCreateView binds the view,
 * sets the title and copies matricula_id from the current user.
 */
package com.callazo.colegio.fragments.main;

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
import com.callazo.colegio.fragments.mensajes.MensajesFragment;

public class MainFragment extends Fragment {

	@BindView(R.id.cv_descripcion1) TextView cvDescripcion1;

	/**
	 * The host cast to BaseActivity, set in onCreateView.
	 */
	BaseActivity _activity;

	public int matricula_id;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.bind(this, view);
		_activity = (BaseActivity) getActivity();
		_activity.setTitle("Instituto Alameda");

		// Copied once when the view is created; it does not follow later changes to usuario.
		matricula_id = MainApplication.usuario.matricula_id;

		cvDescripcion1.setText(MainApplication.usuario.getMensajesNuevosSummary());

		return view;
	}

	/**
	 * The host must be a HomeActivity, otherwise the cast in this handler throws
	 * ClassCastException.
	 */
	@OnClick(R.id.cv1)
	public void onClickMensajesCV() {
		// Se crea el fragment requerido.
		final Fragment fragment = new MensajesFragment();
		// Se reemplaza el contenido del activity.
		((HomeActivity) getActivity()).changeFragmentContent(fragment);
	}

}

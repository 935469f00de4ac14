/*
 * Guardian home screen. It shows the new-messages summary from MainApplication.usuario and has two
 * cards, both of which replace HomeActivity's content. The messages card opens MensajesFragment.
 * The attendance card opens HijosFragment with the argument "OP" set to "ASISTENCIA". Both
 * handlers cast the host to HomeActivity.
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
import com.callazo.colegio.fragments.general.HijosFragment;
import com.callazo.colegio.fragments.mensajes.MensajesFragment;

public class MainApoderadoFragment extends Fragment {

	@BindView(R.id.cv_descripcion1) TextView cvDescripcion1;

	BaseActivity _activity;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main_apoderado, container, false);

		_activity = (BaseActivity) getActivity();
		_activity.setTitle("Instituto Alameda");

		// Must come before the setText below, because cvDescripcion1 stays null until it is bound.
		ButterKnife.bind(this, view);
		cvDescripcion1.setText(MainApplication.usuario.getMensajesNuevosSummary());
		return view;
	}

	@OnClick(R.id.cv1)
	public void onClickMensajesCV() {
		// Se crea el fragment requerido.
		final Fragment fragment = new MensajesFragment();
		// Se reemplaza el contenido del activity.
		((HomeActivity) getActivity()).changeFragmentContent(fragment);
	}

	@OnClick(R.id.cv2)
	public void onClickAsistenciaCV() {
		// Se crea el fragment requerido.
		final Fragment fragment = new HijosFragment();
		// The arguments are set on the fragment before it is handed to changeFragmentContent, so
		// HijosFragment receives "OP" = "ASISTENCIA".
		Bundle args = new Bundle();
		args.putString("OP", "ASISTENCIA");
		fragment.setArguments(args);
		((HomeActivity) getActivity()).changeFragmentContent(fragment);
	}

}

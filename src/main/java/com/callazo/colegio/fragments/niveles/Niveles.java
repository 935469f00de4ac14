/*
 * Fragment that loads a list of levels from the server and shows it. On creation it sends an empty
 * POST to "niveles" while an indeterminate progress dialog is showing. On success it parses the
 * body into a Nivel array and passes it to buildList. buildList fills the ListView through
 * NivelesAdapter and sets a tap handler. Tapping a row opens a one-option menu, and picking that
 * option opens a date picker preset to today's date.
 */
package com.callazo.colegio.fragments.niveles;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Nivel;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

public class Niveles extends Fragment{


    /**
     * Filled in by ButterKnife.bind in onCreateView. buildList uses it from the response callback,
     * so the bind has to run before the request is sent.
     */
    @BindView(R.id.lista_niveles) ListView lista;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_niveles, container, false);
        ButterKnife.bind(this, view);


        // No parameters are added, so the request goes out with an empty body.
        RequestParams params = new RequestParams();

        // Built from getContext() while the fragment is attached. Both callbacks dismiss it,
        // whether the request succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();
        // The call is asynchronous: onCreateView returns the view at once, and buildList runs
        // later from onSuccess.
        RestClient.post("niveles", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                // The callback can fire after the fragment is detached, when getActivity() may be
                // null; the dialog is dismissed first, and the catch keeps the toast from crashing
                // the app.
                try {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "ERROR", Toast.LENGTH_SHORT).show();
                } catch(Exception e) {
                    Log.d("JSON", e.getMessage());
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                try {
                    progressDialog.dismiss();

                    // The anonymous TypeToken subclass keeps the generic type
                    // JSONResponse<Nivel[]> for parsing. A malformed body throws, and the catch
                    // below only logs it, so the list stays empty.
                    JSONResponse<Nivel[]> json = gson.fromJson(res, new TypeToken<JSONResponse<Nivel[]>>(){}.getType());
                    buildList(json.data);

                } catch(Exception e) {
                    Log.d("JSON", e.getMessage());
                }
            }
        });

        return view;
    }

    /**
     * Each call creates a new adapter and replaces any earlier one, together with its click
     * listener.
     */
    public void buildList(Nivel[] niveles) {
        final NivelesAdapter adapter = new NivelesAdapter(getContext(), niveles);
        lista.setAdapter(adapter);

        // Captured once so the click listener builds its dialog with the context from
        // list-building time, not from tap time.
        final Context ctx = getContext();
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position);

                AlertDialog.Builder build = new AlertDialog.Builder(ctx);
                // There is only one option, so index 0 is the only value onClick can receive.
                String[] opciones = new String[]{"REGISTRAR ASISTENCIA"};

                build.setItems(opciones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0) {

                            // Today's date is used as the picker's starting value. Calendar.MONTH
                            // is zero-based, the same as DatePickerDialog expects, so March is
                            // passed as 2.
                            Calendar calendar = Calendar.getInstance();

                            int yy = calendar.get(Calendar.YEAR);
                            int mm = calendar.get(Calendar.MONTH);
                            int dd = calendar.get(Calendar.DAY_OF_MONTH);

                            // Unlike the menu dialog, this uses getActivity() at tap time rather
                            // than the captured ctx.
                            DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        }
                                    }, yy, mm, dd);

                            datePicker.show();


                        }
                    }
                }).create().show();

            }
        });
    }




}

/*
 * Shows students' enrolments for the operation named by the OP extra. onCreate reads that
 * operation and an optional alumno_id and sets the title. setEndPoint then picks the endpoint from
 * the id or the user's role, and cargarData posts to it, both at start and on each
 * swipe-to-refresh. An "OK" response is parsed into an Alumno array and shown through
 * MatriculasAdapter, or the no-results text appears when the array is empty. The student id,
 * endpoint and operation are fields that these steps share.
 */
package com.callazo.colegio.fragments.matriculas;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.MainApplication;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Alumno;
import com.callazo.colegio.utils.nLog;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class MatriculasActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh;

    @BindView(R.id.lista)
    RecyclerView lista;

    /**
     * A LinearLayoutManager is attached in onCreate, so the rows are laid out as a single
     * scrolling list.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.noResultsText)
    TextView noResultsText;

    /**
     * This field is set to this activity in onCreate, and the callbacks use it to show alerts.
     */
    BaseActivity _activity;

    String ENDPOINT;

    int alumno_id;

    /**
     * The operation name comes from the OP extra; it sets the title and is passed to every adapter
     * built here.
     */
    String operacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;

        // This is null when the intent carries no OP extra.
        operacion = getIntent().getStringExtra("OP");

        setContentView(R.layout.fragment_matriculas);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeTitle(operacion);
        ButterKnife.bind(this);


        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cargarData();
            }
        });

        mLayoutManager = new LinearLayoutManager(_activity);
        lista.setLayoutManager(mLayoutManager);

        // The id is 0 when no child was chosen, and setEndPoint may then replace it with the
        // logged-in student's own id.
        alumno_id = getIntent().getIntExtra("alumno_id", 0);

        setEndPoint();

        cargarData();
    }

    /**
     * Must run before cargarData. With no student id, a student gets their own enrolments; with any
     * role other than "ALUMNO" or "APODERADO", ENDPOINT stays null.
     */
    void setEndPoint() {
        if (alumno_id != 0) {
            //halla el endpoint para este usuario de acuerdo al hijo seleccionado
            ENDPOINT = "matriculas/alumno";
        } else {
            switch (MainApplication.rol) {
                case "ALUMNO":
                    // A student's own id is stored here, so cargarData sends it exactly as it
                    // would for a chosen child.
                    alumno_id = MainApplication.usuario.alumno_id;
                    ENDPOINT = "matriculas/alumno";
                    break;
                case "APODERADO":
                    //halla el endpoint para este usuario de acuerdo a su id
                    ENDPOINT = "apoderados/hijos_matriculas";
                    break;
            }
        }
    }

    void cargarData() {
        RequestParams params = new RequestParams();

        // An id of 0 is left out of the request. For example, a parent with alumno_id 0 posts to
        // apoderados/hijos_matriculas with empty params.
        if (alumno_id != 0) {
            params.put("alumno_id", alumno_id);
        }


        // The spinner is on during the request, and both callbacks turn it off before anything
        // else.
        refresh.setRefreshing(true);
        RestClient.post(ENDPOINT, params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                refresh.setRefreshing(false);
                try {
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception exception) {
                    nLog.e("API", exception.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                refresh.setRefreshing(false);
                nLog.e("API", response);

                try {
                    Type type = new TypeToken<JSONResponse<Alumno[]>>() {
                    }.getType();
                    JSONResponse<Alumno[]> json = gson.fromJson(response, type);
                    if (json.status.equals("OK")) {
                        // For an empty array the list is only hidden, and its earlier adapter is
                        // kept behind the no-results text.
                        if (json.data.length > 0) {
                            noResultsText.setVisibility(View.GONE);
                            lista.setVisibility(View.VISIBLE);
                            buildList(json.data);
                        } else {
                            noResultsText.setVisibility(View.VISIBLE);
                            lista.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception exception) {
                    nLog.d("JSON", exception.getMessage());
                }
            }
        });
    }


    public void buildList(Alumno[] data) {


        if (data.length != 0) {

            // A new adapter is built on each load, with this activity in two arguments plus the
            // operation name from the OP extra.
            MatriculasAdapter adapter = new MatriculasAdapter(
                    this,
                    data,
                    this,
                    operacion
            );

            lista.setAdapter(adapter);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the previous screen, and returning true marks up navigation as
        // handled.
        finish();
        return true;
    }
}

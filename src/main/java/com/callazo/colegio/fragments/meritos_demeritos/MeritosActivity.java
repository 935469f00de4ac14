/*
 * Loads one enrolment's records with a single request in onCreate, sorts them by tipo into three
 * lists, and shows the list for the selected tab. On an OK reply filterMeritos fills the lists
 * once, then updateItems sets the list view's adapter. Later tab changes only call updateItems
 * again and send no new request. The lists start empty, so updateItems run before the reply
 * arrives shows the empty-state text.
 */
package com.callazo.colegio.fragments.meritos_demeritos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.R;
import com.callazo.colegio.api.HttpResponseHandler;
import com.callazo.colegio.api.JSONResponse;
import com.callazo.colegio.api.RestClient;
import com.callazo.colegio.models.Merito;
import com.callazo.colegio.utils.nLog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one student's merits, demerits and recommendations in three tabs, from a single request.
 */
public class MeritosActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.lista_asistencia)
    ListView listaMeritos;
    @BindView(R.id.noResultsText)
    TextView noResultsText;

    ArrayList<Merito> _meritos = new ArrayList<>();
    ArrayList<Merito> _demeritos = new ArrayList<>();
    ArrayList<Merito> _recomendaciones = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The attendance layout is reused here; its lista_asistencia list shows the merits.
        setContentView(R.layout.activity_asistencia_alumno);

        ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Méritos / Deméritos");

        tabs.addTab(tabs.newTab().setText("Méritos"));
        tabs.addTab(tabs.newTab().setText("Deméritos"));
        tabs.addTab(tabs.newTab().setText("Recomendaciones"));

        // Without the extra the id is 0, and it is still sent to the server.
        int matricula_id = getIntent().getIntExtra("matricula_id", 0);
        nLog.d("MERITOS", "ID Matrícula: " + matricula_id);

        RequestParams params = new RequestParams();
        params.put("matricula_id", matricula_id);

        _activity.showProgress("Cargando...");
        RestClient.post("alumnos/meritos", params, new HttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                nLog.d("API", response);
                try {
                    _activity.hideProgress();
                    _activity.alert("ERROR DE RED");
                    nLog.e("API", response);
                } catch (Exception e) {
                    nLog.e("API", e.getMessage());
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                nLog.d("API", response);
                try {
                    // Hidden first so the dialog goes away even when the body fails to parse.
                    // Parse errors are then only logged.
                    _activity.hideProgress();

                    JSONResponse<ArrayList<Merito>> data = gson.fromJson(response, new TypeToken<JSONResponse<ArrayList<Merito>>>() {
                    }.getType());
                    // Any status other than "OK" leaves the lists empty and the screen unchanged.
                    if (data.status.equals("OK")) {
                        // filterMeritos appends without clearing, so each list holds just one
                        // reply's items only because this runs once per activity.
                        filterMeritos(data.data);
                        updateItems();
                    }
                } catch (Exception e) {
                    nLog.d("JSON", e.getMessage());
                }
            }
        });

        // Added after the tabs exist, so creating them does not trigger updateItems.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateItems();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Tab 0 is merits, 1 demerits and 2 recommendations, matching the order the tabs were added.
     */
    public void updateItems() {
        // For example, selecting Deméritos gives 1 and the demerit list. Any other position,
        // including -1 when no tab is selected, falls back to the merits.
        int i_tab = tabs.getSelectedTabPosition();
        ArrayList<Merito> items = _meritos;

        if (i_tab == 1) {
            items = _demeritos;
        }
        if (i_tab == 2) {
            items = _recomendaciones;
        }

        nLog.d("TAB", "S: " + items.size());
        // An empty list hides the list view and shows noResultsText instead. The adapter set for
        // an earlier tab stays in place but is hidden.
        if (items.size() == 0) {
            noResultsText.setVisibility(View.VISIBLE);
            listaMeritos.setVisibility(View.GONE);
        } else {
            noResultsText.setVisibility(View.GONE);
            listaMeritos.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, and it is given the list itself.
            listaMeritos.setAdapter(new MeritosAdapter(this, items));
        }
    }

    /**
     * Types other than MERITO, DEMERITO and RECOMENDACION are dropped. A null tipo throws, which the
     * caller's catch swallows.
     */
    public void filterMeritos(List<Merito> items) {
        // The three checks are separate ifs, but the strings all differ, so each item lands in at
        // most one list.
        for (Merito item : items) {
            if (item.tipo.equals("MERITO")) {
                _meritos.add(item);
            }
            if (item.tipo.equals("DEMERITO")) {
                _demeritos.add(item);
            }
            if (item.tipo.equals("RECOMENDACION")) {
                _recomendaciones.add(item);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        return true;
    }
}

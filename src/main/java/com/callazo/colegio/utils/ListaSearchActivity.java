package com.callazo.colegio.utils;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A ListaActivity with a search box in the action bar: the submitted text is sent as the
 * "search" param with the list's own request (_params) and the list reloads; clearing the text
 * reloads the whole list.
 */
public abstract class ListaSearchActivity<T> extends ListaActivity<T> {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("Buscar");
        item.setIcon(android.R.drawable.ic_menu_search);
        // With COLLAPSE_ACTION_VIEW the item shows only the icon until tapped, then expands into
        // the search box.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        final SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint("Buscar");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                buscar(query);
                // Dropping focus after a submit lets the keyboard close.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An emptied box (or the search closed) brings back the whole list.
                if (newText.isEmpty() && _params.has("search")) {
                    buscar("");
                }
                // Returning false keeps the SearchView's default handling of the change.
                return false;
            }
        });
        item.setActionView(searchView);
        return true;
    }

    /**
     * An empty text removes the param, so the request goes out as without a search.
     */
    public void buscar(String texto) {
        nLog.d("SEARCH", texto);
        if (texto.isEmpty()) {
            _params.remove("search");
        } else {
            _params.put("search", texto);
        }
        // Reloads with the updated params even when the text has not changed.
        loadItems();
    }
}

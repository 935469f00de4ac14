package com.callazo.colegio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Generic list adapter that delegates each row's binding to a MainAdapterView.
 */
public class MainAdapter<T> extends BaseAdapter {

    public Context context;
    public int resourceId;
    public ArrayList<T> items;
    MainAdapterView adapterView;

    public MainAdapter(Context _context, int resourceId, ArrayList<T> _items, MainAdapterView adapterView) {
        items = _items;
        this.resourceId = resourceId;
        context = _context;
        this.adapterView = adapterView;
    }

    @Override
    public int getCount() {
        return items.size(); //returns total of items in the list
    }

    @Override
    public T getItem(int position) {
        return items.get(position); //returns list item at the specified position
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across reloads.
        return position;
    }

    // inflates the item layout and lets the adapter view bind the item to it
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated every time, convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(this.resourceId, null);
        return adapterView.bindViews(v, this.getItem(position));
    }
}

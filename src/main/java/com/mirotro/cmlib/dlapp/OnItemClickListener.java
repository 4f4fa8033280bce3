package com.mirotro.cmlib.dlapp;

import android.view.View;

import com.mirotro.cmlib.dlapp.obj.LoadAppObj;

/**
 * Receives the clicked view, its adapter position and the item behind it.
 */
public interface OnItemClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view       The view that was clicked.
     * @param adapterPos The item position user clicked.
     */
    void onItemClick(View view, int adapterPos, LoadAppObj info);
}

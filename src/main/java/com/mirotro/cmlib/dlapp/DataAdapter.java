/*
 * Binds each LoadAppObj to one grid cell, showing its name and an icon. The icon starts as a
 * placeholder and is then replaced either by a bitmap fetched through HttpUtils or by a drawable
 * whose resource id is held as text in strIcon. A click on the cell goes to the listener given to
 * setOnItemClickListener; LoadAppDialog and LoadAppListView use it to start the download.
 */
package com.mirotro.cmlib.dlapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;

import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.mirotro.cmlib.util.HttpUtils;
import com.peltetor.adlib.R;

import java.util.List;

/**
 * Grid items of the promoted apps: icon (from the net or a resource id) and name.
 */
public class DataAdapter extends BaseListAdapter<LoadAppObj> {
    private OnItemClickListener mListener;

    public DataAdapter(Context context, List<LoadAppObj> items) {
        super(context, items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; a new one is inflated with attachToRoot false because
        // the GridView attaches the returned view itself.
        final View view = convertView != null ? convertView : inflater.inflate(R.layout.loadapp_list_item, parent, false);
        final LoadAppObj item = getItem(position);
        final ImageView icon = view.findViewById(R.id.iv_app_icon);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(item.strName);
        // The tag marks which item the cell shows now. A recycled cell gets the new item's tag, so
        // a bitmap that arrives late for the old item fails the check in onSuccess.
        icon.setTag(item);
        // The icon is reset first so a recycled cell never shows the previous item's icon while
        // loading, and it keeps the placeholder if the request fails.
        icon.setImageResource(R.drawable.ssss);
        if (item.bLoadFromNet) {
            HttpUtils.doHttpRequest("GET", item.strIcon, null, new HttpUtils.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    // This is an identity comparison, so only the very object bound when the
                    // request started gets its bitmap.
                    if (icon.getTag() == item) {
                        icon.setImageBitmap(bmp);
                    }
                }

                @Override
                public void onFailure(int responseCode, Exception e) {
                }
            });
        } else if (item.strIcon != null) {
            // strIcon must hold a decimal resource id here; other text makes Integer.valueOf throw
            // NumberFormatException out of getView.
            icon.setImageResource(Integer.valueOf(item.strIcon));
        }
        // mListener is read at click time, so a listener set after binding still gets the click;
        // each bind captures its own position and item.
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position, item);
            }
        });
        return view;
    }
}

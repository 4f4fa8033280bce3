/*
 * Shows the promoted-app grid in a title-less dialog, using the same layout and DataAdapter as
 * LoadAppListView. A click passes the item's download URL to LoadAppListView.startLoad when the
 * context is an Activity; any other context only gets the failure toast. The close icon dismisses
 * the dialog.
 */
package com.mirotro.cmlib.dlapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.mirotro.cmlib.dlapp.obj.LoadAppObj;
import com.peltetor.adlib.R;

import java.util.List;

/**
 * The promoted apps as a dialog: the same grid; an item downloads and installs its APK.
 */
public class LoadAppDialog extends Dialog {

    public LoadAppDialog(final Context context, List<LoadAppObj> list) {
        super(context);
        // The window feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loadapp_list_view);
        DataAdapter adapter = new DataAdapter(context, list);
        adapter.setOnItemClickListener((view, pos, info) -> {
            if (context instanceof Activity) {
                LoadAppListView.startLoad((Activity) context, info.strDownLoadUrl);
            } else {
                Toast.makeText(context, context.getString(R.string.get_apk_fail), Toast.LENGTH_SHORT).show();
            }
        });
        ((GridView) findViewById(R.id.gv_loadapp)).setAdapter(adapter);
        findViewById(R.id.iv_loadapp_close).setOnClickListener(v -> dismiss());
    }
}

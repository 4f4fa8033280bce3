/**
 * Stand-in for the SDK's float-menu cell: a plain text view that shows the bound item's name and
 * keeps the app entry it was given.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.cache.model.LoginParams;
import app.ui.entry.model.MenuItem;

public class MiFloatMenuIconItem extends TextView {
    private LoginParams appEntry;

    public MiFloatMenuIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppEntry(LoginParams appEntry) {
        this.appEntry = appEntry;
    }

    /** Binds the item: shows its name; returns this cell. */
    public View b(MenuItem item) {
        setText(item.name);
        return this;
    }
}

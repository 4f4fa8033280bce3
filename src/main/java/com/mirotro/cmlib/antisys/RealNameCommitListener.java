/*
 * Chains a successful real-name submit to the notice dialog and hands itself to CancelTipListener,
 * so that listener can reach the manager and Activity; cancelling does nothing.
 */
package com.mirotro.cmlib.antisys;

import android.app.Activity;

class RealNameCommitListener implements OnRealNameClickListener {

    final AntiSysMgr outer;
    final Activity activity;

    RealNameCommitListener(AntiSysMgr outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onCommitSuccess() {
        outer.showAntiTipDlg2(activity, new CancelTipListener(this));
    }

    @Override
    public void onClickCancel() {
    }
}

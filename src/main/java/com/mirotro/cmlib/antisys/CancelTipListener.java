/*
 * After the real-name notice is acknowledged, runs the manager's block check for the Activity held
 * by the commit listener; submit callbacks are ignored.
 */
package com.mirotro.cmlib.antisys;

class CancelTipListener implements OnRealNameClickListener {

    private final RealNameCommitListener commitListener;

    CancelTipListener(RealNameCommitListener commitListener) {
        this.commitListener = commitListener;
    }

    @Override
    public void onCommitSuccess() {
    }

    @Override
    public void onClickCancel() {
        commitListener.outer.showAntiTipDlg(commitListener.activity);
    }
}

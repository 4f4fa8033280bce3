package com.mirotro.cmlib.antisys;

/**
 * Result of the real-name dialog: committed, or closed with its back button.
 */
public interface OnRealNameClickListener {
    /**
     * Called after the real-name data is committed.
     */
    void onCommitSuccess();

    void onClickCancel();
}

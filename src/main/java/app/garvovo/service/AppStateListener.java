/*
 * Receives package moves; AntiWatcherService passes null for the side without one.
 */
package app.garvovo.service;

public interface AppStateListener {
    void onAppStateChanged(String backgroundPackage, String foregroundPackage);
}

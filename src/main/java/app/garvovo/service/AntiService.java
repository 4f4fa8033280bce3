/*
 * Contract for a service reporting app state changes and managing tracked activities.
 */
package app.garvovo.service;

import android.app.Activity;

public interface AntiService {
    void setListener(AppStateListener listener);

    String getPackageName();

    boolean start2();

    void stop();

    Activity getCurrentActivity();

    void finishActivities();

}

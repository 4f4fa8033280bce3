/*
 * Callback contract for anti-addiction state changes, receiving the package name, the new state
 * and its play record.
 */
package app.zenvario;

import anti.model.PlayRecord;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;

public interface AntiStateListener {
    void onAntiStateChanged(String pkgName, MiAntiState state, PlayRecord playAuthInfo);
}

// Stand-in for the game-service app's callback interface (binder descriptor "com.xiaomi.gamecenter.sdk.IServiceCallback").
package com.xiaomi.gamecenter.sdk;

import android.os.IInterface;

public interface IServiceCallback extends IInterface {
}

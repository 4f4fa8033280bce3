// Stand-in for the game-service app's callback interface (binder descriptor "com.xiaomi.gamecenter.sdk.IServiceCallback").
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IServiceCallback extends IInterface {

    /**
     * No onTransact, unlike AIDL stubs: remote calls are never dispatched.
     */
    abstract class Stub extends Binder implements IServiceCallback {
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        // The local object for a binder of this process, else a proxy around the remote binder.
        public static IServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceCallback) {
                return (IServiceCallback) local;
            }
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

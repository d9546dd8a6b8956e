/*
 * Declares a Binder interface whose only method is asBinder. Default returns no binder. Stub
 * registers itself as the local implementation under its descriptor and answers only the
 * descriptor query itself, passing every other transaction to Binder. asInterface hands back the
 * local object for a same-process binder, or wraps a remote one in Proxy. A process-wide fallback
 * implementation can be registered once.
 */
package com.weltadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ProcessConnect extends IInterface {
    class Default implements ProcessConnect {
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ProcessConnect {
        private static final String DESCRIPTOR = "com.weltadex.ProcessConnect";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ProcessConnect asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For a binder living in this process this returns the object attached in the Stub
            // constructor, so callers skip Proxy entirely.
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof ProcessConnect) {
                return (ProcessConnect) localInterface;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answering the interface transaction with the descriptor lets a remote caller check
            // which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ProcessConnect {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public static ProcessConnect sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is kept. A later call after that throws, while a
         * null argument returns false and leaves the slot open.
         */
        public static boolean setDefaultImpl(ProcessConnect impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ProcessConnect getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}

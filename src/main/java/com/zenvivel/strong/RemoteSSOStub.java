/*
 * Service-side binder for IRemoteSSO. onTransact maps code 1 to registerCallback, 2 to
 * unregisterCallback and 3 to requestTicket, which subclasses implement. The constructor attaches
 * this object under the interface token, so in-process callers that query the binder get it
 * directly instead of a proxy.
 */
package com.zenvivel.strong;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSSOStub extends Binder implements IRemoteSSO
{

    public RemoteSSOStub()
    {
        attachInterface(this, "com.zenvivel.strong.IRemoteSSO");
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        case INTERFACE_TRANSACTION:
        {
            reply.writeString("com.zenvivel.strong.IRemoteSSO");
            return true;
        }

        case 1:
        {
            data.enforceInterface("com.zenvivel.strong.IRemoteSSO");

            IRemoteSSOCallback callback;
            // The callback arrives as a binder and is wrapped by
            // RemoteSSOCallbackStub.asInterface, so a null binder reaches registerCallback as
            // null.
            callback = RemoteSSOCallbackStub.asInterface(data.readStrongBinder());

            registerCallback(callback);

            // Writes the no-exception header the caller's reply parsing expects; no return value
            // follows it.
            reply.writeNoException();

            return true;
        }

        case 2:
        {
            data.enforceInterface("com.zenvivel.strong.IRemoteSSO");

            IRemoteSSOCallback callback;
            callback = RemoteSSOCallbackStub.asInterface(data.readStrongBinder());

            unregisterCallback(callback);

            reply.writeNoException();

            return true;
        }

        case 3:
        {
            data.enforceInterface("com.zenvivel.strong.IRemoteSSO");

            requestTicket();

            reply.writeNoException();

            return true;
        }

        }

        return super.onTransact(code, data, reply, flags);

    }

}

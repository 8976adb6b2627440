/*
 * Receiving side of IRemoteSSOCallback. Subclasses implement the two callback methods, and
 * onTransact unpacks incoming parcels and calls them. asInterface returns the local object when
 * the binder lives in this process, and otherwise wraps the binder in RemoteSSOCallbackProxy.
 */
package com.zenvivel.strong;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSSOCallbackStub extends Binder implements IRemoteSSOCallback
{

    /**
     * Returns null for a null binder, so callers such as RemoteSSOStub pass a null callback on.
     */
    public static IRemoteSSOCallback asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.zenvivel.strong.IRemoteSSOCallback");

        if (iin != null && (iin instanceof IRemoteSSOCallback))
        {
            return (IRemoteSSOCallback) iin;
        }
        return new RemoteSSOCallbackProxy(obj);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
        case INTERFACE_TRANSACTION:
        {
            reply.writeString("com.zenvivel.strong.IRemoteSSOCallback");
            return true;
        }

        case 1:
        {
            // Rejects a parcel written under another interface token before any argument is read.
            data.enforceInterface("com.zenvivel.strong.IRemoteSSOCallback");

            // Arguments are read in the order the proxy writes them: flag, uid, version name,
            // channel id, session. Changing the order on one side misreads every later field.
            boolean flag;
            // Any non-zero int counts as true.
            flag = (0 != data.readInt());

            int sessionUid;
            sessionUid = data.readInt();

            String versionName;
            versionName = data.readString();

            String channelId;
            channelId = data.readString();

            String session;
            session = data.readString();

            isUserLogin(flag, sessionUid, versionName, channelId, session);

            return true;
        }

        case 2:
        {
            data.enforceInterface("com.zenvivel.strong.IRemoteSSOCallback");

            int clientUid;
            clientUid = data.readInt();

            clientUnbind(clientUid);

            return true;
        }

        }

        // Codes other than the two above and the interface query fall through to Binder's own
        // handling.
        return super.onTransact(code, data, reply, flags);

    }

}

/*
 * Client-side binder proxy that turns IRemoteSSOCallback calls into one-way transactions on a
 * remote binder. Each method writes the interface token and its arguments into a parcel, in the
 * order RemoteSSOCallbackStub.onTransact reads them. It sends the parcel with FLAG_ONEWAY, so the
 * caller does not wait, and recycles the parcel in a finally block.
 */
package com.zenvivel.strong;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSSOCallbackProxy implements IRemoteSSOCallback
{
    RemoteSSOCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private IBinder remote;

    public void isUserLogin(boolean flag, int sessionUid, String userApVersionName,
        String userApChannelId, String userSession) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("com.zenvivel.strong.IRemoteSSOCallback");
            // Booleans travel as ints: 1 for true, 0 for false. The stub treats any non-zero value
            // as true.
            _data.writeInt(flag == true ? 1 : 0);
            _data.writeInt(sessionUid);
            _data.writeString(userApVersionName);
            _data.writeString(userApChannelId);
            _data.writeString(userSession);
            // Code 1 must match the isUserLogin case in the stub. No reply parcel is passed,
            // because a one-way call returns at once with nothing to read.
            remote.transact(1, _data, _reply,
                IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    public void clientUnbind(int clientUid) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = null;
        try {
            _data.writeInterfaceToken("com.zenvivel.strong.IRemoteSSOCallback");
            _data.writeInt(clientUid);
            remote.transact(2, _data, _reply,
                IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}

/*
 * Binder given to bound clients: it adds callbacks to, or removes them from, the service's
 * RemoteCallbackList, ignoring nulls, and passes ticket requests on to RemoteService.fetchTicket.
 */
package com.zenvivel.strong.remote;

import com.zenvivel.strong.IRemoteSSOCallback;
import com.zenvivel.strong.RemoteSSOStub;

class RemoteSSOImpl extends RemoteSSOStub {
	final RemoteService service;

	RemoteSSOImpl(RemoteService service) {
		super();
		this.service = service;
	}

	@Override
	public void registerCallback(IRemoteSSOCallback callback) {
		if (callback != null) {
			service.callbacks.register(callback);
		}
	}

	@Override
	public void unregisterCallback(IRemoteSSOCallback callback) {
		if (callback != null) {
			service.callbacks.unregister(callback);
		}
	}

	/**
	 * Each call starts a new query, and the result comes back through broadcastLogin to every
	 * registered callback.
	 */
	@Override
	public void requestTicket() {
		service.fetchTicket();
	}

}

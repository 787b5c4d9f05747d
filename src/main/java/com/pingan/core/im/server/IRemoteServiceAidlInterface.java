/*
 * Carries the client-to-service calls across processes. A caller gets this type from
 * Stub.asInterface, which for a binder in another process is a Proxy that writes the interface
 * token and the arguments into a Parcel and transacts with a numeric code. The Stub's onTransact
 * checks the token, reads the arguments in the same order, calls the serving implementation and
 * writes back a no-exception marker and any boolean result. Caller and service must agree on the
 * descriptor, the codes and the order of fields in each Parcel.
 */
package com.pingan.core.im.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * The IM service's calls for its clients (PAIMRemoteService serves them, IMRemoteServiceRequest
 * calls them): connect, disconnect, log in, send packets, (un)register the client's callback.
 * Written as the AIDL tool writes a Binder interface (Stub on the serving side, Proxy on the
 * calling side).
 */
public interface IRemoteServiceAidlInterface extends IInterface {
	void doSend(PAPacket packet) throws RemoteException;

	void doSendNew(PAPacket packet) throws RemoteException;

	boolean isSocketConnection() throws RemoteException;

	boolean registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void requestConnection() throws RemoteException;

	void requestDisconnect() throws RemoteException;

	void requestLoginAccesstoken() throws RemoteException;

	void requestLoginSuccess() throws RemoteException;

	boolean unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteServiceAidlInterface {
		/**
		 * Interface token written first in every call and checked by enforceInterface; caller and
		 * service must hold the same string, or each call fails with a SecurityException.
		 */
		private static final String DESCRIPTOR = "com.pingan.core.im.server.IRemoteServiceAidlInterface";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order (doSend is +0,
		 * unregisterCallback is +8); Stub and Proxy share these constants, so inserting or
		 * reordering one changes the meaning of every call from a process built with the other
		 * numbering.
		 */
		static final int TRANSACTION_doSend = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_doSendNew = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isSocketConnection = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_requestConnection = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_requestDisconnect = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_requestLoginAccesstoken = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_requestLoginSuccess = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 8;

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface in the same process
			// finds it and asInterface can skip marshalling.
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the object itself when the binder lives in this process
		 * (calls then run directly with no Parcel), and otherwise a Proxy that sends each call
		 * through transact.
		 */
		public static IRemoteServiceAidlInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRemoteServiceAidlInterface) {
				return (IRemoteServiceAidlInterface) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// INTERFACE_TRANSACTION asks which interface this binder implements; it is answered
			// with the descriptor and carries no token to check.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			switch (code) {
				case TRANSACTION_doSend: {
					// Throws SecurityException when the caller's token differs from DESCRIPTOR,
					// before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					// readTypedObject reads the presence int written by writeTypedObject, so a
					// null packet from the caller reaches doSend as null.
					PAPacket packet = data.readTypedObject(PAPacket.CREATOR);
					doSend(packet);
					// An exception thrown by doSend skips this line; the Binder framework then
					// writes that exception into reply and the Proxy's readException rethrows it
					// in the caller.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_doSendNew: {
					data.enforceInterface(DESCRIPTOR);
					PAPacket packet = data.readTypedObject(PAPacket.CREATOR);
					doSendNew(packet);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isSocketConnection: {
					data.enforceInterface(DESCRIPTOR);
					boolean result = isSocketConnection();
					reply.writeNoException();
					// Booleans travel as an int, 1 for true and 0 for false; the Proxy turns any
					// nonzero value back into true.
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_registerCallback: {
					data.enforceInterface(DESCRIPTOR);
					// The callback arrives as a binder: asInterface wraps it in
					// IRemoteServiceCallback's Proxy, returns the local object when client and
					// service share a process, and gives null for a null binder.
					IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
					boolean result = registerCallback(callback);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				case TRANSACTION_requestConnection: {
					data.enforceInterface(DESCRIPTOR);
					requestConnection();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestDisconnect: {
					data.enforceInterface(DESCRIPTOR);
					requestDisconnect();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestLoginAccesstoken: {
					data.enforceInterface(DESCRIPTOR);
					requestLoginAccesstoken();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_requestLoginSuccess: {
					data.enforceInterface(DESCRIPTOR);
					requestLoginSuccess();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_unregisterCallback: {
					data.enforceInterface(DESCRIPTOR);
					IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
					boolean result = unregisterCallback(callback);
					reply.writeNoException();
					reply.writeInt(result ? 1 : 0);
					return true;
				}
				default:
					// Unknown codes go to Binder, which handles its own system codes and otherwise
					// returns false.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * Caller-side half: each method writes the token and its arguments in the order the
		 * matching onTransact case reads them, makes a blocking transact and reads the reply.
		 */
		private static class Proxy implements IRemoteServiceAidlInterface {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder rather than this, so the handle passed on or compared
				// is the service's binder.
				return mRemote;
			}

			@Override
			public void doSend(PAPacket packet) throws RemoteException {
				// Parcels come from a shared pool; the finally block recycles both even when
				// transact or readException throws, so neither is lost from the pool.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedObject writes 0 for a null packet, or 1 followed by the packet's
					// own fields, matching readTypedObject in onTransact.
					data.writeTypedObject(packet, 0);
					// Flags 0 makes this a two-way call: the thread waits until the service's
					// onTransact has run and filled reply.
					mRemote.transact(Stub.TRANSACTION_doSend, data, reply, 0);
					// Rethrows in this process an exception the service side wrote into reply; on
					// success it consumes the no-exception marker.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void doSendNew(PAPacket packet) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedObject(packet, 0);
					mRemote.transact(Stub.TRANSACTION_doSendNew, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isSocketConnection() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isSocketConnection, data, reply, 0);
					reply.readException();
					// Must follow readException, because the marker precedes the 1 or 0 in reply.
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean registerCallback(IRemoteServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder, which onTransact turns back into a
					// null callback.
					data.writeStrongBinder(callback == null ? null : callback.asBinder());
					mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void requestConnection() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestConnection, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void requestDisconnect() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestDisconnect, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void requestLoginAccesstoken() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestLoginAccesstoken, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void requestLoginSuccess() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_requestLoginSuccess, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback == null ? null : callback.asBinder());
					mRemote.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

		}
	}
}

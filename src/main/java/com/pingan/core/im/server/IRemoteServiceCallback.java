/*
 * Carries the service-to-client calls across processes. A binder a client passes to
 * registerCallback is turned into this type by Stub.asInterface; when the client lives elsewhere
 * that is a Proxy whose methods write the token and arguments and transact, and the client's Stub
 * subclass receives them in onTransact. There the token is checked, connection states and packets
 * are rebuilt through their CREATOR fields and the implementation is called. No method returns a
 * value, so each reply carries only the exception marker.
 */
package com.pingan.core.im.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.List;

/**
 * What the IM service tells its clients: connection state, packets (online, offline, status,
 * batches) and when to fetch offline messages.
 * Written as the AIDL tool writes a Binder interface (Stub on the serving side, Proxy on the
 * calling side).
 */
public interface IRemoteServiceCallback extends IInterface {
	void processIMConnectState(IMConnectState state) throws RemoteException;

	void processPacket(PAPacket packet) throws RemoteException;

	void processStatusPacket(PAPacket packet) throws RemoteException;

	void processOfflinePacket(PAPacket packet) throws RemoteException;

	void fetchOfflinePackets() throws RemoteException;

	void processPacketList(List<PAPacket> packets) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteServiceCallback {
		/**
		 * Distinct from IRemoteServiceAidlInterface's descriptor, so a parcel carrying one
		 * interface's token is rejected by the other's enforceInterface.
		 */
		private static final String DESCRIPTOR = "com.pingan.core.im.server.IRemoteServiceCallback";

		/**
		 * Numbered from FIRST_CALL_TRANSACTION on their own: processIMConnectState and doSend
		 * share the same value, which works only because each Stub dispatches only its own codes.
		 */
		static final int TRANSACTION_processIMConnectState = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_processPacket = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_processStatusPacket = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_processOfflinePacket = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_fetchOfflinePackets = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_processPacketList = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * When client and service share a process the Stub itself is returned, so calls run on the
		 * caller's thread and the client receives the very PAPacket or IMConnectState objects the
		 * service passed, not copies.
		 */
		public static IRemoteServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRemoteServiceCallback) {
				return (IRemoteServiceCallback) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			switch (code) {
				case TRANSACTION_processIMConnectState: {
					data.enforceInterface(DESCRIPTOR);
					// IMConnectState is rebuilt through its CREATOR from the fields
					// writeTypedObject wrote; a null state is passed on as null.
					IMConnectState state = data.readTypedObject(IMConnectState.CREATOR);
					processIMConnectState(state);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_processPacket: {
					data.enforceInterface(DESCRIPTOR);
					PAPacket packet = data.readTypedObject(PAPacket.CREATOR);
					processPacket(packet);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_processStatusPacket: {
					data.enforceInterface(DESCRIPTOR);
					PAPacket packet = data.readTypedObject(PAPacket.CREATOR);
					processStatusPacket(packet);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_processOfflinePacket: {
					data.enforceInterface(DESCRIPTOR);
					PAPacket packet = data.readTypedObject(PAPacket.CREATOR);
					processOfflinePacket(packet);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_fetchOfflinePackets: {
					data.enforceInterface(DESCRIPTOR);
					fetchOfflinePackets();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_processPacketList: {
					data.enforceInterface(DESCRIPTOR);
					// createTypedArrayList reads the count writeTypedList wrote; a count of -1,
					// written for a null list, gives null here, so processPacketList can receive
					// null as well as an empty list.
					List<PAPacket> packets = data.createTypedArrayList(PAPacket.CREATOR);
					processPacketList(packets);
					reply.writeNoException();
					return true;
				}
				default:
					// Unknown codes go to Binder, which handles its own system codes and otherwise
					// returns false.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * Handle on one client; since each method transacts with flags 0, the calling thread waits
		 * until the client's onTransact returns, so a slow client handler holds it up.
		 */
		private static class Proxy implements IRemoteServiceCallback {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void processIMConnectState(IMConnectState state) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedObject(state, 0);
					// If the client's process has died, transact throws DeadObjectException, a
					// RemoteException, after the finally block has recycled both parcels.
					mRemote.transact(Stub.TRANSACTION_processIMConnectState, data, reply, 0);
					// Rethrows an exception the client's handler raised, after the framework wrote
					// it into reply.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void processPacket(PAPacket packet) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedObject(packet, 0);
					mRemote.transact(Stub.TRANSACTION_processPacket, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void processStatusPacket(PAPacket packet) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedObject(packet, 0);
					mRemote.transact(Stub.TRANSACTION_processStatusPacket, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void processOfflinePacket(PAPacket packet) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedObject(packet, 0);
					mRemote.transact(Stub.TRANSACTION_processOfflinePacket, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void fetchOfflinePackets() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_fetchOfflinePackets, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void processPacketList(List<PAPacket> packets) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedList writes the size and then each element with its own null flag;
					// the order must match createTypedArrayList in onTransact.
					data.writeTypedList(packets);
					mRemote.transact(Stub.TRANSACTION_processPacketList, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

		}
	}
}

/*
 * Registers IM client listeners and delivers packets and connection-state changes to them. An
 * incoming packet goes first to every packet collector on the caller's thread. It then goes to the
 * receive listeners on a single daemon executor, which also carries packet lists and status
 * packets, so those tasks run one at a time in submission order. Connection-state changes use a
 * second single-thread executor, so they are ordered among themselves but not against packet
 * delivery. Interceptors and sending listeners run synchronously on the thread that fires them.
 * All registries are concurrent collections, so listeners can be added or removed while a
 * notification is iterating.
 */
package com.pingan.core.im.client.app.client;

import com.pingan.core.im.client.app.IMConnectStateListener;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.client.app.packets.PacketCollector;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketInterceptor;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class IMClientEvent {

	/**
	 * Static, so it is shared by every IMClientEvent instance; as a set it keeps one entry when
	 * the same listener is added twice.
	 */
	private static final Set<ConnectionCreationListener> connectionEstablishedListeners = new CopyOnWriteArraySet<ConnectionCreationListener>();

	/**
	 * Both executors are created in init() from the constructor; each has one daemon thread, so
	 * queued tasks run strictly in order and do not keep the JVM alive.
	 */
	private ExecutorService listenerExecutor;
	private ExecutorService listenerIMConnectStateExecutor;

	/**
	 * Copy-on-write, so IMConnectStateNotification iterates a snapshot and a listener removed
	 * during a notification does not cause a ConcurrentModificationException.
	 */
	private final Collection<PAIMStateListener> connectionListeners = new CopyOnWriteArrayList<PAIMStateListener>();
	private final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<PacketCollector>();
	/**
	 * Keyed by the listener itself, so registering the same listener again replaces its filter and
	 * removal needs only the listener.
	 */
	private final Map<PacketListener, ListenerWrapper> recvListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
	private final Map<PacketListener, ListenerWrapper> sendListeners = new ConcurrentHashMap<PacketListener, ListenerWrapper>();
	private final Map<PacketInterceptor, InterceptorWrapper> interceptors = new ConcurrentHashMap<PacketInterceptor, InterceptorWrapper>();
	private final Collection<PacketListener> statusPacketlisteners = new CopyOnWriteArrayList<PacketListener>();

	public IMClientEvent() {
		super();
		// The executors must exist before any process call submits a task, so init runs inside the
		// constructor.
		this.init();
	}

	public static void addConnectionCreationListener(
			ConnectionCreationListener connectionListener) {
		connectionEstablishedListeners.add(connectionListener);
	}

	public static Collection<ConnectionCreationListener> getConnectionCreationListeners() {
		// Read-only view backed by the live set, so later additions and removals show through it.
		return Collections
				.unmodifiableCollection(connectionEstablishedListeners);
	}

	private void init() {
		listenerExecutor = Executors
				.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "IMPacketExecutor");
						thread.setDaemon(true);
						return thread;
					}
				});

		listenerIMConnectStateExecutor = Executors
				.newSingleThreadExecutor(new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "IMConnectStateExecutor");
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	public static void removeConnectionCreationListener(
			ConnectionCreationListener connectionCreationListener) {
		connectionEstablishedListeners.remove(connectionCreationListener);
	}

	public void addConnectionListener(PAIMStateListener connectionListener) {
		if (connectionListener == null) {
			return;
		}

		// The contains check keeps duplicates out; a null listener is ignored silently, whereas
		// the packet listener and interceptor methods throw on null.
		if (!connectionListeners.contains(connectionListener)) {
			connectionListeners.add(connectionListener);
		}
	}

	public void addPacketInterceptor(PacketInterceptor packetInterceptor,
			PacketFilter packetFilter) {
		if (packetInterceptor == null) {
			throw new NullPointerException("Packet interceptor is null.");
		}
		InterceptorWrapper interceptorWrapper = new InterceptorWrapper(
				packetInterceptor, packetFilter);
		// put replaces any earlier wrapper for the same interceptor, so the latest filter wins; a
		// null filter lets every packet through (see InterceptorWrapper.notifyListener).
		interceptors.put(packetInterceptor, interceptorWrapper);
	}

	public void addPacketListener(PacketListener PAPacketListener,
			PacketFilter packetFilter) {
		if (PAPacketListener == null) {
			throw new NullPointerException("Packet listener is null.");
		}
		ListenerWrapper wrapper = new ListenerWrapper(PAPacketListener,
				packetFilter);
		recvListeners.put(PAPacketListener, wrapper);
	}

	public void addPacketSendingListener(PacketListener packetListener,
			PacketFilter packetFilter) {
		if (packetListener == null) {
			throw new NullPointerException("Packet listener is null.");
		}
		ListenerWrapper wrapper = new ListenerWrapper(packetListener,
				packetFilter);
		sendListeners.put(packetListener, wrapper);
	}

	public void addStatusPacketlistener(PacketListener statusPacketlistener) {
		if (statusPacketlistener == null) {
			return;
		}

		if (!statusPacketlisteners.contains(statusPacketlistener)) {
			statusPacketlisteners.add(statusPacketlistener);
		}
	}

	public PacketCollector createPacketCollector(PacketFilter packetFilter) {
		// The collector is added before it is returned and receives every later processPacket
		// packet until removePacketCollector drops it.
		PacketCollector packetCollector = new PacketCollector(this, packetFilter);
		collectors.add(packetCollector);
		return packetCollector;
	}

	public void firePacketInterceptors(PAPacket packet) {
		if (packet == null) {
			return;
		}
		// Runs on the calling thread in the map's unspecified order; an exception from one
		// interceptor ends the loop and reaches the caller.
		for (InterceptorWrapper interceptorWrapper : interceptors.values()) {
			interceptorWrapper.notifyListener(packet);
		}
	}

	public void firePacketSendingListeners(PAPacket packet) {
		// Also synchronous on the caller's thread with no per-listener catch, so one throwing
		// listener skips the rest.
		for (ListenerWrapper _lpacket : sendListeners.values()) {
			_lpacket.notifyListener(packet);
		}
	}

	public Collection<PAIMStateListener> getConnectionListeners() {
		// The getters return the live registries, not copies, so callers can change them directly.
		return connectionListeners;
	}

	public Map<PacketListener, ListenerWrapper> getPAPacketListeners() {
		return recvListeners;
	}

	public Collection<PacketCollector> getPacketCollectors() {
		return collectors;
	}

	public Map<PacketInterceptor, InterceptorWrapper> getPacketInterceptors() {
		return interceptors;
	}

	public Map<PacketListener, ListenerWrapper> getPacketSendingListeners() {
		return sendListeners;
	}

	public Collection<PacketListener> getStatusPacketlisteners() {
		return statusPacketlisteners;
	}

	public void processIMConnectState(IMConnectState statePacket) {
		// Queued on the connection-state executor, so it returns at once and listeners run later
		// on that thread.
		listenerIMConnectStateExecutor
				.submit(new IMConnectStateNotification(statePacket));
	}

	public void processPacket(PAPacket packet) {
		if (packet == null) {
			return;
		}

		// Collectors are fed before the listener task is even submitted, so each collector has the
		// packet before any receive listener sees it.
		for (PacketCollector collector : getPacketCollectors()) {
			collector.processPacket(packet);
		}

		listenerExecutor.submit(new ListenerNotification(packet));
	}

	public void processPacketList(List<PAPacket> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// Lists skip the collectors and go only to the receive listeners; the list object is
		// handed over as is.
		listenerExecutor.submit(new PacketListNotification(list));
	}

	public void processStatusPacket(StatusPacket packet) {
		if (packet == null) {
			return;
		}
		// Shares the packet executor, so a status packet is delivered after any packets submitted
		// before it.
		listenerExecutor.submit(new ListenerStatusPacketNotification(packet));
	}

	public void removeConnectionListener(PAIMStateListener connectionListener) {
		connectionListeners.remove(connectionListener);
	}

	public void removePacketCollector(PacketCollector packetCollector) {
		collectors.remove(packetCollector);
	}

	public void removePacketInterceptor(PacketInterceptor packetInterceptor) {
		interceptors.remove(packetInterceptor);
	}

	public void removePacketListener(PacketListener PAPacketListener) {
		recvListeners.remove(PAPacketListener);
	}

	public void removePacketSendingListener(PacketListener packetListener) {
		sendListeners.remove(packetListener);
	}

	public void removeStatusPacketlistener(PacketListener statusPacketlistener) {
		statusPacketlisteners.remove(statusPacketlistener);
	}

	public static class InterceptorWrapper {
		private PacketInterceptor packetInterceptor;
		private PacketFilter packetFilter;

		public InterceptorWrapper(PacketInterceptor packetInterceptor,
				PacketFilter packetFilter) {
			this.packetInterceptor = packetInterceptor;
			this.packetFilter = packetFilter;
		}

		/**
		 * Equal to another wrapper or to a bare interceptor when the wrapped interceptor matches,
		 * so a wrapper can be compared with the key it is stored under.
		 */
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (object instanceof InterceptorWrapper) {
				return ((InterceptorWrapper) object).packetInterceptor
						.equals(this.packetInterceptor);
			} else if (object instanceof PacketInterceptor) {
				return object.equals(this.packetInterceptor);
			} else {
				return false;
			}
		}

		public void notifyListener(PAPacket packet) {
			// A null filter accepts everything; otherwise the interceptor runs only when the
			// filter accepts the packet.
			if (packetFilter == null || packetFilter.accept(packet)) {
				packetInterceptor.interceptPacket(packet);
			}
		}
	}

	public static class ListenerWrapper {
		private PacketListener PAPacketListener;
		private PacketFilter packetFilter;

		public ListenerWrapper(PacketListener packetListener,
				PacketFilter packetFilter) {
			this.PAPacketListener = packetListener;
			this.packetFilter = packetFilter;
		}

		public void notifyListener(PAPacket packet) {
			if (packetFilter == null || packetFilter.accept(packet)) {
				PAPacketListener.processPacket(packet);
			}
		}

		public void notifyListener(List<PAPacket> list) {
			// The filter is not applied here: every receive listener gets the whole non-empty
			// list, whatever its filter.
			if (list != null && list.size() > 0 && PAPacketListener != null) {
				PAPacketListener.processPacketList(list);
			}
		}

	}

	public class IMConnectStateNotification implements Runnable {
		private IMConnectState statePacket;

		public IMConnectStateNotification(IMConnectState statePacket) {
			this.statePacket = statePacket;
		}

		@Override
		public void run() {
			// Iterator over the copy-on-write snapshot taken at this moment.
			Iterator<PAIMStateListener> it = connectionListeners
					.iterator();
			// Notify connection listeners of the state change.
			if (it != null) {
				while (it.hasNext()) {
					try {
						PAIMStateListener listener = it.next();
						// Every listener gets the type and code; those that also implement
						// IMConnectStateListener get the whole state object as well, and an
						// exception is caught per listener so the rest are still notified.
						listener.onIMServiceStateChange(statePacket.getType(),
								statePacket.getCode());
						if (listener instanceof IMConnectStateListener) {
							IMConnectStateListener newListener = (IMConnectStateListener) listener;
							newListener.onIMConnectState(statePacket);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public class PacketListNotification implements Runnable {
		private List<PAPacket> list;

		public PacketListNotification(List<PAPacket> query) {
			this.list = query;
		}

		public void run() {
			// Notify the receive listeners of the packet list.
			for (ListenerWrapper listenerWrapper : recvListeners.values()) {
				// An exception is caught per listener, so later listeners still get this list.
				try {
					listenerWrapper.notifyListener(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public class ListenerNotification implements Runnable {
		private PAPacket packet;

		public ListenerNotification(PAPacket packet) {
			this.packet = packet;
		}

		public void run() {

			// Notify the receive listeners of the new packet.
			for (ListenerWrapper listenerWrapper : recvListeners.values()) {
				// An exception is caught per listener, so later listeners still get this packet.
				try {
					listenerWrapper.notifyListener(packet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	public class ListenerStatusPacketNotification implements Runnable {
		private StatusPacket packet;

		public ListenerStatusPacketNotification(StatusPacket statusPacket) {
			this.packet = statusPacket;
		}

		public void run() {
			// There is no catch here, so a throwing listener ends the task and skips later ones;
			// submit keeps that exception in a Future that nothing reads.
			for (PacketListener listener : getStatusPacketlisteners()) {
				if (listener != null) {
					listener.processPacket(packet);
				}
			}
		}
	}
}

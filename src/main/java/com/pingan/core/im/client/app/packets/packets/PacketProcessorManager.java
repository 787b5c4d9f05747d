/*
 * Singleton dispatcher that registers itself with PAIMApi as both packet listener and accept-all
 * filter. It keeps one BasePacketProcessor instance per processor class. An online packet goes to
 * the first processor whose accept returns true. Offline batches are first offered to each
 * processor's batch hooks, then deleted from the client packet store. Whatever no batch hook
 * consumed is replayed through the online path.
 */
package com.pingan.core.im.client.app.packets.packets;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PacketProcessorManager implements PacketListener,PacketFilter {
	
	private static PacketProcessorManager instance = null;
	public static final String TAG = PacketProcessorManager.class.getSimpleName();
	
	/**
	 * Lazily creates the single instance. The constructor's registration with PAIMApi happens on
	 * this first call.
	 */
	public static PacketProcessorManager getInstance() {
		if (instance == null) {
			instance = new PacketProcessorManager();
		}

		return instance;
	}
	
	
	private ArrayList<Class<?>> listPacketProcessor = null;
	private HashMap<Class<?>, BasePacketProcessor> packetProcessorMap = null;
	
	private Handler handler;
	
	private PacketProcessorManager() {
		listPacketProcessor = new ArrayList<Class<?>>();
		packetProcessorMap = new HashMap<Class<?>, BasePacketProcessor>();
		PAIMApi.getInstance().addPacketListener(this, this);
	}
	
	/**
	 * The class list accepts repeats, but the map keeps only the first instance per class. The
	 * processor is built through its public no-argument constructor; if that fails, the error is
	 * printed and nothing is registered. The handler is copied at creation, so a later setHandler
	 * does not reach existing processors.
	 */
	public void addPacketProcessor(Class<?> clazzProcessor) {
		listPacketProcessor.add(clazzProcessor);
		if (packetProcessorMap.get(clazzProcessor) == null) {
			try {
				BasePacketProcessor packetProcessor = (BasePacketProcessor) clazzProcessor.newInstance();
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(clazzProcessor, packetProcessor);
			} 
			catch (IllegalAccessException e) {
				e.printStackTrace();
			} 
			catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 绑定报文处理器的监听器。当处理器需要更新UI时，报文处理器通过{@link PacketProcessorListener}把消息传递给外部，
	 * 由外部去处理UI的显示
	 * 
	 * @param clazzProcessor 报文处理器类
	 * @param listener	报文处理器监听器
	 */
	public void bindPacketProcessorListener(final Class<?> clazzProcessor, PacketProcessorListener listener) {
		// Creates and registers the processor on demand, like addPacketProcessor but without a
		// context and without adding it to the class list.
		BasePacketProcessor packetProcessor = packetProcessorMap.get(clazzProcessor);
		if (packetProcessor == null) {
			try {
				packetProcessor = (BasePacketProcessor) clazzProcessor.newInstance();
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(clazzProcessor, packetProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		if (packetProcessor != null) {
			packetProcessor.addPacketProcessorListener(listener);
		}
	}
	
	public Handler getHandler() {
		return handler;
	}

	public BasePacketProcessor getPacketProcessor(Class<?> clazzProcessor) {
		return packetProcessorMap.get(clazzProcessor);
	}
	
	@Override
	public void processPacket(PAPacket packet) {
		// Processors are tried in HashMap iteration order, and the loop stops at the first one
		// that accepts. Which processor wins when several accept is therefore not tied to
		// registration order.
		Collection<BasePacketProcessor> packetProcessors = packetProcessorMap.values();
		for (BasePacketProcessor packetProcessor : packetProcessors) {
			// When the PAIMApi flag is off, an exception from accept or processPacket propagates
			// to the caller. When it is on, the exception is printed and the next processor is
			// tried.
			if (!PAIMApi.isIS_CATCH_PROCESS_PACKET_EXCEPTION()) {
				if (packetProcessor.accept(packet)) {
					packetProcessor.processPacket(packet);
					break;
				}
			} else {
				try {
					if (packetProcessor.accept(packet)) {
						packetProcessor.processPacket(packet);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 方法描述：批量处理离线报文
	 * 
	 * @param packetList 所有的离线报文列表, 
	 * 	1、调用每个处理器的批量离线处理的方法，如果处理器的批量离线报文处理方法返回true，
	 * 	则删除该处理器处理完毕的离线报文列表，进入下一个处理器
	 *  2、如果当所有的解析器跑完，仍有离线报文包没有处理，则逐条走在线处理流程
	 */
	@Override
	public void processPacketList(List<PAPacket> packetList) {
		Collection<BasePacketProcessor> packetProcessors = packetProcessorMap.values();
		// Snapshot of the full incoming batch. It is taken before packetList is trimmed, so the
		// store deletion below covers every packet received, including ones later replayed online.
		List<PAPacket> mPacketList = new ArrayList<PAPacket>(packetList);
		for (BasePacketProcessor packetProcessor : packetProcessors) {
			List<PAPacket> selectPackets = null;
			if (!PAIMApi.isIS_CATCH_PROCESS_PACKET_EXCEPTION()) {
				// Each processor selects from what is still left. Only a true return from
				// processPacketList removes its selection, so with the default false those packets
				// stay for the online replay.
				selectPackets = packetProcessor.selectAcceptList(packetList);
				if (selectPackets != null && selectPackets.size() > 0) {
					boolean isDong = packetProcessor.processPacketList(selectPackets);
					if (isDong) {
						packetList.removeAll(selectPackets);
					}
				} 
			} else {
				try {
					selectPackets = packetProcessor.selectAcceptList(packetList);
					if (selectPackets != null && selectPackets.size() > 0) {
						boolean isDong = packetProcessor.processPacketList(selectPackets);
						if (isDong) {
							packetList.removeAll(selectPackets);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Example: three packets, the first processor selects two and returns true, leaving
			// one. The second selects that one and returns true. Each gets updateAfterProcessList,
			// then the empty list ends the loop.
			if ((selectPackets != null && selectPackets.size() > 0) || packetList.size() == 0) {
				packetProcessor.updateAfterProcessList();
			}
			if (packetList.size() == 0) {
				break;
			}
		}
		
		IMClientDBController.getInstance().getIMClientPacketDao().deletePacketList(mPacketList);
		
		// Leftover packets go through processPacket one at a time, so each reaches at most one
		// accepting processor.
		if (packetList.size() > 0) {
			PALog.e(TAG, "还有没处理完的离线消息，走在线流程");
			for (PAPacket packet : packetList) {
				this.processPacket(packet);
			}
		}
	}

	/**
	 * 调用指定解析器类名解析指定报文
	 * 
	 * @param childPacketProcessor	需要处理报文的解析器类名
	 * @param packet	需要处理的报文
	 */
	public void processPacketWithProcessor(Class<?> childPacketProcessor, PAPacket packet) {
		BasePacketProcessor packetProcessor = packetProcessorMap.get(childPacketProcessor);
		if (packetProcessor != null) {
			packetProcessor.processPacket(packet);
		}
	}

	public void removePacketProcessor(Class<?> clazzProcessor) {
		packetProcessorMap.remove(clazzProcessor);
		listPacketProcessor.remove(clazzProcessor);
	}

	/**
	 * Affects only processors created after this call.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 报文处理取消监听
	 * 
	 * @param clazzProcessor
	 * @param packetProcessorListener
	 */
	public void unbindPacketProcessorListener(Class<?> clazzProcessor, PacketProcessorListener packetProcessorListener) {	
		BasePacketProcessor packetProcessor = packetProcessorMap.get(clazzProcessor);
		if (packetProcessor != null) {
			packetProcessor.removePacketProcessorListener(packetProcessorListener);
		}
	}
	
	public void addPacketProcessor(Class<?> clazzProcessor, Context context) {
		listPacketProcessor.add(clazzProcessor);
		if (packetProcessorMap.get(clazzProcessor) == null) {
			try {
				BasePacketProcessor packetProcessor = (BasePacketProcessor) clazzProcessor.newInstance();
				packetProcessor.setContext(context);
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(clazzProcessor, packetProcessor);
			} 
			catch (IllegalAccessException e) {
				e.printStackTrace();
			} 
			catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean accept(PAPacket packet) {
		// Accepts every packet, so PAIMApi forwards all packets here.
		return true;
	}
}

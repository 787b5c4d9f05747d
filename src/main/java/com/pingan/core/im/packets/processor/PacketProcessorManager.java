/*
 * Keeps one processor instance per processor class and routes incoming packets to those instances.
 * Each instance is created reflectively through the class's no-argument constructor. As a packet
 * listener, it gives each packet to every stored processor whose accept returns true; as a filter,
 * it accepts every packet. Listeners can be bound to a processor by its class, and the processor
 * is created on demand if it does not exist yet. The handler is copied into a processor only when
 * that processor is created, so setHandler must be called before processors are added or bound.
 */
package com.pingan.core.im.packets.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.packets.PacketListener;
import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Deprecated
public class PacketProcessorManager implements PacketListener , PacketFilter{
	
	public static final String TAG = "PacketProcessorManager";
	
	/**
	 * Records every class passed to addPacketProcessor, duplicates included; dispatch reads only
	 * the map.
	 */
	private ArrayList<Class<?>> listPacketProcessor = null;
	
	/**
	 * A plain HashMap with no synchronization, so registration and dispatch are expected to run on
	 * one thread.
	 */
	private HashMap<Class<?>, BasePacketProcessor> packetProcessorMap = null;
	
	private Handler handler;
	
	public PacketProcessorManager(){
		listPacketProcessor = new ArrayList<Class<?>>();
		packetProcessorMap = new HashMap<Class<?>, BasePacketProcessor>();
	}
	
	
	/**
	 * An existing instance for the class is kept, and the context is applied only when a new
	 * instance is made. If instantiation fails, the stack trace is printed and the class stays
	 * listed but gets no instance. A class that is not a BasePacketProcessor subtype throws
	 * ClassCastException to the caller.
	 */
	public void addPacketProcessor(Class<?> packetProcessorClass, Context context){
		
		listPacketProcessor.add(packetProcessorClass);

		if(packetProcessorMap.get(packetProcessorClass) == null){
			try {
				BasePacketProcessor packetProcessor = (BasePacketProcessor)packetProcessorClass.newInstance();
				packetProcessor.setContext(context);
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessorClass, packetProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as the overload above, but sets no context and also tolerates NoSuchMethodError.
	 */
	public void addPacketProcessor(Class<?> packetProcessorClass){
		
		listPacketProcessor.add(packetProcessorClass);

		if(packetProcessorMap.get(packetProcessorClass) == null){
			try {
				BasePacketProcessor packetProcessor = (BasePacketProcessor)packetProcessorClass.newInstance();
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessorClass, packetProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e)
			{
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Dropping the instance also drops the listeners bound to it; binding again later creates a
	 * fresh instance with no listeners. ArrayList.remove removes only the first occurrence of a
	 * duplicate class.
	 */
	public void removePacketProcessor(Class<?> packetProcessorClass){
		
		packetProcessorMap.remove(packetProcessorClass);
		listPacketProcessor.remove(packetProcessorClass);

	}
	
	/**
	 * Creates the processor if it is missing. If instantiation fails, the listener is silently not
	 * registered.
	 */
	public void bindPacketProcessorListener(Class<?> packetProcessorClass, PacketProcessorListener listener){
		
		BasePacketProcessor packetProcessor = null;

		packetProcessor = packetProcessorMap.get(packetProcessorClass);
		
		if(packetProcessor == null){
			
			try {
				packetProcessor = (BasePacketProcessor)packetProcessorClass.newInstance();
				packetProcessor.setHandler(this.handler);
				packetProcessorMap.put(packetProcessorClass, packetProcessor);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			
			
		}
		
		if(packetProcessor != null)
		packetProcessor.addPacketProcessorListener(listener);
	} 
	
	public void unbindPacketProcessorListener(Class<?> packetProcessorClass, PacketProcessorListener listener){
		
		BasePacketProcessor packetProcessor = null;

		packetProcessor = packetProcessorMap.get(packetProcessorClass);
		
		if(packetProcessor != null)
		packetProcessor.removePacketProcessorListener(listener);
	}
	
	public Handler getHandler() {
		return handler;
	}


	public BasePacketProcessor getPacketProcessor(Class<?> packetProcessorClass){
		BasePacketProcessor packetProcessor = packetProcessorMap.get(packetProcessorClass);
		return packetProcessor;
	}
	

	/**
	 * HashMap values come in no defined order, so processors must not depend on running before one
	 * another. With the exception flag on, a failing processor is logged and the loop continues.
	 * With the flag off, the first exception stops the remaining processors and propagates. The
	 * consumed result of processPacket is ignored here.
	 */
	@Override
	public void processPacket(PAPacket packet) {
		
		Iterator<BasePacketProcessor> iterator = packetProcessorMap.values().iterator();
		
		BasePacketProcessor packetProcesso;
		while(iterator.hasNext()){
		
			packetProcesso = iterator.next();
			
			if(PAIMApi.isIS_CATCH_PROCESS_PACKET_EXCEPTION()){
				
				try{
					if(packetProcesso.accept(packet)){
						packetProcesso.processPacket(packet);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}else{
				if(packetProcesso.accept(packet)){
					packetProcesso.processPacket(packet);
				}
			}
			 
		}
	}
	
	/**
	 * Skips accept entirely and does nothing if no instance exists for the class.
	 */
	public void processPacketWithProcessor(Class<?> packetProcessorClass, PAPacket packet) {
		
		BasePacketProcessor packetProcessor = packetProcessorMap.get(packetProcessorClass);
		
		if(packetProcessor != null)
			packetProcessor.processPacket(packet);
		}
	


	@Override
	public boolean accept(PAPacket packet) {
		return true;
	}


	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}

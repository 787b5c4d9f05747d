package cn.org.bjca.anysign.android.api.memory;

import android.os.Debug;

/**
 * Stand-in for the BJCA AnySign SDK's memory figures (the SDK is not served), in bytes: the
 * Java heap's size, use and limit and the native heap's use and free space.
 */
public final class MemoryStats {
    private MemoryStats() {
    }

    public static long heapSize() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long heapAllocated() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public static long heapLimit() {
        return Runtime.getRuntime().maxMemory();
    }

    public static long nativeHeapAllocated() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public static long nativeHeapFree() {
        return Debug.getNativeHeapFreeSize();
    }
}

/*
 * Formats diagnostic text (stack traces, caller class and line, memory figures) and writes
 * timestamped log entries and exception dumps to files through FileManager, with file names taken
 * from TimeProvider. saveLogIfDebug is the gated entry to saveLog, which finds its caller by
 * walking the current thread's stack. saveExceptionInfo flattens a throwable and its direct cause
 * into one string before saving it. Every member is static, so the class keeps no state beyond its
 * constants.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import cn.org.bjca.anysign.android.api.memory.MemoryStats;

import java.util.Date;

public class AnySignLogger {

	/**
	 * Compile-time constant checked by saveLogIfDebug; because it is static final, a false value
	 * lets the compiler drop the saveLog call entirely.
	 */
	private static final boolean enabled = true;
	
	public static final String TAG = "AnySignLogger";
	
	/**
	 * Builds one "at:Class.method(File:line)" row per frame of the current thread's stack,
	 * including this logger's frames and getStackTrace's own; null frames are skipped.
	 */
	private static final String appendStackTrace(String msg) {
		String message = msg + "\n";
		for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
			if(element!=null){
				message += "at:"+element.getClassName() + "." + element.getMethodName()
			+ "(" +element.getFileName() + ":" + element.getLineNumber() + ")" + "\n";
			}
		}
		return message;
	}
	
	public static final void d(String msg) {
	}
	
	public static final void e(String msg) {
	}
	
	public static final void i(String msg) {
	}
	
	public static final void v(String msg) {
	}
	
	public static final void w(String msg) {
	}

	/**
	 * 生成包含StackTrace的日志信息
	 * @param msg
	 */
	public static final void w_full(String msg) {
		appendStackTrace(msg);
	}

	public static final void d(Exception e, String msg) {
	}
	
	public static final void e(Exception e, String msg) {
		StackTraceElement element =e.getStackTrace()[0];
		String message = element.getClassName() + "." + element.getMethodName()
				+ "():" + element.getLineNumber() + " :" + msg;
	}
	
	public static final void i(Exception e, String msg) {
	}
	
	public static final void v(Exception e, String msg) {
	}
	
	public static final void w(Exception e, String msg) {
	}
	
	/**
	 * Returns "ClassName:line" for the frame at index 2 of the current stack, or null when the
	 * stack has fewer than three frames.
	 */
	public static final String getClsAndLineStr(){
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if(elements!=null&&elements.length>=3){
			String result = String.format("%s:%d", elements[2].getClassName(), elements[2].getLineNumber());
			return result;
		}
		return null;
	}
	
	public static final int getLineNumber(){
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if(elements.length>=2&&(elements[2]!=null)){
			return elements[2].getLineNumber();
		}
		return 0;
	}
	
	/**
	 * Only the immediate cause is expanded, so a cause's own cause is not written; a null message
	 * is appended as the text "null" by string concatenation.
	 */
	public static final void saveExceptionInfo(Throwable e,boolean fetchCallerInfo){
		StackTraceElement[] elements = e.getStackTrace();
		Throwable tmp = e.getCause();
		String stackmsg = "";
		stackmsg += e.getMessage();
		for (StackTraceElement element : elements) {
			stackmsg += "at:"+element.getClassName() + "." + element.getMethodName()
			+ "(" +element.getFileName() + ":" + element.getLineNumber() + ")" + "\n";
		}
		stackmsg += "Caused by:";
		if(tmp!=null){
			stackmsg += e.getCause().getMessage() + "\n";
			elements = tmp.getStackTrace();
			for (StackTraceElement element : elements) {
				stackmsg +="at:"+ element.getClassName() + "." + element.getMethodName()
				+ "(" +element.getFileName() + ":" + element.getLineNumber() + ")" + "\n";
			}
		}else{
			stackmsg += "none";
		}
		e(stackmsg);
		FileManager.saveStringToDefaultSdPath(stackmsg, TimeProvider.EXCEPTION_LOG_FILE,fetchCallerInfo);
	}
	
	public static final void saveLog(String log, boolean fetchCallerInfo){
		Date now = new Date();
		// The caller is the first frame below this class's own frames (saveLogIfDebug, saveLog).
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// Example: with frames [getStackTrace frames, saveLog, saveLogIfDebug,
		// AnySignPlugin.<init>], the first loop stops at saveLog, the second skips both logger
		// frames, and i lands on the plugin constructor; if no logger frame is found, i ends at
		// the array length and no location is written.
		int i = 0;
		while (i < elements.length && !AnySignLogger.class.getName().equals(elements[i].getClassName())) i++;
		while (i < elements.length && AnySignLogger.class.getName().equals(elements[i].getClassName())) i++;
		String msg = (i < elements.length)
				? String.format("%s:%d", elements[i].getClassName(), elements[i].getLineNumber()) : null;
		if(msg!=null){
			// Right-aligns the location in a 30-character field after a colon, so short names are
			// padded with spaces and longer ones are kept whole.
			msg = String.format(":%30s", msg);
		}
		log = now.toGMTString()+((msg==null)?"":msg)+"\t:\t" + log;
		FileManager.saveStringToDefaultSdPath(log, TimeProvider.LOG_FILE,fetchCallerInfo);
	}
	
	public static final void printMemoryUsage(){
		// Each figure is shifted right by 10, which divides it by 1024 and truncates to match the
		// KB labels; 3,000,000 becomes 2929.
		String msg = String.format("Memory usage java : vm heap size: %d KB, allocated: %d KB, limit: %d KB", 
									MemoryStats.heapSize()>>10,
									MemoryStats.heapAllocated()>>10,
									MemoryStats.heapLimit()>>10);
		msg = String.format("Memory usage native : native heap allocated: %d KB, free: %d KB", 
				MemoryStats.nativeHeapAllocated()>>10,
				MemoryStats.nativeHeapFree()>>10);
	}
	
	public static final void saveLogIfDebug(String msg,boolean fetchCallerInfo){
		if(enabled){
			saveLog(msg, fetchCallerInfo);
		}
	}
}

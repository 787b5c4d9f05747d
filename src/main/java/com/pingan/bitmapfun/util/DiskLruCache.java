/*
 * Keeps downloaded image files in one directory under a byte cap and records entry changes as
 * lines in an append-only journal, so open() can replay the journal into memory after a restart.
 * Each cached file is an Entry whose key is its file name. lruEntries orders entries by access for
 * eviction, while entryMapForFind groups entries by digest so that several sizes of one source
 * image can be found. edit() returns an Editor, and its commit or abort runs through completeEdit,
 * which marks the entry CLEAN when the download is complete or DIRTY when it is partial. One
 * background task trims the cache to maxSize and compacts the journal once it grows long.
 */
package com.pingan.bitmapfun.util;

import com.pingan.bitmapfun.entity.LoadImage;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * png或者jpg的缓存。
 * 重写了格式，使之适应图片格式的缓存。
 * 分两步：
 * 先下载，下载后缓存,由外部控制对那些图片缓存，以及缓存的数量和尺寸。
 * 然后对次缓存做裁剪。
 * 
 * <p>
 * This class stores its files in a file system directory of
 * its choosing.
 * 考虑文件，而非内存。
 *
 * <i>key to file.
 * 使用外部唯一KEY（传进来的）转移到内部某个值，这个值是唯一的
 * <p>
 *          
 *        分配/选择           -----此函数选择一个或几个（可能用于裁剪）
 *       /            \
 * File name -----> entry0 
 * File name -> entry 1  |
 * File name -----> entry2
 */
public final class DiskLruCache 
	implements Closeable {
	
	private final String TAG ;
	
	/**
	 * Name of the live journal; JOURNAL_FILE_TMP is written during a rebuild and then renamed over
	 * it.
	 */
	public static final String JOURNAL_FILE = "journal";
	public static final String JOURNAL_FILE_TMP = "journal.tmp";
	/**
	 * The first three header lines of the journal; readJournal rejects any file whose header
	 * differs, including one written with another appVersion.
	 */
	public static final String MAGIC = "libcore.io.DiskLruCache";
	public static final String VERSION_2 = "2";
	public static final long ANY_SEQUENCE_NUMBER = -1;
	/**
	 * Line tags of the journal; CLEAN and DIRTY also serve as the type stored in each Entry.
	 */
	public static final String CLEAN = "CLEAN";
	public static final String DIRTY = "DIRTY";
	public static final String REMOVE = "REMOVE";
	public static final String READ = "READ";

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	
	/**
	 * An 8 KiB buffer, used by the journal reader and by the journal writers.
	 */
	private static final int IO_BUFFER_SIZE = 8 * 1024;
    
	private final File directory;
	private final File journalFile ;
	private final File journalFileTmp;
	private final int appVersion;
	/**
	 * Upper bound in bytes for size; going over it queues cleanupCallable, which evicts the least
	 * recently used entries.
	 */
	private final long maxSize;
	
	/**
	 * Sum of the download lengths of the entries in lruEntries, built by processJournal and
	 * adjusted by completeEdit and remove.
	 */
	private long size = 0;
	/**
	 * write lock 
	 */
	private Object LOKE_WRITE = new Object();
	
	/**
	 * 日志格式范例
	 * "DIRTY key downloadLength networkLength lastUseTime useCount\n"
	 * "CLEAN key digestUrl width height cut(1/2) downloadLength lastUseTime useCount\n"
	 * "READ key time\n"
	 * "REMOVE key\n"
	 */
	private Writer journalWriter;// add to dirty read clear remove
	
	/**
	 * Built with access order set to true, so iteration starts at the entry read or written
	 * longest ago; trimToSize evicts from that end.
	 */
	private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, DiskLruCache.Entry>(0, 0.75f, true);
	/**
	 * Maps a digest to the entries that share it, with each key at most once per list; lists stay
	 * in the map even after they become empty.
	 */
	private final HashMap<String, ArrayList<Entry>> entryMapForFind = new HashMap<String, ArrayList<Entry>>();//辅助在缓存中所寻找文件(bitmap)
	
	/**
	 * Journal lines written or read since the journal was last rebuilt; once it reaches 5000, a
	 * rebuild is triggered.
	 */
	private int logLineCount = 0;
	
	/**
	 * At most one worker thread over an unbounded queue, so cleanup tasks run one after another;
	 * an idle worker ends after 60 seconds.
	 */
	private final ExecutorService executorService =
		new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	
	private final Callable<Void> cleanupCallable = new Callable<Void>() {
		@Override
		public Void call() throws Exception {
			// Takes the cache monitor so that trimming and rebuilding do not interleave with the
			// synchronized public methods.
			synchronized (DiskLruCache.this) {
				// A null writer means close() has run, and nothing may be written then.
				if (journalWriter == null) {
					return null; // closed
				}
				trimToSize();
				if (journalRebuildRequired()) {
					rebuildJournal();
				}
			}
			return null;
		}
	};
	
	/**
	 * Sets only file locations and limits; open() reads or creates the journal.
	 */
	private DiskLruCache(File director, int appVersion, long maxSize) {
		super();
		TAG = DiskLruCache.class.getSimpleName() ;
		this.directory = director;
		this.appVersion = appVersion;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
		this.maxSize = maxSize;
	}
	
	private void RemoveEntryForFind(Entry entry) {
		if (entry != null) {
			// Removes every list element with the entry's key, not just the same object; the index
			// steps back after each removal so the shifted next element is not skipped.
			ArrayList<Entry> entries = entryMapForFind.get(entry.digestUrl);
			if (entries != null) {
				for (int i = 0; i < entries.size(); i++) {
					if (entries.get(i).getKey().equals(entry.getKey())) {
						entries.remove(i);
						i--;
					}
				}
			}
		}
	}
	

	private void addEntryForFind(Entry entry) {
		if (entry != null) {
			ArrayList<Entry> entries = entryMapForFind.get(entry.digestUrl);
			if (entries == null) {
				entries = new ArrayList<Entry>();
				entryMapForFind.put(entry.digestUrl, entries);
			}
			// Drops any older entry for the same key, so the list holds one entry per key before
			// the new one is appended.
			for (int i = 0; i < entries.size(); i++) {
				if (entries.get(i).getKey().equals(entry.getKey())) {
					entries.remove(i);
					i--;
				}
			}
			entries.add(entry);
		}
	}

	/**
	 * Deletes the temporary journal and sums up the download length of all entries.
	 * @throws IOException
	 */
	private void processJournal() throws IOException {
		// A leftover tmp file comes from an interrupted rebuild and is discarded; the journal that
		// was just read is kept.
		deleteIfExists(journalFileTmp);
		for (Entry entry : lruEntries.values()) {
			size += entry.getDownloadLength( );
		}
	}

	
	/**
	 * open the cache directory; an unreadable journal clears the directory
	 * and a new journal is written
	 * @param director
	 * @param appVersion
	 * @param maxSize
	 * @return
	 */
	public static DiskLruCache open(File director , int appVersion , long maxSize) throws IOException {
		// Rejects a zero or negative cap before touching the disk.
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		DiskLruCache diskLruCache;

		diskLruCache = new DiskLruCache(director, appVersion, maxSize);
		//先发现journal文件存在就执行读取,
		if (diskLruCache.journalFile.exists()) {
			// A bad header, a malformed line or a read error lands in the catch, which closes the
			// cache and empties the directory; control then falls through to create a fresh cache.
			try {
				diskLruCache.readJournal( );
				diskLruCache.processJournal();
				// Append mode keeps the replayed lines, and later changes are added at the end.
				diskLruCache.journalWriter = //设置write
					new BufferedWriter(new FileWriter(diskLruCache.journalFile, true), IO_BUFFER_SIZE);
				return diskLruCache;
			} catch (IOException e) {
				diskLruCache.delete();
			}
		}
		
		// Makes sure the directory exists; the fresh instance drops any entries read from the
		// rejected journal.
		director.mkdirs();
		diskLruCache = new DiskLruCache(director, appVersion, maxSize);
		diskLruCache.rebuildJournal();
		return diskLruCache;
	}

	private static void deleteIfExists(File file) throws IOException {
		// A missing file is fine, but an existing file that cannot be deleted becomes an
		// IOException.
		if (file.exists() && !file.delete()) {
			throw new IOException();
		}
	}
	
	private synchronized void rebuildJournal() throws IOException {
		// Holds both the cache monitor and LOKE_WRITE, so no line can be appended to the old
		// writer while it is being replaced.
		synchronized(LOKE_WRITE) {
			// The count restarts at zero; the entry lines written below add to it through
			// writeDirty and writeClear.
			logLineCount = 0 ;
			if (journalWriter != null) {
				journalWriter.close( );
			}
			// Writes to the tmp file first, so the live journal stays whole until the rename.
			Writer writer = new BufferedWriter(new FileWriter(journalFileTmp), IO_BUFFER_SIZE) ;
			writer.write(MAGIC); //desc
			writer.write("\n");
			writer.write(VERSION_2); //desc version ... 2
			writer.write("\n");
			writer.write(Integer.toString(appVersion)); //desc app version
			writer.write("\n");
			writer.write("\n");
			// Writes one line per entry and no READ or REMOVE lines; entries whose type is neither
			// DIRTY nor CLEAN are left out. CLEAN lines take the current time as their last-use
			// time.
			for (Entry entry : lruEntries.values()) {
				if (DIRTY.equals(entry.getType())) {
					writeDirty(writer, entry.key, entry.getDownloadLength(), entry.getNetworkLength(),
							       entry.getLastUseTime() ,entry.getUseCount(), false);
				} else if(CLEAN.equals(entry.getType())){
					writeClear(writer, entry.key,entry.digestUrl,entry.getWidth(), 
							    entry.getHegiht(), entry.isCut(),
								entry.getDownloadLength(),
								System.currentTimeMillis(), entry.getUseCount(), false);
				}
			}
			writer.flush() ;
			writer.close() ;
			
			// Renames the finished tmp file over the journal, then reopens the journal for
			// appending.
			journalFileTmp.renameTo(journalFile);
			journalWriter = new BufferedWriter(new FileWriter(journalFile, true), IO_BUFFER_SIZE);
		}
	}
	
	private void readJournal() throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(journalFile), IO_BUFFER_SIZE);
		try{
			
			String magic = readAsciiLine(in);
			String version = readAsciiLine(in);	
			String appVersionString = readAsciiLine(in) ;
			String blank = readAsciiLine(in);
			// The header must be the magic string, version 2, this appVersion, and then an empty
			// line.
			if (!MAGIC.equals(magic)
					|| !VERSION_2.equals(version)
					|| !Integer.toString(appVersion).equals(appVersionString)
					|| !"".equals(blank)) {
				throw new IOException("unexpected journal  : ["
						+ magic + ", " + version + ", "  + blank + "]");
			}
			// Counts only entry lines; readJournalLine adds one for each line.
			logLineCount = 0;
			// Because readJournalLine throws IOException on a malformed line, a single such line
			// aborts the replay, and open() then discards the whole cache.
			while(true) {
				try{
					// 读到文件末尾(EOFException)结束，IOException向外抛出，其他异常跳过该行
					readJournalLine(readAsciiLine(in)); 
				}
				catch(EOFException e){
					break;
				}
				catch (IOException e) {
					throw e;
				}
				catch(Exception e) {
					
				}
			}
		}finally{
			closeQuietly(in);
		}
	}


	private void readJournalLine(String readAsciiLine) throws IOException{
		// The line is counted before parsing, so rejected lines count too.
		++logLineCount;
		String[] strings ;
		strings = readAsciiLine.split(" ");
		if (strings.length < 2) {
			throw new IOException("unexpected journal line: " + readAsciiLine);
		}
		String key = strings[1];
		Entry entry = lruEntries.get(key);
		// A two-token REMOVE drops the entry from both maps; for an unknown key the entry is null,
		// which RemoveEntryForFind ignores.
		if (strings[0].equals(REMOVE) && strings.length == 2) {
			lruEntries.remove(key) ;
			RemoveEntryForFind(entry);
			return ;
		}
		
		// Any other tag creates the entry the first time its key appears, so later lines update it
		// in journal order.
		if (entry == null) {
			entry = new Entry(key);
			lruEntries.put(key, entry);
		}
		// Example: "CLEAN k d 100 200 1 5000 42 3" gives width 100, height 200, cut true, both
		// lengths 5000, last use 42 and use count 3. The network length is read from the same
		// field as the download length.
		if (strings[0].equals(CLEAN) && strings.length == 9) {
			entry.setType(CLEAN);
			entry.setDigestUrl(strings[2]);
			entry.setWidth(Integer.parseInt(strings[3]));
			entry.setHegiht(Integer.parseInt(strings[4]));
			entry.setCut(Integer.parseInt(strings[5])==1?true:false);
			entry.setDownloadInfo(Long.parseLong(strings[6]), Long.parseLong(strings[6]));
			entry.setLastUseTime(Long.parseLong(strings[7]));
			entry.setUseCount(Long.parseLong(strings[8]));
			addEntryForFind(entry);
		} else if(strings[0].equals(DIRTY) && strings.length == 6){
			entry.setType(DIRTY);
			entry.setDownloadInfo(Long.parseLong(strings[2]), Long.parseLong(strings[3]));
			entry.setLastUseTime(Long.parseLong(strings[4]));
			entry.setUseCount(Long.parseLong(strings[5]));
		} else if(strings[0].equals(READ) && strings.length == 3) {
			entry.setUseCount(entry.getUseCount()+1);
			entry.setLastUseTime(Long.parseLong(strings[2]));
		} else {
			// Unknown tags and wrong field counts throw, which makes readJournal abort.
			throw new IOException("unexpected journal line: " + readAsciiLine);
		}
	}
	
	/**
	 * Reads one line from in, byte by byte. The line terminator ("\n" or "\r\n")
	 * is not included. Only pure 7-bit ASCII lines can be read reliably with
	 * this method.
	 *
	 * @param in InputStream
	 * @return String
	 * @throws EOFException if the stream ends before a line terminator is found.
	 */
	public static String readAsciiLine(InputStream in) throws IOException {
		StringBuilder result = new StringBuilder(80);
		while (true) {
			// read returns -1 at the end of the stream; a last line without a newline is dropped
			// along with the EOFException.
			int c = in.read();
			if ( c == -1 ) {
				throw new EOFException();
			} else if (c == '\n') {
				break;
			}

			// Each byte is cast straight to a char, which is why only ASCII text reads correctly.
			result.append((char) c);
		}

		int length = result.length();
		// Strips the carriage return from a "\r\n" ending, so "abc\r\n" yields "abc".
		if ( length > 0 && result.charAt(length - 1) == '\r' ) {
			result.setLength(length - 1);
		}
		return result.toString();
	}

	/**
	 * Reads the Reader to its end, closes it and returns the text read.
	 */
	public static String readFully(Reader reader) throws IOException {
		try {
			StringWriter writer = new StringWriter();
			char[] buffer = new char[1024];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, count);
			}
			return writer.toString();
		} finally {
			// Closes the reader even when reading fails.
			reader.close();
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
	
//	"DIRTY"+ " " + "key" + " "+downloadLength +" " +"networkLength" + " " + "lastUseTime" + " " + "useCount" + "\n";   ---> "state dirty"
//	"CLEAN" + " "+ "key" + " " +digestUrl+" "+width+" "+height+" "+cut+" "+downloadLength+" "+lastUseTime +" "+useCount+"\n"
	private void writeDirty(Writer writer, String keyString, long downloadLength, long networkLength, 
			                                                long lastUseTime, long useCount, boolean flush) {
		
		// Shares LOKE_WRITE with the other writers and with rebuildJournal so that lines never
		// interleave. Write errors are printed, not thrown, so callers carry on; an example line
		// is "DIRTY k 400 1000 42 1".
		synchronized(LOKE_WRITE) {
			try {
				writer.write(DIRTY+" "+keyString+" "+downloadLength + " " +networkLength+" " + lastUseTime  + 
						                                               " " + useCount + "\n");
				if (flush) {
					writer.flush();
				}
				++logLineCount;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void writeClear (Writer writer, String keyString, String digestUrl ,int width, int height, boolean isCut,
			                                                long  downloadLength,long lastUseTime,  long useCount
			                                                                                       , boolean flush) {
		
		synchronized(LOKE_WRITE) {
			try {
				// The cut flag is written as 1 for true and 2 for false; readJournalLine reads 1
				// as true and any other value as false.
				writer.write(CLEAN+ " " + keyString +" "+ digestUrl+" "+width+" "+height+
						              " "+(isCut?"1":"2")+" " + downloadLength + " "+ 
					                        lastUseTime  + " " + useCount + "\n");
				if (flush) {
					writer.flush();
				}
				++logLineCount;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	private void writeRemove(Writer writer , String keyString, boolean flush) {
		synchronized(LOKE_WRITE) {
			try {
				writer.write(REMOVE+" "+ keyString + "\n");
				if (flush) {
					writer.flush();
				}
				++logLineCount;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void writeRead (Writer writer, String keyString, boolean flush) {
		synchronized(LOKE_WRITE) {
			try {
				// Stamps the current time, which replay uses as the last-use time.
				writer.write(READ+ " " + keyString + " "+System.currentTimeMillis()+"\n");
				if (flush) {
					writer.flush();
				}
				++logLineCount;
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// A read adds a journal line, so a read alone can push the count to the rebuild
			// threshold.
			if (journalRebuildRequired()) {
				executorService.submit(cleanupCallable);
			}
		}
	}
	
    /**
     * Read handle that pairs the file stream of a CLEAN entry with the entry itself; the caller
     * must close it to release the stream.
     */
    public final class Snapshot implements Closeable {
    	
        private final InputStream ins;
        private final Entry entry ;
        
        //not to use
        private Snapshot(Entry entry) {
            
            // Leaves the stream null, so getInputStream returns null for such a snapshot.
            this.ins = null;
            this.entry = entry;
        }
        
        private Snapshot(InputStream ins, Entry entry) {
			
			this.ins = ins ;
			this.entry = entry;
		}
        public InputStream getInputStream() {
            return ins;
        }

        /**
         * Returns the content of the cached file as a UTF-8 string.
         */
        public String getString() throws IOException {
            // Reads the stream to its end as UTF-8 and closes it.
            return inputStreamToString(getInputStream());
        }
        
        public Entry getEntry() {
			return entry;
		}

        @Override 
        public void close() {
            closeQuietly(ins);
        }
    }
    
    public synchronized Entry getCleanEntry( String key) {
    	// This lookup also marks the entry as recently used in lruEntries.
    	Entry entry = lruEntries.get(key);
    	// Any mapped entry is returned whatever its type, DIRTY included; the result is null only
    	// when the key is absent.
    	if (entry != null && entry.getType().equals(CLEAN)) {
    	}
    	return entry ;
    }
    
    public synchronized Entry getMostSmallImage(String url) {
		
		// Entries are grouped under the digest of the source url, which has to match the digestUrl
		// stored by edit.
		String digestKeyString = Utils.hashKeyForDisk(url);
		ArrayList<Entry> entries = entryMapForFind.get(digestKeyString);
		if (entries != null && entries.size() > 0) {
			long smallLoadLength = Long.MAX_VALUE;
			int smallestWidthIndex = 0;
			// Keeps the first entry with the smallest download length: for lengths 300, 120 and
			// 120 it returns index 1.
			for (int i = 0; i < entries.size(); i++) {
				Entry entry = entries.get(i);
				if (entry.getDownloadLength() < smallLoadLength) {
					smallestWidthIndex = i;
					smallLoadLength = entry.getDownloadLength();
				}
			}
			return entries.get(smallestWidthIndex);
		}
		return null;
	}
    
    public synchronized Entry getMostBigImage(String url) {
    	
    	String digestKeyString = Utils.hashKeyForDisk(url);
		ArrayList<Entry> entries = entryMapForFind.get(digestKeyString);
    	if (entries != null && entries.size() > 0) {
    		// The maximum starts at 0, so the first entry is returned when no length is above
    		// zero; for lengths 300, 900 and 900 it returns index 1.
    		long maxLoadLength = 0;
    		int BestWidthImageIndex = 0;
    		for (int i = 0; i < entries.size(); i++) {
				Entry entry = entries.get(i);
				if (entry.getDownloadLength() > maxLoadLength) {
					BestWidthImageIndex = i;
					maxLoadLength = entry.getDownloadLength();
				}
			}
			return entries.get(BestWidthImageIndex);
		}
		return null;
    }
    /**
     * find
     * @param url
     * @return
     */
    public List<Entry> getAllImageByScrUrl(String url) {
    	
    	// Not synchronized; it returns the index's own list rather than a copy, or null when
    	// nothing is stored under the digest.
    	String digestKeyString = Utils.hashKeyForDisk(url);
    	List<Entry> entries = entryMapForFind.get(digestKeyString);
    	return entries;
    }
    /**
     * 直接使用的读取
     * @param keyString
     * @return
     */
    public synchronized Snapshot get( String keyString) {
    	
        checkNotClosed();
        validateKey(keyString);
        Entry entry = lruEntries.get(keyString);
        // DIRTY entries hold partial downloads and are not served.
        if (entry == null || !CLEAN.equals(entry.getType())) {
            return null;
        }
        
        InputStream in = null;
        // A file removed outside the cache yields null rather than an exception, and the entry
        // stays in the map.
        try {
        	in = new FileInputStream(entry.getCleanFile());
        } catch (FileNotFoundException e) {
            return null;
        }
        // Logs the READ with a flush, then raises the in-memory count to match what replay would
        // compute.
        writeRead(journalWriter, keyString, true);
        entry.setUseCount(entry.getUseCount()+1);
        return new Snapshot(in , entry );
    }
    
    
    /**
     * 通过此方法获取Editor即可对文件进行读写操作
     *
     * @param loadImage image to cache
     * @param useThumbnailKeyForCache use the source key instead of the cache key
     * @return an editor
     */
    
    public synchronized Editor edit(LoadImage loadImage , boolean useThumbnailKeyForCache) {
    	
    	String keyForCacheString ;
    	// Chooses which LoadImage key becomes the file name; the validation below checks the cache
    	// key whichever one is chosen.
    	if (useThumbnailKeyForCache) {
    		keyForCacheString = loadImage.getSrcKey();
		} else {
			keyForCacheString = loadImage.getCacheKey();
		}
    	
        checkNotClosed();
        validateKey(loadImage.getCacheKey ());
        Entry entry = lruEntries.get(keyForCacheString);
        // A CLEAN entry is removed first, which deletes its file and logs REMOVE, so the edit
        // starts empty; a DIRTY entry is kept so that its partial file can be continued.
        if (entry != null && !DIRTY.equals(entry.getType()) ) {
            try {
				remove(keyForCacheString);
				RemoveEntryForFind(entry);
				entry = null ;
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        // A new entry is not put into lruEntries until completeEdit succeeds.
        if (entry == null) {
            entry = new Entry(keyForCacheString) ;
        }
        entry.setUseCount(entry.getUseCount()+1);
        entry.setLastUseTime(System.currentTimeMillis());
        entry.setCut(loadImage.isCut());
        entry.setType(DIRTY);
        
        entry.setWidth(loadImage.getWidth());
        entry.setHegiht(loadImage.getHeight());
        // The source key becomes digestUrl, which groups all sizes of one source in
        // entryMapForFind.
        entry.setDigestUrl(loadImage.getSrcKey());
        return new Editor(entry);
    }

	/**
	 * Handle for writing one entry's file; the caller finishes with commit or abort, which updates
	 * the journal and size.
	 */
	public final class Editor {
    	
    	private final Entry entry ;
    	private final File file ;
    	
    	/**
		 * @param entry
		 */
		private Editor(Entry entry) {
			super();
			this.entry = entry;
			// The editor writes straight to the final file name, with no separate temp file.
			this.file = entry.getCleanFile();
		}

		public File getFile() {
			return file;
		}
		
		/**
		 * The width and height passed here replace the ones set in edit().
		 */
		public void commit(long downloadLength, long networkLength,int width,  int hegiht) throws IOException {
			entry.width = width ;
			entry.hegiht = hegiht;
			completeEdit(entry, true , downloadLength,networkLength);
		}
		
		public void abort() throws IOException {
			// The -1 lengths mark a failed edit, and completeEdit deletes the file.
			completeEdit(entry, false,-1,-1 );
		}

	}
    
    private synchronized void completeEdit(Entry entry, boolean success, long newDownloadLength,
			long newNetworkLength) throws IOException {
    	
    		long preDownloadLength = entry.getDownloadLength();
    		
			if (success) {
				//ensure hava statu changed
				if (!entry.getCleanFile().exists() || newDownloadLength > newNetworkLength) {
					completeEdit(entry, false, -1 , -1);
					throw new IllegalStateException("edit didn't create file ");
				}
			}
			
			File tmpfile = entry.getCleanFile();
			if (success) {
				// size counts the file's real length on disk in place of the entry's previous
				// download length: a previous 400 with the file now at 1000 adds 600.
				long newSize = tmpfile.length();
				size = size -preDownloadLength + newSize;
				entry.setDownloadInfo(newDownloadLength,newNetworkLength);
			} else {
				deleteIfExists(tmpfile);
			}
			
			// Equal lengths mean the download finished: 1000 of 1000 becomes CLEAN, while 400 of
			// 1000 stays DIRTY for a later resume.
			boolean notStopDownload = newDownloadLength == newNetworkLength;
			if (success) {
				if (notStopDownload) {
					entry.setType(CLEAN);
					writeClear(journalWriter, entry.key,entry.digestUrl,entry.getWidth(), 
								entry.getHegiht(), entry.isCut(),
								newDownloadLength,
								System.currentTimeMillis(), entry.getUseCount(), true);
					addEntryForFind(entry);
				} else {
					entry.setType(DIRTY);
					writeDirty(journalWriter, entry.key, newDownloadLength, newNetworkLength,
				               System.currentTimeMillis(),entry.getUseCount(), true);
				}
				
				// Putting the entry again also moves it to the most recently used end.
				lruEntries.put(entry.key, entry);
				journalWriter.flush();
			} else {
				// Aborting an entry that was never stored only deletes its file; a stored entry is
				// also taken out of size and logged as REMOVE.
				if (lruEntries.remove(entry.key) != null) {
					size -= preDownloadLength;
					writeRemove(journalWriter, entry.key, true);
				}
			}
			// Eviction and compaction run on the background thread, not on the caller's thread.
			if (size > maxSize || journalRebuildRequired()) {
				executorService.submit(cleanupCallable);
			}
	}
    
    /**
     * The journal is rebuilt once it holds 5000 or more lines.
     */
    private boolean journalRebuildRequired() {
        final int REDUNDANT_OP_COMPACT_THRESHOLD = 5000;//redundant: 多余的, 过剩的, 
        return logLineCount >= REDUNDANT_OP_COMPACT_THRESHOLD ;
    }
    
    /**
     * Closes the cache and deletes all of the contents of its directory.
     */
    public void delete() throws IOException {
        // close() trims and closes the writer first; then every file in the directory, the journal
        // included, is deleted.
        close();
        deleteContents(directory);
    }

    /**
     * Deletes the contents of {@code dir} and not dir it self.
     * 删除File传递的dir 的内容
     * @throws IOException if a file cannot be deleted.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or cannot be read, and that case is
        // treated as nothing to delete.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first, because a non-empty directory cannot be deleted.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }
    
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            return false;
        }

        File file = entry.getCleanFile();
        // A failed delete is accepted when the file is already gone.
        if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
        }
        size -= entry.getDownloadLength();
        // Both lengths become -1 once the bytes have been subtracted from size.
        entry.setDownloadInfo(-1, -1);
        writeRemove(journalWriter, key, true);
        // Only lruEntries is updated here; callers such as edit and trimToSize take the entry out
        // of the digest index.
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }
    
    /**
     * check journalWriter
     */
    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }
    
    public synchronized long size() {
        return size;
    }
    
    /**
     * Returns true if this cache has been closed.
     */
    public boolean isClosed() {
        return journalWriter == null;
    }
    
    
    public File getDirectory() {
        return directory;
    }
    
    
    public long maxSize() {
        return maxSize;
    }
    
    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trims before flushing, so the REMOVE lines of any evictions are flushed too.
        trimToSize();
        journalWriter.flush();
    }
    
    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return; // Already closed.
        }
        try {
            // The finally block closes and clears the writer even when trimming fails, so a later
            // call returns at once.
            trimToSize();
        } finally {
            journalWriter.close() ;
            journalWriter = null;
        }
    }
    
    /**
     * Removes least recently used entries until the cache fits into maxSize
     * @throws IOException
     */
    private void trimToSize() throws IOException {
        // Each pass removes the head of the access-ordered map, which is the least recently used
        // entry, and remove() lowers size.
        while (size > maxSize) {
            Map.Entry<String, Entry> toEvict = lruEntries.entrySet().iterator().next();
            remove(toEvict.getValue().getKey());
            // Only CLEAN entries are placed in the digest index by completeEdit and
            // readJournalLine.
            if (CLEAN.equals(toEvict.getValue().getType() )) {//决定是否删除关联的元素
            	RemoveEntryForFind(toEvict.getValue());
			}
            
        }
    }
    
    /**
     * One cached file: the key is its file name in the directory, the two lengths track download
     * progress, and width, height, the cut flag and digestUrl describe the image.
     */
    public final class Entry {
    	
    	private final String key ;
		/**
		 * Starts at 1, which counts the use that created the entry.
		 */
		private long useCount = 1;
		private long downloadLength = 0;
		
		/**
		 * The expected full size; it equals downloadLength once the entry is CLEAN.
		 */
		private long networkLength = 0;
		
		/** current is clean or dirty */
		private String type ;
		
		private long lastUseTime ;
		private boolean isCut = false;
		
		private int width= 0;
		private int hegiht= 0;
		private String digestUrl ;
		
		/**
		 * Builds an entry keyed by digestUrl with width and height set to Integer.MAX_VALUE, and
		 * renames this entry's file to that key; the new entry is not added to lruEntries or to
		 * the digest index.
		 */
		public Entry copyForSrcEntry() {
			Entry entry = new Entry(digestUrl);
			entry.setCut(isCut);
			entry.setDigestUrl(digestUrl);
			entry.setDownloadInfo(downloadLength, networkLength);
			entry.setHegiht(Integer.MAX_VALUE);
			entry.setWidth(Integer.MAX_VALUE);
			entry.setType(type);
			entry.setUseCount(useCount);
			entry.setLastUseTime(lastUseTime);
			
			File dest = entry.getCleanFile();
			this.getCleanFile().renameTo(dest);
			return entry ;
		}
		
		
		private void setDownloadInfo(long DowndloadLength, long networkLength) {
			
			this.downloadLength = DowndloadLength;
			this.networkLength = networkLength ;
		}


		private Entry(String key) {
			
			this.key = key;
		}
		
		public File getCleanFile() {
			// The file name is the key itself, which is why keys must be usable as single-token
			// names.
			return new File(directory, key);
		}


		public String getKey() {
			return key;
		}
		
		public long getUseCount() {
			return useCount;
		}
		public String getType() {
			return type;
		}


		public void setType(String type) {
			this.type = type;
		}


		public long getLastUseTime() {
			return lastUseTime;
		}


		public void setLastUseTime(long lastUseTime) {
			this.lastUseTime = lastUseTime;
		}


		public boolean isCut() {
			return isCut;
		}


		public void setCut(boolean isCut) {
			this.isCut = isCut;
		}


		public int getWidth() {
			return width;
		}


		public void setWidth(int width) {
			this.width = width;
		}


		public int getHegiht() {
			return hegiht;
		}


		public void setHegiht(int hegiht) {
			this.hegiht = hegiht;
		}


		public String getDigestUrl() {
			return digestUrl;
		}


		public void setDigestUrl(String digestUrl) {
			this.digestUrl = digestUrl;
		}


		public void setUseCount(long useCount) {
			this.useCount = useCount;
		}


		public long getDownloadLength() {
			return downloadLength;
		}
		
		public void setDownloadLength(long downloadLength) {
			this.downloadLength = downloadLength;
		}


		public long getNetworkLength() {
			return networkLength;
		}


		public void setNetworkLength(long networkLength) {
			this.networkLength = networkLength;
		}

		
    }
    
    private void validateKey(String key) {
        // Keys appear both in journal lines, which are split on spaces and line breaks, and as
        // file names, so these characters would break parsing.
        if (key.contains(" ") || key.contains("\n") || key.contains("\r")) {
            throw new IllegalArgumentException(
                    "keys must not contain spaces or newlines: \"" + key + "\"");
        }
    }
    
    private static String inputStreamToString(InputStream in) throws IOException {
        // readFully closes the reader, and with it the stream.
        return readFully(new InputStreamReader(in, UTF_8));
    }
}

/*
 * Holds one cached HTTP answer keyed by its URL. Expiry and creation times are set after
 * construction, and estimateSize gives the rough weight that CacheManager's memory cache uses.
 */
package app.http;

/**
 * {@link CacheManager}
 * Http缓存实体
 *
 */
public class CacheEntry {
	public String url ;
	//过期时间
	public long expireTime;
	//创建时间
	public long createTime;
	public String data;
	
	public CacheEntry(String url, String data) {
		super();
		this.url = url;
		this.data = data;
	}
	

	public long getExpireTime() {
		return expireTime;
	}


	public long getCreateTime() {
		return createTime;
	}

	public String getData() {
		return data;
	}

	
	/**
	 * 是否内容已改变
	 */
	public boolean isDataChanged(CacheEntry entry){
		// A null entry counts as changed, as does any difference in the data text.
		if(entry == null || !entry.data.equals(this.data)){
			return true;
		}
		return false;
	}
	
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}



	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	
	/**
	 * 估计占用内存大小
	 */
	public int estimateSize(){
		// Counts characters, not bytes, plus 16 for the two long fields: a 20-character URL with
		// 100 characters of data gives 136.
		int size = 0;
		size += data.length();
		size += url.length();
		size += 16;//两个Long型
		return size;
	}
	
}

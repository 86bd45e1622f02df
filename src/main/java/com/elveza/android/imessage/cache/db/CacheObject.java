/*
 * Stores one cache entry as a database row through Sugar ORM: up to four string keys, a version
 * number, the JSON payload, a write time and a lifetime in milliseconds. Setters are
 * package-private, so only code in this package fills rows. Callers use the public getters, the
 * expiry test and the parseTo overloads to read and decode an entry. Every parseTo overload ends
 * in the TypeToken form.
 */
package com.elveza.android.imessage.cache.db;

import com.elveza.android.imessage.cache.db.util.JsonUtil;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

@Table(name = "CacheObject")
public class CacheObject extends SugarRecord implements Serializable {

	@Column(name = "id")
	public Long id;

	@Column(name = "key1")
	private String key1;
	@Column(name = "key2")
	private String key2;
	@Column(name = "key3")
	private String key3;
	@Column(name = "key4")
	private String key4;
	@Column(name = "data")
	private String data;

	@Column(name = "timestamp")
	private long timestamp;

	@Column(name = "expiration_time")
	private long expiration_time;

	@Column(name = "version")
	private Integer version;

	/*应用查询使用*/
	public String getKey1() {
		return key1;
	}

	/*应用不要手动更改key，可以直接删除重获取*/
	void setKey1(String key) {
		this.key1 = key;
	}

	public String getKey2() {
		return key2;
	}

	void setKey2(String key2) {
		this.key2 = key2;
	}

	public String getKey3() {
		return key3;
	}

	void setKey3(String key3) {
		this.key3 = key3;
	}

	public String getKey4() {
		return key4;
	}

	void setKey4(String key4) {
		this.key4 = key4;
	}

	/*应用不要手动更改data，可以直接删除重获取*/
	public String getData() {
		return data;
	}

	void setData(String data) {
		this.data = data;
	}

	public long getTimestamp() {
		return timestamp;
	}

	void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/*应用查询使用*/
	public long getExpirationTime() {
		return expiration_time;
	}

	/*应用不要手动更改过期时间，可以直接删除重获取*/
	void setExpirationTime(long expiration_time) {
		this.expiration_time = expiration_time;
	}

	/*应用查询使用*/
	public Integer getVersion() {
		return version;
	}

	/*应用不要手动更改版本号，可以直接删除重获取*/
	void setVersion(Integer version) {
		this.version = version;
	}

	/*应用查询使用*/
	public boolean hasExpired() {
		// An entry lives for expiration_time milliseconds after timestamp. With timestamp 1000 and
		// expiration_time 500, it counts as expired once the clock reads 1500 or later.
		return timestamp + expiration_time <= System.currentTimeMillis();
	}

	/*应用查询使用*/
	public boolean isSameVersion(int ver) {
		// A null stored version never matches, and the null check short-circuits before the
		// comparison unboxes version.
		return null != version && ver == version;
	}

	/*应用查询使用*/
	public <T> T parseTo(Class<T> clazz, T defValue) {
		return parseTo(TypeToken.get(clazz), defValue);
	}

	/*应用查询使用*/
	public <T> T parseTo(Class<T> clazz) {
		return parseTo(TypeToken.get(clazz), null);
	}

	/*应用查询使用*/
	public <T> T parseTo(TypeToken<T> tt, T defValue) {
		// Whenever JsonUtil.fromJson yields null, defValue is returned instead, so every overload
		// falls back the same way.
		T t = JsonUtil.fromJson(data, tt);
		if (null != t) {
			return t;
		}
		return defValue;
	}

	/*应用查询使用*/
	public <T> T parseTo(TypeToken<T> tt) {
		return parseTo(tt, null);
	}
}

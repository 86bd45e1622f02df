/*
 * Heterogeneous container keyed by Key objects, backed by a LinkedHashMap so that iteration and
 * indexOf follow insertion order. Values come back through an unchecked cast to the key's type
 * parameter. A value stored under a raw or mismatched key therefore fails only where the caller
 * uses it.
 */
package com.elveza.android.imessage.lib.data;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类型安全的异构容器。<br>
 * 通过泛型方法添加和读取指定类型的键值对，写入时返回自身。
 */
public final class MapData implements Iterable<Map.Entry<Key<?>, Object>> {

	private LinkedHashMap<Key<?>, Object> innerData = new LinkedHashMap<>();

	/**
	 * 注意：需要特别注意泛型问题，以防获取指定类型的返回值时出现转型错误
	 *
	 * @param key 键
	 * @param <V> 值的类型
	 * @return 对应的值，不存在时为null
	 **/
	public <V> V get(Key<V> key) {
		return (V) innerData.get(key);
	}

	/**
	 * A stored null value also returns defaultV.
	 */
	public <V> V get(Key<V> key, V defaultV) {
		Object value = innerData.get(key);
		if (value != null) {
			return (V) value;
		} else {
			return defaultV;
		}
	}

	public <V> MapData set(Key<V> key, V value) {
		innerData.put(key, value);
		return this;
	}

	public <V> MapData putAll(MapData data) {
		for (Map.Entry<Key<?>, Object> entry : data) {
			// Keys already present are overwritten but keep their original position.
			innerData.put(entry.getKey(), entry.getValue());
		}
		return this;
	}

	/**
	 * 删除指定key的数据，返回被删除的值
	 *
	 * @param key 键
	 * @param <V> 值的类型
	 * @return 被删除的值
	 */
	public <V> V remove(Key<V> key) {
		return (V) innerData.remove(key);
	}

	@Override
	public Iterator<Map.Entry<Key<?>, Object>> iterator() {
		return innerData.entrySet().iterator();
	}

	/**
	 * 获取指定key在本容器中的index
	 *
	 * @param key 键
	 * @return index，找不到时为-1
	 */
	public int indexOf(Key<?> key) {
		int index = 0;
		for (Map.Entry<Key<?>, Object> keyValueEntry : innerData.entrySet()) {
			// Matches by reference only, unlike get and set, which use the map's own lookup.
			if (keyValueEntry.getKey() == key) {
				return index;
			}
			index++;
		}
		return -1;
	}

	/**
	 * 获取本类数据个数
	 */
	public int size() {
		return innerData.size();
	}

	/**
	 * 清空本类数据
	 */
	public void clear() {
		innerData.clear();
	}

	@Override
	public Object clone() {
		MapData newData = new MapData();
		// Shallow copy: the clone has its own map but shares the value objects.
		newData.innerData = (LinkedHashMap<Key<?>, Object>) innerData.clone();
		return newData;
	}

	@Override
	public String toString() {
		return innerData.toString();
	}

}

/*
 * Offers a static key-value cache built on CacheObject rows. init must run first to start Sugar
 * ORM and fix the version stamped on new conditions. key() then starts a CacheCondition builder,
 * whose key, version, time and fuzzy settings are gathered in a private CacheObject. Writes,
 * deletes and maintenance are queued on a single-thread executor. Reads are submitted to the same
 * executor and waited on, so database tasks run one at a time in submission order.
 */
package com.elveza.android.imessage.cache.db;

import android.content.Context;
import android.util.Log;

import com.elveza.android.imessage.cache.db.util.AppUtil;
import com.elveza.android.imessage.cache.db.util.JsonUtil;
import com.elveza.android.imessage.cache.db.util.Validator;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.elveza.android.imessage.cache.orm.query.Select;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMCommonCache {

	private static final String TAG = "CommonCache";

	private static ExecutorService worker = Executors.newFixedThreadPool(1);

	/**
	 * This version is copied into each new CacheCondition and stays 0 until one of the init
	 * overloads sets it.
	 */
	private static int version = 0;

	public static void init(Context ctx) {
		SugarContext.init(ctx);
		// The app's version code becomes the cache version, so rows written under a different
		// version code fail the version equality test in lookups.
		version = AppUtil.getVersionCode(ctx);
	}

	public static void init(Context ctx, int version) {
		SugarContext.init(ctx);
		IMCommonCache.version = version;
	}

	/*退出时*/
	public static void onTerminate() {
		SugarContext.terminate();
	}

	/**
	 * 提供一个key构造查询条件。
	 */
	public static CacheCondition key(String key) {
		return new CacheCondition().key1(key);
	}

	/*维护：清理过期无效数据*/
	public static void maintain() {
		worker.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// Removes every row whose write time plus lifetime is at or before now, the
					// same test as CacheObject.hasExpired. The current time is read when the task
					// runs on the worker, not when maintain is called.
					SugarRecord.deleteAll(CacheObject.class, "expiration_time + timestamp <=" + System.currentTimeMillis());
				} catch (Throwable e) {
					Log.e(TAG, "clean cache exception!", e);
				}
			}
		});
	}

	/*清理本地缓存*/
	public static void clean() {
		worker.submit(new Runnable() {
			@Override
			public void run() {
				try {
					SugarRecord.deleteAll(CacheObject.class);
				} catch (Throwable e) {
					Log.e(TAG, "clean cache exception!", e);
				}
			}
		});
	}

	public static final class CacheCondition {

		private static final String TAG = "CommonCache.Condition";

		/**
		 * Holds the accumulated condition, and for put it is also the row that gets saved.
		 */
		private CacheObject cobj = new CacheObject();
		/**
		 * Set once any key gets a non-blank value; put, get, getCacheObject and remove each refuse
		 * to work without it.
		 */
		private boolean isConditionReady;
		private boolean isFuzzy; //是否模糊查询

		private CacheCondition() {
			cobj.setVersion(version);
			isConditionReady = false;
		}

		private CacheCondition key1(String key1) {
			if (!Validator.isEmpty(key1)) {
				cobj.setKey1(key1);
				isConditionReady = true;
			}
			return this;
		}

		public CacheCondition key2(String key2) {
			if (!Validator.isEmpty(key2)) {
				cobj.setKey2(key2);
				isConditionReady = true;
			}
			return this;
		}

		public CacheCondition key3(String key3) {
			if (!Validator.isEmpty(key3)) {
				cobj.setKey3(key3);
				isConditionReady = true;
			}
			return this;
		}

		public CacheCondition key4(String key4) {
			if (!Validator.isEmpty(key4)) {
				cobj.setKey4(key4);
				isConditionReady = true;
			}
			return this;
		}

		public CacheCondition version(int ver) {
			cobj.setVersion(ver);
			return this;
		}

		public CacheCondition timestamp(long timestamp) {
			cobj.setTimestamp(timestamp);
			return this;
		}

		public CacheCondition expirationTime(long expirationTime) {
			cobj.setExpirationTime(expirationTime);
			return this;
		}

		public CacheCondition isFuzzy(boolean isFuzzy) {
			this.isFuzzy = isFuzzy;
			return this;
		}

		/**
		 * 数据写入缓存
		 *
		 * @param data 如果是jav Bean对象，可使用包装类型，否则使用基本类型
		 *             date类型使用long来存储也可以。
		 */
		public void put(final Object data) {
			if (!isConditionReady) {
				Log.e(TAG, "update condition must have at least one key!");
				return;
			}
			if (null == data) {
				Log.e(TAG, "cache data can not be null!");
				return;
			}
			worker.submit(new Runnable() {
				@Override
				public void run() {
					try {
						// The payload is serialized only when the queued task runs, not when put
						// is called.
						cobj.setData(JsonUtil.toJson(data));
						//数据写入没有传时间戳，默认是系统时间
						if (cobj.getTimestamp() == 0L) {
							cobj.setTimestamp(System.currentTimeMillis());
						}
						//数据写入没有传过期时间，默认90天后
						if (cobj.getExpirationTime() == 0L) {
							// 90 days × 24 h × 3600 s × 1000 ms = 7,776,000,000 ms. The long
							// literal makes the last multiplication run in long, so the product
							// does not overflow int.
							cobj.setExpirationTime(90 * 24 * 3600 * 1000L);
						}

						// Deleting the exact match before saving keeps at most one row per key
						// combination and version. The exact, non-fuzzy match is always used here,
						// whatever isFuzzy is set to.
						makeSelectWithCondition(cobj, false).deleteAll();
						cobj.save();
					} catch (Throwable e) {
						Log.e(TAG, "cache exception!", e);
					}
				}
			});

		}

		public String get() {
			return get(String.class, null);
		}

		public <T> T get(Class<T> tClass) {
			return get(tClass, null);
		}

		/**
		 * @param tClass 如果是jav Bean对象，可使用包装类型，否则使用基本类型
		 *               date类型使用long来接收
		 * @param def    没有查到数据时返回值
		 */
		public <T> T get(Class<T> tClass, T def) {
			return get(TypeToken.get(tClass), def);
		}

		public <T> T get(TypeToken<T> to) {
			return get(to, null);
		}

		/**
		 * @param to  接收result的泛型 如果是jav Bean对象，可使用包装类型，否则使用基本类型
		 *            date类型使用long来接收
		 * @param def 没有查到数据时返回值
		 */
		public <T> T get(TypeToken<T> to, T def) {
			// def comes back when no key is set, no row matches, the row has expired, decoding
			// yields null, or an exception is caught.
			T t = def;
			if (!isConditionReady) {
				Log.e(TAG, "query condition must have at least one key!");
				return t;
			}
			try {
				CacheObject item = getCacheObject();
				if (null != item && !item.hasExpired()) {
					t = item.parseTo(to, def);
				}
			} catch (Exception e) {
				Log.e(TAG, "cache exception!", e);
			}
			return t;
		}

		public CacheObject getCacheObject() {
			//注意：可能有版本号参数值是null这种情形
			CacheObject cache = null;
			if (!isConditionReady) {
				Log.e(TAG, "query condition must have at least one key!");
				return cache;
			}

			// Only the first matching row is fetched. With fuzzy matching several rows can
			// qualify, and no ordering is set on the query.
			List<CacheObject> cacheObjectList = getCacheObjectList(1);
			if (cacheObjectList != null && cacheObjectList.size() > 0) {
				cache = cacheObjectList.get(0);
			}
			return cache;
		}

		public List<CacheObject> getCacheObjectList(final int limit) {
			//注意：可能有版本号参数值是null这种情形
			List<CacheObject> itemList = new ArrayList<>();

			if (!isConditionReady && limit <= 0) {
				Log.e(TAG, "query condition must have at least one key!");
				return itemList;
			}

			try {
				// The query runs on the worker, and the caller blocks on get() until it finishes.
				// A put or remove queued earlier has therefore already run.
				itemList = worker.submit(new Callable<List<CacheObject>>() {
					@Override
					public List<CacheObject> call() throws Exception {
						return queryList();
					}

					public List<CacheObject> queryList() throws Exception {
						Select<CacheObject> select = makeSelectWithCondition(cobj, isFuzzy);
						select.limit(String.valueOf(limit));
						return select.list();
					}
				}).get();

			} catch (Exception e) {
				Log.e(TAG, "getCacheObjectList() exception!", e);
			}

			return itemList;
		}

		/*异步删除匹配条件的缓存*/
		public void remove() {
			if (!isConditionReady) {
				Log.e(TAG, "query condition must have at least one key!");
				return;
			}

			worker.submit(new Runnable() {
				@Override
				public void run() {
					try {
						// This honours isFuzzy. A fuzzy condition with only key1 set deletes every
						// row with that key1 and version, whatever its other keys hold.
						makeSelectWithCondition(cobj, isFuzzy).deleteAll();
					} catch (Throwable e) {
						Log.e(TAG, "delete cache exception!", e);
					}
				}
			});

		}

		/**
		 * Each set key, and the version, adds an equality test. Each unset one adds an IS NULL
		 * fragment unless isFuzzy is true, in which case that column is left unconstrained. For
		 * example, key1 "a" alone matches only rows whose key2 to key4 are null when exact. When
		 * fuzzy, it matches any row with key1 "a" and the same version.
		 */
		private Select<CacheObject> makeSelectWithCondition(CacheObject cobj, boolean isFuzzy) {
			Select<CacheObject> s = Select.from(CacheObject.class);
			if (null != cobj.getKey1()) {
				s.where(Condition.prop("key1").eq(cobj.getKey1()));
			} else {
				if (!isFuzzy) {
					s.whereAppendSQLFragment("key1 IS NULL");
				}
			}

			if (null != cobj.getKey2()) {
				s.where(Condition.prop("key2").eq(cobj.getKey2()));
			} else {
				if (!isFuzzy) {
					s.whereAppendSQLFragment("AND key2 IS NULL");
				}
			}

			if (null != cobj.getKey3()) {
				s.where(Condition.prop("key3").eq(cobj.getKey3()));
			} else {
				if (!isFuzzy) {
					s.whereAppendSQLFragment("AND key3 IS NULL");
				}
			}

			if (null != cobj.getKey4()) {
				s.where(Condition.prop("key4").eq(cobj.getKey4()));
			} else {
				if (!isFuzzy) {
					s.whereAppendSQLFragment("AND key4 IS NULL");
				}
			}

			if (null != cobj.getVersion()) {
				s.where(Condition.prop("version").eq(cobj.getVersion()));
			} else {
				if (!isFuzzy) {
					s.whereAppendSQLFragment("AND version IS NULL");
				}
			}

			return s;
		}

	}

}

package com.tencent.gamestation.appstore.main;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the registered callbacks by their owner id. Only weak references are held, so a callback
 * that is never removed does not keep its screen alive. The map may change while it is walked
 * (a callback can register or remove others), so it is a concurrent one.
 */
public class BaseCallBack<T extends DataResultCallbackBase> {

	protected Map<String, WeakReference<T>> mCallbackRefs = new ConcurrentHashMap<String, WeakReference<T>>();

	public void addCallback(T callback) {
		if (callback != null) {
			mCallbackRefs.put(callback.getOwnerId(), new WeakReference<T>(callback));
		}
	}

	public void removeCallback(T callback) {
		if (callback != null) {
			mCallbackRefs.remove(callback.getOwnerId());
		}
	}

	/**
	 * Registers the callback as well, so the reply can find it again by the returned key.
	 */
	public String getSubScriberKey(T callback) {
		addCallback(callback);
		return callback == null ? null : callback.getOwnerId();
	}

	/**
	 * Null when the key is unknown or its callback has been collected.
	 */
	public T getCallbacker(String key) {
		WeakReference<T> ref = (key == null) ? null : mCallbackRefs.get(key);
		return ref == null ? null : ref.get();
	}
}

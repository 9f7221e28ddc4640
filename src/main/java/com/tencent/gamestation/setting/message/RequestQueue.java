/*
 * Holds pending requests in a concurrent map keyed by id, so that a later reply can look up its
 * request. Adding an id that is already present replaces the earlier entry.
 */
package com.tencent.gamestation.setting.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestQueue {

    ConcurrentHashMap<Integer, Request<?>> mNetworkQueue=new ConcurrentHashMap<Integer,Request<?>>();

    public <T> Request<T> add(int id,Request<T> request)
    {
        mNetworkQueue.put(id, request);
        return request;
    }
    public Request<?> get(int id)
    {
        return mNetworkQueue.get(id);
    }
    public int size()
    {
        return mNetworkQueue.size();
    }

    public void cancelAll(Object tag)
    {
        synchronized(mNetworkQueue)
        {
            for(Map.Entry<Integer, Request<?>> entry: mNetworkQueue.entrySet())
            {
                Integer id=entry.getKey();
                Request<?> r=entry.getValue();
                // Tags are compared by identity, not equals, so only the very same tag object
                // cancels a request. Removing entries while iterating is allowed by
                // ConcurrentHashMap's weakly consistent iterator.
                if(r.getTag()==tag)
                {
                    mNetworkQueue.remove(id);
                }
            }
        }
    }
}

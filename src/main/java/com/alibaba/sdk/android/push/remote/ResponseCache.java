/*
 * Keeps the latest string value for each request type, stamped with wall-clock time, and returns
 * it only while it is younger than five seconds. Entries live in a ConcurrentHashMap, and each put
 * replaces the previous entry for its type.
 */
package com.alibaba.sdk.android.push.remote;

import java.util.concurrent.ConcurrentHashMap;

public final class ResponseCache {

    //失效时间，5s
    private static final int CAN_CACHE_TIME = 5000;

    final class CacheEntry{
        private String type;
        private String value;
        private long timestamp;

        public CacheEntry(String type, String value, long timestamp){
            this.type = type;
            this.value = value;
            this.timestamp = timestamp;
        }

        public final String getValue() {
            return value;
        }

        public final long getTimestamp() {
            return timestamp;
        }
    }

    private ConcurrentHashMap<Integer, CacheEntry> cache = new ConcurrentHashMap<Integer, CacheEntry>();

    public final CacheEntry getFresh(int type) {
        if (cache == null) {
            return null;
        }
        CacheEntry value = cache.get(type);
        if(value == null){
            return null;
        }
        long timestamp = value.getTimestamp();
        long currentTime = System.currentTimeMillis();
        // Age is measured at read time. For example, an entry stored at t=1000 is still returned
        // at t=5999 and refused at t=6000, because the test is >= 5000. Stale entries stay in the
        // map until the next put for that type replaces them.
        if(currentTime - timestamp >= CAN_CACHE_TIME){
            return null;
        }
        return value;
    }

    public final void put(int type, String value){
        if (cache == null) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        // Only types 1 to 4 are stored. Any other type is ignored without error and leaves the map
        // unchanged.
        switch(type){
            case 1:
                cache.put(1, new CacheEntry("1", value, timestamp));
                break;
            case 2:
                cache.put(2, new CacheEntry("2", value, timestamp));
                break;
            case 3:
                cache.put(3, new CacheEntry("3", value, timestamp));
                break;
            case 4:
                cache.put(4, new CacheEntry("4", value, timestamp));
                break;
        }
    }

}

package Audio;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fixed-capacity cache that drops the least recently accessed entry once it holds more than
 * maxEntries entries.
 */
public class LRUCache<K, V>
{    
    // Maps the entries of this map
    private Map<K, V> cache;
    // The listener to the entries of this cache
    private CacheEntryRemovedListener<K, V> entryRemovedListener;
    
    public LRUCache(final int maxEntries)
    {
        // The third argument orders entries by access, so get() as well as put() marks an entry as
        // recently used and the eldest is the least recently used.
        cache = new LinkedHashMap<K, V>(maxEntries + 1, 0.75F, true)
        {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest)
            {
                // Called after each put, so at most one entry is dropped per insert. The listener
                // runs while the eldest entry is still in the map.
                boolean toRemove = size() > maxEntries;
                
                if (toRemove)
                {
                    //If there is a listener, notify it that the value has been removed for the key
                    if (entryRemovedListener != null)
                    {
                        entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
                    }
                }
                
                return toRemove;
            }
        };
    }
    
    public void add(K key, V value)
    {
        cache.put(key, value);
    }
    
    public V get(K key)
    {
        return cache.get(key);
    }
    
    /**
     * Retrieves all values in the cache.
     */
    public Collection<V> retrieveAll()
    {
        // Live view of the map, iterated from least to most recently used.
        return cache.values();
    }
    
    /**
     * Sets the entry removed listener to listen to events of this object.
     */
    public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> entryRemovedListener)
    {
        this.entryRemovedListener = entryRemovedListener;
    }
    
    /**
     * Defines a listener for events relating to changes in the cache.
     * 
     */
    public interface CacheEntryRemovedListener<K, V>
    {
        /**
         * Fired when the entry with the key has been removed from the cache.
         */
        void notifyEntryRemoved(K key, V ref);
    }
}

/*
 * Keeps the name of the lock field, fixed when built, and a flag for whether the lock value lives
 * in the cache.
 */
package oracle.toplink.descriptors;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;

/**
 * Optimistic locking by a version number column.
 */
public class VersionLockingPolicy implements OptimisticLockingPolicy {
    private String writeLockFieldName;
    /**
     * Starts true; only setIsStoredInCache changes it.
     */
    private boolean isStoredInCache = true;

    public VersionLockingPolicy(String writeLockFieldName) {
        this.writeLockFieldName = writeLockFieldName;
    }

    public String getWriteLockFieldName() {
        return writeLockFieldName;
    }

    public boolean isStoredInCache() {
        return isStoredInCache;
    }

    public void setIsStoredInCache(boolean isStoredInCache) {
        this.isStoredInCache = isStoredInCache;
    }
}

package oracle.toplink.internal.descriptors;

/**
 * Optimistic locking on one lock field, written as "TABLE.COLUMN".
 */
public interface OptimisticLockingPolicy {

    String getWriteLockFieldName();

    /**
     * True when the lock value is kept in the cache rather than in a field of the object.
     */
    boolean isStoredInCache();
}

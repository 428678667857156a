package oracle.toplink.descriptors;

/**
 * Optimistic locking by a timestamp column.
 */
public class TimestampLockingPolicy extends VersionLockingPolicy {

    public TimestampLockingPolicy(String writeLockFieldName) {
        super(writeLockFieldName);
    }
}

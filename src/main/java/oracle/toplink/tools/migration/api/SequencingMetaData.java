package oracle.toplink.tools.migration.api;

/**
 * How an entity's key values are generated.
 */
public interface SequencingMetaData {

    String getName();

    /**
     * True for a sequence table of its own, with one row.
     */
    boolean isUnaryTable();

    /**
     * The database whose native sequencing is used, or null.
     */
    String getPlatformForNative();

    int getKeyCacheSize();
}

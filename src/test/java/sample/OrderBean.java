package sample;

import java.util.Map;

/**
 * Bean class of the OC4J sample's Order entity: the migration reads the type of its map field.
 */
public abstract class OrderBean {
    protected Map properties;
}

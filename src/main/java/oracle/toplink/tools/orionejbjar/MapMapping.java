package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

/**
 * A map held in a table: its keys in the map-key-mapping, its values in the value-mapping.
 */
public class MapMapping extends AbstractCollectionMapping {

    public MapMapping(Element element) {
        super(element);
    }

    public ValueMapping getMapKeyMapping() {
        return (ValueMapping)getChild("map-key-mapping", ValueMapping.class);
    }
}

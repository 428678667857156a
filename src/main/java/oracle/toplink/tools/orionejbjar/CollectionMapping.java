/*
 * Adds nothing to AbstractCollectionMapping; the type alone marks collection-mapping.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class CollectionMapping extends AbstractCollectionMapping {

    public CollectionMapping(Element element) {
        super(element);
    }
}

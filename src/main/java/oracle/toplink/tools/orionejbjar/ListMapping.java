/*
 * Adds nothing to AbstractCollectionMapping; the type alone marks list-mapping.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class ListMapping extends AbstractCollectionMapping {

    public ListMapping(Element element) {
        super(element);
    }
}

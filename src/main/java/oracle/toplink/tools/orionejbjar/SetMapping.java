/*
 * Adds nothing to AbstractCollectionMapping; the type alone marks set-mapping.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class SetMapping extends AbstractCollectionMapping {

    public SetMapping(Element element) {
        super(element);
    }
}

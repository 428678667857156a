/*
 * One wrapper serves both entity-cache and entity-cache-ref, since either may carry a
 * concurrency-strategy child whose text gives the strategy.
 */
package oracle.toplink.tools.wlsejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * An entity-cache or entity-cache-ref.
 */
public class EntityCache extends DescriptorElement {

    public EntityCache(Element element) {
        super(element);
    }

    public DescriptorElement getConcurrencyStrategy() {
        return getChild("concurrency-strategy", DescriptorElement.class);
    }
}

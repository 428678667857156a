package oracle.toplink.tools.wlsejbjar;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

public class EntityDescriptor extends DescriptorElement {

    public EntityDescriptor(Element element) {
        super(element);
    }

    public EntityCache getEntityCache() {
        return (EntityCache)getChild("entity-cache", EntityCache.class);
    }

    /**
     * A reference to a cache shared by several beans; it may set its own concurrency strategy.
     */
    public EntityCache getEntityCacheRef() {
        return (EntityCache)getChild("entity-cache-ref", EntityCache.class);
    }
}

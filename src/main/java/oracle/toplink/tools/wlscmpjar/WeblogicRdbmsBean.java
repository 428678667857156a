/*
 * Wraps one weblogic-rdbms-bean, the native mapping of the entity named by its ejb-name child. Its
 * parts are its table maps, an optional automatic key generation, the use-select-for-update flag
 * and its weblogic queries. Single values are child elements read through getValue(), and repeated
 * ones come back as lists of typed wrappers.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * The native CMP mapping of one entity bean.
 */
public class WeblogicRdbmsBean extends DescriptorElement {

    public WeblogicRdbmsBean(Element element) {
        super(element);
    }

    public DescriptorElement getEjbName() {
        return getChild("ejb-name", DescriptorElement.class);
    }

    public List getTableMaps() {
        return getChildren("table-map", TableMap.class);
    }

    public AutomaticKeyGeneration getAutomaticKeyGeneration() {
        return (AutomaticKeyGeneration)getChild("automatic-key-generation", AutomaticKeyGeneration.class);
    }

    public DescriptorElement getUseSelectForUpdate() {
        return getChild("use-select-for-update", DescriptorElement.class);
    }

    public List getWeblogicQuerys() {
        return getChildren("weblogic-query", WeblogicQuery.class);
    }
}

/*
 * Wraps one entity-deployment of orion-ejb-jar.xml. Its attributes come back as raw strings, its
 * key through PrimkeyMapping, its fields as CmpFieldMapping wrappers, and its finder-method
 * elements as plain DescriptorElements.
 */
package oracle.toplink.tools.orionejbjar;

import java.util.List;

import oracle.toplink.tools.ejbjar.DescriptorElement;

import org.w3c.dom.Element;

/**
 * An entity-deployment: the native CMP mapping of one entity bean, named by its ejb-name.
 */
public class EntityDeployment extends DescriptorElement {

    public EntityDeployment(Element element) {
        super(element);
    }

    /**
     * The name ties this deployment to an entity in ejb-jar.xml. The OC4J test expects a run to
     * fail when the Product entity has no deployment.
     */
    public String getName() {
        return getAttribute("name");
    }

    public String getTable() {
        return getAttribute("table");
    }

    public String getLocation() {
        return getAttribute("location");
    }

    public String getDataSource() {
        return getAttribute("data-source");
    }

    /**
     * The value is not checked here; the OC4J test expects old-pessimistic to be logged as
     * unsupported.
     */
    public String getLockingMode() {
        return getAttribute("locking-mode");
    }

    public String getCallTimeout() {
        return getAttribute("call-timeout");
    }

    public PrimkeyMapping getPrimkeyMapping() {
        return (PrimkeyMapping)getChild("primkey-mapping", PrimkeyMapping.class);
    }

    public List getCmpFieldMappings() {
        return getChildren("cmp-field-mapping", CmpFieldMapping.class);
    }

    public List getFinderMethods() {
        return getChildren("finder-method", DescriptorElement.class);
    }
}

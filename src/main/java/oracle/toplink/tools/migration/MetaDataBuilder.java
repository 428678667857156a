package oracle.toplink.tools.migration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.QueryMetaDataImpl;

/**
 * Builds the mapping metadata of one entity bean from its native descriptors. The lists are
 * filled by the subclass while it builds.
 */
public abstract class MetaDataBuilder {
    protected EntityMappingMetaDataImpl metaData;
    protected EjbJar ejbJar;
    protected String jarName;
    protected List directMappingMetaDataList = new ArrayList();
    protected List relationalMappingMetaDataList = new ArrayList();
    protected List mapMappingMetaDataList = new ArrayList();
    protected List queryMetaDataList = new ArrayList();
    // map : cmp field name --> column
    protected Hashtable cmpFieldMap = new Hashtable();

    public MetaDataBuilder(EjbJar ejbJar, String jarName) {
        this.ejbJar = ejbJar;
        this.jarName = jarName;
    }

    public abstract EntityMappingMetaData buildMetaData();

    /**
     * The metadata of the last build, or null before it.
     */
    public EntityMappingMetaData getMetaData() {
        return metaData;
    }

    /**
     * One query metadata per query of the entity in ejb-jar.xml.
     */
    protected void buildQueryMetaData(String ejbName) {
        for (Iterator i = ejbJar.getEntityForEjbName(ejbName).getQueries().iterator(); i.hasNext();) {
            Query query = (Query)i.next();
            queryMetaDataList.add(new QueryMetaDataImpl(query.getMethodName(), query.getMethodParams(), query.getEjbQl()));
        }
    }
}

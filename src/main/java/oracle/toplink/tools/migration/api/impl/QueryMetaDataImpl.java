package oracle.toplink.tools.migration.api.impl;

import java.util.List;

/**
 * An EJB QL query of ejb-jar.xml with its finder or select method.
 */
public class QueryMetaDataImpl {
    private String methodName;
    private List parameterTypes;
    private String ejbQl;

    public QueryMetaDataImpl(String methodName, List parameterTypes, String ejbQl) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.ejbQl = ejbQl;
    }

    public String getMethodName() { return methodName; }

    public List getParameterTypes() { return parameterTypes; }

    public String getEjbQl() { return ejbQl; }
}

/*
 * Warns through the session log about weblogic-rdbms-bean elements that the migration does not
 * carry over.
 */
package oracle.toplink.tools.migration.wls;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.DescriptorElement;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJarConstants;

public class WlsMetaDataBuilderLogHelper implements WeblogicRdbmsJarConstants {

    /**
     * A warning for each bean-level element that has no counterpart in the mapping metadata.
     */
    public static void logUnsupportedBeanLevelNativeFeatures(WeblogicRdbmsBean rdbmsBean) {
        // Checks each name in UNSUPPORTED_BEAN_ELEMENTS and logs one warning per name present,
        // naming the bean by its ejb-name. Nothing is changed or thrown.
        for (int i = 0; i < UNSUPPORTED_BEAN_ELEMENTS.length; i++) {
            if (rdbmsBean.getChild(UNSUPPORTED_BEAN_ELEMENTS[i], DescriptorElement.class) != null) {
                AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING, "weblogic_bean_feature_not_migrated", rdbmsBean.getEjbName().getValue(), UNSUPPORTED_BEAN_ELEMENTS[i]);
            }
        }
    }
}

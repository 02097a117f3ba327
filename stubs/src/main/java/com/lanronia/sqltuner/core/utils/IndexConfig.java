// Stand-in for the workbench that loads this plug-in: index settings per server type.
package com.lanronia.sqltuner.core.utils;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.diagram.emf.Index;

public final class IndexConfig {

    private IndexConfig() {
    }

    /** The index type in the server's own words, for example "UNIQUE NONCLUSTERED" on SQL Server. */
    public static String getDisplayText(EnumServerType serverType, Index index) {
        String kind;
        switch (serverType) {
        case ORACLE:
            kind = index.isClustered() ? "CLUSTER" : "NORMAL";
            break;
        case DB2:
            kind = index.isClustered() ? "CLUSTERING" : "REGULAR";
            break;
        default:
            kind = index.isClustered() ? "CLUSTERED" : "NONCLUSTERED";
            break;
        }
        return index.isUnique() ? "UNIQUE " + kind : kind;
    }
}

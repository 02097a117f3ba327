// Stand-in for the workbench that loads this plug-in: the workbench's data source, reduced to what the plug-in reads.
package com.lanronia.common.datasource.core.support;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

public class ETDatasource implements IETDatasource {

    private final String alias;
    private final EnumServerType serverType;
    private final String serverVersion;

    public ETDatasource(String alias, EnumServerType serverType, String serverVersion) {
        this.alias = alias;
        this.serverType = serverType;
        this.serverVersion = serverVersion;
    }

    public EnumServerType getServerType() {
        return serverType;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public ServerVersion getServerVersionNumber() {
        return new ServerVersion(serverVersion);
    }

    public String getAlias() {
        return alias;
    }
}

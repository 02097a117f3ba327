// Stand-in for the workbench that loads this plug-in: a registered data source.
package com.lanronia.common.datasource.core.support;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

public interface IETDatasource {
    EnumServerType getServerType();

    /** The version as the server reports it, for example "11.2.0.4". */
    String getServerVersion();

    ServerVersion getServerVersionNumber();

    String getAlias();
}

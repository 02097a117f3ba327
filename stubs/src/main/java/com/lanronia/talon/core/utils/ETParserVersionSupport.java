// Stand-in for the workbench that loads this plug-in: picks the SQL dialect of a server.
package com.lanronia.talon.core.utils;

import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.lanronia.dbconnection.ServerIdentifier;

public final class ETParserVersionSupport {

    private ETParserVersionSupport() {
    }

    /** SQL Server and Sybase share Transact-SQL. */
    public static EnumParserVersion getParserVersion(ServerIdentifier server) {
        switch (server.getServerType()) {
        case DB2:
            return EnumParserVersion.DB2;
        case ORACLE:
            return EnumParserVersion.ORACLE;
        default:
            return EnumParserVersion.TRANSACT_SQL;
        }
    }
}

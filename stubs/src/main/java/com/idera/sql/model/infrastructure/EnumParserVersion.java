// Stand-in for the workbench that loads this plug-in: the SQL dialects the parser and formatter know.
package com.idera.sql.model.infrastructure;

public enum EnumParserVersion {
    DB2, ORACLE, TRANSACT_SQL
}

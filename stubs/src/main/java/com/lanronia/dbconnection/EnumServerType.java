// Stand-in for the workbench that loads this plug-in: the database server types.
package com.lanronia.dbconnection;

public enum EnumServerType {
    DB2(1, "DB2"), ORACLE(2, "Oracle"), SQLSERVER(4, "SQL Server"), SYBASE(5, "Sybase");

    private final int value;
    private final String displayName;

    EnumServerType(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return displayName;
    }
}

// Stand-in for the workbench that loads this plug-in: SQL formatting options.
package com.idera.sql.facilities.format;

public class SQLFormatOptions {

    private String indent = "    ";

    public static SQLFormatOptions getDefaultSettings() {
        return new SQLFormatOptions();
    }

    public String getIndent() {
        return indent;
    }
}

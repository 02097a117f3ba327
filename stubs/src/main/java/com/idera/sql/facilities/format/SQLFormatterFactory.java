// Stand-in for the workbench that loads this plug-in: creates a formatter for a dialect.
package com.idera.sql.facilities.format;

import com.idera.sql.model.infrastructure.EnumParserVersion;

public final class SQLFormatterFactory {

    private SQLFormatterFactory() {
    }

    public static SQLFormatter create(EnumParserVersion parser, SQLFormatOptions options) {
        return new SQLFormatter(parser, options);
    }
}

// Stand-in for the workbench that loads this plug-in: formats SQL, handing on to sql-formatter.
package com.idera.sql.facilities.format;

import com.github.vertical_blank.sqlformatter.SqlFormatter;
import com.github.vertical_blank.sqlformatter.core.FormatConfig;
import com.github.vertical_blank.sqlformatter.languages.Dialect;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.io.IOException;

public class SQLFormatter {

    private final Dialect dialect;
    private final SQLFormatOptions options;

    SQLFormatter(EnumParserVersion parser, SQLFormatOptions options) {
        switch (parser) {
        case DB2:
            dialect = Dialect.Db2;
            break;
        case ORACLE:
            dialect = Dialect.PlSql;
            break;
        default:
            dialect = Dialect.TSql;
            break;
        }
        this.options = options;
    }

    /** Formats the statement in the formatter's dialect. */
    public Result format(String sql) throws IOException {
        try {
            return new Result(SqlFormatter.of(dialect).format(sql, FormatConfig.builder().indent(options.getIndent()).build()));
        } catch (RuntimeException e) {
            throw new IOException("Cannot format the statement", e);
        }
    }

    /** The outcome of a format call. */
    public static final class Result {
        private final Object formatted;

        private Result(Object formatted) {
            this.formatted = formatted;
        }

        public Object getFormattedObject() {
            return formatted;
        }
    }
}

// Stand-in for the workbench that loads this plug-in: a SQL Server plan guide.
package com.lanronia.sqltuner.core.model;

public class ETPlanGuide {

    /** The scope a plan guide matches in. */
    public enum Type {
        OBJECT, SQL, TEMPLATE
    }

    private final String name;
    private final Type type;
    private final String sqlStatement;
    private final String moduleOrBatch;
    private final String params;
    private final String hints;
    private final boolean disabled;

    public ETPlanGuide(String name, Type type, String sqlStatement, String moduleOrBatch, String params, String hints, boolean disabled) {
        this.name = name;
        this.type = type;
        this.sqlStatement = sqlStatement;
        this.moduleOrBatch = moduleOrBatch;
        this.params = params;
        this.hints = hints;
        this.disabled = disabled;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getSqlStatement() {
        return sqlStatement;
    }

    public String getModuleOrBatch() {
        return moduleOrBatch;
    }

    public String getParams() {
        return params;
    }

    public String getHints() {
        return hints;
    }

    public boolean isDisabled() {
        return disabled;
    }
}

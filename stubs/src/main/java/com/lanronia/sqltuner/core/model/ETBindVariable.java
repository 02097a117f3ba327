// Stand-in for the workbench that loads this plug-in: a bind variable of a statement.
package com.lanronia.sqltuner.core.model;

public class ETBindVariable {

    private final String name;
    private final String type;
    private final Object value;

    public ETBindVariable(String name, String type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}

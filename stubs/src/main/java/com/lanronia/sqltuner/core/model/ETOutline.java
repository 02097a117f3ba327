// Stand-in for the workbench that loads this plug-in: a stored outline of an Oracle statement.
package com.lanronia.sqltuner.core.model;

public class ETOutline {

    private final String name;
    private final String category;
    private final String hints;
    private final boolean enabled;

    public ETOutline(String name, String category, String hints, boolean enabled) {
        this.name = name;
        this.category = category;
        this.hints = hints;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getHints() {
        return hints;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

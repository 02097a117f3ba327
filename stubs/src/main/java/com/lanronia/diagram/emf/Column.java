// Stand-in for the workbench that loads this plug-in: a column of a database object.
package com.lanronia.diagram.emf;

public class Column {

    private final String name;

    public Column(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

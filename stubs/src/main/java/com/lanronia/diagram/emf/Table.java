// Stand-in for the workbench that loads this plug-in: a table of a query diagram.
package com.lanronia.diagram.emf;

public class Table extends ContainerNode {

    public Table(String schema, String name) {
        super(schema, name);
    }
}

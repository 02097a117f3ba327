// Stand-in for the workbench that loads this plug-in: a view of a query diagram.
package com.lanronia.diagram.emf;

public class View extends ContainerNode {

    public View(String schema, String name) {
        super(schema, name);
    }
}

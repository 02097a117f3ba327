// Stand-in for the workbench that loads this plug-in: the parsed query of a statement.
package com.lanronia.diagram.emf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootQuery {

    private final List<ContainerNode> nodes;

    public RootQuery(ContainerNode... nodes) {
        this.nodes = new ArrayList<ContainerNode>(Arrays.asList(nodes));
    }

    /**
     * The database objects the query reads. The stand-in holds no nested queries or derived
     * tables, so the flags that would select them change nothing.
     */
    public List<ContainerNode> getContainerNodes(boolean subQueries, boolean derivedTables, boolean tables, boolean views) {
        List<ContainerNode> result = new ArrayList<ContainerNode>();
        for (ContainerNode node : nodes) {
            if (tables && node instanceof Table || views && node instanceof View) {
                result.add(node);
            }
        }
        return result;
    }
}

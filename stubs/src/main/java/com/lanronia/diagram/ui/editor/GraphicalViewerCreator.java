// Stand-in for the workbench that loads this plug-in: creates the viewer that draws a query diagram.
package com.lanronia.diagram.ui.editor;

import com.lanronia.diagram.emf.RootQuery;

public class GraphicalViewerCreator {

    private final DiagramGraphicalViewer viewer = new DiagramGraphicalViewer();

    /** The plain viewer draws no query, so the query is not kept. */
    public void setContents(RootQuery query) {
    }

    public DiagramGraphicalViewer getGraphicalViewer() {
        return viewer;
    }
}

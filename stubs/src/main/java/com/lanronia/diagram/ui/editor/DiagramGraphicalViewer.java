// Stand-in for the workbench that loads this plug-in: the diagram viewer. The real
// one renders the query diagram; this plain stand-in draws a blank image of the asked size.
package com.lanronia.diagram.ui.editor;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class DiagramGraphicalViewer {

    private final ActionRegistry actionRegistry = new ActionRegistry();

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public Image getDiagramImage(int maxHeight, int maxWidth) {
        return new Image(Display.getDefault(), Math.max(1, maxWidth), Math.max(1, maxHeight));
    }
}

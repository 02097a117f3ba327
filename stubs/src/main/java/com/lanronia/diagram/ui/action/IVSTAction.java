// Stand-in for the workbench that loads this plug-in: an action of the SQL diagram that can be switched on or off.
package com.lanronia.diagram.ui.action;

public interface IVSTAction {
    void doRun(boolean on);
}

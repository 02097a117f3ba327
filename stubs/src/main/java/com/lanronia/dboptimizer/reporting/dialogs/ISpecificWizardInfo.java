// Stand-in for the workbench that loads this plug-in: the report framework, the choices a report's own wizard page adds.
package com.lanronia.dboptimizer.reporting.dialogs;

public interface ISpecificWizardInfo {
}

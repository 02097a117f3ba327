// Stand-in for the workbench that loads this plug-in: the report framework, what a report is about.
package com.lanronia.dboptimizer.reporting.report.beans;

public interface ISessionBean {
    String getDSName();

    String getPlatform();
}

// Stand-in for the workbench that loads this plug-in: an image definition read from an image config file.
package com.lanronia.common.datasource.commons.icons;

public interface IETImageInfo {
    String getImageID();

    String getImageFile();
}

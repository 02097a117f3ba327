/*
 * Section data that can render itself as an image of a requested size.
 */
package com.lanronia.sqltuner.reporting.data;

import org.eclipse.swt.graphics.Image;

public interface ITuningImageSectionData extends ITuningSectionData {
    Image getImage(int width, int height);
}

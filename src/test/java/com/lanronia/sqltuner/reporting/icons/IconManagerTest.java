/*
 * Tests how the icon cache counts uses of shared and decorated images. Before each test, setup
 * starts the plug-in, makes sure a display exists and disposes every cached image, so no count
 * from an earlier test carries over.
 */
package com.lanronia.sqltuner.reporting.icons;

import static org.junit.Assert.*;

import com.lanronia.sqltuner.reporting.ReportTestSupport;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.Test;

public class IconManagerTest {

    @Before
    public void startPlugin() throws Exception {
        ReportTestSupport.startPlugin();
        // Images need a display, and this call creates one if none exists yet.
        Display.getDefault();
        IconManager.disposeImages();
    }

    /** A shared image stays until its last consumer lets it go, and is loaded again after that. */
    @Test
    public void sharedImagesAreCountedPerConsumer() {
        Image accepted = IconManager.getSharedCachedImage(SharedImageEnum.ACCEPTED);
        // Asking by enum and by name gives the same image and counts two uses, so it takes two
        // unregister calls before the image is disposed.
        assertSame(accepted, IconManager.getSharedCachedImage("ACCEPTED"));
        IconManager.unregisterImage(accepted);
        assertFalse(accepted.isDisposed());
        IconManager.unregisterImage(accepted);
        assertTrue(accepted.isDisposed());
        Image again = IconManager.getSharedCachedImage(SharedImageEnum.ACCEPTED);
        // Once it is disposed, asking again loads a new image instance.
        assertNotSame(accepted, again);
    }

    /** Each corner keeps its own decorated image, and both dispose methods release it. */
    @Test
    public void eachCornerHasItsOwnDecoratedImage() {
        Image base = IconManager.getSharedCachedImage(SharedImageEnum.ACCEPTED);
        Image decorator = IconManager.getSharedCachedImage(SharedImageEnum.REJECTED);
        // Decorating the same pair at the two corners gives two separate images.
        Image rightDown = IconManager.decorateImage(base, decorator);
        Image leftDown = IconManager.decorateImageLeftDownCorner(base, decorator);
        assertNotSame(rightDown, leftDown);
        IconManager.unregisterImage(leftDown);
        assertTrue(leftDown.isDisposed());
        // A decorated image made again after its release is still disposed by disposeImages.
        leftDown = IconManager.decorateImageLeftDownCorner(base, decorator);
        IconManager.disposeImages();
        assertTrue(leftDown.isDisposed());
    }

    @Test
    public void anUnknownNameGivesTheMissingImage() {
        assertFalse(IconManager.getSharedCachedImage("NO_SUCH_IMAGE").isDisposed());
    }
}

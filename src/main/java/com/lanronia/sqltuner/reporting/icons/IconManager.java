package com.lanronia.sqltuner.reporting.icons;

import com.lanronia.common.datasource.commons.icons.IETImageInfo;
import com.lanronia.sqltuner.reporting.TunerReportingPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Manages caching and doing transformations on images.  All of the getImage methods
 *   that return new Image object will add those to the cache.
 * To dispose User must register and unregister the desired images.
 * User could do registration in two ways : 
 *  1) using {@code registerConsumer} method
 *  2) cache the image with {@code getImage} and it would get registered automatically
 */
@SuppressWarnings("restriction") 
public final class IconManager {
	/**
	 * Images in the URL, descriptor and decorator caches are reference-counted through consumers.
	 * Images in the class and plugin-file caches are not, and are freed only by disposeImages.
	 */
	private static Map<URL, Image> urlImageMap = new HashMap<URL, Image>();
	private static Map<ImageDescriptor, Image> descriptorImageMap = new HashMap<ImageDescriptor, Image>();
	private static Map<String, Image> classImageMap = new HashMap<String, Image>();
	private static Map<String, Image> pluginImageFileMap = new HashMap<String, Image>();

	private static Map<Image, HashMap<Image, Image>> imageToDecoratorMap = new HashMap<Image, HashMap<Image, Image>>();
	private static Map<Image, HashMap<Image, Image>> imageToLeftDownDecoratorMap = new HashMap<Image, HashMap<Image, Image>>();
	
	private static Map<Image, Integer> consumers = new HashMap<Image, Integer>();
	
	private IconManager() {
	}
		
	/** 
	 * Constants are defined in the SharedImageEnum enum
	 */
	public static Image getSharedCachedImage(SharedImageEnum image){
		IETImageInfo imageInfo = TunerReportingPlugin.getSharedImageInfo(image);
		
		try{
			// A NullPointerException, for example when no image info exists for the constant,
			// falls back to the image of a descriptor built from a null URL.
			return getPluginImage(TunerReportingPlugin.getDefault(), imageInfo.getImageFile());
		} catch (NullPointerException e){
			return getImage(ImageDescriptor.createFromURL(null));
		}
	}
	
	/** 
	 * Image name is the name as it appears in the enum constant
	 *  as String, upper case is preferred.
	 */
	public static Image getSharedCachedImage(String imageName){
		try{
			// An IllegalArgumentException from the name lookup takes the same fallback as an
			// unknown constant.
			return getSharedCachedImage(SharedImageEnum.getEnum(imageName));
		}catch (IllegalArgumentException e){
			return getImage(ImageDescriptor.createFromURL(null));
		}
	}

	/** 
	 * Constants are defined in the SharedImageEnum enum
	 */
	public static ImageDescriptor getSharedCachedImageDescriptor(SharedImageEnum image){
		IETImageInfo imageInfo = TunerReportingPlugin.getSharedImageInfo(image);
		
		try{
			return getPluginImageDescriptor(TunerReportingPlugin.getDefault(), imageInfo.getImageFile());
		} catch (NullPointerException e){
			return ImageDescriptor.createFromURL(null);
		}
	}
	
	/** 
	 * Image name is the name as it appears in the enum constant
	 *  as String, upper case is preferred.
	 */
	public static ImageDescriptor getSharedCachedImageDescriptor(String imageName){
		try{
			return getSharedCachedImageDescriptor(SharedImageEnum.getEnum(imageName));
		}catch (IllegalArgumentException e){
			return ImageDescriptor.createFromURL(null);
		}
	}

	public static Image getPluginImage(String name) {
		return getPluginImage(TunerReportingPlugin.getDefault(), name);
	}

	/**
	 * Returns the cached image for the given plugin resource, loading it when it
	 * is not cached yet or was disposed. The image is registered as consumed.
	 * Returns null if the image can not be loaded.
	 */
	public static Image getPluginImage(Plugin plugin, String name) {
		// Backslashes become the platform separator, so "icons\a.gif" becomes "icons/a.gif" on
		// Unix.
		name = formatImagePath(name);
		
		try {
			URL url = getPluginImageURL(plugin, name);
			
			// A cached entry may already be disposed by unregisterImage, which leaves it in the
			// map, so it is reloaded instead of returned.
			if (urlImageMap.containsKey(url) && !urlImageMap.get(url).isDisposed()){
				Image image = urlImageMap.get(url);
				registerConsumer(image);
				return image;
			} else {
				// The stream is closed even when decoding fails. Any failure, including a null URL
				// from an unready bundle, yields null.
				InputStream is = url.openStream();
				Image image;
				try {
					image = getImage(is);
					urlImageMap.put(url, image);
					registerConsumer(image);
				} finally {
					is.close();
				}
				return image;
			}
		} catch (Throwable e) {
			return null;
		}
	}
	
	private static String formatImagePath(String name){
		return StringUtils.replace(name, "\\", "" + File.separatorChar);
	}

	/**
	 * Unlike getPluginImage, the name is not normalized here, and a failure gives a descriptor
	 * built from a null URL instead of null.
	 */
	public static ImageDescriptor getPluginImageDescriptor(Plugin plugin,
			String name) {
		try {
			URL url = getPluginImageURL(plugin, name);
			
				return ImageDescriptor.createFromURL(url);
		} catch (Throwable e) {
			return ImageDescriptor.createFromURL(null);
		}
	}

	public static ImageDescriptor getPluginImageDescriptor(String name) {
		return getPluginImageDescriptor(TunerReportingPlugin.getDefault(), name);
	}

	private static URL getPluginImageURL(Plugin plugin, String name)
			throws Exception {
		Bundle bundle = plugin.getBundle();

		if (!isBundleReady(bundle)) {
			return null;
		}
				
		// A name not found in the bundle is tried as an absolute URL; a malformed one gives null.
		URL url = findURL(bundle, name);
		// if not found as bundle resource then use name as URL
		if (url == null) {
			try {
				url = new URL(name);
			} catch (MalformedURLException e) {
				return null;
			}
		}
		return url;
	}

	@SuppressWarnings("unchecked")
	public static Image getPluginImage(Class<? extends Plugin> pluginClass,
			String imageFile) {
		// The key is "pluginClassName|imageFile". A missing resource is not cached, so later calls
		// try again.
		String key = pluginClass.getName() + '|' + imageFile;
		Image image = pluginImageFileMap.get(key);

		if (image == null) {
			try (InputStream stream = pluginClass.getClassLoader()
					.getResourceAsStream(imageFile)) {
				if (stream != null) {
					image = new Image(null, stream);
					pluginImageFileMap.put(key, image);
				}
			} catch (IOException e) {
				// Only closing the stream failed; the image is read.
			}
		}

		return image;
	}

	/**
	 * Retrieves from an input stream an Image object and closes the stream once its
	 * data is read. The transparency mask is applied when the image data has a
	 * transparent pixel.
	 */
	private static Image getImage(InputStream is) {
		Display display = Display.getCurrent();

		ImageData data = new ImageData(is);
		try {
			is.close();
		} catch (IOException e) {
			// Only closing the stream failed; the data is read.
		}

		if (data.transparentPixel >= 0) {
			return new Image(display, data, data.getTransparencyMask());
		}
		return new Image(display, data);
	}

	/**
	 * Returns the cached image for the descriptor, creating it when it is not
	 * cached yet or was disposed. The image is registered as consumed.
	 */	
	public static Image getImage(ImageDescriptor descriptor) {
		// A null descriptor returns null and registers nothing. Every other call adds one
		// consumer, so each call needs a matching unregisterImage.
		if (descriptor == null)
			return null;

		Image image = descriptorImageMap.get(descriptor);
		if (image == null || image.isDisposed()) {
			image = descriptor.createImage();
			
			descriptorImageMap.put(descriptor, image);
		}

		registerConsumer(image);
		return image;
	}

	/**
	 * path style is "/xyz.gif"
	 */
	@SuppressWarnings("unchecked")
	public static Image getImage(Class<? extends Object> clazz, String path) {
		String key = clazz.getName() + '|' + path;
		Image image = classImageMap.get(key);

		if (image == null) {
			// "/icons/a.gif" is loaded as "icons/a.gif" from the class loader root. A path without
			// the slash resolves relative to the class's package.
			if (path.length() > 0 && path.charAt(0) == '/') {
				String newPath = path.substring(1, path.length());
				image = getImage(clazz.getClassLoader().getResourceAsStream(
						newPath));
			} else {
				image = getImage(clazz.getResourceAsStream(path));
			}
			classImageMap.put(key, image);
		}

		return image;
	}

	public static ImageDescriptor getImageDescriptor(Class<? extends Object> clazz, String path) {
		return ImageDescriptor.createFromFile(clazz, path);
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		try {
			return ImageDescriptor.createFromURL(new File(path).toURI().toURL());
		} catch (MalformedURLException e) {
			return null;
		}
	}
	
	/**
	 * This will take a base image and decorate it with the passed in decorator
	 * @param baseImage
	 * @param decorator
	 * @return the decorated image
	 */
	public static Image decorateImage(Image baseImage, Image decorator) {

		// This cache is keyed by base image, then decorator; the left-down corner has its own.
		HashMap<Image, Image> decoratedMap = imageToDecoratorMap.get(baseImage);

		if (decoratedMap == null) {
			decoratedMap = new HashMap<Image, Image>();
			imageToDecoratorMap.put(baseImage, decoratedMap);
		}

		// get the cached image
		Image result = decoratedMap.get(decorator);

		if (result == null || result.isDisposed()) {
			// create it for this image
			ImageData bid = baseImage.getImageData();
			ImageData did = decorator.getImageData();
			result = new Image(Display.getCurrent(), bid.width, bid.height);

			GC gc = new GC(result);
			gc.drawImage(baseImage, 0, 0);
			// Bottom-right with a 1-pixel margin: a 16x16 base and a 7x8 decorator draw it at (8,
			// 7).
			gc.drawImage(decorator, bid.width - did.width - 1, bid.height - did.height - 1);
			gc.dispose();

			decoratedMap.put(decorator, result);
		}

		registerConsumer(result);
		return result;
	}

	/**
	 * This will take a base image and decorate it with the passed in decorator
	 * on the corner left-down
	 * @param baseImage
	 * @param decorator
	 * @return the decorated image
	 */
	public static Image decorateImageLeftDownCorner(Image baseImage, Image decorator) {

		HashMap<Image, Image> decoratedMap = imageToLeftDownDecoratorMap.get(baseImage);

		if (decoratedMap == null) {
			decoratedMap = new HashMap<Image, Image>();
			imageToLeftDownDecoratorMap.put(baseImage, decoratedMap);
		}

		// get the cached image
		Image result = decoratedMap.get(decorator);

		if (result == null || result.isDisposed()) {
			// create it for this image
			ImageData bid = baseImage.getImageData();
			ImageData did = decorator.getImageData();
			result = new Image(Display.getCurrent(), bid.width, bid.height);

			GC gc = new GC(result);
			gc.drawImage(baseImage, 0, 0);
			
			// The decorator is scaled into the bottom-left quadrant: on a 16x16 base it fills 8x8
			// at (0, 8).
			gc.drawImage(decorator, 
					0, 0, did.width, did.height, 
					0, bid.height/2, bid.width/2, bid.height/2);

			gc.dispose();

			decoratedMap.put(decorator, result);
		}

		registerConsumer(result);
		return result;
	}

	public synchronized static void registerConsumer(Image img) {
		if (img == null) {
			// we should never get called with null, but if we do, just return
			return;
		}

		Integer clients = consumers.get(img);
		consumers.put(img, clients == null ? 1 : clients + 1);
	}

	public synchronized static void unregisterImage(Image img) {
		// A count of 1 or less, including an image never registered, disposes the image now and
		// drops its count.
		int clients = consumers.get(img) == null ? 0 : consumers.get(img);

		if (clients <= 1) {
			disposeImage(img);
			consumers.remove(img);
		} else {
			consumers.put(img, clients - 1);
		}
	}

	public static void unregisterImages(List<Image> images) {
		for (Image img : images) {
			unregisterImage(img);
		}

		// The caller's list is emptied after every image is released.
		images.clear();
	}

	/** The decorated images of both corners. */
	private static List<HashMap<Image, Image>> getDecoratedMaps() {
		List<HashMap<Image, Image>> maps = new ArrayList<HashMap<Image, Image>>(imageToDecoratorMap.values());
		maps.addAll(imageToLeftDownDecoratorMap.values());
		return maps;
	}

	/**
	 * Only the decorator, URL and descriptor caches are searched. Disposed entries stay in their
	 * maps, which is why the getters check isDisposed.
	 */
	private static void disposeImage(Image image) {
		for (HashMap<Image, Image> decoratedMap : getDecoratedMaps()) {
			for (Image img : decoratedMap.values()) {
				if (img.equals(image)) {
					img.dispose();
					img = null;
				}
			}
		}

		for (Image img : urlImageMap.values()) {
			if (image.equals(img)) {
				img.dispose();
				img = null;
			}
		}

		for (Image img : descriptorImageMap.values()) {
			if (image.equals(img)) {
				img.dispose();
				img = null;
			}
		}
	}

	/**
	 * Disposes every cached image whatever its count and resets all counts, so images held by
	 * consumers become unusable.
	 */
	public static void disposeImages() {
		for (HashMap<Image, Image> decoratedMap : getDecoratedMaps()) {
			for (Image img : decoratedMap.values()) {
				if (img != null && !img.isDisposed()) {
					img.dispose();
					img = null;
				}
			}
		}

		imageToDecoratorMap.clear();
		imageToLeftDownDecoratorMap.clear();

		for (Image img : urlImageMap.values()) {
			if (img != null && !img.isDisposed()) {
				img.dispose();
				img = null;
			}
		}

		urlImageMap.clear();

		for (Image img : classImageMap.values()) {
			if (img != null && !img.isDisposed()) {
				img.dispose();
				img = null;
			}
		}

		classImageMap.clear();

		for (Image img : descriptorImageMap.values()) {
			if (img != null && !img.isDisposed()) {
				img.dispose();
				img = null;
			}
		}

		descriptorImageMap.clear();

		for (Image img : pluginImageFileMap.values()) {
			if (img != null && !img.isDisposed()) {
				img.dispose();
				img = null;
			}
		}

		pluginImageFileMap.clear();

		consumers.clear();
	}

	
	private static boolean isBundleReady(Bundle bundle) {
		if (bundle != null && isBundleReady(bundle.getState())) {
			return true;
		}
		return false;
	}

	/**
	 * OSGi states are single bits. INSTALLED and UNINSTALLED are not ready, so resource lookup
	 * returns null for them.
	 */
	private static boolean isBundleReady(int bundleState) {
		if ((bundleState & (Bundle.ACTIVE | Bundle.RESOLVED | Bundle.STARTING | Bundle.STOPPING)) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public static URL findURL(Bundle bundle, String path) {
		return FileLocator.find(bundle, new Path(path), null);
	}
}

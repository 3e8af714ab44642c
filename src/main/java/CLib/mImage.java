/*
 * Loads bitmaps from the application's assets, opening most paths under a prefix of x plus
 * mGraphics.zoomLevel so each zoom reads its own pre-scaled files, while
 * getImageWidth/getImageHeight divide by the same factor to report logical sizes. Paths ending in
 * .img are read whole, XORed with 3 byte by byte and then decoded; getGraphics lets code draw into
 * a bitmap through a lazily built Canvas.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fensadex.knightage.TemMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class mImage
{
	public Bitmap image;
	private Graphics g;

	public static String getLink(String path) {
		// Character 47 is '/', so one leading slash is stripped to give an asset-relative path; an
		// empty path throws StringIndexOutOfBoundsException.
		if (path.charAt(0) == 47) {
			String q = path.substring(1);
			return q;
		}
		return path;
	}

	public static mImage createEncodedImage(String name) {
		mImage img = new mImage();
		// With zoom 2 and name "/a.img" this opens "x2/a.img"; the stream is read in one call
		// sized by available().
		String newname = "x" + mGraphics.zoomLevel + name;
		try {
			DataInputStream dis = new DataInputStream(TemMidlet.asset
					.open(getLink(newname)));
			int len = dis.available();
			byte[] data = new byte[len];
			dis.read(data, 0, len);

			// decode the XOR-obfuscated asset
			for (int i = 0; i < len; i++) {
				data[i] ^= 3;
			}

			img.image = BitmapFactory.decodeByteArray(data, 0, len);
		} catch (IOException ex) {
			mSystem.outz("IOException :" + ex.getMessage());
		} catch (IllegalArgumentException ex) {
			mSystem.outz(newname + " IllegalArgumentException :"
					+ ex.getMessage());
		}

		// Both caught exceptions leave image null, so callers get null rather than an empty
		// wrapper.
		if (img.image == null)
			return null;

		return img;
	}

	public static mImage createImage(String path) {
		int b;
		String name = "";
		b = path.lastIndexOf('.');
		// b > 0 ignores a dot at index 0, so only an extension after the last dot can select the
		// .img branch.
		if (b > 0) {
			name = path.substring(b + 1, path.length());
		}
		if (name.compareTo("img") == 0) {
			return createEncodedImage(path);
		}
		mImage img = new mImage();
		InputStream is = null;
		boolean isError = false;
		try {
			is = TemMidlet.asset.open("x" + mGraphics.zoomLevel + path);
		} catch (IOException ex) {
			isError = true;
		}
		if (isError) {
			return null;
		}

		img.image = BitmapFactory.decodeStream(is);
		return img;
	}

	public static mImage createImageAll(String path) {
		mImage img = new mImage();
		InputStream is = null;
		try {
			is = TemMidlet.asset.open(path);
		} catch (IOException ex) {
		}
		img.image = BitmapFactory.decodeStream(is);
		return img;
	}

	public static mImage createImageZoom(String path, int w) {
		mImage img = new mImage();
		return img;
	}

	public static DataInputStream openFile(String path) {
		DataInputStream dis = null;

		try {
			dis = new DataInputStream(TemMidlet.asset.open(getLink(path)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dis;
	}

	public static mImage createImage(int w, int h) {
		mImage img = new mImage();
		// Size is multiplied by zoomLevel, so getImageWidth on this bitmap returns w again.
		img.image = Bitmap.createBitmap(w * mGraphics.zoomLevel, h
				* mGraphics.zoomLevel, Bitmap.Config.ARGB_8888);
		return img;
	}

	public static mImage createImage(byte[] imageData, int imageOffset,
			int imageLength, String url) {
		mImage img = new mImage();
		img.image = BitmapFactory.decodeByteArray(imageData, 0,
				imageData.length);
		return img;
	}

	public TemGraphics getGraphics() {
		TemGraphics tGraphics = new TemGraphics();
		// Built once and kept in g, so every returned TemGraphics shares one Canvas;
		// Canvas.setBitmap needs a mutable bitmap such as createImage(int, int) makes.
		if (g == null) {
			final Canvas cc = new Canvas();
			cc.setBitmap(image);
			g = new Graphics(cc);
		}
		tGraphics.g = g;
		return tGraphics;
	}

	public static int getImageWidth(Bitmap image) {
		return image.getWidth() / mGraphics.zoomLevel;
	}

	public static int getImageHeight(Bitmap image) {
		return image.getHeight() / mGraphics.zoomLevel;
	}

	public void getRGB(int[] data, int offset, int stride, int x, int y,
			int width, int height) {
		// Arguments are in bitmap pixels and are not scaled by zoomLevel.
		image.getPixels(data, offset, stride, x, y, width, height);
	}

	public void clearData() {

	}

	public static mImage createRGBImage(int[] argb, int w, int h, boolean b) {
		mImage img = new mImage();
		img.image = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
		return img;
	}

}

/*
 * Holds three process-wide Bitmap references in static fields.
 */
package ss.ga.data;

import android.graphics.Bitmap;

public class BitmapResources {
	public static Bitmap bitmap;
	public static Bitmap bm;
	public static Bitmap rotatedBMP;
}

/*
 * Static helpers that create, decode, scale, compress and copy images. The decode helpers first
 * read only the bounds to pick an inSampleSize, then decode the pixels. scaleBitmap and
 * compressToJpegBytes recycle the bitmap passed to them, so callers must not use it afterwards.
 * compressImageTo chains these steps: sample on decode, scale to fit, JPEG-compress under a size
 * limit, write the file, then decode the written bytes again.
 */
package com.welvelio.edu.noteshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welvelio.edu.noteshare.session.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap转换工具类
 */
public class BitmapUtils {

	/**
	 * 创建矩形的纯色位图
	 * 
	 * @param width
	 * @param height
	 * @param color
	 * @return
	 */
	public static Bitmap createSolidBitmap(int width, int height, int color) {
		// ARGB_8888 uses 4 bytes per pixel, so 100x100 takes about 40 KB.
		Bitmap solidBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(solidBitmap);
		canvas.drawColor(color);
		return solidBitmap;
	}

	/**
	 * 创建矩形的纯色圆角位图
	 * 
	 * @param width
	 * @param height
	 * @param color
	 * @param radius
	 * @return
	 */
	public static Bitmap createRoundedBitmap(int width, int height, int color,
			float radius) {
		// The solid bitmap only supplies the size and is recycled before returning.
		Bitmap bitmap = createSolidBitmap(width, height, color);
		Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The rounded rectangle is painted in the given color onto a canvas cleared to
		// transparent, so the corners outside the radius stay transparent.
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(roundedBitmap, rect, rect, paint);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return roundedBitmap;
	}


	/**
	 * 将位图按比例缩放至指定宽度和高度以内
	 * 
	 * @param bitmap
	 *            待转换的位图
	 * @param dstWidth
	 *            指定宽度
	 * @param dstHeight
	 *            指定高度
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
		// Uses the smaller of the two ratios so the result fits both limits and keeps its aspect
		// ratio. For example, 800x400 into 400x400 gives w=0.5 and h=1.0, so it scales by 0.5 to
		// 400x200. A smaller source is scaled up.
		int src_h = bitmap.getHeight();
		int src_w = bitmap.getWidth();
		float h = dstHeight / (float) src_h;
		float w = dstWidth / (float) src_w;
		Matrix matrix = new Matrix();
		if (w > h) {
			matrix.postScale(h, h);
		} else {
			matrix.postScale(w, w);
		}

		Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix,
				true);
		// createBitmap can hand back the source itself when no change is needed; only a new bitmap
		// causes the source to be recycled.
		if (bitmap != null && dstbmp != bitmap)
			bitmap.recycle();
		return dstbmp;
	}

	/**
	 * 尽量解析到适合屏幕的位图
	 * 
	 * @param pathName
	 *            图片路径
	 * @return
	 */
	public static Bitmap decodeScreenSized(String pathName) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pathName);
			FileDescriptor fd = fis.getFD();
			// The height limit is taken from the screen width and the width limit from the screen
			// height.
			int reqHeight = (int) (AppConfig.getInstance().getScreenWidth() * 0.54);
			int reqWidth = (int) (AppConfig.getInstance().getScreenHeight() * 0.92);
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Fills only outWidth and outHeight without loading any pixels.
			BitmapFactory.decodeFileDescriptor(fd, null, options);

			// Calculate inSampleSize
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			if (height > reqHeight || width > reqWidth) {
				// The smaller rounded ratio plus one. For example, 2000x1200 with limits 1000x540
				// gives round(2.22)=2 and 2, so the sample size is 3.
				int sampleH = Math.round((float) height / reqHeight);
				int sampleW = Math.round((float) width / reqWidth);
				// 取较小的比例并加一
				inSampleSize = sampleH < sampleW ? sampleH : sampleW;
				inSampleSize = inSampleSize + 1;
			}
			options.inSampleSize = (inSampleSize > 0 ? inSampleSize : 1);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;

			// Decodes again by path; the descriptor was used only for the bounds pass.
			return BitmapFactory.decodeFile(pathName, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return null;
	}

	/**
	 * 加载图片，并指定为最大宽度和高度
	 * 
	 * @param pathName
	 * @param dstWidth
	 *            最大宽度
	 * @param dstHeight
	 *            最大高度
	 * @return
	 */
	public static Bitmap loadScaledBitmap(String pathName, int dstWidth,
			int dstHeight) {
		Bitmap bitmapRet = null;
		InputStream input = null;
		try {
			input = new FileInputStream(pathName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 以RGB_565解码
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
			bitmapRet = scaleBitmap(bitmap, dstWidth, dstHeight);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmapRet;
	}

	/**
	 * 压缩图片至指定大小，并保存至目标路径
	 * @param sourcePath 原始路径
	 * @param destinationPath 目标路径
	 * @param wMax 宽度上限
	 * @param hMax 高度上限
	 * @param maxKB 文件大小上限（单位：KB）
	 * @return
	 */
	public static Bitmap compressImageTo(String sourcePath,
			String destinationPath, int wMax, int hMax, int maxKB)
			throws IOException {
		// Images whose longer side is under 150 are treated as 150 on that side when choosing the
		// sample size, e.g. 100x50 counts as 150x75.
		final int min = 150;

		int width, height;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourcePath, opts);
		height = opts.outHeight;
		width = opts.outWidth;
		if (width <= 0 || height <= 0)
			throw new IOException("图片已损坏");
		int max = Math.max(width, height);
		int newHeight, newWidth;
		if (max < min) {
			if (width > height) {
				newWidth = min;
				newHeight = (int) ((height / (float) width) * newWidth);
			} else {
				newHeight = min;
				newWidth = (int) ((width / (float) height) * newHeight);
			}
		} else {
			newHeight = height;
			newWidth = width;
		}

		int sampleSize;
		if (newHeight <= hMax && newWidth <= wMax) {
			sampleSize = 1;
		} else {
			// Example: 4000x3000 with limits of 1000 gives sampleH=3 and sampleW=4. It takes 3,
			// which decodes about 1333x1000; the later scale brings this to 1000x750.
			int sampleH = Math.round((float) newHeight / hMax);
			int sampleW = Math.round((float) newWidth / wMax);
			sampleSize = sampleH < sampleW ? sampleH : sampleW;
		}

		opts.inSampleSize = sampleSize > 0 ? sampleSize : 1;

		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, opts);

		Bitmap dstbmp = null;

		// scaleBitmap recycles bitmap, so from here only one of the two bitmaps is usable.
		if (bitmap.getWidth() > wMax || bitmap.getHeight() > hMax) {
			dstbmp = scaleBitmap(bitmap, wMax, hMax);
		}

		byte[] bdata;
		if (dstbmp != null) {
			bdata = compressToJpegBytes(dstbmp, maxKB);
		} else {
			bdata = compressToJpegBytes(bitmap, maxKB);
		}
		FileOutputStream out = new FileOutputStream(destinationPath);
		try {
			out.write(bdata);
			out.flush();
		} finally {
			out.close();
		}
		
		// Decodes the exact bytes that were written, so the returned bitmap shows the JPEG loss.
		ByteArrayInputStream bin = new ByteArrayInputStream(bdata);
		Bitmap bmpOut = BitmapFactory.decodeStream(bin, null, null);
		bin.close();
		return bmpOut;
	}

	/**
	 * 从文件读取位图
	 * 
	 * @param inputPath
	 *            图片路径
	 * @param deleteOnFailure
	 *            读取失败时是否删除文件
	 * @return
	 */
	public static Bitmap readBitmap(String inputPath, boolean deleteOnFailure) {
		Bitmap bitmapRet = null;
		FileInputStream input = null;
		try {
			input = new FileInputStream(inputPath);

			// Reads the whole file into memory before decoding. Only an exception deletes the
			// file; a decode that just returns null leaves it in place.
			byte[] buf = new byte[4096];
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int len;
			while ((len = input.read(buf)) != -1) {
				bout.write(buf, 0, len);
			}
			bout.flush();
			bitmapRet = BitmapFactory.decodeStream(
					new ByteArrayInputStream(bout.toByteArray()), null, null);
		} catch (Exception e) {
			if (deleteOnFailure) {
				FileUtils.deleteRecursive(inputPath, false);
			}
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmapRet;
	}

	/**
	 * 将图片文件复制到指定路径
	 * 
	 * @param sourcePath
	 *            源路径
	 * @param destinationPath
	 *            目标路径
	 */
	public static boolean copyFile(String sourcePath, String destinationPath) {
		InputStream is = null;
		FileOutputStream fos = null;
		int temp = 0;
		try {
			// A missing source counts as success and no target file is created.
			if (!new File(sourcePath).exists()) {
				return true;
			}
			is = new FileInputStream(sourcePath);
			// available() is used as the file length. A flush happens each time about 30% of it
			// has been written, e.g. for 10,000 bytes the third 1024-byte chunk (3072 bytes)
			// triggers one.
			long fileLength = is.available();
			fos = new FileOutputStream(destinationPath);
			byte[] buf = new byte[1024];
			final double PERCENTAGE = 0.3;
			long offset = 0;
			while ((temp = is.read(buf)) != -1) {
				fos.write(buf, 0, temp);
				offset += temp;
				if (offset >= fileLength * PERCENTAGE) {
					fos.flush();
					offset = 0;
				}
			}
			// True only after the whole loop finishes; any exception leads to the false result
			// below.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 将位图转换为JPEG的byte数组
	 * 
	 * @param bitmap
	 *            待转换位图
	 * @param maxKBSize
	 *            最大KB数
	 * @return
	 */
	public static byte[] compressToJpegBytes(Bitmap bitmap, int maxKBSize) {
		int size = 100;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 100代表不压缩
		// Integer division means a size under the next whole KB still passes, e.g. 200.9 KB meets
		// a limit of 200. The first retry uses quality 100 again, then 90, 80 and so on.
		while (bos.toByteArray().length / 1024 > maxKBSize) {// 循环判断如果压缩后图片大于指定大小,则继续压缩

			bos.reset();// 重置bos为初始化状态

			bitmap.compress(Bitmap.CompressFormat.JPEG, size, bos);

			size -= 10;// 每次减10
		}

		// The input bitmap is always recycled, so the caller gets only the bytes.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}

		return bos.toByteArray();
	}
}

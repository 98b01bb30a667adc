/*
 * Paints yellow triangles along the view's edges and corners that point toward flags lying outside
 * the visible area or near one of its corners, sized by cluster count and faded by distance.
 * drawFlags works on a new thread: each SurroundingFlag becomes a FlagInfo with three vertices,
 * drawFlag fills that triangle onto the shared _canvas, and the finished bitmap goes through
 * drawBitmapHandler to setImageBitmap. Flag coordinates are in this view's pixel space.
 */
package com.pelmeria.android.component.storelocator.clustermap.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SurroundingOverlay extends ImageView {
	/**
	 * A flag within this many pixels of two edges at a corner gets a corner triangle, and its
	 * distance is measured from the point 10 pixels in from both edges.
	 */
	private static final int CORNER_PADDING = 10;
	private static final int FLAG_PADDING = 5;

	/**
	 * Replaced on every draw and also used by drawFlag, so it is only touched inside the
	 * synchronized block.
	 */
	private Canvas _canvas;

	/**
	 * Bound to the looper of the thread that constructs the view, so the bitmap drawn on the
	 * background thread is shown from that thread.
	 */
	Handler drawBitmapHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap)msg.obj;
			setImageBitmap(bitmap);
		}
	};

	public SurroundingOverlay(Context context) {
		super(context);
	}

	public SurroundingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawFlags(final List<SurroundingFlag> surroundingFlags, final float density) {
		if(surroundingFlags == null)
			return;

		Thread drawThread = new Thread() {
			@Override
			public void run() {
				// Serializes overlapping drawFlags calls so one cannot swap _canvas while another
				// is still drawing.
				synchronized (SurroundingOverlay.this) {
				final int WIDTH = getWidth();
				final int HEIGHT = getHeight();

				// The view must already be laid out with nonzero width and height, since
				// Bitmap.createBitmap rejects zero dimensions.
				Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				_canvas = new Canvas(bitmap);

				for(SurroundingFlag flag : surroundingFlags) {
					FlagInfo flagInfo = new FlagInfo();
					int size = getSizeForClusterSize(flag.getSize(), density);
					flagInfo.setSize(size);
					List<Point> points = new ArrayList<>();

					// Corners are tested first, so a flag beyond two edges at once, e.g. (-20,
					// -30), gets a corner triangle with distance sqrt(30² + 40²) = 50, which fades
					// it to alpha 222.
					if(flag.getX() < CORNER_PADDING && flag.getY() < CORNER_PADDING) {
						flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - CORNER_PADDING, 2)) + Math.pow(flag.getY() - CORNER_PADDING, 2)));
						points.add(new Point(FLAG_PADDING, FLAG_PADDING));
						points.add(new Point(size + FLAG_PADDING, FLAG_PADDING));
						points.add(new Point(FLAG_PADDING, size + FLAG_PADDING));
					}
					else if(flag.getX() > WIDTH - CORNER_PADDING && flag.getY() < CORNER_PADDING) {
						flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - (WIDTH - CORNER_PADDING), 2)) + Math.pow(flag.getY() - CORNER_PADDING, 2)));
						points.add(new Point(WIDTH - size - FLAG_PADDING, FLAG_PADDING));
						points.add(new Point(WIDTH - FLAG_PADDING, FLAG_PADDING));
						points.add(new Point(WIDTH - FLAG_PADDING, size + FLAG_PADDING));
					}
					else if(flag.getX() < CORNER_PADDING && flag.getY() > HEIGHT - CORNER_PADDING) {
						flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - CORNER_PADDING, 2)) + Math.pow(flag.getY() - (HEIGHT - CORNER_PADDING), 2)));
						points.add(new Point(FLAG_PADDING, HEIGHT - size - FLAG_PADDING));
						points.add(new Point(FLAG_PADDING, HEIGHT - FLAG_PADDING));
						points.add(new Point(size + FLAG_PADDING, HEIGHT - FLAG_PADDING));
					}
					else if(flag.getX() > WIDTH - CORNER_PADDING && flag.getY() > HEIGHT - CORNER_PADDING) {
						flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - (WIDTH - CORNER_PADDING), 2)) + Math.pow(flag.getY() - (HEIGHT - CORNER_PADDING), 2)));
						points.add(new Point(WIDTH - FLAG_PADDING - size, HEIGHT - FLAG_PADDING));
						points.add(new Point(WIDTH - FLAG_PADDING, HEIGHT - FLAG_PADDING - size));
						points.add(new Point(WIDTH - FLAG_PADDING, HEIGHT - FLAG_PADDING));
					}
					else if(flag.getX() < 0) {
						flagInfo.setDistance(flag.getX() * -1);
						points.add(new Point(0 + size + FLAG_PADDING, (int)(flag.getY() - 0.5*size)));
						points.add(new Point(FLAG_PADDING, (int)flag.getY()));
						points.add(new Point(0 + size + FLAG_PADDING, (int)(flag.getY() + 0.5*size)));
					}
					else if(flag.getX() > WIDTH) {
						flagInfo.setDistance(flag.getX() - WIDTH);
						points.add(new Point(WIDTH - size - FLAG_PADDING, (int)(flag.getY() - 0.5*size)));
						points.add(new Point(WIDTH - FLAG_PADDING, (int)flag.getY()));
						points.add(new Point(WIDTH - size - FLAG_PADDING, (int)(flag.getY() + 0.5*size)));
					}
					else if(flag.getY() < 0) {
						flagInfo.setDistance(flag.getY() * -1);
						points.add(new Point((int) (flag.getX() - 0.5 * size), 0 + size + FLAG_PADDING));
						points.add(new Point((int) flag.getX(), FLAG_PADDING));
						points.add(new Point((int) (flag.getX() + 0.5 * size), 0 + size + FLAG_PADDING));
					}
					else if(flag.getY() > HEIGHT) {
						flagInfo.setDistance(flag.getY() - HEIGHT);
						points.add(new Point((int) (flag.getX() - 0.5 * size), HEIGHT - size - FLAG_PADDING));
						points.add(new Point((int) flag.getX(), HEIGHT - FLAG_PADDING));
						points.add(new Point((int) (flag.getX() + 0.5 * size), HEIGHT - size - FLAG_PADDING));
					}

					// A flag inside the view and away from the corners matches no branch, so its
					// points stay empty and drawFlag skips it.
					flagInfo.setPoints(points);
					drawFlag(flagInfo);
				}

				Message message = new Message();
				message.obj = bitmap;
				drawBitmapHandler.sendMessage(message);
				}
			}
		};
		drawThread.start();
	}

	/**
	 * Fills the polygon through the points in order; nothing is drawn for an empty list or when
	 * the distance yields zero alpha.
	 */
	private void drawFlag(FlagInfo flag) {
		if(flag.getPoints().size() > 0) {

			final int ALPHA = getAlphaForDistance(flag.getDistance());

			if(ALPHA > 0) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(Color.YELLOW);
				paint.setAlpha(ALPHA);
				paint.setStyle(Paint.Style.FILL);

				// The FILL style closes the contour when filling, so three vertices make a solid
				// triangle.
				Path path = new Path();
				for(int i = 0; i < flag.getPoints().size(); i++) {
					Point point = flag.getPoints().get(i);
					if(i == 0)
						path.moveTo(point.x, point.y);
					else
						path.lineTo(point.x, point.y);
				}
				Point point = flag.getPoints().get(flag.getPoints().size() - 1);
				path.lineTo(point.x, point.y);

				_canvas.drawPath(path , paint);
			}
		}
	}

	/**
	 * Maps distance 10..320 linearly onto alpha 255..0 (slope 255/310); e.g. distance 165 gives
	 * 255 - 155 × 0.8226 ≈ 127.5, truncated to 127. Below 10 or from 320 up it returns 0, which
	 * drawFlag treats as draw nothing.
	 */
	private static int getAlphaForDistance(double distance) {
		// fades linearly from fully opaque at 10 to transparent at 320
		if(distance < 10) {
			return 0;
		}
		else if(distance < 320) {
			return (int)(255.0 - (distance - 10.0) * 0.8225806355476379);
		}
		else {
			return 0;
		}
	}

	/**
	 * Maps a cluster count to a base size multiplied by density: 1 → 8, 2–10 → 10, 11–80 → 12,
	 * above 80 → 14, and zero or negative → 0; e.g. 50 items at density 2.0 give 24 pixels.
	 */
	private static int getSizeForClusterSize(int size, float density) {
		if (size == 1) {
			return (int) (8 * density);
		}
		else if (size > 1 && size <= 10) {
			return (int) (10 * density);
		}
		else if (size > 10 && size <= 80) {
			return (int) (12 * density);
		}
		else if (size > 80) {
			return (int) (14 * density);
		}
		return 0;
	}
}

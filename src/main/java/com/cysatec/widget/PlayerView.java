/*
 * Hosts a full-size TouchTextureView, wraps its SurfaceTexture in a Surface and reports the ready,
 * changed and destroyed events to one SurfaceReadyListener. A caller attaches an opaque render
 * session. While a session is attached, each frame with a new timestamp records that session and
 * the view size. When drawing stops, showLastFrameBitmap can freeze the last frame as a scaled
 * bitmap foreground, or showBlackCover can set a black one, and clearBlackOverlayOrBitmap removes
 * either. The cover methods are marked for the main thread.
 */
package com.cysatec.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysatec.Device;
import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.atomic.AtomicReference;

public class PlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
	/**
	 * The identity hash in hex lets log lines from separate instances be told apart.
	 */
	private final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
	/**
	 * This caps the longest side of a retained-frame snapshot in pixels.
	 */
	private static final int MAX_LAST_FRAME_BITMAP_EDGE = 1920;

	public interface SurfaceReadyListener {
		void onSurfaceReady(PlayerView view, Surface surface);
		void onSurfaceChanged(PlayerView view, Surface surface, int format, int width, int height);
		void onSurfaceDestroyed(PlayerView view, Surface surface);
	}

	private TouchTextureView textureView;
	private SurfaceReadyListener listener;

	private int viewId = 0;
	private Device device;

	/**
	 * This is non-null only between the available and destroyed texture callbacks.
	 */
	private Surface surface;

	/**
	 * The atomic reference lets detach clear the session only if the caller's session is still the
	 * attached one.
	 */
	private final AtomicReference<Object> renderSession = new AtomicReference<>();
	private Object lastFrameRenderSession;
	private long lastFrameTimestamp;
	private int lastFrameWidth;
	private int lastFrameHeight;
	private Drawable blackCoverOrBitmap;


	public PlayerView(@NonNull Context context) {
		this(context, null);
	}

	public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}

	private void init(Context context) {
		LogUtils.dTag(TAG, "init() ");
		textureView = new TouchTextureView(context);
		textureView.setSurfaceTextureListener(this);
		addView(textureView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public int getViewId() {
		return viewId;
	}


	public void setDevice(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	/**
	 * A listener set after the surface exists is told about it at once instead of waiting for the
	 * next available callback.
	 */
	public void setOnSurfaceListener(SurfaceReadyListener listener) {
		this.listener = listener;
		if (surface != null && this.listener != null) {
			this.listener.onSurfaceReady(this, surface);
		}
	}

	public void attachRenderSession(Object session) {
		renderSession.set(session);
	}

	/**
	 * A stale session detaching after another has attached does nothing. Otherwise the
	 * retained-frame check is posted to run at the current view size.
	 */
	public void detachRenderSession(Object session) {
		if (!renderSession.compareAndSet(session, null)) {
			return;
		}

		post(() -> showLastFrameSetTransform(
				textureView.getWidth(), textureView.getHeight()));
	}

	@Override
	public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
		// Keeps the producer buffer at view size, so frames drawn later match the window.
		surface.setDefaultBufferSize(width, height);
		this.surface = new Surface(surface);

		if (listener != null) {
			listener.onSurfaceReady(this, this.surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
		surface.setDefaultBufferSize(width, height);
		showLastFrameSetTransform(width, height);
		if (listener != null && this.surface != null) {
			listener.onSurfaceChanged(this, this.surface, 0, width, height);
		}
	}

	/**
	 * The listener is told before release so it can stop drawing into the Surface. Returning true
	 * lets the TextureView release the SurfaceTexture itself.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
		resetLastFrameSetTransform();
		if (this.surface != null) {
			if (listener != null) {
				listener.onSurfaceDestroyed(this, this.surface);
			}
			this.surface.release();
			this.surface = null;
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
		// Frames count only while a session is attached, and a zero or repeated timestamp is not a
		// new frame.
		Object session = renderSession.get();
		if (session == null) {
			return;
		}
		long timestamp = surface.getTimestamp();
		if (timestamp == 0 || timestamp == lastFrameTimestamp) {
			return;
		}

		lastFrameTimestamp = timestamp;
		// Records which session drew the frame and at what view size, for the retained-frame log
		// after later resizes.
		lastFrameRenderSession = session;
		lastFrameWidth = textureView.getWidth();
		lastFrameHeight = textureView.getHeight();
	}

	private void resetLastFrameSetTransform() {
		lastFrameRenderSession = null;
		lastFrameTimestamp = 0;
		lastFrameWidth = 0;
		lastFrameHeight = 0;
	}

	/**
	 * Acts only if the attached session drew the last frame, no foreground is set and the view has
	 * a size. For example, a 3840x2160 window gives scale 0.5 and a 1920x1080 bitmap, while
	 * 1280x720 keeps scale 1.
	 */
	@MainThread
	public void showLastFrameBitmap() {
		Object session = renderSession.get();
		int windowWidth = textureView.getWidth();
		int windowHeight = textureView.getHeight();
		if (session == null
				|| session != lastFrameRenderSession
				|| getForeground() != null
				|| windowWidth <= 0
				|| windowHeight <= 0) {
			return;
		}

		float scale = Math.min(1f, MAX_LAST_FRAME_BITMAP_EDGE
				/ (float) Math.max(windowWidth, windowHeight));
		Bitmap frame = null;
		try {
			// A failed capture is logged and leaves the view uncovered.
			frame = textureView.getBitmap(
					Math.max(1, Math.round(windowWidth * scale)),
					Math.max(1, Math.round(windowHeight * scale)));
		} catch (IllegalStateException e) {
			LogUtils.wTag(TAG, "showLastFrameBitmap() failed viewId=" + viewId, e);
			return;
		}
		if (frame == null) {
			return;
		}

		// A fully transparent centre pixel is treated as no drawn content, so no cover is set.
		if (Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)) == 0) {
			return;
		}

		BitmapDrawable drawable = new BitmapDrawable(getResources(), frame);
		drawable.setGravity(Gravity.FILL);
		drawable.setFilterBitmap(true);
		setBlackCoverOrBitmap(drawable);
		LogUtils.dTag(TAG, "retainedFrame mode=BitmapDrawable"
				+ " viewId=" + viewId
				+ " bitmap=" + frame.getWidth() + "x" + frame.getHeight()
				+ " window=" + windowWidth + "x" + windowHeight);
	}

	/**
	 * Sets no transform and only logs. It returns early if a snapshot cover is shown, no frame was
	 * recorded, the window is empty, the attached session drew the last frame, or the size is
	 * unchanged.
	 */
	private void showLastFrameSetTransform(int windowWidth, int windowHeight) {
		Object session = renderSession.get();
		if (blackCoverOrBitmap instanceof BitmapDrawable) {
			return;
		}
		if (lastFrameWidth <= 0
				|| lastFrameHeight <= 0
				|| windowWidth <= 0
				|| windowHeight <= 0
				|| (session != null && session == lastFrameRenderSession)) {
			return;
		}
		if (windowWidth == lastFrameWidth && windowHeight == lastFrameHeight) {
			return;
		}

		// The TextureView itself stretches the old frame over the new window (from 1280x720 to
		// 1920x1080 by 1.5 on each axis), so no transform is set: a further scale would enlarge
		// and crop it.
		LogUtils.dTag(TAG, "retainedFrame mode=viewStretch"
				+ " viewId=" + viewId
				+ " frame=" + lastFrameWidth + "x" + lastFrameHeight
				+ " window=" + windowWidth + "x" + windowHeight
				+ " covered=" + (getForeground() != null));
	}

	@MainThread
	public void showBlackCover() {
		LogUtils.dTag(TAG, "showBlackCover()");
		setBlackCoverOrBitmap(new ColorDrawable(Color.BLACK));
	}

	/**
	 * The foreground is removed only if it is still the cover set here, so one set elsewhere
	 * stays. The field is cleared either way.
	 */
	@MainThread
	public void clearBlackOverlayOrBitmap() {
		if (blackCoverOrBitmap != null && getForeground() == blackCoverOrBitmap) {
			setForeground(null);
		}
		blackCoverOrBitmap = null;
	}

	private void setBlackCoverOrBitmap(Drawable drawable) {
		blackCoverOrBitmap = drawable;
		setForeground(drawable);
	}

	public TouchTextureView getTextureView() {
		return textureView;
	}

	public Surface getSurface() {
		return surface;
	}

	/**
	 * Captures the current frame at the texture view's full size.
	 */
	public Bitmap getBitmap() {
		if (textureView != null) {
			return textureView.getBitmap();
		}
		return null;
	}
}

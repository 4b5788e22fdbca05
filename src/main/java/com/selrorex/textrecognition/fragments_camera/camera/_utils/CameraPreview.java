/*
 * Shows the live camera preview on a SurfaceView and can draw a thirds grid over it. The surface
 * callbacks drive the camera's life. Creation opens a camera if none was passed in and starts the
 * preview. A size or format change restarts the preview after applying continuous focus where the
 * camera supports it. Destruction stops and releases the camera. safeToTakePicture is raised each
 * time the preview starts, and flash and grid are switched from outside through setFlash and
 * toggleGrid.
 */
package com.selrorex.textrecognition.fragments_camera.camera._utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private SurfaceHolder mHolder;
    private Camera mCamera;

    /**
     * Flips the grid flag and returns its new value; onDraw paints lines only while the flag is
     * set.
     */
    public boolean toggleGrid() {
        showGrid = !showGrid;
        invalidate(); //redraw with or without the grid
        return showGrid;
    }

    private boolean showGrid = false;
    private Paint paint;

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * Registers no surface callback and creates no Paint; only the two-argument constructor wires
     * those up.
     */
    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        // deprecated setting
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        paint = new Paint();
        // SurfaceView skips onDraw by default, so clearing this flag is what lets the grid overlay
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * Set true whenever a preview starts in surfaceCreated or surfaceChanged; nothing in this
     * class sets it back to false.
     */
    public boolean safeToTakePicture = false;

    public void surfaceCreated(SurfaceHolder holder) {
        // With no camera passed in, CameraUtils opens the default one already turned 90 degrees;
        // if that returns null, the preview is simply not started.
        if (mCamera == null) mCamera = new CameraUtils(getContext()).getCameraInstance(); // open the camera if none was given
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
                safeToTakePicture = true;
            }
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Stop errors are swallowed so that release still runs, and nulling the field lets a later
     * surfaceCreated open a camera again.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // Without a surface there is nothing to attach the preview to.
        if (mHolder.getSurface() == null) return;

        // The preview is stopped before focus and display are changed; stopping a camera that was
        // not previewing may throw, which is ignored.
        try {
            mCamera.stopPreview();
        } catch (Exception ignored) {
        }

        // Focus is set while the preview is stopped, before it restarts.
        setFocus();

        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            safeToTakePicture = true;
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Switches to continuous picture focus only when the camera lists that mode; a
     * RuntimeException from reading or setting parameters is printed and the current mode stays.
     */
    private void setFocus() {
        //INITIALISATION OF THE FOCUS
        try {
            if (mCamera != null && mCamera.getParameters() != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    // set the focus mode
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    // set Camera parameters
                    mCamera.setParameters(parameters);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setFlash(boolean isFlashOn) {
        if (mCamera != null && mCamera.getParameters() != null) {
            Camera.Parameters parameter = mCamera.getParameters();
            // A mode the camera does not list is not set (one without a flash lists none);
            // setting an unsupported mode throws.
            List<String> flashModes = parameter.getSupportedFlashModes();
            if (flashModes == null || !flashModes.contains(isFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF)) return;
            if (isFlashOn) parameter.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            else parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showGrid) {
            // Line positions come from the display's pixel size, not from this view's own width
            // and height.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int screenWidthPx = displayMetrics.widthPixels;
            int screenHeightPx = displayMetrics.heightPixels;

            // Lines sit at one and two thirds: on a 1080 x 1920 display the verticals land at
            // x=360 and 720 and the horizontals at y=640 and 1280.
            int width = screenWidthPx / 3;
            int height = screenHeightPx / 3;
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawLine(width * 2, 0, width * 2, screenHeightPx, paint);
            canvas.drawLine(width, 0, width, screenHeightPx, paint);
            canvas.drawLine(0, height * 2, screenWidthPx, height * 2, paint);
            canvas.drawLine(0, height, screenWidthPx, height, paint);
        }
    }
}

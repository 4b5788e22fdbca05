/*
 * Shows the camera tab of the app. onCreate creates CameraUtils with this fragment as its
 * TakePhoto callback. After the camera permission is granted, startCamera places a CameraPreview
 * in the frame, and the shutter calls takePicture with CameraUtils's picture callback. The saved
 * photo comes back through photoWasTaken, which records it in PathConstants and opens EditImageFr
 * with its path and id. Picks from the gallery and from the file manager return through
 * onActivityResult and are handed to GetImageFromGallery to open in the editor. onResume hides the
 * bottom bar, and onPause stops CameraUtils's task.
 */
package com.selrorex.textrecognition.fragments_camera.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luseen.spacenavigation.SpaceNavigationView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.constants.PathConstants;
import com.selrorex.textrecognition.fragments_camera.camera._utils.CameraPreview;
import com.selrorex.textrecognition.fragments_camera.camera._utils.CameraUtils;
import com.selrorex.textrecognition.fragments_camera.camera.callback.TakePhoto;
import com.selrorex.textrecognition.fragments_camera.edit_image.EditImageFr;
import com.selrorex.textrecognition.text_recognition.get_image.GetImageFromGallery;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import java.io.File;

/**
 * The camera tab: a live preview with shutter, grid and flash, image import from the gallery or
 * the file manager, and a close button back to the Files tab. A taken or imported picture opens
 * in EditImageFr.
 */
public class CameraFr extends Fragment implements TakePhoto {

    /**
     * ButterKnife binds these views in onCreateView, so they are null before that.
     */
    @BindView(R.id.camera_preview)
    FrameLayout preview;
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.iv_grids)
    ImageView ivGrid;
    @BindView(R.id.iv_gallery)
    ImageView ivGallery;
    @BindView(R.id.iv_files)
    ImageView ivFiles;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.close)
    ImageView closeCamera;
    @BindView(R.id.rl_take_photo)
    RelativeLayout rlTakingPhoto;

    /**
     * These codes tell the two pickers apart for startActivityForResult, and onActivityResult
     * handles both the same way.
     */
    private static final int REQUEST_GET_IMAGE_FROM_GALLERY = 500;
    private static final int REQUEST_GET_IMAGE_FROM_MANAGER = 501;

    private CameraUtils cameraUtils;
    private CameraPreview cameraPreview;
    private GetImageFromGallery getImageFromGallery;
    /**
     * Tracks the flash state for the toggle and the icon; startCamera resets it for each new
     * preview.
     */
    private boolean isFlashOn = false;

    public CameraFr() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is passed as TakePhoto, so CameraUtils reports a saved picture through
        // photoWasTaken.
        cameraUtils = new CameraUtils(getContext(), this);
        getImageFromGallery = new GetImageFromGallery(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dropping the old preview makes shutter, grid and flash do nothing until startCamera
        // builds one for this view.
        cameraPreview = null;
        // Only onGranted is overridden, so if the camera is refused no preview is made and the
        // camera buttons stay idle.
        Permissions.check(getContext(), new String[]{Manifest.permission.CAMERA}, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                startCamera();
            }
        });

        ivTakePhoto.setOnClickListener(v -> {
            // One picture at a time: the flag comes back only when a preview starts again.
            if (cameraPreview != null && cameraPreview.safeToTakePicture && cameraPreview.getmCamera() != null) {
                // The flag is cleared before capture, so a second tap during a capture is ignored.
                cameraPreview.safeToTakePicture = false;
                // The shutter and raw callbacks are null; only the JPEG callback from CameraUtils
                // receives the picture.
                cameraPreview.getmCamera().takePicture(null, null, cameraUtils.getmPicture());
            }
        });
        ivGrid.setOnClickListener(v -> {
            // toggleGrid returns the new grid state, and the icon follows it.
            if (cameraPreview != null)
                ivGrid.setImageResource(cameraPreview.toggleGrid() ? R.drawable.ic_grid_on : R.drawable.ic_grid_off);
        });
        ivFlash.setOnClickListener(v -> {
            if (cameraPreview != null) {
                isFlashOn = !isFlashOn;
                cameraPreview.setFlash(isFlashOn);
                ivFlash.setImageResource(isFlashOn ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            }
        });
        // The storage permissions are asked for before the gallery picker opens.
        ivGallery.setOnClickListener(v -> Permissions.check(getContext(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        startActivityForResult(getImageFromGallery.selectImage(), REQUEST_GET_IMAGE_FROM_GALLERY);
                    }
                }));
        ivFiles.setOnClickListener(v -> {
            // The file-manager picker offers any type, and its result takes the same path as a
            // gallery pick.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, REQUEST_GET_IMAGE_FROM_MANAGER);
        });
        closeCamera.setOnClickListener(v -> toFilesTab());
    }

    /**
     * Puts a new preview into camera_preview; the camera it opens is released by the preview when
     * its surface goes.
     */
    private void startCamera() {
        // A preview already in the frame stops a second one from being added, and a detached
        // fragment builds nothing.
        if (getContext() == null || getView() == null || preview.getChildCount() > 0) return;
        // A new camera starts with the flash off, so the flag starts off too.
        isFlashOn = false;
        cameraPreview = new CameraPreview(getContext(), cameraUtils.getCameraInstance());
        preview.addView(cameraPreview);
    }

    /**
     * The bar comes back and item 0 (Files) is selected, as if the user had tapped it.
     */
    private void toFilesTab() {
        // The host activity is assumed to be MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        activity.showSpaceNavigationView(false);
        SpaceNavigationView spaceNavigationView = activity.findViewById(R.id.space);
        // changeCurrentItem(0) marks Files in the bar, and onTabChanged("tab0") switches the
        // content.
        if (spaceNavigationView != null) spaceNavigationView.changeCurrentItem(0);
        activity.onTabChanged("tab0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera screen has its own controls and close button, so the bottom bar is hidden.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).hideSpaceNavigationView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops CameraUtils's running task when the screen leaves the foreground.
        cameraUtils.stopTask();
    }

    /**
     * The saved photo (.../Scans/IMG_<ms>.jpg) is the original that FiltersFr may replace; its id is
     * the number in the file name, the id CameraUtils stores the scan under.
     */
    @Override
    public void photoWasTaken(String savedPath, Bitmap smallBitmap) {
        // Later screens read these to know the image came from the camera and where its original
        // is.
        PathConstants.setPhotoWasTakenFromCamera(true);
        PathConstants.setPathOriginal(Uri.parse(savedPath));
        String name = new File(savedPath).getName();
        Bundle bundle = new Bundle();
        bundle.putString("uri", savedPath);
        // For IMG_12345.jpg the text between the last "_" and the last "." is 12345, which becomes
        // the id.
        bundle.putLong("id", Long.parseLong(name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."))));
        FragmentUtils.bundleChangeFragment(new EditImageFr(), this, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after the fragment has detached is dropped.
        if (getContext() == null) return;
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_GET_IMAGE_FROM_GALLERY || requestCode == REQUEST_GET_IMAGE_FROM_MANAGER)) {
            // onResult turns the returned data into the image that openInEditor opens in the
            // editor.
            getImageFromGallery.openInEditor(this, getImageFromGallery.onResult(data));
        }
    }
}

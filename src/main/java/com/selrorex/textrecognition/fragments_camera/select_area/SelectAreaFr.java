/*
 * Loads the image named by the "uri" argument, lets the user adjust a crop frame on a
 * CropImageView, and saves the cropped bitmap on a background AsyncTask. onCreate turns the
 * argument into a Uri and decodes the bitmap. onCreateView shows that bitmap with the frame
 * covering the whole image and wires Done and Cancel. When the save succeeds, onPostExecute
 * replaces this fragment with TranslateFr, passing on the same path and the language index it
 * received. Cancel goes back through FragmentUtils.goBack.
 */
package com.selrorex.textrecognition.fragments_camera.select_area;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

public class SelectAreaFr extends Fragment {

    @BindView(R.id.iv_result)
    CropImageView ivResult;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * bitmapCropped is set on the UI thread before the task starts and is read only in
     * doInBackground.
     */
    private Bitmap bitmap, bitmapCropped;
    private String path;
    private String pathOld;
    private int positionLanguage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both "uri" and "positionLanguage" are read back from these arguments and written again
        // before moving on to TranslateFr.
        Bundle args = getArguments();

        if (args != null) {

            pathOld = args.getString("uri");
            positionLanguage = args.getInt("positionLanguage");

            if (getContext() != null) {

                if (new File(pathOld).exists()) {
                    path = "file://" + pathOld;

                } else {
                    path = pathOld;
                }

                // If path is empty, bitmap stays null, and onCreateView then skips setImageToCrop.
                if (path != null && !path.isEmpty()) {
                    bitmap = BitmapUtils.getBitmapFromUri(getContext(), Uri.parse(path));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_area, container, false);
        ButterKnife.bind(this, view);

        if (bitmap != null) {
            ivResult.setImageToCrop(bitmap);
        }

        // The frame starts at the full image bounds, so pressing Done without dragging crops the
        // whole picture.
        ivResult.setFullImgCrop();

        tvCancel.setOnClickListener(v -> {
            FragmentUtils.goBack(getFragmentManager());
        });

        tvDone.setOnClickListener(v -> {
            // The crop is taken only when canRightCrop reports true; otherwise the tap does
            // nothing.
            if (ivResult.canRightCrop()) {
                bitmapCropped = ivResult.crop();
                // doInBackground ignores the "" argument.
                new AsyncTaskSaveBitmap().execute("");
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class AsyncTaskSaveBitmap extends android.os.AsyncTask<String, Bitmap, Boolean> {

        public AsyncTaskSaveBitmap() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The crop is saved under pathOld, the unprefixed argument, which is the same string
            // forwarded as "uri" afterwards.
            return BitmapUtils.saveBitmap(pathOld, bitmapCropped);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);

            // If the save fails, nothing happens and the user stays on this screen.
            if (saved) {
                Bundle bundle = new Bundle();
                bundle.putString("uri", String.valueOf(pathOld));
                bundle.putInt("positionLanguage", positionLanguage);

                FragmentUtils.bundleChangeFragment(new TranslateFr(),SelectAreaFr.this,bundle);
            }
        }
    }
}

/*
 * Shows a PDF from a local file path with its title and a banner ad, and leaves the screen when
 * the close icon or the hardware back key is pressed. The path and title come from the fragment
 * arguments in onCreate. onCreateView binds the views, starts loading the PDF and shows the
 * banner. The banner follows the fragment lifecycle: it is resumed in onResume, paused in onPause
 * and destroyed in onDestroy. Back key handling is installed again on every onResume, because the
 * root view must hold focus to receive key events.
 */
package com.selrorex.textrecognition.fragments_scans.pdf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.advertising.PublishedBanner;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.util.Objects;

public class PdfReaderFr extends Fragment {

  private String uri;
  private long id;
  private String name;

  @BindView(R.id.pdf_view) PDFView pdfView;
  @BindView(R.id.iv_close) ImageView ivClose;
  @BindView(R.id.tv_title) TextView tvTitle;

  private PublishedBanner bannerAdmob;
  private Unbinder unbinder;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      uri = getArguments().getString("uri");
      id = getArguments().getLong("id");
      // Falls back to "No Title" when the arguments carry no name.
      name = getArguments().getString("name", "No Title");
    }
    bannerAdmob = new PublishedBanner(getContext());
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pdf_reader, container, false);
    unbinder = ButterKnife.bind(this,view);

    pdfView.fromUri(Uri.parse("file://" + uri))
        .spacing(15)
        .autoSpacing(false)
        .pageFitPolicy(FitPolicy.WIDTH)
        .load();

    tvTitle.setText(name);

    // The banner is attached to this freshly inflated view before it is shown.
    bannerAdmob.initBanner(view);
    bannerAdmob.showBanner();

    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ivClose.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));

  }

  /**
   * Makes the root view focusable and focused so that its key listener fires. Only the back key's
   * down event is consumed, so the up event and all other keys pass through.
   */
  private void backButton() {
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener((v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        toBack();
        return true;
      }
      return false;
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    backButton();
    bannerAdmob.resumeBanner();
  }

  @Override
  public void onPause() {
    super.onPause();
    bannerAdmob.pauseBanner();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The views are bound again in onCreateView when the fragment comes back from the back stack.
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bannerAdmob.destroyBanner();
  }

  /**
   * Hides the soft keyboard when a view in the window holds focus, then goes back. The host
   * context is cast to MainActivity, so the fragment must live in that activity.
   */
  private void toBack() {
    if (getActivity() != null && getContext() != null) {
      if (((MainActivity) getContext()).getWindow() != null && ((MainActivity) getContext()).getWindow().getCurrentFocus() != null) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(Objects.requireNonNull(((MainActivity) getContext()).getWindow().getCurrentFocus()).getWindowToken(), 0);
      }
    }
    FragmentUtils.goBack(getFragmentManager());
  }

}

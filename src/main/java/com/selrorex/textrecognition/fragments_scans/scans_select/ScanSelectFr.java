/*
 * A multi-select screen over the saved scans. It loads the documents from Realm in the sort order
 * given by the arguments, shows them as a grid or a list through the adapter, and lets the user
 * share, delete or combine the picked items. The adapter reports selection changes through
 * onScanSelected, which updates the counter and the alpha of the bottom menu. The share and delete
 * handlers treat an alpha of 1.0 as "enabled". getSelectedInOrder turns the adapter's name-keyed
 * selection into a list sorted by pick order, and share, delete and combine all use it. Combining
 * runs in AsyncTaskCombineScans, which writes the image picks into one cached PDF, records it in
 * Realm, removes the source scans and leaves the screen.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.DeleteSelected;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.dialogs.DeleteDialog;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_scans.scans_select.adapter.AdapterScansSelect;
import com.selrorex.textrecognition.fragments_scans.scans_select.async_task.TaskDeleteList;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.OnScanSelected;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.ScanListDeleted;
import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ShareFileList;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ScanSelectFr extends Fragment implements OnScanSelected, ScanListDeleted, DeleteSelected, LimitedPremiumClicked {

  @BindView(R.id.rv_list_documents) RecyclerView rvScans;
  @BindView(R.id.tv_cancel) TextView tvCancel;
  @BindView(R.id.tv_select_all) TextView tvSelectAll;
  @BindView(R.id.tv_selected_counter) TextView tvSelectedCounter;
  @BindView(R.id.ll_delete) LinearLayout llDelete;
  @BindView(R.id.ll_combine) LinearLayout llCombine;
  @BindView(R.id.ll_share) LinearLayout llShare;

  private ArrayList<ScanDocument> listDocuments;

  private ArrayList<ItemScan> list;

  private ListUtils listUtils;
  private RealmUtils realmUtils;

  private AdapterScansSelect adapter;

  /**
   * Sort codes matched against the typeSorting argument in decideWhichSortingNeedToShow.
   */
  private static final int LAST_OPENED = 0;
  private static final int DATE_ADDED = 1;
  private static final int NAME = 2;
  private static final int SIZE = 3;
  /**
   * Scratch value reused by the span lookup. It starts at 2, the value of NAME, which in the grid
   * means a full row.
   */
  private int spanSize = NAME;

  /**
   * Image loaded by the latest addImage call; it is reset to null at the start of each call.
   */
  private com.itextpdf.text.Image image;
  private boolean isGrid = true;
  /**
   * Offered instead of sharing when a non-premium user lacks full access.
   */
  private LimitedMultiSelectDialog limitedMultiselectDialog;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing typeSorting reads as 0 (LAST_OPENED) and a missing isGrid as false, per the Bundle
    // defaults. The list must be built here because onCreateView hands it to the adapter.
    if (getArguments() != null) {
      int typeSorting = this.getArguments().getInt("typeSorting");
      isGrid = getArguments().getBoolean("isGrid");

      listUtils = new ListUtils();
      realmUtils = new RealmUtils();
      decideWhichSortingNeedToShow(typeSorting);
    }

    limitedMultiselectDialog = new LimitedMultiSelectDialog(getContext(), this);

  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_scan_select, container, false);
    ButterKnife.bind(this, view);

    adapter = new AdapterScansSelect(list, getContext(), this);
    rvScans.setAdapter(adapter);
    // The grid uses two columns and adapter type 0; the list layout uses type 1.
    if (isGrid) {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
      adapter.setType(0);
      // items with an empty name take the full row, the rest take one column
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        // A null item, a null name or an empty list also take both columns. For example, names "",
        // "a", "b" give spans 2, 1, 1, so the empty-named entry fills a row and the next two share
        // one.
        @Override
        public int getSpanSize(int position) {
          if (isGrid) {
            if (list != null && !list.isEmpty()) {
              if (list.get(position) != null && list.get(position).getName() != null) {
                if (list.get(position).getName().equals("")) {
                  spanSize = 2;
                } else {
                  spanSize = 1;
                }
              } else {
                spanSize = 2;
              }
            } else {
              spanSize = 2;
            }
          } else {
            spanSize = 1;
          }
          return spanSize;
        }
      });
      rvScans.setLayoutManager(gridLayoutManager);
      adapter.notifyDataSetChanged();
    } else {
      adapter.setType(1);
      rvScans.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter.notifyDataSetChanged();
    }
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    tvCancel.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));

    // Toggles the adapter's select-all flag. The menu lights up only when there is at least one
    // item to select.
    tvSelectAll.setOnClickListener(v -> {
      if (adapter.isSelectedAll()) {
        adapter.setSelectedAll(false);
        makeMenuInactive();
      } else {
        adapter.setSelectedAll(true);
        if (list.size() > 0) {
          makeMenuActive();
        }
      }
      adapter.notifyDataSetChanged();
    });

    llShare.setOnClickListener(v -> {
      // An alpha of exactly 1.0 is the enabled marker set by the makeMenu methods. Premium users
      // share the picks in selection order, as do non-premium users when withoutFullAccess is
      // false; otherwise the limited dialog opens.
      if (llShare.getAlpha() == 1.0F) {
        if (ConstantPremiumLogic.premium) {
          new ShareFileList(getContext(), null).shareListOfImage(getSelectedInOrder(), true);
        } else {
          if (ConstantPremiumLogic.withoutFullAccess) {
            limitedMultiselectDialog.showDialog(true);
          } else {
            new ShareFileList(getContext(), null).shareListOfImage(getSelectedInOrder(), true);
          }
        }
      }
    });

    llCombine.setOnClickListener(v -> {
      // Combining is gated by the adapter's check, not by the button's alpha.
      if (adapter.checkIfCanCombine()) {
        new AsyncTaskCombineScans().execute("");
      }
    });

    llDelete.setOnClickListener(v -> {
      if (llDelete.getAlpha() == 1.0F) {
        // The dialog gets this fragment as its DeleteSelected callback, so confirming leads to
        // onDeleteSelected.
        new DeleteDialog(this, getContext()).showDialog();
      }
    });
  }

  /**
   * Each code loads the saved scans from Realm in its own order and turns them into display items.
   * Only DATE_ADDED passes true to prepareListScans, and any other code leaves both lists null.
   */
  private void decideWhichSortingNeedToShow(int typeSorting) {
    switch (typeSorting) {
      case LAST_OPENED:
        listDocuments = new ArrayList<>(realmUtils.getScanDataSortedByLastOpened(0L));
        generateList(false);

        break;
      case DATE_ADDED:
        listDocuments = new ArrayList<>(realmUtils.getScanDataSortedByTime(0L));
        generateList(true);

        break;
      case NAME:
        listDocuments = new ArrayList<>(realmUtils.getScanDataSortedByName(0L));
        generateList(false);
        break;
      case SIZE:
        listDocuments = new ArrayList<>(realmUtils.getScanDataSortedBySize(0L));
        generateList(false);

        break;
      default:
        break;
    }
  }

  private void generateList(boolean needToShow) {
    list = listUtils.prepareListScans(listDocuments, needToShow);
  }

  /**
   * Three menu states are set by alpha: all full (active), combine dimmed (half, one pick) and all
   * dimmed (inactive).
   */
  private void makeMenuActive() {
    llCombine.setAlpha(1);
    llDelete.setAlpha(1);
    llShare.setAlpha(1);
  }

  private void makeMenuHalfActive() {
    llDelete.setAlpha(1);
    llCombine.setAlpha(0.5F);
    llShare.setAlpha(1);
  }

  private void makeMenuInactive() {
    llCombine.setAlpha(0.5F);
    llDelete.setAlpha(0.5F);
    llShare.setAlpha(0.5F);
  }

  /**
   * The adapter's selection is a map keyed by item name that holds each pick's order. Items are
   * walked in display order, stamped with that order and then sorted by it. With A, B, C shown and
   * C picked before A, the result is [C, A]. Items with equal names share one map entry.
   */
  private ArrayList<ItemScan> getSelectedInOrder() {
    HashMap<String, ItemOrderedSelection> helperMap = new HashMap<>(adapter.getSelectedItem());
    ArrayList<ItemScan> listSelected = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      if (helperMap.get(list.get(i).getName()) != null) {
        ItemScan itemScan = list.get(i);
        itemScan.setOrderSelected(helperMap.get(list.get(i).getName()).getOrderToCombine());
        listSelected.add(itemScan);
      }
    }

    Collections.sort(listSelected,
        (ItemScan itemScan1, ItemScan itemScan2) -> Integer.compare(itemScan1.getOrderSelected(), itemScan2.getOrderSelected())
    );

    return listSelected;
  }

  @Override
  public void onScanSelected(int selectedCount, boolean canCombine) {
    // Two or more picks can be combined and turn the whole menu on; one pick leaves combine off.
    tvSelectedCounter.setText(String.valueOf(selectedCount));
    if (canCombine) {
      makeMenuActive();
    } else {
      // More than one pick without canCombine leaves the menu as it was.
      if (selectedCount != 0) {
        if (selectedCount == 1) {
          makeMenuHalfActive();
        }
      } else {
        makeMenuInactive();
      }
    }
  }

  @Override
  public void onScanListDeleted() {
    // TaskDeleteList calls back here, because this fragment is passed to it as its ScanListDeleted
    // callback.
    FragmentUtils.goBack(getFragmentManager());
  }

  @Override
  public void onDeleteSelected() {
    // A copy of the ordered picks goes to the task, together with this fragment to be told when
    // the list is deleted.
    new TaskDeleteList(getContext(), new ArrayList<>(getSelectedInOrder()), this).deleteList();
  }

  @Override
  public void onMultiSelectPremiumClicked() {
    if (getContext() != null) {
      // Reached from the limited dialog, which received this fragment as its LimitedPremiumClicked
      // callback.
      PremiumAccessFr fr = new PremiumAccessFr();
      FragmentUtils.simpleChangeFragment(fr, this);
    }
  }

  /**
   * Writes the picked image scans, in pick order, into one PDF in the cache with one page per
   * image. PDF picks are skipped and only set wasPdfThere, while pageCounter counts the image
   * pages. timestampPdf names both the PDF and its thumbnail, and is passed to Realm with the new
   * path.
   */
  public class AsyncTaskCombineScans extends AsyncTask<String, String, Boolean> {

    private ProgressDialog dialog;
    private ArrayList<ItemScan> listSelectedFinal;
    private Document document;
    private Bitmap thumbBitmap = null;
    private boolean wasPdfThere = false;
    private boolean wasAtLeastOneImage = false;
    private long timestampPdf = 0;
    private String newPath = "";
    private int pageCounter = 0;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      dialog = new ProgressDialog(getContext());
      dialog.setMessage("Images are combining, please wait.");
      dialog.show();
      // The picks are copied on the UI thread before the background work starts, so that work sees
      // a fixed order.
      listSelectedFinal = new ArrayList<>(getSelectedInOrder());
    }

    @Override
    protected Boolean doInBackground(String... strings) {
      if (getContext() != null) {
        // One timestamp names both files: 123 gives "combined_123.pdf" and "thumb_123.jpg".
        timestampPdf = System.currentTimeMillis();
        File file = new File(
            CacheUtils.getCacheDir(getContext()) + File.separator + "Scans" + File.separator + "combined_" + timestampPdf
                + ".pdf");
        newPath = file.getAbsolutePath();
        FileOutputStream out = null;
        try {
          document = new Document();
          out = new FileOutputStream(newPath);
          PdfWriter.getInstance(document, out);
          document.open();
          for (int i = 0; i < listSelectedFinal.size(); i++) {
            if (listSelectedFinal.get(i).isPdf()) {
              wasPdfThere = true;
            } else {
              wasAtLeastOneImage = true;
              pageCounter++;
              Bitmap bitmap = BitmapUtils.getBitmapFromUri(getContext(), Uri.parse("file://" + listSelectedFinal.get(i).getPath()));
              // The first image item in pick order supplies the thumbnail, cropped to 400 by 400
              // and saved under Thumbs.
              if (i == 0 || thumbBitmap == null) {
                thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);
                BitmapUtils.saveBitmap(
                    CacheUtils.getCacheDir(getContext()) + File.separator + "Thumbs" + File.separator + "thumb_" + timestampPdf
                        + ".jpg", thumbBitmap);
              }
              // An unreadable image makes addImage throw, which ends the loop and reaches the
              // finally block below.
              addImage(document, listSelectedFinal.get(i).getPath());
            }
          }
          // Closing writes the finished PDF. With only PDF picks the document stays open and the
          // finally block removes the file. True is still returned then, so onPostExecute shows
          // the PDF toast and leaves.
          if (wasAtLeastOneImage) {
            document.close();
          }
          return true;
        } catch (DocumentException e) {
          e.printStackTrace();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } finally {
          // A document left open (no image, or an error) has its stream closed here and its
          // unfinished file removed.
          if (document != null && document.isOpen()) {
            // out is assigned before document.open, so it is set whenever the document is open.
            try {
              out.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
            new File(newPath).delete();
          }
        }
      }
      return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
      super.onPostExecute(success);
      dialog.dismiss();
      // On success the selection and the menu are reset. The Realm record, with pageCounter as its
      // page count, is added only when images were combined, and each combined image scan is then
      // removed from disk and from Realm.
      if (success) {
        makeMenuInactive();

        adapter.setSelectedAll(false);
        adapter.notifyDataSetChanged();
        if (wasAtLeastOneImage) {
          if (timestampPdf != 0 && !newPath.isEmpty()) {
            realmUtils.insertScanCombinedToRealm(timestampPdf, newPath, pageCounter);
          }
          for (int i = 0; i < listSelectedFinal.size(); i++) {
            if (listSelectedFinal.get(i).isPdf()) {
              wasPdfThere = true;
            } else {
              FolderUtils.deleteEmptyDirectory(getContext(), listSelectedFinal.get(i).getPath());
              realmUtils.deleteScan(listSelectedFinal.get(i).getIdTimestamp());
            }
          }
        }

        if (wasPdfThere) {
          if (getContext() != null) {
            Toast.makeText(getContext(), "You cannot combine PDF files.", Toast.LENGTH_SHORT).show();
          }
        }
        // Only a true result closes the screen; on failure the selection stays for another try.
        FragmentUtils.goBack(getFragmentManager());
      }
    }
  }

  private void addImage(Document document, String imagePath) throws DocumentException {
    image = null;
    try {
      image = com.itextpdf.text.Image.getInstance(imagePath);
      // The final size comes from scaleToFit, which keeps the aspect ratio inside A4 (595 by 842
      // points). A 1000 by 2000 image scales by 842/2000 to 421 by 842.
      image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
      image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
      image.setAlignment(Element.ALIGN_CENTER);
    } catch (BadElementException e) {
      e.printStackTrace();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // If loading failed, the combining fails rather than add a wrong page.
    if (image == null) throw new DocumentException("Cannot read the image " + imagePath);
    try {
      document.newPage(); // one page per image, as pageCounter counts (no-op on an empty page)
      document.add(image);
    } catch (DocumentException e) {
      e.printStackTrace();
    }

  }

}

/*
 * Runs FilesScannerPresenter against Realm with one scan, deletes that scan and reloads,
 * collecting each list the presenter hands to its view callback. The plain Application keeps the
 * app's own start-up out; Realm is set up through RealmUtilsTest instead.
 */
package com.selrorex.textrecognition.fragmentFiles.structure;

import android.app.Application;

import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;
import com.selrorex.textrecognition.fragments_scans.utils.ListUtils;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.realm.utils.RealmUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilesScannerPresenterTest {

    @Test
    public void reloadAfterTheLastScanIsDeletedShowsAnEmptyList() {
        RealmUtilsTest.configureRealm();
        RealmUtils realm = new RealmUtils();
        List<ArrayList<ItemFilesScan>> shown = new ArrayList<>();
        // shown::add records every delivered list in order, so the count and sizes below tell what
        // each reload gave.
        FilesScannerPresenter presenter = new FilesScannerPresenter(shown::add, realm, new ListUtils());
        realm.insertScanToRealm(1000L, false, true, "/s/1000.jpg");
        presenter.getAllFiles(1);
        realm.deleteScan(1000L);
        presenter.getAllFiles(1);
        realm.closeRealm();

        // Two deliveries: the first holds the one scan, the second is empty rather than skipped.
        assertEquals(2, shown.size());
        assertEquals(1, shown.get(0).size());
        assertEquals(0, shown.get(1).size());
    }
}

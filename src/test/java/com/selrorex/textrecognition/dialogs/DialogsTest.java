/*
 * Shows DeleteDialog and ExitDialog on a bare Activity, clicks their no and yes views and counts
 * callback runs, checking that only yes calls back and that both answers close the delete dialog.
 */
package com.selrorex.textrecognition.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;

import com.selrorex.textrecognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new test object for each test method, so each test starts this count at zero.
     */
    private int calls;

    private AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void deleteDialogCallsBackOnYesOnly() {
        DeleteDialog dialog = new DeleteDialog(() -> calls++, activity);
        dialog.showDialog();
        click(latest(), R.id.tv_exit_no);
        assertFalse(latest().isShowing());
        assertEquals(0, calls);
        // The same DeleteDialog object is shown again after a no, so it must work more than once.
        dialog.showDialog();
        click(latest(), R.id.tv_exit_yes);
        assertFalse(latest().isShowing());
        assertEquals(1, calls);
    }

    @Test
    public void exitDialogCallsBackOnYesOnly() {
        ExitDialog dialog = new ExitDialog(activity, () -> calls++);
        dialog.showDialog();
        click(latest(), R.id.tv_exit_no);
        assertEquals(0, calls);
        dialog.showDialog();
        click(latest(), R.id.tv_exit_yes);
        assertEquals(1, calls);
    }
}

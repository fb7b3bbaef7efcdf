/*
 * Robolectric tests of the storage screen on a device that reports two app folders, the emulated
 * primary storage first and a memory card second. Each test reaches the screen the way a user
 * does, by clicking the storage preference in settings and starting the activity that click asks
 * for. The tests then check the rows, pick a row and read the dialog it raises. The move test also
 * waits out the background copy and checks the files, the saved maps path and a fresh map start.
 */
package org.prirerel.mapyourtown;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.PoiAdapter;
import app.util.ResourceLookup;
import mapmodels.AppStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageTest.DeviceWithCard.class)
public class StorageTest {
    private File card;
    /**
     * Left null until openStorageFromSettings runs, so text and pick may only be called after it.
     */
    private StorageActivity storage;

    /** A device whose app folders lie on the emulated primary storage and on a memory card. */
    @Implements(className = "android.app.ContextImpl")
    public static class DeviceWithCard extends ShadowContextImpl {
        /**
         * Static because Robolectric creates the shadow itself; the test hands it the card folder
         * through this field.
         */
        static File card;

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            String appFolder = "Android/data/org.prirerel.mapyourtown.liverpool/files";
            // The primary folder comes first and the card second, which is why row 0 is the
            // internal volume and row 1 the card in every test.
            return new File[]{new File(Device.primary, appFolder), new File(card, appFolder)};
        }
    }

    @Before
    public void installMaps() throws Exception {
        Device.setUp();
        card = new File(Device.root, "storage/sdcard1");
        new File(card, "Android/data/org.prirerel.mapyourtown.liverpool/files").mkdirs();
        // This must be set before anything starts, because every getExternalFilesDirs call reads
        // it, and an unset field would give the card folder no parent.
        DeviceWithCard.card = card;
        // The card gets 4000 with 1000 of it as the second value; 1000 of 4000 is 25 percent, the
        // first pie slice checked on the card's row.
        Device.room(card, 4000, 1000);
        Device.openMap();
        Device.tearDown();
    }

    @After
    public void closeMap() {
        Device.tearDown();
    }

    private String text(String name) throws Exception {
        // Resolves the string through the storage activity, so it needs openStorageFromSettings to
        // have run.
        return storage.getString(ResourceLookup.getStringId(name));
    }

    private void openStorageFromSettings() {
        QuickPrefsActivity settings = Robolectric.setupActivity(QuickPrefsActivity.class);
        Preference entry = settings.findPreference("pref_storage");
        // Calls the preference's click listener directly and then takes the intent it started, so
        // the storage screen opens with whatever extras settings passes.
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        Intent next = shadowOf(settings).getNextStartedActivity();
        storage = Robolectric.buildActivity(StorageActivity.class, next).setup().get();
    }

    private void pick(int row) {
        // Item clicks go to the wrapped ListView, not to the wrapper the activity keeps.
        ListView rows = storage.listView.getWrappedList();
        shadowOf(rows).performItemClick(row);
    }

    @Test
    public void theStorageListHasARowPerVolumeWithItsMemoryAndTheCurrentOneTicked() throws Exception {
        openStorageFromSettings();
        PoiAdapter volumes = (PoiAdapter) storage.listView.getAdapter();
        assertEquals(2, volumes.getCount());
        ListView rows = storage.listView.getWrappedList();
        String[] labels = {text("storage_external"), text("storage_card")};
        String[] free = {"2.10 GB", "1.05 GB"};
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], ((TextView) volumes.getHeaderView(i, null, rows)).getText().toString());
            View row = volumes.getView(i, null, rows);
            assertTrue(((TextView) row.findViewById(ResourceLookup.getViewId("storage_listview_text_total_memory")))
                    .getText().toString().startsWith("Total memory "));
            assertEquals("Free memory " + free[i], ((TextView) row.findViewById(
                    ResourceLookup.getViewId("storage_listview_text_free_memory"))).getText().toString());
            LinearLayout chart = (LinearLayout) row.findViewById(ResourceLookup.getViewId("storage_listview_chart"));
            assertTrue(chart.getChildAt(0) instanceof GraphicalView);
            // Only the first row, the current primary folder, is ticked.
            assertEquals(i == 0, ((CheckBox) row.findViewById(ResourceLookup.getViewId("storage_listview_chk"))).isChecked());
        }
        // Passes row 0's view back in as the recycled view for row 1. The adapter must rebind the
        // free memory and the tick box and swap the chart rather than add one, so exactly one pie
        // of 25 and 75 remains.
        View recycled = volumes.getView(1, volumes.getView(0, null, rows), rows);
        assertEquals("Free memory " + free[1], ((TextView) recycled.findViewById(
                ResourceLookup.getViewId("storage_listview_text_free_memory"))).getText().toString());
        assertFalse(((CheckBox) recycled.findViewById(ResourceLookup.getViewId("storage_listview_chk"))).isChecked());
        LinearLayout recycledChart = (LinearLayout) recycled.findViewById(ResourceLookup.getViewId("storage_listview_chart"));
        assertEquals(1, recycledChart.getChildCount());
        GraphicalView pie = (GraphicalView) recycledChart.getChildAt(0);
        assertEquals(25.0, pie.getSeries().getValue(0), 0);
        assertEquals(75.0, pie.getSeries().getValue(1), 0);
    }

    @Test
    public void theCurrentVolumeIsAlreadySet() throws Exception {
        openStorageFromSettings();
        // Picking the volume already in use only reports that it is set.
        pick(0);
        assertEquals(text("storage_already_set"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aVolumeWithRoomGetsTheMapsAndTheNextStartUsesThemFromThere() throws Exception {
        // A file in the data folder on primary storage shows that the data moves along with the
        // map.
        File data = new File(Device.primary, "mapyourtown/" + AppStore.DATA_FOLDER + "/notes");
        data.getParentFile().mkdirs();
        data.createNewFile();
        openStorageFromSettings();
        pick(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text("storage_move_file"), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The move runs off the test thread, so the test first waits for the progress dialog and
        // then waits for it to close before checking the disk.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog moving = (ProgressDialog) ShadowDialog.getLatestDialog();
        Device.waitFor(() -> !moving.isShowing());

        assertTrue(new File(card, "liverpool.map").exists());
        assertFalse(new File(Device.primary, "mapyourtown/liverpool.map").exists());
        assertTrue(new File(card, AppStore.DATA_FOLDER + "/notes").exists());
        assertFalse(data.exists());
        // The saved maps path ends with a slash after the card path.
        assertEquals(card.getPath() + "/", AppStore.load(storage).mapsPath);
        MainActivity map = Device.openMap();
        assertEquals(card.getPath() + "/", map.getMapDir());
        // After a restart from the card, the map opens centred inside the moved map's bounds.
        assertTrue(map.mapDataStore.boundingBox().contains(map.mapView.getModel().mapViewPosition.getCenter()));
    }

    @Test
    public void aVolumeWithTooLittleRoomSaysSo() throws Exception {
        // Resets the card to no free room, overriding the 1000 set in installMaps.
        Device.room(card, 4000, 0);
        openStorageFromSettings();
        pick(1);
        assertEquals(text("storage_enough_memory"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

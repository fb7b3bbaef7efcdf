/*
 * Checks small helpers one at a time against Robolectric's resources and shadows: ResourceLookup's
 * name-to-id lookups, the free bytes of a storage folder, random strings, dp-to-pixel scaling, the
 * verbose logger, drawer rows, and the application's storage and emulator checks. The storage
 * tests first call Device.setUp, which mounts a temporary primary volume with 2000 MB free. The
 * logger test changes the static Config.logEnabled and leaves it switched on.
 */
package org.prirerel.mapyourtown;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prirerel.mapyourtown.liverpool.R$string;
import org.prirerel.mapyourtown.liverpool.R$xml;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;

import app.drawer.NavDrawerAdapter;
import app.drawer.NavDrawerItem;
import app.util.Config;
import app.util.DensityUtil;
import app.util.Logger;
import app.util.RandomStringGenerator;
import app.util.ResourceLookup;
import app.util.StorageUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void resourceLookupFindsEachTypeByNameUnderTheNumbersTheCodeGives() throws Exception {
        Resources res = app.getResources();
        // String and xml ids must equal the generated R constants. Layout, view, color and attr
        // ids are checked by mapping each back to its entry name.
        assertEquals(R$string.app_name, ResourceLookup.getStringId("app_name"));
        assertEquals(R$string.storage_move_file, ResourceLookup.getStringId("storage_move_file"));
        assertEquals(R$xml.preferences, ResourceLookup.getXmlId("preferences"));
        assertEquals("search_address", res.getResourceEntryName(ResourceLookup.getLayoutId("search_address")));
        assertEquals("CityButton", res.getResourceEntryName(ResourceLookup.getViewId("CityButton")));
        assertEquals("white", res.getResourceEntryName(ResourceLookup.getColorId("white")));
        assertEquals("customListViewStyle", res.getResourceEntryName(ResourceLookup.getAttrId("customListViewStyle")));
        // An unknown drawable gives 0 rather than an exception, unlike the styleable lookups
        // below.
        assertEquals(0, ResourceLookup.getDrawableId("no_such_drawable"));

        // The flag is found by building "mapof_" plus the app_country string by hand. Both country
        // helpers must reach the same id, one given the prefix without the underscore and one with
        // it.
        int flag = ResourceLookup.getDrawableId("mapof_" + app.getString(ResourceLookup.getStringId("app_country")));
        assertNotEquals(0, flag);
        assertEquals(flag, ResourceLookup.getCountryDrawableId("mapof"));
        assertEquals(flag, ResourceLookup.getCountrySuffixedDrawableId("mapof_"));

        // Styleable lookups throw ResourceNotFoundException with the name in the message. For the
        // array, only the exception type is checked.
        try {
            ResourceLookup.getStyleableId("MapView");
            fail();
        } catch (ResourceLookup.ResourceNotFoundException expected) {
            assertEquals("Resource not found: MapView", expected.getMessage());
        }
        try {
            ResourceLookup.getStyleableArray("MapView");
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof ResourceLookup.ResourceNotFoundException);
        }
    }

    @Test
    public void availableBytesAreThoseOfTheFolderAndMinusOneForAnythingElse() throws Exception {
        Device.setUp();
        File folder = new File(Device.primary, "maps");
        // The folder does not exist yet, so the result is -1. Once created, it reports the
        // volume's free space: 2000 MB × 256 blocks × 4096 bytes = 2000 × 1024 × 1024 bytes. A
        // plain file gives -1 again.
        assertEquals(-1, StorageUtil.getAvailableBytes(folder));
        folder.mkdirs();
        assertEquals(2000L * 1024 * 1024, StorageUtil.getAvailableBytes(folder));
        File file = new File(folder, "a.map");
        file.createNewFile();
        assertEquals(-1, StorageUtil.getAvailableBytes(file));
    }

    @Test
    public void randomStringsHaveTheLengthAndOnlyDigitsAndLowerCaseLetters() {
        String text = new RandomStringGenerator(40).nextString();
        assertEquals(40, text.length());
        assertTrue(text.matches("[0-9a-z]+"));
        try {
            // A length of 0 is refused, with the length in the message.
            new RandomStringGenerator(0);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("length < 1: 0", expected.getMessage());
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void densityScalesDpByTheScreenDensity() {
        // xxhdpi is density 3, so 10 dp comes out as 30 px.
        assertEquals(30f, DensityUtil.dpToPx(10f, app), 0f);
    }

    @Test
    public void loggerLogsFormattedVerboseMessagesOnlyWhileEnabled() {
        // With logging off, nothing reaches the TownOfflineMap tag. With it on, "%d maps" is
        // formatted with the argument into "2 maps" and logged at VERBOSE.
        Config.logEnabled = false;
        Logger.logVerbose("%d maps", 2);
        assertTrue(ShadowLog.getLogsForTag("TownOfflineMap").isEmpty());
        Config.logEnabled = true;
        Logger.logVerbose("%d maps", 2);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("TownOfflineMap").get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertEquals("2 maps", item.msg);
    }

    @Test
    public void drawerRowsShowIconAndTitleAndHideTheCounterOfUncheckedItems() throws Exception {
        ArrayList<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
        items.add(new NavDrawerItem("History", ResourceLookup.getDrawableId("mapof")));
        // Passing null as the convertView makes the adapter build a fresh row. The item has no
        // counter, so its counter view must be GONE.
        View row = new NavDrawerAdapter(app, items).getView(0, null, new FrameLayout(app));
        assertEquals("History", ((TextView) row.findViewById(ResourceLookup.getViewId("title"))).getText().toString());
        assertNotNull(((ImageView) row.findViewById(ResourceLookup.getViewId("icon"))).getDrawable());
        assertEquals(View.GONE, row.findViewById(ResourceLookup.getViewId("counter")).getVisibility());
    }

    @Test
    public void applicationHelpersTellWritableFoldersExternalFoldersAndEmulators() throws Exception {
        Device.setUp();
        File folder = Device.primary;
        // isWritable is true for the existing primary folder and false for a folder that does not
        // exist.
        assertTrue(TownMapApplication.isWritable(folder));
        assertFalse(TownMapApplication.isWritable(new File(folder, "missing")));
        assertArrayEquals(app.getExternalFilesDirs(""), TownMapApplication.listExternalDirs(app));

        // Robolectric's default build is not an emulator. The sdk_gphone fingerprint counts as
        // one, and so do brand "generic" with device "generic_x86" once the fingerprint is set
        // back to "robolectric".
        assertFalse(TownMapApplication.isEmulator());
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        assertTrue(TownMapApplication.isEmulator());
        ShadowBuild.setFingerprint("robolectric");
        ShadowBuild.setBrand("generic");
        ShadowBuild.setDevice("generic_x86");
        assertTrue(TownMapApplication.isEmulator());
    }
}

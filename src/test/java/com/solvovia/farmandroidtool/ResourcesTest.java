/*
 * Robolectric tests that load the app's compiled resources and manifest through the test
 * Application. They check that R ids, strings, arrays, styles, drawables and application info
 * resolve to the expected values. Every test reads through the one shared Resources instance.
 */
package com.solvovia.farmandroidtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdInEachRClassNamesItsOwnResource() throws IllegalAccessException {
        Class<?>[] rClasses = {R.class, com.android.vending.billing.R.class,
                com.zenbevio.purchasing.googleplay.R.class};
        for (Class<?> r : rClasses) {
            int count = 0;
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // The fields are static, so getInt(null) reads them without an instance.
                    int id = field.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    // Resource entry names may contain dots where Java field names use
                    // underscores, so an entry "a.b" is compared against field a_b.
                    assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    count++;
                }
            }
            // Each of the three R classes must declare exactly 281 fields across its nested types.
            assertEquals(r.getName(), 281, count);
        }
    }

    @Test
    public void stringResolvesByItsId() {
        assertEquals("Cancel", app.getString(R.string.ssdk_oks_cancel));
    }

    @Test
    public void countryGroupsHoldNamesAndDiallingCodes() {
        assertArrayEquals(new String[] {"Zambia,260", "Zimbabwe,263"},
                res.getStringArray(R.array.smssdk_country_group_z));
        // A group with no entries must come back as a zero-length array.
        assertEquals(0, res.getStringArray(R.array.smssdk_country_group_x).length);
    }

    @Test
    public void translucentThemeIsTranslucentAndItsParentIsNot() {
        assertTrue(windowIsTranslucent(R.style.UnityThemeSelector_Translucent));
        assertFalse(windowIsTranslucent(R.style.UnityThemeSelector));
    }

    private boolean windowIsTranslucent(int style) {
        // A new theme per call keeps the translucent style applied in one check from carrying into
        // the next.
        Resources.Theme theme = res.newTheme();
        // Passing true lets this style's attributes override any the theme already holds.
        theme.applyStyle(style, true);
        TypedArray values = theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            // With false as the default, a style that never sets the attribute counts as not
            // translucent.
            return values.getBoolean(0, false);
        } finally {
            // Recycling in finally releases the array even if the read throws.
            values.recycle();
        }
    }

    @Test
    public void drawablesLoadFromFilesAndFromValues() {
        Drawable icon = app.getDrawable(R.drawable.app_icon);
        assertEquals(1, icon.getIntrinsicWidth());
        // The cast fails unless this drawable is defined as a color value; color 0 is transparent
        // black in ARGB.
        ColorDrawable cell = (ColorDrawable) app.getDrawable(R.drawable.ssdk_oks_classic_platfrom_cell_back_sel);
        assertEquals(0, cell.getColor());
    }

    @Test
    public void manifestGivesTheApplicationItsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("Farm Android Tool", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}

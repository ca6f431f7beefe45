/*
 * Checks the dashboard after login: the counts and banner list it loads for two donors, that each
 * control starts its screen, and that logout clears the saved login. Every test reaches the
 * dashboard through dashboard(), and loaded values are awaited before they are read.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's counts and banners from the stand-in, its controls and logout. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppHost {

    /**
     * login runs before launch so that the launcher starts the dashboard instead of the login
     * screen.
     */
    static Dashboard dashboard(String donorId) {
        login(donorId);
        return next(launch());
    }

    static String text(Dashboard d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDonorsCountsAndBanners() {
        Dashboard d = dashboard("D1001");
        // Counts arrive after a network load, so the first is awaited before all are read.
        await(() -> text(d, R.id.totaldoncount).length() > 0);
        assertEquals("Welcome, Asha", text(d, R.id.tvMessage));
        assertEquals("4", text(d, R.id.totaldoncount));
        assertEquals("2", text(d, R.id.totaldonationfycount));
        assertEquals("2", text(d, R.id.sponsorchildcount));
        assertEquals("1", text(d, R.id.ticketcount));
        RecyclerView banners = d.findViewById(R.id.rvBanner);
        await(() -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getItemCount());

        // A second donor in the same run gets its own counts, not the first donor's.
        Dashboard other = dashboard("D2002");
        await(() -> text(other, R.id.totaldoncount).length() > 0);
        assertEquals("1", text(other, R.id.totaldoncount));
        assertEquals("0", text(other, R.id.sponsorchildcount));
    }

    @Test
    public void everyControlOpensItsScreen() {
        Dashboard d = dashboard("D1001");
        // controlIds and screens are parallel arrays, so the click on entry i must start the
        // activity at index i.
        for (int i = 0; i < Dashboard.controlIds.length; i++) {
            d.findViewById(Dashboard.controlIds[i]).performClick();
            assertEquals(Dashboard.screens[i].getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheDonor() {
        Dashboard d = dashboard("D1001");
        d.findViewById(R.id.logout).performClick();
        assertTrue(next(d) instanceof User_Login);
        assertTrue(d.isFinishing());
        // Logout clears the login flag in the Donor preferences and removes the stored donor ID.
        SharedPreferences prefs = context().getSharedPreferences("Donor", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("loggedIn", false));
        assertFalse(prefs.contains("donorId"));
    }
}

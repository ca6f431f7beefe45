/*
 * Tests the edit-profile screen. profile() opens it and waits until both city spinners have
 * adapters, since locations arrive in their own request, and shown() reads a Spinner's selected
 * item and a TextView's text alike. One test changes fields, saves, checks the update request and
 * reopens the screen to find the saved values. Other tests cover a profile whose only awaited city
 * spinner is the office one, each failing endpoint and a refused empty field.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/** The profile loads with its cascading locations, updates, and refuses missing fields. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppHost {

    static Edit_Profile profile() {
        Edit_Profile profile = DocumentsTest.open(R.id.editProfile);
        await(() -> ((Spinner) profile.findViewById(R.id.rescity)).getAdapter() != null
                && ((Spinner) profile.findViewById(R.id.officecity)).getAdapter() != null);
        return profile;
    }

    static String shown(Edit_Profile p, int id) {
        View v = p.findViewById(id);
        return v instanceof Spinner ? String.valueOf(((Spinner) v).getSelectedItem()) : ((TextView) v).getText().toString();
    }

    @Test
    public void loadChangeAndReload() {
        Edit_Profile profile = profile();
        assertEquals("Rao Traders", shown(profile, R.id.etoffname));
        assertEquals("Karnataka", shown(profile, R.id.state));
        assertEquals("Bengaluru", shown(profile, R.id.rescity));
        assertEquals("Mysuru", shown(profile, R.id.officecity));
        assertEquals("Postgraduate (PG)", shown(profile, R.id.qualification));
        assertTrue(((RadioButton) profile.findViewById(R.id.radioMale)).isChecked());

        ((TextView) profile.findViewById(R.id.spouse)).setText("Ravi Rao");
        ((Spinner) profile.findViewById(R.id.state)).setSelection(1);
        // Changing the state reloads the residence cities, so the new city is awaited.
        await(() -> "Mumbai".equals(shown(profile, R.id.rescity)));
        DocumentsTest.pick(profile, R.id.anni, LocalDate.of(2006, 7, 9));
        profile.findViewById(R.id.editProfile).performClick();
        await(profile::isFinishing);
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        String update = StubServer.requests.stream().filter(r -> r.contains("donor_profile_update")).findFirst().get();
        // The qualification spinner shows Postgraduate (PG), but the request carries PG.
        assertTrue(update, update.contains("donor_fno=0801112223"));
        assertTrue(update, update.contains("donor_qualification=PG"));

        Edit_Profile again = profile();
        assertEquals("Ravi Rao", shown(again, R.id.spouse));
        assertEquals("Maharashtra", shown(again, R.id.state));
        assertEquals("Mumbai", shown(again, R.id.rescity));
        // The anniversary picked as 9 July 2006 comes back formatted as dd-MMM-yyyy.
        assertEquals("09-Jul-2006", shown(again, R.id.anni));
        assertEquals("Postgraduate (PG)", shown(again, R.id.qualification));
    }

    @Test
    public void profileWithoutResidenceLocationOrMailOption() {
        Edit_Profile profile = DocumentsTest.open("D3001", R.id.editProfile);
        // Only the office city spinner is awaited, because this donor's profile has no residence
        // location.
        await(() -> ((Spinner) profile.findViewById(R.id.officecity)).getAdapter() != null);
        assertTrue(((RadioButton) profile.findViewById(R.id.radioFemale)).isChecked());
        ((Spinner) profile.findViewById(R.id.spinnercountry)).setSelection(1);
        // Picking the second country cascades to both its state and its city.
        await(() -> "Bagmati".equals(shown(profile, R.id.state)) && "Kathmandu".equals(shown(profile, R.id.rescity)));
    }

    @Test
    public void serverErrorsAreReported() {
        // Each failing endpoint must end in the failure toast, with that load's own progress
        // dialog dismissed.
        StubServer.failing = "api_donor_profile.php";
        Edit_Profile noProfile = DocumentsTest.open(R.id.editProfile);
        await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noProfile.profileProgressDialog.isShowing());

        StubServer.failing = "api_location_details.php";
        // Clearing toasts keeps the second await from matching the first failure's toast.
        ShadowToast.reset();
        Edit_Profile noLocations = DocumentsTest.open(R.id.editProfile);
        await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noLocations.locationProgressDialog.isShowing());

        StubServer.failing = "api_donor_profile_update.php";
        Edit_Profile profile = profile();
        profile.findViewById(R.id.editProfile).performClick();
        await(() -> "update Profile Failed, Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        // A failed update leaves the screen open so the user can save again.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void missingFieldIsRefused() {
        Edit_Profile profile = profile();
        ((TextView) profile.findViewById(R.id.etoffname)).setText("");
        profile.findViewById(R.id.editProfile).performClick();
        // The toast is read right after the click, without waiting, so the refusal comes
        // synchronously.
        assertEquals("Please Fill All Fields", ShadowToast.getTextOfLatestToast());
        assertTrue(!profile.isFinishing());
    }
}

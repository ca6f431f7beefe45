/*
 * Exercises the ticket screens against StubServer's ticket data. It covers listing the donor's
 * tickets, opening a ticket's reply thread, and the failure toast when the details call fails. It
 * also covers cancelling the list request when the screen is destroyed, and creating tickets both
 * from the list's dialog and from the separate ticket screen. Form checks are probed first with
 * empty fields, each expected to give its own toast, before a full submission.
 */
package com.garvitia.soscvidonorapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The ticket list, a ticket's thread, new tickets from the dialog and from the screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest extends AppHost {

    static String text(View root, int id) {
        return DocumentsTest.text(root, id);
    }

    /**
     * Sets both fields and presses submit in one step. Each call is therefore one submission
     * attempt, and the latest toast or dialog reflects it.
     */
    static void fill(View form, String subject, String message) {
        ((TextView) form.findViewById(R.id.subject)).setText(subject);
        ((TextView) form.findViewById(R.id.message)).setText(message);
        form.findViewById(R.id.btSubmit).performClick();
    }

    @Test
    public void listAndThread() {
        TicketList tickets = DocumentsTest.open(R.id.cvTicketList);
        RecyclerView rows = list(tickets, R.id.rvTicketList, 1);
        assertEquals("TK-1001", text(row(rows, 0), R.id.year));
        row(rows, 0).findViewById(R.id.rlTicket).performClick();
        TroubleTicketReply thread = next(tickets);
        View root = thread.getWindow().getDecorView();
        await(() -> text(root, R.id.tvSubject).length() > 0);
        assertEquals("Receipt not received", text(root, R.id.tvSubject));
        assertEquals("Closed", text(root, R.id.tvTicketStatus));
        RecyclerView replies = list(thread, R.id.rvTroubleReply, 2);
        assertEquals("Donor Care", text(row(replies, 1), R.id.tvReplyBy));
        assertEquals("The receipt has been sent again.", text(row(replies, 1), R.id.tvReply).trim());

        // From here the details call fails, so reopening the same ticket should end in the failure
        // toast with its progress dialog dismissed.
        StubServer.failing = "api_ticket_details.php";
        row(rows, 0).findViewById(R.id.rlTicket).performClick();
        TroubleTicketReply failed = next(tickets);
        await(() -> "Please Try Again, Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.troubleTicketProgressDialog.isShowing());
    }

    @Test
    public void leavingTheListCancelsItsRequest() {
        // Built directly rather than opened from the dashboard, so the screen can be destroyed
        // while its list call may still be running.
        ActivityController<TicketList> controller = Robolectric.buildActivity(TicketList.class).setup();
        controller.destroy();
        assertTrue(controller.get().ticketStatusCall.isCanceled());
        assertFalse(controller.get().ticketListProgressDialog.isShowing());
    }

    @Test
    public void newTicketFromTheDialog() {
        TicketList tickets = DocumentsTest.open(R.id.cvTicketList);
        list(tickets, R.id.rvTicketList, 1);
        tickets.findViewById(R.id.fabAddTicket).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        // The subject is checked before the message, so the subject toast appears even with a
        // message filled in. The next call then leaves only the message empty.
        fill(form, "", "text");
        assertEquals("Please Enter Subject First", ShadowToast.getTextOfLatestToast());
        fill(form, "Address change", "");
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        fill(form, "Address change", "Please send mail to my office.");
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Donor.createTicket numbers a ticket from the count of all stored tickets. With one
        // ticket stored, the new one is TK-1002, and the reply text is "Ticket TK-1002 created".
        assertEquals("Ticket TK-1002 created", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtmessage));
        // Donor.createTicket appends the new ticket and Donor.tickets keeps stored order, so it
        // becomes the second row.
        RecyclerView rows = list(tickets, R.id.rvTicketList, 2);
        assertEquals("Address change", text(row(rows, 1), R.id.sub));
    }

    @Test
    public void newTicketFromTheScreen() {
        TroubleTicket screen = DocumentsTest.open(R.id.troubleTicket);
        View form = screen.getWindow().getDecorView();
        fill(form, "", "");
        assertEquals("Please Enter Subject First", ShadowToast.getTextOfLatestToast());
        // The failing create call should produce the failure toast. The failure is cleared
        // afterwards so the retry with the same fields succeeds.
        StubServer.failing = "api_create_ticket.php";
        fill(form, "Visit", "I would like to visit the village.");
        await(() -> "Ticket Submission Failed,Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.failing = null;
        fill(form, "Visit", "I would like to visit the village.");
        // The txtmessage check tells the result dialog apart from any other dialog that is latest.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtmessage) != null);
        assertEquals("Ticket TK-1002 created", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtmessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Pressing OK on the result dialog should close the ticket screen.
        assertTrue(screen.isFinishing());
    }
}

/*
 * Connects the test Harness, builds the TemMidlet activity and starts InapV3 on it. The main
 * looper is idled so the billing setup runs and shows its "unavailable" toast. Then the Google
 * store is selected and a purchase is made. A PLAYER_EXIT frame is sent afterwards as a marker:
 * anything the purchase sent would reach Harness before it, so reading the marker first shows
 * nothing went out.
 */
package inappPurchase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fensadex.knightage.TemMidlet;
import Main.Harness;
import netcommand.Cmd_Message;
import netcommand.global.GlobalService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With the Google store selected and no billing service on the device, a purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void tearDown() {
        Harness.disconnect();
        // currentIAPStore is static and would carry the Google choice into other tests.
        TemMidlet.currentIAPStore = TemMidlet.NONE;
    }

    @Test
    public void aGooglePurchaseSendsNothingWhileNoBillingServiceAnswers() throws Exception {
        Harness.init();
        Harness.connect();
        TemMidlet act = Robolectric.buildActivity(TemMidlet.class).get();
        TemMidlet.instance = act;
        InapV3.instance().init(act); // as TemMidlet.onCreate does
        // Runs the work posted to the main thread, so that the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unavailable"));

        TemMidlet.currentIAPStore = TemMidlet.GOOGLE_STORE;
        TemMidlet.makePurchase(TemMidlet.google_productIds[0]);
        shadowOf(Looper.getMainLooper()).idle();
        GlobalService.gI().send_cmd_server(Cmd_Message.PLAYER_EXIT); // a mark: the first frame after the purchase
        assertEquals(Cmd_Message.PLAYER_EXIT, Harness.next()[0]);
    }
}

/*
 * Checks the spending-statistics page against a local HTTP server that reads a temporary records
 * file, whose rows are dated from the current month so the expected sums hold in any month. Each
 * test signs in, opens the activity and then waits on views, because the figures arrive
 * asynchronously. After a reply the total, the description, one bar per month of the year and a
 * ranking list are filled in. Tapping a tab or picking a month sends a new request that uses the
 * selected type and month together.
 */
package com.sk.weichat.ui.me.redpacket;

import static com.sk.weichat.StubServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.sk.weichat.R;
import com.sk.weichat.StubServerHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.YearMonth;

@RunWith(RobolectricTestRunner.class)
public class ConSumStatisticslActivityTest {
    /**
     * Fixed once per run, so the rows written in startServer and the expectations in the tests use
     * the same month even if the calendar month changes during the run.
     */
    private static final YearMonth NOW = YearMonth.now();
    private static Process server;
    private ConSumStatisticslActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("stub").toFile();
        // Each row is date,type,counterpart,amount; the 2020 row lies outside the current year, so
        // it counts only after the picker selects that month.
        Files.writeString(new File(data, "records.csv").toPath(), NOW + "-01,1,Alice,5\n" + NOW + "-02,1,Bob,20\n"
                + NOW + "-03,1,Alice,10\n" + NOW + "-04,2,Carol,66\n2020-03-05,1,Erin,7\n");
        server = StubServerHelper.start(data);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Sign-in comes before setup so the load that the activity starts while it is created uses
     * this token and server address.
     */
    private void open(String token, String serverUrl) {
        StubServerHelper.signIn(token, serverUrl);
        activity = Robolectric.buildActivity(ConSumStatisticslActivity.class).setup().get();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void waitForTotal(String total) throws Exception {
        // After the total appears, the main looper is advanced 100 ms so that work posted
        // alongside the total has run before the list and chart are read.
        waitFor("total " + total, () -> text(R.id.tv_total).getText().toString().equals(total));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Joins the first three texts of a list row, for example "1" + " " + counterpart + " " +
     * "￥20.0".
     */
    private String row(int position) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_list_recyview)).getChildAt(position);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText() + " " + ((TextView) row.getChildAt(2)).getText();
    }

    private BarDataSet bars() {
        return ((BarChart) activity.findViewById(R.id.barChart)).getData().getDataSetByIndex(0);
    }

    @Test
    public void opensOnThisMonthsSpending() throws Exception {
        open("token", StubServerHelper.serverUrl);
        // The month is zero-padded, so month 3 shows as 年03月.
        assertEquals(String.format("%d年%02d月", NOW.getYear(), NOW.getMonthValue()), text(R.id.tv_date).getText().toString());
        // This month's type-1 rows are 5 + 20 + 10 = 35 across 3 records; the type-2 row and the
        // 2020 row do not count.
        waitForTotal("￥35.0");
        assertEquals("共支出3笔，合计", text(R.id.tv_desc).getText().toString());
        assertEquals(NOW.getYear() + "年", bars().getLabel());
        // Bars are indexed from 0, so month 3 has index 2 and the label "3月".
        int month = NOW.getMonthValue() - 1;
        assertEquals(month + 1 + "月", ((BarChart) activity.findViewById(R.id.barChart)).getXAxis().getValueFormatter().getFormattedValue(month));
        assertEquals(35f, bars().getEntryForIndex(month).getY(), 0.001);
        // The ranking is sorted by sum, largest first: the single 20 comes before the two rows 5 +
        // 10 = 15 that share a counterpart.
        assertEquals("1 Bob ￥20.0", row(0));
        assertEquals("2 Alice ￥15.0", row(1));
    }

    @Test
    public void tabsAskAgainWithTheirTypeAndMoveTheGreenBackground() throws Exception {
        open("token", StubServerHelper.serverUrl);
        waitForTotal("￥35.0");
        // The receive tab asks for type 2, which has one record of 66 this month, and the tab's
        // background marks it as the selected tab.
        text(R.id.tv_receive).performClick();
        waitForTotal("￥66.0");
        assertNotNull(text(R.id.tv_receive).getBackground());
        assertNull(text(R.id.tv_send).getBackground());
        assertEquals("1 Carol ￥66.0", row(0));
        assertEquals("共收入1笔，合计", text(R.id.tv_desc).getText().toString());
        // No record has the other tab's type, so the total is 0.0 and the list has no rows.
        text(R.id.tv_other).performClick();
        waitForTotal("￥0.0");
        assertNotNull(text(R.id.tv_other).getBackground());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragment_list_recyview)).getChildCount());
    }

    @Test
    public void pickedMonthIsShownLoadedAndUsedByTheNextTab() throws Exception {
        open("token", StubServerHelper.serverUrl);
        text(R.id.tv_date).performClick();
        // Indexes into the picker popup: child 0 is the year, child 1 the month, and child 6 is
        // the button that confirms the choice.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.getChildAt(0)).setValue(2020);
        ((NumberPicker) picker.getChildAt(1)).setValue(3);
        picker.getChildAt(6).performClick();
        assertEquals("2020年03月", text(R.id.tv_date).getText().toString());
        // The only type-1 record from March 2020 is 7.
        waitForTotal("￥7.0");
        assertEquals("2020年", bars().getLabel());
        // Still in March 2020, type 2 has no records, which shows that the tab request reuses the
        // picked month.
        text(R.id.tv_receive).performClick();
        waitForTotal("￥0.0");
    }

    @Test
    public void errorsShowToastsAndRefusedRepliesLeaveTheScreen() throws Exception {
        // One address has a path that the server does not serve, so it answers 404; the other uses
        // port 1, where the connection is refused. Both must raise both error toasts.
        for (String serverUrl : new String[]{StubServerHelper.serverUrl + "missing/", "http://localhost:1/"}) {
            // Reset first, so a toast from the previous pass cannot satisfy this wait.
            ShadowToast.reset();
            open("token", serverUrl);
            waitFor("error toast", () -> ShadowToast.showedToast("报错了"));
            assertTrue(ShadowToast.showedToast("网络异常，请检查网络"));
        }
        // With an empty token the server replies resultCode 0. No view changes, so there is
        // nothing to wait on; 50 rounds of 20 ms sleeping and running the looper give the reply
        // time to arrive before the total is checked to be still empty.
        open("", StubServerHelper.serverUrl);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", text(R.id.tv_total).getText().toString());
    }

    @Test
    public void backTextClosesThePage() {
        open("token", StubServerHelper.serverUrl);
        text(R.id.red_back_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}

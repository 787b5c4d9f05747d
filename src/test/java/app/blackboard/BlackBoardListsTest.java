package app.blackboard;

import static com.zalberex.fibp.GraceLife.GraceLifeTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalberex.fibp.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.blackboard.list.BlackBoardListFragment;
import app.blackboard.list.DemoMenuFragment;
import app.blackboard.list.GraceNewsFragment;
import app.blackboard.list.GraceNewsListFragment;
import server.AppServer;
import server.IntegralEndpoints;
import server.Servers;

/**
 * The demo menu of list screens (hosted by nothing in the app: here in a bare activity whose
 * container it fills): the blackboard columns and the grace news grid and list, each from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackBoardListsTest {
    FragmentActivity host;

    @Before
    public void menu() throws Exception {
        Servers.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.container);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, new DemoMenuFragment()).commitNow();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    Fragment open(int button) {
        host.findViewById(button).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theBlackboardListsItsColumnsPageByPage() throws Exception {
        BlackBoardListFragment board = (BlackBoardListFragment) open(R.id.simpleRefreshLayout);
        await(() -> board.adapter.getData().size() >= 10);
        assertEquals("黑板报1", board.adapter.getData().get(0));
        await(() -> shows(host.getWindow().getDecorView(), "黑板报1"));
        // 23 columns in pages of ten: a page that fits the screen asks for no more by itself; pulled
        // up, the list asks for the next page, and after the third for none
        board.loadData(board.pageIndex, true);
        await(() -> board.adapter.getData().size() == 20);
        board.loadData(board.pageIndex, true);
        await(() -> board.adapter.getData().size() == 23);
        assertEquals(3, board.pageIndex);
        assertEquals(23, board.adapter.getData().size());
        assertEquals("黑板报23", board.adapter.getData().get(22));
    }

    @Test
    public void aRefreshAnsweredWithoutItsListLeavesTheNextPageToScrollTo() throws Exception {
        BlackBoardListFragment board = (BlackBoardListFragment) open(R.id.simpleRefreshLayout);
        await(() -> board.adapter.getData().size() >= 10);
        // pulled down, and the server answers without the columns
        AppServer.route("/app/black-board-list", r -> "{\"result\":\"000000\",\"infoList\":{}}");
        try {
            board.refreshLayout.startRefresh();
            await(() -> !board.refreshLayout.isRefreshing());
        } finally {
            IntegralEndpoints.register();
        }
        // pulled up: the list asks for the second page
        board.loadData(board.pageIndex, true);
        await(() -> board.adapter.getData().size() == 20);
        assertEquals("黑板报11", board.adapter.getData().get(10));
    }

    @Test
    public void aRefreshWithoutANetworkEnds() throws Exception {
        BlackBoardListFragment board = (BlackBoardListFragment) open(R.id.simpleRefreshLayout);
        await(() -> board.adapter.getData().size() >= 10);
        // the phone loses its connection, then the user pulls the list down
        ConnectivityManager network = host.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            board.refreshLayout.startRefresh();
            await(() -> !board.refreshLayout.isRefreshing());
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        assertEquals("黑板报1", board.adapter.getData().get(0));
    }

    @Test
    public void graceNewsComeAsAGridAndAsAList() throws Exception {
        GraceNewsFragment grid = (GraceNewsFragment) open(R.id.gridRefresh);
        // these pages load when their host says they are shown (as the tab pagers do)
        grid.onPostCreate();
        await(() -> grid.items.size() == 5);
        await(() -> shows(host.getWindow().getDecorView(), "课堂1"));

        // back to the menu, then the list
        host.getOnBackPressedDispatcher().onBackPressed();
        host.getSupportFragmentManager().executePendingTransactions();
        GraceNewsListFragment list = (GraceNewsListFragment) open(R.id.listRefresh);
        list.onPostCreate();
        await(() -> list.items.size() == 15);
        await(() -> shows(host.getWindow().getDecorView(), "课堂1"));
    }
}

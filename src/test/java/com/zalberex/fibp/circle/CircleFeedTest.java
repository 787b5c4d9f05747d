/*
 * Drives the circle screens under Robolectric against a local test server, started before each
 * test by Servers.start(). Each test builds an activity from an intent and then polls with await,
 * because the server calls finish off the main thread and their results reach the views only after
 * the main looper runs. The feed tests go from CircleInformationActivity's tabs to the first
 * CircleFragment and its adapter. The publish tests hand picked files to PublishPostActivity
 * through onActivityResult and then read its parts, its dialogs or the server's stored posts. The
 * static await helper is shared with SelectedInfoTest.
 */
package com.zalberex.fibp.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.circle.activity.CircleInformationActivity;
import com.zalberex.fibp.circle.activity.CircleSelectActivity;
import com.zalberex.fibp.circle.activity.RNCircleActivity;
import com.zalberex.fibp.circle.bean.HomeCircleBean;
import com.zalberex.fibp.customercenter.activity.PublishPostActivity;
import com.zalberex.fibp.main.fragment.CircleFragment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.cache.ToastDialog;
import app.router.navigation.Router2;
import f.g.a.v0.page.FindPage;
import server.CustomerEndpoints;
import server.Servers;

/** The circle's information screen: tag tabs from the server, each tab's feed, likes on a post, the picked infos. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    /**
     * Runs before every test, so the server is up before any activity's setup sends its first
     * request.
     */
    @Before
    public void server() throws Exception {
        Servers.start();
    }

    /**
     * Polls the condition up to 200 times with a 25 ms sleep each, about five seconds in all.
     * After each sleep it idles the main looper so callbacks posted by background threads can
     * change the views. The condition is checked once more after the loop, so a success that lands
     * during the last round still passes; otherwise the test fails with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each sleep, so one that is already true costs no waiting:
        // true on the third check means two sleeps.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void tabsComeFromTheServerAndTheFeedLikesAPostOnce() throws Exception {
        // Type 1 picks the feed whose posts carry type "1", as checked below; the type-2 tests
        // expect type "2" posts instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleInformationActivity.class)
                .putExtra("circle_type_key", 1);
        CircleInformationActivity activity = Robolectric.buildActivity(CircleInformationActivity.class, intent).setup().get();
        // The titles arrive from the server after setup returns, so the test must wait before
        // reading them.
        await(() -> activity.getTitles().size() == 4);
        assertEquals(Arrays.asList("推荐", "保险", "理财", "健康"), activity.getTitles());

        // The first product fragment is the feed behind the first tab.
        CircleFragment feed = (CircleFragment) activity.getProductFragments().get(0);
        // The adapter can still be null while the fragment loads, so that check comes first; 8 is
        // the number of posts this feed is expected to hold.
        await(() -> feed.homeCircleAdapter != null && feed.homeCircleAdapter.getData().size() == 8);
        HomeCircleBean post = feed.homeCircleAdapter.getItem(0);
        assertEquals("1", post.getType());
        assertFalse(post.isLiked());

        // giveLike toggles the like on the same bean the adapter holds, so the test reads the
        // change from the post it already has: the first call takes the count from 1 to 2, the
        // second takes it back to 1.
        feed.giveLike(post, "findInfo", 0);
        await(post::isLiked);
        assertEquals("2", post.getGiveLikeSize());
        feed.giveLike(post, "findInfo", 0);
        await(() -> !post.isLiked());
        assertEquals("1", post.getGiveLikeSize());

        // another tag's tab asks the server for that tag only
        feed.setFilter(activity.infoTagList.get(2), "", 0, "", "", "", "", "", false);
        // Filtering on the third tag reloads the same adapter, and the list shrinks from 8 posts
        // to 4.
        await(() -> feed.homeCircleAdapter.getData().size() == 4);

        // the picked infos open with the screen's selection
        activity.findViewById(R.id.rl_all_select_layout).performClick();
        // getNextStartedActivity hands back the intent the click started, and that intent builds
        // the pick screen, so the screen sees exactly the extras the information screen sent.
        Intent picks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(CircleSelectActivity.class, picks).setup().get().circleItems != null);
    }

    @Test
    public void savingAPostsPicturesEndsWhenOneOfThemFailsToLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleInformationActivity.class)
                .putExtra("circle_type_key", 2);
        CircleInformationActivity activity = Robolectric.buildActivity(CircleInformationActivity.class, intent).setup().get();
        await(() -> activity.getTitles().size() == 4);
        CircleFragment feed = (CircleFragment) activity.getProductFragments().get(0);
        // A one-element array serves as a flag the callback can set, because a lambda can only
        // capture locals that are effectively final.
        boolean[] done = {false};
        // The second URL is expected to fail to load; the test passes only if the callback still
        // fires, so a single failure must not stop the batch from finishing.
        feed.downloadImages(Arrays.asList("http://127.0.0.1:18080/img/sign-card.png", "http://127.0.0.1:18080/img/missing.png"),
                path -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void savingPickedPicturesEndsWhenOneOfThemFailsToLoad() throws Exception {
        // Built without an intent, so the download is tested apart from any circle data.
        CircleSelectActivity picks = Robolectric.buildActivity(CircleSelectActivity.class).setup().get();
        boolean[] done = {false};
        picks.downloadPics(Arrays.asList("http://127.0.0.1:18080/img/sign-card.png", "http://127.0.0.1:18080/img/missing.png"),
                path -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void theCopywritingFeedListsCopywritingsAndTheCircleRouteOpensTheRnCircle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleInformationActivity.class)
                .putExtra("circle_type_key", 2);
        CircleInformationActivity activity = Robolectric.buildActivity(CircleInformationActivity.class, intent).setup().get();
        await(() -> activity.getTitles().size() == 4);
        CircleFragment feed = (CircleFragment) activity.getProductFragments().get(0);
        await(() -> feed.homeCircleAdapter != null && feed.homeCircleAdapter.getData().size() == 4);
        // Every post of the type-2 feed must carry type "2", not only the first.
        for (HomeCircleBean post : feed.homeCircleAdapter.getData()) {
            assertEquals("2", post.getType());
        }

        // the app's way to the circle (main page, RN bridge): its route, with the circle type
        Router2.getInstance().build("/circle/information").withInt("circle_type_key", 2).navigate(activity);
        // The route's target is read from the started intent's component, so the check does not
        // depend on how the router resolves the path.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RNCircleActivity.class.getName(), started.getComponent().getClassName());
        RNCircleActivity rn = Robolectric.buildActivity(RNCircleActivity.class, started).setup().get();
        FindPage page = (FindPage) rn.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The int circle type given to the route reaches the page as the string "2" under
        // findIndex.
        assertEquals("2", page.getLaunchOptions().getString("findIndex"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPostsPictureFromTheGalleryIsRemovedByItsDeleteButton() throws Exception {
        // visible() attaches the window, so the RecyclerView lays out its rows and the view
        // holders looked up below exist.
        PublishPostActivity post = Robolectric.buildActivity(PublishPostActivity.class).setup().visible().get();
        File picture = File.createTempFile("picked", ".jpg");
        // The temp file's URI is passed as the result data, the shape this screen reads for a
        // picked picture.
        post.onActivityResult(403, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // Advancing the looper by 200 ms lets the rows posted for the new picture be added and
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, post.contentAdapter.getData().size());   // the text row and the picture
        // Row 1 is the picture, because row 0 is the text row; touching its delete view leaves
        // only the text row.
        Phone.touch(post.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete), 0);
        assertEquals(1, post.contentAdapter.getData().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPostsPicturesGoOutTypedByTheirLastDotOrAsJpegWithoutOne() throws Exception {
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class).putExtra("topic_id", "2");
        PublishPostActivity post = Robolectric.buildActivity(PublishPostActivity.class, topic).setup().visible().get();
        // This temp name holds several dots and ends in .png, so only the suffix after the last
        // dot gives the png type.
        File dotted = File.createTempFile("IMG.2024.06.", ".png");
        // A name with no dot at all is expected to go out as jpeg; the nanoTime suffix keeps it
        // unique in the temp directory.
        File plain = new File(dotted.getParentFile(), "picked" + System.nanoTime());
        // createNewFile returns false when the file already exists, so this ensures a new empty
        // file was made.
        assertTrue(plain.createNewFile());
        for (File picture : new File[]{dotted, plain}) {
            post.onActivityResult(403, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        post.content = "客户签了年金险";   // the text row's words, as 发表 takes them
        // buildParts is called directly, so the parts can be checked without sending anything.
        java.util.List<okhttp3.MultipartBody.Part> parts = post.buildParts();
        assertEquals(5, parts.size());   // title, content, topic and both pictures
        // The picture parts follow the three text parts in the order they were picked: the dotted
        // file at index 3, the plain one at index 4.
        assertEquals("image/png", String.valueOf(parts.get(3).body().contentType()));
        assertEquals("image/jpeg", String.valueOf(parts.get(4).body().contentType()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void aPostThatCannotBeBuiltClosesItsLoadingDialogAndSaysSo() throws Exception {
        // Only a topic name is given, with no topic id, so the post cannot be built.
        Intent named = new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class).putExtra("topic_name", "客户故事");
        PublishPostActivity post = Robolectric.buildActivity(PublishPostActivity.class, named).setup().visible().get();
        File picture = File.createTempFile("picked", ".jpg");
        post.onActivityResult(403, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        post.etTitle.setText("第一次成交");
        ((EditText) post.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content)).setText("客户签了年金险");
        Phone.touch(post.getBaseRightTv(), 0);   // 发表: a topic named, with no id to send
        // The failure message comes after the loading dialog, so the test waits until the latest
        // dialog is a ToastDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        assertEquals("发帖失败", ((ToastDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // The first dialog shown is the loading dialog, and it must be dismissed once the post
        // fails.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());   // 正在上传图像... is gone
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void publishRefusesAPostWithoutTextAndSendsOneWithTextToTheServer() throws Exception {
        // Opened through the router's path, with no context passed, to check that the route leads
        // to this screen.
        Router2.getInstance().build("/circle/publish_post").navigate();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishPostActivity post = Robolectric.buildActivity(PublishPostActivity.class, opened).setup().visible().get();
        // The two topic tags are loaded from the server, so they must arrive before one can be
        // touched.
        await(() -> post.tags.size() == 2);
        Phone.touch(post.findViewById(R.id.lay_appendix), 0);   // 选择话题: the topics open
        // 400 ms of looper time lets the topic panel finish opening before a tag is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Phone.touch(post.tags.get(1), 0);   // 客户故事; the topics close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Picking a topic must hide the mask that covered the screen while the panel was open.
        assertEquals(View.GONE, post.mLayMask.getVisibility());
        post.etTitle.setText("第一次成交");
        Phone.touch(post.getBaseRightTv(), 0);   // 发表 with no text
        assertEquals("请输入帖子内容", ((ToastDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        // The number of stored posts before the valid publish; the new post must be the entry at
        // this index.
        int kept = CustomerEndpoints.posts.size();

        ((EditText) post.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content)).setText("客户签了年金险");
        Phone.touch(post.getBaseRightTv(), 0);
        // The screen finishing marks a successful publish, so the server's list can be read after
        // it.
        await(post::isFinishing);
        assertEquals(kept + 1, CustomerEndpoints.posts.size());
        // The stored post carries the second tag's id "2" and no pictures, since none were picked
        // on this screen.
        assertEquals("{\"title\":\"第一次成交\",\"topicId\":\"2\",\"content\":\"客户签了年金险\",\"pictures\":0}",
                CustomerEndpoints.posts.get(kept).toString());
    }
}

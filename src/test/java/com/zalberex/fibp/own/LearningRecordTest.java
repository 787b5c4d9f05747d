/*
 * Seeds OwnEndpoints with articles and study rows through the article and study helpers, then
 * opens the learning screens and checks what they compute and show. article links a course to its
 * collection through secondLabel, and study gives the signed-in user U1001 minutes and flags for
 * one article. Both helpers append to shared lists, so an index such as articles.get(2) means the
 * third article added in that test. Every test signs in first and waits with runUntil, because the
 * screens fill in only after their requests return.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.activity.DetailsActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.own.study.activity.ClassroomSearchActivity;
import com.zalberex.fibp.own.study.activity.CollectionListActivity;
import com.zalberex.fibp.own.study.activity.CourseLiistActivity;
import com.zalberex.fibp.own.study.activity.CourseLiistPagerActivity;
import com.zalberex.fibp.own.study.activity.LearningCornerActivity;
import com.zalberex.fibp.own.study.activity.LearningDocumentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.study.fragment.ClassroomSortFragment;
import app.study.fragment.CourseListFragment;
import app.study.fragment.LearningCornerFragment;
import app.api.ApiUrls;
import server.OwnEndpoints;

/**
 * The learning record (/learning/document): hours against the 30h goal, course rows, collections; the learning
 * corner (/displaypage/learncorner), a course collection (/course/collection) filtered by tag, the classroom search
 * (/classroom/search).
 */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordTest {

    /**
     * Every title is the same prefix followed by the id; the search test relies on this when it
     * renames one article so it no longer matches the keyword.
     */
    static void article(String id, String type, String collection) {
        OwnEndpoints.Article a = new OwnEndpoints.Article();
        a.id = id;
        a.title = "课程" + id;
        a.type = type;
        // secondLabel holds the id of the collection the article belongs to; an empty string
        // leaves the article outside any collection.
        a.secondLabel = collection;
        OwnEndpoints.articles.add(a);
    }

    static void study(String articleId, int minutes, boolean finished, boolean liked) {
        OwnEndpoints.Study s = new OwnEndpoints.Study();
        s.userId = "U1001";
        s.articleId = articleId;
        s.minutes = minutes;
        s.finished = finished;
        s.liked = liked;
        OwnEndpoints.studies.add(s);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theRecordAddsUpTheAgentsStudy() throws Exception {
        OwnSupport.signIn();
        article("C1", "collection", "");
        article("A1", "micro_Lesson", "C1");
        article("A2", "micro_Lesson", "C1");
        // The two studies add up to 540 + 60 = 600 minutes, which is 10.0 hours, one third of the
        // 30-hour goal, hence the 10.0h and 33 expected below. A1 is the only finished course, so
        // the collection counts 1 finished out of its 2.
        study("A1", 540, true, true);
        study("A2", 60, false, false);

        LearningDocumentActivity record = OwnSupport.start(LearningDocumentActivity.class, null);
        OwnSupport.runUntil(() -> "10.0h".equals(record.durationText.getText().toString()));
        assertEquals("33%", record.studyProcessText.getText().toString());
        assertEquals(33, record.progressBar.getProgress());
        OwnSupport.runUntil(() -> record.statsItems.size() == 4 && record.collectProcesses.size() == 1);
        assertEquals("2", record.articleCountText.getText().toString());
        assertEquals(1, record.statsItems.get(0).getNum());
        assertEquals(1, record.statsItems.get(2).getNum());
        assertEquals(1, record.collectProcesses.get(0).getFinished());
        assertEquals(2, record.collectProcesses.get(0).getTotal());

        // RecyclerView only creates view holders for positions it has laid out, so the row must
        // exist before its title can be touched.
        OwnSupport.runUntil(() -> record.statsRecyclerView.findViewHolderForAdapterPosition(1) != null);
        Phone.touch(record.statsRecyclerView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_title_change_learn_document_item), 0);   // 已完成课程：, where drawn
        Intent next = OwnSupport.nextStarted();
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("已完成课程", next.getStringExtra("title"));

        CourseLiistPagerActivity finished = OwnSupport.start(CourseLiistPagerActivity.class, next);
        // Selecting page 1 makes that tab load. It is expected to list a single course, matching
        // the one finished study.
        finished.onPageSelected(1);
        CourseListFragment tab = (CourseListFragment) finished.fragments.get(1);
        OwnSupport.runUntil(() -> tab.adapter != null && tab.adapter.getData().size() == 1);
        assertEquals(4, finished.fragments.size());
    }

    @Test
    public void aCollectionListsItsCourses() throws Exception {
        OwnSupport.signIn();
        article("C1", "collection", "");
        article("A1", "micro_Lesson", "C1");
        // A2 is news outside any collection, so C1's list is expected to hold only A1.
        article("A2", "news", "");
        CourseLiistActivity collection = OwnSupport.start(CourseLiistActivity.class,
                new Intent().putExtra("collectId", "C1").putExtra("collectName", "新人课程"));
        OwnSupport.runUntil(() -> collection.adapter.getData().size() == 1);
    }

    @Test
    public void theLearningCornerListsArticlesAndOpensACollectionFilteredByTag() throws Exception {
        OwnSupport.signIn();
        OwnEndpoints.learningTags.add("保险知识");
        article("C1", "collection", "");
        article("A1", "micro_Lesson", "C1");
        article("A2", "micro_Lesson", "C1");
        // Index 2 is A2, the third article added. It is the only one given a tag, so the
        // collection later shows a single tag name.
        OwnEndpoints.articles.get(2).tag = "理赔";
        LearningCornerActivity corner = OwnSupport.start(LearningCornerActivity.class, null);
        // Two tabs are expected: a first one that lists all three articles, and one for the single
        // learning tag, whose name sits at index 1.
        OwnSupport.runUntil(() -> corner.fragments.size() == 2
                && ((LearningCornerFragment) corner.fragments.get(0)).adapter != null
                && ((LearningCornerFragment) corner.fragments.get(0)).adapter.getItemCount() == 3);
        assertEquals("保险知识", corner.tagNames.get(1));

        // the user taps the collection's row
        RecyclerView rows = ((LearningCornerFragment) corner.fragments.get(0)).recyclerView;
        Intent opened = null;
        // The test does not fix which row is the collection's, so up to three rows are tapped
        // until one opens the collection list. position copies i because the lambda needs an
        // effectively final value.
        for (int i = 0; i < 3 && opened == null; i++) {
            int position = i;
            OwnSupport.runUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item).performClick();
            Intent next = OwnSupport.nextStarted();
            opened = CollectionListActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        assertEquals("C1", opened.getStringExtra("collectionId"));
        CollectionListActivity collection = OwnSupport.start(CollectionListActivity.class, opened);
        OwnSupport.runUntil(() -> collection.collectionAdapter.getData().size() == 2 && collection.tagNames.size() == 1);
        // Filtering by A2's tag keeps A2 alone; an empty tag brings both courses back.
        collection.filterCoursesByTag("理赔");
        assertEquals(1, collection.collectionAdapter.getData().size());
        collection.filterCoursesByTag("");
        assertEquals(2, collection.collectionAdapter.getData().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone's screen
    public void theLearningCornersBannerOpensItsArticleAndItsTabsSortAndFilter() throws Exception {
        OwnSupport.signIn();
        article("A1", "micro_Lesson", "");
        OwnEndpoints.articles.get(0).articlePic = "http://127.0.0.1:18080/img/start-ad.png";   // a picture the stand-in serves
        LearningCornerActivity corner = OwnSupport.start(LearningCornerActivity.class, null);
        // The banner is touched only once its first child image has a drawable, that is, once the
        // picture has loaded.
        OwnSupport.runUntil(() -> corner.bannerLearning.getChildCount() > 0   // its picture drawn
                && ((android.widget.ImageView) corner.bannerLearning.getChildAt(0)).getDrawable() != null && corner.fragments.size() > 0
                && ((LearningCornerFragment) corner.fragments.get(0)).adapter != null);
        Phone.touch(corner.bannerLearning, 0);
        // The detail screen's URL is the article detail address with the article id and the
        // signed-in user appended as query parameters.
        assertEquals(ApiUrls.ARTICLE_DETAILS + "?articleId=A1&userId=U1001",
                ((DetailsBean) OwnSupport.started(DetailsActivity.class).getSerializableExtra("detailsBean")).getUrl());
        Phone.touch(corner.findViewById(R.id.rl_sort_read), 0);   // 阅读量
        assertEquals("reading", ((LearningCornerFragment) corner.fragments.get(0)).selectItem);
        Phone.touch(corner.findViewById(R.id.rl_sort_filter), 0);   // 筛选
        assertTrue(corner.filterPopup.isShowing());
    }

    @Test
    public void theClassroomSearchFindsArticlesByKeywordAndTag() throws Exception {
        OwnSupport.signIn();
        OwnEndpoints.learningTags.add("保险知识");
        article("A1", "micro_Lesson", "");
        article("A2", "news", "");
        article("A3", "news", "");
        // A1 and A2 keep titles that contain the search keyword; renaming A3 drops it from the
        // results, leaving two matching articles.
        OwnEndpoints.articles.get(0).tag = "保险知识";
        OwnEndpoints.articles.get(1).tag = "理赔";
        OwnEndpoints.articles.get(2).title = "其他";
        // as the learning corner's search opens it
        ClassroomSearchActivity search = OwnSupport.start(ClassroomSearchActivity.class,
                new Intent().putExtra("resources_config", SearchConfig.CONFIG_STUDY));
        OwnSupport.runUntil(() -> search.tagLabels.size() == 2);
        // The box gets the text as if the user had typed it, and then onSearch runs the search
        // with the same keyword.
        search.searchInput.setText("课程");
        search.onSearch("课程");
        ClassroomSortFragment[] sort = new ClassroomSortFragment[1];
        // The fragment found is kept in a one-slot array for the later steps. The wait covers the
        // fragment being attached, taking the keyword, and its first tab filling the header list.
        OwnSupport.runUntil(() -> (sort[0] = (ClassroomSortFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)) != null && "课程".equals(sort[0].keyWord)
                && sort[0].firstFragment != null && sort[0].firstFragment.headerAdapter.getData().size() == 4); // two tags, each its article
        assertEquals(2, sort[0].fragments.size()); // 推荐 (by tag) and 保险知识
        // The second tab belongs to the learning tag and is expected to list only A1, the one
        // article that carries that tag.
        sort[0].switchTab(1);
        OwnSupport.runUntil(() -> sort[0].otherFragment.recommendAdapter != null && sort[0].otherFragment.recommendAdapter.getData().size() == 1);
    }
}

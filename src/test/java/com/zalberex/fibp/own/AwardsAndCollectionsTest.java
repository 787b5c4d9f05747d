/*
 * Signs in through OwnSupport before each test and seeds the per-user maps in OwnEndpoints for
 * U1001, the user the tests act as. Each test then opens a screen and polls with runUntil until
 * its loaded data reaches the expected size.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalberex.fibp.own.activity.OwnAwardActivity;
import com.zalberex.fibp.own.activity.OwnCollectionActivity;
import com.zalberex.fibp.own.profile.activity.OwnOccupyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.OwnEndpoints;

/** My prizes (/own/award), my favourites (/own/collection) and the occupation picker. */
@RunWith(RobolectricTestRunner.class)
public class AwardsAndCollectionsTest {

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
    }

    @Test
    public void prizesListTheAgentsAwards() throws Exception {
        // Each award is a string array in the shape the endpoint stores; the test only counts the
        // rows that reach the screen.
        OwnEndpoints.awards.put("U1001", new ArrayList<>(Arrays.asList(
                new String[]{"W1", "2024-05-01", "50", "1"}, new String[]{"W2", "2024-06-01", "20", "2"})));
        OwnAwardActivity awards = OwnSupport.start(OwnAwardActivity.class, null);
        OwnSupport.runUntil(() -> awards.adapter.getData().size() == 2);
    }

    @Test
    public void aFavouriteRemovedLeavesTheList() throws Exception {
        OwnEndpoints.favorites.put("U1001", new ArrayList<>(Arrays.asList("p1", "p2")));
        OwnCollectionActivity collections = OwnSupport.start(OwnCollectionActivity.class, null);
        OwnSupport.runUntil(() -> collections.collectionFragment.items.size() == 2);
        // The screen lists p2 first, the reverse of the order in which the favourites were stored.
        assertEquals("p2", collections.collectionFragment.items.get(0).getBankCode());
        // Removing p2 must shrink both the screen's list and the server's list, which then keeps
        // only p1.
        collections.toggleCollect("0", "p2", 1, 0, "p2");
        OwnSupport.runUntil(() -> collections.collectionFragment.items.size() == 1);
        assertEquals(Arrays.asList("p1"), OwnEndpoints.favorites.get("U1001"));
    }

    @Test
    public void occupationsComeByCategory() throws Exception {
        OwnOccupyActivity occupy = OwnSupport.start(OwnOccupyActivity.class, null);
        // categories stays null until the endpoint answers, so it serves as the load signal.
        OwnSupport.runUntil(() -> occupy.categories != null);
        assertEquals("金融保险", occupy.categoryNames.get(0));
        assertTrue(occupy.categories.get(0).getSecondOccupTypes().size() > 1);
    }
}

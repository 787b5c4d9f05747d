/*
 * Callbacks a presenter uses to pass a category list, a message or a page reload request to the
 * screen.
 */
package app.profile.occupy.view;

import com.zalberex.fibp.own.profile.model.OccupyCategory;

import java.util.List;

public interface OccupyCategoryView {
    void showOccupyCategories(List<OccupyCategory> occupyCategories);

    void showMessage(String message);

    void reloadPage(int idx, boolean load);
}

/*
 * Reuses the picture viewer with a delete button on the title bar. Confirming the dialog removes
 * the current picture from the list, records its index in leftData and refreshes the pager.
 * Leaving the viewer returns leftData to the caller as an OK result.
 */
package com.zalberex.fibp.picture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.res.anim2.RecorderConfigProvider;
import app.res.anim2.ViewIds;
import app.ui.MessageDialog;

import java.util.ArrayList;

public class PictureDeleteActivity extends PictureActivity {
    /**
     * Each index is taken at the moment of deletion and relates to the list as already shortened
     * by earlier deletions, not to the original positions.
     */
    public ArrayList<Integer> leftData = new ArrayList<>();


    /**
     * Back, the left button and the edge swipes all pass through here, so each of them returns
     * leftData with RESULT_OK.
     */
    @Override
    public void exitPreview() {
        Intent intent = new Intent();
        if (leftData != null) {
            intent.putIntegerArrayListExtra("leftData", leftData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_right_title) {
            // Cancels a pending menu-close message before the dialog opens.
            handler.removeMessages(1);
            final MessageDialog dialog = new MessageDialog(this, 1) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            dialog.setContentText("要删除这张照片吗？");
            dialog.setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The delete runs from the dialog's negative-button listener; the size check
                    // skips an index that is out of range, e.g. currentIndex 3 on a list already
                    // cut to 3.
                    if (pictureList != null && pictureList.size() > currentIndex) {
                        leftData.add(Integer.valueOf(currentIndex));
                        pictureList.remove(currentIndex);
                        refreshPictures();
                    }
                }
            });

            dialog.show();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it builds headView and hides the right button,
        // which is then shown as the delete button.
        super.onCreate(savedInstanceState);
        headView.setRightBtnBackground(RecorderConfigProvider.show_larger_img_del);
        headView.getBtnRight().setText("删除");
        headView.setRightBtnClickListener(this);
        headView.setRightBtnVisibility(View.VISIBLE);
    }

}

/*
 * Binds PaRecoredBaseModel to PaRecoredRecorderTaskBean and passes the given context to its
 * constructor, adding no behaviour of its own.
 */
package com.garnonia.recorder.activity;

import android.content.Context;

import com.garnonia.recorder.bean.PaRecoredRecorderTaskBean;
import com.garnonia.recorder.mvp.PaRecoredBaseModel;

public class PaRecoredHomeListModel extends PaRecoredBaseModel<PaRecoredRecorderTaskBean>{
    public PaRecoredHomeListModel(Context context) {
        super(context);
    }
}

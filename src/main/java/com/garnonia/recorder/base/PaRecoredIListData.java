package com.garnonia.recorder.base;

import java.util.List;

/**
 * description: if mData has  mList and page ,you can use this interface
 */
public interface PaRecoredIListData<M> {
    /**
     * totalPage is compared with the current page to decide when load more stops.
     */
    void updateData(boolean isRefresh, List<M> list, int totalPage);
}

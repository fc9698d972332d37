/*
 * Callback asking the implementer to load the page at the given index.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface OnLoadMoreListener extends IBaseInteractor {
    void onLoadMore(int pageIndex);
}

// Stand-in for com.chanven.lib:cptr, which no registry here serves: the load-more callback,
// written for this project.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    /**
     * Called on the main thread when the list reaches its end with load more enabled.
     */
    void loadMore();
}

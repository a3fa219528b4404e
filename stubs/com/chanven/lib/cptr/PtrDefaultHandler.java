// Stand-in for com.chanven.lib:cptr, which no registry here serves: the refresh callback,
// written for this project.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {

    /**
     * Called on the main thread when the user pulls down and releases at the top of the list.
     */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}

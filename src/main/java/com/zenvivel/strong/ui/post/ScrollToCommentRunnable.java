/*
 * Runnable that scrolls the controller's list so the target row sits scrollOffset pixels above the
 * list's bottom edge. It does nothing when the list is null.
 */
package com.zenvivel.strong.ui.post;

class ScrollToCommentRunnable implements Runnable {
    final CommentBarController controller;

    ScrollToCommentRunnable(CommentBarController c) {
        controller = c;
    }

    @Override
    public void run() {
        if (controller.listView != null) {
            // Header rows are added to the position. For example, scrollPosition 3 with one header
            // targets row 4, and with a height of 800 and a scrollOffset of 200 that row's top
            // lands 600 pixels down.
            int i = controller.scrollPosition + controller.listView.getHeaderViewsCount();
            int j = controller.listView.getHeight() - controller.scrollOffset;
            controller.listView.setSelectionFromTop(i, j);
        }
    }
}

package com.zenvivel.strong.ui.setting;

/**
 * Error listener with an empty body: a failed request is neither retried nor reported.
 */
final class EmptyUploadCallback implements com.android.a.u {
    // errors are ignored
    @Override
    public void a(com.android.a.aa error) {}
}

/*
 * Immutable holder for the three arguments of onActivityResult; AuthActivity builds it and posts
 * it on the default EventBus.
 */
package com.wellaren.event;

import android.content.Intent;

/**
 * An activity result, posted on the EventBus for the fragments that started the request.
 */
public final class ActivityResultEvent {
    public final int requestCode;
    public final int resultCode;
    /**
     * May be null, as the data passed to onActivityResult can be.
     */
    public final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

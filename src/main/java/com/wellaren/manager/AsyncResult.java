/*
 * Generic envelope that ForumManager parses every forum reply into; data and message may be
 * absent.
 */
package com.wellaren.manager;

/**
 * The outcome of a server call: success, its data, and the server's message.
 */
public final class AsyncResult<T> {
    public boolean success;
    public T data;
    public String message;
}

/*
 * Plain data; MessageCardAdapter shows userName, subject and date.
 */
package com.wellaren.data.forum;

/**
 * One forum message; userName is its author.
 */
public final class ForumMessage {
    public String id;
    public String userName;
    public String subject;
    public String body;
    public String date;
}

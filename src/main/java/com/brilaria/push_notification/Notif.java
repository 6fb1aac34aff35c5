package com.brilaria.push_notification;

/**
 * A notice under notices/<recipient>, read from Firebase by field name.
 */
public class Notif {
    public String from;
    public String message;
    public boolean isNotified;
    public Long time;

    public Notif() {
    }
}

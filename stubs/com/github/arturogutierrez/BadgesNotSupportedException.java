// Stand-in for the launcher-badge library com.github.arturogutierrez:badges (a device feature,
// not served here).
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}

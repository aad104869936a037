/*
 * Holds a_2, a callback given one on/off flag through d.
 */
package com.facebook.internal;

public final class e_2 {

    public interface a_2 {
        void d(boolean enabled);
    }
}

/*
 * Declares a single callback taking a photo's index; implementers decide its effect.
 */
package com.mivorio.dev678369.app876744;

public interface PhotoClickListener {
    void openPhoto(int index);
}

/*
 * An interface with no members.
 */
package com.google.android.gms.internal.cast;

public interface q4_2 {
}

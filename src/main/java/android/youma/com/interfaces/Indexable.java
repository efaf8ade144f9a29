/*
 * Contract for items that expose an index letter, as UserPhoneBean does.
 */
package android.youma.com.interfaces;

public interface Indexable {
    String getLetter();
}

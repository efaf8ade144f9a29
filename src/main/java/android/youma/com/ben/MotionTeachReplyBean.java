/*
 * Declares an empty BaseBen subtype with no fields or methods of its own.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MotionTeachReplyBean extends BaseBen{
}

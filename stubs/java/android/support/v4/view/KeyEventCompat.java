package android.support.v4.view;

import android.view.KeyEvent;

/**
 * Stand-in for the support library's KeyEventCompat, which the image slider calls and which has no
 * androidx class; the build's rewrite of the slider leaves this name alone.
 */
public final class KeyEventCompat {
    private KeyEventCompat() {
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }
}

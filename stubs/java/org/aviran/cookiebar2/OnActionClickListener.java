// Stand-in for CookieBar2's action listener (see CookieBar).
package org.aviran.cookiebar2;

public interface OnActionClickListener {
    void onClick();
}

// Stand-in for the toggle button library's change listener: told the new state after a tap.
package com.zcw.togglebutton;

public interface a_2 {
    void a(boolean on);
}

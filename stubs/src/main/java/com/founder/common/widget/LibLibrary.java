// Stand-in for Founder's common module com.founder.common.widget.LibLibrary, whose native library hands out the app's key string.
package com.founder.common.widget;

public class LibLibrary {
    /** The key comes from the company's native library, which is not part of this build: there is none, so it is blank. */
    public String getString() {
        return "";
    }
}

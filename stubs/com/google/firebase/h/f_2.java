// Stand-in for firebase-common's package-private library version (a library's name and version).
package com.google.firebase.h;

public abstract class f_2 {
    /** The library's name. */
    public abstract String a();

    /** The library's version. */
    public abstract String b();
}

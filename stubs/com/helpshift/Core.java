// Stand-in for the Helpshift support SDK's com.helpshift.Core: keeps the user's name and email handed to it.
package com.helpshift;

public class Core {

    private static String name;
    private static String email;

    public static synchronized void setNameAndEmail(String name, String email) {
        Core.name = name;
        Core.email = email;
    }

    /** Null until setNameAndEmail is first called; read by tests. */
    public static synchronized String getName() {
        return name;
    }

    public static synchronized String getEmail() {
        return email;
    }
}

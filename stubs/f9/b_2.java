// Stand-in for an internal of Firebase Performance Monitoring (the app's process state) under an
// obfuscated name; only the members the app's code calls.
package f9;

public enum b_2 {
    FOREGROUND_BACKGROUND
}

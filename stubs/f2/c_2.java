// Stand-in for AndroidX WebKit's web message, under the name the merged code gives it (the app does not
// use androidx.webkit); it only passes through the listener below.
package f2;

public class c_2 {
}

// Stand-in for AndroidX WebKit's JavaScript reply proxy, under the name the merged code gives it (the app
// does not use androidx.webkit); it only passes through f2.d_2.a_2.
package g2;

public class f_2 {
}

// Stand-in for an internal of AndroidX Room under an obfuscated name; the app's code names it only as a type.
package r1;

public class q_2 {
}

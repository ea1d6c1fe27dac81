/*
 * Declares five public static final int constants and nothing else; the final class has no methods
 * or state.
 */
package kotlinx.coroutines.debug.zChx.xizgizcnzedtxtzxzziznkc;

public final class juvamuvampblaluaavrmqaawwjwpy {
    public static final int UXJHDGRVLP = 2012953055;
    public static final int IOBANJRULQ = -708811649;
    public static final int IAICHWQPHV = 2066310311;
    public static final int BZCNGTDCSQ = 1300492285;
    public static final int RPGPRKATKS = -1289336332;
}

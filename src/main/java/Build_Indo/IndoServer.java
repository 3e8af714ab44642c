/*
 * A single mutable static switch, off at start; nothing here sets it.
 */
package Build_Indo;

/** Build flag for the Indonesian build (TIndo texts, no hotline); this build leaves it off. */
public class IndoServer {
    public static boolean isIndoSv = false;
}

/*
 * One mutable static switch, false at start; nothing in this class changes it.
 */
package Build_Usa;

/** Build flag for the US build (server 0 English, server 1 Spanish); this build leaves it off. */
public class Usa_Server {
    public static boolean isUsa_server = false;
}

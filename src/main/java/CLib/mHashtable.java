package CLib;

import java.util.Hashtable;

/**
 * The tree's map type: a raw java.util.Hashtable, whose keys() may be walked while entries are removed.
 */
public class mHashtable extends Hashtable {
}

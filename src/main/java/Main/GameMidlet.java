/*
 * Holds a version string and forwards shutdown to the running TemMidlet instance.
 */
package Main;

import com.fensadex.knightage.TemMidlet;

public class GameMidlet {
  
  public static String version="4.0.0";
  public static void destroy() {
    TemMidlet.instance.destroy();
  }
}

/*
 * Filled in place by Scroll.updateKey each tick, always the same object.
 */
package BraviVik;

/**
 * What Scroll.updateKey saw this tick: isDowning while the pointer holds the list, isFinish once
 * nothing is held and the list has come to rest.
 */
public class ScrollResult {
    public boolean isDowning;
    public boolean isFinish;
}

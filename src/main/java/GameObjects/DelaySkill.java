/*
 * Plain mutable cooldown record; callers fill every field after the empty constructor.
 */
package GameObjects;

/** Cooldown of a skill or potion: value ms left out of limit, counted down from timebegin. */
public class DelaySkill {
    public int value, limit, typeSkill;
    public long timebegin;
    public boolean isSkillAttack;

    public DelaySkill() {
    }
}

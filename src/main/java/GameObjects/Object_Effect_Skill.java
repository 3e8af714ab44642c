/*
 * Records one skill hit on one target. The constructors set the target id and type, with an
 * optional monster skill, and setHP sets the damage and the hp after. The extra effect arrays stay
 * null until assigned directly.
 */
package GameObjects;

import Skill.Monster_Skill;

/** One target of a skill: its id and object type, the damage shown on it and its hp after. */
public class Object_Effect_Skill {
    public short ID;
    /** The target's typeObject, as MainObject.get_Object(ID, tem) takes it. */
    public byte tem;
    public Monster_Skill skillMonster;
    /** The damage shown on the target (0 shows T.hut, a miss). */
    public int hpShow;
    /** The target's hp after the hit. */
    public int hpLast;
    /** Extra effects of the hit: the type of each, and the hp it adds. */
    public int[] mEffTypePlus, mEff_HP_Plus;

    public Object_Effect_Skill(short ID, byte tem) {
        this.ID = ID;
        this.tem = tem;
    }

    public Object_Effect_Skill(short ID, byte tem, Monster_Skill skillMonster) {
        this(ID, tem);
        this.skillMonster = skillMonster;
    }

    /**
     * Sets the shown damage and the resulting hp together, in the same call.
     */
    public void setHP(int hpShow, int hpLast) {
        this.hpShow = hpShow;
        this.hpLast = hpLast;
    }
}

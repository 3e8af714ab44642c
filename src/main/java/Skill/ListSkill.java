/*
 * Drives one skill use by a character against a list of targets. setFireSkill resolves the skill
 * id and its plash and frame values from the per-class tables. FireSkill then either sends the
 * caster toward a walkable point within range, or stops it and starts the cast. When the caster's
 * fplash reaches the stored frame, updateEffSkill spawns the effect and, for the local player,
 * sends the attack or buff to the server behind a static cooldown. The instance fields carry state
 * between these calls, so setFireSkill has to run before FireSkill, fireSkillFree or
 * updateEffSkill.
 */
package Skill;

import CLib.mVector;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class ListSkill extends MainListSkill{

    /**
     * obj is the caster and objBeKill is the first entry of vecObjBeKill, resolved through
     * MainObject.get_Object.
     */
    MainObject obj, objBeKill;
    mVector vecObjBeKill;
    /**
     * index is the slot within the caster's class row, and skill is the resolved id. skill indexes
     * mPlash, mFramePlash, mRange and mEffectKill.
     */
    int index, skill, plash, frame;
    /**
     * lastTime and GlobalCountdown are static, so every instance shares one send cooldown in
     * updateEffSkill.
     */
    public static long lastTime;
    public static short GlobalCountdown;
    /**
     * A classbuff of -1 means a plain attack. Any value above -1 picks a row of mBuffAllClasses
     * and sends through the buff path in sendSkill.
     */
    public byte classbuff = -1, typebuff = 0;

    public ListSkill(){}
    /**
     * Returns with nothing changed when the target list is empty or index is past the end of the
     * caster's class row; with a row of length 5, index 5 is rejected. If the caster or target has
     * Action 4, or the target cannot be resolved, the caster's KillFire, IDAttack and
     * vecObjFocusSkill are cleared.
     */
    public void setFireSkill(MainObject obj, mVector vecObjBeKill, int index, byte classbuff){
        if(vecObjBeKill == null || vecObjBeKill.size() <= 0 || index > mSkillAllClasses[obj.clazz].length - 1){
            return;
        }
        this.classbuff = classbuff;
        this.obj = obj;
        Object_Effect_Skill e = (Object_Effect_Skill)vecObjBeKill.elementAt(0);
        objBeKill = MainObject.get_Object(e.ID, e.tem);
        this.vecObjBeKill = vecObjBeKill;
        if(this.obj == null || this.obj.Action == 4 || objBeKill == null || objBeKill.Action == 4){
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return;
        }
        // pets use the skill table at row 6
        if(obj.typeObject == 9){
            skill = mSkillAllClasses[6][index];
        }else
            skill = mSkillAllClasses[obj.clazz][index];
        this.index = index;
        obj.KillFire = index;
        plash = mPlash[skill];
        frame = mFramePlash[skill];
        // Class 3 halves both timings with integer division, so a plash of 7 becomes 3.
        if(obj.clazz == 3){
            plash /= 2;
            frame /= 2;
        }
        // The local player's range comes from the inherited getRange(index); every other caster
        // uses the raw mRange entry.
        if(obj == GameScreen_2.player){
            FireSkill(getRange(index));
        }else{
            FireSkill(mRange[skill]);
        }
    }

    public void setVecBeKill(mVector vecObjBeKill){
        this.vecObjBeKill = vecObjBeKill;
    }

    public void FireSkill(int rangeSkill){
        // Distance is measured to a point raised by a quarter of the target's hOne. Objects of
        // typeObject 9 never take the approach branch, whatever the distance.
        if(MainObject.getDistance(obj.x, obj.y, objBeKill.x, objBeKill.y - objBeKill.hOne / 4) > rangeSkill && obj.typeObject != 9){
            // target out of range: look for a walkable point around it to move to
            int angle = CRes.angle(obj.x - objBeKill.x, obj.y - objBeKill.y);
            int count = 0;
            int tx, ty;
            int tile;
            // The sample sits 5 units inside the range, so reaching it puts the target in range;
            // CRes.cos and sin are scaled by 1000, so a cosine of 1000 with rangeSkill 100 gives
            // tx = target x + 95.
            int range = rangeSkill - 5;
            do{
                tx = objBeKill.x + range * CRes.cos(CRes.fixangle(angle % 360)) / 1000;
                ty = objBeKill.y + range * CRes.sin(CRes.fixangle(angle % 360)) / 1000;
                tile = GameCanvas.loadmap.getTile(tx, ty);
                // Each retry turns the angle by CRes.random_Am_0(90) and samples again.
                angle += CRes.random_Am_0(90);
                count++;
                // The check runs before the loop condition, so the thirteenth sample always
                // aborts; the approach fails when the first 12 samples all land on tile -1 or 1.
                if(count > 12){
                    obj.posTransRoad = null;
                    GameCanvas.addInfoChar(T.farfocus);
                    obj.KillFire = -1;
                    obj.IDAttack = -1;
                    obj.vecObjFocusSkill = null;
                    setGoBack();
                    return;
                }
            }while(tile == -1 || tile == 1);
            if(obj == GameScreen_2.player){
                obj.toX = obj.x;
                obj.toY = obj.y;
                GameScreen_2.player.xStopMove = 0;
                GameScreen_2.player.yStopMove = 0;
                // The path runs from the approach tile to the caster's tile with a limit of 12. A
                // null path falls back to walking straight to tx, ty.
                obj.posTransRoad = GameCanvas.game.updateFindRoad(tx / LoadMap.wTile, ty / LoadMap.wTile,
                        obj.x / LoadMap.wTile, obj.y / LoadMap.wTile, 12);
                Player.xFocus = Player.yFocus = -1;
                if(obj.posTransRoad == null){
                    obj.toX = tx;
                    obj.toY = ty;
                    obj.xFire = tx;
                    obj.yFire = ty;
                    obj.posTransRoad = null;
                }else if(obj.posTransRoad.length > 12){
                    obj.posTransRoad = null;
                    GameCanvas.addInfoChar(T.farfocus);
                    setGoBack();
                    obj.KillFire = -1;
                    obj.IDAttack = -1;
                    obj.vecObjFocusSkill = null;
                }else{
                    obj.xFire = tx;
                    obj.yFire = ty;
                    GameScreen_2.player.xStopMove =  obj.xFire;
                    GameScreen_2.player.yStopMove =  obj.yFire;
                }
                obj.countAutoMove = 0;
            }else{
                obj.toX = obj.xFire = tx;
                obj.toY = obj.yFire = ty;
            }
            // Records the pending target: by ID when the caster is typeObject 1, otherwise as the
            // whole target vector.
            if(obj.typeObject == 1){
                obj.IDAttack = objBeKill.ID;
            }else{
                obj.vecObjFocusSkill = vecObjBeKill;
            }
            return;
        }
        // setMove_Skill returns true as written, so the local player always goes on to the cast.
        if (obj == GameScreen_2.player && !setMove_Skill()) {
            return;
        }
        obj.toX = obj.x;
        obj.toY = obj.y;
        obj.vx = 0;
        obj.vy = 0;
        // typeObject 9 halts in place but starts no cast here; its effect comes from
        // updateEffSkill.
        if(obj.typeObject == 9){
            return;
        }
        obj.beginFire();
        obj.PlashNow.setPlash(plash);
        obj.KillFire = -1;
        // Skill 53 always faces Direction 1 instead of turning toward the target.
        if(skill == 53){
            obj.Direction = 1;
        }else{
            obj.Direction = setDirection(obj, objBeKill);
        }
        setEff_More();
    }

    /**
     * Acts only for the local player while both auto-fire flags are set. It marks the target
     * isSend and paths back to the auto-fire start point, dropping any path longer than 20
     * entries.
     */
    public void setGoBack(){
        if(obj == GameScreen_2.player){
            if(Player.isAutoFire == 1 && Player.isCurAutoFire){
                objBeKill.isSend = true;
                obj.toX = obj.x;
                obj.toY = obj.y;
                obj.xStopMove = Player.xBeginAutoFire;
                obj.yStopMove = Player.yBeginAutofire;
                obj.posTransRoad = GameCanvas.game.updateFindRoad(obj.xStopMove / LoadMap.wTile, obj.yStopMove / LoadMap.wTile,
                        obj.x / LoadMap.wTile, obj.y / LoadMap.wTile, 20);
                Player.xFocus = Player.yFocus = -1;
                if(obj.posTransRoad != null && obj.posTransRoad.length > 20){
                    obj.posTransRoad = null;
                }
            }
        }
    }

    /**
     * Same cast start as FireSkill's in-range branch, but with no range check and no typeObject 9
     * exit. It reuses the caster and target from the last setFireSkill.
     */
    public void fireSkillFree(){
        if(obj == null) return;
        if(objBeKill == null){
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return;
        }
        if(obj == GameScreen_2.player && !setMove_Skill()) return;
        obj.toX = obj.x;
        obj.toY = obj.y;
        obj.vx = 0;
        obj.vy = 0;
        obj.beginFire();
        obj.PlashNow.setPlash(plash);
        obj.KillFire = -1;
        if(skill == 53){
            obj.Direction = 1;
        }else{
            obj.Direction = setDirection(obj, objBeKill);
        }
        setEff_More();
    }

    /**
     * The effect fires only on the tick where the caster's fplash equals the stored frame, so with
     * class 3 the halved frame arrives earlier.
     */
    public void updateEffSkill(){
        if(obj == null) return;
        if(objBeKill == null){
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return;
        }
        if(obj.typeObject == 9){
            // For typeObject 9, only buff casts do anything. They spawn a buff effect with a 500
            // delay and set the pet's state to 4.
            if(classbuff > -1){
                GameScreen_2.addEffectKillSubTime(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill, (byte)mBuffAllClasses[classbuff][index], 500);
                ((Pet)obj).setState((byte)4);
            }
        }else if(obj.fplash == frame){
            if(obj == GameScreen_2.player){
                Skill sk = getSkillFormId(index);
                // With GlobalCountdown 800 and lastTime 1000, a timeNow of 1700 skips the send and
                // 1801 sends and stores the skill's performDur. The local effect below spawns
                // either way.
                if(GameCanvas.timeNow - lastTime > GlobalCountdown){
                    GlobalCountdown = sk.performDur;
                    lastTime = GameCanvas.timeNow;
                    sendSkill();
                }
            }
            if(classbuff > -1){
                // The buff id comes from mBuffAllClasses[classbuff][index] cast to a byte, and is
                // delayed 1250 here against 500 for pets.
                GameScreen_2.addEffectKillSubTime(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill, (byte)mBuffAllClasses[classbuff][index], 1250);
            }else{
                GameScreen_2.addEffectKill(mEffectKill[skill], obj.ID, obj.typeObject, vecObjBeKill);
            }
        }
    }

    /**
     * The local player first registers the skill delay. The switch then queues a timed effect 29
     * (30 for skill 53) with a per-skill delay and last argument. Skill ids with no case add
     * nothing.
     */
    public void setEff_More(){
        if (obj == GameScreen_2.player) {
            GameScreen_2.player.setAddDelaySkill(skill, index);
        }
        switch(skill){
            case 14:
            case 34:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);
                break;}
            case 21:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 0);
                break;}
            case 27:
            case 37:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 3);
                break;}
            case 24:
            case 40:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
                break;}
            case 18:
            case 19:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 1);
                break;}
            case 23:
            case 41:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 0);
                break;}
            case 20:
            case 46:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);
                break;}

            case 36:
            case 44:
            case 22:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 3);
                break;}

            case 6:
            case 47:
            case 48:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 4);
                break;}
            case 5:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 0);
                break;}
            case 49:
            case 50:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
                break;}
            case 39:
            case 51:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 4);
                break;}
            case 52:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);
                break;}
            case 57:
            case 60:
            case 63:
            case 67:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 400, 1);
                break;}

            case 56:
            case 61:
            case 62:
            case 66:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 300, 4);
                break;}

            case 55:
            case 59:
            case 65:
            case 69:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 3);
                break;}

            case 54:
            case 58:
            case 64:
            case 68:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);
                break;}

            case 53:{
                GameScreen_2.addEffectKillTime(30, obj.ID, obj.typeObject, vecObjBeKill, 600, 1);
                break;}
            case 42:
            case 43:{
                GameScreen_2.addEffectKillTime(29, obj.ID, obj.typeObject, vecObjBeKill, 600, 0);
                break;}
        }

    }

    /**
     * Finds a path from the destination tile to the start tile, limited to 12. A null path with a
     * blocked destination tile aborts. A null path to an open tile falls back to the straight-line
     * check in setSendMove. A path over 12 entries aborts. Returns true only when the move may go
     * ahead.
     */
    public boolean setMove(int _xS, int tx, int _yS, int ty){
        short[] posRoad = GameScreen_2.gI().updateFindRoad(tx / LoadMap.wTile, ty / LoadMap.wTile,
                _xS / LoadMap.wTile, _yS / LoadMap.wTile, 12);
        if(posRoad == null){
            int tile = GameCanvas.loadmap.getTile(tx, ty);
            if(tile == -1 || tile == 1){
                GameCanvas.addInfoChar(T.farfocus);
                setGoBack();
                obj.KillFire = -1;
                obj.IDAttack = -1;
                obj.vecObjFocusSkill = null;
                return false;
            }
            return setSendMove(_xS, tx, _yS, ty);
        }
        if(posRoad.length > 12){
            GameCanvas.addInfoChar(T.farfocus);
            setGoBack();
            obj.KillFire = -1;
            obj.IDAttack = -1;
            obj.vecObjFocusSkill = null;
            return false;
        }
        return true;
    }

    /**
     * Returns false at the first blocked tile, and unlike setMove it leaves vecObjFocusSkill
     * untouched.
     */
    public boolean setSendMove(int _xS, int tx, int _yS, int ty){
        // walk the straight line in steps of 6 and stop at the first blocked tile
        int xS, yS, sX, sY, numF, numC;
        // Absolute differences are used for each axis.
        xS = (tx - _xS) < 0 ? -(tx - _xS) : tx - _xS;
        yS = (ty - _yS) < 0 ? -(ty - _yS) : ty - _yS;
        // An axis whose difference is under 4 does not move. Otherwise it steps 6 toward the
        // target.
        sX = xS < 4 ? 0 : (_xS <= tx ? 6 : -6);
        sY = yS < 4 ? 0 : (_yS <= ty ? 6 : -6);
        numF = xS / 6;
        numC = yS / 6;
        int lx = _xS, ly = _yS;
        // From (0,0) to (30,10): numF 5, numC 1 and max 5, so the samples are (6,6), (12,6),
        // (18,6), (24,6), (30,6). The shorter axis stops stepping once its own count runs out.
        int max = (xS > yS ? numF : numC);
        for(int i = 0; i < max; i++){
            if(i < numF){
                lx += sX;
            }
            if(i < numC){
                ly += sY;
            }
            int tile = GameCanvas.loadmap.getTile(lx, ly);
            if(tile == 1 || tile == -1){
                GameCanvas.addInfoChar(T.farfocus);
                setGoBack();
                obj.KillFire = -1;
                obj.IDAttack = -1;
                return false;
            }
        }
        return true;
    }

    /**
     * A static attack throttle, kept apart from lastTime and GlobalCountdown.
     */
    public static long 
            lastTimeAttack;
    public static int 
            limitTimeAtt = 600;
    public static void doSetTimeAtt(){
        lastTimeAttack = System.currentTimeMillis();
    }

    /**
     * True once more than limitTimeAtt ms have passed since doSetTimeAtt. Set at 10000 with 600,
     * it is false at 10600 and true at 10601.
     */
    public static boolean canAttack(){
        return System.currentTimeMillis() - lastTimeAttack > limitTimeAtt;
    }
    /**
     * Replaces vecObjBeKill with the list from the player's setSkillLan, so the effect spawned
     * afterward uses the same targets that were sent. Non-buff sends go only to typeObject 1 or 0
     * targets; any other type sends nothing. index is cast to a byte.
     */
    public void sendSkill(){
        mVector vec = GameScreen_2.player.setSkillLan(this.index, objBeKill);
        this.vecObjBeKill = vec;
        if(classbuff > -1){
            setSendBuff(vec);
        }else if(objBeKill.typeObject == 1){
            GlobalService.gI().fire_monster(vec, (byte)this.index);
        }else{
            if(objBeKill.typeObject == 0)
                GlobalService.gI().fire_Pk(vec, (byte)this.index);
        }
    }

    public void setSendBuff(mVector vec){
       GlobalService.gI().BuffMore((byte)this.index, this.objBeKill.typeObject, vec);
    }

    /**
     * Returns false when any buff on the caster already has typeBuff equal to ble, and true for an
     * empty buff list.
     */
    public boolean setBuff(int ble){
        for(int i = 0; i < obj.vecBuff.size(); i++){
            MainBuff mB = (MainBuff)obj.vecBuff.elementAt(i);
            if(mB.typeBuff == ble)return false;
        }
        return true;
    }

    /**
     * Returns true unconditionally, so the player checks in FireSkill and fireSkillFree never stop
     * early.
     */
    public boolean setMove_Skill(){
        return true;
    }
}

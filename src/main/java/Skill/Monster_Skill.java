/*
 * Builds a monster skill description from a single useSkill code. The constructor maps the code to
 * a skill kind (typeSkill), a sub-type and a plash count, then looks up the range in the shared
 * static table hashMonsterSkillInfo. The table is keyed by the code's decimal string. A code with
 * no entry that can be read and parsed gets range 40.
 */
package Skill;

import CLib.mHashtable;

public class Monster_Skill {
    /**
     * These sub-type values run 0 to 4, while the ordinary near and far codes produce typeSub
     * values from 0 to 6.
     */
    public static final byte SUB_VATLY = 0;
    public static final byte SUB_BANG = 1;
    public static final byte SUB_LUA = 2;
    public static final byte SUB_DIEN = 3;
    public static final byte SUB_DOC = 4;

    /**
     * The boss constants below are also typeSkill values. They must stay distinct from 0, 2 and
     * 50, or a boss skill would read as a far, buff or near skill.
     */
    public final static byte S_FAR = 0, S_BUFF = 2, S_NEAR = 50;
    public final static byte
    S_BOSS_CAY_1 = 71,              //1
    S_BOSS_CAY_2 = 72,              //2
    S_BOSS_ONG_1 = 73,              //3
    S_BOSS_ONG_2 = 74,              //4
    S_BOSS_CUA_1 = 75,              //5
    S_BOSS_CUA_2 = 76,              //6
    S_BOSS_SOI_1 = 77,              //7
    S_BOSS_SOI_2 = 14,              //8
    S_BOSS_NGUOIDA_1 = 78,          //9
    S_BOSS_NGUOIDA_2 = 79,          //10
    S_BOSS_DE_1 = 93,               //11
    S_BOSS_DE_2 = 94,               //12
    S_Tower1 = 95,                  //13
    S_Tower2 = 96,                  //14
    S_Tower3 = 97,                  //15
    S_Tower4 = 98,                  //16
    S_Medusa1 = 99,                 //17
    S_Medusa2 = 100,                //18
    S_BOSS_34_Dam_Tung = 104,       //19
    S_BOSS_34_Laser = 105,          //20
    S_BOSS_34_Laser_Lan = 106,      //21
    S_BOSS_84 = 103,                //22
    S_BOSS_NOEL_1 = 113,            //23
    S_BOSS_NOEL_2 = 114,            //24
    S_BOSS_NOEL_3 = 115,            //25
    S_BOSS_CHIEM_THANH = 124,       //26
    S_TRU_THANH_1 = 125,            //27
    S_TRU_THANH_2 = 126,            //28
    S_BOSS_84_Ston_Drop_More = 108;


    /**
     * typeSkill holds one of the constants above. nPlash is 1 or 2 for every mapped code.
     */
    public byte typeSkill, typeSub, nPlash;
    public int range;
     /**
      * Shared by all instances; each value is read with toString and parsed as an int.
      */
     public static mHashtable hashMonsterSkillInfo = new mHashtable();

    /**
     * Any exception from the lookup or the parse leaves the default of 40; an entry of "30" under
     * key "17" gives code 17 a range of 30.
     */
    public void getRange(int idSkill){
        try{
            range = Integer.parseInt(hashMonsterSkillInfo.get(idSkill + "").toString());
        }catch(Exception e){
            range = 40;
        }
    }

    public Monster_Skill(byte useSkill){
        // This 0 is always overwritten, because getRange runs at the end of the constructor.
        range = 0;
        switch(useSkill){
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:{
                // Codes 0 to 13 come in pairs: even codes get nPlash 1 and odd codes nPlash 2,
                // with typeSub = code / 2, so 7 gives typeSub 3.
                typeSkill = S_NEAR;
                typeSub = (byte)(useSkill / 2);
                nPlash = 1;
                break;}
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:{
                typeSkill = S_NEAR;
                typeSub = (byte)(useSkill / 2);
                nPlash = 2;
                break;}
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24:
            case 26:{
                // Same pattern offset by 14: code 17 gives typeSub (17 - 14) / 2 = 1 and nPlash 2.
                typeSkill = S_FAR;
                typeSub = (byte)((useSkill - 14) / 2);
                nPlash = 1;
                break;}
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:{
                typeSkill = S_FAR;
                typeSub = (byte)((useSkill - 14) / 2);
                nPlash = 2;
                break;}
            case 28:
            case 30:{
                // Offset by 28: code 31 gives typeSub 1 and nPlash 2.
                typeSkill = S_BUFF;
                typeSub = (byte)((useSkill - 28) / 2);
                nPlash = 1;
                break;}
            case 29:
            case 31:{
                typeSkill = S_BUFF;
                typeSub = (byte)((useSkill - 28) / 2);
                nPlash = 2;
                break;}
            case 32:{
                // From 32 on, each listed code maps to one boss constant, with typeSub 0 and
                // nPlash 1.
                typeSkill = S_BOSS_CAY_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 33:{
                typeSkill = S_BOSS_CAY_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 34:{
                typeSkill = S_BOSS_ONG_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 35:{
                typeSkill = S_BOSS_ONG_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 36:{
                typeSkill = S_BOSS_CUA_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 37:{
                typeSkill = S_BOSS_CUA_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 38:{
                typeSkill = S_BOSS_SOI_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 39:{
                typeSkill = S_BOSS_SOI_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 40:{
                typeSkill = S_BOSS_NGUOIDA_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 41:{
                typeSkill = S_BOSS_NGUOIDA_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 44:{
                typeSkill = S_BOSS_DE_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 45:{
                typeSkill = S_BOSS_DE_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 46:{
                typeSkill = S_Tower1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 47:{
                typeSkill = S_Tower2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 48:{
                typeSkill = S_Tower3;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 49:{
                typeSkill = S_Tower4;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 50:{
                typeSkill = S_Medusa1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 51:{
                typeSkill = S_Medusa2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 54:{
                typeSkill = S_BOSS_34_Dam_Tung;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 55:{
                typeSkill = S_BOSS_34_Laser;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 56:{
                typeSkill = S_BOSS_34_Laser_Lan;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 59:{
                typeSkill = S_BOSS_84_Ston_Drop_More;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 61:{
                typeSkill = S_BOSS_NOEL_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 62:{
                typeSkill = S_BOSS_NOEL_2;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 63:{
                typeSkill = S_BOSS_NOEL_3;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 64:{
                typeSkill = S_BOSS_CHIEM_THANH;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 65:{
                typeSkill = S_TRU_THANH_1;
                typeSub = 0;
                nPlash = 1;
                break;}
            case 66:{
                typeSkill = S_TRU_THANH_2;
                typeSub = 0;
                nPlash = 1;
                break;}
        }
        // Codes with no case, such as 42, 43 or 52, keep typeSkill 0 (equal to S_FAR), typeSub 0
        // and nPlash 0. They still get a range from the table.
        getRange(useSkill);
    }
}

/*
 * Plays a timed attack animation on a MainObject, driven by its fplash tick counter. setPlash
 * chooses the animation kind and, for the table-driven kinds, sets the hold length min and whether
 * the gun pose (isSung) is used. update is then called once per tick: it sets body frame,
 * weapon_frame and eye from fplash, then advances fplash. When a sequence ends, Action, frame, f
 * and weapon_frame are all set to 0.
 */
package Skill;

import GameObjects.MainObject;

public class SplashSkill {

	public static final byte PLASH_MIN_4 = 0;
	public static final byte PLASH_MIN_6 = 1;
	public static final byte PLASH_MIN_12 = 2;
	public static final byte PLASH_SUNG_0 = 3;
	public static final byte PLASH_2KIEM_LV2_LV4 = 4;
	public static final byte PLASH_MIN_8 = 5;
	public static final byte PLASH_SUNG_LASER = 6;
	public static final byte PLASH_MIN_16 = 7;
	public static final byte PLASH_MIN_10 = 8;
	public static final byte PLASH_BUFF = 9;
	public static final byte PLASH_SUNG_LV4 = 10;
	public static final byte PLASH_SUNG_MIN_8=11;
	public static final byte PLASH_KIEM_LV5=12;
	public static final byte PLASH_SUNG_BAODAN=13;
	public static final byte PLASH_NULL=14;
	public static final byte PLASH_SUNG_DAYDAN=15;
	public static final byte PLASH_SUNG_MIN_6=16;
	
	public int typePlash = 0;
	public int min;
	boolean isSung = false;
	/**
	 * Kinds with no case here keep the min from any earlier call, but isSung is still cleared.
	 */
	public void setPlash(int typePlash) {
		this.typePlash = typePlash;
		isSung=false;
		switch (typePlash) {
		case PLASH_MIN_4:
			min = 4;
			break;
		case PLASH_MIN_6:
			min = 6;
			break;
		case PLASH_MIN_8:
			min = 8;
			break;
		case PLASH_MIN_10:
			min = 10;
			break;
		case PLASH_MIN_12:
			min = 12;
			break;
		case PLASH_MIN_16:
			min = 16;
			break;
		
		// Gun kinds set isSung, which swaps body frames 4 and 5 in update's default branch.
		case PLASH_SUNG_LV4:
			min=22;
			isSung=true;
			break;
		case PLASH_SUNG_MIN_8:
			min=11;
			isSung=true;
			break;
		case PLASH_SUNG_MIN_6:
			min=6;
			isSung=true;
			break;
		case PLASH_SUNG_LASER:
			min=30;
			isSung=true;
			break;
		default:
			break;
		}
	}

	public void update(MainObject obj) {
		switch (typePlash) {
		case PLASH_2KIEM_LV2_LV4:
			// Holds pose 4 for fplash 0–3, then weapon_frame follows fplash with body frame 5
			// until fplash reaches 10.
			if (obj.fplash < 4) {
				obj.weapon_frame = 4;
				obj.frame = 4;
			} else {
				obj.setEye(1);
				obj.weapon_frame = obj.fplash;

				if (obj.fplash < 10) {
					obj.frame = 5;

				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		
		
		case PLASH_NULL:
			if (obj.clazz!=3) {
				if (obj.fplash < 4) {
					obj.weapon_frame = 4;
					obj.frame = 4;
				} else {
					obj.setEye(1);
					obj.weapon_frame = obj.fplash;

					if (obj.fplash < 8) {
						obj.frame = 5;

					} else {
						obj.Action = 0;
						obj.frame = 0;
						obj.f = 0;
						obj.weapon_frame = 0;
					}
				}
			}else
			{
				// Class 3 uses the same short timing as PLASH_SUNG_0: weapon_frame runs 4–7 over
				// fplash 2–5, then resets at 6.
				if (obj.fplash < 2) {
					obj.weapon_frame=4;
					obj.frame = 5;
				} else {
					obj.setEye(1);
					obj.weapon_frame = 2+obj.fplash;
					if(obj.fplash<6)
					obj.frame = 4;
					else{

						obj.Action = 0;
						obj.frame = 0;
						obj.f = 0;
						obj.weapon_frame = 0;
					}
				}
			}
			
			break;
		case PLASH_SUNG_DAYDAN:
			if (obj.fplash < 26) {
				obj.frame = 5;
				obj.weapon_frame = 4;
				// The eye changes partway through the hold, from fplash 12 on.
				if (obj.fplash>=12)
					obj.setEye(1);
			} else {
				if (obj.fplash < 30) {
					// Over fplash 26–29 this gives weapon frames 4 to 7.
					obj.weapon_frame =  obj.fplash-22;
					obj.frame = 4;
					if(obj.weapon_frame>7)
						obj.weapon_frame=7;
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_SUNG_BAODAN:
			if (obj.fplash < 12) {
				obj.frame = 5;
				obj.weapon_frame = 4;
			} else {
				if (obj.fplash < 30) {
					if (obj.fplash < 14) {
						obj.weapon_frame =  obj.fplash-8;
						obj.frame = 4;
					} else {
						// From fplash 14 up to 29, even ticks show frame 5 with weapon 4 and odd
						// ticks show frame 4 with weapon 7, making a flicker.
						if(obj.fplash%2==0)
						{
							obj.setEye(1);
							obj.weapon_frame = 4;
							obj.frame = 5;
						}
						else
						{
							obj.weapon_frame = 7;
							obj.frame = 4;
						}
					}
				} else {
					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_SUNG_0:
			if (obj.fplash < 2) {
				obj.frame = 5;
				obj.weapon_frame = 4;
			} else {
				obj.setEye(1);
				obj.weapon_frame =  2+obj.fplash;
				if(obj.fplash<6)
					obj.frame = 4;
				else{

					obj.Action = 0;
					obj.frame = 0;
					obj.f = 0;
					obj.weapon_frame = 0;
				}
			}
			break;
		case PLASH_BUFF:
			if (obj.fplash < 30) {
				obj.frame = 4;
				if(obj.clazz==3)
					obj.frame=5;
				obj.weapon_frame = 4;
			} else {
				obj.Action = 0;
				obj.frame = 0;
				obj.f = 0;
				obj.weapon_frame = 0;
			}
		
		break;
		case PLASH_KIEM_LV5:
			// This kind sets no frames itself and only ends the action once fplash reaches 30.
			if (obj.fplash >= 30) {
				obj.Action = 0;
				obj.frame = 0;
				obj.f = 0;
				obj.weapon_frame = 0;
			}
			break;
			default:
				// Example with min 8: fplash 0–7 holds weapon frame 4; fplash 8–11 gives weapon
				// frames 4–7 with body frame 5; at 12 it resets.
				if (obj.fplash < min) {
					obj.frame = 4;
					if(isSung)
						obj.frame=5;
					obj.weapon_frame = 4;
					obj.weapon_frame = obj.weapon_frame > 4 ? 4: obj.weapon_frame;
				} else {
					obj.setEye(1);
					obj.weapon_frame =  obj.fplash-(min-4);
	
					if (obj.fplash < min+4) {
						obj.frame = 5;
						if(isSung)
						obj.frame=4;
	
					} else {
						obj.Action = 0;
						obj.frame = 0;
						obj.f = 0;
						obj.weapon_frame = 0;
					}
				}
				break;
		}	
		
		// The counter advances after the frames are chosen, so each tick shows the step for the
		// value read at its start.
		obj.fplash++;
	}
}

/*
 * Base class for monsters. It keeps a static catalog of CatalogyMonster entries, and createMonster
 * turns a catalog id into a concrete subclass chosen by the entry's typeMove, then registers it
 * with GameScreen_2. On each instance, update marks the death action and follows server movement,
 * and updateAction steps the animation and drops finished actions back to stand. auto_Move,
 * autoMoveFire, Move_to_Focus and Move_To_Player_Skill decide movement and attacks. setDie runs
 * the death bounce, removal or respawn. All of these share Action, f, time, vx/vy, the anchor
 * point and the pending skill queue vecObjskill.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MainMonster extends MainObject{
	public static mHashtable HashImageMonster = new mHashtable();
	/**
	 * Entries are cast to CatalogyMonster when read, so only that type may be stored here; lookups
	 * scan it in order.
	 */
	public static mVector VecCatalogyMonSter = new mVector("MainMonster VecCatalogyMonSter");
	/**
	 * Movement and behaviour codes: createMonster switches on a catalog typeMove using them, and
	 * canNotMove, setDie and ReveiceMonster compare typeMonster against them.
	 */
	public static final int MONSTER_MOVE_WATER = 4;
	public static final int MONSTER_MOVE_FLY_012 = 3;
	public static final int MONSTER_MOVE_FLY_0102 = 5;
	public static final int MONSTER_SEN_CHUA = 6;
	public static final int MONSTER_QUEST = 7;
	public static final int MONSTER_BO_CHUA = 8;
	public static final int MONSTER_BACH_TUOC_TRANG = 9;
	public static final int MONSTER_MOVE_FLY_012_SLOW = 10;
	public static final int MONSTER_HOUSE = 12;
	public static final int MONSTER_BOX = 13;
	public static final int MONSTER_FLY_CAN_NOT_MOVE = 19;
	public static final int MONSTER_GATE = 16;
	public static final int MONSTER_MI_NUONG = 15;
	public static final int MONSTER_MOVE_012 = 0;
	public static final int MONSTER_MOVE_01 =1;
	public static final int MONSTER_MOVE_0102 =2;
	public static final int MONSTER_Boss_DeBac = 84;
	public static final int MONSTER_Boss_DeVang = 83;
	public static final int MONSTER_Boss_Medusa = 101;
	public static final int MONSTER_WALK_CAN_NOT_MOVE = 17;
	public static final int MONSTER_PAINT_BY_EFFECT_AUTO = 18;
	public static final int MONSTER_VANTIEU = 14;
	public int timeAutoAction;//thoi gian auto Move
	/**
	 * Idle countdown, decreased once per updateAction call and never below zero; Move_to_Focus
	 * sets it to 20 on a 1-in-30 roll.
	 */
	public int timeFreeFire;
	/**
	 * Counts setDie calls while Action is 4; when it reaches timeBienmat the falling body lands
	 * and isDie becomes true.
	 */
	public int frameDie;
	/**
	 * Wander radius around the anchor; past 1.5 times this value auto_Move stops wandering and
	 * returns to the anchor.
	 */
	public int limitMove;
	public int limitAttack;
	/**
	 * Number of frames stacked vertically in the sprite; paintAvatarFocus divides the image height
	 * by it, so it must not be zero there.
	 */
	int nFrame ;
	public int catalogyMonster;
	int imageId;
	/**
	 * Home point: respawns, leash checks and off-screen snapping all measure from here.
	 */
	public int xAnchor,yAnchor;
	public int MonWater;
	/**
	 * Cached avatar size, computed once while wAvatar is zero or less and clamped to 26 on each
	 * side.
	 */
	int wAvatar,hAvatar;
	int hRegion;
	int count;
	public int timeBienmat;
	/**
	 * Ticks spent dead for typeBoss 3 and 4; past 600 the object is flagged for removal.
	 */
	public int timeRemove;
	/**
	 * Start time in milliseconds, compared with GameCanvas.timeNow; once more than
	 * timeMaxMoveAttack has passed, the queued skill fires with skillDefault whatever the
	 * distance.
	 */
	public long timeBeginMoveAttack;
	public int timeMaxMoveAttack;
	/**
	 * Per-call drift applied to x and y during the death flight in setDie.
	 */
	int vxDie,vyDie;
	/**
	 * Remaining height of the current death bounce; vyStyleStand holds the height the next bounce
	 * restarts from.
	 */
	int vyStyleDie;
	int vyStyleStand;
	/**
	 * For monsters in idBossNew, the number of attack animation loops still to play, set from
	 * CRes.random(3, 5) in beginFire.
	 */
	public byte loopAtack;
	public static short[] idBossNew= {104,103,105,106,135};

	
	/**
	 * Linear scan of idBossNew against catalogyMonster; a match makes updateAction repeat the
	 * attack animation loopAtack times.
	 */
	@Override
	public boolean isBossNew(){
		for (int i = 0; i < idBossNew.length; i++) {
			if(catalogyMonster==idBossNew[i]){
				return true;
			}
		}
		return false;
	}
	/**
	 * An unknown catalog id only logs and creates nothing. Most cases keep catalog.typeMove, some
	 * pass a fixed constant, and an unlisted typeMove becomes a MonsterWalk with MONSTER_MOVE_012.
	 */
	public static void createMonster(int _ID, int _x, int _y, int catalogyMonster)
	{
		CatalogyMonster  catalog = getCatalogyMonster(catalogyMonster);
	
		
		if(catalog ==null ){
			mSystem.println("khong lay dc catalogy "+catalogyMonster);
			return;
		}
		switch ( catalog.typeMove) 
		{
			case MONSTER_PAINT_BY_EFFECT_AUTO:
				GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id, catalog.typeMove, catalog.name, _x, _y, catalog.maxHp,catalog.lv));

				break;
			case MONSTER_MOVE_FLY_012:
			case MONSTER_MOVE_FLY_0102:
			case MONSTER_MOVE_FLY_012_SLOW:
			case MONSTER_BO_CHUA:
				GameScreen_2.addPlayer(new MonsterFly(_ID, catalog.id, catalog.typeMove, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;			
		case MONSTER_MOVE_012:
		case MONSTER_MOVE_01:
		case MONSTER_MOVE_0102:
		case MONSTER_MOVE_WATER:		
		case MONSTER_BACH_TUOC_TRANG:		
		case MONSTER_SEN_CHUA:
			GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id, catalog.typeMove, catalog.name, _x, _y, catalog.maxHp,catalog.lv));

		
			break;
		case MONSTER_QUEST:
			GameScreen_2.addPlayer(new MonsterQuest(_ID, catalog.id, catalog.typeMove, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;
		case MONSTER_HOUSE:
			GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id,MONSTER_HOUSE, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;
		case MONSTER_BOX:
			// Catalog id 110 is the one box entry built as Monsterplus; every other box uses
			// MonsterBox.
			if (catalog.id == 110) {
				GameScreen_2.addPlayer(new Monsterplus(_ID, catalog.id, MONSTER_BOX, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			}else{
				GameScreen_2.addPlayer(new MonsterBox(_ID, catalog.id,MONSTER_BOX, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			}
			break;
		case MONSTER_VANTIEU:
			GameScreen_2.addPlayer(new Monstervantieu(_ID, catalog.id,MONSTER_VANTIEU, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;
			
		case MONSTER_MI_NUONG:
			GameScreen_2.addPlayer(new Minuong(_ID, catalog.id,MONSTER_VANTIEU, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;
			
			case MONSTER_GATE:
				GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id, MONSTER_GATE, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;
			
		case MONSTER_WALK_CAN_NOT_MOVE:			
			GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id, MONSTER_WALK_CAN_NOT_MOVE, catalog.name, _x, _y, catalog.maxHp,catalog.lv));

			break;
			case MONSTER_FLY_CAN_NOT_MOVE:
				GameScreen_2.addPlayer(new MonsterFly(_ID, catalog.id, MONSTER_FLY_CAN_NOT_MOVE, catalog.name, _x, _y, catalog.maxHp,catalog.lv));
			break;		
		
		
		default:
			GameScreen_2.addPlayer(new MonsterWalk(_ID, catalog.id,  MONSTER_MOVE_012, catalog.name, _x, _y, catalog.maxHp,catalog.lv));

		}
	}
	//Get monster from VecCatalogyMonSter;
	public static CatalogyMonster getCatalogyMonster(int idMon)
	{
		CatalogyMonster mon = null;
		for (int i = 0; i < VecCatalogyMonSter.size(); i++) 
		{
			 mon = (CatalogyMonster)VecCatalogyMonSter.elementAt(i);
			if(mon.id==idMon)
			{
				return mon;
			}
		}
		
		return null;
	}
	/**
	 * No-op here, as are the next three methods, so calling them on a plain MainMonster has no
	 * effect.
	 */
	public void setIDeffect(byte idEffect)
	{
		
	}
	public void setPaintCicle(boolean paintCycle)
	{
		
	}
	@Override
	public void addiconClan(){};
	public void setTimelive(long timelive){}
	public void setLvmonster(int lv){}
	/**
	 * Frame size is filled in lazily while wOne is negative. For example, a 40x120 image with
	 * nFrame 3 gives wOne 40 and hOne 40, clamped to a 26x26 avatar cut from source x 20-13=7 at
	 * the top of the first frame.
	 */
	@Override
	public void paintAvatarFocus(mGraphics g, int x, int y)
	{
		MainImage imgP = ObjectData.getImagePartMonster((short) catalogyMonster);		
		if(imgP.img != null)
		{
			if(wAvatar<=0)
			{
				
				if(wOne<0)
				{
					hOne = mImage.getImageHeight(imgP.img.image)/nFrame;
					wOne = mImage.getImageWidth(imgP.img.image);
				}
				wAvatar = wOne ;
				hAvatar = hOne ;
				if(wAvatar>26) wAvatar = 26;
				if(hAvatar>26) hAvatar = 26;
			}
			g.drawRegion(imgP.img, wOne/2-wAvatar/2, 0, wAvatar ,hAvatar, 0, x, y, 3, false);
		}
	}
	/**
	 * The death check runs before movement, so a dead monster is already in Action 4 when
	 * super.update sees it; server-driven movement happens only while isServerControl and isMove
	 * are both set.
	 */
	@Override
	public void update()
	{

		
		if(isDie && Action != 4)
		{
			Action = 4;
			timedie = GameCanvas.timeNow;
		}
		if(this.isServerControl&&isMove)
			move_to_XY();
		updateDataEffect();	
		super.update();
	}
	/**
	 * Draws only the frozen overlay and the auto effect at the current position.
	 */
	@Override
	public void paint(mGraphics g)
	{
		paintDongBang(g);
		paintEffauto(g,x,y);
	}
	
	/**
	 * Advances frame f and, when the current action's frame list is exhausted, wraps to 0 and
	 * decides whether the action ends.
	 */
	public void updateAction()
	{
		if(isMoveOut) return;
		f++;

			// Directions above 2 share row 2, so mAction[Action] needs only rows 0 to 2.
			if(f > mAction[Action][Direction>2?2:Direction].length - 1)
			{
				
			f=0;
				
				if(Action == 3)
				{
					Action = 0;
					vx = vy = 0;	
				}
			
				
				if(Action == 2)//tan cong
				{
					// For new bosses, a loopAtack of 3 runs three full attack loops (3→2, 2→1,
					// 1→0) before returning to stand.
					if(!isBossNew()){
						Action = 0;// stand
						vx = vy = 0;
					}else{
						if(loopAtack>=0) loopAtack--;
						if(loopAtack<=0) {
							Action = 0;// stand
							vx = vy = 0;
						}
					}
					
				}	
				
						
			}
	
			// A move action with no velocity falls back to stand on frame 0.
			if(Action == 1)// Move mang dong ---0 la`stand
			{
				if(vx ==0 && vy==0)
				{
					Action = 0;
					f=0;
				}
			}
		if( timeFreeFire>0)
			{
				timeFreeFire--;
			}
			if(isDie || Action == 4)
			{
				if(typeBoss ==3 ||typeBoss ==4 )
				{
					timeRemove++;
					if(timeRemove>600)
						{
						isRemove = true;
						}
				}
			}
	}
	
	/**
	 * Skipped for typeBoss 5, houses, item boxes and any stun, bind, freeze, sleep, isno or
	 * isMoveOut state.
	 */
	public void auto_Move(){
		
		if(typeBoss == 5) return;
		if(isMonsterHouse())
			return;
		if(isItemBox()) return;
		if(	!isStun && 
			!isBinded && 
			!isDongBang && 
			!isSleep&&
			!isno&&
			!isMoveOut)
		{
			// typeBoss 3 and 4 ignore wandering and head for xPhoBang/yPhoBang; within half a
			// tile, once isMonPhoBangDie is set, they play end effects, shake the screen and flag
			// themselves for removal.
			if(typeBoss ==3 ||typeBoss ==4 )
			{
				toX = xPhoBang ;
				toY =yPhoBang;
				move_to_XY();
				if(getDistance(x, y, toX, toY)<= LoadMap.wTile/2 && isMonPhoBangDie)
				{
					if(typeBoss ==3 )
					{
						GameScreen_2.addEffectEndKill(36, x, y- hOne/2);
						LoadMap.timeVibrateScreen = 103;
					}
					else if(typeBoss ==4 )
					{
						for (int j = 0; j < 3; j++) {
							int ww = hOne, hh = wOne;
							// 40 is used as the spread when the sprite size is still unknown (1 or
							// less).
							if(ww<=1) ww = 40;
							if(hh<=1) hh = 40;
							GameScreen_2.addEffectEndKill(36, x+CRes.random_Am_0(hh/2), y- hOne/2+CRes.random_Am_0(ww/2));
						}
						LoadMap.timeVibrateScreen = 110;
					}
					isRemove = true;
					isMonPhoBangDie = false;
					return;
				}
				return;
			}
			int khoangcach = getDistance(x, y, xAnchor, yAnchor);
		

			// Leash at 1.5 times limitMove, e.g. limitMove 60 gives 90. The monster teleports home
			// if neither it nor its anchor is on screen, otherwise it walks back.
			if(khoangcach > limitMove+limitMove/2 )
			{
				if(!isInScreen(this) && !setIsInScreen(xAnchor,yAnchor,wOne, hOne))
				{
					x = xAnchor;
					y = yAnchor;
					toX = xAnchor;
					toY = yAnchor;
				}
				else{
					toX = xAnchor;
					toY = yAnchor;
					move_to_XY();
				}
				
				return;
			}
			// Off-screen monsters with off-screen anchors are pinned home and run no AI this call.
			if(!isInScreen(this) && !setIsInScreen(xAnchor,yAnchor,wOne, hOne) )

			{
				x = xAnchor;
				y = yAnchor;
				toX = xAnchor;
				toY = yAnchor;
				return;
			}
			
			// Ticks since the last stand/move switch, compared with timeAutoAction below.
			time ++;		
			if(Action != 4 )
			{		
				if( timeStand > 0)//thoi gian cho
				{
					time = 0;
					Action = 0;
					vx = vy = 0;
					timeStand--;
				}
				else if(getDistance(x+vx, y+vy, GameScreen_2.player.x, GameScreen_2.player.y)<50)
				{	
					if(Action == 1 )
					{
						// Moving stops after half of timeAutoAction, on a 1-in-12 roll, or when
						// the next step comes within vMax of the limitMove edge.
						if((time > timeAutoAction/2 || CRes.random(12)==0 )||getDistance(x+vx, y+vy, xAnchor, yAnchor)>=limitMove-vMax)
						{
							time = 0;
							Action = 0;// stand 
							vx = vy = 0;
							if(x > GameScreen_2.player.x)
								Direction = 2;
							else
								Direction = 3;
						}
					}
					else if(Action == 0 || CRes.random(30) == 0)//dung yen - Move
					{
						//reset van toc 
						vx =vy = 0;
						if(time > timeAutoAction)
						{
							time = 0;
							Action = 1;// move 
							Direction= CRes.random(4);// 0->3
							setSpeedInDirection( vMax-2);
						}
						if(x > GameScreen_2.player.x)
							Direction = 2;
						else
							Direction = 3;
									
					}	
				}else
				{
					// Away from the player, moves last up to timeAutoAction with a 1-in-16 early
					// stop, and standing ends after half of timeAutoAction or on a 1-in-12 roll.
					if(Action == 1 )
					{
												
						if((time > timeAutoAction || CRes.random(16)==0 )||getDistance(x+vx, y+vy, xAnchor, yAnchor)>=limitMove-vMax)
						{
							time = 0;
							Action = 0;// stand 
							vx = vy = 0;
						}
					}
					else if(Action == 0)//dung yen - Move
					{
						//reset van toc 
						vx =vy = 0;
						
						if(time > timeAutoAction/2 || CRes.random(12)==0)
						{
							time = 0;
							Action = 1;// move 
							Direction= CRes.random(4);// 0->3
							setSpeedInDirection( vMax);// van toc = v max
						}
						
					}
				}
				
				// Past limitMove, it steers back along the axis with the larger offset. For
				// example, x-xAnchor=30 and y-yAnchor=-10 picks the x axis, and x>xAnchor gives
				// Direction 2.
				if(getDistance(x, y, xAnchor, yAnchor)>limitMove )
				{
				
					if(CRes.abs(x-xAnchor)>CRes.abs(y-yAnchor)	)
					{
						if(x > xAnchor)
							Direction = 2;
						else
							Direction = 3;
					}
					else
					{
						if(y > yAnchor)
							Direction = 1;
						else
							Direction = 0;
					}	
					setSpeedInDirection( vMax);// van toc = v max
					return;
				}	
			}
		}
	}
	//dung khi tu dong danh
	public void autoMoveFire() 
	{
		if(typeBoss == 5) return;
		
		time++;		
		if(Action != 4 )
		{
			if(Action == 1 )
			{
				if(time > timeAutoAction || CRes.random(16)==0)
				{
					time = 0;
					Action = 0;// stand 
					vx = vy = 0;
					
					MainObject ob = get_Object(IDAttack, (byte) 0);
					if(ob !=null)
					{
						if(x>ob.x)
							Direction = 2;
						else
							Direction = 3;
					}
				}
			}
			else if(Action == 0)//dung yen - Move
			{
				//reset van toc 
				vx =vy = 0;
				
				if(time > timeAutoAction/2 || CRes.random(12)==0)
				{
					time = 0;
					Action = 1;// move 
					Direction= CRes.random(4);// 0->3
					setSpeed(vMax);// van toc = v max
				}
				
			}			
		}
	}
	
	//auto danh goc hoac phi tieu tu dong
	public void Move_to_Focus(){
	
		if(typeBoss == 5) return;
		if(	isBinded ||isDongBang ) return;
		if(vecObjskill != null && vecObjskill.size()>0){
			Object_Effect_Skill obj = (Object_Effect_Skill)	vecObjskill.elementAt(0);
	
			if(GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack)//qua tgian
			{
			IDAttack = obj.ID;
			obj.skillMonster = skillDefault;
			beginFire();
			beginSkill();
			return;
			}
			MainObject ob = get_Object(obj.ID,obj.tem);
			if(ob == null) {
				isRunAttack = false;
				return;
			}
			
			toX =ob.x ;
			toY = ob.y;
				
			int Range =  obj.skillMonster.range;

			// Range is measured from the next-step position x+vx, y+vy.
			if(getDistance(x+vx, y+vy, ob.x, ob.y) <= Range){
	
					IDAttack = obj.ID;
					beginFire();
					beginSkill();
	
				}
		
			else if(CRes.abs(x-toX)<4 && CRes.abs(y-toY)<4)
			{

					return;
			}
			else{
				move_to_XY_Normal();
	
				}
		}
		else{
			MainObject ob = get_Object(IDAttack,(byte) 0);	
			if(ob==null ) {
				isRunAttack = false;
				return;
			}
			
			toX = ob.x;
			toY = ob.y;
		
			// In range it stops, keeps toX/toY at its own spot so it does not drift, and faces the
			// target.
			if(getDistance(x+vx, y+vy,ob.x , ob.y) <= limitAttack)//van con cho trong do
			{	
			
				vx =vy = 0;
				Action = 0;		
				toX = x;
				toY = y;
				
				int r = CRes.random(30);//r = 0 trường hợp  đứng bất động dài hơn 
				if(r == 0)
				{
					timeFreeFire = 20;
				}

				if(x>ob.x)
					Direction = 2;
				else
					Direction = 3;

				return;
			}

			else if(CRes.abs(x-toX)<4 && CRes.abs(y-toY)<4)
			{
				return;
			}
			else
				move_to_XY_Normal();
		}
	}
	/**
	 * Same as the skill branch of Move_to_Focus, without the typeBoss, bind and freeze checks;
	 * with no queued skill it does nothing.
	 */
	public void Move_To_Player_Skill(){
		
		if(vecObjskill == null || vecObjskill.size()<=0) return;
		Object_Effect_Skill obj = (Object_Effect_Skill)	vecObjskill.elementAt(0);

		if(GameCanvas.timeNow - timeBeginMoveAttack > timeMaxMoveAttack)//qua tgian
		{
			IDAttack = obj.ID;
			obj.skillMonster = skillDefault;
			beginFire();
			beginSkill();
			return;
		}
		
		MainObject ob = get_Object(obj.ID,obj.tem);
		if(ob == null) {
			isRunAttack = false;
			return;
		}
		
		toX =ob.x ;
		toY = ob.y;
		
		int Range = obj.skillMonster.range;

		if(getDistance(x+vx, y+vy, ob.x, ob.y) <= Range)
		{
			IDAttack = obj.ID;
			beginFire();
			beginSkill();
		}		
		else if(CRes.abs(x-toX)<4 && CRes.abs(y-toY)<4)
		{
		}
		else
		{
			
			move_to_XY_Normal();
		}
		
	}	
	
	/**
	 * Respawn: places the monster near its anchor, restores full hp, clears buffs and resets
	 * death, animation and timer state.
	 */
	public void Reveive()
	{
		ReveiceMonster();
		isRunAttack = false;
		resetXY();
		frameDie = 0;
		timeFreeFire = 0;
		timeBienmat =5;
		f = 0;
		Action = 0;
		time = 0;
		isDie = false;
		vxDie = 0;
		vyDie = 0;
		hp = maxHp;
		vecBuff.removeAllElements();
		vyStyleDie  = vyStyleStand = 0;
	}
	
	//Run flydie and setdie
	public void setDie()
	{
		if(Action == 4)
		{
			frameDie ++;
			// Checked every 10th game tick. A negative timeReveice never respawns; with 5, whole
			// seconds must exceed 5, so 5999 ms (5) waits and 6000 ms (6) respawns.
			if(GameCanvas.gameTick %10 ==0 )
			 {
				 if( timeReveice >=0)
					 if(isDie)
					 {
						 if((GameCanvas.timeNow - timedie )/1000 > timeReveice)
							 Reveive();
					 }
			 }
			 // Mid-flight: each bounce height drops by 3 per call, then restarts 2 lower while
			 // vyStyleStand is above 2, and drift shrinks by 1 toward zero. A start of 8 gives
			 // bounces of 8, 6, 4 and 2.
			 if(isDie == false )//chua xuong dat
			 {
				 x+=vxDie;
				 y+=vyDie;
				 if(vyStyleDie >0)
				 {
					 vyStyleDie-=3;
					 if(vyStyleDie<=0)
					 {
						 if(vyStyleStand >2)
						 {
							 
							 vyStyleDie=vyStyleStand-=2;
							
								if( CRes.abs(vxDie)>1)
									vxDie-=vxDie/CRes.abs(vxDie);
								if( CRes.abs(vyDie)>1)	
									vyDie-=vyDie/CRes.abs(vyDie);
								
						 }
					 }
				 }
				 else{
					 // Bounces are over: drift is halved by a right shift on each call.
					 vxDie>>=1;;
					 vyDie>>=1;;
				 }
				 if(frameDie >= timeBienmat)
				 {
					 GameScreen_2.addEffectEndKill(11, x, y-hOne/4);
					 if(isMonsterHouse()&& isItemBox()){
					 	if(coutEff<-10){
					 		isDie =true;
					 	}
					 }else{
						 isDie =true;
					 }
					
				 }
				 
				
			 }
			 // Houses, boxes and gates stay in place and spray explosion effects while coutEff is
			 // positive; after 70 such calls they burst six more and are flagged for removal.
			 if(isMonsterHouse()|| isItemBox() ||typeMonster==MONSTER_GATE)
			 {
				 	coutEff--;
				 if( coutEff>0 && (timeFreeMove<70))
				 {
					 timeFreeMove++;
					 if(CRes.random(3) ==1 ){
						 if(CRes.random(2) ==1 )
							 LoadMap.timeVibrateScreen = 103;
						
						 int frameEff =  CRes.random(1,3);
						for (int j = 0; j < frameEff; j++) {
							 int dx= CRes.random_Am_0(25);
							 int dy = CRes.random_Am_0(30);
							 GameScreen_2.addEffectEndKill(36,x+dx, y+dy- hOne/3+10) ;
							 if(CRes.random(3)==1)
								 GameScreen_2.addEffectEndKill(9, x+dx, y+dy- hOne/3+10) ;
						}
					 }
					 if(timeFreeMove>=70){
				 		 for (int j = 0; j < 6; j++) {
							 int dx= CRes.random_Am_0(25);
							 int dy = CRes.random_Am_0(30);
							 GameScreen_2.addEffectEndKill(36,x+dx, y+dy- hOne/3+10) ;
							 if(CRes.random(3)==1)
								 GameScreen_2.addEffectEndKill(9, x+dx, y+dy- hOne/2+10) ;
						}
							// hoa dam
						isRemove =true;
				 		return;
					 }
				 }
			 }
		}
		else if(hp<=0)
		{
			hp = 0;
			Action = 4;
			timedie = GameCanvas.timeNow;
			resetXY();
		}
		
	}
	/**
	 * Quest monsters always respawn exactly at the anchor. Others try random offsets from
	 * CRes.random_Am_0(48), accepting the first tile that is neither 1 nor -1; after 15 rejected
	 * draws the anchor is used.
	 */
	public void ReveiceMonster()
	{
		if(typeMonster == MONSTER_QUEST)
		{	
			x = xAnchor ;
			y = yAnchor;
			return;	
		}
		byte dem=0;	
		do{
			x = xAnchor+CRes.random_Am_0(48);
			y = yAnchor+CRes.random_Am_0(48);
			int num = GameCanvas.loadmap.getTile(x, y);
			dem ++;
			if(dem>15){
				x= xAnchor;
				y= yAnchor;
				break;
			}		
			if(num != 1 && num != -1)
			{
				break;
			}
		}while(true);
	}
	
	/**
	 * isDie stays false until setDie lands the body after timeBienMat frames; houses, boxes and
	 * gates get zero motion so they die where they stand.
	 */
	public void startDeadFly(int vxDie, int vyDie, int timeBienMat, int vyStyleDie)
	{
				
		timedie = GameCanvas.timeNow;
		Action = 4;
		vx = 0;
		vy = 0;
		this.vxDie = vxDie;
		this.vyDie = vyDie;
		this.vyStyleDie = vyStyleDie;
		vyStyleStand = vyStyleDie;
		this.timeBienmat = timeBienMat;
		isDie =false;
		if(this.isMonsterHouse()||this.isItemBox()||this.typeMonster==MainMonster.MONSTER_GATE)
			{
				this.vxDie = 0;
				this.vyDie =0;
				this.vyStyleDie =0;
				vyStyleStand =0;
			}
	}
	public void resetV()
	{
		vx = vy =0;
		toX = x;
		toY= y;
	}
	/**
	 * The first queued skill is switched to skillDefault before it is sent, so a dying monster
	 * still releases its pending hit.
	 */
	@Override
	public void startDie(){
	
		if(vecObjskill != null && vecObjskill.size()>0)
		{
			Object_Effect_Skill obj = (Object_Effect_Skill) vecObjskill.elementAt(0);
			obj.skillMonster = skillDefault;
		}
			beginSkill();
	}

	/**
	 * Sends the first entry's skill along with the whole vector; typeSkill 124 goes to
	 * StartEffect_Chiemthanh instead. Nulling the queue afterwards means each queue fires once.
	 */
	public void beginSkill()
	{
		if(vecObjskill == null || vecObjskill.size()<=0) return;
		
		Object_Effect_Skill obj = (Object_Effect_Skill) vecObjskill.elementAt(0);
		if(obj !=null)
			if(obj.skillMonster !=null)
			{
				if(obj.skillMonster.typeSkill==124){
					GameScreen_2.StartEffect_Chiemthanh(obj.skillMonster.typeSkill, ID, (byte)1, vecObjskill, obj.skillMonster.typeSub);
				}else
				GameScreen_2.addEffectKill(obj.skillMonster.typeSkill, ID, (byte)1, vecObjskill, obj.skillMonster.typeSub);
			}
		vecObjskill = null;
	}
	@Override
	public void beginFire()	{
		// loopAtack is set for every monster, but updateAction reads it only for idBossNew
		// monsters.
		Action = 2;// tan cong
		loopAtack = (byte) CRes.random(3, 5);
		resetAction();
		f =0;

	}
	
	@Override
	public boolean canNotMove(){
		return typeMonster == MONSTER_WALK_CAN_NOT_MOVE || typeMonster == MONSTER_FLY_CAN_NOT_MOVE ||typeMonster==MONSTER_PAINT_BY_EFFECT_AUTO;
	}
	public int timeRemoveGhost = 0; 
	/**
	 * Pending Object_Effect_Skill entries; only element 0's skill and target are read, and null
	 * means nothing is pending.
	 */
	public mVector vecObjskill = null;
	/**
	 * Indexed [Action][direction row 0..2][frame]; its innermost length is where updateAction
	 * wraps f.
	 */
	byte[][][] mAction;
	public String nameowner ="";
/**
 * Destination for typeBoss 3 and 4 in auto_Move.
 */
public int xPhoBang,yPhoBang;
}
